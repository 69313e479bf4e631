/*
 * Builds the wallpaper's settings activity and finds the "xmas" checkbox in the preference
 * fragment placed in the content view. It checks that the default preferences first hold false for
 * it, and that they hold true after the checkbox is clicked through the preference screen.
 */
package com.dalnotec.funlabapp.LiveWallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallpaper's settings screen shows the "xmas" choice and keeps a change. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperPreferencesTest {
    @Test
    public void theSettingsScreenShowsAndKeepsTheXmasChoice() {
        LiveWallpaperPreferencesActivity activity = Robolectric.buildActivity(LiveWallpaperPreferencesActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference xmas = (CheckBoxPreference) fragment.findPreference("xmas");
        assertNotNull(xmas);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Reading with a default of true proves that a false value is stored, not merely that the
        // key is absent.
        assertFalse(prefs.getBoolean("xmas", true));
        // The item position passed to the click is the checkbox's order.
        fragment.getPreferenceScreen().onItemClick(null, null, xmas.getOrder() + 0, 0);
        assertTrue(xmas.isChecked());
        assertTrue(prefs.getBoolean("xmas", false));
    }
}
