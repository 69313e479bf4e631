/*
 * Moves one pooled vehicle sprite along straight segments at constant speed and draws it each
 * frame. A station visit has five phases: drive in, drive to the pump spot, wait, drive to the
 * exit point, drive off. A highway trip is one crossing of a lane. init or initHighway sets the
 * route, picks a random sprite name and places the car at the first segment. draw then advances a
 * timer, interpolates the position and asks getTargetPosForCurrentState for each new segment.
 * Positions depend on the pump count from app.buildingController, targetStation, the road or lane
 * and per-sprite pixel offsets.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * Instances are reused through a libGDX Pool, so init or initHighway must be called before each
 * trip.
 */
public class Car implements Pool.Poolable
{
	/**
	 * Atlas region name, also the key for the offset tables; names ending in "u" belong to the
	 * non-top set.
	 */
	public String carId;
	public TextureAtlas.AtlasRegion atlasRegion;
	public GasStationApp app;

	/**
	 * Current draw position, written in place by draw each frame; it is a different object from
	 * startPos.
	 */
	public Vector2 pos;
	public Vector2 startPos;
	public Vector2 targetPos;
	/**
	 * Units moved per unit of draw's delta; init and initHighway both overwrite it.
	 */
	public float speed = 50f;

	/**
	 * Cleared when the route ends or on reset, but draw checks only spawned, not alive.
	 */
	public boolean alive = true;
	/**
	 * False on a fresh instance, so draw does nothing until init or initHighway has run.
	 */
	public boolean spawned;
	/**
	 * Selects the sprite set in getRandomCarId: names without "u" when true, "u" names when false.
	 */
	public boolean spawnTop;
	public int spawnRoadId;
	/**
	 * Route phase: 0 to 4 are moving or waiting station phases and 5 is finished; on the highway,
	 * 0 is moving and 1 is finished.
	 */
	public int state = 0;
	public int targetStation;
	/**
	 * Time since the current phase began; each phase change sets it back to 0.
	 */
	public float timeInCurrentState;

	public boolean highway;
	/**
	 * Highway lane 0 to 3; lanes 0 and 1 start at negative x, lanes 2 and 3 at the right edge.
	 */
	public int laneId;

	public Car(GasStationApp app)
	{
		this.app = app;
	}

	/**
	 * Field order matters here: highway and targetStation feed spawnRoadId and spawnTop, which
	 * feed getRandomCarId. The chosen region's packedWidth is needed before any position can be
	 * computed.
	 */
	public void init(int targetStation)
	{
	    this.highway = false;
	    
		this.targetStation = targetStation;
		timeInCurrentState = 0;

		// With one pump the road stays 0. With two pumps the road equals the station index. With
		// three or four pumps, stations 0 and 1 use road 0 and the rest use road 1; e.g. four
		// pumps and station 3 give road 1, so spawnTop is false and a "u" sprite is used.
		spawnRoadId = 0;
		if (app.buildingController.getNumberOfPumps() == 2)
		{
			spawnRoadId = targetStation;
		}
		if (app.buildingController.getNumberOfPumps() == 3 || app.buildingController.getNumberOfPumps() == 4)
		{
			spawnRoadId = targetStation == 0 || targetStation == 1 ? 0 : 1;
		}
		spawnTop = spawnRoadId == 0;
		carId = getRandomCarId();
		atlasRegion = app.carsAtlas.findRegion(carId);
		spawned = true;
		alive = true;
		state = 0;

		// state was set to 0 just above; both position methods switch on it.
		Vector2 start = getStartPosForCurrentState();
		Vector2 target = getTargetPosForCurrentState();

		// pos takes the start vector itself and startPos a copy, so draw moving pos in place
		// leaves the segment start fixed.
		pos = start;
		startPos = start.cpy();
		targetPos = target;
		speed = 50;
	}
	
