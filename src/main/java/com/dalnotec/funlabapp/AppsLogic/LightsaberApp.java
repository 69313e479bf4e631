/*
 * Simulates a lightsaber that must be switched on before it reacts. The isOn flag is read by the
 * press and shake handlers and cleared by the single special button, and it decides which sounds
 * play. The first press release turns it on, swaps to background 0 and starts sounds 3 and 4.
 * Later releases play a hit sound, and shakes play the swing sound only while it is on. The "Turn
 * off" button stops sound 3 and shows background 1 again.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Arrays;
import java.util.List;

public class LightsaberApp extends BaseApp {
    /**
     * True from the first press release until the "Turn off" button is pressed; reset to false in
     * LoadAssets.
     */
    boolean isOn;

    public LightsaberApp(FunLabApp pApp) {
        super(pApp);
    }

    @Override
    public void LoadAssets() {

        // Create bg images
        AddBg("bg0.png");
        AddBg("bg1.png");

        // Show the "off" bg
        ShowBg(1);

        // Create sounds/music
        isOn = false;

        // The add order fixes the indices the handlers use: 0 to 2 are hits, 3 is idle, 4 is on
        // and 5 is swing.
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("hit0.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("hit1.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("hit2.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("idle.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("on.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("swing.wav")));
    }

    @Override
    public void Resize(float pWidth, float pHeight) {
        super.Resize(pWidth, pHeight);
    }

    @Override
    public void OnPressStart(Vector2 pScreenPos) {

    }

    @Override
    public void OnPressEnd(Vector2 pScreenPos) {
        if (isOn) {
            // Picks one of the hit sounds at indices 0 to 2 at random.
            StopAndPlaySfx(GetRandomInt(0, 2), 0.1f, 0.25f, false);
        } else {
            isOn = true;

            ShowBg(0);
            StopAndPlaySfx(3, 0.0f, 0.0f, true);
            StopAndPlaySfx(4, 0.0f, 0.0f, false);
        }
    }

    @Override
    public void OnShakeUpdate() {

        if (!isOn) {
            return;
        }

        StopAndPlaySfx(5, 0.0f, 0.25f, false);
    }

    @Override
    public List<String> SpecialButtonTexts() {
        return Arrays.asList("Turn off");
    }

    @Override
    public void OnSpecialButtonPressed(int pIndex) {
        isOn = false;
        StopSfx(3);
        ShowBg(1);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen or wave your device to use the Lightsaber!";
    }

    @Override
    public int GetShakeDelayMS() {
        return 250;
    }

    @Override
    public int NumSpecialButtons() {
        return 1;
    }
}
