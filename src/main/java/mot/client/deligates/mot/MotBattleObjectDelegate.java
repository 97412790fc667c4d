/*
 * Serves as the shared base for battle object delegates. Each subclass supplies its value object
 * through getBattleObjectVO, and this class derives owner, battle, location, direction, weapons
 * and state from it. The owner player, the battle and this object's own entry in the battle cache
 * are looked up lazily and cached. flushCache and update clear only the owner. Weapon lookups
 * compare Weapon references with ==, so callers must pass the same Weapon instance the weapon
 * state holds.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleObjectWeaponStateVO;
import mot.common.vo.ValueObject;
import mot.common.vo.WeaponInstanceVO;

public abstract class MotBattleObjectDelegate extends MotImageObjectDelegate implements BattleObjectDelegate
{
	/**
	 * Stays null when the value object has no owner, so the lookup is retried on each call.
	 */
	private transient PlayerDelegate ownerDelegate;
	/**
	 * This object's own entry in the battle's delegate cache, found by its name.
	 */
	private transient BattleObjectDelegate battleObjectDelegate;
	/**
	 * Unlike the two fields above it is not transient, and no method here clears it once set.
	 */
	private BattleDelegate battle;


	protected abstract BattleObjectVO getBattleObjectVO();


	public abstract void setBattleObjectValue(ValueObject battleObjectValue);


	/**
	 * @return the owner
	 */
	public PlayerDelegate getOwnerDelegate()
	{
		if (ownerDelegate == null)
		{
			BattleObjectVO battleObject = getBattleObjectVO();
			if (battleObject.getOwner() != null)
			{
				ownerDelegate = DeligateCacheManager.getPlayer(battleObject.getOwner());
			}
		}
		return ownerDelegate;
	}


	public BattleObjectDelegate getBattleObjectDelegate() throws ApplicationError
	{
		if (battleObjectDelegate == null)
		{
			BattleObjectVO battleObject = getBattleObjectVO();
			battleObjectDelegate = getBattle().getDelegateCache().getBattleObject(battleObject.getName());
		}
		return battleObjectDelegate;
	}


	public void flushCache()
	{
		ownerDelegate = null;
	}


	public boolean isSelectableBy(PlayerDelegate playerDelegate) throws ApplicationError
	{
		// Only the owner may select by default; mines, droid mines and missiles override this to
		// false.
		return Comp.same(getOwner(), playerDelegate.getName());
	}


	public String getBattleName()
	{
		return getBattleObjectVO().getBattle();
	}


	public BattleDelegate getBattle()
	{
		if (battle == null)
		{
			battle = DeligateCacheManager.getBattle(getBattleName());
		}
		return battle;
	}


	public Location getLocation()
	{
		return getBattleObjectVO().getState().getLocation();
	}


	public int getDirection() throws ApplicationError
	{
		return getBattleObjectVO().getState().getDirection();
	}


	/**
	 * @return the ownerName
	 */
	public String getOwner() throws ApplicationError
	{
		return getBattleObjectVO().getOwner();
	}


	public boolean isOwnedBy(PlayerDelegate playerDelegate) throws ApplicationError
	{
		return Comp.same(getBattleObjectVO().getOwner(), playerDelegate.getName());
	}


	public boolean isControlledBy(PlayerDelegate playerDelegate) throws ApplicationError
	{
		// Uses the controller name, which is kept separately from the owner in the value object.
		return Comp.same(getBattleObjectVO().getController(), playerDelegate.getName());
	}


	public WeaponInstanceVO[] getWeapons() throws ApplicationError
	{
		return getBattleObjectVO().getWeaponState().getWeapons();
	}


	public WeaponInstanceVO getWeapon(Weapon weapon) throws ApplicationError
	{
		// Returns the first weapon instance whose Weapon is the same reference, or null when there
		// are no weapons or no match.
		WeaponInstanceVO[] weapons = getBattleObjectVO().getWeaponState().getWeapons();
		if (weapons == null)
		{
			return null;
		}
		for (int i = 0; i < weapons.length; i++)
		{
			if (weapons[i].getWeapon() == weapon)
			{
				return weapons[i];
			}
		}
		return null;
	}


	/**
	 * @return the state
	 */
	public CraftState getState()
	{
		return getBattleObjectVO().getState();
	}


	/**
	 * @param state the state to set
	 */
	public void setState(CraftState state)
	{
		// A null state is ignored, keeping the current one.
		if (state != null)
		{
			getBattleObjectVO().setState(state);
		}
	}


	public boolean hasFightersToLaunch()
	{
		return getBattleObjectVO().getWeaponState().isHasFightersToLaunch();
	}


	/**
	 * Same search as getWeapon, but over another delegate's weapons obtained through its
	 * getWeapons.
	 */
	public WeaponInstanceVO getWeaponInstance(BattleObjectDelegate battleDelegate, Weapon weapon) throws ApplicationError
	{
		WeaponInstanceVO[] weapons = battleDelegate.getWeapons();
		if (weapons == null)
		{
			return null;
		}
		for (int i = 0; i < weapons.length; i++)
		{
			if (weapons[i].getWeapon() == weapon)
			{
				return weapons[i];
			}
		}
		return null;
	}


	public int getAnimationRotation() throws ApplicationError
	{
		// Default for objects that don't rotate; MotBattleCraftDelegate overrides it for orbital
		// stations.
		return 0;
	}


	public void update(BattleObjectWeaponStateVO battleObjectWeaponStateValue)
	{
		// Dropping the cached owner makes the next getOwnerDelegate look the owner up again.
		ownerDelegate = null;
		getBattleObjectVO().setWeaponState(battleObjectWeaponStateValue);
	}

}
