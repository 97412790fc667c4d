package mot.client.deligates;

import mot.common.util.ApplicationError;

/**
 * Interface that represents a type of transport
 */
public interface TransportDelegate extends MoveableOwnedObjectDelegate {

	/**
	 * A description that describes the task the transport is involed in
	 * 
	 * @return String
	 */
	public String getTaskDescription() throws ApplicationError;

	/**
	 * Returns the qty of the transport
	 * 
	 * @return int
	 */	
	public int getQty();
	
	/**
	 * Returns true if there are any colonists
	 * 
	 * @return boolean
	 */
	public boolean containsColonists();
	
	/**
	 * Returns true if there is any troopers
	 * 
	 * @return boolean
	 */
	public boolean containsTroops();
	
	/**
	 * Returns true if there is a space station in the transport
	 * 
	 * @return boolean
	 */
	public boolean containsSpaceStation();

}
