/*
 * A hold-to-blow screen with a background, a ring effect and one sound. Pressing starts sound 0
 * and releasing stops it. Each press update spawns a ring. Resize is forwarded to both the base
 * class and the effect, so LoadAssets must have created the effect first.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class VuvuzelaApp extends BaseApp
{

	private RingEffect effect;

	public VuvuzelaApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{
		AddBg("bg0.png");
		effect = new RingEffect(funLabApp, new Vector2(.76f, 0.38f), new Vector2(.6f, 0.6f));
		Sound sfx = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		// This becomes soundEffects index 0, used by StopAndPlaySfx and StopSfx below.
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
		// A 100 millisecond press delay is returned here, where the fireworks screen returns 0.
		return 100;
	}

	@Override
	public String GetInfoText()
	{
		return "Press the screen to blow the Vuvuzela!";
	}
}
