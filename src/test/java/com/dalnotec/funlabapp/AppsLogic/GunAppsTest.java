/*
 * Drives the gun mini apps through MiniAppTest's start, press, tap and sound checks, reading the
 * round count from the game stage. Held guns start at 30 rounds and fire for as long as the press
 * lasts, while tap guns start at 8 and fire once per tap. Reload is the activity's specialButton0;
 * it plays sfx1.wav and restores the full count.
 */
package com.dalnotec.funlabapp.AppsLogic;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalnotec.funlabapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guns: each shot plays the shot sound and takes a round off the counter; Reload refills it. */
@RunWith(RobolectricTestRunner.class)
public class GunAppsTest extends MiniAppTest {
    private String counter() {
        // The counter is the first Label among the stage's top-level actors, shown as the count
        // followed by x.
        for (Actor actor : launch.activity.gameFragment.funLabApp.stage.getActors()) {
            if (actor instanceof Label) return ((Label) actor).getText().toString();
        }
        throw new AssertionError("no counter");
    }

    private void reload(String full) {
        quiet();
        ((Button) launch.view(R.id.specialButton0)).performClick();
        device.frames(2);
        assertPlayed("sfx1.wav");
        assertEquals(full, counter());
    }

    private void firesWhileHeld(String appId) {
        start(appId);
        assertEquals("30x", counter());
        press();
        // Holding for 0.3 seconds must fire at least once, so fewer than 30 rounds remain; the
        // exact count is not fixed by the test.
        device.run(0.3f);
        release();
        assertPlayed("sfx0.wav");
        // Stripping the x leaves the number, so 27x becomes 27.
        int left = Integer.parseInt(counter().replace("x", ""));
        assertEquals(true, left < 30);
        reload("30x");
    }

    private void firesOnATap(String appId) {
        start(appId);
        assertEquals("8x", counter());
        tap();
        assertPlayed("sfx0.wav");
        assertEquals("7x", counter());
        reload("8x");
    }

    @Test
    public void ak47() {
        firesWhileHeld("ak47");
    }

    @Test
    public void m4a1() {
        firesWhileHeld("m4a1");
    }

    @Test
    public void thompsonGun() {
        firesWhileHeld("thompsongun");
    }

    @Test
    public void desertEagle() {
        firesOnATap("deserteagle");
    }

    @Test
    public void shotgun() {
        firesOnATap("shotgun");
    }

    @Test
    public void anEmptyGunOnlyClicks() {
        start("deserteagle");
        // Eight taps 0.12 seconds apart empty the 8-round magazine.
        for (int i = 0; i < 8; i++) {
            tap();
            device.run(0.12f);
        }
        assertEquals("0x", counter());
        quiet();
        tap();
        // A tap on an empty gun plays sfx2.wav instead of the shot, and the counter stays at 0x.
        assertPlayed("sfx2.wav");
        assertEquals("0x", counter());
    }
}
