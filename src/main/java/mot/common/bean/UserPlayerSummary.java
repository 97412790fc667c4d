/*
 * Returns a player's race name, colour, alignment and registration flag as a command result. The
 * colour is held as its name string and turned back into a PlayerColor on request through
 * PlayerColor.getColorForName.
 */
package mot.common.bean;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;

public class UserPlayerSummary extends CommandResult
{
	private String raceName;
	private String colour;
	private String alignment;
	private boolean isRegistered;

	public UserPlayerSummary()
	{
	}

	/**
	 * A null colour is stored as a null name rather than read.
	 */
	public UserPlayerSummary(String raceName, PlayerColor colour, String alignment, boolean isRegistered)
	{
		this.raceName = raceName;
		this.alignment = alignment;
		this.colour = colour == null ? null : colour.getName();
		this.isRegistered = isRegistered;
	}

	public String getRaceName()
	{
		return raceName;
	}
	public void setRaceName(String raceName)
	{
		this.raceName = raceName;
	}
	@Override
	public String toString()
	{
		return "UserPlayerSummary [raceName=" + raceName + "]";
	}
	public String getColour()
	{
		return colour;
	}
	public void setColour(String colour)
	{
		this.colour = colour;
	}
	public PlayerColor getPlayerColour() throws ApplicationError
	{
		return PlayerColor.getColorForName(colour);
	}
	public void setAlignment(String alignment)
	{
		this.alignment = alignment;
	}
	public String getAlignment()
	{
		return alignment;
	}

	public boolean isRegistered()
	{
		return isRegistered;
	}

	public void setRegistered(boolean isRegistered)
	{
		this.isRegistered = isRegistered;
	}

}
