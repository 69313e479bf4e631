package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/** Base class for our apps, a controller that is passed input callbacks from FunLabApp and has references to useful items */
public class BaseApp
{
    /** A reference to our main app manager */
    public FunLabApp funLabApp;

    /** A list of our background images */
    public List<Image> backgrounds;

    /** A list of our sound effects */
    public List<Sound> soundEffects;

    /** A random number generator that can be used to generate random numbers easily */
    protected Random random;

    public BaseApp(FunLabApp funLabApp)
    {
        // set parent
        this.funLabApp = funLabApp;

        // initialise our needed vars
        backgrounds = new ArrayList<Image>();
        soundEffects = new ArrayList<Sound>();

        // create the random engine
        random = new Random();
    }

    /** Called when we need to dispose the assets loaded by this app */
    public void Dispose()
    {
        // dispose all sound effects
        Iterator<Sound> iterator = soundEffects.iterator();
        // Sounds are native resources and must be disposed explicitly; clearing afterwards stops
        // any further use through StopSfx.
        while (iterator.hasNext())
            iterator.next().dispose();
        soundEffects.clear();

        // dispose the texture made for each background in AddBg, then free references
        for (Image bg : backgrounds)
            DisposeTexture(bg);
        backgrounds.clear();
        funLabApp = null;
    }

    /** Called when a resize is needed, so we can resize our background as needed. Override in the subclass if necessary */
    public void Resize(float width, float height)
    {
        // A square screen counts as portrait.
        boolean portrait = width <= height;

        // position background image to centre
        for (Iterator<Image> iterator = backgrounds.iterator(); iterator.hasNext();)
        {
            Image bg = iterator.next();

            // different for portrait
            if (portrait)
            {
                // Portrait centres the background unscaled on both axes, dropping a landscape scale.
                bg.setScale(1);
                bg.setPosition((funLabApp.camera.viewportWidth - bg.getWidth()) * 0.5f, (funLabApp.camera.viewportHeight - bg.getHeight()) * 0.5f);
            }
            else
            {
                // Landscape scales the background to fill the viewport height and centres it
                // horizontally. A 1024-high image in a 768-high viewport gets a scale of 0.75.
                float scale = funLabApp.camera.viewportHeight / bg.getHeight();

                // for landscape
                bg.setPosition((funLabApp.camera.viewportWidth - bg.getWidth() * scale) * 0.5f, 0);
                bg.setScale(scale);
            }
        }
    }

    /** Triggered when the camera updates */
    public void UpdateCamera(OrthographicCamera cam)
    {
        // do nothing for now
    }

    public void OnIAPSucceeded(String sku)
    {
        // do nothing for now
    }

    public void OnIAPFailed()
    {
        // do nothing for now
    }

    public void OnIAPCancelled()
    {
        // do nothing for now
    }

    public void OnLoadingScreenHidden(boolean firstTime)
    {
        // do nothing for now
    }

    public void OnLocalPricesLoaded(HashMap<String, String> prices) {}

    /**
     * Returns null when an app has no in-app purchases, so callers must check for it.
     */
    public Set<String> GetIAPSkuIds() { return null; }
    public Color GetInfoTextColor() { return new Color(0.3f, 0.3f, 0.3f, 1.0f); }
    public int GetPressDelayMS() { return 100; }
    public int GetShakeDelayMS() { return 500; }
    public List<String> SpecialButtonTexts() { return new ArrayList<String>(); }
    public void OnSpecialButtonPressed(int buttonIndex) {}
    public String GetInfoText() { return ""; }
    public int NumSpecialButtons() { return 0; }
    public int GetNumPressesTillAd() { return 3; }
    public boolean HasBanner() { return true; }
    public boolean HasRemoveAdsButton() { return true; }
    public boolean HasMainRewardedVideoButton() { return true; }
    public boolean HasMainMoreAppsButton() { return true; }
    // child apps specific
    public boolean IsChildDirected() { return false; }
    public boolean HasLaunchInterstitial() { return true; }
    public boolean HasRewardedVideos() { return true; }
    public boolean HasMoreApps() { return true; }
    public Color GetBackgroundColor() { return new Color(1, 1, 1, 1); }

    /** Override in the subclass to load the app's assets */
    public void LoadAssets()
    {
    }

    // API for derived class

    /** Add a new background to the app */
    public void AddBg(String internalPath)
    {
        // create a texture for the new image
        Texture bgTex = new Texture(internalPath);

        // create our image with this texture
        Image bgImage = new Image(bgTex);
        // New backgrounds are left-aligned and centred vertically; Resize positions them again
        // later.
        bgImage.setPosition(0, (funLabApp.camera.viewportHeight - bgImage.getHeight()) * 0.5f);

        // add it to the stage
        funLabApp.stage.addActor(bgImage);

        // store it in the list for later use
        backgrounds.add(bgImage);
    }

    /** Disposes the texture that an image of this app was made with */
    protected static void DisposeTexture(Image image)
    {
        ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
    }

