package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * Protects a stellar object by sending armed craft to its orbit and attacking any enemy craft
 * found there.
 */
public class CraftTaskProtect extends CraftTask {
	/**
	 * @see mot.engine.players.generals.CraftTask#getPriority()
	 */
	@Override
	public int getPriority() {
		// Ranks below the steel colony task (55), so a steel colony task can take crafts from this
		// task when it can donate them.
		return 25;
	}

	/**
	 * @see mot.engine.players.Taskable#getTaskName()
	 */
	@Override
	public String getTaskName() {
		return "Protect";
	}

	public CraftTaskProtect() {

	}

	public CraftTaskProtect(StellarObject target, Player owner, Craft craft) throws ApplicationError {
		this(target, owner);
		this.add(craft);
	}

	public CraftTaskProtect(StellarObject target, Player player) throws ApplicationError {
		super(new Orbit(target), player);
		if (Logger.isDebug()) {
			Logger.logDebug("CraftTaskProtect.init() New task " + this.getDescription());
		}

	}

	/**
	 * @see mot.engine.players.Taskable#add(mot.engine.crafts.Craft)
	 */
	@Override
	public void add(Craft craft) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("CraftTaskProtect.add() craft=" + craft.getName()
					+ " send to protect " + getTarget());
		}
		if (craft.getTask() != this) {
			craft.setTask(this);
		}
		StellarObject target = this.getTargetStellarObject();
		// A craft at the target attacks at once and is not moved; any other craft is routed into
		// the target's orbit.
		if (craft.getLocation().equals(target.getLocation()) == true) {
			// At the target check for enemy crafts.
			Craft[] enemyCraft = this.getOwner().getEnemyCraftAt(target, false);
			// With no enemy craft present, the craft just stays at the target with no order.
			if (enemyCraft != null && enemyCraft.length > 0) {
				craft.attack(target, enemyCraft);
			}
		} else {
			this.moveAlongRoute(craft, target.getOrbit());
		}
	}

	/**
	 * @see mot.engine.players.generals.CraftTask#informBattleFinished(mot.engine.battles.Battle)
	 */
	@Override
	public void informBattleFinished(Battle battle) throws ApplicationError {
		// Nothing to do

	}

	/**
	 * Always false, so getHighestPriorityFor can offer this task to any armed craft.
	 */
	@Override
	public boolean readyForAssignment() throws ApplicationError {
		return false;
	}

	/**
	 * @see mot.engine.players.generals.CraftTask#assignTaskToFleet()
	 */
	@Override
	public void assignTaskToFleet() throws ApplicationError {
		// Nothing to do
	}

	/**
	 * Task is complete
	 * 
	 * @see mot.engine.players.generals.CraftTask#complete()
	 */
	@Override
	public boolean complete() throws ApplicationError {
		// Complete once the owner has no craft left at the object
		StellarObject target = this.getTargetStellarObject();
		// The task ends once the owner has no craft at the target, whether they were destroyed or
		// moved away.
		return this.getOwner().getQtyCraftsAt(target) == 0;
	}

	/**
	 * @see mot.engine.players.generals.CraftTask#requires(mot.engine.crafts.Craft)
	 */
	@Override
	public boolean requires(Craft craft) throws ApplicationError {
		// Only armed crafts are offered this task.
		return craft.containsWeapons();
	}

	/**
	 * @see mot.common.xml.XMLAble#getElementName()
	 */
	@Override
	protected String getElementName() {
		return "craft-task-protect";
	}
}
