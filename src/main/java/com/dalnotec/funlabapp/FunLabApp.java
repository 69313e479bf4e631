/*
 * Hosts exactly one BaseApp, chosen in the constructor from the app id or package name, and routes
 * libGDX lifecycle, input and platform callbacks to it. The constructor picks currentApp. create
 * then builds the stage, camera and gesture detector, loads the app's assets, sets loaded and
 * notifies the listener. Each render clears to the app's background colour, lets the app move the
 * camera, draws the stage, turns polled touches into press start/update/end, advances the app by
 * the frame delta, then turns accelerometer readings into shake events. Shake events flow only
 * after both create and OnLoadingScreenHidden(true) have run.
 */
package com.dalnotec.funlabapp;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dalnotec.funlabapp.AppsLogic.AirhornTripleApp;
import com.dalnotec.funlabapp.AppsLogic.Ak47App;
import com.dalnotec.funlabapp.AppsLogic.BabyAirhornApp;
import com.dalnotec.funlabapp.AppsLogic.BabyRattleApp;
import com.dalnotec.funlabapp.AppsLogic.Balloons.BalloonsApp;
import com.dalnotec.funlabapp.AppsLogic.BaseApp;
import com.dalnotec.funlabapp.AppsLogic.BellOfShameApp;
import com.dalnotec.funlabapp.AppsLogic.BicycleBellApp;
import com.dalnotec.funlabapp.AppsLogic.BigBenApp;
import com.dalnotec.funlabapp.AppsLogic.BombApp;
import com.dalnotec.funlabapp.AppsLogic.BubbleLevelApp;
import com.dalnotec.funlabapp.AppsLogic.BubbleWrapApp;
import com.dalnotec.funlabapp.AppsLogic.CannonApp;
import com.dalnotec.funlabapp.AppsLogic.ChainsawApp;
import com.dalnotec.funlabapp.AppsLogic.ChampagneApp;
import com.dalnotec.funlabapp.AppsLogic.ChristmasBellsApp;
import com.dalnotec.funlabapp.AppsLogic.CityFireworks.FireworksApp;
import com.dalnotec.funlabapp.AppsLogic.DarthVaderApp;
import com.dalnotec.funlabapp.AppsLogic.DesertEagleApp;
import com.dalnotec.funlabapp.AppsLogic.DrumRollApp;
import com.dalnotec.funlabapp.AppsLogic.DrumsApp;
import com.dalnotec.funlabapp.AppsLogic.ElectrocuteApp;
import com.dalnotec.funlabapp.AppsLogic.FartGunApp;
import com.dalnotec.funlabapp.AppsLogic.FireAlarmApp;
import com.dalnotec.funlabapp.AppsLogic.FirecrackerApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GongApp;
import com.dalnotec.funlabapp.AppsLogic.HairclipperApp;
import com.dalnotec.funlabapp.AppsLogic.JudgeHammerApp;
import com.dalnotec.funlabapp.AppsLogic.LightsaberApp;
import com.dalnotec.funlabapp.AppsLogic.M4A1App;
import com.dalnotec.funlabapp.AppsLogic.MaracasApp;
import com.dalnotec.funlabapp.AppsLogic.MinigunApp;
import com.dalnotec.funlabapp.AppsLogic.MosquitoApp;
import com.dalnotec.funlabapp.AppsLogic.MouthWhistleApp;
import com.dalnotec.funlabapp.AppsLogic.PartyhornApp;
import com.dalnotec.funlabapp.AppsLogic.PepperSprayApp;
import com.dalnotec.funlabapp.AppsLogic.PullFingerApp;
import com.dalnotec.funlabapp.AppsLogic.RattleSnakeApp;
import com.dalnotec.funlabapp.AppsLogic.ReceptionBellApp;
import com.dalnotec.funlabapp.AppsLogic.ScissorsApp;
import com.dalnotec.funlabapp.AppsLogic.ServiceBellApp;
import com.dalnotec.funlabapp.AppsLogic.ShotgunApp;
import com.dalnotec.funlabapp.AppsLogic.SnowGlobe.SnowGlobeApp;
import com.dalnotec.funlabapp.AppsLogic.SolarPanelApp;
import com.dalnotec.funlabapp.AppsLogic.SpaceRocket.SpaceRocketApp;
import com.dalnotec.funlabapp.AppsLogic.SparklerApp;
import com.dalnotec.funlabapp.AppsLogic.SpraycanApp;
import com.dalnotec.funlabapp.AppsLogic.StadiumAirhornApp;
import com.dalnotec.funlabapp.AppsLogic.StormtrooperBlasterApp;
import com.dalnotec.funlabapp.AppsLogic.TaserApp;
import com.dalnotec.funlabapp.AppsLogic.ThompsonApp;
import com.dalnotec.funlabapp.AppsLogic.TruckhornApp;
import com.dalnotec.funlabapp.AppsLogic.VacuumCleanerApp;
import com.dalnotec.funlabapp.AppsLogic.VuvuzelaApp;
import com.dalnotec.funlabapp.AppsLogic.WhistleApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class FunLabApp extends ApplicationAdapter implements GestureDetector.GestureListener
{
	/**
	 * Calls the game makes back into the hosting platform: press feedback, notifications,
	 * flashlight, ads, in-app purchases and store pages; results come back through the public On*
	 * methods below.
	 */
	public interface FunLabGameListener {
		void OnPressStart();
		void OnPressEnd();
		void ScheduleLocalPushNotification(int messageId, String channelId, String channelDesc, String message, int delaySeconds);
		void CancelLocalPushNotification(int messageId);
		void SetFlashLight(boolean on);
		void OnSetAsWallpaperPressed();
		void OnLoaded();
		double GetScreenSize();

		void RequestRewardedVideo();
		void PlayRewardedVideo();
		boolean IsRewardedVideoAvailable();

		void RequestIAPLocalPrice(String sku);
		void RequestIAPLocalPrices(ArrayList<String> skus);
		void BuyIAP(String sku);

		void RateApp();
		void OpenPrivacyPolicy();
	}

	/**
	 * May be null, so every call through it here is null-checked; GameFragment can assign it after
	 * construction.
	 */
	public FunLabGameListener listener;

	/**
	 * World-space position of the most recent touched frame, kept so OnPressEnd still has a
	 * position on the frame the finger is already up.
	 */
	private Vector2 lastTouchPos;
	/**
	 * Time of the last OnShakeUpdate, used to space those calls at least GetShakeDelayMS apart.
	 */
	private Date lastSingleShake;
	private Date lastShake;
	/**
	 * Time of the last OnPressUpdate, used to space those calls at least GetPressDelayMS apart
	 * while a touch is held.
	 */
	private Date lastPressUpdate;
	/**
	 * Touch state from the previous frame; comparing it with the current poll yields the single
	 * start and end events.
	 */
	private boolean isDown = false;
	/**
	 * Set only by OnLoadingScreenHidden; while false, accelerometer input is ignored.
	 */
	private boolean appInitialized = false;
	/**
	 * Shake state with hysteresis: it turns on above a deviation of 4 and off only below 1.
	 */
	private boolean isShaking = false;
	public boolean loaded = false;
	
	public OrthographicCamera camera;
	public Stage stage;

	public BaseApp currentApp;
	
	/**
	 * Static, so each create call replaces it for every holder of the class.
	 */
	public static InputMultiplexer inputMultiPlex;

	private String appId;
	
	/**
	 * Only chooses the app logic; the app cannot load assets here because graphics exist only from
	 * create onwards.
	 */
	public FunLabApp (String appId, String pkgName, FunLabGameListener listener) {

		this.listener = listener;
		this.appId = appId;
		InstantiateCurrentAppLogic(appId, pkgName);
	}
		
	@Override
	public void create ()
	{
		stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        camera = (OrthographicCamera)stage.getViewport().getCamera();

		// The world is 1024 units wide in portrait and 2048 in landscape, with height following
		// the screen's aspect ratio. For example, 1080x1920 gives ratio 1.778 and a 1024x1820
		// world, while 1920x1080 gives 2048x1152.
		boolean isPortrait = Gdx.graphics.getWidth() <= Gdx.graphics.getHeight();
		float ratio = Gdx.graphics.getHeight() / (float)Gdx.graphics.getWidth();
		float size = isPortrait ? 1024 : 2048;
		camera.setToOrtho(false, size, ratio * size);

		final GestureDetector gestureDetector = new GestureDetector(this);
		inputMultiPlex = new InputMultiplexer();
		inputMultiPlex.addProcessor(gestureDetector);

		// Replaces the stage set as processor above, so input now goes only to the multiplexer,
		// which holds just the gesture detector at this point.
		Gdx.input.setInputProcessor(inputMultiPlex);

		// Runs after the stage and camera exist, so the app can use them while loading.
		currentApp.LoadAssets();

		// Timestamps start at creation, so the first press update or shake update waits a full
		// delay from startup.
		lastShake = new Date();
		lastSingleShake = new Date();
		lastPressUpdate = new Date();
		lastTouchPos = new Vector2(0, 0);

		// loaded is set before the listener hears OnLoaded, so anything the listener triggers
		// already sees a loaded game.
		loaded = true;
		if(listener != null)
		{
			listener.OnLoaded();
		}
	}
	
	/**
	 * Picks the first matching branch in order. appId "judge_hammer" through "spacerocket" are
	 * tested before the package-name prefixes, so they win over them. For example, package
	 * "com.fireworkslab.city.x" with appId "gong" yields FireworksApp, but with appId
	 * "spacerocket" it yields SpaceRocketApp. If nothing matches, currentApp stays null.
	 */
	private void InstantiateCurrentAppLogic(String appId, String pkgName)
	{
		if(appId.equals("judge_hammer"))
			currentApp = new JudgeHammerApp(this);
		else if(appId.equals("reception_bell"))
			currentApp = new ReceptionBellApp(this);
		else if(appId.equals("pepperspray"))
			currentApp = new PepperSprayApp(this);
		else if(appId.equals("spraycan"))
			currentApp = new SpraycanApp(this);
		else if(appId.equals("bellofshame"))
			currentApp = new BellOfShameApp(this);
		else if(appId.equals("rattlesnake"))
			currentApp = new RattleSnakeApp(this);
		else if(appId.equals("babyrattle"))
			currentApp = new BabyRattleApp(this);
		else if(appId.equals("spacerocket"))
			currentApp = new SpaceRocketApp(this);
		else if(pkgName.startsWith("com.fireworkslab.city"))
			currentApp = new FireworksApp(this);
		else if(pkgName.startsWith("com.snowglobelab.city"))
			currentApp = new SnowGlobeApp(this);
		else if(appId.equals("fartgun"))
			currentApp = new FartGunApp(this);
		else if(appId.equals("chainsaw"))
			currentApp = new ChainsawApp(this);
		else if(appId.equals("minigun"))
			currentApp = new MinigunApp(this);
		else if(appId.equals("gong"))
			currentApp = new GongApp(this);
		else if(appId.equals("electrocute"))
			currentApp = new ElectrocuteApp(this);
		else if(appId.equals("ak47"))
			currentApp = new Ak47App(this);
		else if(appId.equals("m4a1"))
			currentApp = new M4A1App(this);
		else if(appId.equals("thompsongun"))
			currentApp = new ThompsonApp(this);
		else if(appId.equals("deserteagle"))
			currentApp = new DesertEagleApp(this);
		else if(appId.equals("shotgun"))
			currentApp = new ShotgunApp(this);
		else if(appId.equals("whistle"))
			currentApp = new WhistleApp(this);
		else if(appId.equals("champagne"))
			currentApp = new ChampagneApp(this);
		else if(appId.equals("sparkler"))
			currentApp = new SparklerApp(this);
		else if(appId.equals("taser"))
			currentApp = new TaserApp(this);
		else if(appId.equals("pullfinger"))
			currentApp = new PullFingerApp(this);
		else if(appId.equals("airhorn_tripple"))
			currentApp = new AirhornTripleApp(this);
		else if(appId.equals("bicycle_bell"))
			currentApp = new BicycleBellApp(this);
		else if(appId.equals("scissors"))
			currentApp = new ScissorsApp(this);
		else if(appId.equals("vuvuzela"))
			currentApp = new VuvuzelaApp(this);
		else if(appId.equals("partyhorn"))
			currentApp = new PartyhornApp(this);
		else if(appId.equals("firecracker"))
			currentApp = new FirecrackerApp(this);
		else if(appId.equals("hairclipper"))
			currentApp = new HairclipperApp(this);
		else if(appId.equals("vacuumcleaner"))
			currentApp = new VacuumCleanerApp(this);
		else if(appId.equals("solarpanel"))
			currentApp = new SolarPanelApp(this);
		else if(appId.equals("drumroll"))
			currentApp = new DrumRollApp(this);
		else if(appId.equals("cannon"))
			currentApp = new CannonApp(this);
		else if(appId.equals("christmasbells"))
			currentApp = new ChristmasBellsApp(this);
		else if(appId.equals("drums"))
			currentApp = new DrumsApp(this);
		else if(appId.equals("balloons"))
			currentApp = new BalloonsApp(this);
		else if(appId.equals("bubblewrap"))
			currentApp = new BubbleWrapApp(this);
		else if(appId.equals("bomb"))
			currentApp = new BombApp(this);
		else if(appId.equals("maracas"))
			currentApp = new MaracasApp(this);
		else if(appId.equals("mouthwhistle"))
			currentApp = new MouthWhistleApp(this);
		else if(appId.equals("lightsaber"))
			currentApp = new LightsaberApp(this);
		else if(appId.equals("stormtrooperblaster"))
			currentApp = new StormtrooperBlasterApp(this);
		else if(appId.equals("truckhorn"))
			currentApp = new TruckhornApp(this);
		else if(appId.equals("bubblelevel"))
			currentApp = new BubbleLevelApp(this);
		else if(appId.equals("babyairhorn"))
			currentApp = new BabyAirhornApp(this);
		else if(appId.equals("firealarm"))
			currentApp = new FireAlarmApp(this);
		else if(appId.equals("servicebell"))
			currentApp = new ServiceBellApp(this);
		else if(appId.equals("darthvader"))
			currentApp = new DarthVaderApp(this);
		else if(appId.equals("stadiumairhorn"))
			currentApp = new StadiumAirhornApp(this);
		else if(appId.equals("mosquito"))
			currentApp = new MosquitoApp(this);
		else if(appId.equals("bigben"))
			currentApp = new BigBenApp(this);
		else if(appId.equals("gasstation"))
			currentApp = new GasStationApp(this);
	}

	/**
	 * Passing true enables accelerometer handling; passing false disables it again.
	 */
	public void OnLoadingScreenHidden(boolean status)
	{
		appInitialized = status;
		currentApp.OnLoadingScreenHidden(status);
	}
	
	public String GetInfoText()
	{
		return currentApp.GetInfoText();
	}

	public Color GetInfoTextColor()
	{
		return currentApp.GetInfoTextColor();
	}

	/**
	 * Recomputes the same fixed-width world as create from the new size, so a rotation switches
	 * between the 1024 and 2048 widths.
	 */
	@Override
	public void resize(int w, int h) {
		float ratio = (float)h / w;
		boolean isPortrait = w <= h;
		float size = isPortrait ? 1024 : 2048;
		camera.setToOrtho(false, size, ratio * size);
		currentApp.Resize(w, h);
	}

	/**
	 * Order matters here. The app adjusts the camera before camera.update, so its changes apply in
	 * this frame. Press events reach the app before Update, and shake events come after it.
	 */
	@Override
	public void render () {
		Color bgColor = currentApp.GetBackgroundColor();

		Gdx.gl.glClearColor(bgColor.r, bgColor.g, bgColor.b, bgColor.a);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		currentApp.UpdateCamera(camera);

		updateCamera();
		
		stage.act();
		stage.draw();
		handleTouchInput();

		currentApp.Update(Gdx.graphics.getDeltaTime());
		handleAccelerometerInput();
	}

	private void updateCamera ()
	{
		camera.update();
	}
	
	
	@Override
	public void dispose () {
		stage.dispose();
		currentApp.Dispose();
	}
	
	/**
	 * Polls touch state once per frame instead of using events, converting edges into
	 * OnPressStart/OnPressEnd and throttling OnPressUpdate in between.
	 */
	private void handleTouchInput()
	{
		if (Gdx.input.isTouched()) {
			Vector3 touched = new Vector3(); 
			touched.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			// Converts screen pixels, where y points down, into this camera's world coordinates,
			// so the app gets positions in the 1024/2048-wide world.
			camera.unproject(touched);
			lastTouchPos = new Vector2(touched.x, touched.y);
			
			// On the first touched frame, OnPressUpdate can fire before OnPressStart whenever the
			// delay has already elapsed.
			if(new Date().getTime() - lastPressUpdate.getTime() > currentApp.GetPressDelayMS())
			{
				lastPressUpdate = new Date();
				currentApp.OnPressUpdate(lastTouchPos);
			}

			if(!isDown)
			{
				isDown = true;
				OnPressStart(new Vector2(touched.x, touched.y));
			}
		}
		else
		{
			if(isDown)
			{
				isDown = false;
				// No touch coordinates exist now, so the last touched world position is reported.
				OnPressEnd(lastTouchPos);
			}
		}
	}

	/**
	 * The platform listener is notified before the app logic.
	 */
	private void OnPressStart(Vector2 pos) {
		if(listener != null)
		{
			listener.OnPressStart();
		}

		currentApp.OnPressStart(pos);
	}

	private void OnPressEnd(Vector2 pos) {

		if(listener != null)
		{
			listener.OnPressEnd();
		}

		currentApp.OnPressEnd(pos);
	}

	public int GetNumPressesTillAd()
	{
		return currentApp.GetNumPressesTillAd();
	}

	/**
	 * Two paths use the readings. OnRawAccelerometerUpdate gets values remapped to the current
	 * screen rotation. Shake detection uses the unrotated values and how far their magnitude
	 * strays from gravity.
	 */
	private void handleAccelerometerInput() {

		if(!Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer) || !loaded || !appInitialized)
			return;


		Vector3 currentAccel = new Vector3(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerZ());

		int rot = Gdx.input.getRotation();
		float ofs = currentAccel.y;

		// Remaps (x, y) = (a, b) as follows: 90 gives (-b, a), 180 gives (-a, -b) and 270 gives
		// (b, -a). Any other rotation leaves the values unchanged.
		switch(rot) {
			case 90:
				currentAccel.y = currentAccel.x;
				currentAccel.x = -ofs;
				break;
			case 180:
				currentAccel.x = -currentAccel.x;
				currentAccel.y = -currentAccel.y;
				break;
			case 270:
				currentAccel.y = -currentAccel.x;
				currentAccel.x = ofs;
				break;
		}

		currentApp.OnRawAccelerometerUpdate(currentAccel);

		// Re-reads the sensor because the vector above was modified in place. The rotations only
		// swap and negate x and y, so the magnitude used below is the same either way.
		currentAccel = new Vector3(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerZ());
		Vector3 absAccel = currentAccel.cpy();
		float gravStrength = 9.81f;
		// Subtracts a 9.81-long vector along the reading's own direction, so linearAccel equals
		// the reading's length minus 9.81, taken as an absolute value. A device at rest near 9.81
		// gives about 0. A length of 14.5 gives 4.69, and so does a length of 5.12; both exceed 4.
		absAccel.sub(currentAccel.cpy().nor().scl(gravStrength));

		float maxDeviation = 4.0f;
		float linearAccel = absAccel.len();
		long sinceLastShakeTime = new Date().getTime() - lastSingleShake.getTime();

		// While deviation stays above 4, this fires repeatedly, at most once per GetShakeDelayMS.
		if(linearAccel > maxDeviation && sinceLastShakeTime > currentApp.GetShakeDelayMS())
		{
			lastSingleShake = new Date();
			currentApp.OnShakeUpdate();
		}

		// Fires once per shake. It can fire on the same frame as the first OnShakeUpdate.
		if(linearAccel > maxDeviation && !isShaking)
		{
			isShaking = true;
			currentApp.OnShakeStart();
		}

		// The gap between 1 and 4 keeps a shake from flickering on and off as readings hover near
		// a single threshold.
		if(isShaking && linearAccel < 1)
		{
			isShaking = false;
			currentApp.OnShakeEnd();
		}

	}

	/**
	 * Gesture callbacks return false so the event stays unconsumed and the multiplexer keeps
	 * offering it to later processors.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// The coordinates are raw screen pixels from the gesture detector, unlike the unprojected
		// world positions handleTouchInput passes.
		currentApp.Tap(x, y, count, button);
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		currentApp.Pan(x, y, deltaX, deltaY);
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		currentApp.Zoom(initialDistance, distance);
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {

	}

	/**
	 * The platform reports rewarded-video results here and they go straight to the app logic; the
	 * same holds for the IAP methods below.
	 */
	public void OnRewardedVideoAvailable() {
		currentApp.rewardedVideoAvailable();
	}

	public void OnRewardedVideoNotAvailable() {
		currentApp.rewardedVideoNotAvailable();
	}

	public void OnRewardedVideoCompleted() {
		currentApp.rewardedVideoCompleted();
	}

	public void OnRewardedVideoCancelled() {
		currentApp.rewardedVideoCancelled();
	}

	/**
	 * Package-private, so only code in this package, such as the platform side, can query SKUs or
	 * report purchase results.
	 */
	Set<String> GetIAPSkuIds() {
		return currentApp.GetIAPSkuIds();
	}

	void OnLocalPricesLoaded(HashMap<String, String> localPrices) {
		currentApp.OnLocalPricesLoaded(localPrices);
	}

	void OnIAPSucceeded(String sku) {
		currentApp.OnIAPSucceeded(sku);
	}

	void OnIAPFailed() {
		currentApp.OnIAPFailed();
	}

	void OnIAPCancelled() {
		currentApp.OnIAPCancelled();
	}
}
