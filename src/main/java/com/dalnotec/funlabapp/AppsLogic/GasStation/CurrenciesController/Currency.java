/*
 * Holds one game balance, picked by id, with its starting amount, an optional bonus expiry time
 * and its save format. The constructor sets defaults for the id, then overwrites them from the
 * saved "currencies" array when it finds an entry with the same id. getSaveData writes the same
 * three fields back.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.CurrenciesController;

import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.Util.TimeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Currency {
    public static final int MoneyId = 0;
    public static final int GemsId = 1;
    public static final int FuelId = 2;

    public int id;
    public long amount;
    public long bonusExpireTime;

    private GasStationApp app;

    public Currency(GasStationApp app, int id) {
        this.app = app;

        this.id = id;
        if(id == MoneyId)
        {
            amount = 7500;
        }
        else if(id == GemsId)
        {
            amount = 30;
        }
        else if(id == FuelId)
        {
            this.amount = 0;
            // Fuel starts with a bonus window of 5*60*60 = 18000 seconds, five hours from
            // creation, unless a saved expiry replaces it.
            this.bonusExpireTime = TimeUtil.GetUnixTime() + 5*60*60;
        }

        // If savegame data exists, gather data.
        try {
            // Any failure here, such as no saved data or a missing key, is swallowed and leaves
            // the defaults in place. An entry lacking bonusExpireTime keeps its loaded amount but
            // ends the loop.
            JsonObject data = app.gameStateController.data.getAsJsonObject("currenciesController");
            JsonArray currenciesJson = data.getAsJsonArray("currencies");
            for(JsonElement element : currenciesJson)
            {
                JsonObject currencyJson = element.getAsJsonObject();
                if(currencyJson.get("id").getAsInt() == id)
                {
                    this.amount = currencyJson.get("amount").getAsLong();
                    this.bonusExpireTime = currencyJson.get("bonusExpireTime").getAsLong();
                }
            }
        }
        catch (Exception ex) { }
    }

    public String getName() {
        if(id == MoneyId)
        {
            return "Money";
        }
        else if(id == FuelId)
        {
            return "Fuel";
        }

        // Any id other than money or fuel is named Gems.
        return "Gems";
    }

    public String getIconName() {
        if(id == MoneyId)
        {
            return "iconMoney";
        }
        else if(id == FuelId)
        {
            return "iconFuel";
        }

        return "iconGem";
    }

    public JsonElement getSaveData() {
        JsonObject data = new JsonObject();

        data.addProperty("id", id);
        data.addProperty("amount", amount);
        data.addProperty("bonusExpireTime", bonusExpireTime);

        return data;
    }
}
