/*
 * Vacuum cleaner switch: each release flips enabled, which starts or stops the looping sound and
 * the background animation. While it is on, a self-rescheduling Timer task spawns a ring every 0.1
 * s. ringTask always holds the latest pending task, so switching off can cancel it.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class VacuumCleanerApp extends BaseApp
{
    /**
     * On/off state. OnPressEnd reads it, and so does the ring task when deciding whether to
     * schedule the next spawn.
     */
    private boolean enabled;
    private BgAnimationEffect effect;
    private RingEffect ringEffect;
    private Timer.Task ringTask;
    
    public VacuumCleanerApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets() {
        enabled = false;
        
        AddBg("bg0.png");
        AddBg("bg1.png");
        
        ShowBg(0);
        
        effect = new BgAnimationEffect(funLabApp, 1, 1);
        effect.delayBetweenBgs = 0.01f;
        
        ringEffect = new RingEffect(funLabApp, new Vector2(0.54f, 0.31f), new Vector2(0.6f, 0.6f));
        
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
    public void OnPressEnd(Vector2 value) {
        // Toggles on press end rather than press start, so each tap flips the state once.
        if (!enabled)
        {
            StopAndPlaySfx(0, 0.1f, 0.25f, true);
            effect.Start(-1);
            enabled = true;
            ScheduleNextRingSpawn();
        }
        else
        {
            StopSfx(0);
            effect.Stop();
            // ringTask was set by the ScheduleNextRingSpawn call made when switching on, so it is
            // not null here.
            ringTask.cancel();
            enabled = false;
        }
    }
    
    @Override
    public void OnPressStart(Vector2 value) {}
    
    // Spawns a ring, then keeps rescheduling itself while the cleaner is on
    private void ScheduleNextRingSpawn() {
        // Runs once after 0.1 s. Since each run schedules the next, the chain gives about ten
        // rings per second.
        ringTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                ringEffect.SpawnRing();
                // Switching off cancels the pending task, so no ring follows it.
                if (enabled) { ScheduleNextRingSpawn(); }
            }
        }, 0.1f);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to turn the vacuum cleaner on or off!";
    }
}
