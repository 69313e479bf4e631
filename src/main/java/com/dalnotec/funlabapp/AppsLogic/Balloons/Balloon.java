/*
 * A balloon that appears after a delay and moves by one of several logic modes each time it is
 * drawn. The constructor schedules a one-shot libGDX timer task that sets spawned and plays sound
 * effect 1. Until that task runs, draw returns at once, so the balloon neither moves nor renders.
 * After it, draw both updates the position and renders, so movement happens only during drawing.
 */
package com.dalnotec.funlabapp.AppsLogic.Balloons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

public class Balloon
{
			public Vector2 pos;
			public BalloonsApp app;
			public float speed;
			public int logic;
			public int colorId;
			public boolean alive = true;
			
			/**
			 * Set only by the timer task scheduled in the constructor; draw skips everything while
			 * it is false.
			 */
			public boolean spawned;
			
			public Balloon(BalloonsApp balloonsApp, int logic, int colorId, float delay, int x, int y, float sp)
			{
				app = balloonsApp;
				this.logic = logic;
				this.colorId = colorId;
				pos = new Vector2(x,y);
				speed = sp;
				
				//delay spawning
				Timer.Task task = new Timer.Task()
				{
					@Override
					public void run()
					{
						spawned = true;
						app.StopAndPlaySfx(1, 0.1f, 0.15f, false);
					}
				};
				// The libGDX Timer runs the task once, after delay seconds.
				Timer.schedule(task,delay);
			}

			public void draw(SpriteBatch batch, float stateTime)
			{
				if(!spawned)
					return;
				
				// colorId indexes app.balloonTextures; the texture width is also used for the
				// horizontal clamp below.
				Texture tex = app.balloonTextures.get(colorId);

				// Logic 0 and 2 rise, 1 rises and drifts with tilt, and 3 sinks; any other value
				// leaves the position unchanged but still draws.
				if(logic == 0)
				{
					// go up
					pos.y += speed * stateTime;
				}
				else if(logic == 1)
				{
					// go up and move w accelerometer
					pos.y += speed * stateTime;
					float maxAccelerometerForce = 80;
					// The tilt reading is scaled by 4 and clamped to plus or minus 80 pixels per
					// draw. For example, accelerometerX 25 gives 100, which is clamped to 80, so x
					// drops by 80.
					float accelerometerForce = app.accelerometerX*4;
					if(accelerometerForce < -maxAccelerometerForce) accelerometerForce = -maxAccelerometerForce;
					if(accelerometerForce > maxAccelerometerForce) accelerometerForce = maxAccelerometerForce;
					pos.x -= accelerometerForce;
					
					//need to sanitize x
					if(pos.x < tex.getWidth()*0.5f) pos.x = tex.getWidth()*0.5f;
					// The texture is drawn centred on pos.x, so the centre is kept at least half a
					// texture width inside each edge of the viewport.
					if(pos.x > app.funLabApp.camera.viewportWidth - tex.getWidth()*0.5f) 
						pos.x = app.funLabApp.camera.viewportWidth - tex.getWidth()*0.5f;
				}
				else if(logic == 2)
				{
					// go up
					pos.y += speed * stateTime;
				}
				else if(logic == 3)
				{
					// come down slowly
					pos.y -= speed * stateTime;
				}

				//balloon
				batch.draw(tex, pos.x - tex.getWidth()*0.5f, pos.y);
			}
		}
