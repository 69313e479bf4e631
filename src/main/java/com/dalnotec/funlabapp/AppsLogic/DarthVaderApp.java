package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Arrays;
import java.util.List;

/**
 * The Darth Vader app shows how to use world state and has different responses to touches based on visibility of sprites
 * and multiple types of sound effects depending in some states. There is also a special button ‘Turn off’ that
 * switches the light saber off again.
 */
public class DarthVaderApp extends BaseApp
{
    /**
     * Pass the app on to the base class
     */
    public DarthVaderApp(FunLabApp funLabApp)
    {
        super(funLabApp);
    }

    ////////////////
    // Members
    boolean isOn;   // Remember whether the light saber is turned on or not.


    /**
     * Load all assets that will be used for this app.
     */
    @Override
    public void LoadAssets()
    {
        // Load backgrounds
        AddBg( "bg0.png" );
        AddBg( "bg1.png" );
        AddBg( "helmet.png" );
        // Background 1 is the off state and background 0 the on state. Index 2, the helmet, is an
        // overlay kept visible separately.
        ShowBg(1);  // Start by showing the disabled light saber background :)
        isOn = false;

        // Load a bunch of hit sounds, idle sound, on sound, swinging light saber sound and breathing sound
        Sound hit0Sound = Gdx.audio.newSound(Gdx.files.internal("hit0.wav"));
        // The order of adds fixes the sound indices used below: hits 0 to 2, idle 3, on 4, swing
        // 5, breath 6.
        soundEffects.add( hit0Sound );
        Sound hit1Sound = Gdx.audio.newSound(Gdx.files.internal("hit1.wav"));
        soundEffects.add( hit1Sound );
        Sound hit2Sound = Gdx.audio.newSound(Gdx.files.internal("hit2.wav"));
        soundEffects.add( hit2Sound );
        Sound idleSound = Gdx.audio.newSound(Gdx.files.internal("idle.wav"));
        soundEffects.add( idleSound );
        Sound onSound = Gdx.audio.newSound(Gdx.files.internal("on.wav"));
        soundEffects.add( onSound );
        Sound swingSound = Gdx.audio.newSound(Gdx.files.internal("swing.wav"));
        soundEffects.add( swingSound );
        Sound breathSound = Gdx.audio.newSound(Gdx.files.internal("breath.wav"));
        soundEffects.add( breathSound );

        // Update positions
        backgrounds.get(0).setX( 750 ); // Align background to right side of screen
        // The saber art sits at x 750, which is why OnPressEnd treats x > 650 as touching the
        // saber.
        backgrounds.get(1).setX( 750 ); // Align background to right side of screen
        backgrounds.get(2).setX( 100 ); // Align on-screen items to left side of screen
        // The helmet overlay is forced visible after the backgrounds are set up so it always
        // shows.
        backgrounds.get(2).setVisible( true );
    }


    /**
     * Layout children on resize events
     */
    @Override
    public void Resize(float width, float height)
    {
        // Put default behaviour first
        super.Resize(width, height);

        // Update positions
        backgrounds.get(0).setX( 750 ); // Align background to right side of screen
        backgrounds.get(1).setX( 750 ); // Align background to right side of screen
        backgrounds.get(2).setX( 100 ); // Align on-screen items to left side of screen
        // The helmet overlay is made visible again after the base Resize, so it shows after every
        // layout change.
        backgrounds.get(2).setVisible( true );
    }


    /**
     * Pressing the screen when the user touches the light saber turns it on. If we're already on, just play a random
     * hit sound. (the saber is shown on the right side of the screen). Pressing elsewhere plays the breathing sound.
     */
    @Override
    public void OnPressEnd(Vector2 pressPos)
    {
        // Make sure we are in the area of the lightsaber itself
        if( pressPos.x > 650.0f )
        {
            // Should we play a random 'hit' sound or just turn on the light saber?
            if( isOn == true )
            {
                // Play a random 'hit' sound because we're already on
                StopAndPlaySfx(GetRandomInt(0, 2), 0.1f, 0.25f, false);
            }
            else
            {
                // Turn the light saber on
                isOn = true;
                ShowBg(0);
                // The helmet is re-shown after ShowBg(0) so it stays on screen when the background
                // changes.
                backgrounds.get(2).setVisible( true );

                // Start looping idle sound effect
                StopAndPlaySfx(3, 0.0f, 0.0f, true);

                // Play the on sound
                StopAndPlaySfx(4, 0.0f, 0.0f, false);
            }
        }
        else
        {
            // Outside the light saber area, play the breathing sound
            StopAndPlaySfx(6, 0.0f, 0.0f, false);
        }
    }


    /**
     * Shaking only does something when the light saber is on: then the shake of the device plays the swing sound.
     */
    @Override
    public void OnShakeUpdate()
    {
        // Were we already on?
        if( isOn == false )
        {
            // Don't do anything
            return;
        }

        // Play the swing sound (just once)
        StopAndPlaySfx(5, 0.0f, 0.25f, false);
    }



    /**
     * Return a list of buttons that have to be added at the bottom of the screen. One for turning the light saber off.
     */
    @Override
    public List<String> SpecialButtonTexts()
    {
        return Arrays.asList( "Turn off" );
    }


    /**
     * Return the number of buttons we defined in SpecialButtonTexts()
     */
    @Override
    public int NumSpecialButtons()
    {
        return 1;
    }


    /**
     * The only special button is to turn the light saber off. Here we do that by setting isOn to false and making the
     * right backgrounds visible. Also, stop the idle sound from playing.
     *
     * @param i The button index that was tapped. Always 0, because we only have one special button.
     */
    @Override
    public void OnSpecialButtonPressed(int i)
    {
        // Set the state to off
        isOn = false;

        // Stop playing of idle sound
        StopSfx( 3 );

        // Update visible background
        ShowBg(1);  // Show the off state
        // The helmet is re-shown after switching to the off background so it stays on screen.
        backgrounds.get(2).setVisible( true );
    }


    /**
     * This should return text that explains the use of the app
     * @return Return the text that explains how this app works.
     */
    @Override
    public String GetInfoText()
    {
        return "Press the screen or wave your device to use the Lightsaber!";
    }


    /**
     * This app gives feedback for each action as it happens. As such, time delay between multiple shakes should be kept
     * very minimal. Therefore we return 250 for the time delay between Shake actions.
     */
    @Override
    public int GetShakeDelayMS()
    {
        // A 250 ms gap lets swing sounds follow a waving motion closely without playing every
        // frame.
        return 250;
    }


    /**
     * We don't use it but it's still there
     */
    @Override
    public void OnPressStart(Vector2 pressPos)
    {
    }
}
