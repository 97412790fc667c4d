/*
 * Stellar object whose ownership comes entirely from its single orbital: no orbital means no
 * owner, and the orbital's owner is the only possible one.
 */
package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.common.Outpost;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.players.Player;

public abstract class SimpleStellarObject extends StellarObject {

	public SimpleStellarObject() {
	}

	public SimpleStellarObject(String name, int x, int y) {
		super(name, x, y);
	}

	@Override
	public boolean hasOwner() throws ApplicationError {
		return getOrbital() != null;
	}

	@Override
	public boolean hasActualOwner() throws ApplicationError {
		StellarObjectOrbital orbital = getOrbital();
		// An Outpost orbital counts for hasOwner but not as an actual owner.
		return (orbital != null && !(orbital instanceof Outpost));
	}

	@Override
	public boolean isOwnedBy(Player player) throws ApplicationError {
		StellarObjectOrbital so = getOrbital();
		if (so != null) {
			return Comp.same(player, so.getOwner());
		} else {
			return false;
		}
	}

	@Override
	public boolean isExclusivelyOwnedBy(Player player) throws ApplicationError {
		// With one orbital there is at most one owner, so exclusive ownership equals ownership.
		return isOwnedBy(player);
	}

	@Override
	public Player[] getOwners() throws ApplicationError {
		StellarObjectOrbital so = getOrbital();
		if (so != null) {
			Player[] p = new Player[1];
			p[0] = so.getOwner();
			return p;
		} else {
			// Returns null rather than an empty array when there is no orbital.
			return null;
		}
	}

	@Override
	public boolean hasDefendedEnemyOwner(Player player) throws ApplicationError {
		return hasEnemyOwner(player);
	}

}
