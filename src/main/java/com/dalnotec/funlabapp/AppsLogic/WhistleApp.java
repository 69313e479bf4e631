/*
 * A hold-to-blow whistle screen built the same way as the vuvuzela one, with a different ring
 * anchor point. A press start plays sound 0, a release stops it, and each press update spawns a
 * ring. Resize forwards the size to the base class and to the effect, which exists only after
 * LoadAssets.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class WhistleApp extends BaseApp
{

	private RingEffect effect;

	public WhistleApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{
		AddBg("bg0.png");
		effect = new RingEffect(funLabApp, new Vector2(.56f, 0.62f), new Vector2(.6f, 0.6f));
		Sound sfx = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		// This becomes soundEffects index 0, which the press handlers start and stop.
		soundEffects.add(sfx);
	}

	@Override
	public void Resize(float width, float height)
	{
		super.Resize(width, height);
		effect.Resize(width, height);
	}

	@Override
	public void OnPressStart(Vector2 pos)
	{
		StopAndPlaySfx(0, 0.1f, .15f, true);
	}

	@Override
	public void OnPressEnd(Vector2 pos)
	{
		StopSfx(0);
	}

	@Override
	public void OnPressUpdate(Vector2 pos)
	{
		effect.SpawnRing();
	}

	@Override
	public int GetPressDelayMS()
	{
		// A 100 millisecond press delay is returned, matching the vuvuzela screen.
		return 100;
	}
	@Override
	public String GetInfoText()
	{
		return "Press the screen to blow the Whistle!";
	}
}
