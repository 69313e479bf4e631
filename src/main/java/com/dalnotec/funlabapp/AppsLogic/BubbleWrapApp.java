/*
 * Fills the screen with bubble-wrap cells that pop under the finger. LoadAssets builds the grid
 * once, giving each cell a random rotation and flips. Every frame, Update first tests the current
 * touch point against each unpopped cell and then draws all cells through its own SpriteBatch. The
 * Reset button unpops every cell without re-randomising the layout.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Arrays;
import java.util.List;

public class BubbleWrapApp extends BaseApp {

    private SpriteBatch batch;
    private Array<BubbleWrapItem> spawnedItems;
    public Texture openTexture;
    public Texture poppedTexture;

    public BubbleWrapApp(FunLabApp app) {
        super(app);
    }

    /**
     * One cell: pos is its bottom-left corner in world units, and rot and the flips only affect
     * how the popped texture is drawn.
     */
    public class BubbleWrapItem {

        public Vector2 pos;
        public float rot;
        public boolean flipX = false;
        public boolean flipY = false;
        public boolean popped = false;

        public BubbleWrapItem(float x, float y, float rot, boolean flipX, boolean flipY){

            this.pos = new Vector2(x,y);
            this.rot = rot;
            this.flipX = flipX;
            this.flipY = flipY;

        }

    }

    @Override
    public void LoadAssets() {

        batch = new SpriteBatch();

        openTexture = new Texture(Gdx.files.internal("gfx0.png"));
        poppedTexture = new Texture(Gdx.files.internal("gfx1.png"));

        Sound sfx0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(sfx0);

        Sound sfx1 = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        soundEffects.add(sfx1);

        Sound sfx2 = Gdx.audio.newSound(Gdx.files.internal("sfx2.wav"));
        soundEffects.add(sfx2);

        spawnedItems = new Array<BubbleWrapItem>();

        // The viewport height in rows plus three more; 1024 gives 8 + 3 = 11. The grid uses the
        // height at load time, and Resize does not rebuild it.
        int numRows = (int) ((funLabApp.camera.viewportHeight / 128f) + 3);

        for (int row = 0; row < numRows; row++) {

            // Odd rows hold nine cells shifted left by half a cell, so rows stagger like
            // brickwork.
            boolean offset = (row % 2 == 1);
            int numItems = offset ? 9 : 8;

            for (int col = 0; col < numItems; col++) {

                float rot = GetRandomFloat(0f, 359f);
                boolean flipX = GetRandomInt(0, 1) == 0;
                boolean flipY = GetRandomInt(0, 1) == 0;
                BubbleWrapItem bubbleWrapItem = new BubbleWrapItem(col * 128 + (offset ? -64 : 0), row * 128, rot, flipX, flipY);
                spawnedItems.add(bubbleWrapItem);

            }

        }

    }

    @Override
    public void Resize(float width, float height) {

        super.Resize(width, height);

    }

    @Override
    public Color GetBackgroundColor() {
        return new Color(107f/255.0f,130f/255.0f,156f/255.0f,1);
    }

    @Override
    public void Update(float deltaTime) {

        batch.setProjectionMatrix(funLabApp.camera.combined);
        batch.begin();

        // Polled every frame rather than on press events, so dragging pops each cell the finger
        // passes over.
        if (Gdx.input.isTouched())
        {
            Vector3 worldCoord = new Vector3();
            worldCoord.set(Gdx.input.getX(),Gdx.input.getY(), 0);
            // unproject turns screen pixels, whose y runs downward, into world coordinates
            // comparable with pos.
            funLabApp.camera.unproject(worldCoord);



            for (int i = 0; i < spawnedItems.size; i++) {

                BubbleWrapItem bubbleWrapItem = spawnedItems.get(i);
                if (bubbleWrapItem.popped) continue;

                // The hit box is the open texture's unrotated rectangle, matching how open cells
                // are drawn. Popped cells are skipped above, so a held finger plays one sound per
                // cell.
                if (    worldCoord.x > bubbleWrapItem.pos.x &&
                        worldCoord.x < bubbleWrapItem.pos.x + openTexture.getWidth() &&
                        worldCoord.y > bubbleWrapItem.pos.y &&
                        worldCoord.y < bubbleWrapItem.pos.y + openTexture.getHeight()
                    )
                {
                    bubbleWrapItem.popped = true;
                    StopAndPlaySfx(GetRandomInt(0,2), 0.1f, 0.15f, false);

                }

            }

        }

        //Draw items
        for (int i = spawnedItems.size - 1; i >= 0; i--) {

            // Drawn from last to first, so lower-indexed rows near y 0 end up on top wherever
            // cells overlap.
            BubbleWrapItem bubbleWrapItem = spawnedItems.get(i);
            if (bubbleWrapItem.popped) {

                int cx = (int)(poppedTexture.getWidth() * 0.5f);
                int cy = (int)(poppedTexture.getHeight() * 0.5f);

                int w = poppedTexture.getWidth();
                int h = poppedTexture.getHeight();

                // Popped cells rotate about their centre at scale 1 and draw the whole texture
                // with the cell's flips.
                batch.draw(poppedTexture,
                        bubbleWrapItem.pos.x, bubbleWrapItem.pos.y,
                        cx,cy,
                        w,h,
                        1,1,
                        bubbleWrapItem.rot,
                        0,0,
                        w,h,
                        bubbleWrapItem.flipX, bubbleWrapItem.flipY
                        );

            }
            else {

                batch.draw(openTexture, bubbleWrapItem.pos.x, bubbleWrapItem.pos.y);

            }

        }

        batch.end();

    }

    @Override
    public List<String> SpecialButtonTexts() {
        return Arrays.asList("Reset");
    }

    @Override
    public void OnSpecialButtonPressed(int index) {

        // The index is ignored because only one button exists.
        for (BubbleWrapItem bubbleWrapItem : spawnedItems) {
            bubbleWrapItem.popped = false;
        }

    }

    @Override
    public int NumSpecialButtons() {
        return 1;
    }

}
