package mot.client.deligates;

import mot.common.util.ApplicationError;
import mot.common.leaders.GeneralLeader;

/**
 * A fleet of crafts that moves as one.
 */
public interface FleetDelegate extends MoveableOwnedObjectDelegate {

	public CraftDelegate[] getCrafts() throws ApplicationError;
	public CraftDelegate getBestColonyCraft() throws ApplicationError;
	/**
	 * Number of crafts, read without an ApplicationError.
	 */
	public int getQtyCrafts();
	
	/**
	 * The general leading the fleet, or null; getLeaderName gives its name.
	 */
	public GeneralLeader getLeader();
	public String getLeaderName();
	
}
