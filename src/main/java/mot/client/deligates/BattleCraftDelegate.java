/*
 * Describes a craft taking part in a battle. It gives the movement left this turn, speed and
 * turning speed, psi level, morale and maximum damage. It also covers visibility and hologram
 * status, orbital or aggressor roles, and the fleet leader's name. It narrows getState and
 * getImage from BattleObjectDelegate and links back to the craft's galaxy-level CraftDelegate.
 */
package mot.client.deligates;

import mot.common.bean.CraftGraphics;
import mot.common.bean.CraftState;
import mot.common.bean.PlayerColor;
import mot.common.util.ApplicationError;

public interface BattleCraftDelegate extends BattleObjectDelegate {

	public double getMoveRemainingAsPercent();

	public CraftDelegate getCraft() throws ApplicationError;

	public boolean isVisible() throws ApplicationError;

	public boolean isAggressor();

	public boolean isHologram();

	public boolean isOrbital();

	@Override
	public CraftState getState() throws ApplicationError;
	
	public CraftGraphics getCraftGraphics() throws ApplicationError;

    @Override
    public String getImage(PlayerColor playerColor, Boolean visible) throws ApplicationError;

    public int getSpeed();
    
    public int getTurningSpeed();

    public int getPsiLevel();

    public double getMorale();

    /**
     * Damage the hull can take.
     */
    public int getMaxDamage();

    /**
     * Name of the general leading the craft's fleet, or null.
     */
    public String getLeaderName() throws ApplicationError;

}
