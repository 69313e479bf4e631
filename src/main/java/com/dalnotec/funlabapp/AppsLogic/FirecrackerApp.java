/*
 * Lights a fuse that burns along a curve for one second, then plays an explosion and fades the
 * background out. The state field drives Update: 0 is idle, 1 means the fuse is burning after a
 * release, and 2 means the explosion runs until its particles finish, then it returns to 0. Update
 * draws the particles each frame with its own SpriteBatch on the camera's projection. Timing uses
 * wall-clock Date differences, not deltaTime.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Date;

public class FirecrackerApp extends BaseApp
{
	private ParticleEffect fuseEffect;
	private ParticleEffect explodeEffect;
	private SpriteBatch parBatch;
	private Date startTime;
	private int state;
	private CatmullRomSpline<Vector2> myCatmull;
	
	public FirecrackerApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{
		parBatch = new SpriteBatch();
		state = 0;
		startTime = new Date();
		
		AddBg("bg0.png");
		
		TextureAtlas particleAtlas = new TextureAtlas(Gdx.files.internal("firecracker.atlas"));
		
		fuseEffect = new ParticleEffect();
		fuseEffect.load(Gdx.files.internal("fuse.p"), particleAtlas);
		
		ParticleEmitter emitter = fuseEffect.getEmitters().get(0);
		// Sets the tint gradient of the first fuse emitter before the effect is scaled up.
		emitter.getTint().setColors(new float[] { 1, 0, 0, 1, 1, 0});
				
		fuseEffect.scaleEffect(2f);
		
		explodeEffect = new ParticleEffect();
		explodeEffect.load(Gdx.files.internal("explode.p"), particleAtlas);
		explodeEffect.scaleEffect(2f);
		
		Sound sound = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
		soundEffects.add(sound);
		
		sound = Gdx.audio.newSound(Gdx.files.internal("sfx1.wav"));
		soundEffects.add(sound);

		// path of the burning fuse
		Vector2[] curve = new Vector2[6];
		// Heights are shifted by half the difference between the viewport height and 1024. A
		// viewport 768 high gives -128, so 935 becomes 807. The curve is built once here, and
		// Resize does not rebuild it.
		curve[0] = new Vector2(352, (funLabApp.camera.viewportHeight-1024)*0.5f+935);
		// A non-continuous Catmull-Rom spline uses its first and last points only to shape the
		// ends. Repeating them makes the path start at curve[0] and end at curve[4].
		curve[1] = curve[0];
		curve[2] = new Vector2(448, (funLabApp.camera.viewportHeight-1024)*0.5f+889);
		curve[3] = new Vector2(536, (funLabApp.camera.viewportHeight-1024)*0.5f+797);
		curve[4] = new Vector2(536, (funLabApp.camera.viewportHeight-1024)*0.5f+686);
		curve[5] = curve[4];
		
		myCatmull = new CatmullRomSpline<Vector2>(curve, false);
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
		for (ParticleEmitter emitter : fuseEffect.getEmitters())
		{
			// Continuous emission keeps the fuse sparking for the whole burn. Update turns it off
			// at the end so the particles die out.
			emitter.setContinuous(true);
		}
		
		fuseEffect.reset();
		fuseEffect.start();
		
		// Cancels a fade left by an earlier explosion and restores full opacity, so a press during
		// an explosion brings the background back.
		backgrounds.get(0).clearActions();
		backgrounds.get(0).setColor(Color.WHITE);
		
		startTime = new Date();
		state = 1;
		
		StopAndPlaySfx(1, 0.1f, 0.25f, true);
	}

	@Override
	public Color GetBackgroundColor()
	{
		return Color.WHITE;
	}
	
	@Override
	public void Update(float deltaTime)
	{
		parBatch.setProjectionMatrix(funLabApp.camera.combined);    
		parBatch.begin();
		
		if (state == 1)
		{
			// Converts milliseconds to seconds. t is clamped to 1 so the spark rests at the end of
			// the curve; 500 ms gives t = 0.5.
			float elapsed = (new Date().getTime()-startTime.getTime())*0.001f;
			float t = elapsed / 1;
			if (t > 1) t = 1;
			
			Vector2 value = new Vector2();
			myCatmull.valueAt(value, t);
			
			fuseEffect.setPosition(value.x, value.y);
			fuseEffect.draw(parBatch, deltaTime);
			
			// After one second the fuse is no longer drawn, since only state 1 draws it. The
			// explosion starts at x 512 with the same vertical shift as the curve.
			if (elapsed > 1)
			{
				StopSfx(1);
				
				for (ParticleEmitter emitter : fuseEffect.getEmitters())
				{
					emitter.setContinuous(false);
				}
				
				state = 2;
				StopAndPlaySfx(0, 0.1f, 0.25f, false);
				
				AlphaAction alpha = new AlphaAction();
				alpha.setAlpha(0);
				alpha.setDuration(0.3f);
				backgrounds.get(0).addAction(alpha);
				
				float y = (funLabApp.camera.viewportHeight-1024)*0.5f+410;
				
				explodeEffect.setPosition(512, y);
				explodeEffect.start();
			}
		}
		
		// This check comes straight after the state 1 block, so the explosion is drawn in the same
		// frame it starts.
		if (state == 2)
		{
			explodeEffect.draw(parBatch, deltaTime);
			
			if (explodeEffect.isComplete())
			{
				state = 0;
				// Restores the opacity that the 0.3 s fade took away.
				backgrounds.get(0).setColor(Color.WHITE);
			}
		}
		
		parBatch.end();
	}
	
	@Override
	public String GetInfoText()
	{
		return "Press the screen to lit the firecracker";
	}
}
