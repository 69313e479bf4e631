package com.dalnotec.funlabapp.AppsLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Toys that sound while they are held and stop when the press ends. */
@RunWith(RobolectricTestRunner.class)
public class HoldSoundAppsTest extends MiniAppTest {
    @Test
    public void pepperSpraySoundsWhileHeld() {
        start("pepperspray");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void spraycanSoundsWhileHeld() {
        start("spraycan");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void rattleSnakeSoundsWhileHeld() {
        start("rattlesnake");
        press();
        assertEvent("loop sfx1.wav");
        quiet();
        release();
        assertEvent("stop sfx1.wav");
    }

    @Test
    public void chainsawSoundsWhileHeld() {
        start("chainsaw");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void minigunSoundsWhileHeld() {
        start("minigun");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void electrocuteSoundsWhileHeld() {
        start("electrocute");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void whistleSoundsWhileHeld() {
        start("whistle");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void vuvuzelaSoundsWhileHeld() {
        start("vuvuzela");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void airhornTrippleSoundsWhileHeld() {
        start("airhorn_tripple");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void partyhornSoundsWhileHeld() {
        start("partyhorn");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void hairclipperSoundsWhileHeld() {
        start("hairclipper");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void christmasBellsSoundsWhileHeld() {
        start("christmasbells");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void maracasSoundsWhileHeld() {
        start("maracas");
        press();
        assertEvent("loop sfx0.wav");
        quiet();
        release();
        assertEvent("stop sfx0.wav");
    }

    @Test
    public void truckhornSoundsWhileHeld() {
        start("truckhorn");
        press();
        assertEvent("loop middle.wav");
        quiet();
        release();
        assertEvent("stop middle.wav");
    }

    @Test
    public void stadiumAirhornSoundsWhileHeld() {
        start("stadiumairhorn");
        press();
        assertEvent("loop middle.wav");
        quiet();
        release();
        assertEvent("stop middle.wav");
    }
}
