package mot.engine.players.generals;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.common.Orbit;
import mot.engine.common.OwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * Manages the craft tasks of a player and assigns crafts and fleets to them.
 */
public abstract class General extends OwnedObject {

	/**
	 * Cache of taskList as an array; every change to taskList clears it so getTasks builds it
	 * again.
	 */
	private transient CraftTask[] taskArray = null;
	private ArrayList taskList = null;
	/**
	 * Written out with the tasks and read back through setQtyCraftsInAttackFleet.
	 */
	private int qtyCraftsInAttackFleet = 2;
	/**
	 * Orbits where a task failed, once per failure.
	 */
	private ArrayList failedTasks = new ArrayList();

	/**
	 * Adds a task without taking crafts from lower priority tasks.
	 */
	public void _add(CraftTask task) throws ApplicationError {
		// Used when loading, so no crafts move between tasks; add takes crafts from lower priority
		// tasks.
		if (this.taskList == null) {
			this.taskList = new ArrayList();
		}
		this.taskArray = null;
		this.taskList.add(task);
	}

	public CraftTask add(CraftTask task) throws ApplicationError {
		if (this.taskList == null) {
			this.taskList = new ArrayList();
		}
		// Crafts are absorbed before the task joins the list, so the new task never takes crafts
		// from itself.
		this.absorbLowerPriorityCrafts(task);
		this.taskArray = null;
		this.taskList.add(task);
		return task;
	}

