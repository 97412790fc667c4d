/*
 * Carries a stellar object's name, location, star type, label colour and visibility as a
 * serializable value with plain getters and setters.
 */
package mot.common.bean;

import java.awt.Color;
import java.io.Serializable;

import mot.common.vo.StellarObjectVO;

public class StellarObjectSummary implements Serializable
{

	private String name;
	private Location location;
	private String starType;
	private Color textColor;
	private boolean isVisible;

	public StellarObjectSummary()
	{
	}

	public StellarObjectSummary(String name, Location location, String starType, Color textColor, boolean visible)
	{
		this.name = name;
		this.location = location;
		this.starType = starType;
		this.textColor = textColor;
		this.isVisible = visible;
	}

	/**
	 * Builds the value object from the stored name, location, text colour and visibility, with the
	 * remaining arguments fixed at null and -1.
	 */
	public StellarObjectVO getStellarObjectVO()
	{
		return new StellarObjectVO(name, location, null, textColor, isVisible, -1, null);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setLocation(Location location)
	{
		this.location = location;
	}

	public Location getLocation()
	{
		return location;
	}

	public void setTextColor(Color textColor)
	{
		this.textColor = textColor;
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public String getStarType()
	{
		return starType;
	}

	public void setStarType(String starType)
	{
		this.starType = starType;
	}

	public boolean isVisible()
	{
		return isVisible;
	}

	public void setVisible(boolean visible)
	{
		this.isVisible = visible;
	}

}
