/*
 * Places stellar objects on a galaxy map while keeping them spread apart. Every accepted point
 * goes into the shared locations list, and each later placement is checked against that list, so a
 * point must be recorded before it can hold others back. Subclasses decide where solar systems,
 * black holes, wormholes and missions go. The base class supplies a random picker that retries up
 * to 50 times and nudges candidates away from neighbours, plus the 75-unit spacing and margin
 * checks. getInstance picks the subclass from an id, normally read from Settings.
 */
package mot.engine.setup;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;

public abstract class GalaxyFactory {
   /**
    * Every location recorded so far, in insertion order; all spacing checks and nearest-neighbour
    * searches scan this list.
    */
   protected ArrayList<Location> locations; 
   protected Size galaxySize;
   protected int qtySolarSystems;
   /**
    * Area a solar system may occupy, built from 35, 35, width-70 and height-70; for an 800 by 600
    * galaxy the arguments are 35, 35, 730 and 530.
    */
   protected Rectangle solarSystemBounds;
   
   public GalaxyFactory (Size galaxySize, int qtySolarSystems)
         throws ApplicationError {
      this.galaxySize = galaxySize;
      this.qtySolarSystems = qtySolarSystems;
      locations = new ArrayList<Location>();
      solarSystemBounds = new Rectangle(
            35, 
            35, 
            galaxySize.getX() - 70, 
            galaxySize.getY() - 70);
   }
   
   public abstract Location getNextSolarSystemLocation() throws ApplicationError;
   public abstract Location getNextBlackHoleLocation() throws ApplicationError;
   public abstract Location getNextWormHoleLocation() throws ApplicationError;
   public abstract Location getNextMissionLocation() throws ApplicationError;
   
   public void addUsedSolarSystemLocation (Location location) {
      // Records a point placed elsewhere so that later picks keep their distance from it; no
      // spacing or bounds check is made here.
      locations.add(new Location(location));
   }
   
   public Location getRandomLocation() throws ApplicationError {
      // Uses a 35-unit margin on every side, the same inset as solarSystemBounds.
      return getRandomLocation(35, galaxySize.getX() - 35, 35, galaxySize.getY() - 35);
   }
   
   /**
    * The result is always appended to locations before it is returned. A first pick at least 75
    * from every recorded point is kept as it is; otherwise further random picks are nudged by
    * findNewLocForSS, and the in-bounds candidate farthest from its nearest neighbour wins.
    */
   public Location getRandomLocation (int minX, int maxX, int minY, int maxY) throws ApplicationError {
      // Pick random location
      int x = Utils.random(maxX - minX) + minX;
      int y = Utils.random(maxY - minY) + minY;
      Location loc = new Location(x, y);
      // Check for minimum distance
      int count = 0;
      int maxDist = 0;
      // The loop tests loc, which changes only when a better candidate is kept, so it stops once a
      // kept candidate clears the 75 spacing or after 50 tries.
      while (tooCloseToExistingSolarSystem(loc.getX(), loc.getY()) && count < 50) {
         x = Utils.random(maxX - minX) + minX;
         y = Utils.random(maxY - minY) + minY;
         Location newLoc = findNewLocForSS(x, y);
         
         Location closestLoc = getClosestExistingLocation(newLoc);
         int thisDist = closestLoc.getDistanceTo(newLoc);
         Logger.logDebug("Trying "+newLoc+" dist ="+thisDist);
         // A candidate replaces loc only inside solarSystemBounds and only if its nearest
         // neighbour is farther than the best so far; maxDist == 0 admits the first one. Example:
         // nearest distances of 40, 60 and 55 keep the 60 candidate.
         if ((maxDist == 0 || thisDist > maxDist) && solarSystemBounds.contains(newLoc.getX(), newLoc.getY())) {
            Logger.logDebug("Is Best");
            loc = newLoc;
            maxDist = thisDist;
         }
         count++;
      }
      if (maxDist == 0) {
         // A dist of -1 in the warning means no location has been recorded yet.
         int dist = -1;
         Location closestLoc = getClosestExistingLocation(loc);
         if (closestLoc != null) {
            dist = closestLoc.getDistanceTo(loc);
         }
         Logger.logWarning("Stellar Object is too close at x="+x + " y="+y + " dist="+dist);         
      }
      locations.add(loc);
      return loc;
   }
   
