/*
 * Blows a party horn while the screen is held. Press start starts the background animation and
 * sound 0, and press end stops both. The effect is built with 1 and 1, so it names only background
 * 1, while background 0 is shown at load. GetPressDelayMS returns 0 and GetShakeDelayMS returns
 * 100 to the base class.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class PartyhornApp extends BaseApp {

    private BgAnimationEffect effect;

    public PartyhornApp(FunLabApp pApp) {
        super(pApp);
    }

    @Override
    public void LoadAssets() {

        // Create bg images
        AddBg("bg0.png");
        AddBg("bg1.png");

        // Show first bg
        ShowBg(0);

        // Create sounds/music
        effect = new BgAnimationEffect(funLabApp, 1, 1);

        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("sfx0.wav")));
    }

    @Override
    public void Resize(float pWidth, float pHeight) {
        super.Resize(pWidth, pHeight);
    }

    @Override
    public void OnPressStart(Vector2 pScreenPos) {

        effect.Start(-1);
        StopAndPlaySfx(0, 0.1f, 0.25f, true);
    }

    @Override
    public void OnPressUpdate(Vector2 pScreenPos) {

    }

    @Override
    public void OnPressEnd(Vector2 pScreenPos) {

        effect.Stop();
        StopSfx(0);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to blow the party horn!";
    }

    @Override
    public int GetPressDelayMS() {
        return 0;
    }

    @Override
    public int GetShakeDelayMS() {
        return 100;
    }
}
