/*
 * Runs the live wallpaper service under an application that reports a snow globe package name, and
 * reads the service's game through a reflected field to reach its SnowGlobeApp. The test then
 * drives the wallpaper's GL device: frames move a flake, an accelerometer reading turns the fall
 * direction, and a press and release appear in the wallpaper's input as touched and then
 * untouched.
 */
package com.dalnotec.funlabapp.LiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.AppsLogic.SnowGlobe.SnowGlobeApp;
import com.dalnotec.funlabapp.FunLabApp;
import com.dalnotec.host.GLDevice;
import com.dalnotec.main.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live wallpaper runs the app of a snow globe package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveWallpaperTest.SnowGlobePackage.class)
public class LiveWallpaperTest {
    /** The application as a snow globe package runs it. */
    public static class SnowGlobePackage extends MainApp {
        @Override
        public String getPackageName() {
            return "com.snowglobelab.city.xmas";
        }
    }

    @Test
    public void theServiceRunsTheSnowGlobeAndTakesTouchesAndTilts() throws Exception {
        // The device is installed on the application before the service is created, the same order
        // Launch follows before it builds an activity.
        GLDevice.install(RuntimeEnvironment.getApplication());
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        GLDevice device = GLDevice.wallpaper(service);
        device.frames(3);

        // The field is read by reflection with access forced on, so it does not need to be visible
        // to the test.
        java.lang.reflect.Field field = LiveWallpaperService.class.getDeclaredField("funLabApp");
        field.setAccessible(true);
        FunLabApp funLabApp = (FunLabApp) field.get(service);
        SnowGlobeApp app = (SnowGlobeApp) funLabApp.currentApp;
        Vector2 flake = app.snowFlakes.get(0).position.cpy();
        device.run(0.2f);
        assertNotEquals(flake, app.snowFlakes.get(0).position);

        device.accelerometer(3, -1, 0);
        device.frames(2);
        // The tilt check matches the one in SnowGlobeAppTest, but here it runs through the
        // wallpaper's device instead of an activity.
        assertEquals(1f, app.fallDirection.x, 0.01f);

        device.press(540, 960);
        device.frames(2);
        assertTrue(service.getLiveWallpaper().getInput().isTouched());
        device.release(540, 960);
        device.frames(2);
        assertFalse(service.getLiveWallpaper().getInput().isTouched());
    }
}
