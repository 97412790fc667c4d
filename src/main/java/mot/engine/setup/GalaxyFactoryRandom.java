/*
 * Places every kind of stellar object with the base class's spaced random picker, so each result
 * is appended to the shared list and later picks stay about 75 away from it.
 */
package mot.engine.setup;

import mot.common.bean.Location;
import mot.common.bean.NamedLocatedObject;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class GalaxyFactoryRandom extends GalaxyFactory {

   public GalaxyFactoryRandom (Size galaxySize, NamedLocatedObject[] homeSystems) throws ApplicationError {
      // Sets the count to one more than the number of home systems; the random placement here
      // never reads qtySolarSystems.
      super(galaxySize, homeSystems.length+1);
   }

   public GalaxyFactoryRandom (Size galaxySize, int qtySolarSystems) throws ApplicationError {
      super(galaxySize, qtySolarSystems);
   }
   
   @Override
   public Location getNextSolarSystemLocation () throws ApplicationError {
      return getRandomLocation();

   }

   @Override
   public Location getNextBlackHoleLocation () throws ApplicationError {
      return getRandomLocation();
   }

   @Override
   public Location getNextWormHoleLocation () throws ApplicationError {
      return getRandomLocation();
   }

   @Override
   public Location getNextMissionLocation () throws ApplicationError {
      return getRandomLocation();
   }
   
}
