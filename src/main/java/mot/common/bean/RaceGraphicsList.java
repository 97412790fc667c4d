/*
 * Loads every race-graphics element under the graphics node into an ordered list of RaceGraphics
 * and answers lookups over it. The static referenceRaceGraphics, shared by all instances, holds
 * the race that later races copy craft graphics from. setRaceGraphics sets it only while it is
 * null, and setGraphics replaces it with the new list's first entry or null. Lookups by race name
 * fall back to the first race, and the list can be filtered by type, searched for hulls or scanned
 * for the biggest craft.
 */
package mot.common.bean;

import java.util.ArrayList;

import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * List of all race graphics.
 */
public class RaceGraphicsList extends XMLBean
	{
	private static final String ROOT_ELEMENT_NAME = "graphics";

	/**
	 * The first loaded race graphics. Craft graphics are copied from it.
	 */
	public static RaceGraphics referenceRaceGraphics = null;

	/** List of all the different alien races. */
	private ArrayList graphics;
	
	private transient RaceGraphics[] graphicsArray = null;

	/**
	 * Constructor for RaceGraphicsList.
	 */
	public RaceGraphicsList()
		{
		}

	public RaceGraphicsList(DomTree tree) throws ApplicationError
		{
		DomNode cgc;
		cgc = tree.getNodeByName("graphics");
		DomNode[] cgs = null;

		cgs = cgc.getNodesByName("race-graphics");

		if (cgs != null)
			{
			for (int i = 0; i < cgs.length; i++)
				{
				// Each race is built before it is appended, so its copy elements can only see a
				// reference set by an earlier race or an earlier load.
				this.setRaceGraphics(new RaceGraphics(cgs[i]));
				}
			}
		}



	public ArrayList getGraphics()
		{
		return graphics;
		}

	public void setGraphics(ArrayList graphics)
		{
		this.graphics = graphics;
		if (graphics != null && graphics.size() > 0)
			{
			referenceRaceGraphics = (RaceGraphics)graphics.get(0);
			}
		else
			{
			referenceRaceGraphics = null;
			}
		this.graphicsArray = null;
		}

	/**
	 * Like setGraphics, this resets graphicsArray, so a cached array is rebuilt to include races
	 * added afterwards.
	 */
	public void setRaceGraphics(RaceGraphics newRaceGraphics)
		{
		if (this.graphics == null)
			{
			this.graphics = new ArrayList();
			}
		
		this.graphics.add(newRaceGraphics);
		this.graphicsArray = null;
		
		
		// The first loaded graphics will define templates.
		if (referenceRaceGraphics == null)
			{
			referenceRaceGraphics = newRaceGraphics;
			}
		}

	public RaceGraphics[] getRaceGraphicsAsArray()
		{
		if (this.graphics == null)
			{
			return null;
			}
		
		if (this.graphicsArray == null)
			{
			this.graphicsArray = 
				(RaceGraphics[])
				this.graphics.toArray(
						new RaceGraphics[this.graphics.size()]);
			}
		
		return this.graphicsArray;
		}
	
	public RaceGraphics getGraphicsFor(String username)
		{
		RaceGraphics[] graphics = getRaceGraphicsAsArray();
		if (username != null)
			{
			// An unmatched or null name falls back to the first race; for example, asking for
			// "Monster" when no race has that name returns the first entry.
			for (int i = 0; i < graphics.length; i++)
				{
				if (Comp.same(graphics[i].getName(), username))
					{
					return graphics[i];
					}
				}
			}
		if (graphics.length > 0)
			{
			return graphics[0];
			}
		
		return null;
		}
	
	
	
	/**
	 * Get a list of specific types.
	 * @param type RaceGraphics.TYPE_ANCIENT|TYPE_MONSTER
	 * @return RaceGraphics[]
	 */
	public RaceGraphics[] getGraphicsType(String type)
		{
		RaceGraphics[] gg = getRaceGraphicsAsArray();
		ArrayList use = null;
		for (int i = 0; i < gg.length; i++)
			{
			if (Comp.same(gg[i].getType(), type))
				{
				if (use == null)
					{
					use = new ArrayList();
					}
				use.add(gg[i]);
				}
			}
		
		// The result is null, not an empty array, when no race has the type.
		if (use == null)
			{
			return null;
			}
		return 
			(RaceGraphics[])
			use.toArray(new RaceGraphics[use.size()]);
		}
	public CraftGraphics getHullGraphics(String raceName, String hullName)
		{
		RaceGraphics rg = this.getGraphicsFor(raceName);
		if (rg != null)
			{
			// Because getGraphicsFor falls back, an unknown race name searches the first race's
			// hulls.
			return rg.getHullGraphics(hullName);
			}
				
		return null;
		}
	
	/**
	 * Keeps the largest craft found by any call and is never reset, so a later scan can only
	 * replace it with a larger one.
	 */
	private CraftGraphics _biggest = null;
	
	/**
	 * Get the biggest craft possible. 
	 * @return CraftGraphics
	 */
	public CraftGraphics getBiggestCraft()
		{
		RaceGraphics[] gg = getRaceGraphicsAsArray();
		for (int i = 0; i < gg.length; i++)
			{
			CraftGraphics[] cgs = gg[i].getCraftGraphicsAsArray();
			if (cgs != null)
				{
				for (int o = 0; o < cgs.length; o++)
					{
					if (_biggest ==null || cgs[o].getSize().isLarger(this._biggest.getSize()))
						{
						_biggest = cgs[o];
						}
					}
				}
			}
		
		if (_biggest != null)
			{
			return _biggest;
			}
		return null;
		}
	
	/**
	 * Return the size of the biggest craft in the game, or 50 if there is none.
	 * @return
	 */
	public int getBiggestCraftSize() throws ApplicationError
		{
		// Reads the list held by GraphicsFactory, not this instance, and returns the Y of the
		// biggest craft's size.
		CraftGraphics big = GraphicsFactory.getRaceGraphicsList().getBiggestCraft();
		
		if (big == null)
			{
			return 50;
			}
		return big.getSize().getY();
		}

	public CraftGraphics getDefaultHullGraphics()
		{
		// Looks up the Monster race, or the first race if none has that name, then its Flyer60
		// hull; the result is null when that hull is absent.
		RaceGraphics rg = this.getGraphicsFor("Monster");
		if (rg != null)
			{
			return rg.getHullGraphics("Flyer60");
			}
				
		return null;
		}
	
	
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError 
		{
		RaceGraphics[] rg = this.getRaceGraphicsAsArray();
		for (int i = 0; rg != null && i < rg.length; i++)
			{
			rg[i].toXML(writer);
			}
		}

	@Override
	protected String getElementName()
		{
		return ROOT_ELEMENT_NAME;
		}
	}