	/**
	 * Sets highway first because getRandomCarId and both position methods branch on it;
	 * targetStation and spawnRoadId are ignored on this path.
	 */
	public void initHighway(int laneId)
	{
	    this.highway = true;
	    this.laneId = laneId;
	    // Lanes 0 and 1 use the top sprite set, so their x is shifted by getRightOffset; lanes 2
	    // and 3 use getBottomOffset.
	    this.spawnTop = laneId < 2;
	    timeInCurrentState = 0;
	    carId = getRandomCarId();
	    atlasRegion = app.carsAtlas.findRegion(carId);
	    spawned = true;
	    alive = true;
	    state = 0;
	    
	    Vector2 start = getStartPosForCurrentState();
	    Vector2 target = getTargetPosForCurrentState();

	    pos = start;
	    startPos = start.cpy();
	    targetPos = target;
	    // The inner lanes, 1 and 2, run at 60; the outer lanes run at 50.
	    if(laneId == 1 || laneId == 2 )
	        speed = 60f;
	    else
	        speed = 50f;
	}

	/**
	 * Only alive is cleared; init and initHighway rewrite every field their own path reads.
	 */
	@Override
	public void reset()
	{
		alive = false;
	}

	/**
	 * Updates the state machine before drawing, so the sprite is drawn at this frame's position.
	 * Each moving phase takes segment length divided by speed; the waiting phase takes a fixed
	 * time.
	 */
	public void draw(SpriteBatch batch, float delta)
	{
		if (!spawned)
			return;

		// delta is added before part is computed, so even the first frame moves the car a little.
		timeInCurrentState += delta;
		
		if(!highway)
		{
    		if (state == 0)
    		{
    			float dist = speed;
    
    			// For car0 on road 0 (right offset 23, region width w), the segment runs from
    			// (-49-w, 1175) to (466-w, 878). That is about 594.5 long, so at speed 50 it takes
    			// about 11.9.
    			float totalTime = startPos.cpy().sub(targetPos).len() / dist;
    			// part can pass 1 on the last frame, and p is not clamped, so the car may end
    			// slightly past the target.
    			float part = timeInCurrentState / totalTime;
    
    			Vector2 p = new Vector2(startPos.x + (targetPos.x - startPos.x) * part, startPos.y + (targetPos.y - startPos.y) * part);
    			pos.x = p.x;
    			pos.y = p.y;
    			if (part >= 1)
    			{
    				// state must change before getTargetPosForCurrentState is called, since that
    				// method switches on state.
    				state = 1;
    				timeInCurrentState = 0;
    				// The next segment starts from p, the point actually reached, not from the
    				// exact target.
    				startPos = p;
    				targetPos = getTargetPosForCurrentState();
    			}
    		}
    		else if (state == 1)
    		{
    			float dist = speed;
    
    			float totalTime = startPos.cpy().sub(targetPos).len() / dist;
    			float part = timeInCurrentState / totalTime;
    
    			Vector2 p = new Vector2(startPos.x + (targetPos.x - startPos.x) * part, startPos.y + (targetPos.y - startPos.y) * part);
    			pos.x = p.x;
    			pos.y = p.y;
    			if (part >= 1)
    			{
    				// Called while state is still 1, this returns the pump spot itself, so the car
    				// waits exactly there; pos becomes a new object.
    				pos = getTargetPosForCurrentState();
    				timeInCurrentState = 0;
    				state = 2;
    			}
    		}
    		else if (state == 2)
    		{
    			// Fixed wait of 3 with no movement; pos stays where state 1 left it.
    			float totalTime = 3;
    			float part = timeInCurrentState / totalTime;
    			if (part >= 1)
    			{
    
    				timeInCurrentState = 0;
    				// The exit segment starts from the current pos copy, not from
    				// getStartPosForCurrentState for state 3.
    				startPos = pos.cpy();
    				state = 3;
    				targetPos = getTargetPosForCurrentState();
    			}
    		}
    		else if (state == 3)
    		{
    			float dist = speed;
    
    			float totalTime = startPos.cpy().sub(targetPos).len() / dist;
    			float part = timeInCurrentState / totalTime;
    
    			Vector2 p = new Vector2(startPos.x + (targetPos.x - startPos.x) * part, startPos.y + (targetPos.y - startPos.y) * part);
    			pos.x = p.x;
    			pos.y = p.y;
    			if (part >= 1)
    			{
    
    				timeInCurrentState = 0;
    				startPos = pos.cpy();
    				state = 4;
    				// With state 4 this returns the off-screen end point for the car's road.
    				targetPos = getTargetPosForCurrentState();
    			}
    		}
    		else if (state == 4)
    		{
    			float dist = speed;
    
    			float totalTime = startPos.cpy().sub(targetPos).len() / dist;
    			float part = timeInCurrentState / totalTime;
    
    			Vector2 p = new Vector2(startPos.x + (targetPos.x - startPos.x) * part, startPos.y + (targetPos.y - startPos.y) * part);
    			pos.x = p.x;
    			pos.y = p.y;
    			if (part >= 1)
    			{
    				timeInCurrentState = 0;
    				// No branch handles state 5, so the car stays at its last position and is
    				// still drawn while spawned.
    				state = 5;
    				alive = false;
    			}
    		}
		}
		else
		{
		    // A highway trip is one segment, from the lane's entry point to its far end.
		    if (state == 0)
            {
                float dist = speed;
    
                float totalTime = startPos.cpy().sub(targetPos).len() / dist;
                float part = timeInCurrentState / totalTime;
    
                Vector2 p = new Vector2(startPos.x + (targetPos.x - startPos.x) * part, startPos.y + (targetPos.y - startPos.y) * part);
                pos.x = p.x;
                pos.y = p.y;
                if (part >= 1)
                {
                    // e.g. lane 0 with car0 runs from (-49-w, 1712) to (1647-w, 733), about 1938
                    // long, so about 38.8 at speed 50.
                    timeInCurrentState = 0;
                    state = 1;
                    alive = false;
                }
            }
		}

		// Draws from the atlas's first texture page using the region's UVs with v and v2 swapped,
		// which flips the image vertically; the size is the packed size.
		batch.draw(app.carsAtlas.getTextures().first(), pos.x, pos.y, atlasRegion.packedWidth, atlasRegion.packedHeight,
				atlasRegion.getU(), atlasRegion.getV2(), atlasRegion.getU2(), atlasRegion.getV());
	}

