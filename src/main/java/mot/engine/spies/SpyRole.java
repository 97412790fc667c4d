/*
 * Base for a group of spies one player assigns against a target, holding owner, target and count,
 * and resolving the group's turn. endTurn asks getChanceEspionageSuccess or
 * getChanceSabotageSuccess for odds of 1 in N, computed from spy counts, biotech spy ratings, spy
 * bonuses and the target's defending spies found through the engine's Spies; 0 means no attempt. A
 * failed first roll can still succeed through the target planets' espionage effect. Success steals
 * technology or sabotages one random planet of the target.
 */
package mot.engine.spies;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

public abstract class SpyRole extends XMLBean {

	private Player owner;
	private Player target;
	private int qtySpies;

	private static final int CHANCE_OF_SUCCESS_ESPIONAGE = 333;
	private static final int CHANCE_OF_SUCCESS_SABOTAGE = 333;

	/**
	 * Construct an empty spy role.
	 */
	public SpyRole() {
		super();
	}

	/**
	 * When debug logging is on, owner and target must be non-null, and getTaskDescription is
	 * called from here before any subclass fields are set.
	 */
	public SpyRole(Player p, Player t, int q) {
		owner = p;
		target = t;
		qtySpies = q;
		if (Logger.isDebug()) {
			Logger.logDebug("SpyRole.init() Player " + owner.getName() + " Target " + target.getName() + " qtySpies=" + q + " task="
					+ getTaskDescription());
		}
	}

	public Player getOwner() {
		return owner;
	}

	public void setOwner(Player owner) {
		this.owner = owner;
	}

	/**
	 * Set the owner from a player reference.
	 * 
	 * @throws ApplicationError
	 */
	public void setOwner(PlayerReference ref) throws ApplicationError {
		owner = ref.getPlayer();
	}

	public Player getTarget() {
		return target;
	}

	public void setTarget(Player target) {
		this.target = target;
	}

	/**
	 * Set the target from a player reference.
	 * 
	 * @throws ApplicationError
	 */
	public void setTarget(PlayerReference ref) throws ApplicationError {
		target = ref.getPlayer();
	}

	public int getQtySpies() {
		return qtySpies;
	}

	public void setQtySpies(int qty) {
		qtySpies = qty;
	}

	/**
	 * Returns the negative shortfall when the sum would drop below zero, e.g. 3 spies plus -5
	 * leaves 0 and returns -2; otherwise returns 0.
	 */
	public int addQtySpies(int qty) {
		qtySpies += qty;
		if (qtySpies < 0) {
			int overrun = qtySpies;
			qtySpies = 0;
			return overrun;
		} else {
			return 0;
		}
	}

	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is SpyRole; owner and target are compared by reference.
	 */
	public boolean equals(SpyRole sr) {
		return (sr != null) && (owner == sr.getOwner()) && (target == sr.getTarget()) && (getClass() == sr.getClass());
	}

	abstract public String getTaskDescription();

	public void endTurn() throws ApplicationError {
		Planets planets = MotEngine.instance.getPlanets();
		// Without a planets collection the effect is 0, so only the first roll counts.
		double espionageEffect = planets != null ? planets.getTotalEspionageEffect(target) : 0;

		if (this instanceof SpyRoleEspionage) {
			int chance = getChanceEspionageSuccess();
			if (chance == 0) {
				return;
			}
			// calculate result (0 means success)
			int result = Utils.random(chance);
			// A failed first roll gets a second chance, decided by Utils.random with the effect,
			// only when the effect is positive.
			if (result != 0 && espionageEffect > 0) {
				result = Utils.random(espionageEffect) ? 0 : 1;
			}
			if (result == 0) {
				target.steelTechnology(owner);
			}
		} else if (this instanceof SpyRoleSabotage) {
			int chance = getChanceSabotageSuccess();
			if (chance == 0) {
				return;
			}
			// calculate result (0 means success)
			int result = Utils.random(chance);
			if (result != 0 && espionageEffect > 0) {
				result = Utils.random(espionageEffect) ? 0 : 1;
			}
			if (result == 0) {
				// Nothing happens if the target has no planets.
				Planet[] targetPlanets = target.getPlanets();
				if (targetPlanets != null && targetPlanets.length > 0) {
					// sabotage a random planet
					Planet planet = (Planet) Utils.random(targetPlanets);
					planet.sabotage(owner);
				}
			}
		}
	}

