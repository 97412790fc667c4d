package mot.common.bean;

import java.io.Serializable;

/**
 * These are the resources of a player, e.g. the bonuses that modify what the player can do.
 */
public class PlayerResources implements Serializable
	{
	/** Psi bonus of the player. */
	protected int psiBonus;
	
	/** Cloak bonus of the player. */
	protected int cloakBonus;
	
	/** Speed bonus of the player. */
	protected float speedBonus;
	
	/** Damage bonus of the player. */
	protected float damageBonus;
	
	/** Max damage bonus of the player. */
	protected float maxDamageBonus;
	
	/** Research modifier. */
	protected float researchBonus;
	
	/** Whether the player has the infinite range ability. */
	private boolean infinateRangeAbility;

	public void setPsiBonus(int psiBonus)
		{
		this.psiBonus = psiBonus;
		}

	public int getPsiBonus()
		{
		return psiBonus;
		}

	public void setCloakBonus(int cloakBonus)
		{
		this.cloakBonus = cloakBonus;
		}

	public int getCloakBonus()
		{
		return cloakBonus;
		}

	public void setSpeedBonus(float speedBonus)
		{
		this.speedBonus = speedBonus;
		}

	public float getSpeedBonus()
		{
		return speedBonus;
		}

	public void setDamageBonus(float damageBonus)
		{
		this.damageBonus = damageBonus;
		}

	public float getDamageBonus()
		{
		return damageBonus;
		}

	public void setMaxDamageBonus(float maxDamageBonus)
		{
		this.maxDamageBonus = maxDamageBonus;
		}

	public float getMaxDamageBonus()
		{
		return maxDamageBonus;
		}
	
	public float getResearchBonus()
		{
		return researchBonus;
		}
	
	/**
	 * The argument is stored as the research bonus as it stands.
	 */
	public void setResearchBonus(float quantity)
		{
		this.researchBonus = quantity;
		}

	public boolean isInfinateRangeAbility()
		{
		return infinateRangeAbility;
		}
	public void setInfinateRangeAbility(boolean infinateRangeAbility)
		{
		this.infinateRangeAbility  = infinateRangeAbility ;
		}
	}
