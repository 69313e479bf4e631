/*
 * Plays the gas station through the HUD and dialogs, tapping widgets via GasUi on the launched
 * activity. It then checks the controllers' money, gems, fuel, buildings and staff, along with the
 * sounds played and the alarms scheduled. start must run first: it launches the app and builds the
 * GasUi on the same device, and calling it again relaunches against the saved game. Time is
 * advanced by pulling a building's stateStartTime back and running frames, so the app's own update
 * moves the state on. tapAndSettle is used where a dialog opens or closes, and a plain tap where
 * the result is read at once.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.Staff;
import com.dalnotec.funlabapp.Launch;
import com.dalnotec.funlabapp.Util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The gas station's jobs, played through MainActivity, the HUD and the dialogs' own buttons. */
@RunWith(RobolectricTestRunner.class)
public class GasStationTest {
    private Launch launch;
    private GasStationApp app;
    private GasUi ui;

    private void start() {
        launch = Launch.app("com.dalnotec.gasstation");
        app = (GasStationApp) launch.currentApp();
        ui = new GasUi(app, launch.device);
    }

    /** Builds the shop through the build dialog, then lets its build time pass. */
    private Building buildShop() {
        ui.tapAndSettle(ui.styled("hudBuildButton"));
        ui.tapAndSettle(ui.buttonInRow("Shop", "BUY"));
        Building shop = app.buildingController.shop;
        // Pulling the start time back by the build duration plus one second makes the build
        // overdue; the two frames let the update mark it built.
        shop.stateStartTime -= shop.getBuildDuration() + 1;
        launch.device.frames(2);
        return shop;
    }

    @Test
    public void hudShowsMoneyGemsAndFuel() {
        start();
        // A new game starts with 7500 money and 30 gems, shown as NumUtil.Format renders them.
        assertEquals(NumUtil.Format(7500), ((com.badlogic.gdx.scenes.scene2d.ui.TextButton) ui.styled("hudMoneyButton")).getText().toString());
        assertEquals(NumUtil.Format(30), ((com.badlogic.gdx.scenes.scene2d.ui.TextButton) ui.styled("hudGemsButton")).getText().toString());
        app.currenciesController.money.amount = 9999999;
        launch.device.frames(1);
        // 9999999 is shown rounded as 10m, not cut down to 9m.
        assertEquals("10m", ((com.badlogic.gdx.scenes.scene2d.ui.TextButton) ui.styled("hudMoneyButton")).getText().toString());
        // A new game has five hours of bonus fuel: three of the ten bar segments are lit.
        assertEquals(3, ui.all(a -> a instanceof com.badlogic.gdx.scenes.scene2d.ui.Image
                && ((com.badlogic.gdx.scenes.scene2d.ui.Image) a).getDrawable() == app.skin.getDrawable("bar_on")).size());
        // The starting bonus fuel also puts a +25% text on the HUD.
        assertTrue(ui.showsText("+25%"));
    }

    @Test
    public void buildingCostsMoneyAndFinishesWhenItsTimeHasPassed() {
        start();
        ui.tapAndSettle(ui.styled("hudBuildButton"));
        ui.tapAndSettle(ui.buttonInRow("Shop", "BUY"));
        Building shop = app.buildingController.shop;
        // The build price comes off the 7500 at once, and the shop enters the building state.
        assertEquals(7500 - shop.getBuildPrice(), app.currenciesController.money.amount);
        assertEquals(Building.StateBuildingId, shop.state);
        assertTrue(launch.device.wasPlayed("build.wav"));

        launch.device.frames(2);
        // Two frames alone don't finish the build; only backdating stateStartTime past the build
        // duration does.
        assertEquals(Building.StateBuildingId, shop.state);
        shop.stateStartTime -= shop.getBuildDuration() + 1;
        launch.device.frames(2);
        assertEquals(Building.StateBuildId, shop.state);
    }

