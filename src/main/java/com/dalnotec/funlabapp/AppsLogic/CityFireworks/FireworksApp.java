/*
 * A fireworks display screen. LoadAssets builds ten explosion animations, a firework pool, an
 * arrow particle pool, the background textures and the pop sound. Once the loading screen hides
 * after a resize, a repeating timer spawns fireworks at random points, and a tap spawns one at the
 * press position. Each Update draws the sky, then the fireworks and arrows with additive blending,
 * then the skyline with normal blending. Finished objects go back to their pools as it goes. The
 * layout assumes a world 1024 wide with the camera at x 512; landscape widens the scene to 2048,
 * starting at -512.
 */
package com.dalnotec.funlabapp.AppsLogic.CityFireworks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalnotec.funlabapp.AppsLogic.BaseApp;
import com.dalnotec.funlabapp.FunLabApp;
import com.dalnotec.funlabapp.Util.Timer;

import java.util.Arrays;
import java.util.List;

public class FireworksApp extends BaseApp
{

    /**
     * Updated by Resize. It selects both the spawn area and the background layout.
     */
    boolean isPortrait = true;
	public FireworksApp(FunLabApp funLabApp)
	{
		super(funLabApp);
	}
    /**
     * Holds the arrow particle images and is disposed in Dispose.
     */
    public TextureAtlas fireworksAtlas;

	@Override
	public void LoadAssets()
    {
        fireworksBatch = new SpriteBatch();
        TextureAtlas fwAtlas = new TextureAtlas(Gdx.files.internal("fw0.atlas"));
        // 0.066 seconds per frame is about 15 frames per second. Firework stops each animation at
        // its duration, so the LOOP mode never repeats one.
        float fwDur = 0.066f;
        fw0Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw1.atlas"));
        fw1Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw2.atlas"));
        fw2Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw3.atlas"));
        fw3Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw4.atlas"));
        fw4Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw5.atlas"));
        fw5Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw6.atlas"));
        fw6Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw7.atlas"));
        fw7Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw8.atlas"));
        fw8Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);
        fwAtlas = new TextureAtlas(Gdx.files.internal("fw9.atlas"));
        fw9Animation = new Animation<TextureRegion>(fwDur, fwAtlas.findRegions("anim"), Animation.PlayMode.LOOP);


        // The pool creates fireworks bound to this app on demand; fireworks are returned to it in
        // Update.
        fireworkPool = new Pool<Firework>() {
            @Override
            protected Firework newObject() {
                return new Firework(FireworksApp.this);
            }
        };

        fireworksAtlas = new TextureAtlas(Gdx.files.internal("fireworks.atlas"));
        ParticleEffect tmp = new ParticleEffect();
        tmp.load(Gdx.files.internal("arrow1.p"), fireworksAtlas);
        // Starts with room for 50 freed effects and keeps at most 100.
        arrow1Pool = new ParticleEffectPool(tmp, 50, 100);

        skyBgTexture = new Texture("bg2.png");
        skylineTexture = new Texture("bg0.png");
        skylineBottomPaddingTexture = new Texture("bg1.png");

