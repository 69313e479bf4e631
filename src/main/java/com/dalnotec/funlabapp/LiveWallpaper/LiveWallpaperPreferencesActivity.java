/*
 * Shows the live wallpaper's settings screen by placing a PreferenceFragment built from the
 * live_wallpaper_preferences XML into the activity's content area. Before the fragment is added,
 * default values from the same XML are written into the default shared preferences, so reads that
 * happen before the user opens the screen still find values.
 */
package com.dalnotec.funlabapp.LiveWallpaper;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.dalnotec.funlabapp.R;

public class LiveWallpaperPreferencesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, Android writes these defaults only the first time, so values the
        // user already changed are not overwritten.
        PreferenceManager.setDefaultValues(LiveWallpaperPreferencesActivity.this, R.xml.live_wallpaper_preferences, false);
        // No layout is inflated; replacing android.R.id.content makes the fragment fill the whole
        // window.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
    public static class SettingsFragment extends PreferenceFragment {

        static Preference xmas;
        Context mContext;
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            mContext = context;
            Log.d("Attached", mContext.toString());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Log.d("Attaced act", getActivity().toString());
            addPreferencesFromResource(R.xml.live_wallpaper_preferences);
            // Kept in a static field, so it holds the "xmas" preference of the most recently
            // created fragment and stays set after that fragment is gone.
            xmas = findPreference ("xmas");
        }
    }
}
