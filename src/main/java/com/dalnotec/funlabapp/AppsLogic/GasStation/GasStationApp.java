/*
 * Runs the gas station game each frame: LoadAssets builds the skin, the five controllers, the
 * textures, sounds, music, sprite batch and HUD, and Update then steps the game state, the
 * buildings, the cars and the HUD in that order. Cars come from a pool. UpdateCars spawns station
 * and highway cars, draws the map and every car through the app camera, and frees the dead ones.
 * Pan and Zoom only change cameraPos and cameraZoom, which UpdateCamera clamps to the map and
 * applies. Store, purchase and video callbacks are posted to the game thread and handed to
 * whichever shop dialog is open, and rescheduleLocalPushNotifications turns building finish times
 * into platform notifications.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalnotec.funlabapp.AppsLogic.BaseApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.BuildingController;
import com.dalnotec.funlabapp.AppsLogic.GasStation.CurrenciesController.CurrenciesController;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.FuelShopDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.GemsShopDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GameStateController.GameStateController;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Hud.Hud;
import com.dalnotec.funlabapp.AppsLogic.GasStation.SettingsController.SettingsController;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.StaffController;
import com.dalnotec.funlabapp.FunLabApp;
import com.dalnotec.funlabapp.Util.TimeUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The gas station tycoon: owns the controllers, the HUD and the cars, saves through the game
 * state controller, and scrolls a camera over the station map.
 */
public class GasStationApp extends BaseApp {

    /**
     * Indices into soundEffects; they hold only because LoadAssets adds click, collect and build
     * in exactly this order.
     */
    private static final int ClickSfx = 0;
    private static final int CollectSfx = 1;
    private static final int BuildSfx = 2;

    /** Notification ids are this plus the building id; 100 is the inactivity reminder's. */
    private static final int NotificationIdBase = 200;

    /** The map in world units; the cars and the building indicators lie inside it. */
    public static final float MapX = -256, MapY = 0, MapWidth = 2048, MapHeight = 2048;
    /**
     * Bounds for cameraZoom, which scales the visible world area: 0.5 shows half the width and
     * height that 1.0 shows, so a pinch can enlarge the map up to twice its size but never shrink
     * it below 1.
     */
    private static final float MinZoom = 0.5f, MaxZoom = 1.0f;
    /**
     * Seconds between highway cars; the timer is reset to 0 instead of reduced by the interval, so
     * the time by which a frame overshoots is dropped.
     */
    private static final float HighwayCarInterval = 3f;

    public Skin skin;
    public TextureAtlas carsAtlas;
    public Music music;
    public Hud hud;
    public GameStateController gameStateController;
    public SettingsController settingsController;
    public CurrenciesController currenciesController;
    public StaffController staffController;
    public BuildingController buildingController;

    /** The open shop dialogs, which take the video and purchase callbacks. */
    public GemsShopDialog gemsShopDialogListener;
    public FuelShopDialog fuelShopDialogListener;

    private Texture mapTexture;
    private SpriteBatch batch;
    /**
     * Live cars, both station and highway; UpdateCars draws them and returns dead ones to carPool,
     * and the two remove methods free station cars early.
     */
    public final Array<Car> cars = new Array<Car>();
    /**
     * Recycles Car objects so that spawning every few seconds does not allocate; newObject runs
     * only when the pool is empty, and each obtained car is set up by init or initHighway.
     */
    private final Pool<Car> carPool = new Pool<Car>() {
        @Override
        protected Car newObject() {
            return new Car(GasStationApp.this);
        }
    };
    private float highwayCarTimer;

    /**
     * World point at the screen centre; UpdateCamera clamps it on every call, so the start value
     * (873, 881) can move, e.g. y becomes 960 on a viewport 1920 units high at zoom 1.
     */
    public final Vector2 cameraPos = new Vector2(873, 881);
    public float cameraZoom = 1f;
    /**
     * Pinch state: the zoom is scaled from the value it had when the gesture began, and -1 matches
     * no real finger distance, so the first Zoom call always starts a gesture.
     */
    private float zoomAtGestureStart = 1f;
    private float lastZoomInitialDistance = -1;

    public GasStationApp(FunLabApp funLabApp) {
        super(funLabApp);
    }