    /** Gets a background given the index (order in which it was added to LoadAssets) */
    public Image GetBg(int index)
    {
        return backgrounds.get(index);
    }

    /** Set a background visible by it's index (order in which it was added)*/
    public void ShowBg(int index)
    {
        // show only the bg at index, hide all others
        for (int i=0;i<backgrounds.size();i++)
            backgrounds.get(i).setVisible(index == i);
    }

    // SFX methods

    /** Stops a sound then plays it again, with the same randomisation as PlaySfx */
    public void StopAndPlaySfx(int index, float volumeRandomisation, float pitchRandomisation, boolean loop)
    {
        // Stopping first means a replay cuts off the earlier instance instead of layering on top
        // of it.
        StopSfx(index);

        // An index past the end of the list is ignored. A negative index is not caught and will
        // throw.
        if (soundEffects.size() > index)
        {
            // randomise volume from 1 to 1-volumeRandomisation
            float finalVolume = 1 - (random.nextFloat() * volumeRandomisation);

            // randomise pitch around 1, within +/- pitchRandomisation*0.5
            float finalPitch = 1 + (random.nextFloat() * pitchRandomisation - pitchRandomisation * 0.5f);

            // play sound
            if (loop)
                soundEffects.get(index).loop(finalVolume, finalPitch, 0);
            else
                soundEffects.get(index).play(finalVolume, finalPitch, 0);
        }
    }

    /** Plays a sound in the list based on it's index (input order in LoadAssets), using the specefied parameters to randomise the pitch and volume */
    public void PlaySfx(int index, float volumeRandomisation, float pitchRandomisation, boolean loop)
    {
        // Unlike StopAndPlaySfx, this overlaps any instances that are already playing.
        if (soundEffects.size() > index)
        {
            // randomise volume from 1 to 1-volumeRandomisation
            float finalVolume = 1 - (random.nextFloat() * volumeRandomisation);

            // randomise pitch around 1, within +/- pitchRandomisation*0.5
            float finalPitch = 1 + (random.nextFloat() * pitchRandomisation - pitchRandomisation * 0.5f);

            // play sound
            if (loop)
                soundEffects.get(index).loop(finalVolume, finalPitch, 0);
            else
                soundEffects.get(index).play(finalVolume, finalPitch, 0);
        }
    }

    /** Stops a sound in our list based on the index of it (input order in LoadAssets) */
    public void StopSfx(int index)
    {
        if (soundEffects.size() > index)
            soundEffects.get(index).stop();
    }

    // Utils methods

    /** Generates a random number that will fall in the specified inclusive range */
    public int GetRandomInt(int minInclusive, int maxInclusive)
    {
        // For example, (0, 2) calls nextInt(3) and returns 0, 1 or 2. The max must be at least the
        // min, or nextInt throws.
        return random.nextInt(1 + maxInclusive - minInclusive) + minInclusive;
    }

    /** Generates a random float from minInclusive up to maxExclusive */
    public float GetRandomFloat(float minInclusive, float maxExclusive)
    {
        // For example, (0.8, 1.5) returns a value in [0.8, 1.5).
        return minInclusive + random.nextFloat() * (maxExclusive - minInclusive);
    }

    /** Log to console */
    public void Log(String msg)
    {
        Gdx.app.log("[APP]", msg);
    }

    /** Log to console */
    public void Log(String msg, int var)
    {
        Gdx.app.log("[APP]", msg + ": " + Integer.toString(var));
    }

    /** Log to console */
    public void Log(String msg, float var)
    {
        Gdx.app.log("[APP]", msg + ": " + Float.toString(var));
    }

    /** Log to console */
    public void Log(String msg, double var)
    {
        Gdx.app.log("[APP]", msg + ": " + Double.toString(var));
    }

    /** Log to console */
    public void Log(String msg, Vector3 var)
    {
        Gdx.app.log("[APP]", msg + ": " + var.toString());
    }

    // Input methods

    public void Update(float deltaTime)
    {
    }

    public void OnPressStart(Vector2 normalisedPosition)
    {
    }

    public void OnPressEnd(Vector2 normalisedPosition)
    {
    }

    public void OnPressUpdate(Vector2 normalisedPosition)
    {
    }

    public void OnShakeStart()
    {
    }

    public void OnShakeUpdate()
    {
    }

    public void OnShakeEnd()
    {
    }

    public void OnRawAccelerometerUpdate(Vector3 rawAccelerometer)
    {
    }

    public void Tap(float x, float y, int count, int button)
    {
    }

    public void Zoom(float initialDistance, float distance)
    {
    }

    public void Pan(float x, float y, float deltaX, float deltaY)
    {
    }

    // Rewarded videos callbacks
    public void rewardedVideoAvailable()
    {
    }

    public void rewardedVideoNotAvailable()
    {
    }

    public void rewardedVideoCompleted()
    {
    }

    public void rewardedVideoError(String error)
    {
    }

    public void rewardedVideoCancelled()
    {
    }
}
