/*
 * Shows splash images at given stage coordinates from a pool of 40 reused in round-robin order.
 * AddSplash takes the image at currentIdx, places it centred on pos in front of other actors with
 * random scale and rotation, holds it for 1 s, fades it over 0.3 s and hides it, then advances
 * currentIdx with wraparound.
 */
package com.dalnotec.funlabapp.Effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.ArrayList;
import java.util.List;

public class SprayEffect
{
    public FunLabApp funLabApp;
    /**
     * Next pool slot to reuse; must stay within 0 to 39.
     */
    public int currentIdx;
    public Vector2 scale;

    private List<Image> effectImages;

    public SprayEffect(FunLabApp funLabApp, Vector2 scale)
    {
        this.funLabApp = funLabApp;
        this.scale = scale;
        this.currentIdx = 0;

        effectImages = new ArrayList<Image>();
        for (int i = 0; i < 40; i++){
            Texture texture = new Texture("gfx0.png");
            Image image = new Image(texture);

            image.setOrigin(image.getWidth() * 0.5f, image.getHeight() * 0.5f);
            image.setVisible(false);

            funLabApp.stage.addActor(image);

            effectImages.add(image);
        }
    }

    public void AddSplash(Vector2 pos){
        final Image effectImage = effectImages.get(currentIdx);
        // Cancels any unfinished fade on a reused image, so a 41st splash within 1.3 s cuts short
        // the oldest one.
        effectImage.clearActions();

        effectImage.setPosition(pos.x  - effectImage.getWidth() * 0.5f, pos.y - effectImage.getHeight() * 0.5f);

        effectImage.setVisible(true);
        effectImage.setColor(1.0f, 1, 1, 1);
        effectImage.toFront();

        // Scale comes from GetRandomFloat(1, 1.1f), rotation in whole degrees from GetRandomInt(0,
        // 359).
        float rndScale = funLabApp.currentApp.GetRandomFloat(1, 1.1f);
        effectImage.setScale(rndScale, rndScale);
        effectImage.setRotation(funLabApp.currentApp.GetRandomInt(0, 359));

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(1f));
        sequence.addAction(Actions.fadeOut(0.3f, Interpolation.exp5Out));
        RunnableAction rEnd = new RunnableAction();
        rEnd.setRunnable(new Runnable() {
            @Override
            public void run() {
                effectImage.setVisible(false);
            }
        });
        sequence.addAction(rEnd);

        effectImage.addAction(sequence);

        currentIdx++;
        // After index 39 wraps back to 0.
        if(currentIdx >= effectImages.size()){
            currentIdx = 0;
        }
    }

}
