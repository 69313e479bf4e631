/*
 * Starts the Paris fireworks app, checks it has no info text, taps to launch one firework, and
 * after two seconds of running expects the pop sound and no leftovers.
 */
package com.dalnotec.funlabapp.AppsLogic.CityFireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalnotec.funlabapp.AppsLogic.MiniAppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FireworksAppTest extends MiniAppTest {
    @Test
    public void aTapLaunchesAFireworkThatPops() {
        FireworksApp app = start("com.fireworkslab.city.paris");
        assertNull(app.GetInfoText());
        // The arrow count is taken before the tap, so exactly one new effect is expected whatever
        // was there at start.
        int arrows = app.arrow1Effects.size;
        device.tap(540, 1300);
        assertEquals(arrows + 1, app.arrow1Effects.size);
        device.run(2f);
        assertPlayed("pop.wav");
        assertLeavesNothingBehind();
    }
}
