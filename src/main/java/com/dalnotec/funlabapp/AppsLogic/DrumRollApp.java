package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Date;

/**
 * A drum roll: while the screen is held, the left and right drum sticks alternate hitting the drum. The higher the
 * press, the faster the roll. Pressing the top area of the screen strikes the symbal instead.
 */
public class DrumRollApp extends BaseApp
{
    /**
     * We need a public constructor that delegates the parameter to the super class constructor.
     */
    public DrumRollApp(FunLabApp funLabApp)
    {
        super(funLabApp);
    }

    ////////////////
    // Members
    private Image leftStickImage;
    private Image rightStickImage;
    private boolean leftStickDown;
    private Date lastHitTime;
    private boolean isDown;
    private SpriteBatch hudBatch;
    private OrthographicCamera hudCam;
    private Vector2 pressPos;
    private Texture sidebarTexture;
    private Texture fillbarTexture;
    private Texture drumIconTexture;
    private Texture symbalIconTexture;
    private Texture labelTexture;
    private Date lastSymbalStrike;
    private Image symbalStickImage;
    private BitmapFont font;


    /**
     * Load all assets that will be used for this app.
     */
    @Override
    public void LoadAssets()
    {
        // Initialize state
        lastHitTime = new Date();
        isDown = false;
        leftStickDown = false;  // Start with right stick down
        pressPos = Vector2.Zero;
        lastSymbalStrike = new Date();

        // Load & add simple backgrounds (all without animation)
        AddBg( "bg0.png" );

        // Load left and right stick image
        Texture stickTexture = new Texture( "gfx0.png" );
        leftStickImage = new Image( stickTexture );
        // The origin is on the right edge at mid height, so rotation pivots at the stick's grip
        // end.
        leftStickImage.setOrigin( leftStickImage.getWidth() * 1.0f, leftStickImage.getHeight() * 0.5f ); // Rotate from right side instead of left side
        leftStickImage.setPosition( -537, 750 + (funLabApp.camera.viewportHeight - 1024) * 0.5f );
        // Negative x and y scale turns the left stick 180 degrees so it points toward the drum.
        leftStickImage.setScale( -1.0f, -1.0f ); // Scale -1 to flip 180 degrees so that the stick points to the right
        leftStickImage.setRotation( -5.0f );
        funLabApp.stage.addActor( leftStickImage );
        Texture stickTexture2 = new Texture( "gfx0.png" );
        rightStickImage = new Image( stickTexture2 );
        rightStickImage.setOrigin( rightStickImage.getWidth(), rightStickImage.getHeight() * 0.5f ); // Rotate from right side instead of left side
        rightStickImage.setPosition( 527, 750 + (funLabApp.camera.viewportHeight - 1024) * 0.5f );
        rightStickImage.setScale( 1.0f, -1.0f ); // The sticks need to be scaled so that the textures are upside down.
        rightStickImage.setRotation( 5.0f );
        funLabApp.stage.addActor( rightStickImage );

        // Load stick hit and symbal sound effects
        Sound stickSound = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        Sound symbalSound = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        soundEffects.add( stickSound );
        soundEffects.add( symbalSound );

        // Create a spritebatch and camera for drawing the sidebar symbols
        font = new BitmapFont();
        hudBatch = new SpriteBatch();
        // The HUD camera works in screen pixels, separately from the stage camera, and is rebuilt
        // on Resize.
        hudCam = new OrthographicCamera( Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );

        // Prepare grey texture that will be used for sidebars
        Pixmap pixmap = new Pixmap( 4, 4, Pixmap.Format.RGBA8888 );
        pixmap.setColor( Color.LIGHT_GRAY );
        pixmap.fillRectangle( 0, 0, 4, 4 );
        sidebarTexture = new Texture( pixmap );
        pixmap.dispose();

        // Prepare red texture that will be used for the fill bar
        Pixmap pixmap2 = new Pixmap( 4, 4, Pixmap.Format.RGBA8888 );
        pixmap2.setColor( Color.RED );
        pixmap2.fillRectangle( 0, 0, 4, 4 );
        fillbarTexture = new Texture( pixmap2 );
        pixmap2.dispose();

        // Load drum and symbal icons
        drumIconTexture = new Texture( "gfx1.png" );
        symbalIconTexture = new Texture( "gfx2.png" );

        // Add large label as drawn image, centered in the top area of the screen
        labelTexture = new Texture( "gfx3.png" );
        Image labelImage = new Image( labelTexture );
        // The padding is the top 20% of the viewport, which is the cymbal area. For example, at
        // height 1024 it is 204.8, starting at y 819.2.
        float padding = funLabApp.camera.viewportHeight - funLabApp.camera.viewportHeight * 0.8f;
        // The label is centred horizontally on a 1024-wide layout (x 512) and vertically within
        // the top band.
        labelImage.setPosition( 512.0f - labelTexture.getWidth() * 0.5f, funLabApp.camera.viewportHeight * 0.8f + (padding - labelTexture.getHeight()) * 0.5f );
        funLabApp.stage.addActor( labelImage );
    }


