package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

/** Bicycle bell, shows rings and plays the bell sound when a touch ends */
public class BicycleBellApp extends BaseApp
{

    private RingEffect effect;

    public BicycleBellApp(FunLabApp funLabApp)
    {
        super(funLabApp);
    }

    @Override
    public void LoadAssets()
    {
        // add the image that we'll use as the background   
        AddBg("bg0.png");

        // add our ring effect
        // the position for this is in screen percentages
        effect = new RingEffect(funLabApp, new Vector2(0.38f, 0.58f), new Vector2(0.6f, 0.6f));

        // load the bell sound, played when the touch ends
        Sound sound0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));

        // the sounds are then added to our soundEffects list, use this list on OnPressXXX methods to play them
        soundEffects.add(sound0);
    }

    @Override
    public void Resize(float screenWidth, float screenHeight)
    {
        super.Resize(screenWidth, screenHeight);

        // resize our ring effect
        effect.Resize(screenWidth, screenHeight);
    }

    @Override
    public void OnPressStart(Vector2 normalisedPosition)
    {
        // noop
    }

    @Override
    public void OnPressEnd(Vector2 normalisedPosition)
    {
        // start a ring animation when the touch ends, limiting it to 10 rings
        effect.Start(10);

        // play sound
        StopAndPlaySfx(0, 0.1f, 0.15f, false);
    }

    @Override
    public String GetInfoText() { return "Press the screen to ring the bell!"; }
}
