package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.Effects.TextEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class BellOfShameApp extends BaseApp
{
    private RingEffect effect;
    private TextEffect textEffect;

    public BellOfShameApp(FunLabApp funLabApp)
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
        effect = new RingEffect(funLabApp, new Vector2(0.5f, 0.2f), new Vector2(0.5f, 0.5f));

        // add our text effect
        textEffect = new TextEffect(funLabApp);

        // load the sound effects for this sound, note the order in which they are added is important, the first sound is added first, then the second etc.
        // sfx0 for the touch end, sfx1 for the shake
        Sound sfx0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        // Index 0 plays on press end and index 1 on shake; the handlers depend on this order.
        Sound sfx1 = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));

        // the sounds are then added to our soundEffects list, use this list on OnPressXXX methods to play them
        soundEffects.add(sfx0);
        soundEffects.add(sfx1);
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
    }

    @Override
    public void OnPressEnd(Vector2 normalisedPosition)
    {
        // play our SHAME text effect at the press position
        textEffect.ShowText(normalisedPosition, "SHAME!");

        // play sfx
        StopAndPlaySfx(0, 0.1f, 0.25f, false);
    }

    @Override
    public void OnShakeUpdate()
    {
        // Shake updates arrive at most every 500 ms by default, since GetShakeDelayMS is not
        // overridden.
        effect.Start(10);

        // play sfx
        StopAndPlaySfx(1, 0.1f, 0.15f, false);
    }

    @Override
    public String GetInfoText() { return "Press the screen to Shame or shake your device to ring the Bell!"; }
}
