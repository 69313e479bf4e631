package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

/** Here we trigger 3 sound effects at once for an extra powerful airhorn sound :D */
public class AirhornTripleApp extends BaseApp
{

    private RingEffect effect;

    public AirhornTripleApp(FunLabApp funLabApp)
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
        effect = new RingEffect(funLabApp, new Vector2(0.725f, 0.76f), new Vector2(0.6f, 0.6f));

        // load the sound effects, the same airhorn sound three times so they can be played together
        Sound sound0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        // Each copy is its own Sound, so the three can loop at once at indexes 0 to 2; the press
        // handlers rely on exactly these three indexes.
        soundEffects.add(sound0);

        Sound sound1 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(sound1);

        Sound sound2 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(sound2);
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
        // when a touch started loop all three airhorn sounds
        StopAndPlaySfx(0, 0.1f, 0.15f, true);
        // Each call draws its own volume and pitch, so the three loops come out slightly detuned
        // and sound thicker than one.
        StopAndPlaySfx(1, 0.1f, 0.15f, true);
        StopAndPlaySfx(2, 0.1f, 0.15f, true);
    }

    @Override
    public void OnPressEnd(Vector2 normalisedPosition)
    {
        // stop all sound
        StopSfx(0);
        // StopSfx ends every instance of that Sound, which includes the loops started on press.
        StopSfx(1);
        StopSfx(2);
    }

    @Override
    public void OnPressUpdate(Vector2 normalisedPosition)
    {
        // spawn a new ring
        effect.SpawnRing();
    }

    @Override
    public String GetInfoText() { return "Press the screen to blow the Air Horn!"; }
    /**
     * Sets the spacing of OnPressUpdate calls, and each call spawns one ring.
     */
    @Override
    public int GetPressDelayMS() { return 100; }
}
