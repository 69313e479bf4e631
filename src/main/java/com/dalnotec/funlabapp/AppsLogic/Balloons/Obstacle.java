/*
 * An obstacle that stays hidden until a timer fires after delay seconds. At that point it is moved
 * just above the visible area: the camera centre plus one full viewport height. draw only renders
 * one of the obstacle textures, centred on pos.x, and never changes the position. logic, speed and
 * obstacleType are stored but are not read here.
 */
package com.dalnotec.funlabapp.AppsLogic.Balloons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

public class Obstacle
{
			public Vector2 pos;
			public BalloonsApp app;
			public float speed;
			public int logic;
			public int textId;
			public boolean alive = true;
			
			public int obstacleType;
			
			public boolean spawned;
			
			public Obstacle(BalloonsApp balloonsApp, int logic, int obstacleType, int delay, int x, int y, float sp)
			{
				app = balloonsApp;
				this.logic = logic;
				this.obstacleType = obstacleType;
				pos = new Vector2(x,y);
				speed = sp;
				// Picked once per obstacle and used to index app.obstacleTextures in draw.
				textId = app.GetRandomInt(0, 2);
				
				//delay spawning
				Timer.Task task = new Timer.Task()
				{
					@Override
					public void run()
					{
						spawned = true;
						// place above the visible area
						pos.y = app.funLabApp.camera.position.y + app.funLabApp.camera.viewportHeight;
					}
				};
				Timer.schedule(task,delay);
			}

			public void draw(SpriteBatch batch, float stateTime)
			{
				if(!spawned)
					return;
				
				Texture tex = app.obstacleTextures.get(textId);

				//obstacle
				batch.draw(tex, pos.x - tex.getWidth()*0.5f, pos.y);
			}
		}
