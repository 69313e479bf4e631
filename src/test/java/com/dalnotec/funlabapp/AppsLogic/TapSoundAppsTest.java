/*
 * Checks that tap-driven mini-apps stay silent while the finger is down and play one of their
 * sounds once it lifts. A shared helper takes an app id and the sounds that may play. Apps with
 * three sounds, such as babyrattle and fartgun, pass all of them, because assertPlayed succeeds if
 * any one was played. One further test resizes the gong app to landscape and back, checking that
 * its first background is scaled only in landscape.
 */
package com.dalnotec.funlabapp.AppsLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Toys that play their sound when the press ends (a tap). */
@RunWith(RobolectricTestRunner.class)
public class TapSoundAppsTest extends MiniAppTest {
    /** Nothing plays while the finger is down; one of the sounds plays when it lifts. */
    private void ringsOnATap(String appId, String... sounds) {
        start(appId);
        press();
        // Each candidate is checked on its own, so the test fails if any of them already played
        // during the press.
        for (String sound : sounds) assertFalse(device.wasPlayed(sound));
        release();
        assertPlayed(sounds);
    }

    @Test
    public void judgeHammerRingsOnATap() {
        ringsOnATap("judge_hammer", "sfx0.wav");
    }

    @Test
    public void receptionBellRingsOnATap() {
        ringsOnATap("reception_bell", "sfx0.wav");
    }

    @Test
    public void babyRattleRingsOnATap() {
        ringsOnATap("babyrattle", "sfx0.wav", "sfx1.wav", "sfx2.wav");
    }

    @Test
    public void fartGunRingsOnATap() {
        ringsOnATap("fartgun", "sfx0.wav", "sfx1.wav", "sfx2.wav");
    }

    @Test
    public void gongRingsOnATap() {
        ringsOnATap("gong", "sfx0.wav");
    }

    @Test
    public void theBackgroundIsUnscaledInPortraitAgainAfterLandscape() {
        BaseApp app = start("gong");
        launch.activity.gameFragment.funLabApp.resize(1920, 1080);
        // A landscape size of 1920x1080 must change the scale, while the portrait resize below
        // must restore exactly 1; that is why its tolerance is zero.
        assertNotEquals(1, app.GetBg(0).getScaleX(), 0.01f);
        launch.activity.gameFragment.funLabApp.resize(1080, 1920);
        assertEquals(1, app.GetBg(0).getScaleX(), 0);
    }

    @Test
    public void bicycleBellRingsOnATap() {
        ringsOnATap("bicycle_bell", "sfx0.wav");
    }

    @Test
    public void scissorsRingsOnATap() {
        ringsOnATap("scissors", "sfx0.wav");
    }

    @Test
    public void champagneRingsOnATap() {
        ringsOnATap("champagne", "sfx0.wav");
    }

    @Test
    public void cannonRingsOnATap() {
        ringsOnATap("cannon", "sfx0.wav");
    }
}
