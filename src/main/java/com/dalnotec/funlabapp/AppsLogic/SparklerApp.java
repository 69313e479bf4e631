/*
 * Simulates a sparkler that burns for ten seconds after a tap. OnPressEnd restarts the particle
 * effect, shows the tinted halo image, records startTime and starts sound 0. Update then moves the
 * effect and the halo down the screen by elapsed wall-clock time. After ten seconds it stops the
 * sound, lets the emitters run out and hides the halo.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Date;

public class SparklerApp extends BaseApp
{
    private SpriteBatch parBatch;
    /**
     * Set by the first release and never cleared, so the effect is still drawn after a burn ends
     * and its last particles can finish.
     */
    private boolean effectActive;
    private ParticleEffect effect;
    private Date startTime;
    
    private Image haloImage;
    
    public SparklerApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets()  {
        parBatch = new SpriteBatch();
        
        AddBg("bg0.png");
        
        Texture tex = new Texture("gfx0.png");
        haloImage = new Image(tex);
        // The origin sits at a tenth of the image size, and the 2× scale grows the halo around
        // that point.
        haloImage.setOrigin(haloImage.getWidth() * 0.1f, haloImage.getHeight() * 0.1f);
        haloImage.setScale(2.0f);
        haloImage.setVisible(false);
        haloImage.setColor(1.0f, 0.8f, 0.2f, 1.0f);
        funLabApp.stage.addActor(haloImage);
        
        TextureAtlas particleAtlas = new TextureAtlas(Gdx.files.internal("sparkler.atlas"));
        
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("par0.p"), particleAtlas);
        effectActive = false;
        startTime = new Date();
        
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
        for (ParticleEmitter emit : effect.getEmitters()) {
            // Continuous emitters keep spawning particles until Update switches them off after ten
            // seconds.
            emit.setContinuous(true);
        }
        
        haloImage.setVisible(true);
        // Reset clears particles left from an earlier burn before the new one starts.
        effect.reset();
        effect.start();
        startTime = new Date();
        effectActive = true;
        
        StopAndPlaySfx(0, 0.1f, 0.25f, true);
    }

    @Override
    public Color GetBackgroundColor() {
        return new Color(0.1f, 0.1f, 0.1f, 1.0f);
    }

    @Override
    public void Update(final float elapsedTime) {
        parBatch.setProjectionMatrix(funLabApp.camera.combined);
        parBatch.begin();
        
        if (effectActive) {
            // Milliseconds since the last release, converted to seconds on the next line.
            float t = new Date().getTime() - startTime.getTime();
            t *= 0.001f;
            
            final float y0 = (funLabApp.camera.viewportHeight - 1024.0f) * 0.5f + 950.0f;
            final float y1 = (funLabApp.camera.viewportHeight - 1024.0f) * 0.5f + 400.0f;
            // Moves linearly from y0 to y1 over ten seconds. With a 1024-high viewport, y0 is 950
            // and y1 is 400, so at t = 5 the effect sits at 675. t is not clamped, so y keeps
            // moving down after ten seconds.
            final float y = y0 + (y1 - y0) * (t / 10.0f);
            effect.setPosition(512.0f, y);
            
            final float halo_scale = 1.0f;
            haloImage.setPosition(512.0f - haloImage.getImageWidth() * halo_scale + 20.0f, y - haloImage.getImageHeight() * halo_scale + 32.0f);
            
            effect.draw(parBatch, elapsedTime);
            
            if (t > 10)
            {
                StopSfx(0);
                
                for (ParticleEmitter emit : effect.getEmitters()) {
                    // Non-continuous emitters stop spawning, so live particles finish their life
                    // instead of vanishing at once.
                    emit.setContinuous(false);
                }
                
                haloImage.setVisible(false);
            }
        }
        
        parBatch.end();
    }

    @Override
    public String GetInfoText() {
        return "";
    }

    @Override
    public void OnPressStart(Vector2 value) {

    }
}
