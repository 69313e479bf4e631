/*
 * Checks what MainActivity does around the game: the launch ad and loader, the one-time remove-ads
 * hint, the remove-ads popup with its close, rate and video buttons, the rate dialog after More
 * Apps, the inactivity reminder alarm and notification, the taser's torch, the live wallpaper
 * offer, and the special button's text in each locale. Most tests start the activity through
 * Launch and read state from its views, from the private preferences file com.dalnotec.ak47, and
 * from Robolectric shadows of system services. Several tests launch more than once, destroying the
 * earlier activity each time, to check state that must persist between launches.
 */
package com.dalnotec.funlabapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnotec.funlabapp.LiveWallpaper.LiveWallpaperService;
import com.dalnotec.main.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's own jobs around the game. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The activity's flags, such as adsDisabled and didDisplayRemoveAdHint, are checked in this
     * private preferences file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.dalnotec.ak47", Context.MODE_PRIVATE);
    }

    /**
     * Returns the text of the first tooltip, or null when the tooltip layout has no children; the
     * tests treat null as no hint shown.
     */
    private static String hint(Launch launch) {
        ViewGroup tooltips = launch.view(R.id.tooltipLayout);
        return tooltips.getChildCount() == 0 ? null : ((TextView) tooltips.getChildAt(0)).getText().toString();
    }

    @Test
    public void theLaunchAdHidesTheLoaderAndTheHintShowsOncePerInstall() {
        Launch launch = Launch.mainActivity();
        assertEquals(View.GONE, launch.view(R.id.fullscreenLoader).getVisibility());
        assertEquals(2, ((ViewGroup) launch.view(R.id.bannerAdLayout)).getChildCount());
        assertEquals(launch.activity.getString(R.string.remove_ads_hint), hint(launch));
        // This flag is what must keep the second launch below from showing the hint again.
        assertTrue(prefs().getBoolean("didDisplayRemoveAdHint", false));
        // The first activity is paused, stopped and destroyed before the second launch; both
        // launches share the same application and so the same preferences.
        launch.controller.pause().stop().destroy();

        Launch second = Launch.mainActivity();
        assertEquals(View.GONE, second.view(R.id.fullscreenLoader).getVisibility());
        assertNull(hint(second));
    }

    @Test
    public void tappingTheHintPlaysTheVideoThatTurnsAdsOff() {
        Launch launch = Launch.mainActivity();
        ((ViewGroup) launch.view(R.id.tooltipLayout)).getChildAt(0).performClick();
        // Three frames run after the click on the hint before the results are checked: the
        // adsDisabled flag set, the remove-ads button gone and the toast text.
        launch.device.frames(3);
        assertTrue(prefs().getBoolean("adsDisabled", false));
        assertEquals(View.GONE, launch.view(R.id.remove_ads_button).getVisibility());
        assertEquals("Ads Disabled!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAdsOffTheLoaderGoesAtOnceAndNoAdShows() {
        // Setting adsDisabled before the launch starts the activity with ads already off, so the
        // loader, banner, remove-ads button and hint must all be absent.
        prefs().edit().putBoolean("adsDisabled", true).apply();
        Launch launch = Launch.mainActivity();
        assertEquals(View.GONE, launch.view(R.id.fullscreenLoader).getVisibility());
        assertEquals(View.GONE, launch.view(R.id.bannerAdLayout).getVisibility());
        assertEquals(View.GONE, launch.view(R.id.remove_ads_button).getVisibility());
        assertNull(hint(launch));
    }

    @Test
    public void theRemoveAdsPopupClosesRatesOrPlaysTheVideo() {
        Launch launch = Launch.mainActivity();
        View popup = launch.view(R.id.disableAdsPopup);
        launch.view(R.id.remove_ads_button).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertTrue(launch.view(R.id.disableAdsPopup_videoButton).isEnabled());
        // Closing hides the popup as INVISIBLE, not GONE, and leaves adsDisabled unset. The second
        // round plays the video from the popup, which also hides it, sets the flag and removes the
        // banner once frames have run.
        launch.view(R.id.disableAdsPopup_closeButton).performClick();
        assertEquals(View.INVISIBLE, popup.getVisibility());
        assertFalse(prefs().getBoolean("adsDisabled", false));

        launch.view(R.id.remove_ads_button).performClick();
        launch.view(R.id.disableAdsPopup_videoButton).performClick();
        launch.device.frames(3);
        assertEquals(View.INVISIBLE, popup.getVisibility());
        assertTrue(prefs().getBoolean("adsDisabled", false));
        assertEquals(View.GONE, launch.view(R.id.bannerAdLayout).getVisibility());
    }

    @Test
    public void ratingFromThePopupTurnsAdsOffAndOpensTheStorePage() {
        Launch launch = Launch.mainActivity();
        launch.view(R.id.remove_ads_button).performClick();
        // Rating sets adsDisabled at once, with no frames run, and starts a store intent for the
        // plain launch's package id.
        launch.view(R.id.disableAdsPopup_rateButton).performClick();
        assertTrue(prefs().getBoolean("adsDisabled", false));
        assertEquals(View.GONE, launch.view(R.id.remove_ads_button).getVisibility());
        assertEquals(View.GONE, launch.view(R.id.bannerAdLayout).getVisibility());
        Intent store = shadowOf(launch.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.dalnotec.ak47", store.getDataString());
    }

    @Test
    public void theRateDialogShowsOnceAfterMoreAppsFromTheSecondLaunchOn() {
        // Three launches share the preferences: after More Apps and a return, the first launch
        // shows no rate dialog, the second shows it and tracks rateDialogOpened, and the third
        // shows none again, so the dialog appears only once.
        Launch first = Launch.mainActivity();
        first.view(R.id.moreapps_button).performClick();
        // Pausing and resuming the activity after the click is the return from More Apps, after
        // which the dialog is looked up by its tag.
        first.controller.pause().resume();
        assertNull(first.activity.getFragmentManager().findFragmentByTag("custom-gdxDialog"));
        first.controller.pause().stop().destroy();

        Launch second = Launch.mainActivity();
        second.view(R.id.moreapps_button).performClick();
        second.controller.pause().resume();
        assertNotNull(second.activity.getFragmentManager().findFragmentByTag("custom-gdxDialog"));
        assertTrue(((MainApp) second.activity.getApplication()).trackedEvents.contains("rateDialogOpened"));
        second.controller.pause().stop().destroy();

        Launch third = Launch.mainActivity();
        third.view(R.id.moreapps_button).performClick();
        third.controller.pause().resume();
        assertNull(third.activity.getFragmentManager().findFragmentByTag("custom-gdxDialog"));
    }

    @Test
    public void theInactivityReminderIsShownAndOpensTheGame() throws Exception {
        Launch launch = Launch.mainActivity();
        // The reminder is the next alarm scheduled by the launch; its broadcast intent carries the
        // notification text under the "message" extra.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) launch.activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(launch.activity.getString(R.string.localNotificationText), broadcast.getStringExtra("message"));
        // The trigger time must be three days from now, 3 * 24 * 3600 * 1000 = 259,200,000 ms,
        // within 5,000 ms for the time the launch took.
        assertEquals(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L, alarm.triggerAtTime, 5000);

        // Sending the pending intent delivers the broadcast, and idling the main looper lets the
        // receiver run before the notification is looked up.
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) launch.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(launch.activity.getString(R.string.localNotificationText), shadowOf(notification).getContentText().toString());
        // The receiver must count the reminder in the preferences, here once.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("com.dalnotec.ak47", 0).getInt("receivedInactivityNotification", 0));

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(launch.activity, MainActivity.class), open.getComponent());
        // Delivering the notification's intent to the running activity must be tracked as
        // launchedByInactivityNotification.
        launch.controller.newIntent(open);
        assertTrue(((MainApp) launch.activity.getApplication()).trackedEvents.contains("launchedByInactivityNotification"));
    }

    @Test
    public void theTaserSwitchesTheTorch() {
        // A camera with id "0" that reports a flash is registered before the launch, so the taser
        // has a torch to switch: the press must turn torch mode on and the release must turn it
        // off.
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);
        Launch launch = Launch.app("com.dalnotec.taser");
        launch.device.press(540, 900);
        launch.device.frames(3);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        launch.device.release(540, 900);
        launch.device.frames(3);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void snowGlobeAndFireworksOfferTheLiveWallpaper() {
        // Both wallpaper apps are checked in one loop, and each activity is destroyed before the
        // next launch.
        for (String pkg : new String[]{"com.snowglobelab.city.xmas", "com.fireworkslab.city.paris"}) {
            Launch launch = Launch.app(pkg);
            launch.view(R.id.specialButton0).performClick();
            // The special button starts the system wallpaper chooser for a result, naming
            // LiveWallpaperService as the wallpaper to offer.
            Intent chooser = shadowOf(launch.activity).getNextStartedActivityForResult().intent;
            assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
            ComponentName wallpaper = chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
            assertEquals(LiveWallpaperService.class.getName(), wallpaper.getClassName());
            launch.controller.pause().stop().destroy();
        }
    }

    @Test
    public void theSpecialButtonShowsItsRawTextWithoutAStringResource() {
        // With no locale qualifier, the button keeps its raw text Reload.
        Launch launch = Launch.mainActivity();
        assertEquals("Reload", ((Button) launch.view(R.id.specialButton0)).getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void theSpecialButtonShowsItsStringResource() {
        // Under the "de" qualifier the button must show the German string resource instead.
        Launch launch = Launch.mainActivity();
        assertEquals("Nachladen", ((Button) launch.view(R.id.specialButton0)).getText().toString());
    }
}
