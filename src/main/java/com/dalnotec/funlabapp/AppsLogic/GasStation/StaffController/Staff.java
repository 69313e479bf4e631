/*
 * Models one staff member of the gas station: identity, assigned building, upgrade level and
 * unlock flag. The constructor sets defaults and then overlays the level and unlock flag from the
 * saved staff array, and the price and bonus methods map the level through fixed tables.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController;

import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Staff {

    private GasStationApp app;

    public int id;
    public String name;
    public int buildingId;
    public int level;
    public boolean unlocked;
    public int unlockOrder;

    public Staff(GasStationApp app, int id, String name, int buildingId, boolean unlocked, int unlockOrder)
    {
        this.app = app;
        this.id = id;
        this.buildingId = buildingId;
        this.name = name;
        this.level = 1;
        this.unlocked = unlocked;
        this.unlockOrder = unlockOrder;

        // Every saved entry with a matching id is applied, so a later duplicate overrides an
        // earlier one. Any exception from a missing section or key keeps what was read so far,
        // which on a new game is the constructor's defaults.
        try
        {
            JsonArray staff = app.gameStateController.data.getAsJsonObject("staffController").getAsJsonArray("staff");
            for(JsonElement staffElement : staff)
            {
                JsonObject staffObject = staffElement.getAsJsonObject();
                if(staffObject.get("id").getAsInt() == id)
                {
                    level = staffObject.get("level").getAsInt();
                    this.unlocked = staffObject.get("unlocked").getAsBoolean();
                }
            }
        }
        catch(Exception e)
        {
            // Nothing, start new game:
        }
    }

    public String getName()
    {
        return name;
    }

    public JsonElement getSaveData()
    {
        JsonObject obj = new JsonObject();

        obj.addProperty("id", id);
        obj.addProperty("level", level);
        obj.addProperty("unlocked", unlocked);

        return obj;
    }

    /**
     * Upgrade cost for the current level is 1, 3, 6 and 10 for levels 1 to 4, and 0 for any other
     * level.
     */
    public int getUpgradePrice()
    {
        switch(level)
        {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 6;
            case 4:
                return 10;
        }

        return 0;
    }

    /**
     * Turns the level's fraction into a whole percent by truncation, e.g. level 3 gives 0.30f *
     * 100, which becomes 30.
     */
    public int getMoneyBonusPercentage()
    {
        return (int)(getLevelMultiplierPercentage() * 100);
    }

    public int getNextLevelMoneyBonusPercentage()
    {
        return (int)(getNextLevelMultiplierPercentage() * 100);
    }

    public float getLevelMultiplierPercentage()
    {
        return getLevelMultiplierPercentage(level);
    }

    public float getNextLevelMultiplierPercentage()
    {
        return getLevelMultiplierPercentage(level + 1);
    }

    /**
     * Levels 1 to 5 give 0.05, 0.15, 0.30, 0.5 and 0.75. Every other level falls through to 1.0,
     * including level 6, which the next-level methods ask for when the level is 5.
     */
    public float getLevelMultiplierPercentage(int level)
    {
        switch(level)
        {
            case 1:
                return 0.05f;
            case 2:
                return 0.15f;
            case 3:
                    return 0.30f;
            case 4:
                return 0.5f;
            case 5:
                return 0.75f;
        }

        return 1.0f;
    }
}
