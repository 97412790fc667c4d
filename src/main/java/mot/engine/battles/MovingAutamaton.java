/*
 * Models a battle object that flies toward one target each turn and, once the target is within
 * reach, fires its single weapon stack at it and then removes itself. The constructor copies the
 * source's location and owner, loads the weapon and starts the turn. advance then either calls
 * moveTo, which shifts the location and emits a move event, or attack, which emits the final move,
 * fires, applies damage and calls destroy. If the target leaves the battle first,
 * notifyGoneFromBattle retargets or destroys the automaton. The target holds a registration of
 * this object through add and remove, and retargetTo and removeFromBattle keep that registration
 * in step.
 */
package mot.engine.battles;

import mot.common.bean.GalaxyDefinitions;
import mot.common.bean.Location;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.event.BattleDestroyedEF;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.event.MotLinkedEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.WeaponFireResult;
import mot.engine.technology.WeaponInstance;
import mot.engine.technology.WeaponInstanceDetonator;

public abstract class MovingAutamaton extends Automaton {

   private BattleObject	target;
   private BattleObject origin;
	private Player		owner;
	/**
	 * Set by attack before it fires. Once it is true, the target leaving the battle no longer
	 * triggers a retarget or a self-destroy in notifyGoneFromBattle.
	 */
	private boolean	hasHitTarget	= false;

	/**
	 * Guards destroy, so a second call returns without removing or emitting anything again.
	 * isDestroyed reads battle membership instead of this flag.
	 */
	private boolean	destroyed	 = false;

	public MovingAutamaton(	String name, BattleObject source, BattleObject target,
									WeaponInstance weapon, BattleObject owner) throws ApplicationError {

		// The location is a new Location built from the source's, so moving the automaton does not
		// move the launcher.
		super(source.getBattle(), name, new Location(source.getLocation()), owner);
		this.target = target;
		this.origin = source;
		// Ownership is taken from the source, not from the owner argument passed to super.
		// getOwner, getOriginPlayer and isOwnedBy all read this field.
		this.owner = source.getOwner();

		// The weapon becomes slot zero of weapons, which attack, getDescription and getQty all
		// read.
		setSingleWeapon(weapon.getWeapon(), weapon.getQty(), false, false, null);
      
		startTurn();
	}

	public void _performMove(double percentOfMovement, MotLinkedEventFactory lef) throws ApplicationError {
		advance(percentOfMovement, lef);
	}

	@Override
	protected void advance(double percentOfMovement, MotLinkedEventFactory lef) throws ApplicationError {

		// A target that is already gone ends the automaton with a destroyed event, with no
		// movement and no fire.
		if (target.isDestroyed()) {
			if (Logger.isDebug()) {
				Logger.logDebug("MovingAutomiton.move() " + getName() + " Target " + target.getName() + " has been destroyed");
			}
			destroy(true, getCraftState(), null);
			return;
		}

		if (Logger.isDebug()) {
			String s = "" + percentOfMovement;
			// Trims the logged fraction to five characters, so 0.33333333 becomes 0.333.
			if (s.length() > 4) {
				s = s.substring(0, 5);
			}
			Logger.logDebug("MovingAutomiton.move(" + s + ") " + getName() + " @ " + getLocation() + " => " + target.getName()
								 + " @ " + target.getLocation() + " [ dist " + getLocation().getDistanceTo(target.getLocation())
								 + " ]");
			if (isDestroyed()) {
				Logger.logError("", new ApplicationError("IS DESTROYED"));
			}
		}

		// Distance is measured to the target's edge rather than its centre. Example: a distance of
		// 120 and an image radius of 20 leave 100 to travel. With percent 0.5 and speed 150, 75 is
		// possible, so it moves 75. At speed 250, the 125 possible exceeds 100 and it attacks.
		int distToTravel	 = getLocation().getDistanceTo(target.getLocation()) - target.getImageRadius();
		int possibleDistance = (int) (percentOfMovement * getSpeed());

		// Strike once the target is within reach this turn, otherwise close in
		if (distToTravel < possibleDistance) {
			attack(target, lef);
		} else {
			moveTo(target.getLocation(), target, possibleDistance, lef);
		}
	}

	public void moveTo(Location toLocation, BattleObject target, int speed, MotLinkedEventFactory lef) throws ApplicationError {
		// Destinations outside the galaxy bounds are clamped to the nearest edge before the shift.
		if (!GalaxyDefinitions.DEFAULT_BOUNDS.contains(toLocation)) {
			toLocation = GalaxyDefinitions.DEFAULT_BOUNDS.getClosestEdgeTo(toLocation);
		}

		// The start position is cloned before the shift, because shiftTowardLocationLimited
		// changes the live location and the event needs both ends.
		Location fromLocation = getLocationClone();
		shiftTowardLocationLimited(toLocation, speed);

		MotEventFactory factory = createMoveEventFactory(fromLocation, getLocationClone(), target.getCraftState());
		// Without a linked event factory, the move is sent straight to the battle's starting user
		// players. With one, it is chained so it plays in order with the other events.
		if (lef == null) {
			MotEngine.instance.multicast(factory, battle.getStartingUserPlayers());
		} else {
			lef.link(factory);
		}

	}

