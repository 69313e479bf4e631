/*
 * Air horn: pressing loops middle.wav and starts the background animation over bg0 and bg1.
 * Releasing stops both and plays end.wav once. Sound index 0 is the middle part and index 1 is the
 * ending.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class StadiumAirhornApp extends BaseApp
{
    private BgAnimationEffect effect;
    
    public StadiumAirhornApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets()  {
        AddBg("bg0.png");
        AddBg("bg1.png");
        
        // Starts on the first background, so that image is shown before any press.
        ShowBg(0);
        
        effect = new BgAnimationEffect(funLabApp, 1, 1);
        effect.delayBetweenBgs = 1.01f;
        
        Sound tmpSfx;
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("middle.wav"));
        soundEffects.add(tmpSfx);
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("end.wav"));
        soundEffects.add(tmpSfx);
    }

    @Override
    public void Resize(float width, float height)
    {
        super.Resize(width, height);
    }
    
    @Override
    public void OnPressStart(Vector2 value) {
        // Cuts off an ending still playing from the last release before the new blast begins.
        StopSfx(1);
        StopAndPlaySfx(0, 0.0f, 0.0f, true);
        effect.Start(-1);
    }

    @Override
    public void OnPressEnd(Vector2 value) {
        StopSfx(0);
        StopAndPlaySfx(1, 0.0f, 0.0f, false);
        effect.Stop();
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to blow the Stadium Air Horn!";
    }
}
