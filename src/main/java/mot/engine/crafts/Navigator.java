/*
 * Moves one craft, fleet or transport, reached through a reference, from an origin orbit toward a
 * destination orbit, one warp-speed step per call to move. While the object is in orbit, move does
 * nothing during a battle, jumps straight to the destination from a space-jump black hole the
 * owner holds, or otherwise makes the object depart. It then shifts a new Location toward the
 * destination, lets galactic incumbents on the path take the object, commits the step in place and
 * signals arrival when the destination is reached. getETA applies the same black-hole shortcut and
 * speed.
 */
package mot.engine.crafts;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.common.Orbit;
import mot.engine.planets.BlackHole;
import mot.engine.planets.GalacticIncumbent;
import mot.engine.players.Player;
import mot.engine.transports.TransportReference;

public class Navigator extends XMLBean
{
  private MoveableOwnedObjectReference objectReference;
	private Orbit origin;
  private Orbit destination;

  public MoveableOwnedObjectReference getObjectReference()
  {
    return objectReference;
  }

  public void setObjectReference(MoveableOwnedObjectReference objectReference)
  {
    this.objectReference = objectReference;
  }

  public MoveableOwnedObject getObject() throws ApplicationError
  {
    return objectReference.getObject();
  }

  public Navigator()
  {
  }

	/**
	 * Only the references are taken over, so the origin, destination and object reference are
	 * shared with the source navigator.
	 */
	public Navigator(Navigator navi)
	{
		origin = navi.getOrigin();
		destination = navi.getDestination();
    objectReference = navi.getObjectReference();
	}

	/**
	 * Moves the given object from origin towards destination.
   * @throws ApplicationError
   */
  public Navigator(MoveableOwnedObject movedObject, Orbit origin, Orbit destination) throws ApplicationError
  {
		this.origin = origin;
		this.destination = destination;
    // The moved object builds its own kind of reference, so a fleet is later reached through a
    // FleetReference and a craft through a CraftReference.
    objectReference = movedObject.createNewReference();
  }

  public long getDistanceRemaining() throws ApplicationError
  {
    MoveableOwnedObject movedObject = objectReference.getObject();
    // A vanished object yields the fixed value 999 instead of a distance.
    if(movedObject == null) //this situation could occur in a persisted situation where craft was destroyed, but still has navigator
      return 999;

    return movedObject.getLocation().getDistanceTo(destination.getStellarObject().getLocation());
  }

	public void move() throws ApplicationError
	{
		if(objectReference == null)
			return;

		MoveableOwnedObject movedObject = objectReference.getObject();
		if(movedObject == null) //when craft or fleet destroyed
			return;

		Orbit orbit = movedObject.getOrbit();

		if(orbit != null) //we're orbiting a planet or star
		{
			// Returning here changes nothing, so the object keeps its orbit and this navigator
			// keeps its order for the next call.
			if (movedObject.isInABattle())
			{
				return;//can't leave orbit during a battle
			}
			if(orbit.getStellarObject() != null && (orbit.getStellarObject() instanceof BlackHole))
			{
				BlackHole bh = (BlackHole)orbit.getStellarObject();
				// Both checks must hold; the jump then calls arrivedAt directly, with no depart
				// and no travel across the distance.
				if(bh.isSpaceJumpAbility() && bh.isOwnedBy(movedObject.getOwner())) //we can use black hole as a stargate
				{
					movedObject.arrivedAt(destination);
					return;
				}
			}

	    // Departure comes before the step, so leaving orbit and the first movement happen in the
	    // same call.
	    movedObject.depart(this);
		}

		final int SPEED = movedObject.getWarpSpeed();
		Location destinationLoc = getDestination().getLocation();
		Location currentLoc = movedObject.getLocation();

		// The step is computed on a new Location, so the object's real location is untouched if an
		// incumbent on the path takes it.
		Location newLoc = new Location(currentLoc);

    newLoc.shift(destinationLoc, SPEED);

		//check if passing Galactic incumbents
		GalacticIncumbent[] gis = MotEngine.getInstance().getStellarObjects().getGalacticIncumbentsBetween(currentLoc, newLoc);

		if(gis != null)
		{
			for (int i = 0; i < gis.length; i++)
			{
				// The first incumbent whose handleEntry returns true ends the move; the remaining
				// incumbents are not asked and the location is not updated.
				if(gis[i].handleEntry(movedObject))
        {
          if(Logger.isDebug())
          Logger.logDebug("Navigator.move() " + movedObject.getName() + " destroyed in " + gis[i].getName());
					return;
        }
			}
		}

		// The existing Location object is changed in place rather than replaced.
		currentLoc.setLocation(newLoc);

    if(Logger.isDebug())
      Logger.logDebug("Navigator.move() " + movedObject.getName() + " speed " + SPEED + " to " + getDestination().getDescription() + " [remaining " + getDistanceRemaining() + "]");

    //arrived at destination?
  	if(currentLoc.equals(destinationLoc))
    	movedObject.arrivedAt(getDestination());
  }

