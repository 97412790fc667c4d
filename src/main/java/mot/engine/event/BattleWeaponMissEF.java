/*
 * Builds the event for a weapon shot that missed. It names the battle, an image object, the firing
 * battle object and the weapon, with a location, an amount and a target location.
 */
package mot.engine.event;

import mot.common.bean.Location;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.MotEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;
import mot.engine.common.ServerImageObject;
import mot.engine.players.Player;

public class BattleWeaponMissEF implements MotEventFactory
{

	public BattleWeaponMissEF(ServerImageObject image, BattleObject battleObject,
			Weapon weapon, Location location, int amount,
			Location targetLocation)
	{
		this.image = image;
		this.battleObject = battleObject;
		this.weapon = weapon;
		this.location = location;
		this.amount = amount;
		this.targetLocation = targetLocation;
	}

	public MotEvent createEvent(Player player) throws ApplicationError
	{
		// The battle name comes from the battle object, not the image. Both locations go out as
		// new Location objects built from the stored ones.
		return new BattleWeaponMissEvent(battleObject.getBattle().getName(),
				image.getName(), battleObject.getName(), weapon.getName(),
				new Location(location), amount, new Location(targetLocation));
	}

	private ServerImageObject image;
	private BattleObject battleObject;
	private Weapon weapon;
	private Location location;
	private int amount;
	private Location targetLocation;
}
