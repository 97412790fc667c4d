/*
 * Describes one battle as the client sees it: its planet, crafts and automatons, the current turn,
 * whether it has ended and who won, and which object moves next. It also carries a per-battle
 * delegate cache, the orbit the battle takes place at, and whether that is in a nebula.
 */
package mot.client.deligates;

import mot.client.deligates.cache.BattleDelegateCache;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.NameList;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;

public interface BattleDelegate extends Delegate {

    public String getName();

	public OrbitVO getOrbit();

    public BattlePlanetDelegate getPlanet() throws ApplicationError;

    public BattleCraftDelegate[] getCrafts() throws ApplicationError;

    public BattleAutomatonDelegate[] getAutomatons() throws ApplicationError;

    public int getTurn() throws ApplicationError;

    public boolean hasEnded() throws ApplicationError;

    public boolean isWinner(PlayerDelegate player) throws ApplicationError;

    public AnimatedBattleAreaDetails[] getAnnimatedBattleAreas() throws ApplicationError;

    public boolean containsStartingPlayer(PlayerDelegate player);

    /**
     * This is an overload, not an override of Object.equals. Hash-based collections and calls
     * through an Object reference never use it; it is chosen only when the argument's static type
     * is BattleDelegate.
     */
    public boolean equals(BattleDelegate other) throws ApplicationError;

	public String getBattleName();

	public NameList getVictims() throws ApplicationError;

	public NameList getAggressors() throws ApplicationError;

    public BattleObjectDelegate getNextObjectToMove() throws ApplicationError;

	public BattleDelegateCache getDelegateCache();

	public boolean inNebula();

}
