/*
 * Holds the game's saved JSON: it loads a local savegame.json when constructed and rewrites that
 * file later. Callers mark state as changed with invalidate, and the next update call does the
 * actual save, so several changes before one update cost one write. Saving rebuilds the JSON from
 * the save data of four controllers rather than editing what was loaded.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.GameStateController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class GameStateController {
    private GasStationApp app;
    
    public JsonObject data;
    
    private boolean shouldSave;
    
    public GameStateController(GasStationApp app) {
        this.app = app;
        
        shouldSave = false;
        
        FileHandle file = Gdx.files.local("savegame.json");
        String json = "";
        if (file != null && file.exists()) {
            json = file.readString();
            
            if(json == null){
                json = "";
            }
        }
        data = new GsonBuilder().create().fromJson(json, JsonObject.class);
    }
    
    public void update(float delta){
        if(shouldSave) {
            save();
            shouldSave = false;
        }
    }
    
    public void invalidate(){
        shouldSave = true;
    }
    
    private void save() {
        // data is replaced, not merged, so any loaded section other than these four is left out of
        // the next file.
        data = new JsonObject();
        data.add("currenciesController", app.currenciesController.getSaveData());
        data.add("buildingController", app.buildingController.getSaveData());
        data.add("staffController", app.staffController.getSaveData());
        data.add("settingsController", app.settingsController.getSaveData());
        
        
        String json = new GsonBuilder().create().toJson(data);
        // Passing false overwrites the file instead of appending to it.
        Gdx.files.local("savegame.json").writeString(json, false);
    }
}
