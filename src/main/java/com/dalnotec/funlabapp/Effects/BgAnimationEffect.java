/*
 * Cycles the app's background through an inclusive range of ids by attaching a forever-repeating
 * action sequence to the actor returned by GetBg(0), calling ShowBg for each id in turn; Stop
 * clears that actor's actions and shows background 0.
 */
package com.dalnotec.funlabapp.Effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.List;

public class BgAnimationEffect
{
    public FunLabApp funLabApp;

    private List<Image> effectImages;
    private int bgIdFrom;
    private int bgIdTo;

    private int currentBgIdx;

    /**
     * Seconds each background stays shown; read only when Start builds the sequence.
     */
    public float delayBetweenBgs = 0.1f;

    public BgAnimationEffect(FunLabApp funLabApp, int bgIdFrom, int bgIdTo)
    {
        this.funLabApp = funLabApp;

        this.bgIdFrom = bgIdFrom;
        this.bgIdTo = bgIdTo;

        this.currentBgIdx = bgIdFrom;
    }

    public void Resize(float w, float h)
    {

    }

    public void Start(int count){
        SequenceAction seq = new SequenceAction();
        // Inclusive bounds: from 1 to 3 with a 0.1 s delay shows ids 1, 2, 3 and loops every 0.3
        // s.
        for(int i = bgIdFrom; i <= bgIdTo; i++){
            RunnableAction r = new RunnableAction();
            // Final copy so each runnable captures its own id rather than the loop variable.
            final int bgId = i;
            r.setRunnable(new Runnable() {
                @Override
                public void run() {
                    funLabApp.currentApp.ShowBg(bgId);
                }
            });
            seq.addAction(r);
            seq.addAction(Actions.delay(delayBetweenBgs));
        }

        RepeatAction repeat = new RepeatAction();
        repeat.setCount(RepeatAction.FOREVER);
        repeat.setAction(seq);

        funLabApp.currentApp.GetBg(0).addAction(repeat);
    }

    public void Stop(){
        // Removes every action on that actor, not only this loop.
        funLabApp.currentApp.GetBg(0).clearActions();
        funLabApp.currentApp.ShowBg(0);
    }
}
