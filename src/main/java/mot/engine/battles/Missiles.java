/*
 * A group of missiles handled as one automaton, moving at one and a half times its owner's fastest
 * impulse speed, never slower than 250. The first weapon's quantity counts the missiles in the
 * group: each hit is turned into whole missiles lost, the remainder is carried to the next hit,
 * and the group is destroyed when none are left. Each hit returns a text summary of the damage and
 * missiles lost. The image size is loaded once and shared by all missile groups.
 */
package mot.engine.battles;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Engines;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.event.BattleMissileMoveEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;

public class Missiles extends MovingAutamaton
{	
	/**
	 * Damage carried over from earlier hits that did not add up to a whole missile; after each hit
	 * it stays below the damage needed to destroy one.
	 */
	private double                            damage;
	public  static final float                SPEED_BONUS                = 1.5f;
	public  static final int                  DAMAGE_TO_DESTROY_A_MISSILE = 10;
	private static ImageConfig                imageConfig                = null;
	
	public Missiles(BattleObject creator, BattleObject battleObject, WeaponInstance weapon, BattleObject target) throws ApplicationError
	{
		super(MotEngine.instance.getNameGenerator().getNextName("Missile"), creator, battleObject, weapon, target);
	}

	@Override
	public int getSpeed() throws ApplicationError
	{
		int            speed            = 0;
		
		Engines engines = getOwner().getEngines();

		if (engines != null && engines.getQuantity() > 0)
		{
			speed += (int) (engines.getFastestEngine().getImpulseSpeed() * SPEED_BONUS);
		}
		
		// Example: impulse 100 gives 150, raised to the floor of 250.
		if (speed < 250)
		{
			speed = 250;
		}
		
		return speed;
	}
	

	@Override
	public double getDamageToDestroy()
	{
		WeaponInstance[]     weapons   = getWeapons();
		
		if (weapons == null || weapons.length == 0)
		{
			return DAMAGE_TO_DESTROY_A_MISSILE;
		}
		else
		{
			// Weapon damage is floored before adding 10; e.g. 12.7 gives 12 + 10 = 22 per missile.
			return Comp.floor((float) weapons[0].getDamage()) + DAMAGE_TO_DESTROY_A_MISSILE;
		}
	}

	
	@Override
	public WeaponDamage damage(double damage, Player attacker, CraftStateFactory craftState, LinkedEventFactoryBase eventFactory) throws ApplicationError
	{
	    double               damageToDestroy  = getDamageToDestroy();
	    int                  numLost;
	    int                  newQty;
	    
	   	// Example: 22 per missile, 5 carried over and a hit of 50 give 55 / 22 = 2 missiles lost
	   	// and 55 % 22 = 11 carried to the next hit.
	   	numLost         = (int) ((this.damage + damage) / damageToDestroy);
	   	this.damage     = (this.damage + damage) % damageToDestroy;
	   	newQty          = weapons[0].getQty() - numLost;

	   	// A hit larger than the whole group would drive the quantity negative, so it stops at
	   	// zero.
	   	if (newQty < 0)
	   	{
	   		newQty = 0;
	   	}
	   	
		if (Logger.isDebug()) Logger.logDebug("Misssiles.damage() " + getName() + " damage " + damage + " (qty " + weapons[0].getQty() + "=>" + newQty + ")");
	   
		weapons[0].setQty(newQty);
		
		if (newQty == 0)
		{
			// Destroyed with the attacker passed on, unlike DroidMine.
			this.destroy(attacker, getCraftState(), eventFactory);
		}
		
		// Reports the raw hit amount, not the carried-over remainder added to it.
		return new WeaponDamageGeneric(Formatter.fraction(damage) + " " + "[" + Formatter.fraction(numLost) + " " + L.destroyedWord + "]");
	}
	
	@Override
	public Size getSize() throws ApplicationError
	{
		if (imageConfig == null)
		{
			imageConfig = ImageConfigFactory.getInstance().getImageConfig("Missile");
		}
		
		return imageConfig.getImageSize();
	}
	

	@Override
	protected String getElementName()
	{
		return "missiles";
	}
	
	@Override
	protected MotEventFactory createMoveEventFactory(Location from, Location to, CraftStateFactory craftState)
	{
		return new BattleMissileMoveEF(this, from, to, craftState);
	}

	@Override
	public double getDamage()
	{
		return damage;
	}

	public void setDamage(double damage)
	{
		this.damage = damage;
	}
}
