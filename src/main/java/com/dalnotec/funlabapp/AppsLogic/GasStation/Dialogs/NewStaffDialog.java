/*
 * Constructing this dialog performs a staff hire as well as building the announcement. It takes
 * the next staff member to unlock from app.staffController, rolls a level whose range depends on
 * currencyId, marks the member unlocked and charges the cost. It then calls
 * gameStateController.invalidate and lays out a card with avatar, building name and level. The
 * constructor subtracts the cost without comparing it to the balance, so every construction
 * charges. The Continue button notifies the optional listener and hides the dialog.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.Staff;

public class NewStaffDialog extends GSDialog {

    public interface NewStaffDialogListener {
        public void OnClosed();
    }

    /**
     * 0 means the hire is paid with money at the controller's next staff price, and 1 means 10
     * gems; any other value charges nothing but still rolls from the higher level range.
     */
    public int currencyId = 0;

    public NewStaffDialogListener listener;

    public NewStaffDialog(Skin skin, final GasStationApp app, int currencyId) {

        this.app = app;

        this.currencyId = currencyId;

        //New staff dialog
        gdxDialog = new Dialog("", skin, "newStaff");
        gdxDialog.setMovable(false);

        //Spend money
        int staffPrice = app.staffController.getNextStaffPrice();

        //Get staff
        Staff s = app.staffController.getNextUnlockStaffMember();
        Building buildingData = app.buildingController.getBuilding(s.buildingId);
        // The displayed position is the name of the building the staff member belongs to.
        String staffPosition = buildingData.getName();
        String staffName = s.name;
        int staffLevel;

        // Money hires roll from 1 to 3 and any other currency from 3 to 5, using the bounds as
        // GetRandomInt treats them, so a level 3 result can come from either range.
        if(currencyId == 0)
        {
            staffLevel = app.GetRandomInt(1, 3);
        } else
        {
            staffLevel = app.GetRandomInt(3, 5);
        }

        //Unlock the staff
        s.unlocked = true;
        // The rolled level replaces whatever level the member had before.
        s.level = staffLevel;

        if(currencyId == 0)
        {
            app.currenciesController.money.amount -= staffPrice;
            app.hud.SpawnBarCollectIndicator(app.currenciesController.money, -staffPrice);
        } else if(currencyId == 1)
        {
            app.currenciesController.gems.amount -= 10;
            app.hud.SpawnBarCollectIndicator(app.currenciesController.gems, -10);
        }

        // invalidate is called after the unlock, the level and the balance have all changed.
        app.gameStateController.invalidate();

        //Content
        Label header = new Label("NEW STAFF", skin, "dialogHeaderLabel");

        Label message = new Label("Congratulations! " + staffName + " joined your staff", skin, "dialogMessageLabel");
        message.setWrap(true);
        message.setAlignment(Align.center);

        Image border = new Image(skin, "staffBorder");
        // The avatar drawable is chosen by staff id, so id 4 looks up "avatar4" in the skin.
        Image avatar = new Image(skin, "avatar" + Integer.toString(s.id));
        Container ac = new Container();
        ac.setActor(avatar);
        // The container fixes the avatar at 75x75 and centers it inside the border it is stacked
        // on.
        ac.setSize(75, 75);
        ac.align(Align.center);

        Stack pic = new Stack();
        pic.add(border);
        pic.add(ac);

        Label levelLabelText = new Label("Level", skin, "newStaffStaticLabel");
        Label positionLabelText = new Label("Position", skin, "newStaffStaticLabel");

        Label level = new Label(Integer.toString(staffLevel), skin, "newStaffDynamicLabel");
        Label position = new Label(staffPosition, skin, "newStaffDynamicLabel");

        Table posT = new Table();
        posT.add(positionLabelText);
        posT.row();
        // The negative top pad pulls the value up close under its caption; the level column below
        // does the same.
        posT.add(position).padTop(-12);

        Table levelT = new Table();
        levelT.add(levelLabelText);
        levelT.row();
        levelT.add(level).padTop(-12);

        Table infoC = new Table();
        infoC.add(pic).width(85).padLeft(8);
        infoC.add(posT).expandX().padLeft(16);
        infoC.add(levelT).expandX();

        Table c = new Table();
        c.add(header).padTop(-16);
        c.row();
        c.add(message).padTop(36).width(450).height(100);
        c.row();
        c.add(infoC).padTop(12).width(400);

        gdxDialog.getContentTable().add(c).align(Align.center | Align.top);

        //Buttons
        TextButton button = new TextButton("Continue", skin, "greenDialogBottom");
        button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();
                // The listener is optional and, when set, is called before the dialog hides.
                if(listener != null)
                {
                    listener.OnClosed();
                }
                gdxDialog.hide();
            }
        });
        gdxDialog.getButtonTable().add(button).padBottom(-32);

        // Clipping is turned off so the header and button, which use negative padding, can draw
        // past the dialog's bounds.
        gdxDialog.setClip(false);
        gdxDialog.pack();
    }
}
