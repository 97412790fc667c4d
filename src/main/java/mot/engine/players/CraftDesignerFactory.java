package mot.engine.players;

import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;

/**
 * mot.engine.players.CraftDesignerFactory Designs craft on the fly.
 *  
 */
public class CraftDesignerFactory extends Script {

	/** Last calculated craft design. */
	private transient CraftDesign colonyCraftDesign;
	private transient CraftDesign militaryCraftDesign;
	private transient CraftDesign invaderCraftDesign;

	/** Year the current designs were calculated. */
	private long yearCalculated;

	/**
	 * Age in game years after which cached designs are rebuilt; it is compared with the difference
	 * between MotEngine dates.
	 */
	public static final int CALCULATE_INTERVAL = 20; // Designs calculated every 20 years

	public static final int INVADER_RATIO_WITH_ASSAULT_BONUS = 3; // Invader ratio if assault bonus is high.
	/**
	 * For example, with 13 military craft and a ratio of 6, the player wants 13/6 = 2 invaders.
	 */
	public static final int INVADER_RATIO = 6; // Invader production ratio. 1 Invader for this amount of military craft

	public CraftDesignerFactory() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param scriptId
	 */
	public CraftDesignerFactory(String scriptId) {
		super(scriptId);
	}

	/**
	 * Flush cached craft designs.
	 */
	public void flushCraftDesigns() {
		// Only the colony and military designs are cleared here; the invader design and
		// yearCalculated stay as they are.
		this.colonyCraftDesign = null;
		this.militaryCraftDesign = null;
	}
	
	/**
	 * Flush the cached colony craft design
	 */
	public void flushColonyCraftDesigns() {
		this.colonyCraftDesign = null;
	}

	/**
	 * Get all the craft designs
	 * 
	 * @throws ApplicationError
	 */
	public CraftDesign[] getCraftDesigns() throws ApplicationError {
		return CraftDesigns.getInstance().getCraftDesigns();
	}

	/**
	 * @param player
	 * @throws ApplicationError
	 */
	private void advanceMilitaryCraftDesign(Player player) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("CraftDesignerFactory.advanceMilitaryCraftDesign() for player " + player.getName());
		}
		
		// Calculate a design for the next craft we want to build.
		// Use CraftDesignerColony to work out the best craft design for a colony craft at the moment
		this.colonyCraftDesign = new CraftDesignerColony().designCraft(player);
		this.militaryCraftDesign = new CraftDesignerMilitary().designCraft(player, 1, 0.2, 0.0);
		this.invaderCraftDesign = new CraftDesignerInvader().designCraft(player);
		this.yearCalculated = MotEngine.getInstance().getDate();
		if (Logger.isDebug()) {
			if (this.colonyCraftDesign != null) {
				this.colonyCraftDesign.log(player.getName());
			} else {
				Logger.logDebug("CraftDesignerFactory.advanceMilitaryCraftDesign() could not design colony craft for player " + player.getName());
			}
			if (this.militaryCraftDesign != null) {
				this.militaryCraftDesign.log(player.getName());			
			} else {
				Logger.logDebug("CraftDesignerFactory.advanceMilitaryCraftDesign() could not design military craft for player " + player.getName());		
			}
		}
	}
	
	/**
	 * Get the best craft to build. Uses default crap design for expansion craft
	 * 
	 * @param player
	 * @throws ApplicationError
	 */
	public CraftDesign getNextColonyCraftToBuild(Player player) throws ApplicationError {
		return getNextColonyCraftToBuild(null, player);
	}

	/**
	 * Get the best craft to build for this planet
	 * 
	 * @param planet
	 * @param player
	 * @throws ApplicationError
	 */
	public CraftDesign getNextColonyCraftToBuild(Planet planet, Player player) throws ApplicationError {
		// A missing design or one at least CALCULATE_INTERVAL years old triggers a full rebuild
		// before it is returned.
		if (this.colonyCraftDesign == null || MotEngine.getInstance().getDate() - this.yearCalculated >= CALCULATE_INTERVAL) {
			this.advanceMilitaryCraftDesign(player);
		}
		// Null here means this planet cannot be colonised yet, not that there is no design; a null
		// planet skips the check.
		if (planet != null && this.colonyCraftDesign != null && !this.colonyCraftDesign.canColonise(planet.getTeraforming())) {
			// Colony does not yet have sufficient teraforming
			return null;
		}
		return this.colonyCraftDesign;
	}

	/**
	 * Get the best military craft to build
	 * 
	 * @param player
	 * @throws ApplicationError
	 */
	public CraftDesign getNextMilitaryCraftToBuild(Player player) throws ApplicationError {
		
		// See if we need to build an invader or military craft
		int qtyMilitaryCrafts = player.getQtyCrafts() - player.getQtyColonyCrafts();
		int qtyInvaderCrafts = player.getQtyInvaderCrafts();

		int invaderRatio = INVADER_RATIO;
		if (player.getAssaultBonus() > 0.3) {
			// We have a healthy assault bonus
			// -> Build more invaders
			invaderRatio = INVADER_RATIO_WITH_ASSAULT_BONUS;
		}
		
		boolean buildInvaderCraft = false;
		// Invaders are wanted only when the military count is strictly above the ratio; integer
		// division then sets the target number of invaders.
		if (qtyMilitaryCrafts > invaderRatio) {
			buildInvaderCraft = (qtyMilitaryCrafts / invaderRatio) > qtyInvaderCrafts;
		}

		if (this.militaryCraftDesign == null
			|| (this.invaderCraftDesign == null && CraftDesignerInvader.canBuild(player))
			|| MotEngine.getInstance().getDate() - this.yearCalculated >= CALCULATE_INTERVAL) {
			this.advanceMilitaryCraftDesign(player);
		}

		// Falls back to the military design when no invader design exists, and that design may
		// itself be null.
		if (buildInvaderCraft && this.invaderCraftDesign != null) {
			return this.invaderCraftDesign;
		} else {
			return this.militaryCraftDesign;
		}
	}

	/* (non-Javadoc)
	 * @see mot.engine.players.Script#writeXML(mot.common.xml.XMLWriter)
	 */
	@Override
	protected void writeXML(XMLWriter writer) throws ApplicationError {
		super.writeXML(writer);
	}

	/* (non-Javadoc)
	 * @see mot.engine.players.Script#getElementName()
	 */
	@Override
	protected String getElementName() {
		return "craft-script";
	}
}
