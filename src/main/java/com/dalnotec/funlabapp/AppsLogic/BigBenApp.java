package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.dalnotec.funlabapp.Effects.RingEffect;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Arrays;
import java.util.List;

public class BigBenApp extends BaseApp
{
    private boolean enabled;
    private Music music;
    private RingEffect ringEffect;
    private Timer.Task ringTask;

    public BigBenApp(FunLabApp app)
    {
        super(app);
    }

    @Override
    public void LoadAssets()
    {
        // set disabled to start
        enabled = false;

        // add the image that we'll use as the background   
        AddBg("bg0.png");
        ShowBg(0);
        // Pinned to the bottom; Resize pins it again after the base class re-centres it.
        backgrounds.get(0).setPosition(backgrounds.get(0).getX(), 0);

        // scale the Big Ben bg up from its bottom centre so it stays aligned to the bottom of the screen
        backgrounds.get(0).setOrigin(512, 0);
        // This is the portrait scale; the landscape branch of Resize overwrites it with its own
        // scale, and Resize sets it again in portrait.
        backgrounds.get(0).setScale(1.4f);

        // create our ring effect, for the bell
        ringEffect = new RingEffect(funLabApp, new Vector2(0.5f, 0.88f), new Vector2(0.6f, 0.6f));

        // load the looping song
        music = Gdx.audio.newMusic(Gdx.files.internal("song.wav"));
        music.setLooping(true);

        // load the ding sound
        Sound bell = Gdx.audio.newSound(Gdx.files.internal("sfx0.wav"));
        soundEffects.add(bell);
    }

    @Override
    public void Resize(float screenWidth, float screenHeight)
    {
        super.Resize(screenWidth, screenHeight);

        // fix position to bottom of screen
        backgrounds.get(0).setPosition(backgrounds.get(0).getX(), 0);
        if (screenWidth <= screenHeight)
            backgrounds.get(0).setScale(1.4f);
    }

    @Override
    public void OnPressEnd(Vector2 normalisedPosition)
    {
        // we start a schedule to spawn our ring effect to look like the bell is really ringing :)
        if (!enabled)
        {
            // play song, start bell ringing
            music.stop();
            music.play();

            // spawn our bell rings
            enabled = true;
            ScheduleNextRingSpawn();
        }
        else
        {
            // stop spawning
            music.stop();
            // The task already scheduled is cancelled, so a quick restart runs one chain only.
            ringTask.cancel();
            enabled = false;
        }
    }

    private void ScheduleNextRingSpawn()
    {
        // This is the libGDX Timer, not the app's own Util.Timer. Each task reschedules itself
        // every 0.1 s while enabled is true, giving one ring per tick.
        ringTask = Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                // spawn a ring
                ringEffect.SpawnRing();

                // if enabled, continue ringing
                if (enabled)
                    ScheduleNextRingSpawn();
            }
        }, 0.1f);
    }

    @Override
    public List<String> SpecialButtonTexts()
    {
        return Arrays.asList("Bell Sound");
    }

    @Override
    public void OnSpecialButtonPressed(int buttonIndex)
    {
        // play sound
        StopAndPlaySfx(0, 0.1f, 0.1f, false);
    }

    @Override
    public String GetInfoText() { return "Press the screen to let the Big Ben play!"; }
    @Override
    public int NumSpecialButtons() { return 1; }
}
