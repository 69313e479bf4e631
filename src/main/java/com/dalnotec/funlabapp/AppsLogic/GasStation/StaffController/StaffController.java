/*
 * Owns the fixed roster of gas station staff and answers queries about it: who unlocks next, how
 * many are unlocked, what the next one costs, and which members are unlocked overall, per building
 * or by id list. Unlock progress follows each member's unlockOrder rather than list position, so
 * most queries walk the order values from 0 upward and scan the roster for each one. assignStaff
 * writes member ids into the int slot arrays of the building controller's buildings, with -1
 * marking an empty slot, and then invalidates the game state.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController;

import com.badlogic.gdx.utils.Array;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StaffController {
    private GasStationApp app;

    /**
     * Forty-two members have ids 0 to 41 in list order, and their unlockOrder values form a
     * permutation of 0 to 41. Only Richard starts unlocked, and each Staff constructor may replace
     * the level and unlock flag from saved data.
     */
    public StaffController(GasStationApp app)
    {
        this.app = app;
        staff = new Array<Staff>();

        staff.add(new Staff(app, 0, "John", Building.DealerId, false, 35) );
        staff.add(new Staff(app, 1, "Angela", Building.MotelId, false, 11));
        staff.add(new Staff(app, 2, "Charles", Building.MarketingId, false, 38));
        staff.add(new Staff(app, 3, "Laura", Building.MarketingId, false, 26));
        staff.add(new Staff(app, 4, "Thomas", Building.DealerId, false, 20));
        staff.add(new Staff(app, 5, "Paul", Building.DealerId, false, 37));
        staff.add(new Staff(app, 6, "Mark", Building.DealerId, false, 39));
        staff.add(new Staff(app, 7, "Cynthia", Building.DealerId, false, 6));
        staff.add(new Staff(app, 8, "Amy", Building.RestaurantId, false, 40));
        staff.add(new Staff(app, 9, "Rebecca", Building.RestaurantId, false, 22));
        staff.add(new Staff(app, 10, "Jason", Building.Pump0Id, false, 1));
        staff.add(new Staff(app, 11, "Kevin", Building.CarwashId, false, 13));
        staff.add(new Staff(app, 12, "Brian", Building.CarwashId, false, 27));
        staff.add(new Staff(app, 13, "Amanda", Building.ShopId, false, 21));
        staff.add(new Staff(app, 14, "Marie", Building.CarwashId, false, 2));
        staff.add(new Staff(app, 15, "Eric", Building.MarketingId, false, 36));
        staff.add(new Staff(app, 16, "Janet", Building.ShopId, false, 3));
        staff.add(new Staff(app, 17, "Ann", Building.GarageId, false, 4));
        staff.add(new Staff(app, 18, "Doris", Building.GarageId, false, 41));
        staff.add(new Staff(app, 19, "William", Building.ShopId, false, 10));
        staff.add(new Staff(app, 20, "Michael", Building.GarageId, false, 7));
        staff.add(new Staff(app, 21, "David", Building.Pump0Id, false, 5));
        staff.add(new Staff(app, 22, "Heather", Building.Pump0Id, false, 14));
        staff.add(new Staff(app, 23, "Sandra", Building.MotelId, false, 31));
        staff.add(new Staff(app, 24, "Susan", Building.Pump0Id, false, 23));
        staff.add(new Staff(app, 25, "Dennis", Building.MarketingId, false, 9));
        staff.add(new Staff(app, 26, "Frank", Building.MotelId, false, 19));
        staff.add(new Staff(app, 27, "Linda", Building.MotelId, false, 15));
        staff.add(new Staff(app, 28, "Richard", Building.ShopId, true, 0));
        staff.add(new Staff(app, 29, "Patricia", Building.GarageId, false, 24));
        staff.add(new Staff(app, 30, "Barbara", Building.RestaurantId, false, 8));
        staff.add(new Staff(app, 31, "Scott", Building.Pump0Id, false, 33));
        staff.add(new Staff(app, 32, "Betty", Building.CarwashId, false, 32));
        staff.add(new Staff(app, 33, "Raymond", Building.Pump0Id, false, 29));
        staff.add(new Staff(app, 34, "Lisa", Building.RestaurantId, false, 25));
        staff.add(new Staff(app, 35, "James", Building.Pump0Id, false, 16));
        staff.add(new Staff(app, 36, "Sarah", Building.ShopId, false, 12));
        staff.add(new Staff(app, 37, "Stephan", Building.CarwashId, false, 30));
        staff.add(new Staff(app, 38, "Andrew", Building.RestaurantId, false, 17));
        staff.add(new Staff(app, 39, "Peter", Building.RestaurantId, false, 34));
        staff.add(new Staff(app, 40, "Ryan", Building.MotelId, false, 18));
        staff.add(new Staff(app, 41, "Robert", Building.MarketingId, false, 28));
    }

    private Array<Staff> staff;

    /**
     * Saves one entry per member, in roster order, under the staff key that each Staff constructor
     * reads back.
     */
    public JsonElement getSaveData()
    {
        JsonObject obj = new JsonObject();

        JsonArray arr = new JsonArray();
        for(Staff s : staff)
            arr.add( s.getSaveData() );

        obj.add("staff", arr);

        return obj;
    }

    /**
     * Returns the locked member with the lowest unlockOrder, or null once all are unlocked. Each
     * order value triggers a full roster scan, so the cost grows with the square of the roster
     * size.
     */
    public Staff getNextUnlockStaffMember()
    {
        for(int i=0; i<staff.size; i++)
        {
            for(Staff s : staff)
            {
                if(s.unlockOrder == i)
                    if(!s.unlocked)
                        return s;
            }
        }

        return null;
    }

    /**
     * Counts unlocked members as the unlockOrder of the first locked member. With orders 0 to 2
     * unlocked and 3 locked it returns 3, even if order 10 is also unlocked. It returns the roster
     * size when nothing is locked.
     */
    public int getNumUnlockedStaff()
    {
        for(int i=0; i<staff.size; i++)
        {
            for(Staff s : staff)
            {
                if(s.unlockOrder == i)
                    if(!s.unlocked)
                        return i;
            }
        }

        return staff.size;
    }

    public int getNextStaffPrice()
    {
        // Each member costs 25% more than the one before: with 3 unlocked, 1.25^3 * 1000 = 1953.
        return  (int)(Math.pow(1.25f, getNumUnlockedStaff()) * 1000);
    }

    /**
     * Results come out sorted by unlockOrder, not by id.
     */
    public Array<Staff> getUnlockedStaff()
    {
        Array<Staff> tmp = new Array<Staff>();

        for(int i=0; i<staff.size; i++)
        {
            for(Staff s : staff)
            {
                if(s.unlockOrder == i)
                    if(s.unlocked)
                        tmp.add(s);
            }
        }

        return tmp;
    }

    /**
     * Uses the same ordering as getUnlockedStaff, limited to members whose buildingId matches.
     */
    public Array<Staff> getUnlockedStaffForBuilding(int buildingId)
    {
        Array<Staff> tmp = new Array<Staff>();

        for(int i=0; i<staff.size; i++)
        {
            for(Staff s : staff)
            {
                if(s.unlockOrder == i)
                    if(s.unlocked)
                        if(s.buildingId == buildingId)
                            tmp.add(s);
            }
        }

        return tmp;
    }

    /**
     * The result follows roster order rather than the order of the given ids. An id listed twice
     * adds that member twice, and an id absent from the roster is skipped.
     */
    public Array<Staff> getAssignedStaff(Array<Integer> assignedStaffIds)
    {
        Array<Staff> tmp = new Array<Staff>();

        if(assignedStaffIds == null)
            return tmp;

        for(Staff s : staff)
            for(Integer id : assignedStaffIds)
                if(s.id == id)
                    tmp.add(s);

        return tmp;
    }

    /**
     * Clearing the member from every slot of every building first keeps each member in at most one
     * slot overall.
     */
    public void assignStaff(int buildingId, Staff staff, int slotId)
    {
        // Go through all buildings and remove staff
        for(int i=0; i<app.buildingController.buildings.size; i++)
        {
            Building b = app.buildingController.buildings.get(i);
            for(int j=0; j<b.staff.size; j++)
            {
                if(b.staff.get(j) == staff.id)
                    b.staff.set(j, -1);
            }
        }

        // Add staff to selected building and slot
        Building b = app.buildingController.getBuilding(buildingId);

        // If the chosen slot is empty, the member goes into the first -1 slot, which may come
        // before slotId; otherwise the member replaces slotId's occupant. For example, member 7
        // placed into slots [-1, 5, -1] at slot 2 gives [7, 5, -1], while at slot 1 it gives [-1,
        // 7, -1]. Choosing member 5's own slot 1 clears that slot first, so 5 moves to slot 0.
        if(b.staff.get(slotId) <= -1)
        {
            // New slot
            for(int i = 0; i < b.staff.size; i++)
            {
                if(b.staff.get(i) == -1)
                {
                    b.staff.set(i, staff.id);
                    break;
                }
            }
        }
        else
        {
            b.staff.set(slotId, staff.id);
        }

        app.gameStateController.invalidate();
    }
}
