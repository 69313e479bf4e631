/*
 * Keeps a group of stage actors over one building on the gas station map: an icon, a status bar, a
 * timer row, a payout row, a staff counter and a tutorial arrow. The constructor creates them and
 * adds them to the stage. Update is meant to run each frame. It reads the building's state from
 * the building controller, picks which actors show and fills in the timer or payout text. It then
 * projects the building's world position through the camera so all actors follow it on screen.
 * OnClick is shared by the icon, the timer row and the payout row. Depending on the state and the
 * building, it claims the casino bonus, refuels from the tank, opens the details dialog, collects
 * money or offers to rush.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Hud;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.BuildingDetailsDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.ClaimDailyBonusDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.FuelShopDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs.RushDialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.Util.TimeUtil;

public class HudBuildingIndicator {

    private GasStationApp app;

    /**
     * World-space anchor that gets projected each frame; for pump icons Update replaces it from
     * the current pump count.
     */
    private Vector3 pos;
    private String icon;
    private Image statusBarView;
    private Image indicatorView;
    /**
     * For pump icons, this is the slot index that picks the pump's position in the layouts in
     * Update.
     */
    private int tag;
    private int buildingId;

    private Table upgradeTable;
    private Label upgradeLabel;

    private Table payoutTable;
    private Label payoutLabel;

    private Stack numStaffMemberStack;
    private Label numStaffMemberLabel;

    private Image tutorialArrow;

    /**
     * The level badges read building.level only here and are kept in locals, so Update never
     * changes their text after construction.
     */
    public HudBuildingIndicator(final GasStationApp app, Skin skin, Stage stage, String icon, Vector3 pos, int tag, int buildingId) {
        this.app = app;
        this.pos = pos;
        this.icon = icon;
        this.tag = tag;
        this.buildingId = buildingId;

        // Scene2d draws actors in the order they were added, so the bar goes in before the icon
        // and the tables, and those draw over it.
        statusBarView = new Image(skin, "buildingInfoBar");
        stage.addActor(statusBarView);

        indicatorView = new Image(skin, icon);
        stage.addActor(indicatorView);
        indicatorView.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                OnClick();
            }
        });

        final Building building = app.buildingController.getBuilding(buildingId);

        upgradeTable = new Table(skin);
        Stack levelStack = new Stack();
        Image levelIndicatorImage = new Image(skin, "levelIndicator");
        levelStack.addActor(levelIndicatorImage);
        levelIndicatorImage.setSize(25, 25);

        Container container = new Container();
        // Levels are stored from zero, so level 0 shows as "1".
        Label levelLabel = new Label(Integer.toString(building.level + 1), skin, "mediumSubText");
        levelLabel.setSize(25, 25);
        levelLabel.setAlignment(Align.center);
        container.setActor(levelLabel);
        container.padBottom(1);

        levelStack.addActor(container);
        // The negative left pad lets the level badge stick out past the row's left edge.
        upgradeTable.add(levelStack).size(25, 25).padLeft(-10).padBottom(2);

        // Update overwrites this initial text each frame while the building is being built or
        // upgraded.
        upgradeLabel = new Label("3d20h", skin, "mediumSubText");
        upgradeLabel.setAlignment(Align.center);
        upgradeTable.add(upgradeLabel).expandX().align(Align.center).padBottom(2);

        Image hammerIndicator = new Image(skin, "icon_building");
        upgradeTable.add(hammerIndicator).width(16).height(18).padRight(4);
        // The fixed width of 107 matches the payout row, so both rows line up when placed at the
        // same x offset in Update.
        upgradeTable.setWidth(107);
        stage.addActor(upgradeTable);
        // Starts hidden; Update decides its visibility from the building state.
        upgradeTable.setVisible(false);

        // The casino and the tank have no level or hammer icon, only a text label.
        if (buildingId == Building.CasinoId || buildingId == Building.TankId) {
            hammerIndicator.setVisible(false);
            levelStack.setVisible(false);
        }

        upgradeTable.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                OnClick();
            }
        });

        // The payout row repeats the upgrade row with a currency icon in place of the hammer. It
        // needs its own badge actors because a scene2d actor can have only one parent.
        payoutTable = new Table(skin);
        Stack levelStack2 = new Stack();
        Image levelIndicatorImage2 = new Image(skin, "levelIndicator");
        levelStack2.addActor(levelIndicatorImage2);
        levelIndicatorImage2.setSize(25, 25);

        Container container2 = new Container();
        Label levelLabel2 = new Label(Integer.toString(building.level + 1), skin, "mediumSubText");
        levelLabel2.setSize(25, 25);
        levelLabel2.setAlignment(Align.center);
        container2.setActor(levelLabel2);
        container2.padBottom(1);

        levelStack2.addActor(container2);
        payoutTable.add(levelStack2).size(25, 25).padLeft(-10);

        payoutLabel = new Label("1.254", skin, "mediumSubText");
        payoutTable.add(payoutLabel).expandX().align(Align.center).padBottom(1);

        Image currencyImage = new Image(skin, "iconMoney");
        payoutTable.add(currencyImage).width(19).height(20).padRight(4);
        // Same exception as the upgrade row: the casino and the tank show no level or currency
        // icon.
        if (buildingId == Building.CasinoId || buildingId == Building.TankId) {
            currencyImage.setVisible(false);
            levelStack2.setVisible(false);
        }
        payoutTable.setWidth(107);
        stage.addActor(payoutTable);
        payoutTable.setVisible(false);
        payoutTable.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                OnClick();
            }
        });

        numStaffMemberStack = new Stack();
        Image staffCountImage = new Image(skin, "hudStaffCounter");
        staffCountImage.setSize(33, 15);
        numStaffMemberStack.addActor(staffCountImage);

        // Inside the 33×15 counter badge, the number is padded 13 left and 2 down.
        Container container3 = new Container();
        numStaffMemberLabel = new Label("0", skin, "mediumLargeSubText");
        numStaffMemberLabel.setSize(33, 15);
        numStaffMemberLabel.setAlignment(Align.center);
        container3.setActor(numStaffMemberLabel);
        container3.setSize(33, 15);
        container3.padLeft(13);
        container3.padTop(2);
        numStaffMemberStack.addActor(container3);
        numStaffMemberStack.setSize(33, 15);
        stage.addActor(numStaffMemberStack);

        // Stays hidden until Update sees tutorial step 1.
        tutorialArrow = new Image(skin, "tutorial_arrow_down");
        stage.addActor(tutorialArrow);
        tutorialArrow.setVisible(false);
    }

    /**
     * Call once per frame. Not built hides everything; built shows the payout, building and
     * upgrading show the timer row. Any other state leaves visibility as the previous frame set it.
     */
    public void Update() {
        // The building is fetched again every frame, so state changes made by OnClick or the rush
        // dialogs show on the next frame.
        Building building = app.buildingController.getBuilding(buildingId);

        // The early return also skips positioning, the label texts and the tutorial arrow, so
        // those keep whatever the last frame set.
        if (building.state == Building.StateNotBuildId) {
            indicatorView.setVisible(false);
            statusBarView.setVisible(false);
            upgradeTable.setVisible(false);
            payoutTable.setVisible(false);
            numStaffMemberStack.setVisible(false);
            return;
        }

        if (building.state == Building.StateBuildId) {
            indicatorView.setVisible(true);
            // The sign shows only its icon once built, with no bar or payout.
            statusBarView.setVisible(buildingId != Building.SignId);
            upgradeTable.setVisible(false);
            payoutTable.setVisible(buildingId != Building.SignId);
        }
        else if (building.state == Building.StateBuildingId) {
            indicatorView.setVisible(true);
            statusBarView.setVisible(true);
            upgradeTable.setVisible(true);
            payoutTable.setVisible(false);
        }
        else if (building.state == Building.StateUpgradingId) {
            indicatorView.setVisible(true);
            statusBarView.setVisible(true);
            upgradeTable.setVisible(true);
            payoutTable.setVisible(false);
        }

        // Pump indicators move depending on how many pumps are built
        if (icon.equals("icon_station")) {
            if (app.buildingController.getNumberOfPumps() == 1) {
                if (tag == 0)
                    pos = new Vector3(710, 797, 0);
            }
            else if (app.buildingController.getNumberOfPumps() == 2) {
                if (tag == 0)
                    pos = new Vector3(695, 785, 0);
                else if (tag == 1)
                    pos = new Vector3(750, 815, 0);
            }
            else if (app.buildingController.getNumberOfPumps() == 3) {
                if (tag == 0)
                    pos = new Vector3(660, 775, 0);
                else if (tag == 1)
                    pos = new Vector3(720, 800, 0);
                else if (tag == 2)
                    pos = new Vector3(780, 825, 0);
            }
            else if (app.buildingController.getNumberOfPumps() == 4) {
                if (tag == 0)
                    pos = new Vector3(655, 750, 0);
                else if (tag == 1)
                    pos = new Vector3(710, 785, 0);
                else if (tag == 2)
                    pos = new Vector3(764, 815, 0);
                else if (tag == 3)
                    pos = new Vector3(820, 845, 0);
            }
        }

        if (building.state == Building.StateBuildId) {
            if (building.id == Building.CasinoId) {
                payoutLabel.setText("Claim Bonus!");
            }
            else if (building.id == Building.TankId) {
                payoutLabel.setText("Ready!");
            }
            else {
                // Money already spawned is shown first; otherwise the row counts down to the next
                // spawn. With stateStartTime 1000, a spawn duration of 600 and now 1300, it shows
                // 300 remaining.
                if (building.spawnedMoney > 0) {
                    payoutLabel.setText(NumUtil.Format(building.spawnedMoney));
                }
                else {
                    payoutLabel.setText(NumUtil.FormatRemainingTime(building.stateStartTime + building.getMoneySpawnDuration() - TimeUtil.GetUnixTime()));
                }
            }
        }
        else if (building.state == Building.StateBuildingId) {
            upgradeLabel.setText(NumUtil.FormatRemainingTime(building.stateStartTime + building.getBuildDuration() - TimeUtil.GetUnixTime()));
        }
        else if (building.state == Building.StateUpgradingId) {
            upgradeLabel.setText(NumUtil.FormatRemainingTime(building.stateStartTime + building.getUpgradeDuration() - TimeUtil.GetUnixTime()));
        }

        // Only x and y of the anchor are projected. The screen point is then scaled into HUD stage
        // units, and every offset below is relative to it.
        Vector3 p = app.funLabApp.camera.project(new Vector3(pos.x, pos.y, 0));
        p.scl(app.hud.hudWorldScale);
        indicatorView.setPosition(p.x, p.y);
        statusBarView.setPosition(p.x - 12, p.y + 5);
        upgradeTable.setPosition(p.x - 12, p.y + 18);
        payoutTable.setPosition(p.x - 12, p.y + 19);

        if (app.settingsController.tutorialState == 1 && building.id == 0) {
            tutorialArrow.setVisible(true);
            // Bobs 10 units around 110 above the anchor. A rate of 0.01 per millisecond gives one
            // cycle every 2π/0.01 ≈ 628 ms.
            double y = 110 + Math.sin(System.currentTimeMillis() * 0.01) * 10;
            tutorialArrow.setPosition(p.x - 12, p.y + (float)y);
        }
        else {
            tutorialArrow.setVisible(false);
        }

        numStaffMemberStack.setPosition(p.x + 24, p.y + 91);
        // The counter shows the size of the list the staff controller returns for the building's
        // staff.
        numStaffMemberLabel.setText(Integer.toString(app.staffController.getAssignedStaff(building.staff).size));
        // The counter appears only for built buildings, and never for the sign, the casino or the
        // tank, whatever the assigned count.
        numStaffMemberStack.setVisible(building.isBuild() && building.id != Building.SignId && building.id != Building.TankId && building.id != Building.CasinoId);
    }

    /**
     * Reads the building fresh and acts only on its current state; for a building not yet built it
     * does nothing.
     */
    public void OnClick() {
        final Building building = app.buildingController.getBuilding(buildingId);

        if (building.state == Building.StateBuildId) {
            if (building.id == Building.CasinoId) {
                app.PlayCollectSound();

                // Moving the casino and the tank to the upgrading state after a claim reuses the
                // upgrade timer as a cooldown; taps during that state are ignored for them.
                building.state = Building.StateUpgradingId;
                // The state and start time change before the dialog opens, so the cooldown runs
                // even while the dialog is on screen.
                building.stateStartTime = TimeUtil.GetUnixTime();

                ClaimDailyBonusDialog db = new ClaimDailyBonusDialog(app.skin, app);
                db.show();
            }
            else if (building.id == Building.TankId) {
                app.PlayCollectSound();

                building.state = Building.StateUpgradingId;
                building.stateStartTime = TimeUtil.GetUnixTime();

                // Shows a floating "+1" with the fuel icon above the tank.
                app.hud.SpawnCollectIndicator(building.id, app.currenciesController.fuel, 1);

                // An expired bonus is first moved up to now, so the extension counts from now and
                // not from a time already past.
                if (app.currenciesController.fuel.bonusExpireTime < TimeUtil.GetUnixTime())
                    app.currenciesController.fuel.bonusExpireTime = TimeUtil.GetUnixTime();
                // Adds FuelDuration hours in seconds; the int cast drops any fraction of a second.
                app.currenciesController.fuel.bonusExpireTime += (int)(FuelShopDialog.FuelDuration * (60 * 60));
                // Caps the total at MaxFuelDuration hours from now. For example, with a 2-hour
                // extension and an 8-hour cap, a bonus 7 hours ahead ends at exactly 8 hours
                // ahead.
                if (app.currenciesController.fuel.bonusExpireTime > TimeUtil.GetUnixTime() + FuelShopDialog.MaxFuelDuration * (60 * 60))
                    app.currenciesController.fuel.bonusExpireTime = (long)(TimeUtil.GetUnixTime() + FuelShopDialog.MaxFuelDuration * (60 * 60));

                app.gameStateController.invalidate();
            }
            else if (building.id == Building.SignId || (building.spawnedMoney <= 0 && building.numSpawns <= 0)) {
                app.PlayClickSound();

                if (app.settingsController.tutorialState == 2) {
                    // Moving to step 3 hides the tutorial balloon, which shows only below step 3.
                    app.settingsController.tutorialState = 3;
                    app.gameStateController.invalidate();
                }

                BuildingDetailsDialog dlg = new BuildingDetailsDialog(app.skin, app, buildingId);
                dlg.show();
            }
            else {
                app.PlayCollectSound();
                app.hud.SpawnCollectIndicator(building.id, app.currenciesController.money, building.spawnedMoney);
                // Adds the full spawned amount, then resets both counters.
                app.currenciesController.money.amount += building.spawnedMoney;
                building.spawnedMoney = 0;
                building.numSpawns = 0;
                // Restarting stateStartTime makes the countdown to the next money spawn begin from
                // this collection.
                building.stateStartTime = TimeUtil.GetUnixTime();
                app.gameStateController.invalidate();
                app.rescheduleLocalPushNotifications();
            }
        }
        else if (building.state == Building.StateBuildingId) {
            app.PlayClickSound();
            // The last argument tells the dialog which duration to rush: false for a build here,
            // true for an upgrade below.
            RushDialog rd = new RushDialog(app, app.skin, "RUSH", "Do you want to finish the build now?", "Yes", "No", buildingId, false);
            rd.show();
        }
        else if (building.state == Building.StateUpgradingId) {
            if (building.id != Building.CasinoId && building.id != Building.TankId) {
                app.PlayClickSound();
                RushDialog rd = new RushDialog(app, app.skin, "RUSH", "Do you want to finish the upgrade now?", "Yes", "No", buildingId, true);
                rd.show();
            }
        }
    }
}
