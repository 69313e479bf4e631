/*
 * Shotgun toy with an eight-shell magazine. Each press release with shells left plays the shot
 * sound, flashes a muzzle image for 0.1 seconds and counts down the label in the top-left. Once
 * the count reaches zero, a release plays the third sound instead. The single Reload special
 * button refills the magazine to 8 and resets the label colour. Sound indices follow LoadAssets: 0
 * on a shot, 1 on reload and 2 on an empty press.
 */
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

public class ShotgunApp extends BaseApp {

	public ShotgunApp(FunLabApp _app) {
		super(_app);
	}
	
	private Image effectImage;
	private Image bulletImage;
	/**
	 * Shells left: set to 8 in LoadAssets and on reload, and decremented per shot. It never goes
	 * below 0, because empty presses return before the decrement.
	 */
	private int numBulletsLeft;
	private BitmapFont numBulletsLeftFont;
	private Label numBulletsLeftLabel;

	@Override
	public void LoadAssets() {
		AddBg("bg0.png");
		
		Sound sfx0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		Sound sfx1 = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
		Sound sfx2 = Gdx.audio.newSound(Gdx.files.internal("sfx2.wav"));
		soundEffects.add(sfx0);
		soundEffects.add(sfx1);
		soundEffects.add(sfx2);

		Texture effectTex = new Texture("gfx0.png");
		effectImage = new Image(effectTex);
		// Origin on the left edge at half height, so scaling grows the flash rightward and a
		// negative y scale flips it about its middle.
		effectImage.setOrigin(0, effectImage.getHeight()*0.5f);
		// x is 122 + 714 = 836; y centres 1024-unit-tall art in the viewport and adds 502, e.g. a
		// 768 viewport gives -128 + 502 = 374.
		effectImage.setPosition(122 + 714, (funLabApp.camera.viewportHeight-1024) * 0.5f+502);
		effectImage.setVisible(false);
		funLabApp.stage.addActor(effectImage);
		
		Texture bulletTex = new Texture("gfx1.png");
		bulletImage = new Image(bulletTex);
		bulletImage.setOrigin(0, 0);
		bulletImage.setPosition(16, funLabApp.camera.viewportHeight-60);
		bulletImage.setScale(0.3f);
		bulletImage.setVisible(true);
		funLabApp.stage.addActor(bulletImage);
		
		numBulletsLeftFont = new BitmapFont(Gdx.files.internal("HelveticaNeueBold.fnt"), Gdx.files.internal("HelveticaNeueBold.png"), false);
		Label.LabelStyle numBulletsStyle = new Label.LabelStyle();
		numBulletsStyle.font = numBulletsLeftFont;
		numBulletsStyle.fontColor = Color.BLACK;
		
		numBulletsLeft = 8;
		numBulletsLeftLabel = new Label(Integer.toString(numBulletsLeft) + "x", numBulletsStyle);
		numBulletsLeftLabel.setPosition(bulletImage.getX() + 18, bulletImage.getY()-4);
		// Scales the font by camera units per screen pixel so the text keeps its size in camera
		// space, e.g. a 1024-wide camera on a 2048-pixel-wide screen gives 0.5.
		numBulletsLeftLabel.setFontScale(funLabApp.camera.viewportWidth / Gdx.graphics.getWidth(), funLabApp.camera.viewportHeight / Gdx.graphics.getHeight());
		funLabApp.stage.addActor(numBulletsLeftLabel);
	}

	@Override
	public void Dispose() {
		// Releases the textures held by both images and the font before the base class disposes
		// the rest.
		DisposeTexture(effectImage);
		DisposeTexture(bulletImage);
		numBulletsLeftFont.dispose();
		super.Dispose();
	}

	@Override
	public void Resize(float width, float height) {
		super.Resize(width, height);
	}
	
	@Override
	public void OnPressStart(Vector2 pos) {

	}
	
	@Override
	public void OnPressEnd(Vector2 pos) {

		// Stops any reload sound still playing before the shot or empty sound.
		StopSfx(1);
		
		if (numBulletsLeft <= 0) {
			StopAndPlaySfx(2, 0.2f, 0.3f, false);
			return;
		}
		
		StopAndPlaySfx(0, 0.2f, 0.3f, false);
		
		effectImage.setVisible(true);
		float scale = GetRandomFloat(0.8f, 1.4f);
		// A random size of 0.8 to 1.4 and a coin flip on the sign of the y scale vary each flash.
		effectImage.setScale(scale, GetRandomInt(0, 1) == 0 ? scale : -scale);
		// Drops the previous shot's hide sequence so it cannot hide this new flash early.
		effectImage.clearActions();		
		SequenceAction sequence = new SequenceAction();
		sequence.addAction(Actions.delay(0.1f));
		RunnableAction disableAction = new RunnableAction();
		disableAction.setRunnable(new Runnable(){ @Override public void run() { effectImage.setVisible(false); }});
		sequence.addAction(disableAction);
		effectImage.addAction(sequence);
		
		numBulletsLeft--;
		numBulletsLeftLabel.setText(Integer.toString(numBulletsLeft) + "x");
		// The colour returns to black on every shot and turns red only when the last shell is
		// used.
		numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
		if (numBulletsLeft <= 0) {
			numBulletsLeftLabel.getStyle().fontColor = Color.RED;
		}
		
	}

	@Override
	public String GetInfoText() {
		return "Press the screen to shoot the Shotgun!";
	}
	
	@Override
	public int GetPressDelayMS() {
		// Returns 100 ms while shells remain and 500 ms once the magazine is empty.
		if (numBulletsLeft > 0) {
			return 100;
		} else {
			return 500;
		}
	}
	
	@Override
	public int NumSpecialButtons() {
		return 1;
	}
	
	@Override
	public List<String> SpecialButtonTexts() {
		return Arrays.asList("Reload");
	}
	
	@Override
	public void OnSpecialButtonPressed(int btn) {
		StopAndPlaySfx(1, 0.2f, 0.3f, false);
		// Reload is allowed at any count and always refills to 8.
		numBulletsLeft = 8;
		numBulletsLeftLabel.setText(Integer.toString(numBulletsLeft) + "x");
		numBulletsLeftLabel.getStyle().fontColor = Color.BLACK;
	}

}
