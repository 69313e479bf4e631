/*
 * Checks gas station rules directly on the app's controllers instead of through taps: the staff
 * price curve, build notifications and the switch that turns them off, the zoom bounds and car
 * removal, and that switched-off audio stays off. Each test calls start first, which launches the
 * app package through Launch and casts its current app. The fields launch and app are only valid
 * after start. A second start relaunches the app and replaces both fields.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.Staff;
import com.dalnotec.funlabapp.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The rules that the gas station's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GasStationRulesTest {
    private Launch launch;
    private GasStationApp app;

    /**
     * Must run first in each test; calling it again relaunches the app, which is how the restart
     * test sees saved state.
     */
    private void start() {
        launch = Launch.app("com.dalnotec.gasstation");
        app = (GasStationApp) launch.currentApp();
    }

    @Test
    public void eachNewStaffMemberCostsAQuarterMore() {
        start();
        int n = app.staffController.getUnlockedStaff().size;
        // The price is 1000 times 1.25 to the power of the unlocked staff count, truncated: with
        // two unlocked, 1000 × 1.5625 gives 1562, and one more unlocked gives 1953.
        assertEquals((int) (Math.pow(1.25, n) * 1000), app.staffController.getNextStaffPrice());
        // Setting the flag directly is enough for getUnlockedStaff to count the member, so the
        // next price moves one step up the curve.
        app.staffController.getNextUnlockStaffMember().unlocked = true;
        assertEquals((int) (Math.pow(1.25, n + 1) * 1000), app.staffController.getNextStaffPrice());
        app.staffController.getNextUnlockStaffMember().unlocked = true;
        assertEquals((int) (Math.pow(1.25, n + 2) * 1000), app.staffController.getNextStaffPrice());
    }

    @Test
    public void notificationsFollowTheBuildingsAndTheSetting() {
        start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) launch.activity.getSystemService(Context.ALARM_SERVICE));
        Building garage = app.buildingController.garage;
        garage.state = Building.StateBuildingId;
        // Backdating the start by 40 seconds leaves the build duration minus 40 seconds to run,
        // and the alarm must match that.
        garage.stateStartTime = com.dalnotec.funlabapp.Util.TimeUtil.GetUnixTime() - 40;
        app.rescheduleLocalPushNotifications();
        // Alarms are matched by their notificationId extra, which is 200 plus the building id.
        ShadowAlarmManager.ScheduledAlarm alarm = find(alarms, 200 + Building.GarageId);
        long expected = System.currentTimeMillis() + (garage.getBuildDuration() - 40) * 1000L;
        // 2000 ms of slack absorbs the clock moving between scheduling and this check; with a
        // 60-second build the alarm lands about 20000 ms from now.
        assertEquals(expected, alarm.triggerAtTime, 2000);

        app.settingsController.notificationsEnabled = false;
        app.rescheduleLocalPushNotifications();
        // With notifications off, rescheduling must leave no alarm for the garage, so find returns
        // null.
        assertEquals(null, find(alarms, 200 + Building.GarageId));
    }

    /**
     * Returns the first scheduled alarm whose saved intent carries this id, or null; -1 is the
     * default read from intents that lack the extra.
     */
    private static ShadowAlarmManager.ScheduledAlarm find(ShadowAlarmManager alarms, int notificationId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("notificationId", -1) == notificationId) return alarm;
        }
        return null;
    }

    @Test
    public void zoomStaysInItsRangeAndCarsLeaveOnlyTheirStation() {
        start();
        // The two calls are expected to land on 1 and 0.5, the ends of the range the zoom is held
        // to.
        app.Zoom(100, 20);
        assertEquals(1f, app.cameraZoom, 0);
        app.Zoom(50, 200);
        assertEquals(0.5f, app.cameraZoom, 0);

        Car toStation = new Car(app);
        toStation.highway = false;
        toStation.targetStation = 1;
        Car highway = new Car(app);
        highway.highway = true;
        app.cars.add(toStation);
        app.cars.add(highway);
        app.removeCarsGoingToStation(1);
        // contains with true compares by identity, so only these exact Car objects count.
        assertFalse(app.cars.contains(toStation, true));
        assertTrue(app.cars.contains(highway, true));
        // After cars for all stations are removed, every car left must be a highway car.
        app.removeCarsGoingToStations();
        assertTrue(app.cars.contains(highway, true));
        for (Car car : app.cars) assertTrue(car.highway);
    }

    @Test
    public void switchedOffMusicAndSoundStayOffAfterARestart() {
        start();
        app.settingsController.musicEnabled = false;
        app.settingsController.sfxEnabled = false;
        // Marking the state changed and then running frames lets it be saved before the relaunch
        // below.
        app.gameStateController.invalidate();
        launch.device.frames(2);

        start();
        assertFalse(launch.device.wasPlayed("music.mp3"));
        // With sound effects off, even a direct click-sound call must play nothing.
        app.PlayClickSound();
        assertFalse(launch.device.wasPlayed("click.wav"));
    }
}