   // since it has not been possible to find a good random location - this method just looks for a new location near by
   // the aim is to keep maximium minimum distance to OTHERS
   private Location findNewLocForSS (int x, int y) throws ApplicationError {
      // Expects locations to be non-empty; getRandomLocation calls this only after it has found a
      // neighbour within 75.
      Location location = new Location(x, y);
      
      Location closest = getClosestExistingLocation(location);
      int distance = location.getDistanceTo(closest);
      // First place directly away from closest system
      location.shiftInDirection((location.getDirectionFor(closest)+180)%360, (75-distance+2));

      if (!tooCloseToExistingSolarSystem(location.getX(), location.getY()) && solarSystemBounds.contains(location)) {
         return location;
      } else {
         // The shifted point is the default best even if it lies outside bounds. The four 5-unit
         // offsets below start from the original x and y, not from the shifted point. An offset
         // that is both clear of neighbours and in bounds is returned at once; otherwise it
         // replaces best only if it is in bounds and farther from its nearest neighbour.
         Location best = location;
         int bestDistance = getClosestExistingLocation(best).getDistanceTo(location);
         
         Location option;

         option = findNewLocForSS(x, y, 0, -5);
         if (!tooCloseToExistingSolarSystem(option.getX(), option.getY()) && solarSystemBounds.contains(option)) {
            return option;
         }
         if (getClosestExistingLocation(option).getDistanceTo(option) > bestDistance && solarSystemBounds.contains(option)) {
            best = option;
            bestDistance = getClosestExistingLocation(option).getDistanceTo(option);
         }
         option = findNewLocForSS(x, y, 0, 5);
         if (!tooCloseToExistingSolarSystem(option.getX(), option.getY()) && solarSystemBounds.contains(option)) {
            return option;
         }
         if (getClosestExistingLocation(option).getDistanceTo(option) > bestDistance && solarSystemBounds.contains(option)) {
            best = option;
            bestDistance = getClosestExistingLocation(option).getDistanceTo(option);
         }
         option =  findNewLocForSS(x, y, -5, 0);
         if (!tooCloseToExistingSolarSystem(option.getX(), option.getY()) && solarSystemBounds.contains(option)) {
            return option;
         }
         if (getClosestExistingLocation(option).getDistanceTo(option) > bestDistance && solarSystemBounds.contains(option)) {
            best = option;
            bestDistance = getClosestExistingLocation(option).getDistanceTo(option);
         }
         option =   findNewLocForSS(x, y, 5, 0);
         if (!tooCloseToExistingSolarSystem(option.getX(), option.getY()) && solarSystemBounds.contains(option)) {
            return option;
         }
         if (getClosestExistingLocation(option).getDistanceTo(option) > bestDistance && solarSystemBounds.contains(option)) {
            best = option;
            bestDistance = getClosestExistingLocation(option).getDistanceTo(option);
         }
         return best;
      }
   }
   
   /**
    * Steps along (dx, dy) from (x+dx, y+dy) and returns the first point tried that is clear of
    * neighbours, or the last one reached.
    */
   private Location findNewLocForSS (int x, int y, int dx, int dy) {
      Location loc = new Location(x+dx, y+dy);
      int count = 2;
      while (tooCloseToExistingSolarSystem(loc.getX()+dx*count, loc.getY()+dy*count) && count < 20) {
         count++;
      }      
      return new Location(loc.getX()+dx*count, loc.getY()+dy*count);
   }
   
   /**
    * Uses a strict less-than, so a point exactly 75 away counts as far enough; bounds are not
    * checked here.
    */
   protected boolean tooCloseToExistingSolarSystem (int x, int y) {
      for (Location l : locations) {
         if (l.getDistanceTo(x, y) < 75) {
            return true;
         }
      }
      return false;
   }
   
   /**
    * Applies the same 75 rule as tooCloseToExistingSolarSystem and also rejects any point outside
    * solarSystemBounds.
    */
   protected boolean isInvalidSolarSystemLocation (Location loc) {
      if (!solarSystemBounds.contains(loc)) {
         return true;
      }
      
      for (Location l : locations) {
         if (l.getDistanceTo(loc) < 75) {
            return true;
         }
      }
      return false;
   }

   /**
    * Linear scan that returns null when locations is empty; among equally close entries the first
    * one wins.
    */
   protected Location getClosestExistingLocation (Location loc) {
      Location closest = null;
      int closestDistance = -1;
      for (Location l : locations) {
         int distance = l.getDistanceTo(loc);
         if (closestDistance < 0 || distance < closestDistance) {
            closest = l;
            closestDistance = distance;
         }
      } 
      return closest;
   }
   
   public static GalaxyFactory getInstance (Size size, int qtySolarSystems) throws ApplicationError {
      return getInstance(
            Settings.getInstance().getGalaxyFactoryId(), 
            size, 
            qtySolarSystems);
   }
   
   public static GalaxyFactory getInstance (int id, Size size, int qtySolarSystems) throws ApplicationError {
      // Id 1 selects the network layout; 0 and any unknown id both give the random one.
      switch (id) {
         case 0:
            if (Logger.isDebug()) {
               Logger.logDebug("GalaxyFactory.getInstance() using GalaxyFactoryRandom");
            }
            return new GalaxyFactoryRandom(size, qtySolarSystems);
         case 1:
            if (Logger.isDebug()) {
               Logger.logDebug("GalaxyFactory.getInstance() using GalaxyFactoryNetwork");
            }
            return new GalaxyFactoryNetwork(size, qtySolarSystems);
         default:
            if (Logger.isDebug()) {
               Logger.logDebug("GalaxyFactory.getInstance() using GalaxyFactoryRandom (by default)");
            }
            return new GalaxyFactoryRandom(size, qtySolarSystems);
      }
   }
}
