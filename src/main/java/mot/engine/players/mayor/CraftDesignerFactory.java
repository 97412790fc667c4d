package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;
import mot.engine.players.Script;

/***********************************************************
 * Keeps the colony, military and special craft designs for a player
 * and recalculates them periodically
 */
public class CraftDesignerFactory extends Script
	{
	// Crafts designed for the player
	private transient CraftDesign colonyCraftDesign;	
	/**
	 * The designs are transient and only super.writeContent is saved, so after a reload they are
	 * null and the next request rebuilds them.
	 */
	private transient CraftDesign militaryCraftDesign;
	private transient CraftDesign specialCraftDesign;
	private transient CraftDesignerSpecial specialCraftDesigner;
	
	// The date that the last design was set
	private long yearCalculated;

	// Set the number of years that should elapse between checking the craft designs
	public static final int CALCULATE_INTERVAL = 20;
	// Set the ratio that we build invader ships
	public static final int INVADER_RATIO_WITH_ASSAULT_BONUS = 3;
	public static final int INVADER_RATIO = 6;
	
	/**********************************************************
	 * Create a new object
	 */
	public CraftDesignerFactory()
		{
		}

	/**********************************************************
	 * Create a new object with a specific name
	 */
	public CraftDesignerFactory(String name)
		{
		super(name);
		}

	/**********************************************************
	 * Remove the existing crafts designs
	 */
	public void flushCraftDesigns()
		{
		colonyCraftDesign = null;
		militaryCraftDesign = null;
		}
		
	/***********************************************************
	 * Remove only the colony designs
	 */
	public void flushColonyCraftDesigns()
		{
		colonyCraftDesign = null;
		}
		
	/**********************************************************
	 * Get the craft designs
	 */
	public CraftDesign[] getCraftDesigns() throws ApplicationError
		{
		return CraftDesigns.getInstance().getCraftDesigns();
		}


	/***********************************************************
	 * Advance the military craft design
	 */
	private void advanceMilitaryCraftDesign(Player player) throws ApplicationError
		{
		if (Logger.isDebug())
			{
			Logger.logDebug("CraftDesignerFactory.advanceMilitaryCraftDesign() for player "+player.getName());
			}
		// All the designs are rebuilt together, so asking for a colony design also refreshes the
		// military and special designs and resets the timer.
		colonyCraftDesign = new CraftDesignerColony().designCraft(player);
		// Build a standard military design
		militaryCraftDesign = (new CraftDesignerMilitary()).designCraft(player, 1, 0.2, 0.0);
		// Now check the player character
		PlayerCharacter character = player.getPlayerCharacter();
		// Only the first matching character trait picks the special designer. If no trait matches,
		// the designer and design from the last rebuild are kept.
		if (character.designesInvaderCraft())
			{
			specialCraftDesigner = new CraftDesignerInvader();
			specialCraftDesign = specialCraftDesigner.designCraft(player);
			}
		else if (character.designesPsiCraft())
			{
			specialCraftDesigner = new CraftDesignerPsi();
			specialCraftDesign = specialCraftDesigner.designCraft(player);
			}
		else if (character.designesPlaguerCraft())
			{
			specialCraftDesigner = new CraftDesignerPlague();
			specialCraftDesign = specialCraftDesigner.designCraft(player);
			}
		else if (character.designesDamageBotCraft())				
			{
			specialCraftDesigner = new CraftDesignerDamageBot();
			specialCraftDesign = specialCraftDesigner.designCraft(player);
			}
		else if (character.designesDroidMinerCraft())				
			{
			specialCraftDesigner = new CraftDesignerDroidMine();
			specialCraftDesign = specialCraftDesigner.designCraft(player);
			}
		// Note the current date so that we can do this again in calculate interval time
		yearCalculated = MotEngine.getInstance().getDate();
		if (Logger.isDebug())
			{
			if (colonyCraftDesign != null)
				{
				colonyCraftDesign.log(player.getName());
				}
			else
				{
				Logger.logDebug("CraftDesignerFactory.advanceMilitaryCraftDesign() could not design colony craft for player "+player.getName());
				}
			if (militaryCraftDesign != null)
				{
				militaryCraftDesign.log(player.getName());
				}
			else
				{
				Logger.logDebug("CraftDesignerFactory.advanceMilitaryCraftDesign() could not design military craft for player "+player.getName());
				}
			}
		}


	/***********************************************************
	 * Get colony craft to build based on the available CraftDesigns
	 */
	public CraftDesign getNextColonyCraftToBuild(Player player) throws ApplicationError
		{
		return getNextColonyCraftToBuild(null, player);
		}




	/***********************************************************
	 * Get colony craft to build based on the available CraftDesigns
	 */
	public CraftDesign getNextColonyCraftToBuild(Planet planet, Player player) throws ApplicationError
		{
		// The designs are rebuilt when no colony design exists yet or when CALCULATE_INTERVAL
		// years have passed. With a calculation in year 100 and an interval of 20, a rebuild next
		// happens in year 120. A player who can never design a colony craft triggers a rebuild on
		// every call.
		if (colonyCraftDesign == null || MotEngine.getInstance().getDate() - yearCalculated >= CALCULATE_INTERVAL)
			{
			this.advanceMilitaryCraftDesign(player);
			}
		// Check that this colony design will colonise the specified planet
		if (planet != null && colonyCraftDesign != null && !colonyCraftDesign.canColonise(planet.getTeraforming()))
			{
			return null;
			}
		return colonyCraftDesign;
		}


	/***********************************************************
	 * Get military craft to build based on the available CraftDesigns
	 * Now it is time to update and make military crafts - includes transports
	 */
	public CraftDesign getNextMilitaryCraftToBuild(Player player) throws ApplicationError
		{
		// Number of non-colony crafts
		int qty = player.getQtyCrafts() - player.getQtyColonyCrafts();
		if (militaryCraftDesign == null || MotEngine.getInstance().getDate() - yearCalculated >= CALCULATE_INTERVAL)
			{
			this.advanceMilitaryCraftDesign(player);
			}
		if (specialCraftDesigner != null && specialCraftDesign != null)
			{
			double ratio = specialCraftDesigner.getRatio(player);
			// Special craft are built until they make up the given share of the non-colony fleet.
			// With 12 such craft and a ratio of 0.25, the limit is floor(3.0) = 3, so the special
			// design is returned while the player has fewer than 3.
			if (ratio > 0 && specialCraftDesigner.getQtyCraftOfThisType(player) < Comp.floor(qty*ratio))
				{
				// Build specials
				return specialCraftDesign;
				}
			}
		// Build normal military
		return militaryCraftDesign;			
		}
			
			
	/***********************************************************
	 * Get the special craft designer object that will create this player's
	 * specialist craft (if any)
	 */
	public CraftDesignerSpecial getSpecialCraftDesigner()
		{
		return specialCraftDesigner;
		}
			
	/***********************************************************
	 * Set up the special craft designer and then return it
	 */
	public CraftDesignerSpecial getAndUpdateSpecialCraftDesigner(Player player) throws ApplicationError
		{
		// First update the designs and set up the special craft designer
		this.advanceMilitaryCraftDesign(player);
		
		// Now return the designer we need
		return specialCraftDesigner;
		}
				
		
	
	/*************************************************************
	 * Write the data for this object to the XML writer
	 */
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
		{
		super.writeContent(writer);
		}

	/*************************************************************
	 * Return the name of the XML element representing this class
	 */
	@Override
	protected String getElementName()
		{
		return "craft-script";
		}
	}
