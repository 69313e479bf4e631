/*
 * Submachine-gun toy with a 30-round magazine. Each press update, spaced by GetPressDelayMS, fires
 * one shot: it plays sound 0, shows a randomly scaled muzzle flash and lowers the count shown in
 * the label. With no rounds left, it plays sound 2 instead. The Reload special button refills the
 * magazine to 30 and restores the black text, and releasing the screen hides the flash.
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

public class ThompsonApp extends BaseApp
{
    private Image effectImage;
    private Image bulletImage;
    
    private Label numBulletsLeftLabel;
    private BitmapFont numBulletsLeftFont;
    /**
     * Rounds left, kept between 0 and 30 by OnPressUpdate and OnSpecialButtonPressed.
     */
    private int numBulletsLeft;
    
    public ThompsonApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets()  {
        AddBg("bg0.png");

        Sound tmpSfx;
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(tmpSfx);
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
        soundEffects.add(tmpSfx);
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("sfx2.wav"));
        soundEffects.add(tmpSfx);
        
        Texture tex = new Texture("gfx0.png");
        effectImage = new Image(tex);
        // Origin at the middle of the left edge, so a negative y scale mirrors the flash about its
        // horizontal centre line.
        effectImage.setOrigin(0.0f, effectImage.getHeight() * 0.5f);
        // Positioned relative to a 1024-high background centred vertically in the viewport.
        effectImage.setPosition(832.0f, (funLabApp.camera.viewportHeight - 1024.0f) * 0.5f + 511.0f);
        effectImage.setVisible(false);
        funLabApp.stage.addActor(effectImage);
        
        tex = new Texture("gfx1.png");
        bulletImage = new Image(tex);
        bulletImage.setOrigin(0.0f, 0.0f);
        bulletImage.setPosition(16.0f, funLabApp.camera.viewportHeight - 60.0f);
        bulletImage.setScale(0.3f);
        bulletImage.setVisible(true);
        funLabApp.stage.addActor(bulletImage);
        
        numBulletsLeftFont = new BitmapFont(Gdx.files.internal("HelveticaNeueBold.fnt"), Gdx.files.internal("HelveticaNeueBold.png"), false);
        Label.LabelStyle tmpLabelStyle = new Label.LabelStyle();
        tmpLabelStyle.font = numBulletsLeftFont;
        tmpLabelStyle.fontColor = Color.BLACK;
        
        numBulletsLeft = 30;
        
        numBulletsLeftLabel = new Label(Integer.toString(numBulletsLeft) + "x", tmpLabelStyle);
        numBulletsLeftLabel.setPosition(bulletImage.getX() + 18.0f, bulletImage.getY() - 4.0f);
        // Scales the label by viewport size over screen size: a 1024-wide viewport on a
        // 2048-pixel-wide screen gives 0.5.
        numBulletsLeftLabel.setFontScale(funLabApp.camera.viewportWidth / Gdx.graphics.getWidth(), funLabApp.camera.viewportHeight / Gdx.graphics.getHeight());
        funLabApp.stage.addActor(numBulletsLeftLabel);
    }

    @Override
    public void Dispose() {
        DisposeTexture(effectImage);
        DisposeTexture(bulletImage);
        numBulletsLeftFont.dispose();
        super.Dispose();
    }

    @Override
    public void Resize(float width, float height)
    {
        super.Resize(width, height);
    }
    
    @Override
    public void OnPressEnd(Vector2 value) {
        effectImage.setVisible(false);
    }

    @Override
    public void OnPressUpdate(Vector2 value) {
        // Empty magazine: plays sound 2 and fires nothing until Reload is pressed.
        if (numBulletsLeft <= 0)
        {
            StopAndPlaySfx(2, 0.2f, 0.3f, false);
            return;
        }
        
        StopAndPlaySfx(0, 0.2f, 0.3f, false);
        
        effectImage.setVisible(true);
        final float randomScale = GetRandomFloat(0.8f, 1.5f);
        // The y scale is negated whenever GetRandomInt returns anything other than 0, so flashes
        // vary in both size and orientation.
        effectImage.setScale(randomScale, GetRandomInt(0, 1) == 0 ? randomScale : -randomScale);
        
        numBulletsLeft -= 1;
        numBulletsLeftLabel.setText(Integer.toString(numBulletsLeft) + "x");
        // This style object belongs to the label, so the colour is set back to black on each shot.
        numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
        
        // After the last round, for example going from 1 left to 0, the flash is hidden at once
        // and the label shows 0x in red.
        if (numBulletsLeft <= 0)
        {
            effectImage.setVisible(false);
            numBulletsLeftLabel.getStyle().fontColor = Color.RED;
        }
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to shoot the Thompson Gun!";
    }

    @Override
    public int GetPressDelayMS() {
        // Shots are 50 ms apart; while empty, the clicks are 500 ms apart.
        return numBulletsLeft > 0 ? 50 : 500;
    }
    
    @Override
    public int NumSpecialButtons() {
        return 1;
    }
    
    @Override
    public List<String> SpecialButtonTexts() {
        return Arrays.asList("Reload");
    }
    
    /**
     * Refills regardless of buttonIdx, since this app has a single special button.
     */
    @Override
    public void OnSpecialButtonPressed(int buttonIdx) {
        StopAndPlaySfx(1, 0.2f, 0.3f, false);
        numBulletsLeft = 30;
        numBulletsLeftLabel.setText(Integer.toString(numBulletsLeft) + "x");
        numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
    }
    
    @Override
    public void OnPressStart(Vector2 value) {
        
    }
}
