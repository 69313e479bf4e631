/*
 * Sprays pepper while the screen is held and plays a short burst on each shake. A press starts
 * sound 0 and the animation over backgrounds 1 and 2, and release stops both. Shakes play sound 1
 * separately from any press, and GetShakeDelayMS hands the base class 1000 ms.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class PepperSprayApp extends BaseApp {

    private BgAnimationEffect effect;

    public PepperSprayApp(FunLabApp pApp) {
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

        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("sfx0.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("sfx1.wav")));
    }

    @Override
    public void Resize(float pWidth, float pHeight) {
        super.Resize(pWidth, pHeight);
    }

    @Override
    public void OnPressStart(Vector2 pScreenPos) {
        StopAndPlaySfx(0, 0.1f, 0.25f, true);
        effect.Start(-1);
    }

    @Override
    public void OnPressEnd(Vector2 pScreenPos) {
        StopSfx(0);
        effect.Stop();
    }

    @Override
    public void OnShakeUpdate() {
        // Works whether or not a press is active, because it touches neither sound 0 nor the
        // effect.
        StopAndPlaySfx(1, 0.2f, 0.25f, false);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen or shake your device to use the Pepper Spray!";
    }

    @Override
    public int GetShakeDelayMS() {
        return 1000;
    }
}