	/**
	 * Returns N for odds of 1 in N, or 0 when the role has no spies, has no target, is a defending
	 * role or is not an espionage role.
	 */
	public int getChanceEspionageSuccess() throws ApplicationError {
		if (qtySpies <= 0) {
			return 0;
		}

		// Side effect: a role with no target loses all its spies.
		if (target == null) {
			qtySpies = 0;
			return 0;
		}

		if (this instanceof SpyRoleDefend) {
			return 0;
		}

		// 1. find spies defending target col
		SpyRole defendingSpies = MotEngine.instance.getSpies().getDefendingSpies(target);

		// 2. work out quantity advantage / disadvantage
		// (spy rating comes from biotech, scaled by the player's spy bonus)
		int spyAdv = 0; // this spy tech rating
		if (owner.getBiotechnologies() != null) {
			spyAdv += owner.getBiotechnologies().getSpyRating();
		}

		int spyDef = 0; // target spy tech rating
		if (target.getBiotechnologies() != null) {
			spyDef += target.getBiotechnologies().getSpyRating();
		}

		spyAdv = (int) (spyAdv * (1 + owner.getSpyBonus()));
		spyDef = (int) (spyDef * (1 + target.getSpyBonus()));

		int qtySpiesDefending = (defendingSpies == null) ? 0 : defendingSpies.getQtySpies();
		int qtyAdv = qtySpies - qtySpiesDefending;

		// Example: 3 spies, both ratings 0 and 1 defender give qtyAdv 2 and totalAdv 2, so 333 /
		// (3 + 2) = 66, that is 1 in 66.
		int totalAdv = spyAdv - spyDef + qtyAdv;

		// 3. calculate success chance for espionage / sabotage
		if (this instanceof SpyRoleEspionage) {
			// totalAdv is floored at 1 and the result at 1, so an outmatched group of 2 spies
			// still gets 333 / 3 = 111, and a large advantage tops out at 1 in 1.
			int chance = Comp.max(CHANCE_OF_SUCCESS_ESPIONAGE / (qtySpies + Comp.max(totalAdv, 1)), 1);
			if (Logger.isDebug()) {
				Logger.logDebug("SpyRoleEspionage.endTurn() " + "Player " + owner.getName() + " on " + target.getName() + " has spyAdv="
						+ (spyAdv - spyDef) + " qtyAdv=" + qtyAdv + " [chance is 1 in " + chance + "]");
			}

			return chance;
		}
		return 0;
	}

	/**
	 * Mirrors getChanceEspionageSuccess with the sabotage base, returning 0 for any role that is
	 * not a sabotage role.
	 */
	public int getChanceSabotageSuccess() throws ApplicationError {
		if (qtySpies <= 0) {
			return 0;
		}

		if (target == null) {
			qtySpies = 0;
			return 0;
		}

		if (this instanceof SpyRoleDefend) {
			return 0;
		}

		// 1. find spies defending target col
		SpyRole defendingSpies = MotEngine.instance.getSpies().getDefendingSpies(target);

		// 2. work out quantity advantage / disadvantage
		// (spy rating comes from biotech, scaled by the player's spy bonus)
		int spyAdv = 0; // this spy tech rating
		if (owner.getBiotechnologies() != null) {
			spyAdv += owner.getBiotechnologies().getSpyRating();
		}

		int spyDef = 0; // target spy tech rating
		if (target.getBiotechnologies() != null) {
			spyDef += target.getBiotechnologies().getSpyRating();
		}

		spyAdv = (int) (spyAdv * (1 + owner.getSpyBonus()));
		spyDef = (int) (spyDef * (1 + target.getSpyBonus()));

		int qtySpiesDefending = (defendingSpies == null) ? 0 : defendingSpies.getQtySpies();
		int qtyAdv = qtySpies - qtySpiesDefending;

		int totalAdv = spyAdv - spyDef + qtyAdv;

		// 3. calculate success chance for espionage / sabotage
		if (this instanceof SpyRoleSabotage) {
			int chance = Comp.max(CHANCE_OF_SUCCESS_SABOTAGE / (qtySpies + Comp.max(totalAdv, 1)), 1);
			if (Logger.isDebug()) {
				Logger.logDebug("SpyRoleSabotage.endTurn() " + "Player " + owner.getName() + " on " + target.getName() + " has spyAdv="
						+ (spyAdv - spyDef) + " qtyAdv=" + qtyAdv + " [chance is 1 in " + chance + "]");
			}

			return chance;
		}
		return 0;
	}

	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError {
		// Owner and target are written as player references, then the count; SpyRoleEspionage
		// appends its technology after these.
		new PlayerReference(owner).toXML(xml, "owner");
		new PlayerReference(target).toXML(xml, "target");
		xml.addElement("qty-spies", qtySpies);
	}
}
