/*
 * Plays a looping whistle whose volume follows the press position and spawns coloured notes that
 * fly across the stage. OnPressStart stops the loop left from the last press and starts a new one,
 * keeping its id in whistleSoundId. OnPressUpdate sets the pitch and volume on that id and adds a
 * note image at most once every 250 ms. OnPressEnd keeps the same loop playing at a higher pitch
 * until the next press.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Date;

public class MouthWhistleApp extends BaseApp {

    private long whistleSoundId;
    private Sound whistleSound;
    private Date lastNoteSpawn;
    private Texture noteTex;

    public MouthWhistleApp(FunLabApp pApp) {
        super(pApp);
    }

    @Override
    public void LoadAssets() {
        AddBg("gfx0.png");
        // Puts the background at x = 4 and 16 units below where AddBg placed it; Resize repeats
        // this after super.Resize.
        backgrounds.get(0).setX(4);
        backgrounds.get(0).setY(backgrounds.get(0).getY() - 16);
        // Starting the clock at load means the first note appears at least 250 ms after the assets
        // load.
        lastNoteSpawn = new Date();

        whistleSound = Gdx.audio.newSound(Gdx.files.internal("sfx0.ogg"));
        soundEffects.add(whistleSound);
        // every note shares this texture
        noteTex = new Texture("note.png");
    }

    @Override
    public void Dispose() {
        // noteTex is created directly rather than through AddBg or soundEffects, so it is disposed
        // here, before the base cleanup.
        noteTex.dispose();
        super.Dispose();
    }

    @Override
    public void Resize(float pWidth, float pHeight) {
        super.Resize(pWidth, pHeight);
        backgrounds.get(0).setX(4);
        backgrounds.get(0).setY(backgrounds.get(0).getY() - 16);
    }

    @Override
    public void OnPressStart(Vector2 pScreenPos) {
        // The loop of the last press still plays (see OnPressEnd), so it stops for the new one.
        whistleSound.stop(whistleSoundId);
        // The new id replaces the old one, so later setPitch, setVolume and pause calls act only
        // on this press's loop.
        whistleSoundId = whistleSound.loop();
    }

    @Override
    public void OnPressUpdate(final Vector2 pScreenPos) {

        // Screen height
        float screenHeight = funLabApp.camera.viewportHeight;

        // Pitch
        whistleSound.setPitch(whistleSoundId, 0.5f);

        // Volume (x = 1024 (max), x = 0 (min))
        final float volume = pScreenPos.x / 1024;
        // For example, x = 512 gives a volume of 0.5.
        whistleSound.setVolume(whistleSoundId, volume);

        // The strict > means a new note needs more than 250 ms since the previous one.
        if(((new Date().getTime() - lastNoteSpawn.getTime()) > 250)) {
            lastNoteSpawn = new Date();

            // Animate new note
            final Image noteImg = new Image(noteTex);
            noteImg.setOrigin(noteImg.getWidth()*0.5f, noteImg.getHeight()*0.5f);
            noteImg.setPosition(300, funLabApp.camera.viewportHeight * 0.45f);
            // The scale runs from 0.5 at x = 0 to 1.5 at x = 1024, so x = 512 gives 1.0.
            noteImg.setScale(0.5f + pScreenPos.x/1024);

            // Different note colors
            switch (GetRandomInt(0, 6)) {
                case 0:
                    noteImg.setColor(253.0f/255.0f, 251.0f/255.0f, 56.0f/255.0f, 1.0f);
                    break;
                case 1:
                    noteImg.setColor(251.0f/255.0f, 127.0f/255.0f, 35.0f/255.0f, 1.0f);
                    break;
                case 2:
                    noteImg.setColor(99.0f/255.0f, 104.0f/255.0f, 249.0f/255.0f, 1.0f);
                    break;
                case 3:
                    noteImg.setColor(250.0f/255.0f, 99.0f/255.0f, 102.0f/255.0f, 1.0f);
                    break;
                case 4:
                    noteImg.setColor(250.0f/255.0f, 40.0f/255.0f, 250.0f/255.0f, 1.0f);
                    break;
                case 5:
                    noteImg.setColor(41.0f/255.0f, 251.0f/255.0f, 46.0f/255.0f, 1.0f);
                    break;
                case 6:
                    noteImg.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                    break;
            }

            MoveToAction mta =  new MoveToAction();
            // Each note travels to x = 1024 at the height of the press over one second.
            mta.setPosition(1024, pScreenPos.y);
            mta.setDuration(1.0f);

            RunnableAction rm = new RunnableAction();
            rm.setRunnable(new java.lang.Runnable() {
                @Override
                public void run() {
                    noteImg.remove();
                }
            });

            // The sequence runs the removal only after the move finishes, so each note leaves the
            // stage by itself and finished notes do not pile up.
            noteImg.addAction(new SequenceAction(mta, rm));

            funLabApp.stage.addActor(noteImg);
        }
    }

    @Override
    public void OnPressEnd(Vector2 pScreenPos) {
        // Pausing around setPitch changes the pitch of the loop that is still running; it keeps
        // playing at 1.5 until the next OnPressStart stops it.
        whistleSound.pause(whistleSoundId);
        whistleSound.setPitch(whistleSoundId, 1.5f);
        whistleSound.resume(whistleSoundId);
    }

    @Override
    public Color GetBackgroundColor() {
        return new Color(184.0f/255.0f, 210.0f/255.0f, 218.0f/255.0f, 1.0f);
    }

    @Override
    public String GetInfoText() {
        return "Drag over the screen to Mouth Whistle!";
    }

    @Override
    public int GetPressDelayMS() {
        return 0;
    }
}