	public void remove(CraftTask task) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("General.remove() Remove task " + task.getDescription());
		}
		this.taskArray = null;
		if (this.taskList == null) {
			return;
		}
		// Crafts leave the task before it is dropped and its fleet deleted.
		task.removeCraftsFromTask();
		this.taskList.remove(task);
		task.deleteFleet();
	}

	public CraftTask[] getTasks() {
		// Returns null, not an empty array, when there are no tasks; every caller checks for null.
		if (this.taskArray == null && this.taskList != null && this.taskList.size() > 0) {
			this.taskArray = (CraftTask[]) this.taskList
					.toArray(new CraftTask[this.taskList.size()]);
		}
		return this.taskArray;
	}

	protected General() {
	}

	protected General(Player owner) {
		super(owner);
	}

	/**
	 * Chooses a task for a craft that is not in a fleet and adds the craft to it, or moves the
	 * craft to the task's fleet.
	 */
	public void assignTaskToCraft(Craft craft) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("General.assignTaskToCraft() craft=" + craft.getName());
		}
		// Crafts in a fleet are handled through assignTaskToFleet, so this call is refused.
		if (craft.getFleet() != null) {
			Logger
					.logWarning("General.assignTaskToCraft() Cannot assign task to craft in fleet craft="
							+ craft.getName());
			Logger.logStackTrace();
			return;
		}
		// Issue any active tasks first
		CraftTask task = craft.getTask();
		if (task == null) {
			task = this.chooseTaskFor(craft);
		}
		// Check task complete if not active.
		if (task != null) {
			// A complete task is removed and a fresh choice made, which may still be null.
			if (task.complete() == true) {
				this.remove(task);
				// Try again
				task = this.chooseTaskFor(craft);
			} else {
				// An idle task is kept only while no other task is on offer.
				if (task instanceof CraftTaskIdle) {
					// Prefer a task other than idle if there is one.
					CraftTask newTask = this.chooseTaskFor(craft);
					if (newTask != null && !(newTask instanceof CraftTaskIdle)) {
						task = newTask;
					}
				}
			}
		}
		if (task == null) {
			Logger.logWarning("General.assignTaskToCraft() No task asigned to craft "
					+ craft.getName()
					+ " for owner "
					+ this.getOwner().getName());
			return;
		}
		// Without this check a craft already in its task would be added again each turn.
		if (task.contains(craft) == true) {
			// Return, already handled
			return;
		}
		if (task.getFleet() != null) {
			if (task.getFleet().getOrbit() != null) {
				// A craft only joins the fleet when in the same orbit; otherwise it is sent there
				// and joins on a later call.
				if (craft.getOrbit() == task.getFleet().getOrbit()) {
					task.add(craft);
				} else {
					// Move to fleet orbit.
					task.moveAlongRoute(craft, task.getFleet().getOrbit());
				}
			} else {
				Logger.logWarning("General.assignTaskToCraft() Craft "
						+ craft.getName()
						+ " cannot join fleet "
						+ task.getFleet().getName()
						+ " because it is at warp");
			}
		} else {
			task.add(craft);
		}
	}

	/**
	 * Chooses between a new task created for the craft's capabilities and the highest priority
	 * existing task that requires the craft.
	 */
	private CraftTask chooseTaskFor(Craft craft) throws ApplicationError {
		// Lookup task for the craft
		CraftTask newTask = this.createTaskFor(craft);
		CraftTask task = this.getHighestPriorityFor(craft);

		// A new task wins only with strictly higher priority; on a tie the existing task is kept.
		if (newTask != null
				&& (task == null || task.getPriority() < newTask.getPriority())) {
			// newTask takes precedence
			task = newTask;
		}
		return task;
	}

	/**
	 * Removes the fleet's task if complete, otherwise lets a higher priority task take its crafts
	 * and assigns the task to the fleet when it is ready. A fleet without a task is destroyed.
	 */
	public void assignTaskToFleet(Fleet fleet) throws ApplicationError {
		CraftTask task = fleet.getTask();
		if (Logger.isDebug()) {
			Logger.logDebug("General.assignTaskToFleet() craft="
					+ fleet.getName()
					+ " task="
					+ (task == null ? "None" : task.getDescription()));
		}
		if (task == null) {
			fleet.destroy();
			return;
		}
		// Check task complete
		if (task.complete() == true) {
			this.remove(task);
		} else {
			// Check there are no higher priority tasks that can use this fleet
			CraftTask newTask = this.getHighestPriority();
			// Crafts move only to a strictly higher priority task, and only if the current task
			// lets them go.
			if (newTask != null
					&& newTask.getPriority() > task.getPriority()
					&& task.canDonateCraft()) {
				// Add crafts from task to newTask
				newTask.addCraftsFrom(task);
			}
			// Even after donating crafts, the task is still given its orders when ready.
			if (task.readyForAssignment() == true) {
				task.assignTaskToFleet();
			}
		}
	}

	/**
	 * Absorb any lower priority tasks into this one
	 */
	private void absorbLowerPriorityCrafts(CraftTask task) throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks == null) {
			return;
		}
		for (int i = 0; i < tasks.length; ++i) {
			// Strictly lower priority only, so tasks of equal priority keep their crafts.
			if (task.getPriority() > tasks[i].getPriority() && tasks[i].canDonateCraft()) {
				task.addCraftsFrom(tasks[i]);
			}
		}
	}

	public void notifyNeedFleetToColonise(Planet planet, Craft craft) throws ApplicationError {
		// Added through add, so the new task takes crafts from lower priority tasks before getting
		// this craft.
		CraftTask newTask = new CraftTaskSteelColony(planet, this.getOwner());
		this.add(newTask);
		newTask.add(craft);
	}

	public abstract Planet getPlanetToAttack(Planet[] candidatePlanets) throws ApplicationError;

	/**
	 * A Best planet to deploy mining station
	 * 
	 * @param transport The transport that would deploy the mining station
	 */
	public abstract Planet getBestPlanetCanDeployMiningStation(Transport transport) throws ApplicationError;

	public abstract boolean canDeployMiningStation(Planet planet) throws ApplicationError;

	public abstract boolean canDeployMiningStation(BlackHole blackHole) throws ApplicationError;

	/**
	 * Get the best planetary objects position for an outpost
	 * 
	 * @return null, if none available
	 */
	public abstract StellarObject getBestStellarObjectToDeployOutpost() throws ApplicationError;

	public abstract boolean needOutpost() throws ApplicationError;

	public abstract void clearOutpostNeeded();

	/**
	 * Create a task for this craft if it has any capabilities.
	 */
	public abstract CraftTask createTaskFor(Craft craft) throws ApplicationError;

	/**
	 * Called at the end of each turn after finished tasks have been removed.
	 */
	protected abstract void updateAfterTurn() throws ApplicationError;

	/**
	 * Converts attacks at the given planet into bombardments.
	 */
	public abstract void convertAttackToBombardAt(Planet target) throws ApplicationError;

	/**
	 * Removes completed tasks that can be deleted, deletes empty fleets and then updates the
	 * general.
	 */
	public void endTurn() throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("General.endTurn() for " + this.getOwner().getName());
		}
		// Loops over the cached array, which stays valid while remove clears the cache and changes
		// the list.
		CraftTask[] tasks = this.getTasks();
		if (tasks != null) {
			for (int i = 0; i < tasks.length; ++i) {
				// Task complete
				if (tasks[i].complete() == true && tasks[i].canDelete()) {
					this.remove(tasks[i]);
				} else {
					if (tasks[i].getFleet() != null
							&& tasks[i].getFleet().getSize() == 0) {
						tasks[i].deleteFleet();
					}
				}
			}
		}
		this.updateAfterTurn();
	}

	/**
	 * Often the crafts for a task cannot move on by their own initiative, this assesses the
	 * crafts position and changes the state of the task.
	 */
	public void assesTaskPositions() throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks != null) {
			for (int i = 0; i < tasks.length; ++i) {
				tasks[i].assesPosition();
			}
		}
	}

	/**
	 * Get the highest priority task for a craft
	 */
	public CraftTask getHighestPriorityFor(Craft craft) throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks == null) {
			return null;
		}
		Location location = craft.getLocation();

		CraftTask highest = null;
		for (int i = 0; i < tasks.length; ++i) {
			// Tasks ready for assignment are skipped, since they already have enough crafts.
			if (tasks[i].readyForAssignment() == false && tasks[i].requires(craft)) {
				// Ties are settled by higherPriority using the craft's location, not just by
				// priority number.
				if (highest == null || tasks[i].higherPriority(highest, location)) {
					highest = tasks[i];
				}
			}
		}

		return highest;
	}

	/**
	 * Get the highest priority task (or null if there are no tasks)
	 */
	public CraftTask getHighestPriority() throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks == null) {
			return null;
		}

		CraftTask highest = null;
		for (int i = 0; i < tasks.length; ++i) {
			// Strictly greater, so among equal priorities the first task in the list wins.
			if (highest == null || tasks[i].getPriority() > highest.getPriority()) {
				highest = tasks[i];
			}
		}

		return highest;
	}

	/**
	 * Return the task with the given name
	 * 
	 * The name should be unique, if it is not you'll get the first task with the given name.
	 * 
	 * @param name Name of task
	 * @return null, If task does not exist
	 */
	public CraftTask getTaskForName(String name) throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks == null) {
			return null;
		}

		for (int i = 0; i < tasks.length; ++i) {
			if (Comp.same(tasks[i].getName(), name)) {
				return tasks[i];
			}
		}

		return null;
	}

	public CraftTask getTaskForFleet(Fleet fleet) throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks == null) {
			return null;
		}

		for (int i = 0; i < tasks.length; ++i) {
			if (tasks[i].getFleet() == fleet) {
				return tasks[i];
			}
		}

		return null;
	}

	public CraftTask getTaskType(Class taskType) throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks == null) {
			return null;
		}

		for (int i = 0; i < tasks.length; ++i) {
			// Exact class match; subclasses of the given type are not found.
			if (tasks[i].getClass() == taskType) {
				return tasks[i];
			}
		}

		return null;
	}

	/**
	 * Return the first task of the given class with the given target
	 * 
	 * @param taskType Exact class of the task
	 * @param target Target stellar object of the task
	 * @return null, If task does not exist
	 */
	public CraftTask getTaskType(Class taskType, StellarObject target) throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks == null) {
			return null;
		}

		for (int i = 0; i < tasks.length; ++i) {
			if (tasks[i].getClass() == taskType
					&& tasks[i].getTargetStellarObject() == target) {
				return tasks[i];
			}
		}

		return null;
	}

	public String getDescription() throws ApplicationError {
		CraftTask[] tasks = this.getTasks();
		if (tasks == null) {
			return "None";
		}
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < tasks.length; ++i) {
			b.append("(");
			b.append(tasks[i].getDescription());
			b.append(") ");
		}
		return b.toString();
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		super.writeContent(writer);

		CraftTask[] tack = this.getTasks();
		if (tack != null) {
			for (int i = 0; i < tack.length; ++i) {
				tack[i].toXML(writer);
			}
		}
		// Written after the tasks so it sits after them in the XML.
		writer.addElement("qtyCraftsInAttackFleet", this.qtyCraftsInAttackFleet);
		for (int i = 0; i < failedTasks.size(); ++i) {
			((Orbit) failedTasks.get(i)).toXML(writer, "failed-task");
		}
	}

	public void addFailedTask(Orbit orbit) {
		failedTasks.add(orbit);
	}

	public void setFailedTask(Orbit orbit) {
		addFailedTask(orbit);
	}

	/**
	 * @return how many tasks failed at the orbit
	 */
	public int getQtyFailedTasksAt(Orbit orbit) {
		int qty = 0;
		for (int i = 0; orbit != null && i < failedTasks.size(); ++i) {
			if (orbit.equals((Orbit) failedTasks.get(i))) {
				qty++;
			}
		}
		return qty;
	}

	/*************************************************************************
	 * XML
	 ************************************************************************/
	public void setQtyCraftsInAttackFleet(int qty) {
		this.qtyCraftsInAttackFleet = qty;
	}

	public int getQtyCraftsInAttackFleet() {
		return this.qtyCraftsInAttackFleet;
	}

	/**
	 * These setters are used when loading, so tasks go in through _add with no crafts moving.
	 */
	public void setCraftTaskExplore(CraftTaskExplore task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskAttack(CraftTaskAttack task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskColonise(CraftTaskColonise task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskDefend(CraftTaskDefend task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskIdle(CraftTaskIdle task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskProtect(CraftTaskProtect task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskSteelColony(CraftTaskSteelColony task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskMaraud(CraftTaskMaraud task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskMaraudCraft(CraftTaskMaraudCraft task) throws ApplicationError {
		this._add(task);
	}

	public void setCraftTaskBombard(CraftTaskBombard task) throws ApplicationError {
		this._add(task);
	}

	/**
	 * Removes all tasks by deleting each task so that all initialisation, is checked and task is
	 * takenout properly.
	 */
	public void removeAllTasks() throws ApplicationError {
		// Removes from a snapshot array, so removing while looping does not skip tasks.
		CraftTask[] tasks = this.getTasks();
		if (tasks != null) {
			for (int i = 0; i < tasks.length; ++i) {
				if (tasks[i] != null) {
					this.remove(tasks[i]);
				}
			}
		}
	}
}
