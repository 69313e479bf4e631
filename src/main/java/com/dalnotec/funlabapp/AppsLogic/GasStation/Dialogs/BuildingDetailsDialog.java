/*
 * Shows one building's level, earnings, upgrade price and up to three staff slots, and lets the
 * player start an upgrade or open a staff picker for each slot. The constructor builds the layout
 * once. RefreshInfoText and refreshAvatars rebuild only the earnings text and the staff row; both
 * re-read the building by the stored buildingId, and both run again whenever a PickStaffDialog
 * opened from a slot closes. Upgrading subtracts money, sets the upgrading state with the current
 * time and closes the dialog. A fuel bonus sticker overlays the content while the fuel bonus has
 * not expired.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.Staff;
import com.dalnotec.funlabapp.Util.TimeUtil;

/**
 * Kept as fields so the refresh methods can update them after construction.
 */
public class BuildingDetailsDialog extends GSDialog {
    private Label buildingInfoLabel;
    private Table staffTable;
    private Image fuelBonusImage;

    /**
     * The building is looked up again from this id on each refresh rather than held.
     */
    private int buildingId;

    public BuildingDetailsDialog(final Skin skin, final GasStationApp app, final int buildingId) {
        this.app = app;
        this.buildingId = buildingId;
        final Building building = app.buildingController.getBuilding(buildingId);

        this.gdxDialog = new Dialog(building.getName().toUpperCase(), skin, "buildingDetails");
        this.gdxDialog.setMovable(false);

        this.gdxDialog.getTitleTable().getCell(this.gdxDialog.getTitleLabel()).padTop(85.0f).padLeft(80.0f);
        this.gdxDialog.getTitleLabel().setAlignment(Align.top | Align.center);

        Button closeButton = new Button(skin, "closeButton");
        closeButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });
        this.gdxDialog.getTitleTable().add(closeButton).padRight(0).padTop(100);

        // Levels are stored from 0 and shown from 1, so level 0 reads "Level 1".
        Label levelLabel = new Label("Level " + Integer.toString(building.level + 1), skin, "dialogSubHeader");
        buildingInfoLabel = new Label("", skin, "mediumSubText");
        buildingInfoLabel.setWidth(480);
        buildingInfoLabel.setWrap(true);
        buildingInfoLabel.setAlignment(Align.center);
        // Must run after buildingInfoLabel is created, because it writes straight into it.
        RefreshInfoText();

        Image moneyIcon = new Image(skin, "iconMoney");
        Label priceLabel = new Label(NumUtil.Format(building.getUpgradePrice()), skin, "dialogPriceLabel");

        TextButton upgradeButton = new TextButton("Upgrade", skin, "buyButton");
        upgradeButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                // Same affordability rule as building: >= lets an exact balance pay, so the
                // balance cannot go below zero here.
                if(app.currenciesController.money.amount >= building.getUpgradePrice()) {
                    app.PlayBuildSound();

                    app.currenciesController.money.amount -= building.getUpgradePrice();
                    // The upgrading state with the current time marks the start of an upgrade.
                    building.state = Building.StateUpgradingId;
                    building.stateStartTime = TimeUtil.GetUnixTime();

                    // Ids 4 to 7 map to station indexes 0 to 3, so upgrading id 6 clears cars
                    // heading to station 2.
                    if(building.id >= 4 && building.id <= 7)
                    {
                        app.removeCarsGoingToStation(building.id - 4);
                    }

                    gdxDialog.hide();
                    app.gameStateController.invalidate();
                    // Unlike the build dialog, this indicator is spawned after the balance drops.
                    app.hud.SpawnBarCollectIndicator(app.currenciesController.money, -building.getUpgradePrice());

                    app.rescheduleLocalPushNotifications();
                }
                else {
                    app.PlayClickSound();

                    // Here both dialogs are shown directly on the HUD stage through their
                    // gdxDialog.
                    GenericDialog genericDialog = new GenericDialog(app, app.skin, "OOPS", "Not enough money, do you want to go to the store to buy more?", "Go to shop", "Back");
                    genericDialog.listener = new GenericDialog.GenericDialogListener() {
                        @Override
                        public void OnClosed(Boolean confirmed) {
                            if(confirmed) {
                                MoneyShopDialog hintDialog = new MoneyShopDialog(app, app.skin);
                                hintDialog.gdxDialog.show(app.hud.hudStage);
                            }
                        }
                    };
                    genericDialog.gdxDialog.show(app.hud.hudStage);
                }
            }
        });

        // Levels 0 to 3 can be upgraded. From level 4 the price and button are hidden, which
        // matches the max-level text in RefreshInfoText.
        if(building.level > 3) {
            moneyIcon.setVisible(false);
            priceLabel.setVisible(false);
            upgradeButton.setVisible(false);
        }

        Table priceTable = new Table(skin);
        priceTable.add(moneyIcon).align(Align.left).padLeft(8);
        priceTable.add(priceLabel).align(Align.left).expandX().padLeft(4);
        priceTable.add(upgradeButton).align(Align.right).padRight(8);

        // Marketing gets " building" after its generic name; other buildings use the generic name
        // alone.
        String staffString = "Assign staff to run this " + building.getGenericName().toLowerCase() + (building.getName().contains("Marketing") ? " building" : "") + " more efficient";
        Label staffLabel = new Label(staffString, skin, "mediumSubText");

        // Avatars & Staff
        staffTable = new Table(skin);
        // staffTable must exist before this call, because it fills the table with the slot
        // avatars.
        refreshAvatars();

        Table dialogTable = new Table();
        dialogTable.add(levelLabel).padTop(20);
        dialogTable.row();
        dialogTable.add(buildingInfoLabel).padTop(20).width(450);
        dialogTable.row();
        dialogTable.add(priceTable).expandX().fillX().padTop(20);
        dialogTable.row();
        dialogTable.add(staffLabel).padTop(40);
        dialogTable.row();
        dialogTable.add(staffTable).expandX().fillX().padTop(12);

        Stack dialogStack = new Stack();
        dialogStack.add(dialogTable);

        fuelBonusImage = new Image(skin, "fuelBonusSticker");
        // The sticker sits in a second layer of the stack, offset 75 down and 25 left past the
        // content edge, so it overlaps the dialog's top left.
        Container<Image> fuelImageContainer = new Container<Image>();
        fuelImageContainer.setActor(fuelBonusImage);
        fuelImageContainer.padTop(75);
        fuelImageContainer.padLeft(-25);
        fuelImageContainer.setSize(186, 186);
        fuelImageContainer.align(Align.topLeft);
        dialogStack.add(fuelImageContainer);

        this.gdxDialog.getContentTable().add(dialogStack).align(Align.top).expand().fill().width(536);

        // Checked once when the dialog is built, so the sticker does not change while the dialog
        // stays open, even if the bonus expires.
        fuelBonusImage.setVisible(TimeUtil.GetUnixTime() < app.currenciesController.fuel.bonusExpireTime);

        this.gdxDialog.pack();
    }

    /**
     * Picks one of four sentences. Below level 4 the text names the next level; at level 4 it says
     * the max level is reached. Names containing "Pump" or "Marketing" use the generic name
     * instead. For a level 1 building, the text offers an upgrade to level 3, since level + 2 is
     * the next displayed level.
     */
    private void RefreshInfoText() {
        Building building = app.buildingController.getBuilding(buildingId);

        String infoStr;
        if (building.level < 4) {
            if (!building.getName().contains("Pump") && !building.getName().contains("Marketing")) {
                infoStr = "This " + building.getName().toLowerCase() + " earns " + NumUtil.Format(building.getMoneySpawnAmount()) + " coins per minute, upgrade the " + building.getName().toLowerCase() + " to level " + NumUtil.Format(building.level + 2) + " to earn " + NumUtil.Format(building.getNextLevelMoneySpawnAmount()) + " coins per minute.";
            } else {
                infoStr = "This " + building.getGenericName().toLowerCase() + (building.getName().contains("Marketing") ? " building" : "") + " earns " + NumUtil.Format(building.getMoneySpawnAmount()) + " coins per minute, upgrade the " + building.getGenericName().toLowerCase() + (building.getName().contains("Marketing") ? " building" : "") + " to level " + NumUtil.Format(building.level + 2) + " to earn " + NumUtil.Format(building.getNextLevelMoneySpawnAmount()) + " coins per minute.";
            }
        }
        else
        {
            if (!building.getName().contains("Pump") && !building.getName().contains("Marketing")) {
                infoStr = "This " + building.getName().toLowerCase() + " earns " + NumUtil.Format(building.getMoneySpawnAmount()) + " coins per minute, max level reached!";
            } else {
                infoStr = "This " + building.getGenericName().toLowerCase() + (building.getName().contains("Marketing") ? " building" : "") + " earns " + NumUtil.Format(building.getMoneySpawnAmount()) + " coins per minute, max level reached!";
            }
        }
        buildingInfoLabel.setText(infoStr);
    }

    /**
     * Clears and rebuilds the slot row from the staff assigned to this building, filling slots in
     * the order getAssignedStaff returns them. A slot with no staff gets null and shows an empty
     * border.
     */
    private void refreshAvatars() {
        staffTable.clearChildren();

        final Building building = app.buildingController.getBuilding(buildingId);
        Array<Staff> assignedStaff = app.staffController.getAssignedStaff(building.staff);

        Stack s = getStaffAvatar(app.skin, (assignedStaff.size > 0 ? assignedStaff.get(0) : null), 0);
        Cell s0Cell = staffTable.add(s);

        // Buildings outside ids 4 to 7 get three slots with 50 pixels between them; ids 4 to 7 get
        // only slot 0.
        if(building.id < 4 || building.id > 7) {
            s0Cell.padRight(50);

            Stack s1 = getStaffAvatar(app.skin, (assignedStaff.size > 1 ? assignedStaff.get(1) : null), 1);
            staffTable.add(s1);

            Stack s2 = getStaffAvatar(app.skin, (assignedStaff.size > 2 ? assignedStaff.get(2) : null), 2);
            staffTable.add(s2).padLeft(50);
        }

        // Assigning staff to the shop during the tutorial advances it and closes the dialog.
        if(app.settingsController.tutorialState == 1 && buildingId == Building.ShopId && assignedStaff.size > 0) {
            app.settingsController.tutorialState = 2;
            app.gameStateController.invalidate();

            gdxDialog.hide();
        }
    }

    /**
     * Builds one slot: a border, the staff avatar when present, and a bar with level and money
     * bonus that is hidden for an empty slot. Clicking any slot opens PickStaffDialog for this
     * building and slotIdx. Its close callback refreshes both the avatars and the earnings text,
     * so both reflect the new assignment.
     */
    private Stack getStaffAvatar(Skin skin, final Staff staff, final int slotIdx) {
        Stack stack = new Stack();

        Image im = new Image(skin, "staffAddBorder");
        Container<Image> cont = new Container<Image>();
        cont.setActor(im);
        cont.padBottom(10);
        cont.setSize(112, 112);
        cont.align(Align.center);
        stack.add(cont);

        if(staff != null) {
            Container<Image> avatarCont = new Container<Image>();
            // Avatar images are looked up by staff id, so id 3 uses "avatar3".
            Image avatar = new Image(skin, "avatar" + Integer.toString(staff.id));
            avatarCont.setActor(avatar);
            avatarCont.setSize(75, 75);
            avatarCont.padBottom(10);
            avatarCont.align(Align.center);
            stack.add(avatarCont);
        }

        Table infoTable = new Table(skin);
        Container<Table> infoCont = new Container<Table>();
        infoTable.background("staffLevelBar");

        Label levelLabel = new Label(Integer.toString((staff != null ? staff.level : 0)), skin, "mediumSubText");
        // Fixed widths of 22 and 76 keep the level and percent in the same columns across slots.
        infoTable.add(levelLabel).width(22).padLeft(8).padBottom(4);
        levelLabel.setAlignment(Align.left);

        // A leading space is added for bonuses below 10 so single digits line up: 5 becomes " +5%"
        // and 12 becomes "+12%". An empty slot would read "+0%".
        Label percentLabel = new Label((staff != null && staff.getMoneyBonusPercentage() < 10 ? " " : "") +
                                       "+" + Integer.toString((staff != null ? staff.getMoneyBonusPercentage() : 0)) +
                                       "%", skin, "mediumSubText");
        infoTable.add(percentLabel).width(76).padLeft(4).padBottom(4);
        percentLabel.setAlignment(Align.left);

        infoCont.setActor(infoTable);
        infoCont.setSize(110, 28);
        infoCont.padTop(80);
        infoCont.align(Align.center);
        stack.add(infoCont);

        if(staff == null) {
            infoCont.setVisible(false);
        }


        stack.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                PickStaffDialog dialog = new PickStaffDialog(app.skin, app, buildingId, slotIdx);
                dialog.gdxDialog.show(app.hud.hudStage);
                dialog.listener = new PickStaffDialog.PickStaffDialogListener() {
                    @Override
                    public void OnClosed() {
                        app.PlayClickSound();
                        refreshAvatars();
                        RefreshInfoText();
                    }
                };
            }
        });

        return stack;
    }
}
