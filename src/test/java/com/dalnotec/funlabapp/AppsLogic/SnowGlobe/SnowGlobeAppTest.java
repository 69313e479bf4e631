/*
 * Checks that tilting the device redirects the snow globe's falling flakes: one accelerometer
 * reading sets the app's fall direction and speed, and a flake copied before the tilt has moved
 * afterwards.
 */
package com.dalnotec.funlabapp.AppsLogic.SnowGlobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.AppsLogic.MiniAppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnowGlobeAppTest extends MiniAppTest {
    @Test
    public void tiltingTurnsTheSnowfall() {
        SnowGlobeApp app = start("com.snowglobelab.city.xmas");
        Vector2 flake = app.snowFlakes.get(0).position.cpy();
        device.accelerometer(3, -1, 0);
        device.frames(2);
        // After a reading of (3, -1, 0) and two frames, the direction must be (1, 0) and the speed
        // 1, each within 0.01.
        assertEquals(1f, app.fallDirection.x, 0.01f);
        assertEquals(0f, app.fallDirection.y, 0.01f);
        assertEquals(1f, app.fallSpeed, 0.01f);
        device.run(0.2f);
        assertNotEquals(flake, app.snowFlakes.get(0).position);
    }
}
