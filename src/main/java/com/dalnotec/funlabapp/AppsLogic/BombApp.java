/*
 * Runs a timed bomb-lighting sequence driven by the state field. State 0 is idle, and a released
 * press moves to state 1. In state 1 the gfx0 image slides in from the right over 0.5 s. In state
 * 2 a fuse particle effect burns along a Catmull-Rom spline for 1 s while the image slides back
 * out. In state 3 the explosion plays until it completes, and then the app returns to 0. Stage
 * time comes from wall-clock Date stamps rather than the frame delta, so each stage resets
 * startTime on entry.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Date;

public class BombApp extends BaseApp {

    /**
     * Fuse path, rebuilt on every Resize so its points carry the current vertical offset.
     */
    private CatmullRomSpline<Vector2> myCatmull;

    private Image luciferImage;
    private ParticleEffect fuseEffect;
    private ParticleEffect explodeEffect;
    private SpriteBatch parBatch;
    private TextureAtlas particleAtlas;

    /**
     * Wall-clock start of the current stage; states 1 and 2 measure their progress from it.
     */
    private Date startTime;
    private int state;

    public BombApp(FunLabApp app) {
        super(app);
    }

    @Override
    public void LoadAssets() {
        parBatch = new SpriteBatch();
        state = 0;
        startTime = new Date();
        AddBg("bg0.png");
        AddBg("bg1.png");
        ShowBg(0);

        Texture texture = new Texture(Gdx.files.internal("gfx0.png"));
        luciferImage = new Image(texture);
        luciferImage.setOrigin(0, luciferImage.getHeight() * 0.5f);
        luciferImage.setVisible(false);
        funLabApp.stage.addActor(luciferImage);

        particleAtlas = new TextureAtlas(Gdx.files.internal("bomb.atlas"));
        fuseEffect = new ParticleEffect();
        fuseEffect.load(Gdx.files.internal("fuse.p"), particleAtlas);
        // Retints the first emitter with two RGB triples, red then yellow.
        fuseEffect.getEmitters().get(0).getTint().setColors(new float[] { 1,0,0, 1,1,0 });
        fuseEffect.scaleEffect(2);
        explodeEffect = new ParticleEffect();
        explodeEffect.load(Gdx.files.internal("explode.p"), particleAtlas);
        explodeEffect.scaleEffect(2.5f);

        Sound sfx0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(sfx0);
        Sound sfx1 = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        soundEffects.add(sfx1);


    }

    @Override
    public void Dispose() {
        parBatch.dispose();
        DisposeTexture(luciferImage);
        particleAtlas.dispose();
        super.Dispose();
    }

    @Override
    public void Resize(float width, float height) {
        super.Resize(width, height);

        // (viewportHeight - 1024) * 0.5 centres a 1024-tall layout; a 1280 viewport gives an
        // offset of 128 and y 628. Only y matters here, because states 1 and 2 overwrite x every
        // frame.
        luciferImage.setPosition(1024, 500 + (funLabApp.camera.viewportHeight - 1024) * 0.5f);

        Vector2[] points = {

                new Vector2(678, 706 + (funLabApp.camera.viewportHeight - 1024) * 0.5f),
                new Vector2(678, 706 + (funLabApp.camera.viewportHeight - 1024) * 0.5f),
                new Vector2(628, 655 + (funLabApp.camera.viewportHeight - 1024) * 0.5f),
                new Vector2(558, 646 + (funLabApp.camera.viewportHeight - 1024) * 0.5f),
                new Vector2(514, 618 + (funLabApp.camera.viewportHeight - 1024) * 0.5f),
                new Vector2(514, 618 + (funLabApp.camera.viewportHeight - 1024) * 0.5f)

        };
        // The first and last points repeat their neighbours because each Catmull-Rom segment needs
        // a control point on either side, so valueAt(0) lands on (678, 706 + offset) and
        // valueAt(1) on (514, 618 + offset).
        myCatmull = new CatmullRomSpline<Vector2>(points, false);

    }

    @Override
    public void OnPressEnd(Vector2 pos) {

        // Continuous emitters keep spawning sparks for all of state 2, which switches them off
        // again before the explosion.
        for(ParticleEmitter emitter : fuseEffect.getEmitters()) {
            emitter.setContinuous(true);
        }
        fuseEffect.reset();
        fuseEffect.start();

        // A press at any stage restarts from state 1, so the second background's pending fade is
        // cancelled and its alpha restored, since state 2 fades it to zero.
        StopSfx(1);
        backgrounds.get(1).clearActions();
        backgrounds.get(1).setColor(Color.WHITE);
        startTime = new Date();
        state = 1;

    }

    @Override
    public void OnPressStart(Vector2 pos) {

    }

    @Override
    public Color GetBackgroundColor() {
        return new Color(123f/255.0f,156f/255.0f,168f/255.0f,1);
    }

    @Override
    public void Update(float deltaTime) {

        // The batch opens once per frame, and every state's drawing happens before end().
        parBatch.setProjectionMatrix(funLabApp.camera.combined);
        parBatch.begin();

        //Move lucifer in from the right
        if (state == 1)
        {
            // Seconds since entering state 1; 0.25 s gives ratio 0.5 and x = 1024 - 197 = 827.
            float now = (new Date().getTime() - startTime.getTime()) * 0.001f;
            float ratio = now / 0.5f;
            if (ratio > 1) ratio = 1;

            ShowBg(1);
            luciferImage.setVisible(true);
            // Ends at x 630, exactly where state 2 starts sliding it back.
            luciferImage.setPosition(1024 + -394 * ratio, luciferImage.getY());

            //Time up ?
            if (ratio >= 1)
            {

                state = 2;
                startTime = new Date();
                StopAndPlaySfx(1, 0.1f,0.25f, true);

            }

        }
        //Draw burning fuse and move lucifer back out
        else if (state == 2)
        {
            // Ratio equals elapsed seconds clamped to 1 and drives both the image's return from
            // 630 to 1024 and the fuse's point on the spline.
            float now = (new Date().getTime() - startTime.getTime()) * 0.001f;
            float ratio = now / 1.0f;
            if (ratio > 1) ratio = 1;

            luciferImage.setPosition(630 + 394 * ratio, luciferImage.getY());

            Vector2 pos = new Vector2();
            myCatmull.valueAt(pos, ratio);
            fuseEffect.setPosition(pos.x, pos.y);
            fuseEffect.draw(parBatch, deltaTime);

            // Tested against unclamped time, so a frame at ratio 1 can draw before the switch.
            if (now > 1.0f)
            {
                StopSfx(1);
                for(ParticleEmitter emitter : fuseEffect.getEmitters()) {
                    emitter.setContinuous(false);
                }
                state = 3;
                StopAndPlaySfx(0, 0.1f,0.25f, false);
                // Fades the second background over 0.3 s while the explosion starts 390 above the
                // centred layout's bottom.
                AlphaAction alphaAction = new AlphaAction();
                alphaAction.setAlpha(0);
                alphaAction.setDuration(0.3f);
                backgrounds.get(1).addAction(alphaAction);

                float targetY = (funLabApp.camera.viewportHeight - 1024) * 0.5f + 390;
                explodeEffect.setPosition(412, targetY);
                explodeEffect.start();
            }

        }
        //Show explosion
        else if (state == 3)
        {
            explodeEffect.draw(parBatch, deltaTime);
            // Once every explosion particle is gone, the background is made opaque again for the
            // next run.
            if (explodeEffect.isComplete()) {
                state = 0;
                backgrounds.get(1).setColor(Color.WHITE);
                ShowBg(0);
            }

        }
        parBatch.end();

    }

    @Override
    public String GetInfoText() {
        return "Press the screen to lit the bomb";

    }

}