	/**
	 * X adjustment for top-set sprites, added where a position subtracts packedWidth; e.g. car0
	 * gives 23, so the road 0 start x is -72 - w + 23. Names not listed, including every "u" name,
	 * give 0.
	 */
	private int getRightOffset()
	{
		if (carId.equals("car0")
				|| carId.equals("car1")
				|| carId.equals("car2")
				|| carId.equals("car3")
				|| carId.equals("car4")
				|| carId.equals("car5")
				|| carId.equals("car6")
				|| carId.equals("car7")
				|| carId.equals("car8")
				|| carId.equals("car9")
				|| carId.equals("car10")
				|| carId.equals("car11")
				|| carId.equals("car12")
				|| carId.equals("car13")
				|| carId.equals("car14")
				|| carId.equals("car15")
				|| carId.equals("car16")
				|| carId.equals("car17")
				|| carId.equals("car18")
				|| carId.equals("car20")
				)
		{
			return 23;
		}
		if (carId.equals("car19") || carId.equals("van0") || carId.equals("van3"))
		{
			return 33;
		}
		if (carId.equals("van1") || carId.equals("van2"))
		{
			return 41;
		}
		if (carId.equals("truck0") || carId.equals("truck1") || carId.equals("truck2") || carId.equals("truck3") || carId.equals("truck4")
				|| carId.equals("truck5") || carId.equals("truck6") || carId.equals("truck7") || carId.equals("truck8") || carId.equals("truck9") ||
				carId.equals("truck10") || carId.equals("truck11"))
		{
			return 48;
		}
		if (carId.equals("truck12") || carId.equals("truck13") || carId.equals("truck14"))
		{
			return 49;
		}
		if (carId.equals("truck15"))
		{
			return 27;
		}
		return 0;
	}

