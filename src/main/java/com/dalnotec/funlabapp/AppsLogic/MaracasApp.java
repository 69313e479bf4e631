/*
 * Plays a maraca sound with a background animation while the screen is pressed or the device is
 * shaken. The press and shake handlers do the same work: they start sound 0 and the effect on
 * start and stop both on end. Four backgrounds are added, and the effect is built with 0 and 3,
 * the first and last of their indices, with delayBetweenBgs set to 0.01.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class MaracasApp extends BaseApp {

    private BgAnimationEffect effect;

    public MaracasApp(FunLabApp pApp) {
        super(pApp);
    }

    @Override
    public void LoadAssets() {

        // Create bg images
        AddBg("bg0.png");
        AddBg("bg1.png");
        AddBg("bg2.png");
        AddBg("bg3.png");

        // Show the first bg
        ShowBg(0);

        // Create sounds/music
        effect = new BgAnimationEffect(funLabApp, 0, 3);
        effect.delayBetweenBgs = 0.01f;

        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("sfx0.wav")));
    }

    @Override
    public void Resize(float pWidth, float pHeight) {
        super.Resize(pWidth, pHeight);
    }

    @Override
    public void OnPressStart(Vector2 pScreenPos) {
        StopAndPlaySfx(0, 0.1f, 0.1f, true);
        effect.Start(-1);
    }

    @Override
    public void OnPressEnd(Vector2 pScreenPos) {
        StopSfx(0);
        effect.Stop();
    }

    @Override
    public void OnShakeStart() {
        StopAndPlaySfx(0, 0.1f, 0.1f, true);
        effect.Start(-1);
    }

    @Override
    public void OnShakeEnd() {
        StopSfx(0);
        effect.Stop();
    }

    @Override
    public Color GetBackgroundColor() {
        // Channel values are written on the 0–255 scale and divided by 255 to fit libGDX's 0–1
        // range; for example, green is 121/255, about 0.47.
        return new Color(71f/255f, 121f/255f, 30f/255f, 1.0f);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen or shake your device to use the Maracas!";
    }

    @Override
    public int GetShakeDelayMS() {
        // 999999 ms is about 16.7 minutes.
        return 999999;
    }

}
