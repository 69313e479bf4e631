package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

/**
 * This application demonstrates how to emulate the popping of a Champagne bottle by using a sound effect,
 * a little ‘flying out cork’ simulation and a splash.
 */
public class ChampagneApp extends BaseApp
{
    /**
     * Pass the app on to the base class
     */
    public ChampagneApp(FunLabApp funLabApp)
    {
        super(funLabApp);
    }

    ////////////////
    // Members
    private Image splashImage;
    private Image corkImage;



    /**
     * Load all assets that will be used for this app.
     */
    @Override
    public void LoadAssets()
    {
        // Load the splash image
        Texture splashTexture = new Texture( "gfx1.png" );
        splashImage = new Image( splashTexture );
        // The origin sits at 10% of the width and height, so the splash grows out from near its
        // lower-left corner rather than from the centre.
        splashImage.setOrigin( splashImage.getWidth() * 0.1f, splashImage.getHeight() * 0.1f ); // Scale from near the corner instead of center of image
        splashImage.setVisible( false );  // Default is invisible
        funLabApp.stage.addActor( splashImage );

        // Load the cork image
        Texture corkTexture = new Texture( "gfx0.png" );
        corkImage = new Image( corkTexture );
        corkImage.setOrigin( corkImage.getWidth() * 0.1f, corkImage.getHeight() * 0.1f ); // Scale from near the corner instead of center of image
        funLabApp.stage.addActor( corkImage );
        corkImage.setVisible( true ); // This one should start out being visible

        // Load the background
        AddBg( "bg0.png" );

        // Load the champagne sound
        Sound champagneSound = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        // This is index 0, which OnPressEnd plays through StopAndPlaySfx(0, ...).
        soundEffects.add( champagneSound );
    }


    /**
     * Resize sub-Images when the window size changes
     */
    @Override
    public void Resize(float width, float height)
    {
        // Put default behaviour first
        super.Resize(width, height);

        // Update the cork and splash sprite positions
        corkImage.setPosition( 679, 582 + (funLabApp.camera.viewportHeight - 1024) * 0.5f );
        // The term (viewportHeight - 1024) * 0.5 keeps a layout made for a 1024-high screen
        // vertically centred. For example, a viewport of 1200 shifts the sprite up by 88.
        splashImage.setPosition( 714, 552 + (funLabApp.camera.viewportHeight - 1024) * 0.5f );
    }


    /**
     * OnPressEnd is called when a screen was tapped down and then released. We use it to pop the Champagne bottle by
     * playing a sound effect, moving the cork sprite (that is visible at first) off screen and scaling + fading the
     * splash sprite.
     */
    @Override
    public void OnPressEnd(Vector2 pressPos)
    {
        // When pressing the screen, we pop up that valuable Champagne bottle!
        StopAndPlaySfx( 0, 0.1f, 0.25f, false );

        // Move the cork out of the bottle
        corkImage.clearActions();
        // Clearing the actions first stops a still-running sequence from firing its reset late.
        // Resetting the position lets a new press start the cork from inside the bottle even in
        // mid-flight.
        corkImage.setPosition( 679, 582 + (funLabApp.camera.viewportHeight - 1024) * 0.5f );
        SequenceAction corkAction = new SequenceAction();
        // The target y is read after the reset above, so the cork always rises 250 above its
        // resting spot while moving to x 1024 in 0.3 s.
        corkAction.addAction( Actions.moveTo( 1024.0f, corkImage.getY() + 250.0f, 0.3f ) );  // Duration of popping moment
        corkAction.addAction( Actions.delay( 1.0f ) ); // Wait a full second
        // This runs after 0.3 + 1.0 = 1.3 s and puts the cork back so it is visible in the bottle
        // for the next pop.
        RunnableAction resetCorkAction = new RunnableAction();
        resetCorkAction.setRunnable( new Runnable() {
            @Override
            public void run() {
                corkImage.setPosition( 679, 582 + (funLabApp.camera.viewportHeight - 1024) * 0.5f );
            }
        }
        );
        corkAction.addAction( resetCorkAction );
        corkImage.addAction( corkAction );


        // Show a splash effect by scaling up the splashImage and then fading it out
        splashImage.clearActions();
        splashImage.setPosition( 714, 552 + (funLabApp.camera.viewportHeight - 1024) * 0.5f );
        // Starting from scale 0 lets the scaleTo below grow the splash from nothing to full size.
        splashImage.setScale(0);
        // fadeOut leaves alpha at 0, so without this reset every splash after the first would stay
        // invisible.
        splashImage.setColor( 1.0f, 1.0f, 1.0f, 1.0f ); // Reset color
        splashImage.setVisible( true ); // Set it to visible (we turn it of again as last action)
        SequenceAction splashAction = new SequenceAction();
        ParallelAction updateSplashAction = new ParallelAction();
        updateSplashAction.addAction( Actions.scaleTo(1.0f, 1.0f, 0.3f ) ); // Update in duration of popping moment
        splashAction.addAction( updateSplashAction );
        splashAction.addAction( Actions.fadeOut( 0.1f ) );   // Use very short time to fade out
        RunnableAction hideSplashAction = new RunnableAction();
        hideSplashAction.setRunnable( new Runnable() {
            @Override
            public void run() {
                // This hides the splash only after the 0.3 s growth and the 0.1 s fade have
                // finished.
                splashImage.setVisible( false );
            }
        }
        );
        splashAction.addAction( hideSplashAction );
        splashImage.addAction( splashAction );
    }


    /**
     * When the user presses the screen at the start of the press, we do nothing.
     */
    @Override
    public void OnPressStart(Vector2 pressPos)
    {
        // Do nothing
    }

    /**
     * This should return text that explains the use of the app
     * @return Return the text that explains how this app works.
     */
    @Override
    public String GetInfoText()
    {
        return "Press the screen to pop the Champagne!";
    }
}
