/*
 * Runs the snow globe scene. LoadAssets creates the textures and 100 snowflakes, the accelerometer
 * callback turns device tilt into the fallDirection the flakes steer toward, and Update both
 * advances every flake and draws the scene in one batch. Layout uses a 1024-wide design area:
 * UpdateCamera pins x, and content is shifted vertically by half the viewport height beyond 1024.
 * Landscape widens backgrounds to 2048 starting at -512. Resize respawns the flakes, and the
 * single special button asks the host listener to set the scene as wallpaper.
 */
package com.dalnotec.funlabapp.AppsLogic.SnowGlobe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dalnotec.funlabapp.AppsLogic.BaseApp;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SnowGlobeApp extends BaseApp {

    private Texture snowBg;
    private Texture globeTexture;
    private Texture skylineTexture;
    private Texture snowGlobeBg;
    private Texture snowmanTexture;
    private Texture skyBgTexture;
    private Texture whiteBgTexture;
    private Texture christmas1Texture;
    private Texture christmas2Texture;

    /**
     * Selects between 1024-wide drawing and the widened landscape drawing.
     */
    boolean isPortrait = true;

    private Texture snowFlakeTexture;
    private SpriteBatch snowFlakeBatch;

    public SnowGlobeApp(FunLabApp app) {
        super(app);
    }

    public Vector2 rawFallDirection = Vector2.Zero;
    /**
     * This is a unit-length tilt direction; each SnowFlake adds a tenth of it to its speed every
     * frame.
     */
    public Vector2 fallDirection = Vector2.Zero;
    public float fallSpeed = 0.0f;

    public List<SnowFlake> snowFlakes;

    /**
     * This is the globe center in the design area. Update shifts its y by the vertical centering
     * offset, and x stays 512.
     */
    private Vector2 localGlobeCenter = new Vector2(512, 565);

    @Override
    public void LoadAssets()
    {
        snowBg = new Texture("bg3.png");
        snowGlobeBg = new Texture("bg1.png");
        skylineTexture = new Texture("bg0.png");
        globeTexture = new Texture("bg2.png");
        skyBgTexture = new Texture("bg4.png");

        // A small solid white texture is stretched when drawn to fill below the snow ground. The
        // pixmap is disposed once the texture has been built from it.
        Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 4, 4);
        whiteBgTexture = new Texture(pixmap);
        pixmap.dispose();

        snowmanTexture = new Texture("bg7.png");
        christmas1Texture = new Texture("bg5.png");
        christmas2Texture = new Texture("bg6.png");

        snowFlakes = new ArrayList<SnowFlake>();
        // The list is filled here, and Resize's fixed loop over 100 entries depends on that.
        for(int i = 0; i< 100; i++)
        {
            SnowFlake flake = new SnowFlake(funLabApp);
            snowFlakes.add(flake);
            flake.Spawn();
        }
        snowFlakeTexture = new Texture(Gdx.files.internal("gfx0.png"));
        snowFlakeBatch = new SpriteBatch();
    }

    @Override
    public void Dispose() {
        for (Texture texture : Arrays.asList(snowBg, globeTexture, skylineTexture, snowGlobeBg, snowmanTexture, skyBgTexture, whiteBgTexture, christmas1Texture, christmas2Texture, snowFlakeTexture))
            texture.dispose();
        snowFlakeBatch.dispose();
        super.Dispose();
    }

    @Override
    public void Update(float deltaTime) {
        // Update snow flakes
        Vector2 globeCenter = new Vector2(512, (funLabApp.camera.viewportHeight - 1024) * 0.5f + localGlobeCenter.y);
        for(SnowFlake flake : snowFlakes)
        {
            flake.Update(deltaTime, globeCenter);
        }

        snowFlakeBatch.setProjectionMatrix(funLabApp.camera.combined);
        snowFlakeBatch.begin();

        // Draw order sets the layering: sky and ground first, then skyline and globe backdrop,
        // then the flakes, with the globe image, snowman and decorations on top.
        float offsetY = (funLabApp.camera.viewportHeight - 1024.0f) * 0.5f;
        // The sky starts 170 units above the design area's bottom and stretches to the viewport
        // top.
        float y = 170 + offsetY;
        if(isPortrait) snowFlakeBatch.draw(skyBgTexture, 0, y, 1024, funLabApp.camera.viewportHeight - y);
        else snowFlakeBatch.draw(skyBgTexture, -512, y, 1024 * 2, funLabApp.camera.viewportHeight - y);

        offsetY = (funLabApp.camera.viewportHeight - 1024.0f) * 0.5f;
        y = -250 + offsetY;
        if(isPortrait)
        {
            snowFlakeBatch.draw(snowBg, 0, y);
            // White fills from the screen bottom up to where the snow ground image begins.
            snowFlakeBatch.draw(whiteBgTexture, 0, 0, 1024, y);
        }
        else
        {
            snowFlakeBatch.draw(snowBg, -512, y, 1024 * 2, snowBg.getHeight());
            snowFlakeBatch.draw(whiteBgTexture, -512, 0, 1024 * 2, y);
        }

        float skylineScale = (float)skylineTexture.getHeight() / skylineTexture.getWidth();
        snowFlakeBatch.draw(skylineTexture, 126+21, 302 + offsetY, 732, 732*skylineScale );
        snowFlakeBatch.draw(snowGlobeBg, 126, 108 + offsetY);
        for(SnowFlake flake : snowFlakes)
        {
            if(flake.isVisible)
            {
                snowFlakeBatch.draw(snowFlakeTexture, flake.position.x - 16, flake.position.y - 16);
            }
        }
        snowFlakeBatch.draw(globeTexture, 0, offsetY, 1024, 1024);

        snowFlakeBatch.draw(snowmanTexture, 2, offsetY - 10);

        if(isPortrait)
        {
            snowFlakeBatch.draw(christmas1Texture, 0, funLabApp.camera.viewportHeight - 221);
            snowFlakeBatch.draw(christmas2Texture, 0, 0);
        }
        else
        {
            // In landscape, the decorations are stretched to 2048 wide, doubled in height and
            // shifted down by half their height.
            snowFlakeBatch.draw(christmas1Texture, -512, funLabApp.camera.viewportHeight - 221 - christmas1Texture.getHeight() * 0.5f, 1024 * 2, christmas1Texture.getHeight() * 2);
            snowFlakeBatch.draw(christmas2Texture, -512, 0 - christmas2Texture.getHeight() * 0.5f, 1024 * 2, christmas2Texture.getHeight() * 2);
        }

        snowFlakeBatch.end();
    }

    @Override
    public void Resize(float width, float height)
    {
        // Spawn reads the camera viewport, so respawning all 100 flakes places them by the current
        // viewport size.
        isPortrait = width <= height;

        for(int i = 0; i< 100; i++)
        {
            SnowFlake flake = snowFlakes.get(i);
            flake.Spawn();
        }
    }

    @Override
    public Color GetBackgroundColor()
    {
        return Color.BLACK;
    }

    @Override
    public void UpdateCamera(OrthographicCamera cam)
    {
        cam.position.x = 512;
        cam.position.y = cam.viewportHeight * 0.5f;
    }

    @Override
    public void OnRawAccelerometerUpdate(Vector3 up)
    {
        // Adding 1 to y before normalizing tilts the direction toward positive y; a reading of (0,
        // 0, 0) becomes (0, 1, 0), so flakes move toward lower y. nor() normalizes up in place and
        // returns it, so up and scaledUp are the same vector.
        up.y += 1.0f;

        Vector3 scaledUp = up.nor();

        rawFallDirection = new Vector2(up.x, up.y);
        fallDirection = new Vector2(scaledUp.x, scaledUp.y);

        fallSpeed = Math.abs(scaledUp.x) + Math.abs(scaledUp.y);
    }

    @Override
    public void OnPressStart(Vector2 screenPoint)
    {

    }

    @Override
    public void OnPressUpdate(Vector2 screenPoint)
    {

    }

    @Override
    public void OnPressEnd(Vector2 screenPoint)
    {

    }

    @Override
    public int NumSpecialButtons()
    {
        return 1;
    }

    @Override
    public List<String> SpecialButtonTexts()
    {
        return Arrays.asList("Use as Wallpaper");
    }

    /**
     * Any button id requests the wallpaper, and nothing happens when no listener is set.
     */
    @Override
    public void OnSpecialButtonPressed(int id)
    {
        if(funLabApp.listener != null)
            funLabApp.listener.OnSetAsWallpaperPressed();
    }

    @Override
    public String GetInfoText()
    {
        return null;
    }

    @Override
    public int GetPressDelayMS()
    {
        return 0;
    }

    @Override
    public int GetNumPressesTillAd()
    {
        return 1;
    }
}
