/*
 * Provides the fixed palette of player colours and turns a colour name into an on-screen colour.
 * The seven palette entries are built on first request, and the same array and instances are
 * handed out afterwards, with a separate noColor instance for the monster colour name.
 * getAvailableColor hands out the first palette entry missing from a taken list and records it
 * there. Each instance resolves its display and sector colours from properties on first use and
 * caches them in transient fields, so they are looked up again after deserialization.
 */
package mot.common.bean;

import java.awt.Color;

import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

/**
 * Definition of colour to player templates.
 */
public class PlayerColor implements java.io.Serializable
	{
	public static PlayerColor noColor = new PlayerColor(GameStrings.monsterColour);
	
	private static PlayerColor[] colors;
	
	/**
	 * Synchronized so that concurrent first calls build one array; the array order is the order in
	 * which getAvailableColor offers colours.
	 */
	public synchronized static PlayerColor[] gePlayerColors() throws ApplicationError
		{
		if (colors != null)
			{
			return colors;
			}
		
		colors = new PlayerColor[] 
				                 {
				                 new PlayerColor(GameStrings.blueColour),
				                 new PlayerColor(GameStrings.redColour),
				                 new PlayerColor(GameStrings.greenColour),
				                 new PlayerColor(GameStrings.orangeColour),
				                 new PlayerColor(GameStrings.yellowColour),
				                 new PlayerColor(GameStrings.pinkColour),
				                 new PlayerColor(GameStrings.greyColour)
				                 };
		return colors;
		}

	public static PlayerColor getColorForName(String name) throws ApplicationError
		{
		// Null and the monster name both map to the shared noColor; any other name that matches no
		// palette entry is logged and yields null, so callers must allow for null.
		if (name == null)
			{
			return PlayerColor.noColor;
			}
		else if (Comp.same(name, GameStrings.monsterColour))
			{
			return noColor;
			}
		PlayerColor[] colors = gePlayerColors();
		for (int i = 0; i < colors.length; i++)
			{
			if (Comp.same(name, colors[i].getName()))
				{
				return colors[i];
				}
			}
		Logger.logWarning("PlayerColour() No colour for "+name);
		return null;
		}

	/**
	 * Get a colour that isnt in the taken list and add it to that list.
	 * @param taken
	 * @return PlayerColor
	 * @throws ApplicationError
	 */
	public static PlayerColor getAvailableColor(PlayerColourList taken) throws ApplicationError
		{
		PlayerColor[] colors = gePlayerColors();
		if (colors == null)
			{
			return null;
			}
		
		// The taken list is changed in place. With blue and red taken, green is returned and
		// added, so the list then holds three; once all seven are taken an ApplicationError is
		// thrown.
		for (int i = 0 ; i < colors.length; i++)
			{
			if (!taken.contains(colors[i]))
				{
				taken.add(colors[i]);
				return colors[i];
				}
			}
		
		throw new ApplicationError("No Colours Available "+taken);
		}

	public PlayerColor()
		{
		
		}
	
	private PlayerColor(String name)
		{
		this.name = name;
		}
	
	/** name  */
	private String name;
	
	/** The display colour. */
	private transient Color color;

	/** 
	 * The colour of a sector.
	 */
	private transient Color sectorColor;

	public String getName()
		{
		return name;
		}

	public void setName(String name)
		{
		this.name = name;
		}

	public Color getColor() throws ApplicationError
		{
		// The first result is cached and setName does not clear it, so a later rename keeps the
		// old colour. The monster name gets a fixed magenta; an unknown name is logged and gets
		// the white property colour.
		if (color == null)
			{
			
			if (Comp.same(name, GameStrings.blueColour))
				{
				color = PropertyManager.getMandatoryAsColor("player.color.blue");
				}
			else if (Comp.same(name,GameStrings.redColour) )
				{
				color = PropertyManager.getMandatoryAsColor("player.color.red");
				}
			else if (Comp.same(name,GameStrings.greenColour))
				{
				color = PropertyManager.getMandatoryAsColor("player.color.green");
				}
			else if (Comp.same(name,GameStrings.orangeColour))
				{
				color = PropertyManager.getMandatoryAsColor("player.color.orange");
				}
			else if (Comp.same(name,GameStrings.yellowColour))
				{
				color = PropertyManager.getMandatoryAsColor("player.color.yellow");
				}
			else if (Comp.same(name,GameStrings.pinkColour))
				{
				color = PropertyManager.getMandatoryAsColor("player.color.pink");
				}
			else if (Comp.same(name,GameStrings.greyColour))
				{
				color = PropertyManager.getMandatoryAsColor("player.color.white");
				}
			else if (Comp.same(name,GameStrings.monsterColour))
				{
				color = Color.MAGENTA;
				}
			else 
				{
				Logger.logWarning("NO COLOUR "+name);
				color = PropertyManager.getMandatoryAsColor("player.color.white");
				}
			}
		return color;
		}
	
	public Color getSectorColor() throws ApplicationError
		{
		// Uses the same property keys as getColor with the extra 0.3 argument. There is no monster
		// branch here, so the monster name takes the logged fallback.
		if (sectorColor == null)
			{
			
			if (Comp.same(name, GameStrings.blueColour))
				{
				this.sectorColor = PropertyManager.getMandatoryAsColor("player.color.blue", 0.3);
				}
			else if (Comp.same(name,GameStrings.redColour) )
				{
				this.sectorColor = PropertyManager.getMandatoryAsColor("player.color.red", 0.3);
				}
			else if (Comp.same(name,GameStrings.greenColour))
				{
				this.sectorColor = PropertyManager.getMandatoryAsColor("player.color.green", 0.3);
				}
			else if (Comp.same(name,GameStrings.orangeColour))
				{
				this.sectorColor = PropertyManager.getMandatoryAsColor("player.color.orange", 0.3);
				}
			else if (Comp.same(name,GameStrings.yellowColour))
				{
				this.sectorColor = PropertyManager.getMandatoryAsColor("player.color.yellow", 0.3);
				}
			else if (Comp.same(name,GameStrings.pinkColour))
				{
				this.sectorColor = PropertyManager.getMandatoryAsColor("player.color.pink", 0.3);
				}
			else if (Comp.same(name,GameStrings.greyColour))
				{
				this.sectorColor = PropertyManager.getMandatoryAsColor("player.color.white", 0.3);
				}
			else 
				{
				Logger.logWarning("NO COLOUR "+name);
				this.sectorColor = PropertyManager.getMandatoryAsColor("player.color.white", 0.3);
				}
			}
		return sectorColor;
		}

	@Override
	public String toString()
		{
		return name;
		}
	}
