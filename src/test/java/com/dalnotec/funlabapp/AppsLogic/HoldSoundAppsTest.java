/*
 * Checks that each listed mini-app loops a sound while the screen is pressed and stops that same
 * sound when the press ends. Every test passes an app id and a file name to one helper, which
 * presses and releases at the centre of the view and looks for "loop" and "stop" entries in the
 * device's record of played sounds. Most apps loop sfx0.wav, rattlesnake loops sfx1.wav, and
 * truckhorn and stadiumairhorn loop middle.wav.
 */
package com.dalnotec.funlabapp.AppsLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Toys that sound while they are held and stop when the press ends. */
@RunWith(RobolectricTestRunner.class)
public class HoldSoundAppsTest extends MiniAppTest {
    /**
     * The app id has no dot, so start prefixes it with "com.dalnotec."; for example "chainsaw"
     * runs as com.dalnotec.chainsaw.
     */
    private void soundsWhileHeld(String appId, String sound) {
        start(appId);
        press();
        assertEvent("loop " + sound);
        // Clearing the record here means the stop entry found next can only come from the release,
        // not from anything played at start-up or during the press.
        quiet();
        release();
        assertEvent("stop " + sound);
    }

    @Test
    public void pepperSpraySoundsWhileHeld() {
        soundsWhileHeld("pepperspray", "sfx0.wav");
    }

    @Test
    public void spraycanSoundsWhileHeld() {
        soundsWhileHeld("spraycan", "sfx0.wav");
    }

    @Test
    public void rattleSnakeSoundsWhileHeld() {
        // Rattlesnake loops its second sound while held; its sfx0.wav is the shake sound checked
        // in ToggleAndShakeAppsTest.
        soundsWhileHeld("rattlesnake", "sfx1.wav");
    }

    @Test
    public void chainsawSoundsWhileHeld() {
        soundsWhileHeld("chainsaw", "sfx0.wav");
    }

    @Test
    public void minigunSoundsWhileHeld() {
        soundsWhileHeld("minigun", "sfx0.wav");
    }

    @Test
    public void electrocuteSoundsWhileHeld() {
        soundsWhileHeld("electrocute", "sfx0.wav");
    }

    @Test
    public void whistleSoundsWhileHeld() {
        soundsWhileHeld("whistle", "sfx0.wav");
    }

    @Test
    public void vuvuzelaSoundsWhileHeld() {
        soundsWhileHeld("vuvuzela", "sfx0.wav");
    }

    @Test
    public void airhornTrippleSoundsWhileHeld() {
        soundsWhileHeld("airhorn_tripple", "sfx0.wav");
    }

    @Test
    public void partyhornSoundsWhileHeld() {
        soundsWhileHeld("partyhorn", "sfx0.wav");
    }

    @Test
    public void hairclipperSoundsWhileHeld() {
        soundsWhileHeld("hairclipper", "sfx0.wav");
    }

    @Test
    public void christmasBellsSoundsWhileHeld() {
        soundsWhileHeld("christmasbells", "sfx0.wav");
    }

    @Test
    public void maracasSoundsWhileHeld() {
        soundsWhileHeld("maracas", "sfx0.wav");
    }

    @Test
    public void truckhornSoundsWhileHeld() {
        soundsWhileHeld("truckhorn", "middle.wav");
    }

    @Test
    public void stadiumAirhornSoundsWhileHeld() {
        soundsWhileHeld("stadiumairhorn", "middle.wav");
    }
}
