/*
 * Creates the game's money, gems and fuel balances and gathers their save data. The constructor
 * builds the three Currency objects in that order, and each one loads its own saved state from the
 * app as it is created. getSaveData wraps each currency's JSON in a "currencies" array, which is
 * the same array Currency reads back by id.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.CurrenciesController;

import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class CurrenciesController {
    private ArrayList<Currency> currencies;

    public Currency money;
    public Currency gems;
    public Currency fuel;

    private GasStationApp app;

    public CurrenciesController(GasStationApp app) {
        this.app = app;

        this.currencies = new ArrayList<Currency>();

        this.money = new Currency(app, Currency.MoneyId);
        this.currencies.add(this.money);

        this.gems = new Currency(app, Currency.GemsId);
        this.currencies.add(this.gems);

        this.fuel = new Currency(app, Currency.FuelId);
        this.currencies.add(this.fuel);
    }

    public JsonElement getSaveData() {
        JsonObject data = new JsonObject();

        JsonArray currenciesJson = new JsonArray();
        for(Currency currency : this.currencies) {
            currenciesJson.add(currency.getSaveData());
        }
        data.add("currencies", currenciesJson);

        return data;
    }
}
