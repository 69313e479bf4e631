/*
 * Reception-bell toy in which releasing a press, or any shake update, starts a ring effect and
 * plays the single bell sound.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class ReceptionBellApp extends BaseApp {

	public ReceptionBellApp(FunLabApp _app) {
		super(_app);
	}

	private RingEffect effect;
	
	@Override
	public void OnShakeUpdate() {
		// Shake reuses the release handler so both inputs ring the bell the same way; the position
		// passed in is not read there.
		OnPressEnd(Vector2.Zero);
	}

	@Override
	public void OnPressStart(Vector2 pos) {
		
	}

	@Override
	public void OnPressEnd(Vector2 pos) {
		effect.Start(10);
		StopAndPlaySfx(0, 0.1f, 0.15f, false);
	}

	@Override
	public void LoadAssets() {
		AddBg("bg0.png");
		
		effect = new RingEffect(funLabApp, new Vector2(0.5f, 0.5f), new Vector2(0.6f, 0.6f));
		
		Sound sfx = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		
		soundEffects.add(sfx);
	}

	@Override
	public void Resize(float width, float height) {
		super.Resize(width, height);
		effect.Resize(width, height);
	}

	@Override
	public String GetInfoText() {
		return "Press the screen or shake your device to slam the Bell!";
	}

}
