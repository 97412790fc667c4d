/*
 * Abstract named handle for a MoveableOwnedObject. Subclasses keep only a name through NamedObject
 * and resolve it to the live object on demand in getObject, which may throw ApplicationError.
 * MoveableOwnedObject.createNewReference returns one of these, and setLocationInSpace gives it to
 * a new Navigator.
 */
package mot.engine.common;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;

/**
 * Reference to a MoveableOwnedObject
 */
public abstract class MoveableOwnedObjectReference extends NamedObject
{
	// -----------------------------------------------------------------------------------------------------------------
	public MoveableOwnedObjectReference()
	{
		super();
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Constructor for gameplay */
	public MoveableOwnedObjectReference(String name)
	{
		super(name);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public abstract MoveableOwnedObject getObject() throws ApplicationError; 
	// -----------------------------------------------------------------------------------------------------------------
}