        // If loading fails, the sound is neither kept nor added. Firework plays soundEffects index
        // 0 and swallows any exception from that.
        try{
            popSound = Gdx.audio.newSound(Gdx.files.internal("pop.wav"));
            soundEffects.add(popSound);
        }catch (Exception e)
        {

        }


	}

    @Override
    public void Dispose()
    {
        // The fw atlases are kept only by their animations, so their textures are reached through
        // the frames.
        for (Animation<TextureRegion> animation : Arrays.asList(fw0Animation, fw1Animation, fw2Animation, fw3Animation, fw4Animation, fw5Animation, fw6Animation, fw7Animation, fw8Animation, fw9Animation))
            for (TextureRegion frame : animation.getKeyFrames())
                frame.getTexture().dispose();
        fireworksAtlas.dispose();
        skyBgTexture.dispose();
        skylineTexture.dispose();
        skylineBottomPaddingTexture.dispose();
        fireworksBatch.dispose();
        super.Dispose();
    }

    @Override
    public void OnLoadingScreenHidden(boolean afterResizeFinished) {
        // Spawning starts only when the loading screen hides after a finished resize.
        if(afterResizeFinished)
            ScheduleNextFireworkSpawn();
	    }


    private void ScheduleNextFireworkSpawn()
    {
        // Each call replaces the timer. The runnable sets a new random intervalSec after every
        // spawn, so the waits vary between 0.1 and 0.8.
        timer = new Timer(1, true, new Runnable() {
            @Override
            public void run() {
                //init position
                if(isPortrait) {
                    // Portrait targets have x from 100 to 924 of the 1024-wide world, and y from
                    // 500 up to 200 below the top of the view.
                    Vector2 pos = new Vector2(GetRandomInt(100, 924),
                            GetRandomInt(500, (int) funLabApp.camera.viewportHeight - 200));
                    SpawnFirework(pos);
                }
                else  {
                    // Landscape x stays 100 pixels inside the 2048-wide scene from -512 to 1536,
                    // giving -412 to 1436. y runs from 300 up to 100 below the top.
                    Vector2 pos = new Vector2(GetRandomInt(-412, 1436),
                            GetRandomInt(300, (int) funLabApp.camera.viewportHeight - 100));
                    SpawnFirework(pos);
                }
                timer.intervalSec = GetRandomFloat(0.1f, 0.8f);
            }
        });
    }

    @Override
    public void Resize(float width, float height)
    {
        // A square size counts as portrait.
        isPortrait =  width <= height;

    }

    @Override
    public void OnPressEnd(Vector2 pos)
    {
        // A release spawns a firework whose target is the press position; press start and update
        // are ignored.
        SpawnFirework(pos);
    }

    @Override
    public void OnPressStart(Vector2 pos){}
    @Override
    public void OnPressUpdate(Vector2 pos){}

    @Override
    public Color GetBackgroundColor()
    {
        return Color.BLACK;
    }

    @Override
    public int GetPressDelayMS()
    {
        return 0;
    }

    private Timer timer;

    Texture skyBgTexture;
    Texture skylineTexture;
    Texture skylineBottomPaddingTexture;

	@Override
	public void Update(float delta)
	{
        // The batch is begun once here and ended at the end of Update, and every draw of the frame
        // happens in between.
        fireworksBatch.setProjectionMatrix(funLabApp.camera.combined);
        fireworksBatch.begin();

        // advance the spawn timer
        if(timer != null) {
            // The timer runs before the fireworks loop, so a firework spawned here is drawn in the
            // same frame.
            timer.Update(delta);
        }

        if(isPortrait)
        {
            // The sky is stretched to the 1024-wide world and the full viewport height.
            fireworksBatch.draw(skyBgTexture, 0, 0, 1024, funLabApp.camera.viewportHeight);

        }
        else {
            // center
            fireworksBatch.draw(skyBgTexture, -512, 0, 2048, funLabApp.camera.viewportHeight);
        }

        //draw fireworks
        fireworksBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        // The blend set just above is additive (source alpha, one), so overlapping fireworks and
        // arrows brighten each other.
        for (int i = activeFireworks.size; --i >= 0; ) {  // iterate downwards so items can be removed while looping
            Firework firework = activeFireworks.get(i);
            firework.draw(fireworksBatch, delta);
            if(! firework.alive)
            {
                activeFireworks.removeIndex(i);
                // free calls Firework.reset. The firework's arrow stays in arrow1Effects until
                // that effect completes.
                fireworkPool.free(firework);
            }
        }
        // draw arrows
        for (int i = arrow1Effects.size-1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect =  arrow1Effects.get(i);
            effect.draw(fireworksBatch, delta);
            // An effect completes only after Firework has stopped its emitter and the last
            // particle has died.
            if(effect.isComplete())
            {
                effect.free();
                arrow1Effects.removeIndex(i);
            }
        }

		// Normal alpha blending is restored so the skyline covers the fireworks behind it.
		fireworksBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);



        if(isPortrait)
        {
            // draw footer
            fireworksBatch.draw(skylineTexture, 0, 98, 1024, skylineTexture.getHeight()*(1024f/skylineTexture.getWidth()));
            fireworksBatch.draw(skylineBottomPaddingTexture, 0, 0);
        }
        else {
            // In landscape, the skyline is scaled to the 2048-wide scene and set 64 pixels below
            // the bottom, with no padding texture.
            float scale = 2048f/skylineTexture.getWidth();
            fireworksBatch.draw(skylineTexture, -512, -64, 2048, scale*skylineTexture.getHeight());
        }
		fireworksBatch.end();
	}

    @Override
    public void UpdateCamera(OrthographicCamera camera)
    {
        // With the camera at x 512 and at half the viewport height, world x 512 is the horizontal
        // centre of the view and y 0 is the bottom edge.
        camera.position.x = 512;
        camera.position.y = camera.viewportHeight*0.5f;
    }

    private SpriteBatch fireworksBatch;
    private Sound popSound;

    // animations
    public Animation<TextureRegion> fw0Animation;
    public Animation<TextureRegion> fw1Animation;
    public Animation<TextureRegion> fw2Animation;
    public Animation<TextureRegion> fw3Animation;
    public Animation<TextureRegion> fw4Animation;
    public Animation<TextureRegion> fw5Animation;
    public Animation<TextureRegion> fw6Animation;
    public Animation<TextureRegion> fw7Animation;
    public Animation<TextureRegion> fw8Animation;
    public Animation<TextureRegion> fw9Animation;

    // pools
    public Pool<Firework> fireworkPool;
    ParticleEffectPool arrow1Pool;

    // objects
    Array<Firework> activeFireworks = new Array<Firework>();
    Array<ParticleEffectPool.PooledEffect> arrow1Effects = new Array<ParticleEffectPool.PooledEffect>();

    @Override
    public String GetInfoText()
    {
        return null;
    }

    @Override
    public int NumSpecialButtons()
    {
        return 1;
    }

    @Override
    public List<String> SpecialButtonTexts()
    {
        return Arrays.asList("Use as Wallpaper");
    }

    @Override
    public void OnSpecialButtonPressed(int id)
    {
        // The wallpaper request is passed on only when a listener is set.
        if(funLabApp.listener != null)
            funLabApp.listener.OnSetAsWallpaperPressed();
    }

	private void SpawnFirework(Vector2 pos)
	{
		// take a firework from the pool
		Firework firework = fireworkPool.obtain();
        // The launch point starts from the target x, is shifted by up to 150 either way and sits
        // at y 100. It is a separate vector from the target.
        Vector2 launchPosition = new Vector2(pos);
        launchPosition.x += GetRandomInt(-150, 150);
        launchPosition.y = 100;

        firework.init(launchPosition, new Vector2(pos));

        // Adding the firework to activeFireworks is what makes Update draw it and later return it
        // to the pool.
        activeFireworks.add(firework);
	}

}
