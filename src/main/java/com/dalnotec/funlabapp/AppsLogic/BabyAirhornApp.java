package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;
import com.dalnotec.funlabapp.Util.Timer;

/** Airhorn with a start, a looped middle and an end sound, plus a background animation while pressed */
public class BabyAirhornApp extends BaseApp
{
    private Timer timer;
    private BgAnimationEffect effect;

    public BabyAirhornApp(FunLabApp funLabApp)
    {
        super(funLabApp);
    }

    @Override
    public void LoadAssets()
    {
        // add the image that we'll use as the background, NOTE: this image will be added to a list of backgrounds, so more can be added for other apps,
        // call App.ShowBg(0) to set the image 0 visible
        AddBg("bg0.png");
        AddBg("bg1.png");
        ShowBg(0);

        effect = new BgAnimationEffect(funLabApp, 1, 1);
        // The delay between background swaps, in seconds.
        effect.delayBetweenBgs = 1.01f;

        // load the sound effects for this sound, note the order in which they are added is important, the first sound is added first, then the second etc.
        // this one for the touch start
        Sound sound0 = Gdx.audio.newSound(Gdx.files.internal("start.wav"));
        // Index 0 is the start, 1 the looped middle and 2 the end; the press handlers depend on
        // this order.
        soundEffects.add(sound0);

        // this one for the touch in the middle, this is looped
        Sound sound1 = Gdx.audio.newSound(Gdx.files.internal("middle.wav"));
        soundEffects.add(sound1);

        // and this one when the touch ends
        Sound sound2 = Gdx.audio.newSound(Gdx.files.internal("end.wav"));
        soundEffects.add(sound2);
    }

    @Override
    public void Resize(float screenWidth, float screenHeight)
    {
        super.Resize(screenWidth, screenHeight);
    }

    @Override
    public void OnPressStart(Vector2 normalisedPosition)
    {
        // play the start part of the airhorn when touch has started
        StopAndPlaySfx(0, 0.0f, 0.0f, false);

        // start a timer to loop middle part after start blow has played
        timer = new Timer(0.4f, false, new Runnable()
        {
            @Override
            public void run()
            {
                StopAndPlaySfx(1, 0.0f, 0.0f, true);
            }
        });

        // start our animation
        effect.Start(-1);
    }

    @Override
    public void OnPressEnd(Vector2 normalisedPosition)
    {
        // when we release our finger, stop all sfx, invalidate the timer and play the finishing blow sfx
        StopSfx(0);
        StopSfx(1);
        StopAndPlaySfx(2, 0.0f, 0.0f, false);
        // Keeps a pending timer from starting the middle loop after release. This assumes
        // OnPressStart ran first; otherwise timer is still null here.
        timer.Invalidate();

        // stop animation
        effect.Stop();
    }

    @Override
    public void Update(float deltaTime) {
        // The timer is null until the first press.
        if (timer != null)
            timer.Update(deltaTime);
    }

    @Override
    public String GetInfoText() { return ""; }
}
