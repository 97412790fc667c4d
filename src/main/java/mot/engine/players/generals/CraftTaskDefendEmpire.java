/*
 * Defends a star or planet the owner holds, as the most urgent kind of defend task at priority
 * 100. The shared defence logic comes from CraftTaskDefend. This class supplies a factor of 2 and
 * the end condition: the task is complete once the owner loses the target or no enemy craft are
 * attacking it.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * Instructs Combat Craft to defend a Star or Planet owned by the Player that owns the Fleet.
 * The task is no longer required once the Star or Planet is not being attacked.
 */
public class CraftTaskDefendEmpire extends CraftTaskDefend
{
	/**
	 * Twice the transport defence factor, passed to the CraftTaskDefend logic through
	 * getDefendFactor.
	 */
	private static final int DEFEND_FACTOR = 2;
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#getPriority()
	 */
	@Override
	public int getPriority()
	{
		return 100;
	}
	
	@Override
	public String getTaskName()
	{
		return "DefendEmpire";
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#getAiDescription()
	 */
	@Override
	public String getAiDescription() throws ApplicationError
	{
		return "Defend (" + getQtyMillitary() + " craft)";
	}
	
	/**
	 * For reflection.
	 */
	public CraftTaskDefendEmpire()
	{
	}
	
	/**
	 * Instantiate a <code>CraftTaskDefendEmpire</code>.
	 * 
	 * @param stellarObject 
	 * @param player
	 * @throws ApplicationError 
	 */
	public CraftTaskDefendEmpire(final StellarObject stellarObject, final Player player) throws ApplicationError
	{
		super(stellarObject, player);
		if (Logger.isDebug())
			Logger.logDebug("CraftTaskDefendEmpire.init() New task " + getDescription());
	}

	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTaskDefend#getDefendFactor()
	 */
	@Override
	protected int getDefendFactor()
	{
		return DEFEND_FACTOR;
	}
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTaskDefend#complete()
	 */
	@Override
	public boolean complete() throws ApplicationError
	{
		Player player = getOwner();
		StellarObject stellarObject = getTargetStellarObject();
		// Losing ownership ends the task at once, before attackers are counted.
		if (!stellarObject.isOwnedBy(player))
			return true;
			
		// A count of 0 ends the task; any positive count keeps the defenders in place.
		int qtyEnemyCraftAttacking = player.getQtyEnemyCraftAttacking(stellarObject);
		return qtyEnemyCraftAttacking == 0;
	}
	
    /** (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
	 */
	@Override
    protected String getElementName()
	{
        return "craft-task-defend-empire";
    }
}
