/*
 * Groups the moveable owned objects found at one location with the one marked most visible and the
 * scan strength recorded for it. Every field is plain data set by the constructor or a setter.
 * Nothing here ranks the objects or checks that the most visible one is among them.
 */
package mot.common.vo;

import mot.common.bean.Location;

public class MoveableObjectLocationVO implements ValueObject
{
	private MoveableOwnedObjectVO[] moos;
	private Location location;
	private int mostVisibleScanStrength;
	/**
	 * May be null independently of moos; the constructor stores whatever it is given.
	 */
	private MoveableOwnedObjectVO mostVisible;

	public MoveableObjectLocationVO()
	{
	}

	public MoveableObjectLocationVO(MoveableOwnedObjectVO[] moos,
			Location location, int mostVisibleScanStrength,
			MoveableOwnedObjectVO mostVisible)
	{
		this.moos = moos;
		this.location = location;
		this.mostVisibleScanStrength = mostVisibleScanStrength;
		this.mostVisible = mostVisible;
	}

	public void setMoos(MoveableOwnedObjectVO[] moos)
	{
		this.moos = moos;
	}

	public MoveableOwnedObjectVO[] getMoos()
	{
		return moos;
	}

	public void setLocation(Location location)
	{
		this.location = location;
	}

	public Location getLocation()
	{
		return location;
	}

	public void setMostVisibleScanStrength(int mostVisibleScanStrength)
	{
		this.mostVisibleScanStrength = mostVisibleScanStrength;
	}

	public int getMostVisibleScanStrength()
	{
		return mostVisibleScanStrength;
	}

	public void setMostVisible(MoveableOwnedObjectVO mostVisible)
	{
		this.mostVisible = mostVisible;
	}

	public MoveableOwnedObjectVO getMostVisible()
	{
		return mostVisible;
	}
}
