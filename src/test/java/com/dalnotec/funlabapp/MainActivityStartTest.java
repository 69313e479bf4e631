/*
 * Launches MainActivity under the build's own package name and checks that it starts the AK-47
 * mini-app. The loader must be hidden, the info label and the Reload special button must be set,
 * and a press and release at one point must play sfx0.wav.
 */
package com.dalnotec.funlabapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnotec.funlabapp.AppsLogic.Ak47App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startsTheMiniAppOfThePackageAndPlaysItsSoundOnAPress() {
        // mainActivity passes no package name, so Launch builds plain MainActivity, not
        // PackageActivity.
        Launch launch = Launch.mainActivity();

        assertTrue(launch.activity.gameFragment.funLabApp.currentApp instanceof Ak47App);
        assertEquals(View.GONE, launch.view(R.id.fullscreenLoader).getVisibility());
        TextView info = launch.view(R.id.infoLabel);
        assertEquals("Press the screen to shoot the AK-47!", info.getText().toString());
        assertEquals(Color.rgb(76, 76, 76), info.getCurrentTextColor());
        Button special = launch.view(R.id.specialButton0);
        assertEquals(View.VISIBLE, special.getVisibility());
        assertEquals("Reload", special.getText().toString());

        // Frames run after both the press and the release so the app handles each one before the
        // sound is checked.
        launch.device.press(200, 300);
        launch.device.frames(3);
        launch.device.release(200, 300);
        launch.device.frames(2);
        assertTrue(launch.device.wasPlayed("sfx0.wav"));
    }
}
