/*
 * Shows one shared image from gfx1.png, centred on a given point and kept horizontally inside the
 * viewport, for 1 s before fading it over 0.3 s and hiding it; each ShowText call restarts that
 * timing.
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

public class TextEffect
{
    public FunLabApp funLabApp;
    private Image effectLabel;

    public TextEffect(FunLabApp funLabApp)
    {
        this.funLabApp = funLabApp;

        Texture texture = new Texture("gfx1.png");
        effectLabel = new Image(texture);

        effectLabel.setOrigin(effectLabel.getWidth() * 0.5f, effectLabel.getHeight() * 0.5f);
        effectLabel.setVisible(false);

        funLabApp.stage.addActor(effectLabel);
    }

    public void ShowText(Vector2 pos, String txt){

        // Clamp x into 0..viewportWidth - width: with viewport 480, width 200 and pos.x 450, posX
        // is 350, then 280 so the right edge lands at 480.
        float posX = pos.x  - effectLabel.getWidth() * 0.5f;
        if(posX < 0){
            posX = 0;
        }else if(posX + effectLabel.getWidth() > funLabApp.camera.viewportWidth){
            posX = funLabApp.camera.viewportWidth - effectLabel.getWidth();
        }

        // Only x is clamped; y is centred on pos.y as given.
        effectLabel.setPosition(posX, pos.y - effectLabel.getHeight() * 0.5f);

        effectLabel.setVisible(true);
        effectLabel.setColor(1.0f, 1.0f, 1.0f, 1);
        // Clearing after the colour reset drops any running fade, so a new call restarts from full
        // alpha.
        effectLabel.clearActions();

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.delay(1f));
        sequence.addAction(Actions.fadeOut(0.3f, Interpolation.exp5Out));
        RunnableAction rEnd = new RunnableAction();
        rEnd.setRunnable(new Runnable() {
            @Override
            public void run() {
                effectLabel.setVisible(false);
            }
        });
        sequence.addAction(rEnd);

        effectLabel.addAction(sequence);
    }
}
