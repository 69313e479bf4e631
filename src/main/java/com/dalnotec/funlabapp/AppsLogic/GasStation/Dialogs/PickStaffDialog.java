/*
 * Shows the unlocked staff who can fill one slot of a building and lets the player train them or
 * assign one to that slot. The constructor builds the fixed frame: the title, the close button, a
 * scrolling rootTable and a "Get more staff" button. refreshList then fills rootTable from
 * app.staffController, and it runs again after a BuyStaffDialog or UpgradeStaffDialog closes, so
 * the list reflects new hires and levels. Each cell comes from getStaffCell. Its Select button
 * assigns the staff member to buildingId and slotIdx, notifies the listener and hides. The close
 * button also notifies the listener; train and buy do not.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.Staff;

public class PickStaffDialog extends GSDialog {

    public interface PickStaffDialogListener {
        public void OnClosed();
    }

    /**
     * Optional callback; it may be null, and both calls to it are null-checked.
     */
    public PickStaffDialogListener listener;

    /**
     * Cleared and refilled on each refreshList; it is the scroll pane's content.
     */
    private Table rootTable;

    //Data
    private int buildingId;
    /**
     * Must be created before refreshList runs, because refreshList sets its visibility.
     */
    private TextButton moreStaffButton;
    private int slotIdx = 0;

    public PickStaffDialog(Skin skin, final GasStationApp app, int buildingId, int _slotIdx) {

        this.app = app;
        this.buildingId = buildingId;
        this.slotIdx = _slotIdx;

        //Staff dialog
        gdxDialog = new Dialog("STAFF", skin, "default");
        gdxDialog.setMovable(false);
        gdxDialog.getTitleTable().getCell(gdxDialog.getTitleLabel()).padTop(90 - 5).padLeft(80);
        gdxDialog.getTitleLabel().setAlignment(Align.center | Align.top);

        //Close Button
        Button closeButton = new Button(skin, "closeButton");
        closeButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                app.PlayClickSound();
                if(listener != null)
                {
                    listener.OnClosed();
                }
                gdxDialog.hide();
            }
        });
        gdxDialog.getTitleTable().add(closeButton).padRight(0).padTop(100);

        //Cells
        rootTable = new Table();
        rootTable.align(Align.top);

        ScrollPane scrollPane = new ScrollPane(rootTable);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.layout();
        gdxDialog.getContentTable().add(scrollPane).size(520, 428).align(Align.center | Align.top).padTop(104);

        moreStaffButton = new TextButton("Get more staff", skin, "greenMediumDialogBottom");
        moreStaffButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                app.PlayClickSound();

                BuyStaffDialog buyDialog = new BuyStaffDialog(app.skin, app);
                buyDialog.show();
                // The listener is set after show(), which is enough because it is only read when
                // the buy dialog closes later.
                buyDialog.listener = new BuyStaffDialog.BuyStaffDialogListener()
                {
                    @Override
                    public void OnClosed()
                    {
                        // Rebuilding after a purchase shows the newly unlocked member and hides
                        // this button once no more staff can be unlocked.
                        refreshList();
                    }
                };
            }
        });
        gdxDialog.getButtonTable().add(moreStaffButton).padBottom(34);

        // The first fill has to happen before pack() so the dialog is sized with its content.
        refreshList();
        gdxDialog.pack();
    }

    private void refreshList()
    {
        // Cells and rows from the previous fill are removed, so repeated refreshes do not stack
        // duplicates.
        rootTable.clearChildren();

        int bId = buildingId;
        // The second to fourth pumps share the staff pool of the first pump.
        if(bId == Building.Pump1Id || bId == Building.Pump2Id || bId == Building.Pump3Id) bId = Building.Pump0Id;
        Array<Staff> unlockedStaff = app.staffController.getUnlockedStaffForBuilding(bId);
        int idx = 0;
        for (Staff s : unlockedStaff)
        {
            Table cell = getStaffCell(app.skin, s, slotIdx);

            // idx counts cells already added. With three staff, row() runs after the first and
            // second cells only, and the third gets a bottom pad of 12, so no empty trailing row
            // is created.
            idx++;
            int pad = 0;
            if(idx >= unlockedStaff.size) pad = 12;

            rootTable.add(cell).padTop(16).padBottom(pad);
            if(idx < unlockedStaff.size)  rootTable.row();
        }

        // When no one is eligible, a wrapped message and a spacer table padded by 60 replace the
        // list.
        if(unlockedStaff.size == 0)
        {
            Table emptyTable = new Table();

            Label text = new Label("No staff available for this type of building.", app.skin, "largeSubText");
            text.setWrap(true);
            text.setAlignment(Align.center);

            rootTable.add(text).align(Align.center).fill().expandX();
            rootTable.add(emptyTable).padTop(60);
        }

        // The button stays visible only while the controller still has a member to unlock.
        boolean isMoreStaff = app.staffController.getNextUnlockStaffMember() != null;
        moreStaffButton.setVisible(isMoreStaff);
    }

    /**
     * The slotIdx parameter hides the field of the same name; refreshList passes the field, so
     * both hold the same value.
     */
    private Table getStaffCell(final Skin skin, final Staff staff, final int slotIdx) {

        Image cellBg = new Image (skin,"cellImageBg");

        //Avatar background
        Image avatar = new Image (skin, "staffUnknownBg");

        // The cell picture has four layers stacked in order: background, unknown-staff backdrop,
        // avatar, and the level bar. Top padding of 80 pushes the level bar to the bottom of the
        // picture.
        Container ac = new Container();
        ac.setActor(avatar);
        ac.padBottom(10);
        ac.setSize(112, 112);
        ac.align(Align.center);

        Image avatarPic = new Image (skin, "avatar" + Integer.toString(staff.id));

        Container avatarContainer = new Container();
        avatarContainer.setActor(avatarPic);
        avatarContainer.setSize(112, 112);
        avatarContainer.padBottom(10);
        avatarContainer.align(Align.center);

        //Level bar
        Table levelBarTable = new Table(skin);
        Container levelBar = new Container();
        levelBarTable.background("staffLevelBar");
        Label levelLabel = new Label(Integer.toString(staff.level), skin, "mediumSubText");
        levelBarTable.add(levelLabel).width(22).padLeft(8).padBottom(4);
        levelLabel.setAlignment(Align.left);
        // One-digit bonuses get a leading space so they line up with two-digit ones: 5 gives "
        // +5%" and 12 gives "+12%".
        Label moneyBonusLabel = new Label(((staff != null && staff.getMoneyBonusPercentage() < 10) ? " " : "") + "+" + Integer.toString(staff.getMoneyBonusPercentage()) +"%", skin, "mediumSubText");
        levelBarTable.add(moneyBonusLabel).width(76).padLeft(4).padBottom(4);
        moneyBonusLabel.setAlignment(Align.left);
        levelBar.setActor(levelBarTable);
        levelBar.setSize(110,28);
        levelBar.padTop(80);
        levelBar.align(Align.center);

        Stack costumeStack = new Stack();
        costumeStack.add(cellBg);
        costumeStack.add(ac);
        costumeStack.add(avatarContainer);
        costumeStack.add(levelBar);

        Label mainLabel = new Label(staff.name, skin, "listHeader");

        Table staffDetailsTable = new Table();
        Building buildingData = app.buildingController.getBuilding(staff.buildingId);
        Label subLabel = new Label(buildingData.getGenericName(), skin, "mediumSubText");
        Building bBuildingData = app.buildingController.getBuildingWithAssignedStaff(staff);
        String staffAssignedText = " (Unassigned)";
        // A null result means no building has this member assigned, and the label then reads "
        // (Unassigned)"; otherwise it shows that building's name in lower case.
        if(bBuildingData != null)
        {
            staffAssignedText = " (Assigned to " + bBuildingData.getName().toLowerCase() + ")";
        }
        Label subLabelAssigned = new Label(staffAssignedText, skin, "mediumSubTextYellow");
        staffDetailsTable.add(subLabel).align(Align.left);
        staffDetailsTable.add(subLabelAssigned).align(Align.left).expandX();

        TextButton trainButton = new TextButton("Train", skin, "buyButton");
        trainButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();

                // The prompt quotes the next level and its bonus; a level 2 member is offered
                // level 3 with getNextLevelMoneyBonusPercentage as the gain.
                UpgradeStaffDialog upgradeStaffDialog = new UpgradeStaffDialog(app, skin, "Training", "Do you want to train " + staff.name + " to level " + Integer.toString(staff.level + 1) + "? (+" + Integer.toString(staff.getNextLevelMoneyBonusPercentage()) + "% money)", "Yes", "No", staff);
                upgradeStaffDialog.show();
                upgradeStaffDialog.listener = new UpgradeStaffDialog.UpgradeStaffDialogListener() {
                    @Override
                    public void OnClosed() {
                        // Rebuilding redraws every cell, so the trained member's level and bonus
                        // labels are recreated from current data.
                        refreshList();
                    }
                };
            }
        });
        // Train shows only below level 5 and when tutorialState is not 1, so a level 5 member
        // offers only Select.
        boolean isShowDialog = (staff.level < 5 && (app.settingsController.tutorialState != 1));
        trainButton.setVisible(isShowDialog);

        TextButton selectButton = new TextButton("Select", skin, "buyButton");
        selectButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();

                //Assign to building
                app.staffController.assignStaff(buildingId, staff, slotIdx);

                if(listener != null)
                {
                    listener.OnClosed();
                }
                gdxDialog.hide();
            }
        });

        Table priceTable = new Table(skin);
        // expandX on the train cell takes the spare width, so both buttons sit against the right
        // edge.
        priceTable.add(trainButton).align(Align.right).expandX().padRight(8);
        priceTable.add(selectButton).align(Align.right).padRight(12);

        Table costumeDetailsTable = new Table(skin);
        costumeDetailsTable.align(Align.top);
        costumeDetailsTable.add(mainLabel).left().expandX().padLeft(8);
        costumeDetailsTable.row().padTop(6);
        costumeDetailsTable.add(staffDetailsTable).align(Align.left).padLeft(8);
        costumeDetailsTable.row().padTop(12);
        costumeDetailsTable.add(priceTable).fill().expandX().padBottom(0);

        Table cellTable = new Table(skin);
        cellTable.background("cellBg");
        cellTable.add(costumeStack).padLeft(16).padRight(8).align(Align.center).padBottom(4);
        cellTable.add(costumeDetailsTable).fill().expandX();

        return cellTable;
    }
}
