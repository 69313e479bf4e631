package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

/**
 * This application is pretty straight forward: a bunch of different backgrounds with the Christmas bells to give that
 * nice holiday start. When the user presses the screen, a Christmas bells sound effect is playing and the backgrounds
 * are shown quickly one after another == the bells are ringing on screen. :)
 */
public class ChristmasBellsApp extends BaseApp
{
    /**
     * Pass the app on to the base class
     */
    public ChristmasBellsApp(FunLabApp funLabApp)
    {
        super(funLabApp);
    }

    ////////////////
    // Members
    private BgAnimationEffect effect;


    /**
     * Load all assets that will be used for this app.
     */
    @Override
    public void LoadAssets()
    {
        // Load all Bg's, this is a very small scale animation
        AddBg( "bg0.png" );
        AddBg( "bg1.png" );
        AddBg( "bg2.png" );
        AddBg( "bg3.png" );
        // Background 0 is the resting frame shown whenever neither a press nor a shake is active.
        ShowBg( 0 );  // Simple show frame zero when not pressing

        // Create the special effect (looping background images)
        effect = new BgAnimationEffect( funLabApp, 0, 3 );
        // At 0.01 s per frame, the four bell frames flicker rapidly to look like ringing.
        effect.delayBetweenBgs = 0.01f;

        // Load the Christmas bells sound effect
        Sound bellsSound = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        // This is index 0, which is looped while pressing or shaking and stopped by StopSfx(0).
        soundEffects.add( bellsSound );
    }


    /**
     * Layout children on resize events
     */
    @Override
    public void Resize(float width, float height)
    {
        // Execute default behaviour
        super.Resize(width, height);
    }


    /**
     * OnPressStart is called when a screen was tapped down. We use it to start the Christmas bells sound and
     * animation of backgrounds.
     */
    @Override
    public void OnPressStart(Vector2 pressPos)
    {
        // When pressing the screen, start the bells!
        StopAndPlaySfx( 0, 0.1f, 0.1f, true );

        // Start the bell ringing animation
        effect.Start( -1 );
    }

    /**
     * OnPressEnd is called when the user takes his finger or mouse off the screen. Here we stop the ringing bells.
     */
    @Override
    public void OnPressEnd(Vector2 pressPos)
    {
        // After pressing, stop the bells!
        StopSfx( 0 );

        // Stop the bell ringing animation
        effect.Stop();
    }


    /**
     * When shake detection is started, we make the bells ring
     */
    @Override
    public void OnShakeStart()
    {
        // When detecting a shake, start the bells!
        StopAndPlaySfx( 0, 0.1f, 0.1f, true );

        // Start the bell ringing animation
        effect.Start( -1 );
    }

    /**
     * When shake detection is stopped, we stop the bells.
     */
    @Override
    public void OnShakeEnd()
    {
        // When the shake stops, stop the sound
        StopSfx( 0 );

        // Stop the bell ringing animation
        effect.Stop();
    }

    /**
     * This should return text that explains the use of the app
     *
     * @return Return the text that explains how this app works.
     */
    @Override
    public String GetInfoText()
    {
        return "Press the screen or shake your device to use the Christmas Bells!";
    }

    /**
     * Because we want to play the bell sound as long as the shake lasts, we don't want repeated shake actions.
     * Instead, we control the sound using the 'OnShakeStart()' and 'OnShakeEnd()' overrides. Therefore we return a
     * very large number here.
     */
    @Override
    public int GetShakeDelayMS()
    {
        // 999999 ms is about 16.7 minutes, so in practice only OnShakeStart and OnShakeEnd drive
        // the sound.
        return 999999;  // Basically turn automatic shaking off by returning a really high delay time
    }
}
