/*
 * Models one station building as a small state machine driven by wall-clock time. The constructor
 * sets defaults based on the id, then overwrites them from the saved game data. update() moves the
 * building out of construction or upgrade once the stored start time plus the matching duration
 * has passed, and while built it pays money in fixed intervals. Prices, durations and payouts come
 * from switch tables keyed on the id constants, and the payout also reads assigned staff, the sign
 * building and the fuel bonus through the app. getSaveData() writes the same keys the constructor
 * reads, so saved state round-trips.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController;

import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.Staff;
import com.dalnotec.funlabapp.Util.TimeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Building {

    /**
     * State codes. isBuild treats every value above StateNotBuildId as built, so the order of
     * these numbers matters.
     */
    public static final int StateNotBuildId = 0;
    public static final int StateBuildId = 1;
    public static final int StateBuildingId = 2;
    public static final int StateUpgradingId = 3;

    /**
     * PumpId has the same value as Pump0Id, so checks against PumpId only match the first pump.
     */
    public static final int PumpId = 4;
    public static final int ShopId = 0;
    public static final int CarwashId = 1;
    public static final int DealerId = 2;
    public static final int GarageId = 3;
    public static final int Pump0Id = 4;
    public static final int Pump1Id = 5;
    public static final int Pump2Id = 6;
    public static final int Pump3Id = 7;
    public static final int SignId = 8;
    public static final int RestaurantId = 9;
    public static final int MotelId = 10;
    public static final int CasinoId = 11;
    public static final int MarketingId = 12;
    public static final int TankId = 13;

    public int id;
    public int state;
    public int level;
    /**
     * Start of the current construction, upgrade or money interval, in TimeUtil.GetUnixTime units.
     * update advances it by whole durations rather than resetting it to now.
     */
    public long stateStartTime;
    public int spawnedMoney;
    /**
     * Count of money intervals paid so far, capped by getMaxMoneySpawns. Nothing in this class
     * resets it or spawnedMoney.
     */
    public int numSpawns;
    public int financeSetting;
    public int financeCompetitionSetting;

    /**
     * Staff id per slot, with -1 marking an empty slot. New buildings start with three empty
     * slots, while loaded ones take whatever list was saved.
     */
    public Array<Integer> staff;

    private GasStationApp app;

    public Building(GasStationApp app, int id) {
        this.app = app;
        this.id = id;

        state = StateNotBuildId;
        level = 0;
        stateStartTime = 0;
        spawnedMoney = 0;
        numSpawns = 0;
        financeSetting = 0;
        // This random value only lasts for buildings with no saved record, since a matching record
        // replaces it below.
        financeCompetitionSetting = app.GetRandomInt( -2, 2 );
        staff = new Array<Integer>();

        staff.add(-1, -1, -1 );

        // The first pump and the tank start out built, with the clock set to now. The tank is then
        // switched into an upgrade, which ends after its fixed 3600 duration and raises it to
        // level 1.
        if( id == PumpId || id == TankId ){
            state = StateBuildId;
            stateStartTime = TimeUtil.GetUnixTime();
        }

        if( id == TankId ){
            state = StateUpgradingId;
            stateStartTime = TimeUtil.GetUnixTime();
        }

        // Overwrites the defaults with the saved record whose id matches. Any exception, such as
        // missing save data or a missing key, is swallowed. Fields read before the failure keep
        // their loaded values, and the rest keep the defaults.
        try {
            JsonArray buildingsArray = app.gameStateController.data.getAsJsonObject("buildingController").getAsJsonArray("buildings");
            for (JsonElement element : buildingsArray) {
                JsonObject buildingJson = element.getAsJsonObject();
                int buildingId = buildingJson.get("id").getAsInt();

                if( buildingId == id ){
                    state = buildingJson.get("state").getAsInt();
                    level = buildingJson.get("level").getAsInt();
                    stateStartTime = buildingJson.get("stateStartTime").getAsInt();
                    spawnedMoney = buildingJson.get("spawnedMoney").getAsInt();
                    numSpawns = buildingJson.get("numSpawns").getAsInt();
                    financeSetting = buildingJson.get("financeSetting").getAsInt();
                    financeCompetitionSetting = buildingJson.get("financeCompetitionSetting").getAsInt();
                    staff = new Array<Integer>();
                    JsonArray staffArray = buildingJson.getAsJsonArray("staff");
                    for (JsonElement staffElement : staffArray) {
                        int employeeId = staffElement.getAsInt();
                        staff.add(employeeId);
                    }
                }
            }
        } catch ( Exception ex ){}

    }

    /**
     * Catches up on elapsed time by recursion: each pass consumes one duration and calls itself
     * again, so a long absence settles in one call. For example, built with stateStartTime 0,
     * called at 300 and with a 60 spawn duration, passes run from 0, 60, 120 and 180 and pay four
     * spawns, leaving stateStartTime at 240. Because the test is a strict >, the fifth interval,
     * exactly 60 behind, waits. deltaTime is only passed along.
     */
    public void update(float deltaTime) {

        if( state == StateNotBuildId ) return;
        if( state == StateBuildId ){
            // These three never earn money; their spawn duration and amount are 0.
            if( id == SignId || id == TankId || id == CasinoId ) return;
            if( TimeUtil.GetUnixTime() - stateStartTime > getMoneySpawnDuration() && numSpawns < getMaxMoneySpawns() ){
                    stateStartTime += getMoneySpawnDuration();
                    numSpawns += 1;
                    spawnedMoney += getMoneySpawnAmount();
                    update(deltaTime);
                    // Runs after the recursive call, so a catch-up invalidates once per interval
                    // consumed.
                    app.gameStateController.invalidate();
            }
        } else if( state == StateBuildingId ) {
            // The casino skips its build duration. The first update in this state turns it into an
            // upgrade that starts now and takes 86400.
            if( id == CasinoId ){
                state = StateUpgradingId;
                stateStartTime = TimeUtil.GetUnixTime();
            } else if( TimeUtil.GetUnixTime() - stateStartTime > getBuildDuration() ){
                // Advancing from the old start rather than from now lets time that passed after
                // completion count toward the first money interval in the recursive call.
                stateStartTime += getBuildDuration();
                state = StateBuildId;
                level = 0;
                update(deltaTime);
                app.gameStateController.invalidate();
            }
        } else if( state == StateUpgradingId ) {
            if( TimeUtil.GetUnixTime() - stateStartTime > getUpgradeDuration() ){
                stateStartTime += getUpgradeDuration();
                state = StateBuildId;
                // getUpgradeDuration was read before level changes, so the duration used is the
                // one for the level being left.
                level += 1;
                update(deltaTime);
                app.gameStateController.invalidate();
            }
        }
    }

    public String getName() {
        switch (id) {
            case ShopId: return "Shop";
            case CarwashId: return "Carwash";
            case DealerId: return "Dealership";
            case GarageId: return "Garage";
            case Pump0Id: return "Pump 1";
            case Pump1Id: return "Pump 2";
            case Pump2Id: return "Pump 3";
            case Pump3Id: return "Pump 4";
            case SignId: return "Sign";
            case RestaurantId: return "Restaurant";
            case MotelId: return "Motel";
            case CasinoId: return "Casino";
            case MarketingId: return "Marketing";
            case TankId: return "Tank";
            // No id from 0 to 13 reaches this default.
            default:  return "Pump";
        }
    }

    /**
     * Collapses the four pump names into "Pump"; none of getName's other labels contain that word.
     */
    public String getGenericName() {

        String str = getName();
        if( str.contains("Pump") ){
            return "Pump";
        }

        return str;
    }

    public int getBuildPrice() {
        switch (id) {
            case ShopId: return 1000;
            case CarwashId: return 4000;
            case DealerId: return 20000;
            case GarageId: return 3000;
            case Pump0Id: return 1300;
            case Pump1Id: return 1500;
            case Pump2Id: return 9000;
            case Pump3Id: return 315000;
            case SignId: return 2000;
            case RestaurantId: return 168000;
            case MotelId: return 210000;
            case CasinoId: return 90000;
            case MarketingId: return 40000;
            case TankId: return 0;
            default: return 0;
        }
    }

    public int getBuildDuration() {
        switch (id) {
            case ShopId: return 5;
            case CarwashId: return 450;
            case DealerId: return 1080;
            case GarageId: return 240;
            case Pump0Id: return 20;
            case Pump1Id: return 60;
            case Pump2Id: return 720;
            case Pump3Id: return 1680;
            case SignId: return 120;
            case RestaurantId: return 2520;
            case MotelId: return 2880;
            case CasinoId: return 2100;
            case MarketingId: return 1380;
            case TankId: return 0;
            default: return 0;
        }
    }

    /**
     * Scales the build price by 1.5, 2, 2.5 or 3 for levels 0 to 3 and truncates, so a shop at
     * level 0 costs 1500. Level 4 and above returns 0.
     */
    public int getUpgradePrice() {

        if( level == 0 ){
            return (int)( getBuildPrice() * 1.5f );
        } else if( level == 1 ){
            return (int)( getBuildPrice() * 2f );
        } else if( level == 2 ){
            return (int)( getBuildPrice() * 2.5f );
        } else if( level == 3 ){
            return (int)( getBuildPrice() * 3f );
        }

        return 0;
    }

    /**
     * Tank and casino have fixed times at any level. The others multiply a base by 6, 12, 18 or 24
     * for levels 0 to 3, and the shop's base is raised from its build duration of 5 to 20. A
     * carwash at level 1 takes 450 * 12 = 5400; other levels return 0.
     */
    public int getUpgradeDuration() {
        if( id == TankId ) return 3600;
        if( id == CasinoId ) return 86400;
        int baseTime = getBuildDuration();
        if( id == ShopId ) baseTime = 20;
        if( level == 0 ){
            return baseTime * 6;
        } else if( level == 1 ){
            return baseTime * 12;
        } else if( level == 2 ){
            return baseTime * 18;
        } else if( level == 3 ){
            return baseTime * 24;
        }

        return 0;
    }

    /**
     * Passes level + 1, so a level 0 building already gets a multiplier of 0.5.
     */
    public int getMoneySpawnAmount() {
        return getMoneySpawnAmount( level + 1 );
    }

    public int getNextLevelMoneySpawnAmount() {
        return getMoneySpawnAmount( level + 2 );
    }

    /**
     * The parameter shadows the level field. The multiplier is level * 0.5, plus each assigned
     * staff member's getLevelMultiplierPercentage, plus 0.05 when the sign isBuild. It is then
     * multiplied by 1.25 if the current interval ends before the fuel bonus expires, and the id's
     * base amount is scaled by it and truncated. A shop with no staff, passed 1 and with the sign
     * built, gets 125 * 0.55 = 68.
     */
    public int getMoneySpawnAmount( int level ) {

        float mult = level * 0.5f;

        float staffMult = 0;
        Array<Staff> assignedStaff = app.staffController.getAssignedStaff(staff);
        for( Staff st : assignedStaff ){
            staffMult += st.getLevelMultiplierPercentage( st.level );
        }

        mult += staffMult;
        mult += app.buildingController.getBuilding(SignId).isBuild() ? 0.05f : 0;

        if( stateStartTime + getMoneySpawnDuration() < app.currenciesController.fuel.bonusExpireTime ){
            mult *= 1.25f;
        }

        switch (id) {
            case ShopId: return (int) (125 * mult);
            case CarwashId: return (int) (175 * mult);
            case DealerId: return (int) (200 * mult);
            case GarageId: return (int) (150 * mult);
            case Pump0Id: return (int) (100 * mult);
            case Pump1Id: return (int) (100 * mult);
            case Pump2Id: return (int) (100 * mult);
            case Pump3Id: return (int) (250 * mult);
            case SignId: return 0;
            case RestaurantId: return (int) (275 * mult);
            case MotelId: return (int) (300 * mult);
            case CasinoId: return 0;
            case MarketingId: return (int) (225 * mult);
            case TankId: return 0;
            default: return 0;
        }
    }

    /**
     * Length of one money interval. It is 0 for the sign, casino and tank, which update never
     * pays.
     */
    public int getMoneySpawnDuration() {
        switch (id) {
            case ShopId: return 60;
            case CarwashId: return 60;
            case DealerId: return 60;
            case GarageId: return 60;
            case Pump0Id: return 60;
            case Pump1Id: return 60;
            case Pump2Id: return 60;
            case Pump3Id: return 60;
            case SignId: return 0;
            case RestaurantId: return 60;
            case MotelId: return 60;
            case CasinoId: return 0;
            case MarketingId: return 60;
            case TankId: return 0;
            default: return 60;
        }
    }

    public int getBuildRushPrice() {
        switch (id) {
            case ShopId: return 5;
            case CarwashId: return 8;
            case DealerId: return 10;
            case GarageId: return 8;
            case Pump0Id: return 5;
            case Pump1Id: return 7;
            case Pump2Id: return 9;
            case Pump3Id: return 11;
            case SignId: return 0;
            case RestaurantId: return 13;
            case MotelId: return 15;
            case CasinoId: return 0;
            case MarketingId: return 10;
            case TankId: return 0;
            default: return 0;
        }
    }

    /**
     * Rush price grows linearly with level: a carwash at level 2 costs 8 * 3 = 24.
     */
    public int getUpgradeRushPrice() {
        return getBuildRushPrice() * ( level + 1 );
    }


    /**
     * Also true while building or upgrading, so a sign under construction already adds its 0.05
     * bonus.
     */
    public boolean isBuild() {
        return state > StateNotBuildId;
    }

    /**
     * Keys match what the constructor reads, including the staff slots with their -1 entries.
     */
    public JsonElement getSaveData() {
         JsonObject stationJson = new JsonObject();
         stationJson.addProperty( "id", id );
         stationJson.addProperty( "state", state );
         stationJson.addProperty( "level", level );
         stationJson.addProperty( "stateStartTime", stateStartTime );
         stationJson.addProperty( "spawnedMoney", spawnedMoney );
         stationJson.addProperty( "numSpawns", numSpawns );
         stationJson.addProperty( "financeSetting", financeSetting );
         stationJson.addProperty( "financeCompetitionSetting", financeCompetitionSetting );

        JsonArray staffJson = new JsonArray();
        for (int staffId : staff) {
            staffJson.add(staffId);
        }
        stationJson.add("staff", staffJson);

        return stationJson;
    }

    /**
     * Cap on paid intervals; update adds no more money while numSpawns is at or above it.
     */
    public int getMaxMoneySpawns() {
        return 30;
    }
}