	/**
	 * Divides the distance by a float speed and rounds up, e.g. distance 25 at warp 10 gives
	 * ceil(2.5) = 3 turns; a speed of 0 with a nonzero distance gives Integer.MAX_VALUE after the
	 * cast.
	 */
	public int getETA() throws ApplicationError
	{
    MoveableOwnedObject movedObject = objectReference.getObject();

    //if inside black hole and is black hole, then no need to traverse distance
    Orbit orbit = movedObject.getOrbit();
    if(orbit != null && orbit.getStellarObject() != null && orbit.getStellarObject() instanceof BlackHole)
    {
      BlackHole bh = (BlackHole)orbit.getStellarObject();
      // Matches move, where such a black hole delivers the object in a single call.
      if(bh.isSpaceJumpAbility() && bh.isOwnedBy(movedObject.getOwner())) //we can use black hole as a stargate
        return 1;
    }

    //naive calculation
    float warpSpeed = movedObject.getWarpSpeed();
    return (int)Math.ceil(movedObject.getLocation().getDistanceTo(getDestination().getLocation()) / warpSpeed);
	}

	/**
	 * Marks each stellar object that one of the player's crafts, fleets or transports orbits as
	 * visited by him, without collecting its prizes.
	 */
	public static void scanGalaxy(Player player) throws ApplicationError
	{
		MoveableOwnedObject[] moos = MotEngine.instance.getMoveableOwnedObjects().getMOOsOwnedBy(player, true);
		for (int i = 0; moos != null && i < moos.length; i++)
		{
			// Objects in transit have no orbit and are skipped.
			if (moos[i].getOrbit() != null)
				moos[i].getOrbit().getStellarObject().addVisitor(player, false);
		}
	}

  /* ----------------------- Persistence support ----------------------------- */

  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
			// Each part is written only when it is set, so a partly filled navigator can still be
			// written.
			if(origin != null) origin.toXML(writer,"origin");

			if(destination != null) destination.toXML(writer,"destination");
			
			if(objectReference != null) objectReference.toXML(writer);
  }

	protected String getElementName()
	{
	  return "navigator";
	}

  /**
   * This setter and the two below all store into the single object reference, so the last one
   * called wins.
   */
  public void setCraftReference(CraftReference craftRef)
  {
		setObjectReference(craftRef);
  }

	public void setFleetReference(FleetReference fleetReference)
  {
		setObjectReference(fleetReference);
  }

	public void setTransportReference(TransportReference craftRef)
  {
		setObjectReference(craftRef);
  }

	public Orbit getDestination()
	{
	  return destination;
	}
	public void setDestination(Orbit destination)
	{
	  this.destination = destination;
	}
	public Orbit getOrigin()
	{
	  return origin;
	}
	public void setOrigin(Orbit origin)
	{
	  this.origin = origin;
	}

	public String toString()
	{
		try
		{
			// Printing the object resolves its reference, which can throw; the error is logged and
			// "Error" is returned.
			return " origin=" + origin + " dest=" + destination + " object=" + ((objectReference == null)?"null":objectReference.getObject());
		}
		catch(ApplicationError ae)
		{
			Logger.logError("toString()", ae);
			return "Error";
		}
	}

}//end class
