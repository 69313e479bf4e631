/*
 * A release strikes the gong: the ring effect starts with 20 and sound 0 plays. Pressing down does
 * nothing.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class GongApp extends BaseApp
{
	private RingEffect effect;

	public GongApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{
		AddBg("bg0.png");
		effect = new RingEffect(funLabApp, new Vector2(0.506f, 0.475f), new Vector2(0.6f, 0.6f));
		effect.delayBetweenSpawns = 0.02f;
		
		Sound sound0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		soundEffects.add(sound0);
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
		effect.Start(20);
		// Sound 0 is the only sound loaded, and it starts together with the rings.
		StopAndPlaySfx(0, 0.1f, 0.25f, false);		
	}

	@Override
	public String GetInfoText()
	{
		return "Press the screen to slam the Gong!";
	}
}
