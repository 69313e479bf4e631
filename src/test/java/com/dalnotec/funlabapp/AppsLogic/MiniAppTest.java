package com.dalnotec.funlabapp.AppsLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.Launch;
import com.dalnotec.host.GLDevice;

import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** Starts a mini-app by its package, as MainActivity does, and drives its input. */
public abstract class MiniAppTest {
    protected Launch launch;
    protected GLDevice device;

    @SuppressWarnings("unchecked")
    protected <T extends BaseApp> T start(String packageName) {
        // An id without a dot gets the "com.dalnotec." prefix, so "gong" becomes
        // "com.dalnotec.gong". A full name such as "com.snowglobelab.city.xmas" is used as it is.
        launch = Launch.app(packageName.contains(".") ? packageName : "com.dalnotec." + packageName);
        device = launch.device;
        // Unchecked cast. The caller's target type decides it, and a wrong type fails with
        // ClassCastException at the caller's assignment.
        return (T) launch.currentApp();
    }

    /** The screen point (y down) where the camera shows this world point. */
    protected float[] screen(float worldX, float worldY) {
        OrthographicCamera camera = launch.activity.gameFragment.funLabApp.camera;
        Vector3 p = camera.project(new Vector3(worldX, worldY, 0));
        // project() counts y up from the bottom, while touches count y down. With a view height of
        // 1920, a projected y of 1120 becomes 800.
        return new float[]{p.x, device.getView().getHeight() - p.y};
    }

    protected void tapWorld(float worldX, float worldY) {
        float[] s = screen(worldX, worldY);
        device.tap(s[0], s[1]);
    }

    protected void press() {
        // The press is at the view's centre. The three frames let the GL thread handle it before
        // anything is asserted.
        device.press(device.getView().getWidth() / 2f, device.getView().getHeight() / 2f);
        device.frames(3);
    }

    protected void release() {
        device.release(device.getView().getWidth() / 2f, device.getView().getHeight() / 2f);
        device.frames(3);
    }

    protected void tap() {
        press();
        release();
    }

    /** Waits out the app's shake delay, then shakes. */
    protected void shake() {
        device.run(0.6f);
        device.shake();
    }

    protected void assertPlayed(String... anyOf) {
        for (String name : anyOf) {
            // One match is enough, in any order. Apps that pick a random sound pass with whichever
            // one played.
            if (device.wasPlayed(name)) return;
        }
        throw new AssertionError("none of " + Arrays.toString(anyOf) + " played: " + device.played);
    }

    protected void assertEvent(String event) {
        // Matches the exact entry, such as "loop sfx0.wav", anywhere in the log unless quiet()
        // cleared it.
        assertTrue(event + " not in " + device.played, device.played.contains(event));
    }

    /**
     * Leaves the app as the GL thread does when the host destroys it; no texture loaded from a
     * file and no batch's mesh that the app made may stay.
     */
    protected void assertLeavesNothingBehind() {
        launch.activity.gameFragment.funLabApp.dispose();
        assertEquals("textures", 0, Texture.getNumManagedTextures());
        // libGDX keeps its meshes in a static map per application. It is read by reflection, so
        // the name "meshes" must match the library's field.
        Map<Application, Array<Mesh>> meshes = ReflectionHelpers.getStaticField(Mesh.class, "meshes");
        assertEquals("meshes", 0, meshes.get(Gdx.app).size);
    }

    /** Forgets the sounds played so far. */
    protected void quiet() {
        device.played.clear();
    }
}
