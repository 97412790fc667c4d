package mot.common.vo;

import java.awt.Color;

import mot.common.bean.ExploredState;
import mot.common.bean.Location;
import mot.common.bean.NamedObject;

/**
 * A stellar object as one player sees it: name, location, owner names, text colour, whether the
 * player can see it, the date the player last visited it (-1 when never) and its orbital.
 */
public class StellarObjectVO extends NamedObject implements NamedValueObject
{
	private Location location;
	private String[] owners;
	private Color textColor;
	private boolean visible;
	private int lastVisitedDate;
	private StellarObjectOrbitalVO orbital;
	private ExploredState exploredState;

	public StellarObjectVO()
	{
	}

	public StellarObjectVO(String name, Location location, String[] owners, Color textColor,
			boolean visible, int lastVisitedDate, StellarObjectOrbitalVO orbital)
	{
		super(name);
		this.location = location;
		this.owners = owners;
		this.textColor = textColor;
		this.visible = visible;
		this.lastVisitedDate = lastVisitedDate;
		this.orbital = orbital;
	}

	/**
	 * The object is visible when the player has explored it at all, that is, when the state is
	 * other than unknown.
	 */
	public StellarObjectVO(String name, Location location, String[] owners, Color textColor,
			ExploredState exploredState, int lastVisitedDate, StellarObjectOrbitalVO orbital)
	{
		this(name, location, owners, textColor, exploredState != null && !exploredState.isUnknown(),
				lastVisitedDate, orbital);
		this.exploredState = exploredState;
	}

	public Location getLocation()
	{
		return location;
	}

	public String[] getOwners()
	{
		return owners;
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public int getLastVisitiedDate()
	{
		return lastVisitedDate;
	}

	public StellarObjectOrbitalVO getOrbital()
	{
		return orbital;
	}

	public ExploredState getExploredState()
	{
		return exploredState;
	}

	protected String getElementName()
	{
		return "stellar-object";
	}
}
