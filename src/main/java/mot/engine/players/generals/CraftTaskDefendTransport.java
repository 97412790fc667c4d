/*
 * Guards the destination of the owner's transports, using the defence logic from CraftTaskDefend
 * with a factor of 1. At priority 95 it ranks below defending the empire (100) and above defending
 * an ally (90). The task ends when it has no target, when none of the owner's transports are bound
 * for the target, or when no enemy craft attack it.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * Instructs Combat Craft to defend a Transport or group of Transports 
 * in transit. The Task ends when no Transports are heading for the target
 * or the target is no longer being attacked.
 */
public class CraftTaskDefendTransport extends CraftTaskDefend
{
	/**
	 * Half the empire defence factor, passed to the CraftTaskDefend logic through getDefendFactor.
	 */
	private static final int DEFEND_FACTOR = 1;
	
	/** (non-Javadoc)
	 * @see mot.engine.players.generals.CraftTask#getPriority()
	 */
	@Override
	public int getPriority()
	{
		return 95;
	}
	
	@Override
	public String getTaskName()
	{
		return "DefendTransport";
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
	public CraftTaskDefendTransport()
	{		
	}
	
	/**
	 * Instantiate a <code>CraftTaskDefendTransport</code>.
	 * 
	 * @param stellarObject 
	 * @param player
	 * @throws ApplicationError 
	 */
	public CraftTaskDefendTransport(final StellarObject stellarObject, final Player player) throws ApplicationError
	{
		super(stellarObject, player);
		if (Logger.isDebug())
			Logger.logDebug("CraftTaskDefendTransport.init() New task " + getDescription());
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
		Orbit orbit = getTarget();
		Player player = getOwner();
		// A task with no target orbit is treated as finished.
		if (orbit == null)
			return true;

		StellarObject stellarObject = getTargetStellarObject();

		int qtyTransportsAtDestination = player.getQtyTransportsWithTargetDestination(stellarObject);
		// With no transports heading to the target there is nothing left to guard, whatever
		// enemies are present.
		if (qtyTransportsAtDestination == 0)
			return true;
		
        // While transports are still inbound, the task stays open as long as at least one enemy
        // craft is attacking the target.
        int qtyEnemyCraftAttacking = player.getQtyEnemyCraftAttacking(stellarObject);
		return qtyEnemyCraftAttacking == 0;
	}
	
    /** (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
	 */
	@Override
    protected String getElementName()
	{
        return "craft-task-defend-transport";
    }
}
