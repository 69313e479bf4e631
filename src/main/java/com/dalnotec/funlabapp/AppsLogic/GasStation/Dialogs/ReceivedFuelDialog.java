/*
 * Shows a one-button notice of how much fuel the player received, formatted with NumUtil.Format
 * and shown next to a fuel icon. It changes no currency or game state itself; Continue only plays
 * the click sound and hides the dialog.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;

public class ReceivedFuelDialog extends GSDialog {

    public ReceivedFuelDialog(Skin skin, final GasStationApp app, int fuelReceived) {

        this.app = app;

        //Free fuel dialog
        gdxDialog = new Dialog("", skin, "newStaff");
        gdxDialog.setMovable(false);

        //Content

        Label header = new Label("FREE FUEL", skin, "dialogHeaderLabel");

        Label message = new Label("Your reward:", skin, "dialogMessageLabel");
        message.setWrap(true);
        message.setAlignment(Align.center | Align.top);

        Image fuelIcon = new Image(skin, "iconFuel");

        // For example, a fuelReceived of 500 is shown as NumUtil.Format(500) followed by " fuel!".
        Label level = new Label(NumUtil.Format(fuelReceived) + " fuel!", skin, "newStaffDynamicLabel");

        Table infoC = new Table();
        infoC.add(fuelIcon).width(38).padLeft(8);
        infoC.add(level).padLeft(8);

        Table c = new Table();
        // The negative top pad lifts the header above the content area. setClip(false) below lets
        // it, and the negatively padded button, draw past the dialog's bounds.
        c.add(header).padTop(-32);
        c.row();
        c.add(message).padTop(62).width(450).height(100);
        c.row();
        c.add(infoC).padTop(6).width(400);

        gdxDialog.getContentTable().add(c).align(Align.center | Align.top);

        //Buttons
        TextButton button = new TextButton("Continue", skin, "greenDialogBottom");
        button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });
        gdxDialog.getButtonTable().add(button).padBottom(-32);

        gdxDialog.setClip(false);

        gdxDialog.pack();
    }
}