    /**
     * Layout children on resize events
     */
    @Override
    public void Resize(float width, float height)
    {
        // Put default behaviour first
        super.Resize(width, height);

        // Update HUD coordinate system so that it matches screen pixel coordinates
        hudCam = new OrthographicCamera( width, height );
        // Translating by half the size puts the HUD origin at the bottom-left pixel instead of the
        // centre.
        hudCam.translate( width/2, height/2 );
        hudCam.update();
        hudBatch.setProjectionMatrix( hudCam.combined );
    }

    /**
     * Dispose the textures, batch and font made here; the base class disposes the sounds and background
     */
    @Override
    public void Dispose()
    {
        DisposeTexture( leftStickImage );
        DisposeTexture( rightStickImage );
        labelTexture.dispose();
        sidebarTexture.dispose();
        fillbarTexture.dispose();
        drumIconTexture.dispose();
        symbalIconTexture.dispose();
        hudBatch.dispose();
        font.dispose();
        super.Dispose();
    }


    /**
     * OnPressStart is called when a screen was tapped down. We remember that the screen is pressed and where, so
     * Update() can play the drum roll.
     */
    @Override
    public void OnPressStart( Vector2 pressPos )
    {
        // Note that the press started so we can start the animation
        isDown = true;
        // Update() reads this position every frame to decide between a drum roll and a cymbal
        // strike.
        this.pressPos = pressPos;
    }


    /**
     * OnPressEnd is called when the user takes his finger or mouse off the screen. Here we must remember that the screen
     * is not pressed anymore so that no automatic drum stick hitting is done.
     */
    @Override
    public void OnPressEnd(Vector2 pressPos)
    {
        // Indicate that the finger or mouse has been released
        isDown = false;

        // Rotate right stick down if it was in the 'elevated' state
        rightStickImage.clearActions();
        RotateToAction rightStickAction2 = new RotateToAction();
        rightStickAction2.setRotation( 5 );
        rightStickAction2.setDuration( 0.1f );
        rightStickImage.setRotation( 5.0f );

        // Rotate left stick down if it was in the 'elevated' state
        leftStickImage.clearActions();
        RotateToAction leftStickAction2 = new RotateToAction();
        leftStickAction2.setRotation( -5 );
        leftStickAction2.setDuration( 0.1f );
        leftStickImage.addAction( leftStickAction2 );
    }


    /**
     * OnPressUpdate is called every time the users press coordinates have been changed. Here we store the new position,
     * which Update() uses to choose between drum roll speed and symbal strike.
     */
    @Override
    public void OnPressUpdate( Vector2 pressPos )
    {
        // Set press pos based on parameter
        this.pressPos = pressPos;
    }


