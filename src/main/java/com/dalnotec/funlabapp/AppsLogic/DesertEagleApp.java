package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Arrays;
import java.util.List;

/**
 * This demonstrates how to do a pretty typical firing simulation in which there are restrictions on the shooting.
 * You need to reload your gun when you run out of bullets, using the Reload button.
 */
public class DesertEagleApp extends BaseApp
{
    /**
     * Pass the app on to the base class
     */
    public DesertEagleApp(FunLabApp funLabApp)
    {
        super(funLabApp);
    }

    ////////////////
    // Members
    private Image effectImage;
    private Image bulletImage;
    private Label numBulletsLeftLabel;
    private BitmapFont numBulletsLeftFont;
    private int numBulletsLeft;


    /**
     * Load all assets that will be used for this app.
     */
    @Override
    public void LoadAssets()
    {
        // Load the initial back ground
        AddBg( "bg0.png" );

        // Load sfx's
        Sound shotSound = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        Sound reloadSound = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        Sound emptySound = Gdx.audio.newSound(Gdx.files.internal("sfx2.wav"));
        // The order of adds fixes the indices: 0 shot, 1 reload, 2 empty click.
        soundEffects.add( shotSound );
        soundEffects.add( reloadSound );
        soundEffects.add( emptySound );

        // Load the shooting effect image and add it to the stage
        Texture effectTexture = new Texture( "gfx0.png" );
        effectImage = new Image( effectTexture );
        // The origin is on the left edge at mid height, so scaling and flipping keep the flash
        // anchored at the muzzle.
        effectImage.setOrigin( 0.0f, effectImage.getHeight() * 0.5f );
        effectImage.setPosition( 806, 615 + (funLabApp.camera.viewportHeight - 1024) * 0.5f );
        effectImage.setVisible( false );
        funLabApp.stage.addActor( effectImage );

        // Load the bullet image, position at left-top and add to the stage
        Texture bulletTexture = new Texture( "gfx1.png" );
        bulletImage = new Image( bulletTexture );
        bulletImage.setOrigin( 0.0f, 0.0f );
        // This places the bullet icon 16 in from the left and 60 below the top of the viewport.
        bulletImage.setPosition( 16, funLabApp.camera.viewportHeight  - 60 );
        bulletImage.setScale( 0.3f );
        bulletImage.setVisible( true );
        funLabApp.stage.addActor( bulletImage );


        // Add a label that will display the number of bullets left
        numBulletsLeftFont = new BitmapFont(Gdx.files.internal("HelveticaNeueBold.fnt"), Gdx.files.internal("HelveticaNeueBold.png"), false);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = numBulletsLeftFont;
        labelStyle.fontColor = Color.BLACK;
        numBulletsLeft = 8;
        numBulletsLeftLabel = new Label( Integer.toString(numBulletsLeft) + "x", labelStyle );
        // The count label sits just right of and slightly below the bullet icon.
        numBulletsLeftLabel.setPosition( bulletImage.getX() + 18, bulletImage.getY() - 4 );
        // Text scale is the ratio of viewport size to screen pixels, so the label keeps the same
        // size relative to the layout on any screen.
        numBulletsLeftLabel.setFontScale( funLabApp.camera.viewportWidth / Gdx.graphics.getWidth(), funLabApp.camera.viewportHeight / Gdx.graphics.getHeight() );
        funLabApp.stage.addActor( numBulletsLeftLabel );
    }


    /**
     * Layout children on resize events
     */
    @Override
    public void Resize(float width, float height)
    {
        // Put default behaviour first
        super.Resize(width, height);
    }


    /**
     * Fires a shot: plays the sound, shows the muzzle flash briefly and uses up a bullet.
     */
    @Override
    public void OnPressEnd(Vector2 pressPos)
    {
        // Are there still bullets in the gun?
        if( numBulletsLeft <= 0 )
        {
            // When out of bullets, play the empty sound effect
            StopAndPlaySfx(2, 0.2f, 0.3f, false);
            // With no bullets left, only the empty click plays and the count is not decremented
            // further.
            return;
        }

        // Fire in the hole! Take care of the 'bang' noise
        StopAndPlaySfx(0, 0.2f, 0.3f, false);

        // Show the flash effect
        effectImage.setVisible( true );
        // A scale factor from 1.2 to 2.0. A negative y scale mirrors the flash vertically for
        // variety.
        float scale = GetRandomFloat( 1.2f, 2.0f );
        effectImage.setScale( scale, GetRandomInt(0,1) == 0 ? scale : -scale ); // Random size, randomly flipped
        // Clearing the actions stops a previous shot's pending hide from cutting a new flash short
        // during rapid fire.
        effectImage.clearActions();
        SequenceAction flashAction = new SequenceAction();
        flashAction.addAction( Actions.delay(0.1f) );
        RunnableAction hideAfterFlash = new RunnableAction();
        hideAfterFlash.setRunnable( new Runnable() {
                @Override
                public void run() {
                    effectImage.setVisible( false );
                }
            }
        );
        flashAction.addAction( hideAfterFlash );
        effectImage.addAction( flashAction );

        // Mark ammo as being used up
        numBulletsLeft = numBulletsLeft - 1;
        numBulletsLeftLabel.setText( Integer.toString(numBulletsLeft) + "x" );
        // The colour is reset to black each shot and turns red only when the count reaches 0.
        numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
        if( numBulletsLeft <= 0 )
        {
            numBulletsLeftLabel.getStyle().fontColor = Color.RED;
        }
    }




    /**
     * Because it's an auto-firing gun, we need a short delay in between adding fire actions.
     */
    @Override
    public int GetPressDelayMS()
    {
        // Short delay while there are bullets, longer when the gun is empty
        if( numBulletsLeft > 0 )
        {
            // A 100 ms gap gives rapid auto-fire, and a 500 ms gap slows the empty clicks once the
            // gun is empty.
            return 100;
        }
        else
        {
            return 500;
        }
    }


    /**
     * We don't use it but it's still there
     */
    @Override
    public void OnPressUpdate(Vector2 pressPos)
    {
    }


    /**
     * We specify that there is a Reload button by returning the text for it, that is it's label.
     */
    @Override
    public List<String> SpecialButtonTexts()
    {
        return Arrays.asList( "Reload" );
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
     * The reload button will reset the bullets left to 8 (and update the label) and play a sound effect.
     *
     * @param i The button index that was tapped. Always 0, because we only have one special button.
     */
    @Override
    public void OnSpecialButtonPressed(int i)
    {
        // Play the reload sound
        StopAndPlaySfx(1, 0.2f, 0.3f, false);

        // Set number of bullets to the max
        numBulletsLeft = 8;  // Reload will place 8 bullets in the gun :)
        // Reloading refills to 8 and clears the red empty-state colour.
        numBulletsLeftLabel.setText( Integer.toString(numBulletsLeft) + "x" );
        numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
    }


    /**
     * This should return text that explains the use of the app
     * @return Return the text that explains how this app works.
     */
    @Override
    public String GetInfoText()
    {
        return "Press the screen to shoot the Desert Eagle!";
    }


    /**
     * We don't use it but it's still there
     */
    @Override
    public void OnPressStart(Vector2 pressPos)
    {
    }
}