	protected abstract int getSpeed() throws ApplicationError;

	@Override
	public double getPercentMoveBeforeStrike() throws ApplicationError {

		if (target instanceof BattleCraft) {
			BattleCraft targetAsCraft = (BattleCraft) target;

			int targetSpeed	   = targetAsCraft.getSpeed();
			int targetDirection = targetAsCraft.getDirection();
			int mySpeed			 = getSpeed();

			// This is the angle between the bearing to the target and the target's heading. A
			// small angle means the target is flying away; an angle near 180 means it is coming
			// head on.
			int directionChange = Comp.getDirectionChangeFor(getLocation().getDirectionFor(target.getLocation()), targetDirection);
			double speedDiff = 0;

			if ((directionChange <= 135) && (directionChange >= -135)) {
				if ((directionChange <= 45) && (directionChange >= -45)) {    // same
																								  // direction
					speedDiff = mySpeed - targetSpeed;
					// Here the closing speed is the difference of the two speeds, and a faster
					// fleeing target yields 1, a full turn of movement. Example: distance 200, own
					// speed 100 and target speed 60 give 200 / 40 = 5.
					if (speedDiff < 0) {
						return 1;
					}
				} else {
					// For crossing courses, the closing rate is taken as the automaton's own speed
					// raised by ten percent.
					speedDiff = mySpeed * 1.1;
				}
			} else {
				// Head on, the two speeds add, so distance 200 at speeds 100 and 60 gives 1.25.
				speedDiff = targetSpeed + mySpeed;
			}
			return getLocation().getDistanceTo(target.getLocation()) / speedDiff;
		}
		// Targets that are not crafts are treated as stationary, so only the automaton's own speed
		// counts.
		double speedDiff = getSpeed();

		return getLocation().getDistanceTo(target.getLocation()) / speedDiff;
	}

	protected abstract MotEventFactory createMoveEventFactory(Location fromLocation, Location toLocation, CraftStateFactory targetCraft);