    /**
     * The update method gives us the change in time so we can do real time calculations for moving stuff around during the
     * frame.
     */
    @Override
    public void Update(float deltaInSeconds)
    {
        // Did the user press the screen?
        if( isDown == true )
        {
            // Did the user start a symbal hit?
            if( pressPos.y > funLabApp.camera.viewportHeight * 0.8f )
            {
                // Don't play the symbal sound every frame!
                float delay = 2.0f;
                // Milliseconds times 0.001 gives seconds, so a cymbal strike can happen at most
                // once every 2 s while held.
                if( ((new Date()).getTime() - lastSymbalStrike.getTime()) * 0.001f > delay )
                {
                    // Remember last symbal strike
                    lastSymbalStrike = new Date();

                    // Start symbal sound
                    StopAndPlaySfx(1, 0.1f, 0.25f, false);

                    // Excute short hit down move animations
                    rightStickImage.clearActions();
                    RotateToAction rightStickAction2 = new RotateToAction();
                    rightStickAction2.setRotation( 5 );
                    rightStickAction2.setDuration( 0.1f );
                    rightStickImage.setRotation( 5.0f );
                    leftStickImage.clearActions();
                    RotateToAction leftStickAction2 = new RotateToAction();
                    leftStickAction2.setRotation( -5.0f );
                    leftStickAction2.setDuration( 0.1f );
                    leftStickImage.addAction( leftStickAction2 );
                }
            }
            else
            {
                // The higher the press, the shorter the delay between stick hits
                if( pressPos.y == 0 ) pressPos.y = 1;  // Avoid a press position of exactly 0
                // This maps the drum area to 0..1, where y near 0 gives about 1 and y at the 80%
                // line gives 0.
                float scaledPressY = 1.0f - pressPos.y / (funLabApp.camera.viewportHeight * 0.8f);
                // Squaring the value gives delays from 0.03 s at the top of the drum area up to
                // 0.5 s at the bottom. For example, 0.5 gives 0.03 + 0.25 * 0.47 ≈ 0.148 s.
                float delay = 0.03f + scaledPressY * scaledPressY * 0.47f;

                // Time for alternating to the other stick?
                if( ((new Date()).getTime() - lastHitTime.getTime()) * 0.001f > delay )
                {
                    lastHitTime = new Date();
                    if( leftStickDown == true )
                    {
                        // Lower left stick, elevate right stick
                        leftStickDown = false; // Continue with right

                        rightStickImage.clearActions();
                        rightStickImage.setRotation( 15.0f );
                        leftStickImage.clearActions();
                        leftStickImage.setRotation( -15.0f );

                        RotateToAction leftStickAction2 = new RotateToAction();
                        leftStickAction2.setRotation(-5.0f);
                        // The stick settles back in 10% of the hit interval, so the return is
                        // always finished before the next hit.
                        leftStickAction2.setDuration( delay * 0.1f );
                        leftStickImage.addAction( leftStickAction2 );

                        // Play the drum hit sound
                        StopAndPlaySfx(0, 0.1f, 0.25f, false);
                    }
                    else
                    {
                        // Lower right stick, elevate left stick
                        leftStickDown = true; // Continue with left

                        leftStickImage.clearActions();
                        leftStickImage.setRotation( -15.0f );
                        rightStickImage.clearActions();
                        rightStickImage.setRotation( 15.0f );

                        RotateToAction rightStickAction2 = new RotateToAction();
                        rightStickAction2.setRotation(5.0f);
                        rightStickAction2.setDuration( delay * 0.1f );
                        rightStickImage.addAction( rightStickAction2 );

                        // Play the drum hit sound
                        StopAndPlaySfx(0, 0.1f, 0.25f, false);
                    }
                }
            }
        }

        // Draw HUD
        hudBatch.begin();
            // Draw sidebar for fill bar
            hudBatch.draw( sidebarTexture, 8, 8, 34, Gdx.graphics.getHeight()-16 );

            // Draw bar that shows fill rate of bar
            float scaledPressY = pressPos.y / funLabApp.camera.viewportHeight;
            // The fill is clamped to 0..1 and is full at or above the 80% cymbal line. It is empty
            // when the screen is not pressed.
            float fillRate = isDown ? (scaledPressY >= 0.8f ? 1.0f : (scaledPressY < 0.0f ? 0.0f : scaledPressY)) : 0.0f;  // Start with empty bar when button not down
            hudBatch.draw( fillbarTexture, 9, 9, 32, (Gdx.graphics.getHeight()-18) * fillRate );

            // Sidebar outline with corners for fill bar
            hudBatch.draw( sidebarTexture, 8, 8, 1, Gdx.graphics.getHeight()-16 );
            hudBatch.draw( sidebarTexture, Gdx.graphics.getWidth()-9, 8, 1, Gdx.graphics.getHeight()-16 );
            hudBatch.draw( sidebarTexture, 8, 8, Gdx.graphics.getWidth()-17, 1 );
            // This thicker line marks the 80% boundary between the drum area and the cymbal area.
            hudBatch.draw( sidebarTexture, 8, Gdx.graphics.getHeight()*0.8f, Gdx.graphics.getWidth()-17, 2 );  // Make this bar thicker
            hudBatch.draw( sidebarTexture, 8, Gdx.graphics.getHeight()-9, Gdx.graphics.getWidth()-17, 1 );

            // Draw drum icon
            hudBatch.draw( drumIconTexture, 9, Gdx.graphics.getHeight()*0.4f, 32, 32 );

            // Draw symbal icon
            hudBatch.draw( symbalIconTexture, 9, Gdx.graphics.getHeight()*0.9f, 32, 32 );
        hudBatch.end();
    }



    /**
     * The drum roll app gives direct feedback to the drum strikes (to keep the rhythm going) so there is no need for
     * delays between the presses.
     */
    @Override
    public int GetPressDelayMS()
    {
        // For this app, don't require a delay between the presses.
        return 0;
    }


    /**
     * This should return text that explains the use of the app
     *
     * @return Return the text that explains how this app works.
     */
    @Override
    public String GetInfoText()
    {
        // The on-screen label image already explains the controls, so the info text is empty.
        return "";  // No need to give a short info text if the info is displayed by the app itself directly on screen.
    }
}
