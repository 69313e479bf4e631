/*
 * A release or a shake strikes the gavel: the ring effect starts with 10 and sound 0 plays.
 * Pressing down does nothing.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class JudgeHammerApp extends BaseApp
{
	private RingEffect effect;

	public JudgeHammerApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{
		AddBg("bg0.png");
		
		effect = new RingEffect(funLabApp, new Vector2(0.7f, 0.4f), new Vector2(0.5f, 0.5f));
		
		Sound sound = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		soundEffects.add(sound);
	}
	
	@Override
	public void Resize(float width, float height)
	{
		super.Resize(width, height);
		// The ring effect gets the same new size as the base class.
		effect.Resize(width, height);
	}
	
	@Override
	public void OnPressStart(Vector2 pos)
	{
		
	}

	@Override
	public void OnPressEnd(Vector2 pos)
	{
		effect.Start(10);
		StopAndPlaySfx(0, 0.1f, 0.25f, false);		
	}
	
	@Override
	public void OnShakeUpdate()
	{
		// A shake reuses the release path. OnPressEnd ignores its position argument, so
		// Vector2.Zero works.
		OnPressEnd(Vector2.Zero);
	}

	@Override
	public String GetInfoText()
	{
		return "Press the screen or move your device to slam the Gavel!";
	}
}
