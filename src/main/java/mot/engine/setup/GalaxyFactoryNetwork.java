/*
 * Lays out solar systems as four chained clusters, one seeded near each corner, and then hands
 * them out one at a time. The layout is built lazily on the first getNextSolarSystemLocation call.
 * Points recorded through addUsedSolarSystemLocation before that sit at the front of the shared
 * list and are counted by usedLocationIndex, so the generated points come after them and keep
 * their distance from them. Each chain grows by random steps that must pass the base class's
 * spacing and bounds check. Black holes, wormholes and missions get plain random locations.
 */
package mot.engine.setup;

import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;

public class GalaxyFactoryNetwork extends GalaxyFactory {
   /**
    * Index of the next location to hand out; it also counts points added before setup so that they
    * are skipped.
    */
   private int usedLocationIndex = 0;
   /**
    * Set before building starts so the layout is generated only once.
    */
   private boolean setup = false;
   
   public GalaxyFactoryNetwork (Size galaxySize, int qtySolarSystems) throws ApplicationError {
      super(galaxySize, qtySolarSystems);
   }

   private void buildSolarSystemLocationNetworks () throws ApplicationError {
      int qty = 3 * (qtySolarSystems / 4);
      if (Logger.isDebug()) {
         Logger.logDebug("GalaxyFactoryNetwork.buildSolarSystemLocationNetworks() Bounds are "+solarSystemBounds);
      }
      // The first 4 quadrants
      createNetwork(35+Utils.random(100), 35+Utils.random(100), qtySolarSystems / 4);
      createNetwork(solarSystemBounds.getRight()-Utils.random(100), 35+Utils.random(100), qtySolarSystems / 4);
      createNetwork(35+Utils.random(100), solarSystemBounds.getBottom()-Utils.random(100), qtySolarSystems / 4);
      createNetwork(solarSystemBounds.getRight()-Utils.random(100), solarSystemBounds.getBottom()-Utils.random(100), qtySolarSystems - qty);
      if (Logger.isDebug()) {
         Logger.logDebug("Generated Solar System Locations "+Comp.toString(locations, ", "));
      }
   }
   
   /**
    * A chain adds its start point and then one location for each level from 1 up to length, so it
    * adds at least one even when length is 0.
    */
   private void createNetwork (int x, int y, int length) throws ApplicationError {
      // Main route
      Location loc = new Location(x, y);
      // The seed is added without a spacing check.
      addLocation(loc);
      createNextNetworkLocation(loc, 1, length);
   }
   
   private void createNextNetworkLocation (Location loc, int thisLength, int length) throws ApplicationError {
      int count = 0;
      // Up to 10 steps in a random direction of 75 plus Utils.random(75). The first step that
      // passes isInvalidSolarSystemLocation is added, and the chain continues from it.
      while (count < 10) {
         int direction = Utils.random(360);
         int distance = Utils.random(75) + 75;
         Location newLoc = new Location(loc);
         newLoc.shiftInDirectionWithDouble(direction, distance);
         if (!isInvalidSolarSystemLocation(newLoc)) {
            addLocation(newLoc);
            if (thisLength < length) {
               createNextNetworkLocation(newLoc, thisLength + 1, length);
            }
            return;            
         }
         count++;
      }
      // Could not find a location after 10 (!) tries
      // try move to centre of galaxy
      int direction = loc.getDirectionFor(galaxySize.getX() / 2, galaxySize.getY() / 2);
      Location newLoc = createNextNetworkLocationInDirection(direction, loc, thisLength+1, length);
      if (newLoc == null) {
         newLoc = createNextNetworkLocationInDirection(0, loc, thisLength+1, length);
      }
      if (newLoc == null) {
         newLoc = createNextNetworkLocationInDirection(180, loc, thisLength+1, length);
      }
      if (newLoc == null) {
         newLoc = createNextNetworkLocationInDirection(90, loc, thisLength+1, length);
      }
      if (newLoc == null) {
         newLoc = createNextNetworkLocationInDirection(270, loc, thisLength+1, length);
      }
      // On success the point is recorded and the chain continues from loc, the point the step
      // started from.
      if (newLoc != null) {
         addLocation(newLoc);
         if (thisLength < length) {
            createNextNetworkLocation(loc, thisLength+1, length);
         }
      } else {
         // Have give up on choosing a direction - so choose a random location
         newLoc = getRandomLocation();
         Logger.logWarning("Galaxy Factory Network Failed - length "+thisLength+" using random location "+newLoc);
         if (thisLength < length) {
            createNextNetworkLocation(newLoc, thisLength+1, length);
         }
      }
   }
   
   /**
    * Appends without checking spacing; callers validate every point first, except the chain seeds.
    */
   private void addLocation (Location loc) {
      if (Logger.isDebug()) {
         Logger.logDebug("SS Location "+loc);
      }
      locations.add(loc);
      
   }
   
   private Location createNextNetworkLocationInDirection (int direction, Location loc, int thisLength, int length) {
      // Step of Utils.random(26); null means the point breaks the spacing or bounds rule.
      int distance = Utils.random(26) ;
      Location newLoc = new Location(loc);
      newLoc.shiftInDirectionWithDouble(direction, distance);
      if (!isInvalidSolarSystemLocation(newLoc)) {
         return newLoc;
      } else {
         return null;
      }
      
   }

   @Override
   public Location getNextSolarSystemLocation () throws ApplicationError {
      if (!setup) {
         setup = true;
         buildSolarSystemLocationNetworks();
      }
      // Hands out the generated points in list order. Once they run out, a spaced random location
      // is returned, and it is appended as well.
      if (usedLocationIndex < locations.size()) {
         Location usedLocation = locations.get(usedLocationIndex);
         usedLocationIndex++;
         return usedLocation;
      } else {
         // Somehow we haven't used the locations correctly - so just bung one in
         Location randomLocation = getRandomLocation();
         usedLocationIndex = locations.size();
         return randomLocation;
      }
   }

   @Override
   public void addUsedSolarSystemLocation (Location location) {
      // Before setup the index moves past this entry so it is never handed out again. After setup
      // the point is still recorded, only with a warning.
      if (!setup) {
         usedLocationIndex++;
      } else {
         Logger.logWarning("Adding used location "+location+" after setup");
      }
      super.addUsedSolarSystemLocation(location);
   }
   
   @Override
   public Location getNextBlackHoleLocation () throws ApplicationError {
      return getRandomLocation();
   }

   @Override
   public Location getNextMissionLocation () throws ApplicationError {
      return getRandomLocation();
   }

   @Override
   public Location getNextWormHoleLocation () throws ApplicationError {
      return getRandomLocation();
   }
}
