/*
 * Checks the More Apps feature against a local catalog server. The main screen's More Apps button
 * appears only once the catalog is reached, its click starts MoreAppsActivity, that activity lists
 * the catalog's apps with names and icons, and rows open store pages. Each test records a Play
 * Store package as installed before launching and waits by running frames through Launch.waitFor.
 * After each test the server stops and the image loader's static instance is cleared, so the next
 * test's application does not reuse it.
 */
package com.dalnotec.funlabapp.MoreApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnotec.funlabapp.Launch;
import com.dalnotec.funlabapp.R;
import com.dalnotec.host.CatalogServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The More Apps catalog, its button, its screen and its store links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest {
    /** Each test has its own host application: the app-wide image loader of an earlier one goes. */
    @After
    public void stopServer() throws Exception {
        CatalogServer.stop();
        // The instance field is declared on the class and read with access forced on; setting it
        // on a null object clears the static value.
        java.lang.reflect.Field instance = VolleyImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private Launch launchWithPlayStore() {
        // Installing a package named com.android.vending in the shadow package manager makes the
        // Play Store look present.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        return Launch.mainActivity();
    }

    private ActivityController<MoreAppsActivity> openMoreApps(Launch launch) {
        // The button shows only once the catalog answer arrives, so frames run until it is
        // visible, for five seconds at most.
        assertTrue(launch.waitFor(() -> launch.view(R.id.moreapps_button).getVisibility() == View.VISIBLE));
        launch.view(R.id.moreapps_button).performClick();
        Intent intent = shadowOf(launch.activity).getNextStartedActivity();
        assertEquals(MoreAppsActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded by the shadow, so MoreAppsActivity is built by hand
        // from that intent.
        return Robolectric.buildActivity(MoreAppsActivity.class, intent).setup();
    }

    @Test
    public void theCatalogListsTheOtherAppsWithNamesAndIcons() throws Exception {
        CatalogServer.start();
        Launch launch = launchWithPlayStore();
        ActivityController<MoreAppsActivity> moreApps = openMoreApps(launch);
        // The served catalog holds two apps, Gong and Triple Air Horn, in that order.
        assertEquals(2, MoreAppsActivity.entries.size());

        RecyclerView list = moreApps.get().findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Gong", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("Triple Air Horn", ((TextView) list.getChildAt(1).findViewById(R.id.nameTextView)).getText().toString());
        NetworkImageView icon = row.findViewById(R.id.iconView);
        // The icon loads while frames run. The wait ends when the icon is a bitmap whose pixel at
        // (10, 10) has the exact ARGB value 0xFFFFC107 expected from the served icon.
        assertTrue(launch.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(10, 10) == 0xFFFFC107));
        assertEquals(View.VISIBLE, moreApps.get().findViewById(R.id.bannerAdLayout).getVisibility());

        moreApps.get().findViewById(R.id.backButton).performClick();
        assertTrue(moreApps.get().isFinishing());
    }

    @Test
    public void aRowAndItsInstallButtonOpenTheAppsStorePage() throws Exception {
        CatalogServer.start();
        Launch launch = launchWithPlayStore();
        MoreAppsActivity moreApps = openMoreApps(launch).get();
        RecyclerView list = moreApps.findViewById(R.id.recyclerView);

        // Clicking the second row, and then the first row's install button, each start a store
        // intent with that app's package id; these are recorded on the application, not on the
        // activity.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.dalnotec.airhorn_tripple", store.getDataString());
        list.getChildAt(0).findViewById(R.id.installButton).performClick();
        store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.dalnotec.gong", store.getDataString());
    }

    @Test
    public void withAdsOffTheListHasNoBanner() throws Exception {
        CatalogServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.dalnotec.ak47", 0).edit().putBoolean("adsDisabled", true).apply();
        Launch launch = launchWithPlayStore();
        MoreAppsActivity moreApps = openMoreApps(launch).get();
        assertEquals(View.GONE, moreApps.findViewById(R.id.bannerAdLayout).getVisibility());
    }

    @Test
    public void withTheCatalogUnreachableTheButtonStaysHidden() {
        // No server is started here, so the button must still be hidden when waitFor gives up
        // after five seconds, and the activity must still exist.
        Launch launch = launchWithPlayStore();
        assertFalse(launch.waitFor(() -> launch.view(R.id.moreapps_button).getVisibility() == View.VISIBLE));
        assertNotNull(launch.activity);
    }
}