	/**
	 * Y adjustment for "u" sprites, subtracted from the y of right-edge and bottom anchors; e.g.
	 * truck1u gives 51, so the road 1 start y is 208 - 51 = 157. Top-set names give 0.
	 */
	private int getBottomOffset()
	{
		if (carId.equals("car0u")
				|| carId.equals("car1u")
				|| carId.equals("car2u")
				|| carId.equals("car3u")
				|| carId.equals("car4u")
				|| carId.equals("car5u")
				|| carId.equals("car7u")
				|| carId.equals("car12u")
				|| carId.equals("car13u")
				|| carId.equals("car15u")
				|| carId.equals("car16u")
				|| carId.equals("car17u")

				)
		{
			return 15;
		}
		if (carId.equals("car6u")
				|| carId.equals("car8u")
				|| carId.equals("car9u")
				|| carId.equals("car10u")
				|| carId.equals("car11u")
				)
		{
			return 13;
		}
		if (carId.equals("car14u"))
		{
			return 16;
		}
		if (carId.equals("truck0u"))
		{
			return 22;
		}
		if (carId.equals("truck1u") || carId.equals("truck2u") || carId.equals("truck3u") || carId.equals("truck4u") || carId.equals("truck5u") ||
				carId.equals("truck6u") || carId.equals("truck7u") || carId.equals("truck8u") || carId.equals("truck9u") || carId.equals("truck10u"))
		{
			return 51;
		}
		if (carId.equals("truck11u"))
		{
			return 29;
		}
		if (carId.equals("van0u"))
		{
			return 21;
		}
		if (carId.equals("van1u") || carId.equals("van2u"))
		{
			return 23;
		}
		return 0;
	}

