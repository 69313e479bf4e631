/*
 * Runs a chainsaw toggle: one sound plays at rest and another while the screen is held. Holding
 * also starts the background animation effect and continuous vibration, and releasing undoes all
 * of these.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class ChainsawApp extends BaseApp {

    private BgAnimationEffect effect;

    public ChainsawApp(FunLabApp app) {
        super(app);
    }

    @Override
    public void LoadAssets() {

        AddBg("bg0.png");
        AddBg("bg1.png");
        AddBg("bg2.png");
        ShowBg(0);

        effect = new BgAnimationEffect(this.funLabApp, 1,  2);

        Sound sfx0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        Sound sfx1 = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        soundEffects.add(sfx0);
        soundEffects.add(sfx1);

    }

    @Override
    public void OnLoadingScreenHidden(boolean firstTimeLoaded) {
        // Only the first showing starts the rest sound here.
        if(firstTimeLoaded)
            StopAndPlaySfx(1, 0.1f,0.25f, true);
    }

    @Override
    public void Resize(float width, float height) {
        super.Resize(width, height);

    }

    @Override
    public void OnPressEnd(Vector2 pos) {
        // Stopping one sound before starting the other keeps just one of the two playing.
        StopSfx(0);
        StopAndPlaySfx(1, 0.1f,0.25f, true);
        effect.Stop();
        Gdx.input.cancelVibrate();

    }

    @Override
    public void OnPressStart(Vector2 pos) {

        StopSfx(1);
        StopAndPlaySfx(0, 0.1f,0.25f, true);
        effect.Start(-1);
        // The pattern waits 0 ms, vibrates 1000 ms and repeats from index 0, so it lasts until
        // cancelVibrate in OnPressEnd.
        Gdx.input.vibrate(new long[] { 0, 1000 }, 0);

    }

    @Override
    public String GetInfoText() {
        return "Press the screen to use the Chainsaw!";
    }

}
