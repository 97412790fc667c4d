/*
 * Describes a single craft on the galaxy map. It gives damage and build quality as percentages,
 * its origin player, fleet, design, graphics and upkeep. It also exposes the raw value object and
 * a debug state that callers can set and read back.
 */
package mot.client.deligates;

import mot.client.deligates.debug.DeligateDebugState;
import mot.common.bean.CraftGraphics;
import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.vo.CraftVO;

public interface CraftDelegate extends MoveableOwnedObjectDelegate {

	public double getDamageAsPercent() throws ApplicationError;

	public double getBuildQualityAsPercent() throws ApplicationError;

	public String getOrigin() throws ApplicationError;

    public PlayerDelegate getOriginDelegate() throws ApplicationError;

	public String getFleet() throws ApplicationError;

	public FleetDelegate getFleetDelegate() throws ApplicationError;

    public CraftDesign getCraftDesign() throws ApplicationError;
    
	public CraftGraphics getCraftGraphics() throws ApplicationError;

    public int getMaintenanceCost();

    /**
     * Checks a single planet; getColonisablePlanets below applies the same question to a whole
     * array and returns the matches.
     */
    public boolean canColonise(PlanetDelegate planet) throws ApplicationError;

    /**
     * Picks from the given planets the ones this craft can colonise; ownedInclusive keeps those
     * that already have an owner.
     */
    public PlanetDelegate[] getColonisablePlanets(PlanetDelegate[] planets,boolean ownedInclusive) throws ApplicationError;

	public CraftVO getCraftValue();

	public void setDebugState(DeligateDebugState debugState);

	public DeligateDebugState getDebugState();
	
}
