/*
 * Simulates a rifle with a 30-round magazine whose count is shown as a label on the stage. While a
 * press lasts, each OnPressUpdate fires one round: it plays sound 0, shows the effect image at a
 * random size and flip, and decrements numBulletsLeft. When the count is at zero, it plays sound 2
 * instead and the label turns red. The "Reload" special button plays sound 1 and refills the count
 * to 30. GetPressDelayMS reads the same counter, returning 50 ms while rounds remain and 500 ms
 * once the magazine is empty.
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

public class M4A1App extends BaseApp {

    private int numBulletsLeft;
    private BitmapFont numBulletsLeftFont;
    private Label numBulletsLeftLabel;
    private Image effectImage;
    private Image bulletImage;

    public M4A1App(FunLabApp pApp) {
        super(pApp);
    }

    @Override
    public void LoadAssets() {

        // Create bg images
        AddBg("bg0.png");

        // Create sounds/music
        Sound sound0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        Sound sound1 = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        Sound sound2 = Gdx.audio.newSound(Gdx.files.internal("sfx2.wav"));

        soundEffects.add(sound0);
        soundEffects.add(sound1);
        soundEffects.add(sound2);

        // Create animation
        Texture tex0 = new Texture("gfx0.png");
        effectImage = new Image(tex0);
        // The origin is at the left edge and vertical middle, so random scaling in OnPressUpdate
        // grows to the right and a negative y scale mirrors the image around its midline.
        effectImage.setOrigin(0, effectImage.getHeight()*0.5f);
        // The y is measured against a 1024-high reference centred in the viewport: a
        // viewportHeight of 1024 gives 500, and 768 gives 372.
        effectImage.setPosition(868, (funLabApp.camera.viewportHeight - 1024.0f)*0.5f + 500f);
        effectImage.setVisible(false);
        funLabApp.stage.addActor(effectImage);

        // Bullet indicator
        Texture tex1 = new Texture("gfx1.png");
        bulletImage = new Image(tex1);
        bulletImage.setOrigin(0, 0);
        bulletImage.setPosition(16, funLabApp.camera.viewportHeight - 60);
        bulletImage.setScale(0.3f);
        bulletImage.setVisible(true);
        funLabApp.stage.addActor(bulletImage);

        // Bullet label
        numBulletsLeftFont = new BitmapFont(
                Gdx.files.internal("HelveticaNeueBold.fnt"),
                Gdx.files.internal("HelveticaNeueBold.png"), false);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = numBulletsLeftFont;
        style.fontColor = Color.BLACK;

        numBulletsLeft = 30;
        numBulletsLeftLabel = new Label(Integer.toString(numBulletsLeft)+"x", style);
        numBulletsLeftLabel.setPosition(bulletImage.getX()+18, bulletImage.getY() - 4);
        // Scales the font by viewport units per screen pixel on each axis, converting the font's
        // pixel size into camera units; for example, a 1024-wide viewport on a 2048-pixel-wide
        // screen gives 0.5 horizontally.
        numBulletsLeftLabel.setFontScale((funLabApp.camera.viewportWidth / Gdx.graphics.getWidth()), (funLabApp.camera.viewportHeight / Gdx.graphics.getHeight()));
        funLabApp.stage.addActor(numBulletsLeftLabel);
    }

    @Override
    public void Resize(float pWidth, float pHeight) {
        super.Resize(pWidth, pHeight);
    }

    @Override
    public void OnPressStart(Vector2 pScreenPos) {

    }

    @Override
    public void OnPressUpdate(Vector2 pScreenPos) {
        if (numBulletsLeft <= 0) {
            StopAndPlaySfx(2, 0.2f, 0.3f, false);
            return;
        }

        StopAndPlaySfx(0, 0.2f, 0.3f, false);

        // Play animation
        effectImage.setVisible(true);
        float s = GetRandomFloat(0.8f, 1.5f);
        // Uses one random scale between 0.8 and 1.5 on both axes, and negates the y scale when
        // GetRandomInt returns something other than 0, which flips the image.
        effectImage.setScale(s, GetRandomInt(0, 1) == 0 ? s : -s);

        // Bullet count text
        numBulletsLeft--;
        numBulletsLeftLabel.setText(Integer.toString(numBulletsLeft)+"x");
        // The color lives on the label's style object, so each shot sets it back to black in case
        // an earlier empty state left it red.
        numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;

        // The round just fired was the last one, so the image is hidden now; later updates take
        // the empty branch and never show it again.
        if (numBulletsLeft <= 0) {
            effectImage.setVisible(false);
            numBulletsLeftLabel.getStyle().fontColor = Color.RED;
        }
    }

    @Override
    public void OnPressEnd(Vector2 pScreenPos) {
        effectImage.setVisible(false);
    }

    @Override
    public List<String> SpecialButtonTexts() {
        return Arrays.asList("Reload");
    }

    @Override
    public void OnSpecialButtonPressed(int pIndex) {
        // Reload works at any time, even mid-magazine, and the remaining count is simply
        // overwritten with 30.
        StopAndPlaySfx(1, 0.2f, 0.3f, false);

        // Reset ammo
        numBulletsLeft = 30;
        numBulletsLeftLabel.setText(Integer.toString(numBulletsLeft)+"x");
        numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to shoot the M4A1!";
    }

    @Override
    public int GetPressDelayMS() {

        if (numBulletsLeft > 0) {
            return 50;
        }

        return 500;
    }

    @Override
    public int NumSpecialButtons() {
        return 1;
    }
}
