/*
 * Hosts the libGDX game fragment and provides the Android-side services the game calls back into:
 * ads, in-app purchases, local notifications, flashlight, live wallpaper, rating and analytics.
 * onCreate selects the store, registers that store's billing client, checks for OpenGL ES 2.0,
 * starts the game fragment and wires the buttons; the remaining ad and UI setup waits until the
 * game reports OnLoaded. The launch interstitial, its failure path and the rewarded video share
 * the adsEnabled and showInterstitialAfterLoading flags. Every interstitial outcome hides the
 * loading overlay and preloads a rewarded video. Ad removal, launch count, rate-dialog and tooltip
 * flags persist in SharedPreferences, and store results, prices and rewards are reported back
 * through gameFragment.funLabApp.
 */
package com.dalnotec.funlabapp;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.dalnotec.funlabapp.LiveWallpaper.LiveWallpaperService;
import com.dalnotec.funlabapp.MoreApps.MoreAppsActivity;
import com.dalnotec.funlabapp.Util.AdUtil;
import com.dalnotec.funlabapp.Util.AppUtil;
import com.dalnotec.funlabapp.Util.IAPUtil;
import com.dalnotec.funlabapp.Util.StoreUtil;
import com.dalnotec.funlabapp.Util.ViewUtil;
import com.dalnotec.main.MainApp;
import com.dalnotec.rateme.RateMeDialog;
import com.dalnotec.tooltips.ToolTip;
import com.dalnotec.tooltips.ToolTipRelativeLayout;
import com.dalnotec.tooltips.ToolTipView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements AndroidFragmentApplication.Callbacks, FunLabApp.FunLabGameListener, BillingProcessor.IBillingHandler, PurchasingListener {

	/**
	 * Static switch checked first by GetAdsDisabledSP; when true, ads count as disabled whatever
	 * the stored flag says.
	 */
	public static boolean ADS_OFF = false;
	/**
	 * Set from the stored flag in SetupAds and cleared by OnRewardedVideoReward; every load and
	 * show method for interstitials and rewarded videos returns early while it is false.
	 */
	private boolean adsEnabled = true;
	/**
	 * Set by ShowMoreApps and read and cleared by the next onResume, which uses it to decide
	 * whether to offer the rate dialog.
	 */
	private boolean returnedFromMoreApps = false;
	/**
	 * Becomes true only when an interstitial loads while the launch interstitial is still wanted;
	 * onPause abandons a pending launch interstitial only while this is still false.
	 */
	private boolean readyToShowAd = false;
	/**
	 * Returned by IsRewardedVideoAvailable; set when a rewarded video loads, and cleared when one
	 * opens, starts or fails to load.
	 */
	private boolean rewardedVideoLoaded = false;
	/**
	 * The code only compares this against "Amazon"; any other value takes the BillingProcessor
	 * path.
	 */
	public static String StoreId = "GooglePlay";

	/**
	 * Stays null when OpenGL ES 2.0 is missing, because onCreate only creates it in the supported
	 * branch; the remove-ads click handler checks for that case.
	 */
	public GameFragment gameFragment;

	/**
	 * Created only when IAP is used, the store is not "Amazon" and the billing service is
	 * available; otherwise it stays null and each use checks for that.
	 */
	private BillingProcessor billingProcessor;

	// Ads
	private InterstitialAd admobInterstitialAd;
	private RewardedVideoAd admobRewardedVideoAd;
	/**
	 * True while the launch interstitial should be shown as soon as it loads; ShowInterstitial, a
	 * load failure, onPause and onDestroy clear it.
	 */
	private boolean showInterstitialAfterLoading;
	private com.amazon.device.ads.InterstitialAd amazonInterstitialAd;
	private AdView admobBannerView;
	private AdLayout amazonBannerView;

	// UI Elements
	private ProgressBar bannerSpinner;
	private Button moreAppsButton;
	private Button removeAdsButton;
	private Button settingsButton;
	private Button specialButton0;
	private RelativeLayout bannerAdLayout;
	private RelativeLayout root;
	private TextView infoLabel;
	private LinearLayout buttonBar;
	private RelativeLayout removeAdsPopup;
	private ToolTipRelativeLayout tooltipLayout;
	private ToolTipView removeAdsTooltipView;
	private ToolTip removeAdstoolTip;
	private RelativeLayout fullscreenLoader;
	
	/**
	 * Created with the activity on the UI thread, so the delayed tooltip removal runs on the UI
	 * thread.
	 */
	private Handler removeAdsTooltipDelayHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init store ID
		StoreUtil.CheckAvailableStores(this);

		// init IAPs
		if(IAPUtil.UsesIAP(this)) {
			// The store must be known before this branch, which is why
			// StoreUtil.CheckAvailableStores runs first.
			if(StoreId.equals("Amazon")) {
				// Amazon replies arrive asynchronously in the PurchasingListener callbacks at the
				// end of this class.
				PurchasingService.registerListener(this.getApplicationContext(), this);
				Log.d("IAP", "Amazon IAP IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
			}
			else {
				if(BillingProcessor.isIabServiceAvailable(this)) {
					// This activity acts as the billing handler, so results come back through
					// onProductPurchased and onBillingError.
					billingProcessor = new BillingProcessor(this, IAPUtil.GetAndroidStoreKey(this), this);
				}
			}
		}

		// setup crashlytics
		Fabric.with(this, new Crashlytics());
		TrackAction("appLaunched");

		// setup view
		setContentView(R.layout.activity_main);

		// When the check fails, no game fragment is created and a non-cancelable dialog is shown,
		// but the rest of onCreate still runs and wires the buttons.
		if (!checkGL20()) {
			TrackAction("opengl2NotAvailable");

			// NO OPENGL ES 2.0 SUPPORTED
			TextView loadingText = (TextView) findViewById(R.id.loadingText);
			ProgressBar loadingSpinner = (ProgressBar) findViewById(R.id.loadingSpinner);
			loadingText.setText("device not supported..");
			loadingSpinner.setVisibility(View.GONE);

			// NOTIFY USER
			AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
			dlgAlert.setTitle("Error");
			dlgAlert.setMessage("This application requires OpenGL ES 2.0");
			dlgAlert.setCancelable(false);
			dlgAlert.setPositiveButton("ok", null);
			dlgAlert.show();
		}
		else {
			// opengl 2.0 is supported
			Bundle bundle = new Bundle();
			// The app id travels to GameFragment as a fragment argument.
			bundle.putString("appId", AppUtil.GetAppId(this));

			gameFragment = new GameFragment();
			gameFragment.setArguments(bundle);

			// start the fragment
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.gdxContainer, gameFragment);
			fragmentTransaction.commit();
		}

		// track how often this game is launched
		TrackAction("timesLaunched" + Integer.toString(GetTimesLaunchedSP()));
		// The appended value is the disabled flag, so a launch with ads removed logs
		// "launchedWithAdsEnabledtrue".
		TrackAction("launchedWithAdsEnabled" + Boolean.toString(GetAdsDisabledSP()));
		IncreaseTimesLaunchedSP();

		// flashlight
		com.lantern.Lantern.getInstance().init(MainActivity.this);


		// UI:
		// find the UI elements on the layout
		root = findViewById(R.id.root);
		moreAppsButton = findViewById(R.id.moreapps_button);
		removeAdsButton = findViewById(R.id.remove_ads_button);
		settingsButton = findViewById(R.id.settings_button);
		specialButton0 = findViewById(R.id.specialButton0);
		fullscreenLoader  = findViewById(R.id.fullscreenLoader);
		bannerAdLayout = findViewById(R.id.bannerAdLayout);
		infoLabel = findViewById(R.id.infoLabel);
		buttonBar = findViewById(R.id.buttonBar);
		bannerSpinner = findViewById(R.id.bannerSpinner);
		tooltipLayout = findViewById(R.id.tooltipLayout);
		removeAdsPopup = findViewById(R.id.disableAdsPopup);
		Button removeAdsPopupCloseButton = findViewById(R.id.disableAdsPopup_closeButton);
		Button removeAdsPopupRateAppButton = findViewById(R.id.disableAdsPopup_rateButton);
		final Button removeAdsPopupVideoButton = findViewById(R.id.disableAdsPopup_videoButton);

		// setup event handlers
		removeAdsPopupCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackAction("removeAdsCloseClicked");
				removeAdsPopup.setVisibility(View.INVISIBLE);
			}
		});
		removeAdsPopupRateAppButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackAction("removeAdsRateClicked");
				removeAdsPopup.setVisibility(View.INVISIBLE);
				// Rating grants ad removal with no video: ads are disabled and the flag is stored
				// without a toast, then the store page opens.
				OnRewardedVideoReward(false);
				StoreUtil.RateAppOpen(AppUtil.GetPackageName(MainActivity.this), MainActivity.this);
			}
		});
		removeAdsPopupVideoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackAction("removeAdsVideoClicked");
				removeAdsPopup.setVisibility(View.INVISIBLE);
				// When no rewarded video is loaded, ShowRewardedVideo only logs, so this click
				// just closes the popup.
				ShowRewardedVideo();
			}
		});
		// Initial visibility comes from the stored flag; OnLoaded hides the button again if the
		// current game has no remove-ads button.
		removeAdsButton.setVisibility(GetAdsDisabledSP() ? View.GONE : View.VISIBLE);
		removeAdsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hide hint tooltip if clicked
				tooltipLayout.removeAllViews();
				TrackAction("removeAdsClicked");
				removeAdsPopup.setVisibility(View.VISIBLE);
				// Without OpenGL ES 2.0 there is no game, and no video to offer
				if(gameFragment != null && gameFragment.funLabApp.currentApp.HasMainRewardedVideoButton()) {
					removeAdsPopupVideoButton.setEnabled(true);
				}
				else {
					removeAdsPopupVideoButton.setEnabled(false);
				}
			}
		});
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only tracks the click; the handler takes no other action.
				TrackAction("settingsClicked");

			}
		});
		moreAppsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackAction("moreAppsClicked");
				ShowMoreApps();
			}
		});
		specialButton0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackAction("specialClicked0");
				// Forwards index 0 to the current game; OnLoaded only makes this button visible
				// when the game reports at least one special button.
				gameFragment.funLabApp.currentApp.OnSpecialButtonPressed(0);
			}
		});

		// remove any existing notifications
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Clears notifications already shown, such as the one that may have launched the app.
		notificationManager.cancelAll();

		// init push notifications
		ScheduleInactivityLocalPushNotification();

		// if user launched app via inactivity notification adjust funnel
		Bundle extras = getIntent().getExtras();
		// The same extra is checked in onNewIntent for when the activity is already running.
		if(extras != null) {
			if (extras.getBoolean("inactivity")) {
				TrackAction("launchedByInactivityNotification");
			}
		}
	}

	/**
	 * Asks EGL for configs with at least 4 bits per colour channel and the ES 2.0 renderable bit;
	 * the result is true when at least one config matches.
	 */
	protected boolean checkGL20() {
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		int[] version = new int[2];
		egl.eglInitialize(display, version);

		// EGL10 has no constant for the ES 2.0 renderable type, so the EGL 1.4 bit value is
		// written out here.
		int EGL_OPENGL_ES2_BIT = 4;

		int[] configAttribs = { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };

		// Room for up to 10 configs is passed, but only the count in num_config[0] is used.
		EGLConfig[] configs = new EGLConfig[10];
		int[] num_config = new int[1];
		egl.eglChooseConfig(display, configAttribs, configs, 10, num_config);
		// The display is terminated after the query so the probe leaves no EGL state for the game
		// renderer.
		egl.eglTerminate(display);
		return num_config[0] > 0;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// receiving local notification
		// update the original intent
		setIntent(intent);

		// Process the new intent
		Bundle extras = intent.getExtras();
		if(extras != null) {
			if (extras.getBoolean("inactivity")) {
				TrackAction("launchedByInactivityNotification");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!IAPUtil.UsesIAP(this) || billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Reads the "receivedInactivityNotification" counter; only a value of 0 schedules the
	 * reminder.
	 */
	private void ScheduleInactivityLocalPushNotification() {
		// inactivity notification
		SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), 0);
		int recvInactivityMsg = sharedPreferences.getInt("receivedInactivityNotification", 0);
		if (recvInactivityMsg == 0) {
			// Id 100 on channel "inactivity" with a delay of 60*60*24*3 = 259200 seconds, which is
			// three days.
			ScheduleLocalPushNotification(100,
					"inactivity",
					"A message which is send after 3 days of inactivity",
					getResources().getString(R.string.localNotificationText),
					60 * 60 * 24 * 3);
		}
	}

	/**
	 * Rebuilds a PendingIntent with the same action, category, package and request code that
	 * ScheduleLocalPushNotification uses; PendingIntent matching ignores extras, so this one
	 * matches the scheduled alarm. Any exception is swallowed.
	 */
	@Override
	public void CancelLocalPushNotification(int messageId) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent alarmIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
		alarmIntent.addCategory("android.intent.category.DEFAULT");
		alarmIntent.setPackage(getPackageName());
		PendingIntent broadcast = PendingIntent.getBroadcast(this, messageId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		if(alarmManager != null) {
			try {
				alarmManager.cancel(broadcast);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Shown notifications are cleared first, then the channel is registered on API 26+, and
	 * finally an RTC_WAKEUP alarm is set that broadcasts the message after delaySeconds.
	 */
	@Override
	public void ScheduleLocalPushNotification(int messageId, String channelId, String channelDesc, String message, int delaySeconds) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}

		// setup channels for new push api >= 26
		if (Build.VERSION.SDK_INT >= 26) {
			// Capitalises the first letter for the visible channel name, so "inactivity" becomes
			// "Inactivity"; an empty channelId would throw in substring.
			String channelName = channelId.substring(0, 1).toUpperCase() + channelId.substring(1);
			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setDescription(channelDesc);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.enableVibration(true);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(notificationChannel);
			}
		}

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent alarmIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
		alarmIntent.addCategory("android.intent.category.DEFAULT");
		// PendingIntent matching ignores extras, so FLAG_UPDATE_CURRENT below replaces these
		// extras on an existing pending intent with the same id instead of creating a second one.
		alarmIntent.putExtra("message", message);
		alarmIntent.putExtra("notificationId", messageId);
		alarmIntent.putExtra("appId", AppUtil.GetPackageName(this));
		alarmIntent.putExtra("channelId", channelId);
		// Only a broadcast to this package reaches the manifest's receiver.
		alarmIntent.setPackage(getPackageName());

		// Using messageId as the request code keeps at most one pending alarm per message id.
		PendingIntent broadcast = PendingIntent.getBroadcast(this, messageId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		try {

			// be sure we schedule only one local push notification
			if(alarmManager != null) {
				// Cancelling the matching alarm first leaves only the new trigger time in place.
				alarmManager.cancel(broadcast);
			}

			// Adds the delay to the current time; for 259200 seconds, the trigger is now plus
			// three days in epoch milliseconds.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.SECOND, delaySeconds);
			long futureInMillis = cal.getTimeInMillis();

			// From API 19, set() may be delivered late by batching; API 19 and 20 use setExact,
			// while API 21 and later, and releases below 19, use set.
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				if(alarmManager != null) {
					alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, broadcast);
				}
			}
			else if (android.os.Build.VERSION.SDK_INT >= 19) {
				if(alarmManager != null) {
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, broadcast);
				}
			}
			else {
				if(alarmManager != null) {
					alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, broadcast);
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Called by the game once it has loaded; the work is posted to the UI thread because it
	 * touches views and starts ad setup.
	 */
	@Override
	public void OnLoaded() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!gameFragment.funLabApp.currentApp.HasRemoveAdsButton()) {
					removeAdsButton.setVisibility(View.GONE);
				}

				// setup ads
				SetupAds();

				// Hidden until LoadMoreAppsData receives a catalog with at least one entry.
				moreAppsButton.setVisibility(View.INVISIBLE);
				if(gameFragment.funLabApp.currentApp.HasMoreApps()) {
					LoadMoreAppsData();
				}

				if(gameFragment.funLabApp.GetInfoText() != null) {
					infoLabel.setText(gameFragment.funLabApp.GetInfoText());
					com.badlogic.gdx.graphics.Color col = gameFragment.funLabApp.GetInfoTextColor();
					// Converts libGDX 0..1 floats to #rrggbb; for example r=1, g=0.5, b=0 gives
					// 255, 127, 0 and "#ff7f00".
					String colorString = "#" + String.format("%02x%02x%02x", (int)(col.r * 255), (int)(col.g * 255), (int)(col.b * 255));
					infoLabel.setTextColor(android.graphics.Color.parseColor(colorString));
				}
				else {
					infoLabel.setVisibility(View.INVISIBLE);
				}

				// Only the first special button exists in the layout, so only index 0 is used.
				if(gameFragment.funLabApp.currentApp.NumSpecialButtons() > 0) {
					specialButton0.setVisibility(View.VISIBLE);
					String buttonText = gameFragment.funLabApp.currentApp.SpecialButtonTexts().get(0);
					try {
						// getResId turns "Turn On" into the resource name "Turn_On"; when no
						// resource exists, getIdentifier gives 0, getString throws and the raw
						// text is kept.
						int resId = getResId(buttonText, "string");
						buttonText = getResources().getString(resId);
					}
					catch(Exception e) {
						// no string resource found, keep the raw text
					}
					specialButton0.setText(buttonText);
				}
				else {
					// Without a special button, the info label gets new layout params with
					// 16/32/16 dp margins, which replace any rules it had in the XML layout.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(ViewUtil.convertDpToPixel(16, MainActivity.this), ViewUtil.convertDpToPixel(32, MainActivity.this), ViewUtil.convertDpToPixel(16, MainActivity.this), 0);
					infoLabel.setLayoutParams(lp);
				}

				// init IAP
				if(IAPUtil.UsesIAP(MainActivity.this)) {
					if(StoreId.equals("Amazon")) {
						Log.d("IAP", "call getProductData for skus: " + gameFragment.funLabApp.GetIAPSkuIds());
						// Requests prices for all of the game's SKUs; the answer arrives in
						// onProductDataResponse.
						String requestId = PurchasingService.getProductData(gameFragment.funLabApp.GetIAPSkuIds());
						Log.d("[IAP]", "BuyIAP: requestId (" + requestId + ")");
					}
					else {
						Log.d("[IAP] Android", "init");
					}
				}

			}
		});


	}

	/**
	 * Amazon reports the outcome in onPurchaseResponse and the other store in onProductPurchased
	 * or onBillingError; when billing is unavailable, the game is told of the failure immediately.
	 */
	@Override
	public void BuyIAP(String skuId) {
		if(StoreId.equals("Amazon")) {
			String requestId = PurchasingService.purchase(skuId);
			Log.d("[IAP]", "BuyIAP: requestId (" + requestId + ")");
		}
		else {
			if (billingProcessor != null && BillingProcessor.isIabServiceAvailable(this)) {
				billingProcessor.purchase(this, skuId);
			}
			else {
				this.gameFragment.funLabApp.OnIAPFailed();
			}
		}
	}

	/**
	 * Amazon answers asynchronously, while the other store answers synchronously from cached
	 * listing details.
	 */
	@Override
	public void RequestIAPLocalPrice(String skuId) {
		if(StoreId.equals("Amazon")) {
			Set<String> skus = new HashSet<>();
			skus.add(skuId);
			String requestId = PurchasingService.getProductData(skus);
			Log.d("[IAP]", "RequestIAPLocalPrice: requestId (" + requestId + ")");
		}
		else {
			if(billingProcessor != null && BillingProcessor.isIabServiceAvailable(this)) {
				SkuDetails details = billingProcessor.getPurchaseListingDetails(skuId);
				if(details != null) {
					HashMap<String, String> sku2LocalPrice = new HashMap<>();
					sku2LocalPrice.put(skuId, details.priceText);
					this.gameFragment.funLabApp.OnLocalPricesLoaded(sku2LocalPrice);
					return;
				}
			}
		}
		// The Amazon branch also reaches this point, so the game first receives "Not available"
		// and gets the real price later from onProductDataResponse; it is also reached when
		// billing or the listing is missing.
		HashMap<String, String> sku2LocalPrice = new HashMap<>();
		sku2LocalPrice.put(skuId, "Not available");
		this.gameFragment.funLabApp.OnLocalPricesLoaded(sku2LocalPrice);
	}

	@Override
	public void RequestIAPLocalPrices(ArrayList<String> skuIds) {
		if(StoreId.equals("Amazon")) {
			String requestId = PurchasingService.getProductData(new HashSet<>(skuIds));
			Log.d("[IAP]", "RequestIAPLocalPrices: requestId (" + requestId + ")");
		}
		else {
			if(billingProcessor != null && BillingProcessor.isIabServiceAvailable(this)) {
				HashMap<String, String> sku2LocalPrice = new HashMap<>();
				// Every SKU is first filled with "Not available" so that the game receives an
				// entry for each one; for ["a","b"] with only "a" listed, the result is {a: price,
				// b: "Not available"}.
				for(String skuId : skuIds) {
					sku2LocalPrice.put(skuId, "Not available");
				}
				List<SkuDetails> detailsList = billingProcessor.getPurchaseListingDetails(skuIds);
				if(detailsList != null) {
					for(SkuDetails details : detailsList) {
						sku2LocalPrice.put(details.productId, details.priceText);
					}
				}

				this.gameFragment.funLabApp.OnLocalPricesLoaded(sku2LocalPrice);
			}
		}
	}

	/**
	 * The game may call from its own thread, so loading is posted to the UI thread.
	 */
	@Override
	public void RequestRewardedVideo() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				LoadRewardedVideo();
			}
		});
	}

	@Override
	public void PlayRewardedVideo() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				ShowRewardedVideo();
			}
		});
	}

	@Override
	public boolean IsRewardedVideoAvailable() {
		return rewardedVideoLoaded;
	}

	@Override
	public void OpenPrivacyPolicy() {
		AppUtil.OpenPrivacyPolicy(this);
	}

	@Override
	public void RateApp() {
		StoreUtil.RateAppOpen(AppUtil.GetPackageName(this), this);
	}

	@Override
	public void OnPressStart() {
	}

	@Override
	public void OnPressEnd() {
		TrackAction("mainClicked");
	}

	@Override
	public void OnSetAsWallpaperPressed() {
		TrackAction("useAsWallpaperClicked");

		try {
			Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			ComponentName cn = new ComponentName(MainActivity.this, LiveWallpaperService.class);
			intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", cn);
			startActivityForResult(intent, 0);
		}
		catch(Exception e) {
			Toast.makeText(MainActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Diagonal in inches, rounded to one decimal; for 1080x1920 at 420 dpi on both axes,
	 * sqrt(2.571² + 4.571²) ≈ 5.245, which rounds to 5.2.
	 */
	@Override
	public double GetScreenSize() {
		// obtain screen metrics
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Get the real screen size in inches, rounded to one decimal
		double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
		double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		return Math.round(screenInches*10.0)/10.0;
	}

	/**
	 * If the launch interstitial is still pending and has not loaded, it is abandoned here, so the
	 * game and overlay are not left waiting on the loading screen.
	 */
	@Override
	public void onPause() {
		if(!readyToShowAd) {
			if(showInterstitialAfterLoading) {
				gameFragment.funLabApp.OnLoadingScreenHidden(true);
				showInterstitialAfterLoading = false;
				fullscreenLoader.setVisibility(View.GONE);
			}
		}
		if(admobBannerView != null) {
			admobBannerView.pause();
		}
		if(admobRewardedVideoAd != null) {
			admobRewardedVideoAd.pause(this);
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(admobBannerView != null) {
			admobBannerView.resume();
		}
		if(admobRewardedVideoAd != null) {
			admobRewardedVideoAd.resume(this);
		}

		// On every resume with Amazon IAP, user data and purchase updates are requested; the
		// replies go to onUserDataResponse and onPurchaseUpdatesResponse.
		if(IAPUtil.UsesIAP(this) && StoreId.equals("Amazon")) {
			Log.d("IAP", "onResume: call getUserData");
			PurchasingService.getUserData();
			Log.d("IAP", "onResume: getPurchaseUpdates");
			PurchasingService.getPurchaseUpdates(false);
		}

		TrackScreenView();

		// display rate dialog after returning from more apps,
		// only do this if user has not seen the dialog yet (and only after 2 launches)
		if(returnedFromMoreApps) {
			// The counter was already incremented in onCreate, so a value above 1 means this is at
			// least the second launch.
			if(!GetRateDialogDisplayed() && GetTimesLaunchedSP() > 1) {
				ShowRateMeDialog();
				SetRateDialogDisplayed();
			}
		}
		// Cleared on every resume, so only the resume directly after the more-apps screen counts.
		returnedFromMoreApps = false;
	}

	@Override
	public void onDestroy() {
		if (billingProcessor != null) {
			billingProcessor.release();
		}
		if(admobBannerView != null) {
			admobBannerView.destroy();
		}
		if(admobRewardedVideoAd != null) {
			admobRewardedVideoAd.destroy(this);
		}
		if(amazonBannerView != null) {
			amazonBannerView.destroy();
		}
		showInterstitialAfterLoading = false;
		super.onDestroy();
	}

	@Override
	public void exit() {

	}

	/**
	 * Delegates to the flashlight helper that onCreate initialised.
	 */
	@Override
	public void SetFlashLight(boolean status) {
		if(status) {
			com.lantern.Lantern.getInstance().turnOnFlashlight(MainActivity.this);
		}
		else {
			com.lantern.Lantern.getInstance().turnOffFlashlight(MainActivity.this);
		}
	}

	/**
	 * Runs from OnLoaded; the launch interstitial is either loaded or the failure path runs at
	 * once, so the loading overlay is dismissed in both cases.
	 */
	private void SetupAds() {
		// check if ads are disabled and remove the ad elements
		adsEnabled = !GetAdsDisabledSP();
		// With ads off, the overlay is hidden and the game is notified immediately, because no
		// interstitial will ever close it.
		if(!adsEnabled) {
			// disable loading overlay
			fullscreenLoader.setVisibility(View.GONE);
			gameFragment.funLabApp.OnLoadingScreenHidden(true);
		}

		if(!adsEnabled) {
			RemoveAdsFromLayout();
			return;
		}

		// since ads are enabled, setup everything correctly
		if(gameFragment.funLabApp.currentApp.HasLaunchInterstitial()) {
			showInterstitialAfterLoading = true;
		}

		// Amazon requires app id to be set
		if(AdUtil.UsesAmazonAds(this)) {
			AdRegistration.setAppKey(AdUtil.GetAmazonAdsAppId(this));
		}

		if(AdUtil.UsesAdmob(this)) {
			MobileAds.initialize(this, AdUtil.GetAdmobAppId(this));
		}
		if(gameFragment.funLabApp.currentApp.HasBanner()) {
			// The Amazon banner hides the spinner right away, while the AdMob helper receives the
			// spinner to manage itself.
			if(AdUtil.GetBannerAdProvider(this).equals("amazon")) {
				amazonBannerView = AdUtil.AddAmazonBanner(this, bannerAdLayout, bannerSpinner);
				bannerSpinner.setVisibility(View.GONE);
			}
			else if(AdUtil.GetBannerAdProvider(this).equals("admob")) {
				admobBannerView = AdUtil.AddAdmobBanner(this, bannerAdLayout, bannerSpinner);
			}
		}
		else {
			// replace the button container's alignment
			MoreAppsActivity.AppUsesBanner = false;

			if(bannerAdLayout != null) {
				bannerAdLayout.setVisibility(View.GONE);
			}

			bannerSpinner.setVisibility(View.GONE);

			// With no banner, the button bar is anchored to the bottom of the parent.
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)buttonBar.getLayoutParams();
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			buttonBar.setLayoutParams(relativeParams);
		}

		// no launch interstitial means nothing to wait for
		if (!gameFragment.funLabApp.currentApp.HasLaunchInterstitial()) {
			showInterstitialAfterLoading = false;
		}
		// Without a network connection, or when this game has no launch interstitial, the failure
		// path hides the overlay and preloads a rewarded video.
		if(AppUtil.IsNetworkAvailable(this) && gameFragment.funLabApp.currentApp.HasLaunchInterstitial()) {
			LoadInterstitial();
		}
		else {
			// hide the loading screen right away
			OnInterstitialLoadFailed();
		}
	}

	/**
	 * Only hides the ad elements; the banner view objects are destroyed later in onDestroy.
	 */
	private void RemoveAdsFromLayout() {
		removeAdsButton.setVisibility(View.GONE);
		bannerAdLayout.setVisibility(View.GONE);

		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)buttonBar.getLayoutParams();
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonBar.setLayoutParams(relativeParams);
	}

	/************************************
	 *
	 *            INTERSTITIAL
	 *
	 ***********************************/

	private void LoadInterstitial() {
		// Builds a fresh interstitial for the configured provider; both providers route their
		// load, failure and close events into the same three methods.
		if(!adsEnabled) {
			return;
		}
		if(AdUtil.GetInterstitialAdProvider(this).equals("amazon")) {
			amazonInterstitialAd = new com.amazon.device.ads.InterstitialAd(this);
			// The Amazon interstitial gets a 5000 ms timeout for loading.
			amazonInterstitialAd.setTimeout(5000);
			amazonInterstitialAd.setListener(new DefaultAdListener() {
				@Override
				public void onAdLoaded(Ad ad, AdProperties adProperties) {
					// A load that arrives after onPause or a failure has cleared the flag is not
					// shown.
					if(showInterstitialAfterLoading) {
						readyToShowAd = true;
						ShowInterstitial();
					}
				}
				@Override
				public void onAdFailedToLoad(Ad ad, AdError error) {
					MainActivity.this.OnInterstitialLoadFailed();
				}
				@Override
				public void onAdDismissed(Ad ad) {
					MainActivity.this.OnInterstitialClosed();
				}
			});
			amazonInterstitialAd.loadAd();
		}
		else if(AdUtil.GetInterstitialAdProvider(this).equals("admob")) {
			admobInterstitialAd = new InterstitialAd(this);
			admobInterstitialAd.setAdUnitId(AdUtil.GetAdmobInterstitialId(this));
			admobInterstitialAd.loadAd(AdUtil.GetAdMobAdRequest());
			admobInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					MainActivity.this.OnInterstitialClosed();
				}
				@Override
				public void onAdLoaded() {
					if(showInterstitialAfterLoading) {
						readyToShowAd = true;
						ShowInterstitial();
					}
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					MainActivity.this.OnInterstitialLoadFailed();
				}
				@Override
				public void onAdClicked() {
					// Code to be executed when the user clicks on an ad.
					TrackAction("interstitialClicked");
				}
			});
		}
	}

	private void ShowInterstitial() {
		if(!adsEnabled) {
			return;
		}
		// Cleared before the readiness check, so each launch interstitial is tried at most once.
		showInterstitialAfterLoading = false;

		if(AdUtil.GetInterstitialAdProvider(this).equals("amazon")) {
			if(amazonInterstitialAd == null) {
				return;
			}
			else if(amazonInterstitialAd.isReady()) {
				amazonInterstitialAd.showAd();
			} else {
				Log.d("Ads", "The interstitial wasn't loaded yet.");
			}
		}
		else if(AdUtil.GetInterstitialAdProvider(this).equals("admob")) {
			if(admobInterstitialAd == null) {
				return;
			}
			else if(admobInterstitialAd.isLoaded()) {
				admobInterstitialAd.show();
			} else {
				Log.d("Ads", "The interstitial wasn't loaded yet.");
			}
		}
	}

	/**
	 * Shared end of a shown interstitial: hides the loader, preloads a rewarded video and shows
	 * the one-time remove-ads hint.
	 */
	private void OnInterstitialClosed() {
		// hide the loading screen
		gameFragment.funLabApp.OnLoadingScreenHidden(true);
		fullscreenLoader.setVisibility(View.GONE);

		if(gameFragment.funLabApp.currentApp.HasRewardedVideos()) {
			LoadRewardedVideo();
		}

		// show hint for remove ads button
		final SharedPreferences sharedPreferences = getSharedPreferences(AppUtil.GetPackageName(this), MODE_PRIVATE);
		// The hint flag is saved before the tooltip is shown, so the hint appears at most once per
		// install.
		boolean didDisplayRemoveAdHint = sharedPreferences.getBoolean("didDisplayRemoveAdHint", false);
		if(this.adsEnabled && !didDisplayRemoveAdHint) {
			// add tooltip at the remove ads button
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("didDisplayRemoveAdHint", true);
			editor.apply();

			removeAdstoolTip = new ToolTip()
					.withText(getResources().getString(R.string.remove_ads_hint))
					.withColor(Color.RED)
					.withTextColor(Color.WHITE)
					.withShadow()
					.withAnimationType(ToolTip.AnimationType.FROM_TOP);
			removeAdsTooltipView = tooltipLayout.showToolTipForView(removeAdstoolTip, findViewById(R.id.remove_ads_button));
			removeAdsTooltipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
				@Override
				public void onToolTipViewClicked(ToolTipView toolTipView) {
					TrackAction("removeAdsHintClicked");
					TrackAction("removeAdsClicked");
					// Tapping the hint skips the popup and goes straight to the rewarded video,
					// and is tracked as both a hint click and a remove-ads click.
					ShowRewardedVideo();
				}
			});

			// hide the tooltip again after 5 seconds
			removeAdsTooltipDelayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					tooltipLayout.removeAllViews();
				}
			}, 5000);
		}
	}

	/**
	 * Same cleanup as a closed interstitial, but without the hint; SetupAds also uses this as the
	 * normal path when there is no launch interstitial.
	 */
	private void OnInterstitialLoadFailed() {
		// hide the loading screen
		gameFragment.funLabApp.OnLoadingScreenHidden(true);

		showInterstitialAfterLoading = false;
		fullscreenLoader.setVisibility(View.GONE);

		if(gameFragment.funLabApp.currentApp.HasRewardedVideos()) {
			LoadRewardedVideo();
		}
	}

	/************************************
	 *
	 *             REWARD
	 *
	 ***********************************/

	private void LoadRewardedVideo() {
		// Only the "admob" provider is handled; each call installs a new listener with its own
		// rewarded flag, replacing the previous one on the shared ad instance.
		if(!adsEnabled) {
			return;
		}
		if(AdUtil.GetRewardedVideoAdProvider(this).equals("admob")) {
			admobRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
			admobRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

				// Set by onRewarded and read when the video closes to choose between completed and
				// cancelled.
				boolean rewarded = false;

				@Override
				public void onRewardedVideoAdLoaded() {
					runOnUiThread(new Runnable() {
						@Override public void run() {
							rewardedVideoLoaded = true;
							Log.i("Ads", "onAdLoaded: " + admobRewardedVideoAd.getMediationAdapterClassName());
							gameFragment.funLabApp.OnRewardedVideoAvailable();
						}
					});
				}
				@Override
				public void onRewardedVideoAdOpened() {
					runOnUiThread(new Runnable() {
						@Override public void run() {
							rewardedVideoLoaded = false;
							rewarded = false;
							Log.d("Ads", "open");
						}
					});
				}
				@Override
				public void onRewardedVideoStarted() {
					// Both the open and the start callbacks clear the flags, so a video that is
					// shown counts as no longer available.
					rewardedVideoLoaded = false;
					rewarded = false;
					Log.d("Ads", "started");
				}
				@Override
				public void onRewardedVideoAdClosed() {
					Log.d("Ads", "closed");
					// Reloading installs a new listener, but the check below reads this listener's
					// own rewarded field, so the result is unaffected.
					LoadRewardedVideo(); // load next ad
					if(rewarded) {
						// Only games with a remove-ads button treat the reward as ad removal; the
						// game is told the video completed in every rewarded case, called directly
						// rather than through runOnUiThread.
						if(gameFragment.funLabApp.currentApp.HasRemoveAdsButton()) {
							runOnUiThread(new Runnable() {
								@Override public void run() {
									OnRewardedVideoReward(true);
								}
							});
						}
						gameFragment.funLabApp.OnRewardedVideoCompleted();
					}
					else {
						runOnUiThread(new Runnable() {
							@Override public void run() {
								gameFragment.funLabApp.OnRewardedVideoCancelled();
							}
						});
					}
				}
				@Override
				public void onRewarded(RewardItem rewards) {
					rewarded = true;
					Log.d("Ads", "rewarded" + rewards.toString());
				}
				@Override
				public void onRewardedVideoAdLeftApplication() {
					TrackAction("rewardedVideoClicked");
				}
				@Override
				public void onRewardedVideoAdFailedToLoad(int errorCode) {
					rewardedVideoLoaded = false;
					runOnUiThread(new Runnable() {
						@Override public void run() {
							gameFragment.funLabApp.OnRewardedVideoNotAvailable();
						}
					});
				}
				@Override
				public void onRewardedVideoCompleted() {
					Log.d("Ads", "completed");
				}
			});
			admobRewardedVideoAd.loadAd(AdUtil.GetAdmobRewardedVideoId(this), AdUtil.GetAdMobAdRequest());
		}
	}

	/**
	 * showAlert is false for the rate-app path, which removes ads without a toast.
	 */
	private void OnRewardedVideoReward(boolean showAlert) {
		if(showAlert) {
			Toast.makeText(this, "Ads Disabled!", Toast.LENGTH_SHORT).show();
		}

		TrackAction("removeAdsSuccessful");
		// Cleared before saving, so every later ad load or show call returns early, including
		// rewarded videos the game requests.
		adsEnabled = false;
		SaveDisableAdsSP();
		RemoveAdsFromLayout();
	}

	private void ShowRewardedVideo() {
		if(!adsEnabled) {
			return;
		}
		if(AdUtil.GetRewardedVideoAdProvider(this).equals("admob")) {
			if(admobRewardedVideoAd != null && admobRewardedVideoAd.isLoaded()) {
				admobRewardedVideoAd.show();
			} else {
				Log.d("Ads", "The rewarded video wasn't loaded yet.");
			}
		}
	}

	/************************************
	 *
	 *          SHARED PREFERENCES
	 *
	 ***********************************/

	private boolean GetAdsDisabledSP() {
		// global switch overrides the stored flag
		if(MainActivity.ADS_OFF) {
			return true;
		}

		SharedPreferences sharedPreferences = getSharedPreferences(AppUtil.GetPackageName(this), MODE_PRIVATE);
		// Defaults to false, so ads are on until ad removal has been saved.
		boolean adsDisabled = sharedPreferences.getBoolean("adsDisabled", false);
		return adsDisabled;
	}

	/**
	 * Only ever writes true; no code here turns ads back on.
	 */
	private void SaveDisableAdsSP() {
		SharedPreferences sharedPreferences = getSharedPreferences(AppUtil.GetPackageName(this), MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("adsDisabled", true);
		editor.apply();
	}

	private int GetTimesLaunchedSP() {
		SharedPreferences sharedPreferences = getSharedPreferences(AppUtil.GetPackageName(this), MODE_PRIVATE);
		int timesLaunched = sharedPreferences.getInt("timesLaunched", 0);
		return timesLaunched;
	}

	/**
	 * Read-modify-write of the launch counter; apply() writes to disk asynchronously, while the
	 * in-memory value updates at once.
	 */
	private void IncreaseTimesLaunchedSP() {
		SharedPreferences sharedPreferences = getSharedPreferences(AppUtil.GetPackageName(this), MODE_PRIVATE);
		int timesLaunched = sharedPreferences.getInt("timesLaunched", 0);

		// store the updated value
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("timesLaunched", timesLaunched + 1);
		editor.apply();
	}

	private boolean GetRateDialogDisplayed() {
		SharedPreferences sharedPreferences = getSharedPreferences(AppUtil.GetPackageName(this), MODE_PRIVATE);
		boolean rateDialogDisplayed = sharedPreferences.getBoolean("rateDialogDisplayed", false);
		return rateDialogDisplayed;
	}

	private void SetRateDialogDisplayed() {
		SharedPreferences sharedPreferences = getSharedPreferences(AppUtil.GetPackageName(this), MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("rateDialogDisplayed", true);
		editor.apply();
	}

	/************************************
	 *
	 *           SHOW RATE DIALOG
	 *
	 ***********************************/

	private void ShowRateMeDialog() {
		// Shown at most once, from onResume after returning from the more-apps screen; it uses the
		// framework fragment manager rather than the support one.
		TrackAction("rateDialogOpened");

		RateMeDialog rateMeDialog = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
				.setHeaderBackgroundColor(getResources().getColor(R.color.dialog_primary))
				.setBodyBackgroundColor(getResources().getColor(R.color.dialog_primary_light))
				.setBodyTextColor(getResources().getColor(R.color.dialog_text_foreground))
				.enableFeedbackByEmail(getResources().getString(R.string.rateme__email))
				.showAppIcon(R.mipmap.ic_launcher_round)
				.setShowShareButton(false)
				.setRateButtonBackgroundColor(getResources().getColor(R.color.dialog_primary))
				.setRateButtonPressedBackgroundColor(getResources().getColor(R.color.dialog_primary_dark))
				.build();
		rateMeDialog.show(getFragmentManager(), "custom-gdxDialog");
	}

	/************************************
	*
	*         MORE APPS
	*
	***********************************/

	private void LoadMoreAppsData() {

		// A new request queue is created on each call.
		RequestQueue queue = Volley.newRequestQueue(this);
		// The millisecond timestamp makes every request URL unique, so no cached catalog is
		// reused.
		String url ="https://catalog.example/moreapps.json?ms=" + Calendar.getInstance().getTimeInMillis();

		JsonObjectRequest moreAppsRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("MoreApps", "Loaded!");
				// The catalog is only applied when the game has a more-apps button; an empty
				// catalog leaves the button invisible.
				if(gameFragment.funLabApp.currentApp.HasMainMoreAppsButton()) {
					MoreAppsActivity.SetMoreAppsData(MainActivity.this, response);

					// if succesfully loaded and parsed, then show the button
					if(MoreAppsActivity.entries.size() > 0) {
						moreAppsButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On error the button stays invisible and no retry is made.
				Log.d("MoreApps", "Failed to load");
			}
		});
		queue.add(moreAppsRequest);
	}

	private void ShowMoreApps() {
		// Set before the activity starts so that the next onResume sees it.
		returnedFromMoreApps = true;
		Intent intent = new Intent(this, MoreAppsActivity.class);
		startActivity(intent);
	}

	private void TrackScreenView() {
		Answers.getInstance().logContentView(new ContentViewEvent()
				.putContentName("Main")
				.putContentId(AppUtil.GetPackageName(this)));

		MainApp application = (MainApp) getApplication();
		application.trackScreenView("Main");
	}

	/**
	 * Each action goes both to Answers and to the application's own tracker, tagged with the
	 * package name.
	 */
	private void TrackAction(String actionName) {
		Answers.getInstance().logCustom(new CustomEvent(actionName)
				.putCustomAttribute("ContentId", AppUtil.GetPackageName(this)));

		MainApp application = (MainApp) getApplication();
		application.trackEvent(actionName, AppUtil.GetPackageName(this));
	}

	public int getResId(String resName, String resType) {

		try {
			// Spaces become underscores; getIdentifier returns 0 when the resource is missing, and
			// -1 is returned only when an exception is thrown, for example with a null name.
			int resId = getResources().getIdentifier(resName.replace(' ', '_'), resType, getPackageName());
			return resId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		if(removeAdsPopup.getVisibility() == View.VISIBLE) {
			removeAdsPopup.setVisibility(View.INVISIBLE);
		}
		// Hiding the popup does not consume the back press, so super still handles it as well.
		super.onBackPressed();
	}

	// in-app purchases:

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		// The store's product id is passed through as the SKU the game bought.
		this.gameFragment.funLabApp.OnIAPSucceeded(productId);
	}

	@Override
	public void onPurchaseHistoryRestored() {
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		// 1: purchase cancelled by the user
		if(errorCode == 1) {
			this.gameFragment.funLabApp.OnIAPCancelled();
		}
		else {
			this.gameFragment.funLabApp.OnIAPFailed();
		}
	}

	@Override
	public void onBillingInitialized() {
	}

	// AMAZON IAP
	@Override
	public void onUserDataResponse(UserDataResponse response) {
		// Only logs the Amazon user and marketplace; no state is kept.
		Log.d("IAP", "onGetUserDataResponse: requestId ("
				+ response.getRequestId()
				+ ") userIdRequestStatus: "
				+ response.getRequestStatus()
				+ ")");

		UserDataResponse.RequestStatus status = response.getRequestStatus();
		switch (status) {
			case SUCCESSFUL:
				Log.d("IAP", "onUserDataResponse: userid ("
						+ response.getUserData().getUserId()
						+ ", marketplace: "
						+ response.getUserData().getMarketplace());
				break;

			case FAILED:
			case NOT_SUPPORTED:
				Log.d("IAP", "onUserDataResponse failed, status code is " + status);
				break;
		}
	}

	@Override
	public void onProductDataResponse(ProductDataResponse response) {

		final ProductDataResponse.RequestStatus status = response.getRequestStatus();
		Log.d("IAP", "onProductDataResponse: RequestStatus (" + status + ")");

		switch (status) {
			case SUCCESSFUL:
				Log.d("IAP", "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");
				break;

			case FAILED:
			case NOT_SUPPORTED:
				Log.d("IAP", "onProductDataResponse: failed, should retry request");
				break;
		}

		// The map is built whatever the status, so the game receives whatever product data and
		// unavailable SKUs the response carries.
		HashMap<String, String> sku2LocalPrice = new HashMap<>();
		for(Map.Entry<String, Product> entry : response.getProductData().entrySet()) {
			sku2LocalPrice.put(entry.getKey(), entry.getValue().getPrice());
		}

		// Unknown SKUs still get an entry, so the game can stop waiting on them.
		for(String unknownSku : response.getUnavailableSkus()) {
			// add value to map for non existing skus
			sku2LocalPrice.put(unknownSku, "Not available");
		}

		this.gameFragment.funLabApp.OnLocalPricesLoaded(sku2LocalPrice);
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		final String requestId = response.getRequestId().toString();
		final String userId = response.getUserData().getUserId();
		final PurchaseResponse.RequestStatus status = response.getRequestStatus();
		Log.d("IAP", "onPurchaseResponse: requestId (" + requestId + ") userId (" + userId + ") purchaseRequestStatus (" + status + ")");

		switch (status) {
			// On success the receipt's SKU goes to the game; fulfillment is not reported here but
			// in onPurchaseUpdatesResponse.
			case SUCCESSFUL:
				Log.d("IAP", "onPurchaseResponse: receipt json:" + response.getReceipt().toJSON());
				this.gameFragment.funLabApp.OnIAPSucceeded(response.getReceipt().getSku());
				break;

			// An already-owned SKU is reported to the game as a failure, the same as an invalid
			// SKU or an error.
			case ALREADY_PURCHASED:
			case INVALID_SKU:
			case FAILED:
			case NOT_SUPPORTED:
				Log.d("IAP", "onPurchaseResponse: iap failed");
				this.gameFragment.funLabApp.OnIAPFailed();
				break;
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		Log.d("IAP", "onPurchaseUpdatesResponse: requestId ("
				+ response.getRequestId()
				+ ") purchaseUpdatesResponseStatus ("
				+ response.getRequestStatus()
				+ ") userId ("
				+ response.getUserData().getUserId()
				+ ")");

		switch (response.getRequestStatus()) {
			case SUCCESSFUL:
				// Every returned receipt is marked FULFILLED without checking its SKU; the game is
				// not notified from here.
				for (final Receipt receipt : response.getReceipts()) {
					//handle receipts
					final FulfillmentResult result =  FulfillmentResult.FULFILLED;
					PurchasingService.notifyFulfillment(receipt.getReceiptId(), result);
				}

				// Updates come in pages, so another request is made with false until hasMore is
				// false.
				if (response.hasMore()) {
					PurchasingService.getPurchaseUpdates(false);
				}
				break;

			case FAILED:
			case NOT_SUPPORTED:
				Log.d("IAP", "onProductDataResponse: failed, should retry request");
				break;
		}
	}
}
