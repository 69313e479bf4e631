/*
 * Shows a scrollable list of unlocked staff members. Each row has an avatar, level, money bonus,
 * home building, current assignment and a Train button. refreshList() rebuilds every row from
 * staffController inside the shared rootTable and hides "Get more staff" when no further member
 * can be unlocked. It runs once at construction and again when BuyStaffDialog or
 * UpgradeStaffDialog reports closing, so the list picks up purchases and training. getStaffCell()
 * builds one row and wires its Train button back to refreshList().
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

public class StaffDialog extends GSDialog
{
    /**
     * This is the scroll pane's content. It is cleared and refilled in place, never replaced, so
     * the scroll pane keeps pointing at it.
     */
    private Table rootTable;
    /**
     * Kept as a field so refreshList() can toggle its visibility.
     */
    private TextButton moreStaffButton;

    public StaffDialog(Skin skin, final GasStationApp app)
    {
        this.app = app;

        gdxDialog = new Dialog("STAFF", skin, "default");

        gdxDialog.setMovable(false);

        // Padding moves the title down 85 and right 80 within the title table.
        gdxDialog.getTitleTable().getCell(gdxDialog.getTitleLabel()).padTop(85).padLeft(80);
        gdxDialog.getTitleLabel().setAlignment(Align.top | Align.center);
        Button closeButton = new Button(skin, "closeButton");

        closeButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });


        gdxDialog.getTitleTable().add(closeButton).padRight(0).padTop(100);

        rootTable = new Table();
        rootTable.align(Align.top);

        ScrollPane scrollPane = new ScrollPane(rootTable);
        // Horizontal scrolling is disabled and vertical is allowed, so long lists scroll only up
        // and down.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.layout();
        // Fixed 520x428 viewport. Rows beyond that height are reached by scrolling.
        gdxDialog.getContentTable().add(scrollPane).size(520, 428).align(Align.top | Align.center).padTop(104);

        moreStaffButton = new TextButton("Get more staff", skin, "greenMediumDialogBottom");

        moreStaffButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                StaffDialog.this.app.PlayClickSound();

                BuyStaffDialog buyStaffDialog = new BuyStaffDialog(StaffDialog.this.app.skin, StaffDialog.this.app);
                buyStaffDialog.show();
                buyStaffDialog.listener = new BuyStaffDialog.BuyStaffDialogListener()
                {
                    @Override
                    public void OnClosed()
                    {
                        // Rebuilds the rows and the button's visibility when the buy dialog
                        // reports closing.
                        StaffDialog.this.refreshList();
                    }
                };
            }
        });

        gdxDialog.getButtonTable().add(moreStaffButton).padBottom(34);

        refreshList();

        gdxDialog.pack();
    }

    private void refreshList()
    {
        // Removes the old rows so a rebuild does not stack duplicates. An empty staff list leaves
        // the table empty.
        rootTable.clearChildren();

        Array<Staff> staffList = app.staffController.getUnlockedStaff();
        int i = 0;
        while (i < staffList.size)
        {
            Staff s = staffList.get(i);
            final Table cellTable = getStaffCell(app.skin, s);
            i++;
            // i is already incremented, so this tests whether the current row is the last one.
            // With 3 staff, rows one and two get 0 and the third gets 12.
            final int padBottom = i < staffList.size ? 0 : 12;
            rootTable.add(cellTable).padTop(16).padBottom(padBottom);
            // A new row is started only between entries, which avoids an empty trailing row.
            if (i < staffList.size)
            {
                rootTable.row();
            }
        }

        // Hidden when getNextUnlockStaffMember() returns null.
        moreStaffButton.setVisible(app.staffController.getNextUnlockStaffMember() != null);
    }

    private Table getStaffCell(final Skin skin, final Staff staff)
    {
        Image cellImageBg = new Image(skin, "cellImageBg");

        Image avatarImageBg = new Image(skin, "staffUnknownBg");
        Container<Image> avatarContainerBg = new Container<Image>();
        avatarContainerBg.setActor(avatarImageBg);
        avatarContainerBg.padBottom(10);
        avatarContainerBg.setSize(112, 112);
        avatarContainerBg.align(Align.center);

        // The drawable name is built from the id, so id 3 looks up "avatar3" in the skin.
        Image avatarImage = new Image(skin, "avatar" + Integer.toString(staff.id));
        Container<Image> avatarContainer = new Container<Image>();
        avatarContainer.setActor(avatarImage);
        avatarContainer.padBottom(10);
        avatarContainer.setSize(112, 112);
        avatarContainer.align(Align.center);

        Table levelTable = new Table(skin);
        Container<Table> levelContainer = new Container<Table>();
        levelTable.background("staffLevelBar");

        Label levelLabel = new Label(Integer.toString(staff.level), skin, "mediumSubText");
        levelTable.add(levelLabel).width(22).padLeft(8).padBottom(4);
        levelLabel.setAlignment(Align.left);

        // A single-digit bonus gets a leading space to line up with two-digit ones: 5 gives " +5%"
        // and 12 gives "+12%".
        Label moneyBonusLabel = new Label((staff != null && staff.getMoneyBonusPercentage() < 10 ? " " : "") + "+" + Integer.toString(staff.getMoneyBonusPercentage()) + "%", skin, "mediumSubText");
        levelTable.add(moneyBonusLabel).width(76).padLeft(4).padBottom(4);
        moneyBonusLabel.setAlignment(Align.left);

        levelContainer.setActor(levelTable);
        levelContainer.setSize(110, 28);
        // The top padding pushes the level bar down to the lower part of the avatar area.
        levelContainer.padTop(80);
        levelContainer.align(Align.center);


        // Stack draws children in the order they are added: cell background, avatar background,
        // avatar, and the level bar on top.
        Stack stack = new Stack();

        stack.add(cellImageBg);
        stack.add(avatarContainerBg);
        stack.add(avatarContainer);
        stack.add(levelContainer);

        Label nameLabel = new Label(staff.name, skin, "listHeader");

        Table detailsTable = new Table();

        // Shows the staff member's home building, from staff.buildingId. The next lookup
        // separately finds the building they are currently assigned to.
        String buildingName = app.buildingController.getBuilding(staff.buildingId).getName();
        Label buildingInfoLabel = new Label(buildingName, skin, "mediumSubText");

        Building assignedBuilding = app.buildingController.getBuildingWithAssignedStaff(staff);
        // Gives the assigned building's name, lowercased, in parentheses, or " (Unassigned)" when
        // no building has this staff member.
        String assignedToString = assignedBuilding != null ? " (Assigned to " + assignedBuilding.getName().toLowerCase() + ")" : " (Unassigned)";
        Label assignedToLabel = new Label(assignedToString, skin, "mediumSubTextYellow");


        detailsTable.add(buildingInfoLabel).align(Align.left);
        detailsTable.add(assignedToLabel).align(Align.left).expandX();

        TextButton trainButton = new TextButton("Train", skin, "buyButton");

        trainButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                StaffDialog.this.app.PlayClickSound();

                // The prompt names the next level (level + 1) and that level's bonus. Closing the
                // upgrade dialog triggers refreshList() so the row shows the new values.
                UpgradeStaffDialog upgradeStaffDialog = new UpgradeStaffDialog(app, skin, "Training", "Do you want to train " + staff.name + " to level " + Integer.toString(staff.level+1) + "? (+" + Integer.toString(staff.getNextLevelMoneyBonusPercentage()) + "% money)", "Yes", "No", staff);
                upgradeStaffDialog.show();
                upgradeStaffDialog.listener = new UpgradeStaffDialog.UpgradeStaffDialogListener()
                {
                    @Override
                    public void OnClosed()
                    {
                        refreshList();
                    }
                };
            }
        });

        // Train is hidden from level 5 upward. The hidden button still keeps its cell, so row
        // layout does not shift.
        trainButton.setVisible(staff.level < 5);

        Table rightButtonsTable = new Table(skin);

        rightButtonsTable.add(trainButton).align(Align.right).expandX().padRight(12);

        Table rightTable = new Table(skin);
        rightTable.align(Align.top);
        rightTable.add(nameLabel).align(Align.left).expandX().padLeft(8);
        rightTable.row().padTop(6);
        rightTable.add(detailsTable).align(Align.left).padLeft(8);
        rightTable.row().padTop(12);
        rightTable.add(rightButtonsTable).padBottom(0).fill().expandX();

        Table cellTable = new Table(skin);
        cellTable.background("cellBg");

        cellTable.add(stack).align(Align.center).padLeft(16).padRight(8).padBottom(4);
        // The row's right side expands to fill the width left after the fixed-size avatar stack.
        cellTable.add(rightTable).fill().expandX();

        return cellTable;
    }

}
