/*
 * Owns one Building per id, creates them all at construction and updates them in list order. It
 * gathers their save records into a "buildings" array, which is the array each Building
 * constructor looks for under the "buildingController" key of the saved game data. The named
 * fields and the list refer to the same objects, so either can reach a building.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController;

import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.Staff;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BuildingController {
    private GasStationApp app;

    public Array<Building> buildings;
    public Building shop;
    public Building carwash;
    public Building dealer;
    public Building garage;
    public Building pump0;
    public Building pump1;
    public Building pump2;
    public Building pump3;
    public Building sign;
    public Building restaurant;
    public Building motel;
    public Building casino;
    public Building marketing;
    public Building tank;

    /**
     * Buildings are created in id order 0 to 13, so list index matches id. Each constructor loads
     * its own saved record and keeps its defaults if that data cannot be read.
     */
    public BuildingController(GasStationApp app) {
        this.app = app;

        buildings = new Array<Building>();

        shop = new Building(app, Building.ShopId );
        buildings.add( shop );
        carwash = new Building(app, Building.CarwashId );
        buildings.add( carwash );
        dealer = new Building(app, Building.DealerId );
        buildings.add( dealer );
        garage = new Building(app, Building.GarageId );
        buildings.add( garage );
        pump0 = new Building(app, Building.Pump0Id );
        buildings.add( pump0 );
        pump1 = new Building(app, Building.Pump1Id );
        buildings.add( pump1 );
        pump2 = new Building(app, Building.Pump2Id );
        buildings.add( pump2 );
        pump3 = new Building(app, Building.Pump3Id );
        buildings.add( pump3 );
        sign = new Building(app, Building.SignId );
        buildings.add( sign );
        restaurant = new Building(app, Building.RestaurantId );
        buildings.add( restaurant );
        motel = new Building(app, Building.MotelId );
        buildings.add( motel );
        casino = new Building(app, Building.CasinoId );
        buildings.add( casino );
        marketing = new Building(app, Building.MarketingId );
        buildings.add( marketing );
        tank = new Building(app, Building.TankId );
        buildings.add( tank );
    }

    public void update( float deltaTime ) {
        for( int i = 0; i < buildings.size; i++ ){
            Building building = buildings.get(i);
            building.update( deltaTime );
        }
    }

    /**
     * Counts by isBuild, so a pump that is still being built or upgraded is included.
     */
    public int getNumberOfPumps() {
        int num = 0;
        if( pump0.isBuild() ) num += 1;
        if( pump1.isBuild() ) num += 1;
        if( pump2.isBuild() ) num += 1;
        if( pump3.isBuild() ) num += 1;

        return num;
    }

    /**
     * Linear search by id that returns null for an id with no building.
     */
    public Building getBuilding( int id ) {
        for( int i = 0; i < buildings.size; i++ ){
            Building building = buildings.get(i);
            if( building.id == id ) return building;
        }

        return null;
    }

    public JsonElement getSaveData() {
        JsonObject buildingsJson = new JsonObject();

        JsonArray buildingsArray = new JsonArray();
        for (int i = 0; i < buildings.size; i++) {
            buildingsArray.add(buildings.get(i).getSaveData());
        }
        buildingsJson.add( "buildings", buildingsArray );

        return buildingsJson;
    }

    /**
     * Returns the first building whose slots hold staff.id, or null. Empty slots hold -1, so a
     * staff id of -1 would match the first building with an empty slot.
     */
    public Building getBuildingWithAssignedStaff( Staff staff ) {
        for( Building building : buildings ){
            for( int id : building.staff ) {
                if( id == staff.id ) return building;
            }
        }

        return null;
    }
}
