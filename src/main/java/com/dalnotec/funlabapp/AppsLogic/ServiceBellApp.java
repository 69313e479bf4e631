/*
 * Service-bell toy driven the same way by touch and by shake. A start event stops the end sound
 * and starts the middle sound, each update spawns a ring, and an end event stops the middle sound
 * and plays the end sound. Index 0 is middle.wav and index 1 is end.wav, in the order they are
 * added in LoadAssets.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class ServiceBellApp extends BaseApp {

	public ServiceBellApp(FunLabApp _app) {
		super(_app);
	}

	private RingEffect ringEffect;

	@Override
	public void LoadAssets() {
		AddBg("bg0.png");
		
		ringEffect = new RingEffect(funLabApp, new Vector2(0.65f, 0.22f), new Vector2(0.6f, 0.6f));
		ringEffect.delayBetweenSpawns = 0.02f;
		
		Sound sfx0 = Gdx.audio.newSound(Gdx.files.internal("middle.wav"));
		soundEffects.add(sfx0);
		Sound sfx1 = Gdx.audio.newSound(Gdx.files.internal("end.wav"));
		soundEffects.add(sfx1);
	}

	@Override
	public void Resize(float width, float height) {
		super.Resize(width, height);
		ringEffect.Resize(width, height);
	}

	@Override
	public String GetInfoText() {
		return "Press the screen or shake your device to use the Service Bell!";
	}

	@Override
	public void OnPressStart(Vector2 pos) {
		// Stopping the end sound first keeps the tail of the previous ring from overlapping the
		// new middle sound.
		StopSfx(1);
		StopAndPlaySfx(0, 0.0f, 0.00f, true);
	}

	@Override
	public void OnPressEnd(Vector2 pos) {
		// Stops the middle sound before playing the end sound, so only one of the two is heard at
		// a time.
		StopSfx(0);
		StopAndPlaySfx(1, 0.0f, 0.00f, false);
	}
	
	@Override
	public void OnPressUpdate(Vector2 pos) {
		ringEffect.SpawnRing();
	}
	
	@Override
	public void OnShakeStart() {
		StopSfx(1);
		StopAndPlaySfx(0, 0.0f, 0.00f, true);
	}

	@Override
	public void OnShakeEnd() {
		StopSfx(0);
		StopAndPlaySfx(1, 0.0f, 0.00f, false);
	}
	
	@Override
	public void OnShakeUpdate() {
		ringEffect.SpawnRing();
	}

	@Override
	public int GetPressDelayMS() {
		return 100;
	}
	
	@Override
	public int GetShakeDelayMS() {
		return 100;
	}
	
	@Override
	public Color GetBackgroundColor() {
		return new Color(0.00f, 0.00f, 0.00f, 1);
	}
	
	@Override
	public Color GetInfoTextColor() {
		return new Color(1.00f, 1.00f, 1.00f, 1);
	}
	

}
