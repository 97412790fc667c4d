/*
 * Holds six nullable Double combat modifiers for a player's fleets and serialises them as one XML
 * element through the XMLBean base class. The setters and getters only store and return the boxed
 * values, so a modifier never set stays null. encode writes all six child elements in a fixed
 * order under the element name returned by getElementName, which the base class uses as the
 * wrapper tag.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * The Class PlayerBattleBonusesBean.
 */
public class PlayerBattleBonusesBean extends XMLBean implements Serializable
{
	
	/** The fleet battle turning bonus. */
	protected Double fleetBattleTurningBonus;

	/** The fleet battle speed bonus. */
	protected Double fleetBattleSpeedBonus;

	/** The fleet attacker modification. */
	protected Double fleetAttackerModification;

	/** The fleet defender modification. */
	protected Double fleetDefenderModification;

	/** The fleet range modification. */
	protected Double fleetRangeModification;

	/** The fleet initiative bonus. */
	protected Double fleetInitiativeBonus;
	
	/**
	 * Gets the fleet battle turning bonus.
	 *
	 * @return the fleet battle turning bonus
	 */
	public Double getFleetBattleTurningBonus()
	{
		// Returns the boxed value as stored, so callers that unbox it must handle null.
		return fleetBattleTurningBonus;
	}

	/**
	 * Sets the fleet battle turning bonus.
	 *
	 * @param fleetBattleTurningBonus the new fleet battle turning bonus
	 */
	public void setFleetBattleTurningBonus(Double fleetBattleTurningBonus)
	{
		this.fleetBattleTurningBonus = fleetBattleTurningBonus;
	}

	/**
	 * Gets the fleet battle speed bonus.
	 *
	 * @return the fleet battle speed bonus
	 */
	public Double getFleetBattleSpeedBonus()
	{
		return fleetBattleSpeedBonus;
	}

	/**
	 * Sets the fleet battle speed bonus.
	 *
	 * @param fleetBattleSpeedBonus the new fleet battle speed bonus
	 */
	public void setFleetBattleSpeedBonus(Double fleetBattleSpeedBonus)
	{
		this.fleetBattleSpeedBonus = fleetBattleSpeedBonus;
	}

	/**
	 * Gets the fleet attacker modification.
	 *
	 * @return the fleet attacker modification
	 */
	public Double getFleetAttackerModification()
	{
		return fleetAttackerModification;
	}

	/**
	 * Sets the fleet attacker modification.
	 *
	 * @param fleetAttackerModification the new fleet attacker modification
	 */
	public void setFleetAttackerModification(Double fleetAttackerModification)
	{
		this.fleetAttackerModification = fleetAttackerModification;
	}

	/**
	 * Gets the fleet defender modification.
	 *
	 * @return the fleet defender modification
	 */
	public Double getFleetDefenderModification()
	{
		return fleetDefenderModification;
	}

	/**
	 * Sets the fleet defender modification.
	 *
	 * @param fleetDefenderModification the new fleet defender modification
	 */
	public void setFleetDefenderModification(Double fleetDefenderModification)
	{
		this.fleetDefenderModification = fleetDefenderModification;
	}

	/**
	 * Gets the fleet range modification.
	 *
	 * @return the fleet range modification
	 */
	public Double getFleetRangeModification()
	{
		return fleetRangeModification;
	}

	/**
	 * Sets the fleet range modification.
	 *
	 * @param fleetRangeModification the new fleet range modification
	 */
	public void setFleetRangeModification(Double fleetRangeModification)
	{
		this.fleetRangeModification = fleetRangeModification;
	}

	/**
	 * Gets the fleet initiative bonus.
	 *
	 * @return the fleet initiative bonus
	 */
	public Double getFleetInitiativeBonus()
	{
		return fleetInitiativeBonus;
	}

	/**
	 * Sets the fleet initiative bonus.
	 *
	 * @param fleetInitiativeBonus the new fleet initiative bonus
	 */
	public void setFleetInitiativeBonus(Double fleetInitiativeBonus)
	{
		this.fleetInitiativeBonus = fleetInitiativeBonus;
	}

	/* (non-Javadoc)
	 * @see mot.common.xml.XMLBean#encode(mot.common.xml.XMLWriter)
	 */
	@Override
	protected void encode(XMLWriter writer) throws ApplicationError
	{
		// All six values are passed to the writer whether or not they are null; no null check
		// happens here, unlike SettingsAutoGrowth, which skips unset values.
		writer.addElement("fleet-battle-turning-bonus", fleetBattleTurningBonus);
		writer.addElement("fleet-battle-speed-bonus", fleetBattleSpeedBonus);
		// From here on the XML tag names use a "fleet-battle-" prefix that the field names lack,
		// so reading code must match these tag strings rather than the field names.
		writer.addElement("fleet-battle-attacker-modification", fleetAttackerModification);
		writer.addElement("fleet-battle-defender-modification", fleetDefenderModification);
		writer.addElement("fleet-battle-range-modification", fleetRangeModification);
		writer.addElement("fleet-battle-initiative-bonus", fleetInitiativeBonus);
		
	}

	/* (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
	 */
	@Override
	protected String getElementName()
	{
		// Name of the wrapping element; any decoder must look for this exact string to rebuild the
		// bean.
		return "player-battle-bonuses-bean";
	}
	
	
}
