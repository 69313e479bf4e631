/*
 * Runs the libGDX FunLabApp game as an Android live wallpaper and acts as its platform listener.
 * onCreateApplication builds a config with the accelerometer on and compass and audio off, then
 * creates the game with an id taken from the package name, passes it to initialize and marks the
 * loading screen as hidden. The listener callbacks for ads, purchases, notifications and similar
 * features are answered with no-ops or fixed values.
 */
package com.dalnotec.funlabapp.LiveWallpaper;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.ArrayList;

public final class LiveWallpaperService extends AndroidLiveWallpaperService implements FunLabApp.FunLabGameListener {
    private FunLabApp funLabApp;

    @Override
    public void onCreateApplication() {
        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = false;
        config.useAccelerometer = true;
        config.disableAudio = true;

        // GetAppId runs before the game is created because the id is a constructor argument.
        String appId = GetAppId();

        funLabApp = new FunLabApp(appId, getApplicationContext().getPackageName(), this);
        initialize(funLabApp, config);

        // Runs after initialize, so the game object is already registered with the wallpaper
        // backend when it is told the loading screen is hidden.
        funLabApp.OnLoadingScreenHidden(true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes the last dot-separated segment of the package name, e.g. "com.dalnotec.funlabapp"
     * becomes "funlabapp"; the dot is escaped because split takes a regex, and a name with no dot
     * is returned whole.
     */
    private String GetAppId() {
        String packageName = getApplicationContext().getPackageName();
        String[] elms = packageName.split("\\.");
        String appId = elms[elms.length - 1];
        return appId;
    }

    @Override
    public boolean IsRewardedVideoAvailable() {
        return false;
    }

    @Override
    public void RequestRewardedVideo() {
        //unused
    }

    @Override
    public void PlayRewardedVideo() {
        //unused
    }

    @Override
    public void SetFlashLight(boolean on) {
        //unused
    }

    @Override
    public double GetScreenSize() {
        //unused
        return 1;
    }

    @Override
    public void RateApp() {
        //unused
    }

    @Override
    public void BuyIAP(String sku) {
        //unused
    }

    @Override
    public void RequestIAPLocalPrice(String sku) {
        //unused
    }

    @Override
    public void RequestIAPLocalPrices(ArrayList<String> skus) {
        //unused
    }

    @Override
    public void OpenPrivacyPolicy() {
        //unused
    }

    @Override
    public void OnSetAsWallpaperPressed() {
        //unused
    }

    @Override
    public void ScheduleLocalPushNotification(int messageId, String channelId, String channelDesc, String message, int delaySeconds) {
        //unused
    }

    @Override
    public void CancelLocalPushNotification(int messageId) {
        //unused
    }

    @Override
    public void OnLoaded() {
        //unused
    }

    @Override
    public void OnPressStart() {
        //unused
    }

    @Override
    public void OnPressEnd() {
        //unused
    }
}
