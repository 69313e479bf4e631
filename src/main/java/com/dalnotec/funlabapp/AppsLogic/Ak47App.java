/*
 * Runs a rifle toy with a 30-round magazine. While the screen is held, each press update plays the
 * shot sound with random volume and pitch, shows a randomly scaled muzzle flash and counts down
 * the on-screen counter. When the counter reaches zero, the counter turns red, presses play the
 * empty sound and the press delay rises. The Reload button refills the magazine. numBulletsLeft is
 * shared by the press handler, GetPressDelayMS and reload. LoadAssets must run before any press
 * callback, because those callbacks use the images and label it creates.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Arrays;
import java.util.List;

public class Ak47App extends BaseApp
{
    /**
     * Stays between 0 and 30: it is set to 30 on load and reload, and is decremented only when it
     * is above zero.
     */
    private int numBulletsLeft;
    private Image effectImage, bulletImage;
    private BitmapFont numBulletsLeftFont;
    private Label numBulletsLeftLabel;

    public Ak47App(FunLabApp funLabApp)
    {
        super(funLabApp);
    }

    @Override
    public void LoadAssets()
    {
        // app image
        AddBg("bg0.png");

        // load our sfx
        Sound shot = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        // The order the sounds are added fixes their indices: 0 is the shot, 1 is the reload, 2 is
        // the empty click.
        Sound reload = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        Sound empty  = Gdx.audio.newSound(Gdx.files.internal("sfx2.wav"));
        soundEffects.add(shot);
        soundEffects.add(reload);
        soundEffects.add(empty);

        // create and setup the muzzle effect
        Texture tex = new Texture("gfx0.png");
        effectImage = new Image(tex);
        // With the origin at the left edge and vertical middle, scaling stretches the flash
        // rightward, and a negative y scale mirrors it about the muzzle line.
        effectImage.setOrigin(0, effectImage.getHeight() * 0.5f);
        // y is relative to the 1024 high centred area
        effectImage.setPosition(830, (funLabApp.camera.viewportHeight - 1024) * 0.5f + 518);
        effectImage.setVisible(false);
        funLabApp.stage.addActor(effectImage);

        // create and setup the bullet image
        tex = new Texture("gfx1.png");
        bulletImage = new Image(tex);
        bulletImage.setOrigin(0, 0);
        // Placed 60 units below the top of the viewport; Resize does not move it again.
        bulletImage.setPosition(16, funLabApp.camera.viewportHeight - 60);
        bulletImage.setScale(0.3f);
        bulletImage.setVisible(true);
        funLabApp.stage.addActor(bulletImage);

        // counter font
        numBulletsLeftFont = new BitmapFont(Gdx.files.internal("HelveticaNeueBold.fnt"), Gdx.files.internal("HelveticaNeueBold.png"), false);

        // number of bullets text
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = numBulletsLeftFont;
        labelStyle.fontColor = Color.BLACK;
        numBulletsLeft = 30;
        numBulletsLeftLabel = new Label(Integer.toString(numBulletsLeft) + "x", labelStyle);
        numBulletsLeftLabel.setPosition(bulletImage.getX() + 18, bulletImage.getY() - 4);
        // The scale is viewport size over window pixels, so a 720-wide viewport on a 1440-pixel
        // window gives 0.5 on x.
        numBulletsLeftLabel.setFontScale(funLabApp.camera.viewportWidth/ Gdx.graphics.getWidth(), funLabApp.camera.viewportHeight/ Gdx.graphics.getHeight());
        funLabApp.stage.addActor(numBulletsLeftLabel);
    }

    @Override
    public void Resize(float screenWidth, float screenHeight)
    {
        super.Resize(screenWidth, screenHeight);
    }

    @Override
    public void OnPressStart(Vector2 normalisedPosition)
    {
        // noop
    }

    @Override
    public void OnPressEnd(Vector2 normalisedPosition)
    {
        // effect done till next press
        effectImage.setVisible(false);
    }

    @Override
    public void OnPressUpdate(Vector2 normalisedPosition)
    {
        // out of bullets, play the empty sound
        if (numBulletsLeft <= 0)
        {
            // With an empty magazine no flash is shown and the counter is left unchanged.
            StopAndPlaySfx(2, 0.2f, 0.3f, false);
        }
        else
        {
            // play sound
            StopAndPlaySfx(0, 0.2f, 0.3f, false);

            // show the effect
            effectImage.setVisible(true);

            // randomise it's scale
            float scale = GetRandomFloat(0.8f, 1.5f);
            // Flips y half the time; a scale of 1.2 gives either (1.2, 1.2) or (1.2, -1.2).
            effectImage.setScale(scale, GetRandomInt(0, 1) == 0 ? scale : -scale);

            // subtract by one bullets fired
            numBulletsLeft--;
            numBulletsLeftLabel.setText(Integer.toString(numBulletsLeft) + "x");
            numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
            if (numBulletsLeft <= 0)
            {
                // effect done already
                effectImage.setVisible(false);
                // The last round hides the flash at once, and the red counter stays until Reload
                // sets it back to black.
                numBulletsLeftLabel.getStyle().fontColor = Color.RED;
            }
        }
    }

    @Override
    public int GetPressDelayMS()
    {
        // if empty longer press delay
        if (numBulletsLeft > 0)
            return 100;
        else
            return 500;
    }

    @Override
    public List<String> SpecialButtonTexts()
    {
        // Has one entry, to match the 1 returned by NumSpecialButtons.
        return Arrays.asList("Reload");
    }

    @Override
    public void OnSpecialButtonPressed(int buttonIndex)
    {
        // play sound
        StopAndPlaySfx(1, 0.2f, 0.3f, false);
        // reset bullets
        numBulletsLeft = 30;
        numBulletsLeftLabel.setText(Integer.toString(numBulletsLeft) + "x");
        numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
    }

    @Override
    public String GetInfoText() { return "Press the screen to shoot the AK-47!"; }
    @Override
    public int NumSpecialButtons() { return 1; }
}
