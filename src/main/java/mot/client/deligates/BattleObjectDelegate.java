/*
 * Sets out what every object shown in a battle provides. That covers owner and controller checks,
 * its weapons and the instance of a given weapon, its craft state, and whether it has fighters to
 * launch. It also gives the rotation used for animation, plus a cache that flushCache empties.
 */
package mot.client.deligates;

import mot.common.bean.CraftState;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.vo.WeaponInstanceVO;

public interface BattleObjectDelegate extends ImageObjectDelegate {

    public String getBattleName();

	public String getOwner() throws ApplicationError;

	public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError;

	public boolean isControlledBy(PlayerDelegate player) throws ApplicationError;

	public WeaponInstanceVO[] getWeapons() throws ApplicationError;

	public WeaponInstanceVO getWeapon(Weapon weapon) throws ApplicationError;

	public CraftState getState() throws ApplicationError;

	public boolean hasFightersToLaunch();

	public PlayerDelegate getOwnerDelegate();

	public int getAnimationRotation() throws ApplicationError;

	public void flushCache();

	public BattleObjectDelegate getBattleObjectDelegate() throws ApplicationError;

}
