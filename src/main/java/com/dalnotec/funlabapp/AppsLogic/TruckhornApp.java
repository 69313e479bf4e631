/*
 * Truck horn toy: holding the screen loops sound 1 and, on each press update, spawns a ring at
 * each of two horn positions. Releasing stops sound 1.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class TruckhornApp extends BaseApp
{
    private RingEffect effectLeft;
    private RingEffect effectRight;
    
    public TruckhornApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets()  {
        AddBg("bg0.png");
        
        // Two RingEffects at horizontal positions 0.43 and 0.56 at the same height, one for each
        // horn.
        effectLeft = new RingEffect(funLabApp, new Vector2(0.43f, 0.75f), new Vector2(0.4f, 0.4f));
        effectLeft.delayBetweenSpawns = 0.02f;
        
        effectRight = new RingEffect(funLabApp, new Vector2(0.56f, 0.75f), new Vector2(0.4f, 0.4f));
        effectRight.delayBetweenSpawns = 0.02f;
        
        Sound tmpSfx;
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("start.wav"));
        soundEffects.add(tmpSfx);
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("middle.wav"));
        soundEffects.add(tmpSfx);
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("end.wav"));
        soundEffects.add(tmpSfx);
    }

    @Override
    public void Resize(float width, float height)
    {
        super.Resize(width, height);
        // The ring effects are resized along with the base class.
        effectLeft.Resize(width, height);
        effectRight.Resize(width, height);
    }
    
    @Override
    public void OnPressStart(Vector2 value) {
        StopAndPlaySfx(1, 0.0f, 0.05f, true);
    }

    @Override
    public void OnPressEnd(Vector2 value) {
        StopSfx(1);
    }

    @Override
    public void OnPressUpdate(Vector2 value) {
        // Rings appear only while press updates arrive, so they stop when the screen is released.
        effectLeft.SpawnRing();
        effectRight.SpawnRing();
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to blow the Truck Horn!";
    }
    
    @Override
    public int GetPressDelayMS() {
        // 33 ms between press updates gives about 30 ring pairs per second while the screen is
        // held.
        return 33;
    }
}
