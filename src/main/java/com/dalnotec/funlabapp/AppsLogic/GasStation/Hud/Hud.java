/*
 * Builds and runs the game's heads-up overlay. It is a scene2d Stage on its own camera and
 * StretchViewport, holding a top bar with money, gems and fuel readouts, a side menu of dialog
 * buttons, a tutorial arrow and balloon, per-building indicators and three currency bar collect
 * indicators. The constructor lays out the widgets, calls Resize to size the world from the screen
 * height, and puts the stage first in the app's InputMultiplexer. Update must run once per frame:
 * it refreshes the tutorial arrow, every indicator and the currency readouts, then acts and draws
 * the stage. SpawnCollectIndicator sends a collected amount to the matching building indicator and
 * then to that currency's bar indicator.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.CurrenciesController.Currency;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.BuildDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.FinanceDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.FuelShopDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.GemsShopDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.MoneyShopDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.SettingsDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.StaffDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.Util.TimeUtil;

public class Hud {

    /**
     * World-size multiplier set by Resize from the screen height; the world is the screen size
     * times this value, so values above 1 make HUD widgets smaller on screen and values below 1
     * make them larger.
     */
    public float hudWorldScale = 1.0f;

    private GasStationApp app;
    private OrthographicCamera camera;
    private Viewport viewport;

    /**
     * Holds every HUD actor; HudBarCollectIndicator reads its width and height through app.hud to
     * place its icons.
     */
    public Stage hudStage;

    private TextButton moneyButton;
    private TextButton gemsButton;
    private Button fuelButton;

    /**
     * The ten fuel bar segments, left to right; Update swaps each between the "bar_on" and
     * "bar_off" drawables.
     */
    private Array<Image> fuelBarImages;
    private Label fuelBarTimerLabel;
    private Image fuelBonusImage;
    private Label fuelBonusLabel;
    /**
     * Cell of the bonus label, kept so Update can change its left padding when the coin icon
     * collapses to zero width.
     */
    private Cell fuelBonusIconCell;

    // GAME INDICATORS
    private HudBuildingIndicator dealerIndicator;
    private HudBuildingIndicator garageIndicator;
    private HudBuildingIndicator carwashIndicator;
    private HudBuildingIndicator shopIndicator;
    private HudBuildingIndicator restaurantIndicator;
    private HudBuildingIndicator marketingIndicator;
    private HudBuildingIndicator tankIndicator;
    private HudBuildingIndicator casinoIndicator;
    private HudBuildingIndicator motelIndicator;
    private HudBuildingIndicator pump3Indicator;
    private HudBuildingIndicator pump2Indicator;
    private HudBuildingIndicator pump1Indicator;
    private HudBuildingIndicator pump0Indicator;

    //COLLECT INDICATORS
    private HudCollectIndicator dealerCollectIndicator;
    private HudCollectIndicator garageCollectIndicator;
    private HudCollectIndicator carwashCollectIndicator;
    private HudCollectIndicator shopCollectIndicator;
    private HudCollectIndicator restaurantCollectIndicator;
    private HudCollectIndicator marketingCollectIndicator;
    private HudCollectIndicator tankCollectIndicator;
    private HudCollectIndicator casinoCollectIndicator;
    private HudCollectIndicator motelCollectIndicator;
    private HudCollectIndicator pump3CollectIndicator;
    private HudCollectIndicator pump2CollectIndicator;
    private HudCollectIndicator pump1CollectIndicator;
    private HudCollectIndicator pump0CollectIndicator;

    // TUTORIAL
    private HudTutorialBalloon tutorialBalloon;
    private Image tutorialBuildArrow;
    private Table arrowTable;
    /**
     * Cell holding the tutorial arrow, kept so Update can animate its right padding.
     */
    private Cell arrowCell;

    // BAR COLLECT INDICATORS
    private HudBarCollectIndicator moneyBarCollectIndicator;
    private HudBarCollectIndicator gemsBarCollectIndicator;
    private HudBarCollectIndicator fuelBarCollectIndicator;


    /**
     * Precondition: Gdx.input's current processor must already be an InputMultiplexer, because it
     * is cast below and the stage is inserted at its front; any other type throws
     * ClassCastException.
     */
    public Hud (final GasStationApp app) {

        this.app = app;

        camera = new OrthographicCamera();
        // The world starts equal to the screen in pixels, and Resize below swaps in the scaled
        // size; apply(true) centers the camera on that world.
        viewport = new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), camera);
        viewport.apply(true);

        hudStage = new Stage(viewport);
        // Resize runs before any layout, so the stage width that root reads further down is
        // already the scaled world width.
        Resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Table topBar = new Table();

        //-- MONEY BUTTON
        moneyButton = new TextButton("123.5m", app.skin, "hudMoneyButton");
        moneyButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                app.PlayClickSound();
                new MoneyShopDialog(app, app.skin).show();
            }
        });
        topBar.add(moneyButton).padRight(13).padLeft(126);

        //-- GEMS BUTTON
        gemsButton = new TextButton("456.3k", app.skin, "hudGemsButton");
        gemsButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                app.PlayClickSound();
                new GemsShopDialog(app, app.skin).show();
            }
        });
        topBar.add(gemsButton).padRight(13);

        //-- FUEL BUTTON
        fuelButton = new Button(app.skin, "hudFuelButton");
        fuelButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                app.PlayClickSound();
                new FuelShopDialog(app, app.skin).show();
            }

        });

        //-- FUEL BAR
        Table fuelGroup = new Table(app.skin);
        Stack barStack = new Stack();

        //-- FUEL IMAGE BAR
        Table fuelBarTable = new Table(app.skin);
        fuelBarImages = new Array<Image>();

        // Ten segments with a 2-unit gap before every segment except the first.
        for (int i = 0; i < 10; i++) {
            Image image = new Image(app.skin, "bar_off");
            fuelBarImages.add(image);

            int leftPad = i > 0 ? 2 : 0;

            fuelBarTable.add(image).padLeft(leftPad);
        }
        barStack.add(fuelBarTable);

        // FUEL BAR LABEL COUNTDOWN
        fuelBarTimerLabel = new Label("52:41", app.skin, "hudBarFuelText");
        fuelBarTimerLabel.setAlignment(Align.center);
        barStack.add(fuelBarTimerLabel);

        fuelGroup.add(barStack).padRight(4);

        //-- FUEL BONUS
        fuelGroup.row().padTop(-4);

        Table bonusTable = new Table(app.skin);

        fuelBonusImage = new Image(app.skin, "bar_coin");
        bonusTable.add(fuelBonusImage);
        fuelBonusLabel = new Label("+25%", app.skin, "hudBarFuelText");
        fuelBonusIconCell = bonusTable.add(fuelBonusLabel).padLeft(2);

        fuelGroup.add(bonusTable).padRight(4);

        //-- FUEL FULL STACK
        Stack fuelStack = new Stack();
        fuelStack.add(new Image(app.skin, "hud_fuel"));
        fuelStack.add(fuelGroup);
        fuelStack.add(fuelButton);

        topBar.add(fuelStack);

        //-- SIDE MENU
        Table sideMenu = new Table();

        //-- BUILD BUTTON
        Button buildButton = new Button(app.skin, "hudBuildButton");
        buildButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                // Opening the build or staff dialog while the tutorial is at step 2 moves it to
                // step 3 and invalidates the game state controller; at any other step these
                // buttons only open their dialog.
                if (app.settingsController.tutorialState == 2) {
                    app.settingsController.tutorialState = 3;
                    app.gameStateController.invalidate();
                }
                app.PlayClickSound();
                new BuildDialog(app.skin, app).show();
            }
        });

        //-- STAFF BUTTON
        Button staffButton = new Button(app.skin, "hudStaffButton");
        staffButton.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                if (app.settingsController.tutorialState == 2) {
                    app.settingsController.tutorialState = 3;
                    app.gameStateController.invalidate();
                }
                app.PlayClickSound();
                new StaffDialog(app.skin, app).show();
            }
        });

        //-- FINANCE BUTTON (not added to the side menu)
        Button financeButton = new Button(app.skin, "hudFinanceButton");
        financeButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                app.PlayClickSound();
                new FinanceDialog(app.skin, app).show();
            }

        });

        //-- SHOP BUTTON
        Button shopButton = new Button(app.skin, "hudShopButton");
        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                app.PlayClickSound();
                new GemsShopDialog(app, app.skin).show();
            }
        });

        //-- SETTINGS BUTTON
        Button settingsButton = new Button(app.skin, "hudSettingsButton");
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                app.PlayClickSound();
                new SettingsDialog(app.skin, app).show();
            }

        });


        // Vertical menu of build, staff, shop and settings, 10 units apart with 10 units above the
        // first button.
        sideMenu.padTop(10);
        sideMenu.add(buildButton).padBottom(10);
        sideMenu.row();
        sideMenu.add(staffButton).padBottom(10);
        sideMenu.row();
        sideMenu.add(shopButton).padBottom(10);
        sideMenu.row();
        sideMenu.add(settingsButton);

        //-- TOTALS (TOP BAR + SIDE MENU)
        Table root = new Table();
        // Root fills the stage. The top bar takes the expanding cell, pinned 12 units from the
        // top, and the side menu sits to its right in a fixed 114-unit column.
        root.setWidth(hudStage.getWidth());
        root.align(Align.top | Align.center);
        root.setFillParent(true);
        root.add(topBar).expand().top().padTop(12);
        root.add(sideMenu).width(114).padRight(12);


        // GAME INDICATORS
        dealerIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_dealer", new Vector3(850, 1070, 0), 0, Building.DealerId);
        garageIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_garage", new Vector3(1104, 915, 0), 0, Building.GarageId);
        carwashIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_carwash", new Vector3(400, 775, 0), 0, Building.CarwashId);
        shopIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_shop", new Vector3(575, 645, 0), 0, Building.ShopId);
        restaurantIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_restaurant", new Vector3(386, 1277, 0), 0, Building.RestaurantId);
        marketingIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_marketing", new Vector3(730, 570, 0), 0, Building.MarketingId);
        tankIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_fuel", new Vector3(1062, 640, 0), 0, Building.TankId);
        casinoIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_casino", new Vector3(1360, 745, 0), 0, Building.CasinoId);
        motelIndicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_motel", new Vector3(1020, 485, 0), 0, Building.MotelId);
        pump3Indicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_station", new Vector3(820, 845, 0), 3, Building.Pump3Id);
        pump2Indicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_station", new Vector3(764, 815, 0), 2, Building.Pump2Id);
        pump1Indicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_station", new Vector3(710, 785, 0), 1, Building.Pump1Id);
        pump0Indicator = new HudBuildingIndicator(app, app.skin, hudStage, "icon_station", new Vector3(655, 750, 0), 0, Building.Pump0Id);

        // GAME COLLECT INDICATORS
        dealerCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(850, 1070, 0), 0, Building.DealerId);
        garageCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(1104, 915, 0), 0, Building.GarageId);
        carwashCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(400, 775, 0), 0, Building.CarwashId);
        shopCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(575, 645, 0), 0, Building.ShopId);
        restaurantCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(386, 1277, 0), 0, Building.RestaurantId);
        marketingCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(730, 570, 0), 0, Building.MarketingId);
        tankCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(1062, 640, 0), 0, Building.TankId);
        casinoCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(1360, 745, 0), 0, Building.CasinoId);
        motelCollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(1020, 485, 0), 0, Building.MotelId);
        pump3CollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(820, 845, 0), 3, Building.Pump3Id);
        pump2CollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(764, 815, 0), 2, Building.Pump2Id);
        pump1CollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(710, 785, 0), 1, Building.Pump1Id);
        pump0CollectIndicator = new HudCollectIndicator(app, app.skin, hudStage, new Vector3(655, 750, 0), 0, Building.Pump0Id);

        // Root is added before the arrow table and the bar collect icons, so those are drawn above
        // the top bar and side menu.
        hudStage.addActor(root);

        //-- TUTORIAL BALLOON
        tutorialBalloon = new HudTutorialBalloon(app, app.skin, hudStage);

        //-- TUTORIAL POINTER ARROW
        tutorialBuildArrow = new Image(app.skin, "tutorial_arrow");

        arrowTable = new Table(app.skin);
        arrowTable.setFillParent(true);
        // The arrow is right-aligned with 140 units of right padding and 360 of bottom padding;
        // Update moves the right padding around 140 while tutorialState is 0.
        arrowCell = arrowTable.add(tutorialBuildArrow).align(Align.right | Align.center).expandX().padRight(140).padBottom(360);

        hudStage.addActor(arrowTable);


        // BAR COLLECT INDICATORS
        moneyBarCollectIndicator = new HudBarCollectIndicator(app, app.skin, hudStage, app.currenciesController.money);
        gemsBarCollectIndicator = new HudBarCollectIndicator(app, app.skin, hudStage, app.currenciesController.gems);
        fuelBarCollectIndicator = new HudBarCollectIndicator(app, app.skin, hudStage, app.currenciesController.fuel);


        // SET HUD AS FIRST INPUT PROCESSOR
        InputMultiplexer inputProcessor = (InputMultiplexer)Gdx.input.getInputProcessor();
        inputProcessor.addProcessor(0, hudStage);
        Gdx.input.setInputProcessor(inputProcessor);
    }


    public void Update(float delta) {

        camera.update();

        // POINTER ARROW TO STARTER BUILDING TUTORIAL
        if(app.settingsController.tutorialState == 0) {
            arrowTable.setVisible(true);

            // The sine argument grows by 0.01 per millisecond, so the padding swings between 130
            // and 150 with a period of about 628 ms; pack re-lays out the table with the new
            // padding.
            double arrowOffset = 140 + Math.sin(System.currentTimeMillis()*0.01) * 10;
            arrowCell.padRight((float)arrowOffset);
            arrowTable.pack();
        } else {
            arrowTable.setVisible(false);
        }

        // GAME BUILDING INDICATORS
        dealerIndicator.Update();
        garageIndicator.Update();
        carwashIndicator.Update();
        shopIndicator.Update();
        restaurantIndicator.Update();
        marketingIndicator.Update();
        tankIndicator.Update();
        casinoIndicator.Update();
        motelIndicator.Update();
        pump0Indicator.Update();
        pump1Indicator.Update();
        pump2Indicator.Update();
        pump3Indicator.Update();

        // GAME BUILDING COLLECT INDICATORS
        dealerCollectIndicator.Update();
        garageCollectIndicator.Update();
        carwashCollectIndicator.Update();
        shopCollectIndicator.Update();
        restaurantCollectIndicator.Update();
        marketingCollectIndicator.Update();
        tankCollectIndicator.Update();
        casinoCollectIndicator.Update();
        motelCollectIndicator.Update();
        pump0CollectIndicator.Update();
        pump1CollectIndicator.Update();
        pump2CollectIndicator.Update();
        pump3CollectIndicator.Update();

        // GEMS AMOUNT
        gemsButton.setText(NumUtil.Format(app.currenciesController.gems.amount));

        // MONEY AMOUNT
        moneyButton.setText(NumUtil.Format(app.currenciesController.money.amount));

        // FUEL BAR BEHAVIOR
        long timeLeftMS = app.currenciesController.fuel.bonusExpireTime - TimeUtil.GetUnixTime();
        int hours = (int)Math.ceil((double)timeLeftMS/3600);
        int barSegmentsOn = (int)((hours+1)*0.5f);

        // All ten segments are rewritten every frame; counts above 10 simply leave every segment
        // on.
        for (int i = 0; i < 10; i++) {
            fuelBarImages.get(i).setDrawable(app.skin, i < barSegmentsOn ? "bar_on" : "bar_off" );
        }

        // With time left, the countdown, "+25%" and the coin icon are shown. Otherwise the coin
        // width drops to 0 and the -16 padding pulls "No Bonus" left into the space the icon used.
        if(timeLeftMS > 0) {
            fuelBarTimerLabel.setText(NumUtil.FormatRemainingTimeBasic(timeLeftMS));
            fuelBarTimerLabel.setVisible(true);
            fuelBonusLabel.setText("+25%");
            fuelBonusImage.setScaleX(1);
            // The 19-unit width is restored here because the expired branch sets it to 0.
            fuelBonusImage.setWidth(19);
            fuelBonusIconCell.padLeft(2);
        } else {
            fuelBarTimerLabel.setVisible(false);
            fuelBonusLabel.setText("No Bonus");
            fuelBonusImage.setWidth(0);
            fuelBonusIconCell.padLeft(-16);
        }

        // The balloon updates before act and draw, so its changes appear in this frame.
        tutorialBalloon.Update();

        hudStage.act(delta);
        hudStage.draw();

        // BAR COLLECT INDICATORS
        moneyBarCollectIndicator.Update();
        gemsBarCollectIndicator.Update();
        fuelBarCollectIndicator.Update();
    }


    /**
     * An unknown buildingId spawns no building indicator, but the bar indicator is still spawned;
     * currency must be non-null because its id is read.
     */
    public void SpawnCollectIndicator (int buildingId, Currency currency, int amount) {

        // SPAWN COLLECT INDICATORS
        switch (buildingId) {
            case Building.ShopId:
                shopCollectIndicator.Spawn(currency, amount);
                break;
            case Building.CarwashId:
                carwashCollectIndicator.Spawn(currency, amount);
                break;
            case Building.DealerId:
                dealerCollectIndicator.Spawn(currency, amount);
                break;
            case Building.GarageId:
                garageCollectIndicator.Spawn(currency, amount);
                break;
            case Building.RestaurantId:
                restaurantCollectIndicator.Spawn(currency, amount);
                break;
            case Building.MarketingId:
                marketingCollectIndicator.Spawn(currency, amount);
                break;
            case Building.TankId:
                tankCollectIndicator.Spawn(currency, amount);
                break;
            case Building.CasinoId:
                casinoCollectIndicator.Spawn(currency, amount);
                break;
            case Building.MotelId:
                motelCollectIndicator.Spawn(currency, amount);
                break;
            case Building.Pump0Id:
                pump0CollectIndicator.Spawn(currency, amount);
                break;
            case Building.Pump1Id:
                pump1CollectIndicator.Spawn(currency, amount);
                break;
            case Building.Pump2Id:
                pump2CollectIndicator.Spawn(currency, amount);
                break;
            case Building.Pump3Id:
                pump3CollectIndicator.Spawn(currency, amount);
                break;
        }

        // SPAWN BAR COLLECT INDICATORS
        SpawnBarCollectIndicator(currency, amount);

    }

    /**
     * Currency ids other than money, gems and fuel are ignored.
     */
    public void SpawnBarCollectIndicator (Currency currency, int amount) {

        switch (currency.id){
            case Currency.MoneyId:
                moneyBarCollectIndicator.Spawn(amount);
                break;
            case Currency.GemsId:
                gemsBarCollectIndicator.Spawn(amount);
                break;
            case Currency.FuelId:
                fuelBarCollectIndicator.Spawn(amount);
                break;
        }
    }

    /**
     * Sizes come from Gdx.graphics, not from the width and height arguments.
     */
    public void Resize(float width, float height) {
        float ratio = (float)Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        // FIRST SMALLER DEVICES
        hudWorldScale = 1f;
        if (Gdx.graphics.getHeight() <= 470) {
            hudWorldScale = 2;
        } else if(Gdx.graphics.getHeight() <= 650) {
            hudWorldScale = 4f / 3f;
        }
        // SECOND LARGER SCREENS
        if (Gdx.graphics.getHeight() >= 1350) {
            hudWorldScale = 0.5f;
        } else if (Gdx.graphics.getHeight() >= 1020) {
            hudWorldScale = 2f / 3f;
        } else if (Gdx.graphics.getHeight() >= 850) {
            hudWorldScale = 0.8f;
        }
        // update sets the screen bounds, and then the world is replaced by the scaled screen size:
        // world height is width*scale*ratio, which equals height*scale. For example, 1920x1080
        // gives 2/3 and a 1280x720 world. The final apply(true) gives the camera the new world
        // size and centers it; without it the camera keeps the old dimensions.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        viewport.setWorldWidth(Gdx.graphics.getWidth() * hudWorldScale);
        viewport.setWorldHeight(Gdx.graphics.getWidth() * hudWorldScale * ratio);
        viewport.apply(true);
    }

}
