/*
 * Taser toy: while the screen is held, it loops sound 0, animates the five backgrounds through
 * BgAnimationEffect, vibrates the device and turns on the flashlight through the app listener.
 * Releasing undoes each of these.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class TaserApp extends BaseApp
{
    private BgAnimationEffect effect;
    
    public TaserApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets()  {
        AddBg("bg0.png");
        AddBg("bg1.png");
        AddBg("bg2.png");
        AddBg("bg3.png");
        AddBg("bg4.png");
        
        // bg0 is the image shown before the first press.
        ShowBg(0);
        
        effect = new BgAnimationEffect(funLabApp, 1, 4);
        effect.delayBetweenBgs = 0.05f;
        
        Sound tmpSfx;
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(tmpSfx);
    }

    @Override
    public void Resize(float width, float height)
    {
        super.Resize(width, height);
    }
    
    @Override
    public void OnPressStart(Vector2 value) {
        StopAndPlaySfx(0, 0.1f, 0.25f, true);
        effect.Start(-1);
        
        // The pattern waits 0 ms and then vibrates for 1000 ms. Repeat index 0 loops it until
        // cancelVibrate in OnPressEnd.
        Gdx.input.vibrate(new long[] {0, 1000}, 0);
        
        funLabApp.listener.SetFlashLight(true);
    }

    @Override
    public void OnPressEnd(Vector2 value) {
        StopSfx(0);
        effect.Stop();
        
        funLabApp.listener.SetFlashLight(false);
        
        Gdx.input.cancelVibrate();
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to start tasing!";
    }
}