	/**
	 * Picks a name from one of two tables: ids 0 to 40 for the top set, 0 to 32 for the "u" set.
	 * The table depends on spawnTop, so init must set spawnTop first.
	 */
	private String getRandomCarId()
	{
		if (spawnTop)
		{
			// Stays 0 when the pump count is not 1 to 4, which yields "car0".
			int id = 0;
			if (!highway)
			{
    			if (app.buildingController.getNumberOfPumps() == 1 || app.buildingController.getNumberOfPumps() == 2)
    			{
    				id = app.GetRandomInt(0, 40);
    			}
    			else if (app.buildingController.getNumberOfPumps() == 3)
    			{
    				// For these stations the draw asks for at most 20, and ids 0 to 20 map only to
    				// car names, excluding trucks and vans.
    				if (targetStation == 0 || targetStation == 2)
    				{
    					id = app.GetRandomInt(0, 20);
    				}
    				else
    				{
    					id = app.GetRandomInt(0, 40);
    				}
    			}
    			else if (app.buildingController.getNumberOfPumps() == 4)
    			{
    				if (targetStation == 0 || targetStation == 3)
    				{
    					id = app.GetRandomInt(0, 20);
    				}
    				else
    				{
    					id = app.GetRandomInt(0, 40);
    				}
    			}
			}
			else
			{
			    id = app.GetRandomInt(0, 40);
			}

			switch (id)
			{
				case 0:
					return "car0";
				case 1:
					return "car1";
				case 2:
					return "car2";
				case 3:
					return "car3";
				case 4:
					return "car4";
				case 5:
					return "car5";
				case 6:
					return "car6";
				case 7:
					return "car7";
				case 8:
					return "car8";
				case 9:
					return "car9";
				case 10:
					return "car10";
				case 11:
					return "car11";
				case 12:
					return "car12";
				case 13:
					return "car13";
				case 14:
					return "car14";
				case 15:
					return "car15";
				case 16:
					return "car16";
				case 17:
					return "car17";
				case 18:
					return "car18";
				case 19:
					return "car19";
				case 20:
					return "car20";
				case 21:
					return "truck0";
				case 22:
					return "truck1";
				case 23:
					return "truck2";
				case 24:
					return "truck3";
				case 25:
					return "truck4";
				case 26:
					return "truck5";
				case 27:
					return "truck6";
				case 28:
					return "truck7";
				case 29:
					return "truck8";
				case 30:
					return "truck9";
				case 31:
					return "truck10";
				case 32:
					return "truck11";
				case 33:
					return "truck12";
				case 34:
					return "truck13";
				case 35:
					return "truck14";
				case 36:
					return "truck15";
				case 37:
					return "van0";
				case 38:
					return "van1";
				case 39:
					return "van2";
				case 40:
					return "van3";
			}
		}
		else
		{
			int id = 0;
			if (!highway)
			{
    			if (app.buildingController.getNumberOfPumps() == 1 || app.buildingController.getNumberOfPumps() == 2)
    			{
    				id = app.GetRandomInt(0, 32);
    			}
    			else if (app.buildingController.getNumberOfPumps() == 3)
    			{
    				// Here the cap of 17 keeps the choice to the car "u" names, ids 0 to 17.
    				if (targetStation == 0 || targetStation == 2)
    				{
    					id = app.GetRandomInt(0, 17);
    				}
    				else
    				{
    					id = app.GetRandomInt(0, 32);
    				}
    			}
    			else if (app.buildingController.getNumberOfPumps() == 4)
    			{
    				if (targetStation == 0 || targetStation == 3)
    				{
    					id = app.GetRandomInt(0, 17);
    				}
    				else
    				{
    					id = app.GetRandomInt(0, 32);
    				}
    			}
			}
			else
			{
			    id = app.GetRandomInt(0, 32);
			}
			switch (id)
			{
				case 0:
					return "car0u";
				case 1:
					return "car1u";
				case 2:
					return "car2u";
				case 3:
					return "car3u";
				case 4:
					return "car4u";
				case 5:
					return "car5u";
				case 6:
					return "car6u";
				case 7:
					return "car7u";
				case 8:
					return "car8u";
				case 9:
					return "car9u";
				case 10:
					return "car10u";
				case 11:
					return "car11u";
				case 12:
					return "car12u";
				case 13:
					return "car13u";
				case 14:
					return "car14u";
				case 15:
					return "car15u";
				case 16:
					return "car16u";
				case 17:
					return "car17u";
				case 18:
					return "truck0u";
				case 19:
					return "truck1u";
				case 20:
					return "truck2u";
				case 21:
					return "truck3u";
				case 22:
					return "truck4u";
				case 23:
					return "truck5u";
				case 24:
					return "truck6u";
				case 25:
					return "truck7u";
				case 26:
					return "truck8u";
				case 27:
					return "truck9u";
				case 28:
					return "truck10u";
				case 29:
					return "truck11u";
				case 30:
					return "van0u";
				case 31:
					return "van1u";
				case 32:
					return "van2u";
			}
		}
		// Reached only when the id matches no case in either switch; it returns a bottom-set name
		// even when spawnTop is set.
		return "car0u";
	}

