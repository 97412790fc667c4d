/*
 * Builds fleets from one, two or an array of crafts; each overload ends in create(Player, Orbit),
 * which constructs the fleet and registers it with its owner before any craft is added, so the
 * owner knows the fleet even if a later add throws.
 */
package mot.engine.crafts;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.common.Orbit;
import mot.engine.players.Player;

public class FleetFactory
{
  public static Fleet create(Craft[] crafts) throws ApplicationError
  {
    if(crafts == null || crafts.length == 0)
      return null;

    // Only the first craft supplies the owner and the orbit; the remaining crafts are added
    // without being compared against them.
    Fleet fleet = create(crafts[0].getOwner(), crafts[0].getOrbit());

    // A craft in orbit needs nothing more, while a craft in open space gives the fleet a new
    // Location built from its own, so fleet and craft do not hold the same Location object.
    if(crafts[0].getOrbit() == null && crafts[0].getLocation() != null)
      fleet.setLocation(new Location(crafts[0].getLocation()));

    for (int i = 0; i < crafts.length; i++)
    {
      fleet.add(crafts[i]);
    }

    return fleet;
  }

  public static Fleet create(Craft craft) throws ApplicationError
  {
    Orbit orbit = craft.getOrbit();
    Fleet fleet = create(craft.getOwner(), orbit);

    if(orbit == null && craft.getLocation() != null)
      fleet.setLocation(new Location(craft.getLocation()));

    fleet.add(craft);

    return fleet;
  }

  public static Fleet create(Craft craft1, Craft craft2) throws ApplicationError
  {
    // Owner, orbit and location come from craft1 alone.
    Fleet fleet = create(craft1);
    fleet.add(craft2);
    return fleet;
  }

  public static Fleet create(Player owner, Orbit orbit)
  {
    Fleet fleet = new Fleet(owner, orbit);

    owner.setFleet(fleet);

    return fleet;
  }
}//end class
