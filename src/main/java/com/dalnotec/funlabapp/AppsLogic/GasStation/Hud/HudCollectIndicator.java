/*
 * Shows a short-lived "+amount" with a currency icon that floats above a building after a
 * collection. Spawn starts the effect with both parts fully transparent. Each frame, Update places
 * it above the building's projected position. For 1.5 seconds it lifts the row by up to 24 units
 * while the alpha rises and falls along a sine curve, then it goes back to idle and hides. Pump
 * buildings follow the same pump-count positions as the building indicator.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Hud;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.CurrenciesController.Currency;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.Util.TimeUtil;

public class HudCollectIndicator {

    private GasStationApp app;

    private Vector3 pos;

    /**
     * 0 means idle and hidden; 1 means the float animation is running.
     */
    private int state;
    /**
     * Time in seconds as a double from GetUnixTimeSec, so progress can be measured in fractions of
     * a second.
     */
    private double stateStartTime;
    private int tag;
    private int buildingId;

    private Table payoutTable;
    private Label payoutLabel;
    private Image currencyImage;

    public HudCollectIndicator(GasStationApp app, Skin skin, Stage stage, Vector3 pos, int tag, int buildingId) {
        this.app = app;
        this.pos = pos;
        this.tag = tag;
        this.buildingId = buildingId;

        state = 0;
        stateStartTime = TimeUtil.GetUnixTimeSec();

        payoutTable = new Table(skin);

        currencyImage = new Image(skin, "iconMoney");
        payoutTable.add(currencyImage).width(19).height(20);

        payoutLabel = new Label("1.254", skin, "largeSubText");
        payoutTable.add(payoutLabel).padBottom(0);
        payoutTable.setWidth(107);
        stage.addActor(payoutTable);

        payoutTable.setVisible(false);
    }

    /**
     * Calling this while an animation is running restarts it from the beginning with the new
     * currency and amount.
     */
    public void Spawn(Currency currency, int amount) {
        payoutTable.setVisible(true);
        state = 1;
        stateStartTime = TimeUtil.GetUnixTimeSec();
        currencyImage.setDrawable(app.skin, currency.getIconName());
        payoutLabel.setText("+" + NumUtil.Format(amount));
        // Starting at alpha 0 matches the sine curve's value at progress 0, so the first frame
        // does not flash.
        payoutLabel.setColor(1, 1, 1, 0);
        currencyImage.setColor(1, 1, 1, 0);
    }

    public void Update() {
        if (state == 0) {
            payoutTable.setVisible(false);
            return;
        }
        payoutTable.setVisible(true);

        // Pump indicators move depending on how many pumps are built
        if (buildingId >= Building.Pump0Id && buildingId <= Building.Pump3Id) {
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

        Vector3 p = app.funLabApp.camera.project(new Vector3(pos.x, pos.y, 0));
        p.scl(app.hud.hudWorldScale);
        // The base position is set again every frame, so the lift added below is applied on top of
        // it and never builds up.
        payoutTable.setPosition(p.x - 12, p.y + 19);

        if (state == 1) {
            double diff = TimeUtil.GetUnixTimeSec() - stateStartTime;
            double duration = 1.5f;
            // Progress runs from 0 to 1 over the duration. At 0.75 s, p2 is 0.5: the row rises 12
            // units and the alpha is sin(π/2) = 1, fully opaque.
            double p2 = diff / duration;

            if (diff > duration) {
                // The table stays visible for this frame and is hidden by the state 0 check on the
                // next Update.
                state = 0;
            }
            else {
                payoutTable.setPosition(payoutTable.getX(), payoutTable.getY() + (float)p2 * 24);
                payoutLabel.setColor(1, 1, 1, (float)Math.sin(p2 * Math.PI));
                currencyImage.setColor(1, 1, 1, (float)Math.sin(p2 * Math.PI));
            }
        }
    }
}
