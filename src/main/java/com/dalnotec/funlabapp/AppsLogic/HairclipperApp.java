/*
 * Runs the clipper for as long as the screen is held. Press start plays sound 0 and starts the
 * fast background animation, press end stops both, and background 0 is shown until the first
 * press.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class HairclipperApp extends BaseApp
{
	private BgAnimationEffect effect;
	
	public HairclipperApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{
		AddBg("bg0.png");
		AddBg("bg1.png");
		AddBg("bg2.png");
		
		ShowBg(0);
		
		effect = new BgAnimationEffect(funLabApp, 1, 2);
		// 0.01 s between backgrounds, five times faster than the electrocute app's 0.05 s.
		effect.delayBetweenBgs = 0.01f;
		
		Sound sound = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		soundEffects.add(sound);
	}
	
	@Override
	public void Resize(float width, float height)
	{
		super.Resize(width, height);
	}
	
	@Override
	public void OnPressStart(Vector2 pos)
	{
		StopAndPlaySfx(0, 0.1f, 0.25f, true);
		effect.Start(-1);
	}

	@Override
	public void OnPressEnd(Vector2 pos)
	{
		StopSfx(0);
		effect.Stop();
	}

	@Override
	public String GetInfoText()
	{
		return "Press the screen to use the hair clipper!";
	}
}
