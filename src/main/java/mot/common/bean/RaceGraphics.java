/*
 * Holds one race's graphics: a type such as player, ancient or monster, a picture, a description,
 * colony graphics and an ordered list of craft graphics, with the name kept by NamedObject. The
 * DOM constructor reads these and adds the race's own craft graphics. It then appends craft
 * graphics copied from RaceGraphicsList.referenceRaceGraphics, either named one by one or all at
 * once. An array view of the craft list is cached and cleared on every addition, and lookups by
 * hull name return the first match in list order.
 */
package mot.common.bean;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Race graphics.
 */
public class RaceGraphics extends NamedObject
	{
	/** XML element name. */
	public static final String ELEMENT_NAME = "race-graphics";

	public static final String TYPE_PLAYER = "player";
	public static final String TYPE_ANCIENT = "ancient";
	public static final String TYPE_MONSTER = "monster";

	/** The race graphics type, e.g. player, ancient or monster. */
	private String type;
	
	/** The race image. */
	private String picture;
	
	/** 
	 * The list of race craft graphics. 
	 */
	private ArrayList craftGraphics;
	
	/**
	 * Cache of craftGraphics as an array; setCraftGraphics sets it back to null so the next read
	 * rebuilds it.
	 */
	private transient CraftGraphics[] craftGraphicsArray = null;

	/**
	 * The colony graphics. 
	 */
	private RaceGraphicsForColony colonyGraphics;
	
	/**
	 * The description for these graphics.
	 */
	private String description;


	/**
	 * Constructor for RaceGraphics.
	 */
	public RaceGraphics()
		{
		}

	public RaceGraphics(DomNode node) throws ApplicationError
		{
		super(node.getNodeValueByName_String("name"));
		this.type = node.getNodeValueByName_String("type");
		this.description = node.getNodeValueByName_String("description");

		DomNode[] cgs;

		cgs = node.getNodesByName("craft-graphics");

		if (cgs != null)
			{
			for (int i = 0; i < cgs.length; i++)
				{
				this.setCraftGraphics(new CraftGraphics(cgs[i]));
				}
			}

		DomNode colonyNode = node.getNodeByName("colony-graphics");
		if (colonyNode != null)
			{
			this.colonyGraphics = new RaceGraphicsForColony(colonyNode);
			}

		String[] s;
		
		// Copies run after the race's own craft graphics are added, so its own entries come first
		// and win name lookups. While referenceRaceGraphics is still null, as for the first race
		// loaded when no reference was set before, a copy element throws.
		s = node.getNodeValuesByName_String("copy-craft-graphics");
		if (s != null)
			{
			for (int i = 0; i < s.length; i++)
				{
				this.setCopyCraftGraphics(s[i]);
				}
			}
		
		s = node.getNodeValuesByName_String("copy-all-craft-graphics");
		if (s != null)
			{
			for (int i = 0; i < s.length; i++)
				{
				this.setCopyAllCraftGraphics(s[i]);
				}
			}
		
		
		}

	public String getPicture()
		{
		return picture;
		}
	public void setPicture(String picture)
		{
		this.picture = picture;
		}
		
	public CraftGraphics[] getCraftGraphicsAsArray()
	{
	if (this.craftGraphics == null)
		{
		return null;
		}
	
	// The cached array itself is returned, so every caller sees the same array.
	if (this.craftGraphicsArray == null)
		{
		this.craftGraphicsArray = 
			(CraftGraphics[])
			this.craftGraphics.toArray(
					new CraftGraphics[this.craftGraphics.size()]);
		}
	
	return this.craftGraphicsArray;
	}
	
	public void setCopyCraftGraphics(String name) throws ApplicationError
		{
		if (RaceGraphicsList.referenceRaceGraphics != null)
			{
			CraftGraphics cg = 
				RaceGraphicsList.referenceRaceGraphics.getHullGraphics(name);

			if (cg == null) {
				throw new ApplicationError("RaceGraphics.setCopyCraftGraphics() craft-graphics with name "+name+" is not defined in first race-graphics element");
			}
			
			// The reference's instance is added itself, not a copy, so both races share one
			// CraftGraphics object.
			this.setCraftGraphics(cg);
			}
		else
			{
			throw new ApplicationError("RaceGraphics.setCopyCraftGraphics() RaceGraphicsList.referenceRaceGraphics is null");
			}
		}

	public void setCopyAllCraftGraphics(String name) throws ApplicationError
		{
		RaceGraphics rg = RaceGraphicsList.referenceRaceGraphics;
			if (rg != null)
				{
				// The name is used only in the error message; every craft graphics of the
				// reference is appended in its order, and a reference with none throws.
				CraftGraphics[] cg = rg.getCraftGraphicsAsArray();
				if (cg == null)
					{
					throw new ApplicationError("RaceGraphics.setCopyAllCraftGraphics() craft-graphics with name "+name+" is not defined in first race-graphics element");
					}
				
				for (int i = 0; i < cg.length; i++)
					{
					this.setCraftGraphics(cg[i]);
					}
				}
			else
				{
				throw new ApplicationError("RaceGraphics.setCopyAllCraftGraphics() RaceGraphics is null");
				}
		}
	
	public void setCraftGraphics(CraftGraphics cg) 
		{
		if (this.craftGraphics == null)
			{
			this.craftGraphics = new ArrayList();
			}
		
		// Duplicates are not checked, so adding the same graphics twice lists it twice.
		this.craftGraphics.add(cg);
		this.craftGraphicsArray = null;
		}
	public CraftGraphics getHullGraphics(String name)
		{
		CraftGraphics[] cgs = this.getCraftGraphicsAsArray();
		if (cgs == null)
			{
			return null;
			}
				
		// The search is linear and the first match wins; the result is null when there is no list
		// or no match.
		for (int i = 0; i < cgs.length; i++)
			{
			if (Comp.same(name, cgs[i].getName()))
				{
				return cgs[i];
				}
			}
		return null;
		}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError 
		{
		// Type, picture and each craft graphics element follow whatever NamedObject writes.
		super.writeContent(writer);
		writer.addElement("type", this.type);
		writer.addElement("picture", this.picture);
		
		// Write our images.
		CraftGraphics[] hgs = this.getCraftGraphicsAsArray();
		for (int i = 0; hgs != null && i < hgs.length; i++)
			{
			hgs[i].toXML(writer);
			}
		}
	@Override
	protected String getElementName()
		{
		return RaceGraphics.ELEMENT_NAME;
		}
	/**
	 * @return Returns the description.
	 */
	public String getDescription()
		{
		return description;
		}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description)
		{
		this.description = description;
		}

	/**
	 * @param type the type to set
	 */
	public void setType(String type)
		{
		this.type = type;
		}

	/**
	 * @return the type
	 */
	public String getType()
		{
		return type;
		}

	public RaceGraphicsForColony getColonyGraphics()
		{
		return colonyGraphics;
		}

	public void setColonyGraphics(RaceGraphicsForColony colonyGraphics)
		{
		this.colonyGraphics = colonyGraphics;
		}

	}
