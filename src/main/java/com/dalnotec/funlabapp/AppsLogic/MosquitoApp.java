/*
 * Toggles a mosquito buzz on each press release. The enabled flag decides whether a release starts
 * sound 0 and a chain of ring spawns, or stops both. The chain is carried by Timer tasks, and
 * ringTask always holds the latest one so that the off branch can cancel it.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class MosquitoApp extends BaseApp {

    private RingEffect ringEffect;
    private Timer.Task ringTask;
    /**
     * Each scheduled task also reads this flag, so clearing it ends the chain even for a task that
     * has already fired and is deciding whether to reschedule.
     */
    private boolean enabled;

    public MosquitoApp(FunLabApp pApp) {
        super(pApp);
    }

    @Override
    public void LoadAssets() {

        // Create bg images
        enabled = false;
        AddBg("bg0.png");
        ShowBg(0);

        // Create ring effect
        ringEffect = new RingEffect(funLabApp, new Vector2(0.47f, 0.53f), new Vector2(0.6f, 0.6f));

        // Create sounds/music
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("sfx0.wav")));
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

        if (!enabled) {
            StopAndPlaySfx(0, 0.1f, 0.25f, true);
            enabled = true;
            ScheduleNextRingSpawn();

        } else {
            StopSfx(0);
            // ringTask is assigned before enabled becomes true, so it is non-null whenever this
            // branch runs.
            ringTask.cancel();
            enabled = false;
        }
    }

    /**
     * Respawns itself every 0.1 s while enabled. Disabling cancels the pending task, which ends
     * the chain.
     */
    private void ScheduleNextRingSpawn() {
        ringTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // With the 0.1 s delay, this gives about ten rings per second while the buzz is
                // on.
                ringEffect.SpawnRing();
                if(enabled) {
                    ScheduleNextRingSpawn();
                }
            }
        }, 0.1f);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to let Mosquito fly or land!";
    }
}