    @Override
    public void LoadAssets() {
        // Order matters where values are read: settingsController must exist before its
        // musicEnabled check starts the music, and the HUD is created last, once the controllers
        // and the batch exist.
        super.LoadAssets();
        skin = new Skin(Gdx.files.internal("gasstation/skin.json"));
        gameStateController = new GameStateController(this);
        settingsController = new SettingsController(this);
        currenciesController = new CurrenciesController(this);
        staffController = new StaffController(this);
        buildingController = new BuildingController(this);
        carsAtlas = new TextureAtlas(Gdx.files.internal("gasstation/cars.atlas"));
        mapTexture = new Texture(Gdx.files.internal("gasstation/map.png"));

        // Added in the order of the ClickSfx, CollectSfx and BuildSfx indices.
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("gasstation/click.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("gasstation/collect.wav")));
        soundEffects.add(Gdx.audio.newSound(Gdx.files.internal("gasstation/build.wav")));
        music = Gdx.audio.newMusic(Gdx.files.internal("gasstation/music.mp3"));
        music.setLooping(true);
        if (settingsController.musicEnabled) {
            music.play();
        }

        batch = new SpriteBatch();
        hud = new Hud(this);
    }

    @Override
    public void Update(float deltaTime) {
        // Cars are stepped and drawn after the buildings update and before the HUD, so a pump
        // whose state changes in buildingController.update is seen by UpdateCars in the same
        // frame.
        gameStateController.update(deltaTime);
        buildingController.update(deltaTime);
        UpdateCars(deltaTime);
        hud.Update(deltaTime);
    }

    /**
     * One car at a time drives to each pump that is built and not being upgraded; highway cars
     * pass by on a random lane every few seconds. Cars that have left are given back to the pool.
     */
    private void UpdateCars(float deltaTime) {
        // Pump ids are consecutive from Pump0Id, so station 2 is building Pump0Id + 2.
        for (int station = 0; station < buildingController.getNumberOfPumps(); station++) {
            Building pump = buildingController.getBuilding(Building.Pump0Id + station);
            // StateBuildId is the finished state; checking for an existing station car keeps at
            // most one car per pump, and once that car is freed the next frame sends another.
            if (pump.state == Building.StateBuildId && !HasCarGoingToStation(station)) {
                Car car = carPool.obtain();
                car.init(station);
                cars.add(car);
            }
        }

        highwayCarTimer += deltaTime;
        // Independent of the pumps, one highway car is added about every 3 s, on a lane chosen by
        // GetRandomInt(0, 3).
        if (highwayCarTimer > HighwayCarInterval) {
            highwayCarTimer = 0;
            Car car = carPool.obtain();
            car.initHighway(GetRandomInt(0, 3));
            cars.add(car);
        }

        // The map and the cars are drawn in world units through the app camera that UpdateCamera
        // positions.
        batch.setProjectionMatrix(funLabApp.camera.combined);
        batch.begin();
        batch.draw(mapTexture, MapX, MapY, MapWidth, MapHeight);
        // Each car gets the frame delta in draw; the alive check runs only after every car has
        // drawn.
        for (Car car : cars) {
            car.draw(batch, deltaTime);
        }
        batch.end();

        // Walks backwards so that removeIndex does not shift cars not yet visited; freed cars go
        // back to the pool for reuse.
        for (int i = cars.size - 1; i >= 0; i--) {
            if (!cars.get(i).alive) {
                carPool.free(cars.removeIndex(i));
            }
        }
    }

    /**
     * Only non-highway cars count, so highway traffic never blocks a pump from getting its car.
     */
    private boolean HasCarGoingToStation(int station) {
        for (Car car : cars) {
            if (!car.highway && car.targetStation == station) {
                return true;
            }
        }
        return false;
    }

    /**
     * Frees a pump's car at once, without waiting for it to drive off; if the pump is still built,
     * UpdateCars sends a new car on the next frame.
     */
    public void removeCarsGoingToStation(int station) {
        for (int i = cars.size - 1; i >= 0; i--) {
            Car car = cars.get(i);
            if (!car.highway && car.targetStation == station) {
                carPool.free(cars.removeIndex(i));
            }
        }
    }

    /**
     * Frees every station car and keeps the highway traffic; pumps still in the built state get
     * new cars on the next UpdateCars.
     */
    public void removeCarsGoingToStations() {
        for (int i = cars.size - 1; i >= 0; i--) {
            if (!cars.get(i).highway) {
                carPool.free(cars.removeIndex(i));
            }
        }
    }

    @Override
    public void Resize(float width, float height) {
        // Nothing is resized until LoadAssets has created the HUD.
        if (hud != null) {
            hud.Resize(width, height);
        }
    }

    /** Applies the stored pan and zoom, kept inside the map. */
    @Override
    public void UpdateCamera(OrthographicCamera cam) {
        cam.zoom = cameraZoom;
        // Half the visible size in world units: a 1080-wide viewport at zoom 1 gives 540, so x
        // stays in [284, 1252]; once the visible width reaches the 2048-unit map, x is centred at
        // 768 instead.
        float halfWidth = cam.viewportWidth * cameraZoom / 2f;
        float halfHeight = cam.viewportHeight * cameraZoom / 2f;
        cameraPos.x = halfWidth * 2 >= MapWidth ? MapX + MapWidth / 2f : MathUtils.clamp(cameraPos.x, MapX + halfWidth, MapX + MapWidth - halfWidth);
        cameraPos.y = halfHeight * 2 >= MapHeight ? MapY + MapHeight / 2f : MathUtils.clamp(cameraPos.y, MapY + halfHeight, MapY + MapHeight - halfHeight);
        cam.position.set(cameraPos.x, cameraPos.y, 0);
    }

    /** The deltas are screen pixels with y down; the map follows the finger. */
    @Override
    public void Pan(float x, float y, float deltaX, float deltaY) {
        // World units per screen pixel: a 1080-unit viewport on a 2160-pixel screen at zoom 0.5
        // gives 0.25, so a 100-pixel drag to the right moves cameraPos.x left by 25 and the map
        // moves with the finger.
        float unitsPerPixel = funLabApp.camera.viewportWidth / Gdx.graphics.getWidth() * cameraZoom;
        cameraPos.x -= deltaX * unitsPerPixel;
        // Screen y grows downward and world y upward, hence the plus.
        cameraPos.y += deltaY * unitsPerPixel;
    }

    @Override
    public void Zoom(float initialDistance, float distance) {
        // A changed initialDistance marks a new pinch, so the current zoom becomes its base.
        if (initialDistance != lastZoomInitialDistance) {
            lastZoomInitialDistance = initialDistance;
            zoomAtGestureStart = cameraZoom;
        }
        // Spreading the fingers from 200 to 400 pixels at base 1 gives 0.5 (zoomed in); pinching
        // from 400 to 200 gives 2, which is clamped to 1.
        cameraZoom = MathUtils.clamp(zoomAtGestureStart * initialDistance / distance, MinZoom, MaxZoom);
    }

    @Override
    public Color GetBackgroundColor() {
        return new Color(0.35f, 0.6f, 0.3f, 1);
    }

    @Override
    public String GetInfoText() {
        return null;
    }

    public void PlayClickSound() {
        PlaySound(ClickSfx);
    }

    public void PlayCollectSound() {
        PlaySound(CollectSfx);
    }

    public void PlayBuildSound() {
        PlaySound(BuildSfx);
    }

    /**
     * sfxEnabled is read on every call, so switching sounds off takes effect with the next sound.
     */
    private void PlaySound(int index) {
        if (settingsController.sfxEnabled) {
            StopAndPlaySfx(index, 0, 0, false);
        }
    }

    /**
     * Replaces this game's notifications with one for each building's next finish: its build,
     * its upgrade or cool-down, or its full register.
     */
    public void rescheduleLocalPushNotifications() {
        FunLabApp.FunLabGameListener listener = funLabApp.listener;
        // Without a platform listener no notification is touched.
        if (listener == null) {
            return;
        }
        // Every building's notification is cancelled first, even when notifications are off, so
        // disabling them clears the pending ones and a building past its finish loses its old one.
        for (Building building : buildingController.buildings) {
            listener.CancelLocalPushNotification(NotificationIdBase + building.id);
        }
        if (!settingsController.notificationsEnabled) {
            return;
        }
        // Compared with finishTime below, so the building start times and durations must be in
        // these same whole Unix seconds.
        long now = TimeUtil.GetUnixTime();
        for (Building building : buildingController.buildings) {
            long finishTime;
            String message;
            if (building.state == Building.StateBuildingId) {
                finishTime = building.stateStartTime + building.getBuildDuration();
                message = "Your " + building.getName() + " is built!";
            } else if (building.state == Building.StateUpgradingId) {
                finishTime = building.stateStartTime + building.getUpgradeDuration();
                message = "Your " + building.getName() + " is ready!";
            } else if (building.state == Building.StateBuildId && building.id != Building.SignId
                    && building.id != Building.TankId && building.id != Building.CasinoId) {
                // The register fills after the remaining spawns: a 60 s spawn time, a maximum of
                // 10 and 4 already spawned give stateStartTime + 360; the cast makes the product
                // long arithmetic.
                finishTime = building.stateStartTime + (long)building.getMoneySpawnDuration() * (building.getMaxMoneySpawns() - building.numSpawns);
                message = "The register of your " + building.getName() + " is full!";
            } else {
                continue;
            }
            // Finish times already past get nothing; otherwise the delay is the seconds still to
            // go, e.g. 360 when finishTime is now + 360.
            if (finishTime > now) {
                // Same id as the one cancelled above, one per building.
                listener.ScheduleLocalPushNotification(NotificationIdBase + building.id, "buildings",
                        "Buildings that are done", message, (int)(finishTime - now));
            }
        }
    }

    @Override
    public boolean HasRemoveAdsButton() {
        return false;
    }

    @Override
    public boolean HasMainRewardedVideoButton() {
        return false;
    }

    @Override
    public Set<String> GetIAPSkuIds() {
        // A fresh set of the four gem pack SKUs.
        Set<String> skus = new HashSet<String>();
        skus.add(GemsShopDialog.SmallGemsPackSkuId);
        skus.add(GemsShopDialog.MediumGemsPackSkuId);
        skus.add(GemsShopDialog.LargeGemsPackSkuId);
        skus.add(GemsShopDialog.ExtraLargeGemsPackSkuId);
        return skus;
    }

    /** The store answers on the Android thread; the dialogs are touched on the game's. */
    @Override
    public void OnLocalPricesLoaded(final HashMap<String, String> prices) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The prices are kept in the static field even when no gems dialog is open.
                GemsShopDialog.LocalPrices = prices;
                if (gemsShopDialogListener != null) gemsShopDialogListener.OnLocalPricesLoaded(prices);
            }
        });
    }

    @Override
    public void OnIAPSucceeded(final String sku) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Only an open gems dialog is told of purchases; the fuel shop gets no purchase
                // callbacks.
                if (gemsShopDialogListener != null) gemsShopDialogListener.OnIAPSucceeded(sku);
            }
        });
    }

    @Override
    public void OnIAPFailed() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (gemsShopDialogListener != null) gemsShopDialogListener.OnIAPFailed();
            }
        });
    }

    @Override
    public void OnIAPCancelled() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (gemsShopDialogListener != null) gemsShopDialogListener.OnIAPCancelled();
            }
        });
    }

    /** A video goes to the gems shop when it is open (it may lie over the fuel shop), else to the fuel shop. */
    private void ToVideoDialog(final int event) {
        // Event codes are 0 available, 1 not available, 2 completed, and any other value
        // cancelled; the listener fields are read when the runnable runs on the game thread, not
        // when the event arrived.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (gemsShopDialogListener != null) {
                    if (event == 0) gemsShopDialogListener.rewardedVideoAvailable();
                    else if (event == 1) gemsShopDialogListener.rewardedVideoNotAvailable();
                    else if (event == 2) gemsShopDialogListener.rewardedVideoCompleted();
                    else gemsShopDialogListener.rewardedVideoCancelled();
                } else if (fuelShopDialogListener != null) {
                    if (event == 0) fuelShopDialogListener.rewardedVideoAvailable();
                    else if (event == 1) fuelShopDialogListener.rewardedVideoNotAvailable();
                    else if (event == 2) fuelShopDialogListener.rewardedVideoCompleted();
                    else fuelShopDialogListener.rewardedVideoCancelled();
                }
            }
        });
    }

    @Override
    public void rewardedVideoAvailable() {
        ToVideoDialog(0);
    }

    @Override
    public void rewardedVideoNotAvailable() {
        ToVideoDialog(1);
    }

    @Override
    public void rewardedVideoCompleted() {
        ToVideoDialog(2);
    }

    @Override
    public void rewardedVideoCancelled() {
        ToVideoDialog(3);
    }

    @Override
    public void Dispose() {
        // Releases this game's textures, audio and the HUD's stage before the base class's own
        // Dispose.
        skin.dispose();
        carsAtlas.dispose();
        mapTexture.dispose();
        music.dispose();
        batch.dispose();
        hud.hudStage.dispose();
        super.Dispose();
    }
}
