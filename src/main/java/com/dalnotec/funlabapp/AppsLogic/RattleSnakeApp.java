/*
 * Rattlesnake toy: each shake update starts a ring effect and plays the first sound. Holding a
 * press plays the second sound until release, and each press update shows "Sssss!" text at the
 * touch point.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.Effects.TextEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class RattleSnakeApp extends BaseApp {

	public RattleSnakeApp(FunLabApp _app) {
		super(_app);
	}
	
	private RingEffect effect;
	private TextEffect textEffect;

	@Override
	public void OnShakeUpdate() {
		effect.Start(10);
		StopAndPlaySfx(0, 0.1f, 0.15f, false);
	}

	@Override
	public void OnPressStart(Vector2 pos) {
		// Sound indices follow the order sounds are added to soundEffects in LoadAssets: 0 is the
		// shake sound and 1 is the press sound, which OnPressEnd stops.
		StopAndPlaySfx(1, 0.1f, 0.25f, true);
	}
	
	@Override
	public void OnPressUpdate(Vector2 pos) {
		textEffect.ShowText(pos, "Sssss!");
	}
	
	@Override
	public void OnPressEnd(Vector2 pos) {
		StopSfx(1);
	}

	@Override
	public void LoadAssets() {
		AddBg("bg0.png");
		
		// The ring effect takes two Vector2 arguments (0.65, 0.7) and (0.5, 0.5); ReceptionBellApp
		// and ScissorsApp pass (0.5, 0.5) and (0.6, 0.6).
		effect = new RingEffect(funLabApp, new Vector2(0.65f, 0.7f), new Vector2(0.5f, 0.5f));
		textEffect = new TextEffect(funLabApp);
		
		Sound shakeSfx = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		Sound pressSfx = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
		
		soundEffects.add(shakeSfx);
		soundEffects.add(pressSfx);
	}

	@Override
	public void Resize(float width, float height) {
		super.Resize(width, height);
		effect.Resize(width, height);
	}

	@Override
	public String GetInfoText() {
		return "Shake your device to Rattle or press the screen to Hiss!";
	}
	
	@Override
	public int GetPressDelayMS() {
		return 0;
	}



}
