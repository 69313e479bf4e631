/*
 * Animates three copies of a currency icon near its top-bar readout to show a collected amount,
 * moving up for positive amounts and down otherwise. Spawn resets the three pooled images, gives
 * them start times 0.3 s apart and places them by currency id. Update, called each frame by Hud,
 * shows each icon for one second from its start time while it moves 48 units and fades, and
 * returns to idle once no icon is active.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Hud;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.AppsLogic.GasStation.CurrenciesController.Currency;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.Util.TimeUtil;

public class HudBarCollectIndicator {

    private GasStationApp app;

    private Currency currency;
    private int amount;

    /**
     * 0 means idle (Update keeps all icons hidden) and 1 means animating; spawnTimes is only read
     * in state 1, which Spawn sets after filling it.
     */
    private int state;

    /**
     * Ends of the same 48-unit path: positive amounts rise from spawnYpos to spawnMinYpos, and
     * zero or negative amounts fall the other way.
     */
    private float spawnYpos;
    private float spawnMinYpos;

    private Array<Double> spawnTimes;
    private Array<Image> currencyImages;

    public HudBarCollectIndicator (GasStationApp app, Skin skin, Stage stage, Currency currency) {

        this.app = app;

        this.currency = currency;

        state = 0;


        currencyImages = new Array<Image>();

        // SPAWN STARTING IMAGES
        for (int i = 0; i < 3; i++) {
            Image img = new Image(skin, currency.getIconName());
            img.setVisible(false);
            currencyImages.add(img);
            stage.addActor(img);
            img.setVisible(false);
        }

    }

    /**
     * Calling Spawn again mid-animation restarts all three icons with the new amount. It reads the
     * stage through app.hud, so that field must already be set. Currency ids other than fuel, gems
     * and money keep the icons' previous X.
     */
    public void Spawn(int amount){

        this.amount = amount;

        spawnYpos = app.hud.hudStage.getHeight() - 102;
        spawnMinYpos = app.hud.hudStage.getHeight() - 54;

        // SPAWN TIMES
        spawnTimes = new Array<Double>();

        for (int i = 0; i < 3; i++) {

            currencyImages.get(i).setColor(1,1,1,1);

            // Offsets of 0, 0.3 and 0.6 s mean the last icon's one-second window ends 1.6 s after
            // Spawn.
            spawnTimes.add(TimeUtil.GetUnixTimeSec() + 0.3*i);

            if (currency.id == Currency.FuelId) {
                currencyImages.get(i).setPosition(app.hud.hudStage.getWidth() * 0.5f + 107, spawnYpos);

            } else if (currency.id == Currency.GemsId) {
                currencyImages.get(i).setPosition(app.hud.hudStage.getWidth() * 0.5f - 75, spawnYpos);

            } else if (currency.id == Currency.MoneyId) {
                currencyImages.get(i).setPosition(app.hud.hudStage.getWidth() * 0.5f - 258, spawnYpos);

            }
        }

        state =1;
        currencyImages.get(0).setVisible(true);

    }

    public void Update(){

        if(state == 0) {

            for (int i = 0; i < 3; i++) {
                currencyImages.get(i).setVisible(false);
            }

        } else if(state == 1) {
            int activeImages = 0;
            double ct = TimeUtil.GetUnixTimeSec();
            for (int i = 0; i < 3; i++) {
                // An icon shows only within one second from its own start time, that time
                // included, so an Update in the same clock tick as Spawn shows the first icon.
                // Outside that window it is hidden.
                if (ct >= spawnTimes.get(i) && ct < spawnTimes.get(i) + 1){

                    currencyImages.get(i).setVisible(true);

                    // Inside the window pp stays between 0 and 1, so alpha drops from 1 toward 0
                    // while the icon moves up to 48 units.
                    double pp = (ct - spawnTimes.get(i));
                    if(pp>1) pp = 1;

                    currencyImages.get(i).setColor(1,1,1, 1 - (float) pp);
                    if (amount > 0) {
                        currencyImages.get(i).setPosition(currencyImages.get(i).getX(), spawnYpos + (float) pp * 48);
                    } else {
                        currencyImages.get(i).setPosition(currencyImages.get(i).getX(), spawnMinYpos - (float) pp * 48);
                    }

                    activeImages++;
                } else {
                    currencyImages.get(i).setVisible(false);
                }
            }
            // Because the windows overlap, this is reached about 1.6 s after Spawn if Update keeps
            // running.
            if(activeImages == 0) state = 0;
        }
    }

}
