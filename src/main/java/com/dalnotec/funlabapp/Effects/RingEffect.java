/*
 * Animates a fixed pool of 20 centred images as expanding, fading rings placed relative to the
 * current background. The constructor creates the pool and adds it to the stage; Resize re-anchors
 * every image; Start plays a staggered burst over the first count images, while SpawnRing plays
 * one ring on the first hidden image. Each ring becomes visible at its start scale, grows to ten
 * times that scale while fading out over 0.3 s, then hides itself, which is what marks it free for
 * SpawnRing.
 */
package com.dalnotec.funlabapp.Effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.ArrayList;
import java.util.List;

public class RingEffect
{
    public FunLabApp funLabApp;

    private List<Image> effectImages;

    /**
     * Fractions: x of the viewport width, y of the background height measured up from the
     * background's y.
     */
    public Vector2 pos;
    public Vector2 scale;
    /**
     * Per-ring horizontal offset multiplied by the ring index; only x is applied.
     */
    public Vector2 deltaMovement = Vector2.Zero;
    public float delayBetweenSpawns = 0.01f;
    public Vector2 deltaScale = new Vector2(0,0);
    /**
     * Read once in the constructor, so changing it later does not change the pool's texture.
     */
    public String graphicName = "gfx0.png";

    public RingEffect(FunLabApp funLabApp, Vector2 pos, Vector2 scale)
    {
        this.funLabApp = funLabApp;

        this.pos = pos;
        this.scale = scale;

        effectImages = new ArrayList<Image>();
        // Each image gets its own texture; the origin is centred so scaling grows the ring about
        // its middle.
        for (int i = 0; i < 20; i++){
            Texture texture = new Texture(graphicName);
            Image image = new Image(texture);

            image.setOrigin(image.getWidth() * 0.5f, image.getHeight() * 0.5f);
            image.setVisible(false);

            funLabApp.stage.addActor(image);

            effectImages.add(image);
        }
    }

    public void Resize(float w, float h)
    {
        // Re-centres the pool on pos without the deltaMovement offset that Start and SpawnRing
        // add.
        float bgHeight = funLabApp.currentApp.GetBg(0).getHeight();
        float bgY = funLabApp.currentApp.GetBg(0).getY();
        for (Image image : effectImages){
            image.setPosition(pos.x * funLabApp.camera.viewportWidth - image.getWidth() * 0.5f, pos.y * bgHeight + bgY - image.getHeight() * 0.5f);
        }
    }

    /**
     * count must not exceed the pool size of 20, or get throws.
     */
    public void Start(int count){
        for(int i = 0; i < count; i++){

            final Image effectImage = effectImages.get(i);
            effectImage.clearActions();

            // Start scale grows with the index: scale (1,1) and deltaScale (0.1,0.1) give ring 3 a
            // start scale of 1.3, expanding to 13, after a delay of 3 × 0.01 = 0.03 s.
            final Vector2 spriteStartScale = new Vector2(scale.x + (deltaScale.x * i), scale.y + (deltaScale.y * i));

            SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.delay(delayBetweenSpawns * i));

            float bgHeight = funLabApp.currentApp.GetBg(0).getHeight();
            float bgY = funLabApp.currentApp.GetBg(0).getY();

            effectImage.setPosition(pos.x * funLabApp.camera.viewportWidth - effectImage.getWidth() * 0.5f + (deltaMovement.x * i), bgY + pos.y * bgHeight - effectImage.getHeight() * 0.5f);

            // Visibility, alpha and scale are reset inside the action, so a delayed ring stays as
            // it was until its turn comes.
            RunnableAction rSetup = new RunnableAction();
            rSetup.setRunnable(new Runnable() {
                @Override
                public void run() {
                    effectImage.setVisible(true);
                    effectImage.setColor(1.0f, 1, 1, 1);
                    effectImage.setScale(spriteStartScale.x, spriteStartScale.y);
                }
            });
            sequence.addAction(rSetup);

            Interpolation interpolation = Interpolation.exp5Out;

            ParallelAction pAction = new ParallelAction();
            pAction.addAction(Actions.scaleTo(spriteStartScale.x * 10, spriteStartScale.y * 10, 0.3f, interpolation));
            pAction.addAction(Actions.fadeOut(0.3f, interpolation));

            sequence.addAction(pAction);

            RunnableAction rEnd = new RunnableAction();
            rEnd.setRunnable(new Runnable() {
                @Override
                public void run() {
                    effectImage.setVisible(false);
                }
            });
            sequence.addAction(rEnd);

            effectImage.addAction(sequence);
        }
    }

    /**
     * Only cancels actions; images keep their current visibility, scale and alpha, and visible
     * ones are skipped by SpawnRing.
     */
    public void Stop(){
        for (Image image : effectImages){
            image.clearActions();
        }
    }

    public void SpawnRing(){
        for(int i = 0; i < 20; i++){

            final Image effectImage = effectImages.get(i);

            // Visible images are still animating; the first hidden one is taken and the method
            // returns after starting it, so nothing plays when all 20 are visible.
            if(effectImage.isVisible()){
                continue;
            }

            effectImage.clearActions();

            final Vector2 spriteStartScale = new Vector2(scale.x + (deltaScale.x * i), scale.y + (deltaScale.y * i));

            // No initial delay, unlike Start, so the ring begins when the stage next acts.
            SequenceAction sequence = new SequenceAction();

            float bgHeight = funLabApp.currentApp.GetBg(0).getHeight();
            float bgY = funLabApp.currentApp.GetBg(0).getY();

            effectImage.setPosition(pos.x * funLabApp.camera.viewportWidth - effectImage.getWidth() * 0.5f + (deltaMovement.x * i), bgY + pos.y * bgHeight - effectImage.getHeight() * 0.5f);

            RunnableAction rSetup = new RunnableAction();
            rSetup.setRunnable(new Runnable() {
                @Override
                public void run() {
                    effectImage.setVisible(true);
                    effectImage.setColor(1.0f, 1, 1, 1);
                    effectImage.setScale(spriteStartScale.x, spriteStartScale.y);
                }
            });
            sequence.addAction(rSetup);

            Interpolation interpolation = Interpolation.exp5Out;

            ParallelAction pAction = new ParallelAction();
            pAction.addAction(Actions.scaleTo(spriteStartScale.x * 10, spriteStartScale.y * 10, 0.3f, interpolation));
            pAction.addAction(Actions.fadeOut(0.3f, interpolation));

            sequence.addAction(pAction);

            RunnableAction rEnd = new RunnableAction();
            rEnd.setRunnable(new Runnable() {
                @Override
                public void run() {
                    effectImage.setVisible(false);
                }
            });
            sequence.addAction(rEnd);

            effectImage.addAction(sequence);

            return;
        }
    }
}
