/*
 * Builds a fixed-position popup that reports a number of gems, worded as a purchase or as a free
 * reward depending on the purchased flag. The constructor lays out a header, a wrapped message and
 * a row with the gem icon and the formatted count, then one Continue button that plays the click
 * sound and hides the dialog. The constructor only builds the dialog and does not show it.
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

public class ReceivedGemsDialog extends GSDialog
{

    public ReceivedGemsDialog(Skin skin, final GasStationApp app, final int numGems, boolean purchased)
    {
        this.app = app;

        // Only an exact count of one takes the singular, so 0 and 2 both read "gems!".
        String gemString = numGems == 1 ? "gem!" : "gems!";

        gdxDialog = new Dialog("", skin, "newStaff");
        gdxDialog.setMovable(false);

        Label titleLabel = new Label(purchased ? "SUCCESS" : "FREE GEMS", skin, "dialogHeaderLabel");

        String messageText = purchased ? "You bought:" : "Your reward:";
        Label messageLabel = new Label(messageText, skin, "dialogMessageLabel");
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.top | Align.center);

        Image gem = new Image(skin, "iconGem");
        Label rewardLabel = new Label(NumUtil.Format(numGems) +  " " + gemString, skin, "newStaffDynamicLabel");
        Table rewardTable = new Table();
        rewardTable.add(gem).width(38).padLeft(8);
        rewardTable.add(rewardLabel).padLeft(8);


        Table dialogTable = new Table();
        dialogTable.add(titleLabel).padTop(-32);
        dialogTable.row();
        // The fixed 450x100 box keeps the message cell the same size whatever the text length, so
        // pack() gives a stable dialog size.
        dialogTable.add(messageLabel).padTop(62).width(450).height(100);
        dialogTable.row();
        dialogTable.add(rewardTable).padTop(6).width(400);

        gdxDialog.getContentTable().add(dialogTable).align(Align.top | Align.center);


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

        // Negative bottom padding moves the button 32 units down from its cell.
        gdxDialog.getButtonTable().add(button).padBottom(-32);



        // Clipping is off so children pushed past the edges by negative padding still draw.
        gdxDialog.setClip(false);
        // pack() sizes the dialog to its content, so it has to run after every row and button is
        // added.
        gdxDialog.pack();
    }


}
