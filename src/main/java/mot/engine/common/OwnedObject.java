/*
 * OwnedObject is the base for named objects that belong to a player. It holds the owner and the
 * origin player as PlayerReferences and resolves them to live players on each call. changeOwner
 * moves the object between players' collections and records the first previous owner as origin.
 * Both references are written as child XML elements after NamedObject's content.
 */
package mot.engine.common;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * Superclass for any object that has an owner
 */
public abstract class OwnedObject extends NamedObject
{
	private PlayerReference ownerReference;		// reference to the owning player
	private PlayerReference originReference;	// reference to the player the object originally came from
	// -----------------------------------------------------------------------------------------------------------------
	public Player getOwner() throws ApplicationError
	{
		if(ownerReference == null)
		{
			// No reference means the object is unowned.
			return null;
		}
		else
		{
			// Resolved on every call, so a changed player registry is picked up without updating
			// this object.
			return ownerReference.getPlayer();
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public PlayerReference getOwnerReference()
	{
		return ownerReference;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setOwner(Player owner)
	{
		// Wraps the player in a new reference; null clears ownership.
		this.ownerReference = owner == null ? null : new PlayerReference(owner);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setOwnerReference(PlayerReference ownerReference)
	{
		this.ownerReference = ownerReference;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public Player getOrigin() throws ApplicationError
	{
		if(originReference == null)
		{
			// With no recorded origin, the current owner counts as the origin.
			return getOwner();
		}
		else
		{
			Player pl = originReference.getPlayer();
			// The live lookup failed, so the player is looked up by name among dead players.
			if (pl == null)
            {
                // try looking in dead players
                pl = MotEngine.instance.getDeadPlayersNotNull().getPlayer(originReference.getName());
            }
            if (pl == null)
            {
                // The unknown origin is dropped so later calls go straight to the owner without
                // repeating the lookups.
                Logger.logWarning("OwnedObject.getOrigin() PLAYER " + originReference.getName() + " DOES NOT EXIST : set origin to owner");
                originReference = null;
                return getOwner();
            } else
            {
                // Replaces the stored reference with one built from the player actually found, for
                // example a dead player.
                originReference = new PlayerReference(pl);
            }
			return pl;
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public PlayerReference getOriginReference()
	{
		return originReference;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setOrigin(Player origin)
	{
		this.originReference = origin == null ? null : new PlayerReference(origin);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setOriginReference(PlayerReference originReference)
	{
		this.originReference = originReference;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public OwnedObject()
	{
		super();
	}
		
	// -----------------------------------------------------------------------------------------------------------------
	public OwnedObject(String name,Player player)
	{
		super(name);
		// A null player leaves the object unowned.
		if(player != null)
		{
			this.setOwner(player);
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public OwnedObject(Player player)
	{
		super(player);
		if(player != null)
		{
			this.setOwner(player);
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void changeOwner(Player newOwner) throws ApplicationError
	{
		if(Logger.isDebug())
		{
			String fromPlayer = "None";
			if(getOwner() != null)
			{
				fromPlayer = getOwner().getName();
			}
			String toPlayer = "None";
			if(newOwner != null)
			{
				toPlayer = newOwner.getName();
			}
			Logger.logDebug("OnwedObject.changeOwner() Object "+ getName() + " change owner from " + fromPlayer + " to " + toPlayer);
		}
		// The old owner is resolved before anything changes. The order is: remove from the old
		// owner, add to the new one, record the origin, then switch the reference.
		Player oldOwner = getOwner();
		if(oldOwner != null)
		{
			oldOwner._remove(this);
		}
		if(newOwner != null)
		{
			newOwner.add(this);
			// tag origin if nothing known
			if(this.originReference == null)
			{
				// The origin is only set once. Example: built by A, taken by B, origin becomes A;
				// later taken by C, origin stays A. If there was no old owner, setOrigin(null)
				// leaves it unset.
				this.setOrigin(oldOwner);
			}
		}
		// Runs even when newOwner is null, which leaves the object unowned.
		this.setOwner(newOwner);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public boolean isOwnedBy(Player player)
		throws ApplicationError
	{
		// Identity comparison; passing null matches an unowned object.
		return player == getOwner();
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Returns true if an owner reference is set, without resolving the referenced player
	 */
	public boolean hasOwner()
		throws ApplicationError
	{
		// Cheap check that does not resolve the player.
		return ownerReference != null;
	}
	// -----------------------------------------------------------------------------------------------------------------
	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError
	{
		super.writeContent(xml);
		if(ownerReference != null)
		{
			// Element names distinguish the two references when read back.
			ownerReference.toXML(xml,"owner-reference");
		}
		if(originReference != null)
		{
			originReference.toXML(xml,"origin-reference");
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	
		
	
}
