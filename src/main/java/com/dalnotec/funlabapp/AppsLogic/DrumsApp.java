/*
 * Turns the screen into an eight-piece drum kit. Each piece is a circle with a centre and radius
 * in background coordinates, and ResizeEffectImage and Dist both map it to the viewport with the
 * same ratio and horizontal border. LoadAssets fills the per-piece sound arrays and effect images,
 * and Resize and OnPressStart depend on those and on background 0 being loaded first. A press is
 * matched to the first piece in a fixed order. That piece plays one of its sounds and runs a
 * grow-and-fade animation on its effect image.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Arrays;

public class DrumsApp extends BaseApp
{
	/**
	 * Centres are in the coordinate space of the background image. Each size is both the hit
	 * radius in OnPressStart and the base for scaling the matching effect image.
	 */
	private Vector2 hiHatsPos = new Vector2(132,312);
	private float hiHatsSize = 220;
	private Vector2 crashSymbalPos = new Vector2(250,532);
	private float crashSymbalSize = 250;
	private Vector2 snareDrumPos = new Vector2(331,330);
	private float snareDrumSize = 170;
	private Vector2 hiTomPos = new Vector2(449,512);
	private float hiTomSize = 145;
	private Vector2 middleTomPos = new Vector2(641,495);
	private float middleTomSize = 180;
	private Vector2 floorTomPos = new Vector2(797,333);
	private float floorTomSize = 195;
	private Vector2 rideSymbalPos = new Vector2(873,520);
	private float rideSymbalSize = 250;
	private Vector2 bassPos = new Vector2(540,352);
	private float bassSize = 120;
	/**
	 * Each array holds the samples that one piece picks from at random; LoadAssets puts exactly
	 * one sound in each.
	 */
	private Array<Sound> hiHatsSamples;
	private Array<Sound> crashSymbalSamples;
	private Array<Sound> snareDrumSamples;
	private Array<Sound> hiTomSamples;
	private Array<Sound> middleTomSamples;
	private Array<Sound> floorTomSamples;
	private Array<Sound> rideSymbalSamples;
	private Array<Sound> bassSamples;

	/**
	 * One effect image per piece, kept hidden except while its hit animation runs.
	 */
	private Image hiHatsEffectImage;
	private Image crashSymbalEffectImage;
	private Image snareDrumEffectImage;
	private Image hiTomEffectImage;
	private Image middleTomEffectImage;
	private Image floorTomEffectImage;
	private Image rideSymbalEffectImage;
	private Image bassEffectImage;
			
	public DrumsApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}

	@Override
	public void LoadAssets()
	{	
		AddBg("bg0.png");
		
		hiHatsSamples = new Array<Sound>();
		hiHatsSamples.add(LoadSound("hhc.mp3"));
		
		crashSymbalSamples = new Array<Sound>();
		crashSymbalSamples.add(LoadSound("crash.wav"));
		
		snareDrumSamples = new Array<Sound>();
		snareDrumSamples.add(LoadSound("snare.wav"));
		
		hiTomSamples = new Array<Sound>();
		hiTomSamples.add(LoadSound("tomh.mp3"));
		
		middleTomSamples = new Array<Sound>();
		middleTomSamples.add(LoadSound("tomm.mp3"));
		
		floorTomSamples = new Array<Sound>();
		floorTomSamples.add(LoadSound("toml.mp3"));
		
		rideSymbalSamples = new Array<Sound>();
		rideSymbalSamples.add(LoadSound("ride.mp3"));
		
		bassSamples = new Array<Sound>();
		bassSamples.add(LoadSound("boom.wav"));
		
		hiHatsEffectImage = CreateEffectImage();
		crashSymbalEffectImage = CreateEffectImage();
		snareDrumEffectImage = CreateEffectImage();
		hiTomEffectImage = CreateEffectImage();
		middleTomEffectImage = CreateEffectImage();
		floorTomEffectImage = CreateEffectImage();
		rideSymbalEffectImage = CreateEffectImage();
		bassEffectImage = CreateEffectImage();
	}

	/**
	 * Returns the loaded sound so that LoadAssets can also store it in the piece's own array.
	 */
	private Sound LoadSound(String fileName)
	{
		// Kept in soundEffects too, so the base class disposes it
		Sound sound = Gdx.audio.newSound(Gdx.files.internal(fileName));
		soundEffects.add(sound);
		return sound;
	}
	
	private Image CreateEffectImage()
	{
		// Each call creates a new texture, so every effect image owns one and Dispose has to
		// release each of them.
		Texture effect = new Texture("gfx0.png");
		Image myImage = new Image(effect);
		// With the origin at the centre, the scale animation grows the image around its middle, so
		// it stays centred on the piece.
		myImage.setOrigin(myImage.getWidth()*.5f, myImage.getHeight()*.5f);
		myImage.setVisible(false);
		
		funLabApp.stage.addActor(myImage);
		
		return myImage;
	}

	@Override
	public void Dispose()
	{
		// Each effect image has a texture of its own
		for (Image image : Arrays.asList(hiHatsEffectImage, crashSymbalEffectImage, snareDrumEffectImage, hiTomEffectImage, middleTomEffectImage, floorTomEffectImage, rideSymbalEffectImage, bassEffectImage))
			DisposeTexture(image);
		// The effect textures are released first, then the base class releases its own resources.
		super.Dispose();
	}

	@Override
	public boolean HasBanner()
	{
		return false;
	}
	
	@Override
	public void Resize(float width, float height)
	{
		// Effect positions depend on the viewport size, so every image is placed again after the
		// base resize.
		super.Resize(width, height);
		
		ResizeEffectImage(hiHatsEffectImage, hiHatsPos, hiHatsSize);
		ResizeEffectImage(crashSymbalEffectImage, crashSymbalPos, crashSymbalSize);
		ResizeEffectImage(snareDrumEffectImage, snareDrumPos, snareDrumSize);
		ResizeEffectImage(hiTomEffectImage, hiTomPos, hiTomSize);
		ResizeEffectImage(middleTomEffectImage, middleTomPos, middleTomSize);
		ResizeEffectImage(floorTomEffectImage, floorTomPos, floorTomSize);
		ResizeEffectImage(rideSymbalEffectImage, rideSymbalPos, rideSymbalSize);
		ResizeEffectImage(bassEffectImage, bassPos, bassSize);
	}
	
	private void ResizeEffectImage(Image image, Vector2 pos, float size)
	{
		// ratio maps background pixels to viewport units. For example, a viewport 768 high over a
		// background 1024 high gives 0.75.
		float ratio = funLabApp.camera.viewportHeight / backgrounds.get(0).getHeight();
		float newSize = ratio*size;
		// At that ratio the hi-hats size of 220 becomes 165, and the scale is 1.1*165/128, about
		// 1.42. PlayRandomSample replaces this scale when it animates the image.
		image.setScale(1.1f*newSize/128);
		
		// horizontal margin left and right of the 1024-wide background
		float border = (funLabApp.camera.viewportWidth - 1024*ratio)*0.5f;
		// Only x gets the border offset. For example, a viewport 1280 wide at ratio 0.75 gives a
		// border of (1280-768)/2 = 256, so hi-hats x 132 maps to 256+99 = 355.
		Vector2 imageScreenPos = new Vector2(border+pos.x*ratio, pos.y*ratio);
		// Subtracting half the unscaled size puts the image centre on the point, and scaling
		// around the centred origin keeps it there.
		imageScreenPos.x-=image.getWidth()*0.5f;
		imageScreenPos.y-=image.getHeight()*0.5f;		
		
		image.setPosition(imageScreenPos.x, imageScreenPos.y);
	}
	
	@Override
	public void OnPressStart(Vector2 pos)
	{
		// The tests run in this order and stop at the first circle that contains the touch. Where
		// circles overlap, the earlier piece wins, for example the ride cymbal over the snare. A
		// touch outside every circle does nothing.
		if (Dist(pos, hiHatsPos) < hiHatsSize)
		{
			PlayRandomSample(hiHatsSamples, hiHatsEffectImage);
		}
		else if (Dist(pos, crashSymbalPos) < crashSymbalSize)
		{
			PlayRandomSample(crashSymbalSamples, crashSymbalEffectImage);
		}
		else if (Dist(pos, rideSymbalPos) < rideSymbalSize)
		{
			PlayRandomSample(rideSymbalSamples, rideSymbalEffectImage);
		}
		else if (Dist(pos, snareDrumPos) < snareDrumSize)
		{
			PlayRandomSample(snareDrumSamples, snareDrumEffectImage);
		}
		else if (Dist(pos, hiTomPos) < hiTomSize)
		{
			PlayRandomSample(hiTomSamples, hiTomEffectImage);
		}
		else if (Dist(pos, middleTomPos) < middleTomSize)
		{
			PlayRandomSample(middleTomSamples, middleTomEffectImage);
		}
		else if (Dist(pos, floorTomPos) < floorTomSize)
		{
			PlayRandomSample(floorTomSamples, floorTomEffectImage);
		}
		else if (Dist(pos, bassPos) < bassSize)
		{
			PlayRandomSample(bassSamples, bassEffectImage);
		}
	}
	
	/**
	 * Maps the piece centre with the same ratio and border as ResizeEffectImage, then returns its
	 * straight-line distance to the touch position as given.
	 */
	private float Dist(Vector2 touchScreenPos, Vector2 imagePos)
	{
		float ratio = funLabApp.camera.viewportHeight / backgrounds.get(0).getHeight();
		float border = (funLabApp.camera.viewportWidth - 1024*ratio)*0.5f;
		return Vector2.dst(touchScreenPos.x, touchScreenPos.y, border+imagePos.x*ratio, imagePos.y*ratio);
	}

	private void PlayRandomSample(Array<Sound> samples, final Image effectImage)
	{
		// Each array must hold at least one sound. With the single samples loaded here, the range
		// is 0 to 0.
		final int index = GetRandomInt(0, samples.size-1);
		// Stopping first cuts off a hit of the same sound that is still ringing, so fast repeats
		// restart the sound instead of stacking.
		samples.get(index).stop();
		samples.get(index).play(1, 1, 0);
		
		// Clearing pending actions keeps the hide step of an earlier animation from firing partway
		// through this one.
		effectImage.clearActions();
		effectImage.setVisible(true);
		effectImage.setColor(Color.WHITE);
		effectImage.setScale(0.1f, 0.1f);
		// Scales from 0.1 to 6 and fades to transparent at the same time over 0.45 s; after that
		// the runnable hides the image.
		ScaleToAction scaleTo = new ScaleToAction(); scaleTo.setScale(6); scaleTo.setDuration(0.45f);
		AlphaAction alphaAction = new AlphaAction();  alphaAction.setAlpha(0);  alphaAction.setDuration(0.45f);
		RunnableAction runnableAction = new RunnableAction();
		runnableAction.setRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				effectImage.setVisible(false);
			}
		});
		ParallelAction parallelAction = new ParallelAction(scaleTo, alphaAction);
		effectImage.addAction(new SequenceAction(parallelAction, runnableAction));	
	}
}
