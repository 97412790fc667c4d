package mot.engine.players.generals;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;

/**
 * Refers to a craft task by name, resolving the task from the generals of the computer and
 * monster players when first needed.
 */
public class CraftTaskReference extends NamedObject {

	/**
	 * Transient, so only the name is written out; after loading, the task is found again by name
	 * in getTask.
	 */
	private transient CraftTask task;

	public CraftTaskReference() {

	}

	public CraftTaskReference(CraftTask task) {
		// The reference takes the task's own name, so a later lookup by name finds this task.
		this(task, task.getName());
	}

	public CraftTaskReference(CraftTask task, String name) {
		super(name);
		this.task = task;
	}

	public CraftTaskReference(String name) {
		super(name);
	}

	@Override
	protected BasicNameValueList getAttributesWithSchema(boolean withAttributes, boolean withSchema) throws ApplicationError {
		// While the task cannot be resolved, no attribute list is returned.
		if (this.getTask() == null) {
			return null;
		}
		BasicNameValueList list = this.getAttributes(withAttributes);
		list.add(new NameValuePair("name", this.getName()));
		return list;
	}

	/**
	 * @see mot.common.xml.XMLAble#getElementName()
	 */
	@Override
	protected String getElementName() {
		return "craft-task-reference";
	}

	/**
	 * False
	 * 
	 * @see mot.common.xml.XMLAble#hasContent()
	 */
	@Override
	protected boolean hasContent() {
		return false;
	}

	/**
	 * Returns the referenced task, looking it up by name if it is not yet known.
	 * 
	 * @return null, if no general has a task with this name
	 */
	public CraftTask getTask() throws ApplicationError {
		// Lookup happens only while no task is cached; a found task is kept and never looked up
		// again.
		if(this.task == null) {
			ComputerPlayer[] players = MotEngine.instance.getPlayers().getComputerPlayers();
			if (players != null) {
				// Computer players are searched first, and the first general with a task of this
				// name wins over the monster player.
				for (int i = 0; i < players.length && this.task == null; i++) {
					if (players[i].getGeneral() != null) {
						CraftTask task = players[i].getGeneral().getTaskForName(this.getName());
						if (task != null) {
							this.task = task;
						}
					}
				}
			}
			// The monster player is only searched when no computer player's general has the task.
			if (this.task == null) {
				// Check the monster player
				MonsterPlayer player = MotEngine.instance.getMonsterPlayer();
				if (player != null && player.getGeneral() != null) {
					CraftTask task = player.getGeneral().getTaskForName(this.getName());
					if (task != null) {
						this.task = task;
					}
				}
			}
		}
		// Stays null while no general has the task yet, so a later call searches again.
		return this.task;
	}

}
