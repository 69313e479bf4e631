/*
 * Covers mini-apps whose sounds follow other patterns than a single press: taps that switch a loop
 * on and off, shakes, sounds split into start, loop and end parts, taps on one part of the world,
 * and the first special button. Each test starts the app by id and reads the device's record of
 * played sounds, where looping entries appear as "loop" or "stop" followed by the file name.
 */
package com.dalnotec.funlabapp.AppsLogic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.dalnotec.funlabapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Toys switched by a tap, shaken, or played in parts. */
@RunWith(RobolectricTestRunner.class)
public class ToggleAndShakeAppsTest extends MiniAppTest {
    /**
     * Clicks the first special button in the activity's layout, then runs two frames so the app
     * can react before the checks.
     */
    private void special() {
        ((Button) launch.view(R.id.specialButton0)).performClick();
        device.frames(2);
    }

    @Test
    public void bellOfShameRingsOnATapAndOnAShake() {
        start("bellofshame");
        tap();
        assertPlayed("sfx0.wav");
        shake();
        assertPlayed("sfx1.wav");
    }

    @Test
    public void rattleSnakeRattlesWhenShaken() {
        start("rattlesnake");
        shake();
        assertPlayed("sfx0.wav");
    }

    @Test
    public void serviceBellRingsWhileHeldAndEndsOnRelease() {
        start("servicebell");
        press();
        assertEvent("loop middle.wav");
        release();
        assertEvent("stop middle.wav");
        assertPlayed("end.wav");
    }

    @Test
    public void babyAirhornStartsLoopsAndEnds() {
        start("babyairhorn");
        press();
        assertPlayed("start.wav");
        // Right after the press only start.wav has played; the middle part loops only once half a
        // second has run.
        assertFalse(device.played.contains("loop middle.wav"));
        device.run(0.5f);
        assertEvent("loop middle.wav");
        release();
        assertPlayed("end.wav");
    }

    @Test
    public void vacuumCleanerIsSwitchedOnAndOffByTaps() {
        start("vacuumcleaner");
        tap();
        assertEvent("loop sfx0.wav");
        tap();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void mosquitoIsSwitchedOnAndOffByTaps() {
        start("mosquito");
        tap();
        assertEvent("loop sfx0.wav");
        // Clearing the record before the second tap lets the next check prove that this tap only
        // stopped the loop and did not start it again.
        quiet();
        tap();
        assertEvent("stop sfx0.wav");
        assertFalse(device.played.contains("loop sfx0.wav"));
    }

    @Test
    public void fireAlarmSoundsUntilTappedAgain() {
        start("firealarm");
        tap();
        assertEvent("loop middle.wav");
        tap();
        assertEvent("stop middle.wav");
        assertPlayed("end.wav");
    }

    @Test
    public void bigBenPlaysItsSongAndTheBellButton() {
        start("bigben");
        tap();
        assertEvent("play song.wav");
        special();
        assertPlayed("sfx0.wav");
    }

    @Test
    public void lightsaberTurnsOnSwingsAndTurnsOff() {
        start("lightsaber");
        // A shake before the saber is on must not swing. The tap that turns it on plays on.wav and
        // loops idle.wav, and the special button then stops the idle loop.
        shake();
        assertFalse(device.wasPlayed("swing.wav"));
        tap();
        assertPlayed("on.wav");
        assertEvent("loop idle.wav");
        shake();
        assertPlayed("swing.wav");
        special();
        assertEvent("stop idle.wav");
    }

    @Test
    public void darthVaderBreathesOrLightsTheSaberByWhereTheTapIs() {
        start("darthvader");
        // Both taps are at world height 800, at x 300 and x 800; screen maps them to screen points
        // through the app's camera, so the left spot breathes and the right spot lights the saber.
        tapWorld(300, 800);
        assertPlayed("breath.wav");
        assertFalse(device.wasPlayed("on.wav"));
        tapWorld(800, 800);
        assertPlayed("on.wav");
    }

    @Test
    public void stormtrooperBlasterShootsWhileHeldAndReloads() {
        start("stormtrooperblaster");
        press();
        device.run(0.2f);
        assertPlayed("shot.wav");
        release();
        special();
        assertPlayed("reload.wav");
    }

    @Test
    public void taserSoundsWhileHeld() {
        start("taser");
        press();
        assertEvent("loop sfx0.wav");
        release();
        assertEvent("stop sfx0.wav");
        // The record is not cleared in this test, so the last stop must come after the first loop;
        // a stop from before the press would not satisfy this.
        assertTrue(device.played.lastIndexOf("stop sfx0.wav") > device.played.indexOf("loop sfx0.wav"));
    }
}
