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
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.Util.TimeUtil;

public class ClaimDailyBonusDialog extends GSDialog {

    public ClaimDailyBonusDialog(Skin skin, GasStationApp app){
        this.app = app;

        // value collects the granted amount for the label, and rewardName and rewardIcon are
        // filled by the chosen case. Only cases 0, 1 and 2 are handled; any other draw grants
        // nothing and leaves value at 0.
        int value = 0;

        String rewardName = "";
        String rewardIcon = "";


        int rewardType = app.GetRandomInt(0,2) ;
        switch (rewardType){
            case 0:
                // Money comes in whole thousands, so a draw of 7 grants 7000.
                int amount = 1000 * app.GetRandomInt(1,50);
                value+=amount;

                rewardName +="cash!";

                app.currenciesController.money.amount+= amount;
                app.hud.SpawnCollectIndicator(Building.CasinoId, app.currenciesController.money, amount);
                rewardIcon = "iconMoney";

                break;
            case 1:
                int amount2 = 1 * app.GetRandomInt(1,5);
                value+=amount2;

                // The singular "gem!" is used only when exactly one gem is granted.
                rewardName +=(amount2 == 1) ? "gem!" : "gems!";

                app.currenciesController.gems.amount+= amount2;
                app.hud.SpawnCollectIndicator(Building.CasinoId, app.currenciesController.gems, amount2);
                rewardIcon = "iconGem";


                break;
            case 2:
                int amount3 = app.GetRandomInt(1,5);

                value+=amount3;

                rewardName +="fuel!";



                // If the fuel bonus has already expired, it restarts from now, so the new hours
                // don't go toward time that has passed. An unexpired bonus is extended from its
                // current end. For example, 3 units add 3*2*3600 = 21600 seconds, which is six
                // hours.
                if (app.currenciesController.fuel.bonusExpireTime < TimeUtil.GetUnixTime()){
                    app.currenciesController.fuel.bonusExpireTime = TimeUtil.GetUnixTime();
                }

                // two hours of bonus fuel per unit
                app.currenciesController.fuel.bonusExpireTime += (amount3*2 * 60*60);

                app.hud.SpawnCollectIndicator(Building.CasinoId, app.currenciesController.fuel, amount3);


                rewardIcon = "iconFuel";

                break;
        }


        // Runs after every branch, once the currency fields have been changed directly.
        app.gameStateController.invalidate();


        gdxDialog = new Dialog("", skin, "newStaff");
        gdxDialog.setMovable(false);

        Label headerLabel = new Label("CASINO",skin, "dialogHeaderLabel");
        Label infoLabel = new Label("Your reward for today:",skin,"dialogMessageLabel");
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.top | Align.center);


        Image imageIcon = new Image(skin, rewardIcon);
        Label incomeLabel = new Label(NumUtil.Format(value)+" "+rewardName,skin, "newStaffDynamicLabel");

        Table container = new Table();

        Table incomeRow = new Table();
        incomeRow.add(imageIcon).width(38).padLeft(8);
        incomeRow.add(incomeLabel).padLeft(8);

        // The negative top pad pulls the header above the content area. setClip(false) further
        // down lets it draw outside the dialog's bounds, as does the -32 bottom pad on the button.
        container.add(headerLabel).padTop(-32);
        container.row();
        container.add(infoLabel).padTop(62).width(450).height(100);
        container.row();
        container.add(incomeRow).padTop(6).width(400);

        gdxDialog.getContentTable().add(container).align(Align.top | Align.center);

        TextButton bottomButton = new TextButton("Continue", skin, "greenDialogBottom");
        bottomButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });

        gdxDialog.getButtonTable().add(bottomButton).padBottom(-32);

        gdxDialog.setClip(false);
        gdxDialog.pack();
    }
}
