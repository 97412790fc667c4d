package mot.common.bean;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * Records which player colours are already in use, filled from a colour array or from each
 * new-game player's chosen colour. Membership is by name through Comp.same, so separate instances
 * with the same name match. A null source leaves the list null, which contains treats as empty and
 * add replaces on first use.
 */
public class PlayerColourList
	{
	ArrayList<PlayerColor> colors;
	
	public PlayerColourList(PlayerColor[] colors)
		{
		if (colors == null)
			{
			return;
			}
		
		this.colors = new ArrayList<PlayerColor>();
		for (int i = 0 ; i < colors.length; i++)
			{
			this.colors.add(colors[i]);
			}
		}
	
	public PlayerColourList(NewGameUserPlayerData[] data) throws ApplicationError
		{
		if (data == null)
			{
			return;
			}
		
		this.colors = new ArrayList<PlayerColor>();
		for (int i = 0 ; i < data.length; i++)
			{
			this.colors.add(data[i].getPlayerColour());
			}
		}
	
	public boolean contains(PlayerColor color)
		{
		if (colors == null)
			{
			return false;
			}
		
		for (PlayerColor test:colors)
			{
			if (Comp.same(color.getName(), test.getName()))
				{
				return true;
				}
			}
		return false;
		}
	public void add(PlayerColor color)
		{
		if (colors == null)
			{
			colors = new ArrayList<PlayerColor>();
			}
		
		colors.add(color);
		}
	}
