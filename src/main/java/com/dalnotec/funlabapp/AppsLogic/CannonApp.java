/*
 * Fires a cannon on each released press. A sound plays and the cork image flies 235 px right and
 * 25 px up in 0.25 s. It then waits a second and snaps back hidden. Meanwhile the splash image
 * reappears fully opaque and fades out in 0.1 s. Both animations are scene2d action sequences
 * whose rest positions match those set in Resize.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

public class CannonApp extends BaseApp {

    private Image corkImage;
    private Image splashImage;
    public CannonApp(FunLabApp app) {
        super(app);
    }

    @Override
    public void LoadAssets() {

        Texture texture = new Texture(Gdx.files.internal("gfx1.png"));
        splashImage = new Image(texture);
        // Pivot at 10% of the image size, for any rotation or scale.
        splashImage.setOrigin(splashImage.getWidth()*0.1f, splashImage.getHeight()*0.1f);
        splashImage.setVisible(false);
        // Added before the cork, so the stage draws the cork over the splash.
        funLabApp.stage.addActor(splashImage);

        texture = new Texture(Gdx.files.internal("gfx0.png"));
        corkImage = new Image(texture);
        corkImage.setOrigin(corkImage.getWidth()*0.1f, corkImage.getHeight()*0.1f);
        funLabApp.stage.addActor(corkImage);
        corkImage.setVisible(false);
        AddBg("bg0.png");

        Sound sfx0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(sfx0);

    }

    @Override
    public void Resize(float width, float height) {
        super.Resize(width, height);

        // (viewportHeight - 1024) * 0.5 centres a 1024-tall layout, so a 1280 viewport adds 128 to
        // each y.
        corkImage.setPosition(789, 632 + (funLabApp.camera.viewportHeight - 1024) * 0.5f);
        splashImage.setPosition(824, 602 + (funLabApp.camera.viewportHeight - 1024) * 0.5f);

    }

    @Override
    public void OnPressEnd(Vector2 pos) {

        StopAndPlaySfx(0, 0.2f,0.5f, false);

        //Do cork
        corkImage.clearActions();
        // With earlier actions cleared, a quick second press restarts the flight from the rest
        // point instead of running two sequences at once.
        corkImage.setVisible(true);
        corkImage.setPosition(789, 632 + (funLabApp.camera.viewportHeight - 1024) * 0.5f);
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(Actions.moveTo(1024,corkImage.getY()+25, 0.25f));
        sequenceAction.addAction(Actions.delay(1.0f));

        RunnableAction run = new RunnableAction();
        run.setRunnable(new Runnable() {
            public void run(){
                // Recomputes the offset when it runs, so a resize during the flight still returns
                // the cork to the current rest point.
                corkImage.setPosition(789, 632 + (funLabApp.camera.viewportHeight - 1024) * 0.5f);
                corkImage.setVisible(false);
            }
        });
        sequenceAction.addAction(run);
        corkImage.addAction(sequenceAction);

        //Do splash
        splashImage.clearActions();
        splashImage.setPosition(824, 602 + (funLabApp.camera.viewportHeight - 1024) * 0.5f);
        // Opaque white undoes the zero alpha left by the previous fade.
        splashImage.setColor(1,1,1,1);
        splashImage.setVisible(true);
        SequenceAction sequenceAction2 = new SequenceAction();
        // The empty ParallelAction finishes at once, so the fade begins straight away.
        sequenceAction2.addAction(new ParallelAction());
        sequenceAction2.addAction(Actions.fadeOut(0.1f));
        RunnableAction run2 = new RunnableAction();
        run2.setRunnable(new Runnable() {
            public void run(){
                splashImage.setVisible(false);
            }
        });
        sequenceAction2.addAction(run2);
        splashImage.addAction(sequenceAction2);

    }

    @Override
    public void OnPressStart(Vector2 pos) {

    }

    @Override
    public String GetInfoText() {
        return "Press the screen to shoot the Cannon!";

    }

}
