/*
 * Holds the player's sound, music, notification and tutorial-progress settings for the gas station
 * game. The constructor loads them from the shared game-state JSON, and getSaveData writes them
 * back under the same four keys, so a save written here reads back unchanged.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.SettingsController;

import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SettingsController {
    private GasStationApp app;

    public SettingsController(GasStationApp app)
    {
        this.app = app;
        sfxEnabled = true;
        musicEnabled = true;
        notificationsEnabled = true;
        tutorialState = 0;

        // Keys are read in order, so if a later key is missing the caught exception keeps the
        // values already loaded and the defaults for the rest. A missing settingsController object
        // keeps every default.
        try
        {
            JsonObject obj = app.gameStateController.data.getAsJsonObject("settingsController");
            sfxEnabled = obj.get("sfxEnabled").getAsBoolean();
            musicEnabled = obj.get("musicEnabled").getAsBoolean();
            notificationsEnabled = obj.get("notificationsEnabled").getAsBoolean();
            tutorialState = obj.get("tutorialState").getAsInt();
        }
        catch(Exception e)
        {
        }
    }

    public boolean sfxEnabled;
    public boolean musicEnabled;
    public boolean notificationsEnabled;
    public int tutorialState;

    public JsonElement getSaveData()
    {
        JsonObject obj = new JsonObject();

        obj.addProperty("sfxEnabled", sfxEnabled);
        obj.addProperty("musicEnabled", musicEnabled);
        obj.addProperty("notificationsEnabled", notificationsEnabled);
        obj.addProperty("tutorialState", tutorialState);

        return obj;
    }


}
