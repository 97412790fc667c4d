/*
 * A slow automaton that moves at half its owner's fastest impulse speed, never slower than 25.
 * Each hit adds to a running damage total, and once that total reaches the first weapon's damage
 * plus 20 the mine is destroyed. No damage summary is reported back, since damage returns null.
 * The image size is loaded once and shared by all droid mines, and moves are reported through a
 * droid-mine-specific move event factory.
 */
package mot.engine.battles;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.technology.Engines;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.event.BattleDroidMineMoveEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;

public class DroidMine extends MovingAutamaton
{
	/**
	 * Damage summed over every hit so far; nothing in this class lowers it again.
	 */
	private double                        damage;
	public  static final float            SPEED_BONUS               = 0.5f;
	public  static final int              DAMAGE_TO_DESTROY_A_DROID_MINE = 20;
	private static ImageConfig            imageConfig               = null;
	
	public DroidMine(BattleObject creator, BattleObject battleObject, WeaponInstance weapon, BattleObject target) throws ApplicationError
	{
		super(MotEngine.instance.getNameGenerator().getNextName("DroidMine"), creator, battleObject, weapon, target);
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
		
		// Floor so a mine still moves when its owner has no engines; e.g. impulse 40 gives 20,
		// raised to 25.
		if (speed < 25)
		{
			speed = 25;
		}
		
		return speed;
	}
	
	@Override
	public double getDamageToDestroy()
	{
		WeaponInstance[]     weapons   = getWeapons();
		
		if (weapons == null || weapons.length == 0)
		{
			return DAMAGE_TO_DESTROY_A_DROID_MINE;
		}
		else
		{
			// Example: a weapon doing 15 damage gives 15 + 20 = 35 total damage needed to destroy
			// the mine.
			return weapons[0].getDamage() + DAMAGE_TO_DESTROY_A_DROID_MINE;
		}
	}
	
	
	@Override
	public WeaponDamage damage(double damage, Player attacker, CraftStateFactory factory, LinkedEventFactoryBase eventFactory) throws ApplicationError
	{
		double damageToDestroy = getDamageToDestroy();
						
		this.damage += damage;
		
		if (Logger.isDebug()) Logger.logDebug("DroidMine.damage() " + getName() + " amount=" + damage + " (total Damage " + this.damage + ")");
		
		// Destroyed with no attacker named, unlike Missiles, which passes the attacker on.
		if (this.damage >= damageToDestroy)
		{
			this.destroy(null, getCraftState(), eventFactory);
		}
		
		return null;
	}
	
	@Override
	public Size getSize() throws ApplicationError
	{
		// Loaded lazily into a static field; later calls from any droid mine reuse it.
		if (imageConfig == null)
		{
			imageConfig = ImageConfigFactory.getInstance().getImageConfig("DroidMine");
		}
		
		return imageConfig.getImageSize();
	}
	

	@Override
	protected String getElementName()
	{
		return "droid-mine";
	}
	
	@Override
	protected MotEventFactory createMoveEventFactory(Location from, Location to, CraftStateFactory craftState)
	{
		return new BattleDroidMineMoveEF(this, from, to, craftState);
	}
	
	
}
