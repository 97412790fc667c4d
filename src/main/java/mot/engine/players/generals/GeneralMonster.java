/*
 * Decides what the monster player's craft do. Every craft gets a protect task on the object it
 * orbits, and craft at the same object join one shared task. Maraud tasks are made only through
 * the two factory methods. Every other duty, such as turn updates, outposts, mining, target choice
 * and bombarding, is answered with no action, false or null.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

public class GeneralMonster extends General
{
	public GeneralMonster()
	{
	}

	public GeneralMonster(Player player)
	{
		super(player);
	}


	///////////////////////////////////////////////////////////////////////////
	//	craft implementation
	///////////////////////////////////////////////////////////////////////////
	@Override
	public CraftTask createTaskFor(Craft craft) throws ApplicationError
	{
		StellarObject object = craft.getOrbitStellarObject();
		// An existing protect task for this orbit takes in the craft, so each object keeps a
		// single protect task.
		CraftTaskProtect task = (CraftTaskProtect)getTaskType(CraftTaskProtect.class, object);
		if (task != null)
		{
			task.add(craft);
			return task;
		}

		return add(new CraftTaskProtect(object, getOwner(), craft));
	}

	///////////////////////////////////////////////////////////////////////////
	//	maraud tasks
	///////////////////////////////////////////////////////////////////////////
	public CraftTaskMaraud createMaraudTaskFor(Fleet fleet, Player target, int bombardColonies) throws ApplicationError
	{
		return (CraftTaskMaraud)add(new CraftTaskMaraud(getOwner(), target, fleet, bombardColonies));
	}

	public CraftTaskMaraudCraft createMaraudCraftTaskFor(Craft craft, Player target) throws ApplicationError
	{
		return (CraftTaskMaraudCraft)add(new CraftTaskMaraudCraft(getOwner(), craft, target));
	}

	@Override
	public Planet getPlanetToAttack(Planet[] planets)
	{
		// Any input gives null, so the monster never names a planet to attack.
		return null;
	}

	@Override
	protected void updateAfterTurn() throws ApplicationError
	{
		// do nothing
	}

	@Override
	public boolean needOutpost() throws ApplicationError
	{
		return false;
	}

	@Override
	public StellarObject getBestStellarObjectToDeployOutpost() throws ApplicationError
	{
		return null;
	}
	
	///////////////////////////////////////////////////////////////////////////
	//	persistence
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		// nothing to save
		super.writeContent(writer);
	}

	@Override
	protected String getElementName()
	{
		return "general-monster";
	}

  @Override
  public void clearOutpostNeeded()
  {
  }

	@Override
	public boolean canDeployMiningStation(Planet planet) throws ApplicationError
	{
		return false;
	}

  @Override
  public Planet getBestPlanetCanDeployMiningStation(Transport trans) throws ApplicationError
  {
    return null;
  }

	@Override
	public void convertAttackToBombardAt(Planet planet) throws ApplicationError
	{
	}

	@Override
	public boolean canDeployMiningStation(BlackHole hole) throws ApplicationError
	{
		return false;
	}
}
