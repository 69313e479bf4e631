/*
 * Runs an electrocution effect for as long as the screen is held. Press start plays sound 0 and
 * starts the background animation, press end stops both, and background 0 is shown until the first
 * press.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class ElectrocuteApp extends BaseApp
{
	private BgAnimationEffect effect;
	
	public ElectrocuteApp(FunLabApp funLabApp)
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
		effect.delayBetweenBgs = 0.05f;
		
		Sound sound = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		// This is index 0 in soundEffects, the sound that both press handlers start and stop.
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
		// Sound and animation begin together on touch-down and are stopped together in OnPressEnd.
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
		return "Press the screen to get electrocuted!";
	}
}
