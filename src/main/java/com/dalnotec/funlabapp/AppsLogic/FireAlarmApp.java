/*
 * Each release toggles the alarm. Turning it on plays sound 0, starts the background animation,
 * and spawns a ring every 0.1 s through a timer task that schedules itself again. Turning it off
 * stops sound 0, plays sound 1, stops the animation and cancels the pending task. The enabled flag
 * is shared by the release handler and the timer task.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.dalnotec.funlabapp.Effects.BgAnimationEffect;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

public class FireAlarmApp extends BaseApp
{
	private BgAnimationEffect effect;
	/**
	 * The timer task reads this flag, so a task that still runs after the alarm is switched off
	 * does not schedule another one.
	 */
	private boolean enabled;
	private RingEffect ringEffect;
	private Timer.Task ringTask;
	
	public FireAlarmApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{
		enabled = false;
		effect = new BgAnimationEffect(funLabApp, 1, 2);
		effect.delayBetweenBgs = 0.01f;
		
		ringEffect = new RingEffect(funLabApp, new Vector2(0.49f, 0.6f), new Vector2(1, 1));
		
		AddBg("bg0.png");
		AddBg("bg1.png");
		AddBg("bg2.png");
		
		ShowBg(0);
		
		Sound sound = Gdx.audio.newSound(Gdx.files.internal("middle.wav"));
		soundEffects.add(sound);
		
		sound = Gdx.audio.newSound(Gdx.files.internal("end.wav"));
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
		
	}

	@Override
	public void OnPressEnd(Vector2 pos)
	{
		if (!enabled)
		{
			StopAndPlaySfx(0, 0, 0, true);
			effect.Start(-1);
			enabled = true;
			
			// Starts the spawn chain only after enabled is true, since the task checks the flag
			// before scheduling again.
			ScheduleNextRingSpawn();
		}
		else
		{
			StopSfx(0);
			StopAndPlaySfx(1, 0, 0, false);
			effect.Stop();
			// The on branch always sets ringTask before this branch can run, because enabled
			// starts false.
			ringTask.cancel();
			enabled = false;
		}
	}

	// spawns a ring and keeps rescheduling itself while the alarm is on
	private void ScheduleNextRingSpawn()
	{
		// Fires every 0.1 s; turning the alarm off cancels the task that is pending.
		ringTask = Timer.schedule(new Timer.Task()
		{
			@Override
			public void run()
			{
				ringEffect.SpawnRing();
				
				if (enabled)
				{
					ScheduleNextRingSpawn();
				}
			}
		}, 0.1f);
	}
	
	@Override
	public String GetInfoText()
	{
		return "Press the screen to turn the fire alarm on or off!";
	}
}
