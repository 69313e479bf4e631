package com.dalnotec.funlabapp.AppsLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Toys that play their sound when the press ends (a tap). */
@RunWith(RobolectricTestRunner.class)
public class TapSoundAppsTest extends MiniAppTest {
    @Test
    public void judgeHammerRingsOnATap() {
        start("judge_hammer");
        press();
        assertFalse(device.wasPlayed("sfx0.wav"));
        release();
        assertPlayed("sfx0.wav");
    }

    @Test
    public void receptionBellRingsOnATap() {
        start("reception_bell");
        press();
        assertFalse(device.wasPlayed("sfx0.wav"));
        release();
        assertPlayed("sfx0.wav");
    }

    @Test
    public void babyRattleRingsOnATap() {
        start("babyrattle");
        press();
        release();
        assertPlayed("sfx0.wav", "sfx1.wav", "sfx2.wav");
    }

    @Test
    public void fartGunRingsOnATap() {
        start("fartgun");
        press();
        release();
        assertPlayed("sfx0.wav", "sfx1.wav", "sfx2.wav");
    }

    @Test
    public void gongRingsOnATap() {
        start("gong");
        press();
        assertFalse(device.wasPlayed("sfx0.wav"));
        release();
        assertPlayed("sfx0.wav");
    }

    @Test
    public void bicycleBellRingsOnATap() {
        start("bicycle_bell");
        press();
        assertFalse(device.wasPlayed("sfx0.wav"));
        release();
        assertPlayed("sfx0.wav");
    }

    @Test
    public void scissorsRingsOnATap() {
        start("scissors");
        press();
        assertFalse(device.wasPlayed("sfx0.wav"));
        release();
        assertPlayed("sfx0.wav");
    }

    @Test
    public void champagneRingsOnATap() {
        start("champagne");
        press();
        assertFalse(device.wasPlayed("sfx0.wav"));
        release();
        assertPlayed("sfx0.wav");
    }

    @Test
    public void cannonRingsOnATap() {
        start("cannon");
        press();
        assertFalse(device.wasPlayed("sfx0.wav"));
        release();
        assertPlayed("sfx0.wav");
    }
}
