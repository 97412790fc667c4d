/*
 * Describes a fleet as an owned, moveable object that lists its crafts by string and may have a
 * general leading it.
 */
package mot.common.vo;

import mot.common.bean.Location;
import mot.common.leaders.GeneralLeader;

public class FleetVO extends MoveableOwnedObjectVO
{
	private String[] crafts;
	/**
	 * The general leading the fleet, or null.
	 */
	private GeneralLeader leader;

	public FleetVO()
	{
		super();
	}

	/**
	 * The leader is not a constructor argument, so it stays null until setLeader is called; the
	 * inherited writeContent writes neither crafts nor leader.
	 */
	public FleetVO(String name, String owner, Location location,
			NavigatorVO navigator, OrbitVO orbit, String[] crafts,
			int visibility, int range)
	{
		super(name, owner, location, navigator, orbit, visibility, range);
		this.crafts = crafts;
	}

	public void setCrafts(String[] crafts)
	{
		this.crafts = crafts;
	}

	public String[] getCrafts()
	{
		return crafts;
	}

	public GeneralLeader getLeader()
	{
		return leader;
	}

	public void setLeader(GeneralLeader leader)
	{
		this.leader = leader;
	}

	public String toString()
	{
		return "FleetVO [" + getName() + "]";
	}
}
