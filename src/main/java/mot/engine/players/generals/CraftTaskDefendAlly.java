/*
 * Sends combat craft to a star or planet held by an ally, as a task that never recruits. Craft
 * join only through add, which routes them to the target while no battle has been counted. Battle
 * reports increment a counter, which is written to XML together with the ally reference. The task
 * ends after one battle there, when the ally reference yields no player, when the ally no longer
 * owns the target, or when no enemy craft attack it.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * Instructs Combat Craft to defend a Star or Planet owned by an Ally.
 */
public class CraftTaskDefendAlly extends CraftTask
{
	/**
	 * Counts battles at the target in which the owner was a starting player. Once it reaches 1,
	 * add stops routing craft and complete returns true.
	 */
	private int qtyBattles = 0;
	private PlayerReference ally;
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#getPriority()
	 */
	@Override
	public int getPriority()
	{
		return 90; 
	}
	
	@Override
	public String getTaskName()
	{
		return "DefendAlly";
	}
	
	/**
	 * For reflection.
	 */
	public CraftTaskDefendAlly()
	{		
	}
	
	/**
	 * Instantiate a <code>CraftTaskDefendAlly</code>.
	 * 
	 * @param stellarObject 
	 * @param player
	 * @param ally
	 * @throws ApplicationError 
	 */
	public CraftTaskDefendAlly(final StellarObject stellarObject, final Player player, final Player ally) throws ApplicationError
	{
		super(new Orbit(stellarObject), player);
		this.ally = new PlayerReference(ally);
		
		if (Logger.isDebug())
			Logger.logDebug("CraftTaskDefendAlly.init() New task " + this.getName() + " defend " + stellarObject);
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#add(mot.engine.crafts.Craft)
	 */
	@Override
	public void add(Craft craft) throws ApplicationError
	{
		StellarObject stellarObject = getTargetStellarObject();
		if (Logger.isDebug())
			Logger.logDebug("CraftTaskDefendAlly.add() craft=" + craft.getName() + " send to defend " + stellarObject);
		
		// After the first battle, new craft are left untouched: neither reassigned nor routed.
		if (qtyBattles < 1)
		{
			if (craft.getTask() != this)
				craft.setTask(this);
			// Locations are compared with equals, so a craft already at the target's location gets
			// no route.
			if (!craft.getLocation().equals(stellarObject.getLocation()))
				moveAlongRoute(craft, stellarObject.getOrbit());
		}
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#readyForAssignment()
	 */
	@Override
	public boolean readyForAssignment() throws ApplicationError
	{
		// Always false. Together with requires returning false and assignTaskToFleet only logging,
		// this means the general never gathers or dispatches a fleet for this task.
		return false;
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#assignTaskToFleet()
	 */
	@Override
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if (Logger.isDebug())
			Logger.logDebug("CraftTaskDefendAlly.assignTaskToFleet() fleet=" + fleet + " assign " + getDescription());
	}

	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#complete()
	 */
	@Override
	public boolean complete() throws ApplicationError
	{
		Player player = getOwner();
		StellarObject stellarObject = getTargetStellarObject();
		// When the reference yields no player, the task ends.
		Player ally = this.ally.getPlayer();
		if (ally == null)
			return true;
		else if (!stellarObject.isOwnedBy(ally))
			return true;
		else if (qtyBattles > 0)
			return true;
		else
		{
			int qtyEnemyCraftAttacking = player.getQtyEnemyCraftAttacking(stellarObject);
			return qtyEnemyCraftAttacking == 0;
		}
	}

	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#requires(mot.engine.crafts.Craft)
	 */
	@Override
	public boolean requires(final Craft craft) throws ApplicationError
	{
		return false;
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#informBattleFinished(mot.engine.battles.Battle, boolean)
	 */
	@Override
	public void informBattleFinished(final Battle battle, final boolean startingPlayerWon) throws ApplicationError
	{
		Player player = getOwner();
		Orbit orbit = getTarget();
		// The battle counts only if it happened at this exact stellar object, compared by
		// identity, and the owner is among its starting players.
		if (battle.getActualOrbit() == orbit.getStellarObject() && battle.containsStartingPlayer(player))
			qtyBattles++;
	}	

	/** (non-Javadoc)
	 * @see mot.common.xml.XMLBean#encode(mot.common.xml.XMLWriter)
	 */
	@Override
	protected void encode(XMLWriter writer) throws ApplicationError
	{
		super.encode(writer);
		
		writer.addElement("qty-battles", qtyBattles);
		// The ally element is left out when no reference is set, as with the reflection
		// constructor.
		if (ally != null)
			ally.toXML(writer, "ally");
	}
	
    /** (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
	 */
	@Override
    protected String getElementName()
	{
        return "craft-task-defend-ally";
    }

	public int getQtyBattles()
	{
		return qtyBattles;
	}

	public void setQtyBattles(int qtyBattles)
	{
		this.qtyBattles = qtyBattles;
	}
	public void setQtyBattlesLost(int qtyBattles)
	{
		this.qtyBattles = qtyBattles;
	}

	public PlayerReference getAlly()
	{
		return ally;
	}

	public void setAlly(PlayerReference ally)
	{
		this.ally = ally;
	}
}