	/**
	 * Returns a new vector for the start of the current phase. Top-set anchors subtract
	 * packedWidth and add getRightOffset to x; "u" anchors subtract getBottomOffset from y. The
	 * calls in this file happen with state 0.
	 */
	public Vector2 getStartPosForCurrentState()
	{
	    if(!highway)
	    {
    		switch (state)
    		{
    			case 0:
    				if (spawnRoadId == 0)
    				{
    					return new Vector2(-72 - atlasRegion.packedWidth + getRightOffset(), 1175);
    				}
    				else
    				{
    					return new Vector2(1649, 208 - getBottomOffset());
    				}
    			case 1:
    				if (spawnRoadId == 0)
    				{
    					return new Vector2(443 - atlasRegion.packedWidth + getRightOffset(), 878);
    				}
    				else
    				{
    					return new Vector2(966, 602 - getBottomOffset());
    				}
    			// The pump spot is chosen first by pump count and then by targetStation; four
    			// pumps give four spots, e.g. station 3 is (800, 773 - bottom offset).
    			case 2:
    				if (app.buildingController.getNumberOfPumps() == 1)
    				{
    					return new Vector2(715 - atlasRegion.packedWidth + getRightOffset(), 715);
    				}
    				else if (app.buildingController.getNumberOfPumps() == 2)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(698 - atlasRegion.packedWidth + getRightOffset(), 706);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(740, 744 - getBottomOffset());
    					}
    				}
    				else if (app.buildingController.getNumberOfPumps() == 3)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(665 - atlasRegion.packedWidth + getRightOffset(), 693);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(723 - atlasRegion.packedWidth + getRightOffset(), 720);
    					}
    					else if (targetStation == 2)
    					{
    						return new Vector2(759, 762 - getBottomOffset());
    					}
    				}
    				else if (app.buildingController.getNumberOfPumps() == 4)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(655 - atlasRegion.packedWidth + getRightOffset(), 675);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(707 - atlasRegion.packedWidth + getRightOffset(), 703);
    					}
    					else if (targetStation == 2)
    					{
    						return new Vector2(748, 742 - getBottomOffset());
    					}
    					else if (targetStation == 3)
    					{
    						return new Vector2(800, 773 - getBottomOffset());
    					}
    				}
    				// no matching pump position: fall through to the next cases
    			case 3:
    				if (app.buildingController.getNumberOfPumps() == 1)
    				{
    					return new Vector2(715 - atlasRegion.packedWidth + getRightOffset(), 715);
    				}
    				else if (app.buildingController.getNumberOfPumps() == 2)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(698 - atlasRegion.packedWidth + getRightOffset(), 706);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(740, 744 - getBottomOffset());
    					}
    				}
    				else if (app.buildingController.getNumberOfPumps() == 3)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(665 - atlasRegion.packedWidth + getRightOffset(), 693);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(723 - atlasRegion.packedWidth + getRightOffset(), 720);
    					}
    					else if (targetStation == 2)
    					{
    						return new Vector2(759, 762 - getBottomOffset());
    					}
    				}
    				else if (app.buildingController.getNumberOfPumps() == 4)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(655 - atlasRegion.packedWidth + getRightOffset(), 675);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(707 - atlasRegion.packedWidth + getRightOffset(), 703);
    					}
    					else if (targetStation == 2)
    					{
    						return new Vector2(748, 742 - getBottomOffset());
    					}
    					else if (targetStation == 3)
    					{
    						return new Vector2(800, 773 - getBottomOffset());
    					}
    				}
    				// no matching pump position: fall through to the exit road
    			case 4:
    				if (spawnRoadId == 0)
    				{
    					return new Vector2(941 - atlasRegion.packedWidth + getRightOffset(), 590);
    				}
    				else
    				{
    					return new Vector2(468, 890 - getBottomOffset());
    				}
    		}
    
    		// Returned for states with no case; this is libGDX's shared Zero constant, not a new
    		// vector.
    		return Vector2.Zero;
	    }
	    else
	    {
	        // Lane entry points: lanes 0 and 1 sit off the left edge, lanes 2 and 3 off the right
	        // edge.
	        if(laneId == 0)
	        {
	            return new Vector2(-72 - atlasRegion.packedWidth + getRightOffset(), 1712);
	        }
	        else if(laneId == 1)
	        {
	            return new Vector2(-47 - atlasRegion.packedWidth + getRightOffset(), 1723);
	        }
	        else if(laneId == 2)
	        {
	            return new Vector2(1624, 806 - getBottomOffset());
	        }
	        else
	        {
	            return new Vector2(1649, 815 - getBottomOffset());
	        }
	    }
	}

	/**
	 * Returns a new vector for the end of the current phase. The target of each phase equals the
	 * start of the next in getStartPosForCurrentState, so a coordinate edited in one method must
	 * be edited in the other.
	 */
	public Vector2 getTargetPosForCurrentState()
	{
		
	    if(!highway)
	    {
    		switch (state)
    		{
    			case 0:
    				if (spawnRoadId == 0)
    				{
    					return new Vector2(443 - atlasRegion.packedWidth + getRightOffset(), 878);
    				}
    				else
    				{
    					return new Vector2(966, 602 - getBottomOffset());
    				}
    			// The phase 1 target is the pump spot, from the same table that
    			// getStartPosForCurrentState uses for phases 2 and 3.
    			case 1:
    				if (app.buildingController.getNumberOfPumps() == 1)
    				{
    					return new Vector2(715 - atlasRegion.packedWidth + getRightOffset(), 715);
    				}
    				else if (app.buildingController.getNumberOfPumps() == 2)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(698 - atlasRegion.packedWidth + getRightOffset(), 706);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(740, 744 - getBottomOffset());
    					}
    				}
    				else if (app.buildingController.getNumberOfPumps() == 3)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(665 - atlasRegion.packedWidth + getRightOffset(), 693);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(723 - atlasRegion.packedWidth + getRightOffset(), 720);
    					}
    					else if (targetStation == 2)
    					{
    						return new Vector2(759, 762 - getBottomOffset());
    					}
    				}
    				else if (app.buildingController.getNumberOfPumps() == 4)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(655 - atlasRegion.packedWidth + getRightOffset(), 675);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(707 - atlasRegion.packedWidth + getRightOffset(), 703);
    					}
    					else if (targetStation == 2)
    					{
    						return new Vector2(748, 742 - getBottomOffset());
    					}
    					else if (targetStation == 3)
    					{
    						return new Vector2(800, 773 - getBottomOffset());
    					}
    				}
    				// no matching pump position: fall through to the next cases
    			case 2:
    				if (app.buildingController.getNumberOfPumps() == 1)
    				{
    					return new Vector2(715 - atlasRegion.packedWidth + getRightOffset(), 715);
    				}
    				else if (app.buildingController.getNumberOfPumps() == 2)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(698 - atlasRegion.packedWidth + getRightOffset(), 706);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(740, 744 - getBottomOffset());
    					}
    				}
    				else if (app.buildingController.getNumberOfPumps() == 3)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(665 - atlasRegion.packedWidth + getRightOffset(), 693);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(723 - atlasRegion.packedWidth + getRightOffset(), 720);
    					}
    					else if (targetStation == 2)
    					{
    						return new Vector2(759, 762 - getBottomOffset());
    					}
    				}
    				else if (app.buildingController.getNumberOfPumps() == 4)
    				{
    					if (targetStation == 0)
    					{
    						return new Vector2(655 - atlasRegion.packedWidth + getRightOffset(), 675);
    					}
    					else if (targetStation == 1)
    					{
    						return new Vector2(707 - atlasRegion.packedWidth + getRightOffset(), 703);
    					}
    					else if (targetStation == 2)
    					{
    						return new Vector2(748, 742 - getBottomOffset());
    					}
    					else if (targetStation == 3)
    					{
    						return new Vector2(800, 773 - getBottomOffset());
    					}
    				}
    				// no matching pump position: fall through to the exit road
    			case 3:
    				// Exit point for the road, reached after the wait; road 0 and road 1 use
    				// mirrored anchors.
    				if (spawnRoadId == 0)
    				{
    					return new Vector2(941 - atlasRegion.packedWidth + getRightOffset(), 590);
    				}
    				else
    				{
    					return new Vector2(468, 890 - getBottomOffset());
    				}
    			case 4:
    				// Off-screen end points: road 0 leaves past the right edge and road 1 past the
    				// left edge at x -97.
    				if (spawnRoadId == 0)
    				{
    					return new Vector2(1624 - atlasRegion.packedWidth + getRightOffset(), 196);
    				}
    				else
    				{
    					return new Vector2(-97, 1216 - getBottomOffset());
    				}
    		}
    
    		return Vector2.Zero;
	    }
	    else
	    {
	        // Lane end points on the opposite side from the entry points; x uses the same offset
	        // rule as the start.
	        if(laneId == 0)
	        {
	            return new Vector2(1624 - atlasRegion.packedWidth + getRightOffset(), 733);
	        }
	        else if(laneId == 1)
	        {
	            return new Vector2(1649 - atlasRegion.packedWidth + getRightOffset(), 744);
	        }
	        else if(laneId == 2)
	        {
	            return new Vector2(-72, 1785 - getBottomOffset());
	        }
	        else
	        {
	            return new Vector2(-47, 1794 - getBottomOffset());
	        }
	    }
	}
	
}
