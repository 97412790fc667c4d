/*
 * Abstract planet manager for a computer player. Subclasses react to notifications about planets
 * without a project, lost colonies and needed troops. They also set planet percentages and choose
 * resources, black holes, outposts and space stations. The shared part lazily creates one
 * CraftDesignerFactory named after this object.
 */
package mot.engine.players.mayor;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.OwnedObject;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public abstract class Mayor extends OwnedObject
{
	/**
	 * Transient, so it is not serialized. After deserialization it is null until
	 * getCraftDesignerFactory rebuilds it.
	 */
	private transient CraftDesignerFactory craftDesignFactory = null;

	protected Mayor()
	{
		super();
	}

	protected Mayor(ComputerPlayer cp)
	{
		super(cp);
	}

	public abstract void notifyNoProject(Planet planet)
		throws ApplicationError, ValidationError;

	public abstract void notifyColonyLost(Planet planet, Player capturer)
		throws ApplicationError;


	public CraftDesignerFactory getCraftDesignerFactory()
	{
		// The factory is built on first use and then reused for every later call.
		if (craftDesignFactory == null)
		{
			craftDesignFactory = new CraftDesignerFactory(getName());
		}
		return craftDesignFactory;
	}

	public abstract void notifyNeedTroops(Planet planet)
		throws ApplicationError;


	public abstract void setPercents(Planet planet)
			throws ApplicationError, ValidationError;

	public abstract Planet getClosestResourceWouldMine(boolean allyFlag)
		throws ApplicationError;


	public abstract BlackHole getClosestBlackHoleWouldUse()
		throws ApplicationError;


	public abstract boolean buildOutpost(Planet planet)
		throws ApplicationError;

	public abstract boolean buildSpaceStation(Planet planet)
		throws ApplicationError;

}
