/*
 * A release or a shake fires a burst from the ring effect and plays one of three sounds picked at
 * random; pressing down does nothing.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class FartGunApp extends BaseApp
{
	private RingEffect effect;

	public FartGunApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{
		AddBg("bg0.png");
		
		effect = new RingEffect(funLabApp, new Vector2(0.78f, 0.55f), new Vector2(0.2f, 0.2f));
		// deltaMovement has only an x part, so the rings drift sideways while deltaScale grows
		// them.
		effect.deltaMovement = new Vector2(10, 0);
		effect.delayBetweenSpawns = 0.02f;
		effect.deltaScale = new Vector2(0.02f, 0.02f);
		
		Sound sound0 = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		Sound sound1 = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
		Sound sound2 = Gdx.audio.newSound(Gdx.files.internal("sfx2.wav"));
		
		// Added in this order, so indices 0 to 2 match the GetRandomInt(0, 2) range in OnPressEnd.
		soundEffects.add(sound0);
		soundEffects.add(sound1);
		soundEffects.add(sound2);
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
		StopAndPlaySfx(GetRandomInt(0, 2), 0.1f, 0.25f, false);		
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
		return "Press the screen or shake your device to Fart!";
	}
}
