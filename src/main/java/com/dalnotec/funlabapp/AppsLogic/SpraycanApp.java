/*
 * Holding the screen starts sound 0 and adds a SprayEffect splash at each reported touch position;
 * releasing stops sound 0. Each shake plays sound 1 or 2, picked by GetRandomInt, and both are
 * loaded from the same file.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.SprayEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class SpraycanApp extends BaseApp
{
    private SprayEffect effect;
    
    public SpraycanApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets()  {
        AddBg("bg0.png");
        
        effect = new SprayEffect(funLabApp, new Vector2(0.5f, 0.5f));
        
        Sound tmpSfx;
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(tmpSfx);
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        soundEffects.add(tmpSfx);
        // Second load of sfx1.wav, giving the shake handler two entries to choose between.
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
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
    }

    @Override
    public void OnPressEnd(Vector2 value) {
        StopSfx(0);
    }
    
    @Override
    public void OnPressUpdate(Vector2 value) {
        // Called on each press update rather than once per press, so dragging leaves a trail of
        // splashes.
        effect.AddSplash(value);
    }
    
    @Override
    public void OnShakeUpdate() {
        StopAndPlaySfx(GetRandomInt(1, 2), 0.2f, 0.5f, false);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to spray or shake your device to shake the can!";
    }

    @Override
    public int GetPressDelayMS() {
        // Overrides the press delay with 0 milliseconds, the lowest value returned by any app
        // here.
        return 0;
    }

    @Override
    public int GetShakeDelayMS() {
        return 100;
    }
}
