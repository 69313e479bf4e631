/*
 * Checks that a gem pack bought in the shop also ends unpaid when another store's package is
 * installed. The helper installs a package with the given name in Robolectric's package manager
 * before launching. It then buys the first gem pack through the HUD, as GasStationTest does, and
 * expects the failure text with the gem count unchanged.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.dalnotec.funlabapp.Launch;
import com.dalnotec.funlabapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A gem pack bought in the shop ends unpaid on the Amazon store too (Google Play: GasStationTest). */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    /**
     * The package is installed before Launch.app, so the launched app already sees it; the gem
     * count is taken before buying.
     */
    private void buyTheFirstGemPack(String store) {
        PackageInfo info = new PackageInfo();
        info.packageName = store;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Launch launch = Launch.app("com.dalnotec.gasstation");
        GasStationApp app = (GasStationApp) launch.currentApp();
        GasUi ui = new GasUi(app, launch.device);
        long gems = app.currenciesController.gems.amount;

        ui.tapAndSettle(ui.styled("hudShopButton"));
        ui.tap(ui.firstButton("Buy"));
        // Three frames let the purchase result reach the screen.
        launch.device.frames(3);
        assertTrue(ui.showsText("Failed to buy the gems"));
        assertEquals(gems, app.currenciesController.gems.amount);
    }

    @Test
    public void onTheAmazonStoreThePurchaseFails() {
        buyTheFirstGemPack("com.amazon.venezia");
        // The installed package decides the store id the activity reports.
        assertEquals("Amazon", MainActivity.StoreId);
    }
}
