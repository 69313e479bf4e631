package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

/** Baby rattle, plays a random rattle sound with rings on press or shake */
public class BabyRattleApp extends BaseApp
{

    private RingEffect effect;

    public BabyRattleApp(FunLabApp funLabApp)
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
        effect = new RingEffect(funLabApp, new Vector2(0.42f, 0.3f), new Vector2(0.5f, 0.5f));

        // load the rattle sound effects, one of them is picked at random when played
        Sound sound0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));

        Sound sound1 = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));

        Sound sound2 = Gdx.audio.newSound(Gdx.files.internal("sfx2.wav"));

        // the sounds are then added to our soundEffects list, use this list on OnPressXXX methods to play them
        soundEffects.add(sound0);
        // Indexes 0 to 2 must line up with the GetRandomInt(0, 2) range used on press end.
        soundEffects.add(sound1);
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
        // noop
    }

    @Override
    public void OnShakeUpdate()
    {
        // Each shake update rattles just like a press release; the position is unused by
        // OnPressEnd.
        OnPressEnd(Vector2.Zero);
    }

    @Override
    public void OnPressEnd(Vector2 normalisedPosition)
    {
        // start a ring animation when the touch ends, limiting it to 10 rings
        effect.Start(10);

        // play a random rattle sound
        StopAndPlaySfx(GetRandomInt(0, 2), 0.1f, 0.25f, false);
    }

    @Override
    public int GetShakeDelayMS() { return 250; }
    @Override
    public String GetInfoText() { return "Press the screen or shake your device to use the Rattle!"; }
    /**
     * Child apps turn off rewarded videos, launch interstitials and the remove-ads button.
     */
    @Override
    public boolean IsChildDirected() { return true; }
    @Override
    public boolean HasRewardedVideos() { return false; }
    @Override
    public boolean HasLaunchInterstitial() { return false; }
    @Override
    public boolean HasRemoveAdsButton() { return false; }
}
