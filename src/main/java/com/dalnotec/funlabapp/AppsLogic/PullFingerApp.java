/*
 * Runs a pull-my-finger toy: dragging right moves a hand image by up to 256 units, and once the
 * drag passes 200 units a random body-noise sound plays with a matching particle effect.
 * OnPressStart and OnPressUpdate record the start and current touch positions. Update moves the
 * hand from those positions while the press is held and slides it back after release. The
 * pressComplete flag links the two, so only one noise fires per pull until the hand is back at
 * rest. Update also draws all five particle effects every frame with its own SpriteBatch.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.ArrayList;
import java.util.List;

public class PullFingerApp extends BaseApp {

	public PullFingerApp(FunLabApp _app) {
		super(_app);
	}

	/**
	 * Each effect is loaded from its own .p file against the shared pullfinger atlas, and
	 * OnPressUpdate picks one of them per pull.
	 */
	private ParticleEffect coughEffect;
	private ParticleEffect fartEffect;
	private ParticleEffect laughEffect;
	private ParticleEffect pukeEffect;
	private ParticleEffect sneezeEffect;
	
	private SpriteBatch parBatch;
	
	private Image handImage;
	
	/**
	 * Sound lists grouped by noise type; LoadAssets also adds every list to the base soundEffects
	 * list.
	 */
	private List<Sound> burpSfxs;
	private List<Sound> coughSfxs;
	private List<Sound> fartSfxs;
	private List<Sound> laughSfxs;
	private List<Sound> painSfxs;
	private List<Sound> pukeSfxs;
	private List<Sound> sneezeSfxs;
	
	@Override
	public void LoadAssets() {
		
		parBatch = new SpriteBatch();
		
		Texture handTex = new Texture("bg0.png");
		handImage = new Image(handTex);
		// Origin at the image centre, so any rotation or scaling happens about the middle of the
		// hand.
		handImage.setOrigin(handImage.getWidth()*0.5f, handImage.getHeight()*0.5f);
		funLabApp.stage.addActor(handImage);

		TextureAtlas particleAtlas = new TextureAtlas(Gdx.files.internal("pullfinger.atlas"));
		
		coughEffect = new ParticleEffect();
		coughEffect.load(Gdx.files.internal("cough.p"), particleAtlas);
		
		fartEffect = new ParticleEffect();
		fartEffect.load(Gdx.files.internal("fart.p"), particleAtlas);
		
		laughEffect = new ParticleEffect();
		laughEffect.load(Gdx.files.internal("laugh.p"), particleAtlas);
		
		pukeEffect = new ParticleEffect();
		pukeEffect.load(Gdx.files.internal("puke.p"), particleAtlas);
		
		sneezeEffect = new ParticleEffect();
		sneezeEffect.load(Gdx.files.internal("sneeze.p"), particleAtlas);
		
		burpSfxs = new ArrayList<Sound>();
		burpSfxs.add(Gdx.audio.newSound(Gdx.files.internal("burp0.wav")));
		burpSfxs.add(Gdx.audio.newSound(Gdx.files.internal("burp1.wav")));
		burpSfxs.add(Gdx.audio.newSound(Gdx.files.internal("burp2.wav")));
		soundEffects.addAll(burpSfxs);
		
		coughSfxs = new ArrayList<Sound>();
		coughSfxs.add(Gdx.audio.newSound(Gdx.files.internal("cough0.wav")));
		soundEffects.addAll(coughSfxs);
		
		fartSfxs = new ArrayList<Sound>();
		fartSfxs.add(Gdx.audio.newSound(Gdx.files.internal("fart0.wav")));
		fartSfxs.add(Gdx.audio.newSound(Gdx.files.internal("fart1.wav")));
		fartSfxs.add(Gdx.audio.newSound(Gdx.files.internal("fart2.wav")));
		soundEffects.addAll(fartSfxs);
		
		laughSfxs = new ArrayList<Sound>();
		laughSfxs.add(Gdx.audio.newSound(Gdx.files.internal("laugh0.wav")));
		laughSfxs.add(Gdx.audio.newSound(Gdx.files.internal("laugh1.wav")));
		soundEffects.addAll(laughSfxs);

		painSfxs = new ArrayList<Sound>();
		painSfxs.add(Gdx.audio.newSound(Gdx.files.internal("pain0.wav")));
		soundEffects.addAll(painSfxs);
		
		pukeSfxs = new ArrayList<Sound>();
		pukeSfxs.add(Gdx.audio.newSound(Gdx.files.internal("puke0.wav")));
		pukeSfxs.add(Gdx.audio.newSound(Gdx.files.internal("puke1.wav")));
		soundEffects.addAll(pukeSfxs);
		
		sneezeSfxs = new ArrayList<Sound>();
		sneezeSfxs.add(Gdx.audio.newSound(Gdx.files.internal("sneeze0.wav")));
		soundEffects.addAll(sneezeSfxs);
		
		// Positions the hand and the effects right after loading from the current viewport,
		// because Resize is otherwise the only place that sets them.
		Resize(funLabApp.camera.viewportWidth, funLabApp.camera.viewportHeight);
	}

	@Override
	public void Resize(float width, float height) {
		super.Resize(width, height);
		

		// x -304 keeps the hand partly left of the view; Update uses the same x as the rest
		// position and the same vertically centred y.
		handImage.setPosition(-304.0f, funLabApp.camera.viewportHeight*0.5f-handImage.getImageHeight()*0.5f);
		
		coughEffect.setPosition(funLabApp.camera.viewportWidth*0.5f, funLabApp.camera.viewportHeight*0.5f);
		// The fart and puke effects emit from a fixed x of 1024 rather than from the horizontal
		// centre used by the others.
		fartEffect.setPosition(1024, funLabApp.camera.viewportHeight*0.5f);
		laughEffect.setPosition(funLabApp.camera.viewportWidth*0.5f, funLabApp.camera.viewportHeight*0.5f);
		pukeEffect.setPosition(1024, funLabApp.camera.viewportHeight*0.5f);
		sneezeEffect.setPosition(funLabApp.camera.viewportWidth*0.5f, funLabApp.camera.viewportHeight*0.5f);
	}
	
	/**
	 * Starts true so the first pull can trigger; it is cleared when a noise fires and set again in
	 * Update only once the hand has slid back to -304.
	 */
	private boolean pressComplete = true;
	private boolean pressDown;
	private Vector2 pressStartPos;
	private Vector2 pressCurrentPos;
	
	@Override
	public void OnPressStart(Vector2 pos) {
		pressDown = true;
		pressStartPos = pos;
		// Update reads the current position from the first frame of the press on.
		pressCurrentPos = pos;
	}

	@Override
	public void OnPressUpdate(Vector2 pos) {
		pressCurrentPos = pos;
		
		// Covers an update that arrives with no recorded start, so the drag is measured from this
		// point.
		if (pressStartPos == null) { 
			pressStartPos = pos; 
		}
		
		// Only rightward drags count, e.g. a start x of 100 and a current x of 310 gives 210 >=
		// 200 and fires, provided the previous pull has finished.
		if (pos.x - pressStartPos.x >= 200 && pressComplete) {
			
			pressComplete = false;
			
			// r selects one of the seven cases 0 to 6; burp sounds pair with the puke particles
			// and pain sounds with the laugh particles.
			int r = funLabApp.currentApp.GetRandomInt(0, 6);

			Sound sound = null;
			ParticleEffect effect = null;
			
			switch (r) {
			case 0:
				sound = burpSfxs.get(funLabApp.currentApp.GetRandomInt(0, burpSfxs.size()-1));
				effect = pukeEffect;
				break;
			case 1:
				sound = coughSfxs.get(funLabApp.currentApp.GetRandomInt(0, coughSfxs.size()-1));
				effect = coughEffect;
				break;
			case 2:
				sound = fartSfxs.get(funLabApp.currentApp.GetRandomInt(0, fartSfxs.size()-1));
				effect = fartEffect;
				break;
			case 3:
				sound = laughSfxs.get(funLabApp.currentApp.GetRandomInt(0, laughSfxs.size()-1));
				effect = laughEffect;
				break;
			case 4:
				sound = painSfxs.get(funLabApp.currentApp.GetRandomInt(0, painSfxs.size()-1));
				effect = laughEffect;
				break;
			case 5:
				sound = pukeSfxs.get(funLabApp.currentApp.GetRandomInt(0, pukeSfxs.size()-1));
				effect = pukeEffect;
				break;
			case 6:
				sound = sneezeSfxs.get(funLabApp.currentApp.GetRandomInt(0, sneezeSfxs.size()-1));
				effect = sneezeEffect;
				break;
			}
			
			// Reset before start restarts the effect from the beginning even if it is still
			// running from an earlier pull.
			effect.reset();
			effect.start();

			// Volume falls in 0.9 to 1.0 and pitch in 0.875 to 1.125, so repeated noises vary
			// slightly.
			float volume = 1.0f - random.nextFloat() * 0.1f;
			float pitch = 1.0f + (random.nextFloat() * 0.25f-0.125f);
			
			// Stopping the Sound first cuts off earlier playing instances so repeats do not pile
			// up; pan 0 plays it centred.
			sound.stop();
			sound.play(volume, pitch, 0);
		}
	}

	@Override
	public void OnPressEnd(Vector2 pos) {
		pressDown = false;
	}

	@Override
	public Color GetBackgroundColor() {
		return new Color(0.1f, 0.1f, 0.1f, 1.0f);
	}

	@Override
	public String GetInfoText() {
		return "";
	}

	
	

	@Override
	public void Update(float deltaTime) {
		
		parBatch.setProjectionMatrix(funLabApp.camera.combined);
		parBatch.begin();
		
	    // ParticleEffect.draw with a delta also advances the effect, so effects animate only while
	    // Update is being called.
	    coughEffect.draw(parBatch, deltaTime);
	    fartEffect.draw(parBatch, deltaTime);
	    laughEffect.draw(parBatch, deltaTime);
	    pukeEffect.draw(parBatch, deltaTime);
	    sneezeEffect.draw(parBatch, deltaTime);
	    
		if (pressDown) {
			float dx = pressCurrentPos.x - pressStartPos.x;
			// Clamps the offset to 0..256, e.g. a drag of 300 puts the hand at -304 + 256 = -48
			// and a leftward drag leaves it at rest.
			if (dx < 0.0f) { dx = 0.0f; } else if (dx > 256.0f) { dx = 256.0f; }
			handImage.setPosition(-304.0f+dx, funLabApp.camera.viewportHeight*0.5f-handImage.getImageHeight()*0.5f);
		} else {
			if (handImage.getX() > -304.0f) {

				// Moves 10 units per call, not scaled by deltaTime; from -48 it takes 26 calls to
				// pass -304 and snap back.
				handImage.moveBy(-10, 0);
	
				if (handImage.getX() < -304.0f) { 
					pressComplete = true; 
					handImage.setPosition(-304.0f, funLabApp.camera.viewportHeight*0.5f-handImage.getImageHeight()*0.5f);
				}
			} else {
				// Already at or left of the rest x: re-arms the trigger and keeps the hand
				// vertically centred.
				pressComplete = true;
				handImage.setPosition(handImage.getX(), funLabApp.camera.viewportHeight*0.5f-handImage.getImageHeight()*0.5f);
			}
		}
		
		parBatch.end();
	}

}
