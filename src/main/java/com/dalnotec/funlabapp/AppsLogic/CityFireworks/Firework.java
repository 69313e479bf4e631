/*
 * A pooled firework with two states. In state 0, a one-particle arrow effect flies in a straight
 * line from the launch point to the target at 500 pixels per second, measured by wall-clock time
 * since init. On arrival it switches to state 1: it picks a random explosion animation and scale,
 * stops the arrow emitter and plays sound 0. In state 1, stateTime advances by delta and the frame
 * is drawn centred on the target until the animation ends and alive is cleared. init must run
 * before draw, and the pool calls reset when the firework is freed.
 */
package com.dalnotec.funlabapp.AppsLogic.CityFireworks;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import java.util.Date;

public class Firework implements Pool.Poolable {
    public boolean alive;
    public int type = 0; // index of the explosion animation, 0-9
    public Vector2 launchPosition, targetPosition; // pixels
    /**
     * Flight progress is measured from this wall-clock time, not from summed frame deltas.
     */
    public Date spawnTime;
    public float stateTime = 0;
    public float scale;
    public int state; // 0-flying, 1-animation
    private FireworksApp fireworksApp;
    /**
     * Obtained in init and also added to fireworksApp.arrow1Effects, which draws it and frees it
     * once it completes. reset only drops this reference.
     */
    ParticleEffectPool.PooledEffect arrow;

    public Firework(FireworksApp fwApp)
    {
        fireworksApp = fwApp;
    }

    /**
     * The given vectors are stored by reference, not copied. SpawnFirework passes fresh vectors
     * for both.
     */
    public void init(Vector2 launchPosition, Vector2 targetPosition) {
        this.launchPosition = launchPosition;
        this.targetPosition = targetPosition;
        this.alive = true;
        this.state = 0;
        this.spawnTime = new Date();

        //arrow init
        arrow = fireworksApp.arrow1Pool.obtain();
        ParticleEmitter emitter = arrow.getEmitters().first();
        // Each axis gets its own random scale from GetRandomInt(5, 8).
        emitter.getXScale().setHigh(fireworksApp.GetRandomInt(5,8));
        emitter.getYScale().setHigh(fireworksApp.GetRandomInt(5,8));
        emitter.setContinuous(true);
        emitter.setAdditive(false);
        emitter.setAttached(true);
        // With both counts set to 1, the emitter holds a single particle. Because it is attached,
        // that particle follows the setPosition calls in draw.
        emitter.setMinParticleCount(1);
        emitter.setMaxParticleCount(1);
        fireworksApp.arrow1Effects.add(arrow);
    }

    @Override
    public void reset() {
        alive = false;
        arrow = null;
        state = 0;
    }

    public void draw(SpriteBatch batch, float delta)
    {
        if(state == 0) {
            float progress;
            Vector2 currentPosition;

            //linear movement
            float movementPeriod = targetPosition.cpy().sub(launchPosition).len()/500;
            float currentMovementTime = (new Date().getTime() - spawnTime.getTime())*0.001f;
            progress = currentMovementTime/movementPeriod;
            currentPosition = new Vector2(launchPosition.x + (targetPosition.x - launchPosition.x)*progress,
                    launchPosition.y + (targetPosition.y - launchPosition.y)*progress);

            arrow.setPosition(currentPosition.x, currentPosition.y);

            // The switch happens on the first draw after the flight time has passed.
            if(currentMovementTime > movementPeriod) {
                // we are done with movement
                state = 1;
                stateTime = 0;
                //play the firework
                type = fireworksApp.GetRandomInt(0, 9);
                // Type 8 is limited to a scale of 1 to 1.5; the other types range from 1 to 3.
                if(type == 8)
                    scale = fireworksApp.GetRandomFloat(1f, 1.5f);
                else
                    scale = fireworksApp.GetRandomFloat(1f, 3f);
                arrow.getEmitters().first().setContinuous(false);
                // With continuous off and durationTimer set to duration, the emitter emits no more
                // particles. The effect then completes once its existing particle dies, and
                // FireworksApp frees it.
                arrow.getEmitters().first().durationTimer = arrow.getEmitters().first().duration;

                // Any exception from playing the sound is swallowed; the state change above has
                // already happened.
                try {
                    fireworksApp.StopAndPlaySfx(0, 0.4f, 0.5f, false);
                }catch (Exception e)
                {

                }
            }
        } else if(state == 1)
        {
            // play the explosion animation
            stateTime += delta;
            Animation<TextureRegion> anim = null;
            // type is only ever 0 to 9, so one of these cases always sets anim.
            switch (type)
            {
                case 0: anim = fireworksApp.fw0Animation; break;
                case 1: anim = fireworksApp.fw1Animation; break;
                case 2: anim = fireworksApp.fw2Animation; break;
                case 3: anim = fireworksApp.fw3Animation; break;
                case 4: anim = fireworksApp.fw4Animation; break;
                case 5: anim = fireworksApp.fw5Animation; break;
                case 6: anim = fireworksApp.fw6Animation; break;
                case 7: anim = fireworksApp.fw7Animation; break;
                case 8: anim = fireworksApp.fw8Animation; break;
                case 9: anim = fireworksApp.fw9Animation; break;
            }
            // Past the end, stateTime is held at the duration so the last frame draws one final
            // time. Then alive is false, and FireworksApp removes and frees this firework after
            // this draw.
            if(stateTime > anim.getAnimationDuration())
            {
                alive = false;
                stateTime = anim.getAnimationDuration();
            }
            TextureRegion tr = anim.getKeyFrame(stateTime, false);
            // The frame is scaled by scale and centred on the target point.
            float w = tr.getRegionWidth()*scale;
            float h = tr.getRegionHeight()*scale;
            batch.draw(tr, targetPosition.x - w*0.5f, targetPosition.y - h*0.5f, w, h);
        }
    }
}
