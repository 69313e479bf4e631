/*
 * Simulates a minigun with two sounds: index 0 while firing and index 1 as a quiet idle loop
 * between presses. A press cancels the pending idle start and stops the idle loop. It then starts
 * firing sound 0, the background animation over backgrounds 1 and 2, and a repeating vibration.
 * Release stops all three and restarts the idle loop at once.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class MinigunApp extends BaseApp {

    private BgAnimationEffect effect;
    private Timer.Task idleTask;

    public MinigunApp(FunLabApp pApp) {
        super(pApp);
    }

    @Override
    public void LoadAssets() {

        // Create bg images
        AddBg("bg0.png");
        AddBg("bg1.png");
        AddBg("bg2.png");

        // Show first bg
        ShowBg(0);

        // Create sounds/music
        effect = new BgAnimationEffect(funLabApp, 1, 2);
        effect.delayBetweenBgs = 0.05f;

        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("sfx0.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("sfx1.wav")));

        // Start the idle loop after a short delay, unless a press comes first
        idleTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Stopping first leaves only one instance of the idle loop; loop takes volume 0.1,
                // pitch 1 and pan 0, which is centre.
                StopSfx(1);
                soundEffects.get(1).loop(0.1f, 1f, 0.0f);
            }
        }, 1);

    }

    @Override
    public void Resize(float pWidth, float pHeight) {
        super.Resize(pWidth, pHeight);
    }

    @Override
    public void OnPressStart(Vector2 pScreenPos) {
        idleTask.cancel();
        StopSfx(1);
        StopAndPlaySfx(0, 0.1f, 0.25f, true);
        effect.Start(-1);
        // The pattern waits 0 ms and then vibrates for 1000 ms, and repeat index 0 restarts it
        // until cancelVibrate in OnPressEnd.
        Gdx.input.vibrate(new long[]{0, 1000}, 0);
    }

    @Override
    public void OnPressEnd(Vector2 pScreenPos) {
        StopSfx(0);
        effect.Stop();
        Gdx.input.cancelVibrate();
        StopSfx(1);
        soundEffects.get(1).loop(0.1f, 1f, 0.0f);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to shoot the Minigun!";
    }
}
