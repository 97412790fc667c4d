package mot.engine.transports;

import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;

/**
 * Base for a transport's job; subclasses decide what happens on arrival and on deploy.
 */
public abstract class TransportTask extends XMLBean
{
	/**
	 * Starts false for every new task and is only changed through its setter.
	 */
	private boolean userInformedOfExistence = false;
	
	//--------------------------------------------------------------------------
	public abstract void arrivedAt(Orbit orbit, Transport transport) throws ApplicationError;
	
	//--------------------------------------------------------------------------
	/**
	 * Called when a transport is idle and needs orders.
	 */
	public void idle(Transport transport)
	throws ApplicationError
	{
		// A null transport is ignored.
		if(transport == null)
		{
			return;
		}
		
		//If transport is in an orbit, and under computer control then assume it has arrived
		if(
			transport.getOrbit() != null &&
			transport.getOwner().isComputerPlayer()
		)
		{
			// Computer players get the arrival logic rerun each idle turn while in orbit; human
			// players are left to give orders themselves.
			this.arrivedAt(transport.getOrbit(), transport);
		}
	}
	
	//--------------------------------------------------------------------------
	/**
	 * @param 	transport 
	 * @param 	stellarObject
	 * @param 	planet
	 * @return 	StateUpdateCommandResult
	 * @throws ApplicationError
	 */
	public abstract StateUpdateCommandResult deploy(Transport  transport, StellarObject	stellarObject, Planet planet) 
	throws ApplicationError;

	//--------------------------------------------------------------------------
	public abstract String getDescription()
	throws ApplicationError;
	
	//--------------------------------------------------------------------------
	/**
	 * Can the orbital be deployed to stellarObject as part of this task?
	 * 
	 * @param 	stellarObject
	 * @return 	boolean
	 * @throws ApplicationError
	 */
	public abstract boolean canDeployTo(StellarObject stellarObject) 
	throws ApplicationError;
	
	//--------------------------------------------------------------------------
	/**
	 * @return Returns the userInformedOfExistence.
	 */
	public boolean isUserInformedOfExistence()
	{
		return userInformedOfExistence;
	}

	//--------------------------------------------------------------------------
	/**
	 * @param userInformedOfExistence The userInformedOfExistence to set.
	 */
	public void setUserInformedOfExistence(boolean userInformedOfExistence)
	{
		this.userInformedOfExistence = userInformedOfExistence;
	}
}
