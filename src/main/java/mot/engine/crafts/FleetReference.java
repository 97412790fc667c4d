/*
 * Points to a fleet by its name plus a PlayerReference. The Fleet object itself sits in a
 * transient field, filled lazily from the owner's fleets by name, so a reference read back from
 * XML needs only the name and player. Writing the reference resolves the fleet first and throws
 * ApplicationError when the owner has no fleet of that name.
 */
package mot.engine.crafts;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * Reference to a fleet, identified by fleet name and owning player.
 */
public class FleetReference extends MoveableOwnedObjectReference
{
	private transient Fleet fleet;
	private PlayerReference playerReference;

  public Fleet getFleet() throws ApplicationError
  {
    // A lookup runs only while nothing is cached; a null result is not cached, so the next call
    // looks the fleet up again.
    if(fleet == null)
    {
      Player player = getOwner();
      
      if(player == null)
        return null;
      
      fleet = player.getFleet(getName());
    }
    
    return fleet;
  }
  
  public void setFleet(Fleet fleet)
  {
    this.fleet = fleet;
    // Keeps the stored name in step with the new fleet; a null fleet throws NullPointerException
    // here.
    super.setName(this.fleet.getName());      
  }
  
	public Player getOwner() throws ApplicationError
  {
    return playerReference.getPlayer();
  }

	public PlayerReference getPlayerReference()
  {
    return playerReference;
  }
  
	public void setOwner(Player player)
  {
    // The player is wrapped together with its current name.
    playerReference = new PlayerReference(player, player.getName());
  }
  
	public void setPlayerReference(PlayerReference playerReference)
  {
    this.playerReference = playerReference;
  }

  public FleetReference()
  {
    super();
  }
  
  public FleetReference(Fleet fleet) throws ApplicationError
  {
    this(fleet, fleet.getOwner());
  }
  
  public FleetReference(Fleet fleet, Player player)
  {
    super(fleet.getName());
    this.fleet = fleet;
    this.setOwner(player);//sets non changeable sub object playerRef
  }

	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		// Resolving before writing raises an error for a name that no longer matches any fleet,
		// instead of writing a reference that cannot be read back.
		Fleet fleet = getFleet(); //implicit symmetry check

		if(fleet == null)
			throw new ApplicationError("FleetReference.encode() " +
                								 "No fleet for name " + getName() + " player " + playerReference.getName());
		writer.addElement("name", fleet.getName());
		
    playerReference.toXML(writer);
  }

	protected String getElementName()
	{
		return "fleet-reference";
	}

	public MoveableOwnedObject getObject() throws ApplicationError
  {
    return getFleet();
  }
  
	public boolean contains(Craft craft) throws ApplicationError
  {
    Fleet fleet = getFleet();
    
    // An unresolvable fleet contains no craft.
    if(fleet == null)
      return false;
    
		return fleet.contains(craft);
	}
  
}//end class