	public void attack(BattleObject target, MotLinkedEventFactory lef) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("MovingAutomaton.attack() " + this + "->" + this.target);
		}
		// A final move event carries the automaton onto the target's position before the hit, and
		// the location is then snapped there.
		MotEventFactory factory = createMoveEventFactory(getLocationClone(), this.target.getLocationClone(), this.target.getCraftState());
		if (lef == null) {
			MotEngine.instance.multicast(factory, battle.getStartingUserPlayers());
		} else {
			lef.link(factory);
		}

		hasHitTarget = true;
		getLocation().shiftTo(this.target.getLocation());

		WeaponFireResult result = null;

		CraftStateFactory targetCloneCraft = this.target.getCraftState();

		// The whole stack fires at once: one shot times the full quantity.
		int qty = weapons[0].getQty();

		result = weapons[0]._fire(this, this.target, 1, qty, false);

		if (result != null) {


			// The automaton's own state is sent already marked destroyed, since the strike
			// consumes it.
			CraftStateFactory ownerCompareCraft = getCraftState();
			ownerCompareCraft.setDestroyed(true);

			String options = Formatter.getDamageDescription(result.getDamage(), result.getShieldBlockedDamage());

			BattleWeaponFireEF fireEF = new BattleWeaponFireEF(this, this.target, weapons[0].getWeapon(), result.getDamage(),
					result.getShieldBlockedDamage(), null, options, false, null, targetCloneCraft, ownerCompareCraft, null);

         // The fire event is scheduled first and sent only after damage is applied, so its target
         // description, destroyed flag and new target state reflect the result.
         MotEngine.instance.getProxyManager()
								.scheduleMulticast(fireEF, battle.getStartingUserPlayers());

         if (result.getDamage() > 0){
            // Damage is credited to the automaton's owner. Zero damage leaves the target
            // untouched.
            WeaponDamage weaponDamage = this.target.damage(result.getDamage(), owner, targetCloneCraft, null);

            if (weaponDamage != null) {
               fireEF.setTargetDescription(weaponDamage.getDescription());
            }
         }

         if (this.target.isDestroyed()) {
             fireEF.setDestroyed(true);
         }

         fireEF.setNewTargetState(this.target.getCraftState());

         MotEngine.instance.getProxyManager()
                .sendScheduledEvent(fireEF);

		}
      
		// Ends the automaton whether or not the weapon produced a result. With fireEvent false no
		// separate destroyed event is sent, although a detonator can still explode.
		destroy(false, getCraftState(), null);
	}

	@Override
	public void strike(MotLinkedEventFactory lef) throws ApplicationError {
		attack(target, lef);
	}

	@Override
	public void notifyGoneFromBattle(BattleObject object, BattleDestroyedEF eventSource) throws ApplicationError {

		// Only the departure of the current target matters, and only before the strike; any other
		// departure is ignored.
		if (this.target == object && !hasHitTarget) {
   		BattleObject newTarget = null;

			// Retargeting needs the launcher to carry the missile retarget special. The new target
			// is the closest craft owned by the departed target's owner.
			if (origin.getSpecials() != null) {
				if (origin.getSpecials().hasMissileRetarget()) {
					newTarget = getBattle().getClosestCraftOwnedBy(object, this.target.getOwner());
				}
			}

			if (newTarget != null) {
            if (Logger.isDebug()) {
               Logger.logDebug("MovingAutomiton.notifyDestroyed() name " + getName() + " Old Target " + object.getName() + " New Target " + newTarget.getName());
            }

            this.target = newTarget;
            // Registers with the new target so that its later removal notifies this automaton. The
            // old target is not told.
            this.target.add(this);
			} else {
				// With no new target, the destroyed event is linked to the departing object's
				// event when one is given.
				destroy(true, getCraftState(), eventSource);
			}
		}
	}

   @Override
	public void destroy(Player player, CraftStateFactory craftState, LinkedEventFactoryBase lef) throws ApplicationError {
		// An external destroy always fires a destroyed event. The player argument is not used.
		destroy(true, craftState, lef);
	}
   
	public void destroy(boolean fireEvent, CraftStateFactory craftState, LinkedEventFactoryBase lef) throws ApplicationError {

		if (destroyed) {
			return;
		}
		if (Logger.isDebug()) {
			Logger.logDebug("MovingAutomiton.destroy() name " + getName());
		}

		// The battle is fetched before removeFromBattle so it can still be asked for hasEnded and
		// its players afterwards.
		Battle battle = getBattle();
		removeFromBattle();

		// In a running battle, a detonator explodes instead of a plain destroyed event being sent.
		// Once the battle has ended, it falls back to the event.
		if (hasDetonator() && !battle.hasEnded()) {
			WeaponInstanceDetonator.explode(this);
		} else {
			if (lef != null && fireEvent) {
				lef.link(new BattleDestroyedEF(this, getCraftState(), false));
			} else if (fireEvent) {
				MotEngine.instance.multicast(new BattleDestroyedEF(this, getCraftState(), false), battle.getStartingUserPlayers());
			}
		}
	}

	private void removeFromBattle() {
		// The flag is set before the removals, so any destroy call reached during them returns
		// early.
		destroyed = true;
		getBattle().remove(this);
		// Drops the registration made by add, so the target stops notifying this automaton.
		target.remove(this);
	}

	@Override
	public boolean isVisible(Player player) {
		return true;
	}

	@Override
	public int getDirection() {
		// The automaton always faces its target, whatever path it takes.
		return getLocation().getDirectionFor(target.getLocation());
	}

	@Override
	public int getDirection(Location location) {
		return location.getDirectionFor(target.getLocation());
	}

   @Override
	public Player getOwner() throws ApplicationError {
		return owner;
	}

   @Override
	public Player getOriginPlayer() throws ApplicationError {
		return owner;
	}

   @Override
   public boolean isOwnedBy(Player player) throws ApplicationError {
		return owner == player;
	}

	@Override
	public boolean isDestroyed() {
		// Destroyed here means no longer in the battle, independent of the destroyed flag.
		return (getBattle().contains(this)) ? false : true;
	}

	@Override
	public double getCondition() {
		return 1;
	}

	protected abstract double getDamageToDestroy();

	public String getDescription() {
		Weapon weapon = weapons[0].getWeapon();
		return getName() + " " + weapon.getDamage() + " X " + weapons[0].getQty() + "  Target " + target.getName();
	}

	public int getQty() {
		weapons[0].getWeapon();
		return weapons[0].getQty();
	}

   @Override
    public void dischargeWeapons() {
   }

	public void retargetTo(BattleObject newTarget) {
		// Unlike setTarget, this moves the registration from the old target to the new one.
		this.target.remove(this);
		this.target = newTarget;
		this.target.add(this);
	}

	public void setTarget(BattleObject target) {
		// Replaces the reference only. The new target is not registered with add, and the old one
		// keeps any registration it had.
		this.target = target;
	}

	public BattleObject getTarget() {
		return target;
	}

	public void setOrigin(BattleObject origin) {
		this.origin = origin;
	}

	public BattleObject getOrigin() {
		return origin;
	}

	public boolean isTargetingPlayer(Player player) throws ApplicationError {
		return target.isOwnedBy(player);
	}

   @Override
	public String toString() {
		return getName() + "@" + getLocation();
	}
}