    @Test
    public void startingABuildSchedulesItsNotification() {
        start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) launch.activity.getSystemService(Context.ALARM_SERVICE));
        ui.tapAndSettle(ui.styled("hudBuildButton"));
        // A plain tap is enough here: the alarms are read straight after the purchase, without
        // waiting for the dialog to fade.
        ui.tap(ui.buttonInRow("Shop", "BUY"));
        boolean scheduled = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The shop's alarm carries id 200 plus ShopId, and its message names the building.
            if (intent.getIntExtra("notificationId", -1) == 200 + Building.ShopId) {
                assertEquals("Your Shop is built!", intent.getStringExtra("message"));
                scheduled = true;
            }
        }
        assertTrue(scheduled);
    }

    @Test
    public void collectingTakesTheBuildingsMoney() {
        start();
        Building shop = buildShop();
        // Backdating past the money spawn duration makes the built shop spawn money during the
        // next frames.
        shop.stateStartTime -= shop.getMoneySpawnDuration() + 1;
        launch.device.frames(2);
        int spawned = shop.spawnedMoney;
        assertTrue(spawned > 0);
        long money = app.currenciesController.money.amount;

        // Tapping the shop icon collects: the spawned amount moves into the player's money and the
        // shop's counter drops to 0.
        ui.tap(ui.image("icon_shop"));
        assertEquals(money + spawned, app.currenciesController.money.amount);
        assertEquals(0, shop.spawnedMoney);
        assertTrue(launch.device.wasPlayed("collect.wav"));
    }

    @Test
    public void upgradeCostsMoneyAndARushFinishesItForGems() {
        start();
        Building shop = buildShop();
        long money = app.currenciesController.money.amount;
        // Money and price are read before the taps, so the asserts compare against the cost at the
        // moment of buying.
        int price = shop.getUpgradePrice();

        ui.tapAndSettle(ui.image("icon_shop"));
        ui.tapAndSettle("Upgrade");
        assertEquals(Building.StateUpgradingId, shop.state);
        assertEquals(money - price, app.currenciesController.money.amount);

        long gems = app.currenciesController.gems.amount;
        int rush = shop.getUpgradeRushPrice();
        // Tapping the icon of an upgrading shop offers a rush; Yes pays the gem price and ends the
        // upgrade at once, at level 1.
        ui.tapAndSettle(ui.image("icon_shop"));
        ui.tapAndSettle("Yes");
        assertEquals(Building.StateBuildId, shop.state);
        assertEquals(1, shop.level);
        assertEquals(gems - rush, app.currenciesController.gems.amount);
    }

    @Test
    public void staffIsBoughtAssignedAndTrained() {
        start();
        Building shop = buildShop();
        // Buying through the staff dialog must raise the unlocked count by exactly one.
        int unlocked = app.staffController.getUnlockedStaff().size;
        ui.tapAndSettle(ui.styled("hudStaffButton"));
        ui.tapAndSettle("Get more staff");
        ui.tapAndSettle("Buy");
        assertEquals(unlocked + 1, app.staffController.getUnlockedStaff().size);
        ui.tapAndSettle("Continue");
        // The staff dialogs must be closed before the shop icon on the map can be tapped.
        ui.closeDialogs();

        ui.tapAndSettle(ui.image("icon_shop"));
        // The shop dialog's staff slot opens the picker; Select assigns the first listed member to
        // the shop.
        ui.tapAndSettle(ui.image("staffAddBorder"));
        ui.tapAndSettle("Select");
        Staff assigned = app.staffController.getAssignedStaff(shop.staff).first();

        long gems = app.currenciesController.gems.amount;
        int level = assigned.level;
        // Level and price are read before training, because training changes the member's level.
        int price = assigned.getUpgradePrice();
        ui.closeDialogs();
        ui.tapAndSettle(ui.styled("hudStaffButton"));
        // The Train button is found in the row labelled with the assigned member's name.
        ui.tapAndSettle(ui.buttonInRow(assigned.name, "Train"));
        ui.tapAndSettle("Yes");
        // Training costs gems, not money, and raises the level by one.
        assertEquals(level + 1, assigned.level);
        assertEquals(gems - price, app.currenciesController.gems.amount);
    }

    @Test
    public void shopAndBuildDialogsCloseWithTheirCloseButtons() {
        start();
        // The build dialog comes first and last, checking that it opens again after the other
        // dialogs have closed.
        String[][] dialogs = {{"hudBuildButton", "BUILD"}, {"hudShopButton", "BUY GEMS"},
                {"hudMoneyButton", "BUY MONEY"}, {"hudFuelButton", "BUY FUEL"}, {"hudBuildButton", "BUILD"}};
        for (String[] dialog : dialogs) {
            ui.tapAndSettle(ui.styled(dialog[0]));
            assertTrue(ui.showsText(dialog[1]));
            // styled picks the last close button found, the one on the dialog just opened.
            ui.tapAndSettle(ui.styled("closeButton"));
            assertFalse(ui.showsText(dialog[1]));
        }
    }

    @Test
    public void moneyShopTurnsGemsIntoMoney() {
        start();
        long money = app.currenciesController.money.amount;
        long gems = app.currenciesController.gems.amount;
        ui.tapAndSettle(ui.styled("hudMoneyButton"));
        // The first Buy in the money shop's list trades gems for money at once.
        ui.tap(ui.firstButton("Buy"));
        assertTrue(app.currenciesController.money.amount > money);
        assertTrue(app.currenciesController.gems.amount < gems);
    }

    @Test
    public void fuelShopSellsFuelForGemsAndForAVideo() {
        start();
        long expiry = app.currenciesController.fuel.bonusExpireTime;
        long gems = app.currenciesController.gems.amount;
        ui.tapAndSettle(ui.styled("hudFuelButton"));
        ui.tapAndSettle(ui.firstButton("Buy"));
        assertTrue(app.currenciesController.fuel.bonusExpireTime > expiry);
        assertTrue(app.currenciesController.gems.amount < gems);
        // After a paid purchase the fuel shop's listener is cleared to null.
        assertEquals(null, app.fuelShopDialogListener);

        expiry = app.currenciesController.fuel.bonusExpireTime;
        ui.tapAndSettle(ui.styled("hudFuelButton"));
        ui.tap("Watch");
        // Three frames let the video reward arrive; afterwards a dialog that mentions fuel is
        // shown.
        launch.device.frames(3);
        assertTrue(app.currenciesController.fuel.bonusExpireTime > expiry);
        assertTrue(ui.showsText("fuel") || ui.showsText("FUEL"));

        // a bonus that videos pushed past the 24-hour cap isn't cut back by a purchase
        ui.tapAndSettle("Continue");
        // Thirty hours ahead is past the 24-hour cap, so a purchase must not lower it: the expiry
        // stays at least this value.
        expiry = TimeUtil.GetUnixTime() + 30 * 3600;
        app.currenciesController.fuel.bonusExpireTime = expiry;
        ui.tapAndSettle(ui.firstButton("Buy"));
        assertTrue(app.currenciesController.fuel.bonusExpireTime >= expiry);
    }

    @Test
    public void gemsShopPurchaseStaysUnpaidAndAVideoGivesGems() {
        start();
        long gems = app.currenciesController.gems.amount;
        ui.tapAndSettle(ui.styled("hudShopButton"));
        ui.tap(ui.firstButton("Buy"));
        // The purchase is expected to end unpaid: gems stay the same and the failure text shows.
        launch.device.frames(3);
        assertEquals(gems, app.currenciesController.gems.amount);
        assertTrue(ui.showsText("Failed to buy the gems"));
        ui.tapAndSettle("Ok");

        // A video from the same dialog adds exactly 3 gems.
        ui.tap("Watch");
        launch.device.frames(3);
        assertEquals(gems + 3, app.currenciesController.gems.amount);
    }

    @Test
    public void casinoGivesADailyBonusOnce() {
        start();
        Building casino = app.buildingController.casino;
        // The casino is set to built directly instead of going through the build dialog.
        casino.state = Building.StateBuildId;
        // The casino lies at the right of the map: drag the map to bring it into view.
        launch.device.press(540, 1000);
        launch.device.frames(2);
        launch.device.move(135, 1000);
        launch.device.frames(2);
        launch.device.release(135, 1000);
        launch.device.frames(2);
        // Money, gems and fuel expiry are summed, so the check passes whichever of them the bonus
        // raises.
        long before = app.currenciesController.money.amount + app.currenciesController.gems.amount
                + app.currenciesController.fuel.bonusExpireTime;
        ui.tapAndSettle(ui.image("icon_casino"));
        long after = app.currenciesController.money.amount + app.currenciesController.gems.amount
                + app.currenciesController.fuel.bonusExpireTime;
        assertTrue(after > before);
        // Using the bonus switches the casino to the upgrading state; a second tap then leaves the
        // sum unchanged.
        assertEquals(Building.StateUpgradingId, casino.state);
        ui.tapAndSettle("Continue");

        ui.tapAndSettle(ui.image("icon_casino"));
        assertEquals(after, app.currenciesController.money.amount + app.currenciesController.gems.amount
                + app.currenciesController.fuel.bonusExpireTime);
    }

    @Test
    public void settingsSwitchSoundMusicNotificationsAndReachTheListener() {
        start();
        ui.tapAndSettle(ui.styled("hudSettingsButton"));
        ui.tap(ui.all(a -> a instanceof CheckBox && ((CheckBox) a).getText().toString().equals("Sound effects")).get(0));
        ui.tap(ui.all(a -> a instanceof CheckBox && ((CheckBox) a).getText().toString().equals("Background music")).get(0));
        // Matching "otification" finds the checkbox whether its label has an upper- or lower-case
        // N.
        ui.tap(ui.all(a -> a instanceof CheckBox && ((CheckBox) a).getText().toString().contains("otification")).get(0));
        assertFalse(app.settingsController.sfxEnabled);
        assertFalse(app.settingsController.musicEnabled);
        assertFalse(app.settingsController.notificationsEnabled);
        // Switching music off is recorded as a stop of the music track.
        assertTrue(launch.device.played.contains("stop music.mp3"));

        // Clearing the record makes the click check below cover only the Rate app tap.
        launch.device.played.clear();
        ui.tap("Rate app");
        // With sound effects now off, the button gives no click.
        assertFalse(launch.device.wasPlayed("click.wav"));
        Intent rate = shadowOf(launch.activity).getNextStartedActivity();
        // Rate app must start an activity whose data points at this package's store page.
        assertEquals("market://details?id=com.dalnotec.gasstation", rate.getDataString());
        ui.tap("Privacy policy");
        Intent privacy = shadowOf(launch.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));
    }

    @Test
    public void theGameIsSavedAndComesBackAfterARestart() {
        start();
        buildShop();
        launch.device.frames(2);
        // Pausing, stopping and destroying the activity ends this launch; the start below
        // relaunches against what was saved.
        launch.controller.pause().stop().destroy();

        start();
        assertEquals(Building.StateBuildId, app.buildingController.shop.state);
        assertEquals(7500 - app.buildingController.shop.getBuildPrice(), app.currenciesController.money.amount);
        // The saved tutorial state comes back as 1.
        assertEquals(1, app.settingsController.tutorialState);
    }

    @Test
    public void aCarDrivesToTheBuiltPump() {
        start();
        // Two frames let the app spawn its cars before one is picked.
        launch.device.frames(2);
        Car car = null;
        for (Car c : app.cars) {
            // The last non-highway car is kept, and the test expects it to head for station 0.
            if (!c.highway) car = c;
        }
        assertEquals(0, car.targetStation);
        float x = car.pos.x, y = car.pos.y;
        // 0.3 seconds of run time must move the car while it stays alive.
        launch.device.run(0.3f);
        assertTrue(car.pos.x != x || car.pos.y != y);
        assertTrue(car.alive);
    }

    @Test
    public void panningMovesTheCameraAndStaysOnTheMap() {
        start();
        float x = launch.activity.gameFragment.funLabApp.camera.position.x;
        // A drag from x 540 to x 135, in two steps, moves the camera right, the opposite way to
        // the finger.
        launch.device.press(540, 1000);
        launch.device.frames(2);
        launch.device.move(340, 1000);
        launch.device.frames(2);
        launch.device.move(135, 1000);
        launch.device.frames(2);
        launch.device.release(135, 1000);
        launch.device.frames(2);
        float moved = launch.activity.gameFragment.funLabApp.camera.position.x;
        assertTrue(moved > x);

        // Ten drags of 641 pixels each push the camera as far right as it can go.
        for (int i = 0; i < 10; i++) {
            launch.device.press(675, 675);
            launch.device.frames(1);
            launch.device.move(34, 675);
            launch.device.frames(1);
            launch.device.release(34, 675);
            launch.device.frames(1);
        }
        com.badlogic.gdx.graphics.OrthographicCamera camera = launch.activity.gameFragment.funLabApp.camera;
        // The camera centre stops half a viewport short of the map's right edge, MapX plus
        // MapWidth, so the view never shows past it.
        assertEquals(GasStationApp.MapX + GasStationApp.MapWidth - camera.viewportWidth / 2, camera.position.x, 0.01f);
        assertNotEquals(x, camera.position.x);
    }
}
