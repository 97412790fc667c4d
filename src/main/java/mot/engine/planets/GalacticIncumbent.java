/*
 * Base for map objects that take up a width-by-height area and that nobody can own: it reports no
 * owners, is owned by no player and has no owner. Subclasses decide whether a moving object may be
 * ordered in and what happens when one enters.
 */
package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

abstract public class GalacticIncumbent extends StellarObject
{
	private int width;
	private int height;

	public GalacticIncumbent()
	{
	}

	public GalacticIncumbent(String name, int x, int y, int width, int height)
	{
		super(name, x, y);
		this.width = width;
		this.height = height;
	}

	public Player[] getOwners() throws ApplicationError
	{
		return null;
	}

	public boolean isOwnedBy(Player player) throws ApplicationError
	{
		return false;
	}

	public boolean hasOwner() throws ApplicationError
	{
		return false;
	}

	public abstract boolean handleEntry(MoveableOwnedObject object) throws ApplicationError;

	public abstract boolean canCommandEntry(MoveableOwnedObject object) throws ApplicationError;

	/**
	 * Removes the object from the engine's stellar object list, which is the only cleanup done
	 * here.
	 */
	public void destroy()
	{
		MotEngine.getInstance().getStellarObjects().remove(this);
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}
}
