/*
 * Holds every spy role in the game in one list and answers queries by scanning that list, matching
 * owner and target by reference. Queries filter by owner, target or role class and either sum spy
 * counts or gather matches, returning null rather than an empty result when nothing matches. Roles
 * added through addSpyRole are merged into an existing role with the same owner, target and class,
 * so addDefendingSpies and the setSpyRole methods create no such duplicates. endTurn lets each
 * role act, and tooManySpies trims a player's roles down to a cap.
 */
package mot.engine.spies;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

public class Spies extends XMLBean {
	/**
	 * Elements are SpyRole objects; a defending role is one whose owner and target are the same
	 * player.
	 */
	private ArrayList roles = new ArrayList();

	public Spies() {
		super();
	}

	/**
	 * Returns null, not an empty array, when the owner has no role aimed at the target; more than
	 * one role can match because roles of different classes can share the same owner and target.
	 */
	public SpyRole[] getSpies(Player thisPlayer, Player target) {
		ArrayList result = null;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == thisPlayer) {
				if (sr.getTarget() == target) {
					if (result == null) {
						result = new ArrayList();
					}
					result.add(sr);
				}
			}
		}

		if (result == null) {
			return null;
		}
		return (SpyRole[]) result.toArray(new SpyRole[result.size()]);
	}

	/**
	 * Reads only the first role found with owner and target both equal to the player, through
	 * getDefendingSpies, and gives 0 when there is none.
	 */
	public int getQtySpiesDefending(Player player) {
		SpyRole spyRole = getDefendingSpies(player);
		if (spyRole == null) {
			return 0;
		}
		return spyRole.getQtySpies();
	}

	/**
	 * Sums counts across every matching espionage role, so the total still holds if setRoles
	 * loaded several such roles; returns 0 when none match.
	 */
	public int getQtySpiesEspionage(Player sourcePlayer, Player targetPlayer) {
		int result = 0;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == sourcePlayer) {
				if (sr.getTarget() == targetPlayer) {
					if (sr instanceof SpyRoleEspionage) {
						result += sr.getQtySpies();
					}
				}
			}
		}
		return result;
	}

	public int getQtySpiesSabotage(Player sourcePlayer, Player targetPlayer) {
		int result = 0;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == sourcePlayer) {
				if (sr.getTarget() == targetPlayer) {
					if (sr instanceof SpyRoleSabotage) {
						result += sr.getQtySpies();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Maps each targeted player's name to the spy count of one espionage role, one pair per role
	 * in list order; returns null if the player runs no espionage.
	 */
	public BasicNameValuePairList getQtySpiesEspionage(Player thisPlayer) {
		int result = 0;
		BasicNameValuePairList nvpl = null;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == thisPlayer) {
				if (sr instanceof SpyRoleEspionage) {
					if (nvpl == null) {
						nvpl = new BasicNameValuePairList();
					}
					nvpl.add(sr.getTarget().getName(), sr.getQtySpies());
				}
			}
		}
		return nvpl;
	}

	public BasicNameValuePairList getQtySpiesSabotage(Player thisPlayer) {
		int result = 0;
		BasicNameValuePairList nvpl = null;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == thisPlayer) {
				if (sr instanceof SpyRoleSabotage) {
					if (nvpl == null) {
						nvpl = new BasicNameValuePairList();
					}
					nvpl.add(sr.getTarget().getName(), sr.getQtySpies());
				}
			}
		}
		return nvpl;
	}

	/**
	 * Each value is the role's "1 in N" odds stored as text, such as "66", so a larger number
	 * means a smaller chance and "0" means no roll happens.
	 */
	public BasicNameValuePairList getSpyRolesEspionageSuccessChance(Player thisPlayer) throws ApplicationError {
		int result = 0;
		BasicNameValuePairList nvpl = null;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == thisPlayer) {
				if (sr instanceof SpyRoleEspionage) {
					SpyRoleEspionage sre = (SpyRoleEspionage) sr;
					int chance = sre.getChanceEspionageSuccess();
					if (nvpl == null) {
						nvpl = new BasicNameValuePairList();
					}
					nvpl.add(new NameValuePair(sre.getTarget().getName(), "" + chance));
				}
			}
		}
		return nvpl;
	}

	/**
	 * Same as the espionage variant, but over sabotage roles and using getChanceSabotageSuccess.
	 */
	public BasicNameValuePairList getSpyRolesSabotageSuccessChance(Player thisPlayer) throws ApplicationError {
		int result = 0;
		BasicNameValuePairList nvpl = null;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == thisPlayer) {
				if (sr instanceof SpyRoleSabotage) {
					SpyRoleSabotage srs = (SpyRoleSabotage) sr;
					int chance = srs.getChanceSabotageSuccess();
					if (nvpl == null) {
						nvpl = new BasicNameValuePairList();
					}
					nvpl.add(new NameValuePair(srs.getTarget().getName(), "" + chance));
				}
			}
		}
		return nvpl;
	}

	public int getQtyDefendingSpies(Player player) {
		SpyRole defendingSpies = getDefendingSpies(player);
		if (defendingSpies == null) {
			return 0;
		}
		return defendingSpies.getQtySpies();
	}

	/**
	 * Matches on owner and target only, not on class, and returns the first such role in list
	 * order or null.
	 */
	public SpyRole getDefendingSpies(Player player) {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == player && sr.getTarget() == player) {
				return sr;
			}
		}
		return null;
	}

	/**
	 * The player's espionage role against the target, or null.
	 */
	public SpyRoleEspionage getEspionageSpyRole(Player player, Player target) {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr instanceof SpyRoleEspionage && sr.getOwner() == player && sr.getTarget() == target) {
				return (SpyRoleEspionage) sr;
			}
		}
		return null;
	}

	/**
	 * Creates a SpyRoleDefend on first use and otherwise grows the existing one; a negative qty
	 * shrinks it, with addQtySpies flooring the count at zero.
	 */
	public void addDefendingSpies(Player player, int qty) {
		SpyRole sr = getDefendingSpies(player);
		if (sr == null) {
			addSpyRole(new SpyRoleDefend(player, qty));
		} else {
			sr.addQtySpies(qty);
		}
	}

	/**
	 * Returns every role the player owns, of any class, or null if there are none.
	 */
	public SpyRole[] getSpies(Player player) {
		ArrayList result = null;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == player) {
				if (result == null) {
					result = new ArrayList();
				}
				result.add(sr);
			}
		}

		if (result == null) {
			return null;
		}
		return (SpyRole[]) result.toArray(new SpyRole[result.size()]);
	}

	/**
	 * Total spies the player has placed in all roles, defenders included; tooManySpies compares
	 * this total to the cap.
	 */
	public int getQtySpies(Player player) {
		int result = 0;
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == player) {
				result += sr.getQtySpies();
			}
		}
		return result;
	}

	/**
	 * Removing through the iterator keeps the scan valid while deleting; calling remove on the
	 * list itself inside this loop would throw ConcurrentModificationException.
	 */
	public void removeSpies(Player player) {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == player) {
				i.remove();
			}
		}
	}

	/**
	 * Drops roles the player owns as well as roles others aim at the player, so no remaining role
	 * refers to that player as owner or target.
	 */
	public void removeAllContaining(Player player) {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == player) {
				i.remove();
			} else if (sr.getTarget() == player) {
				i.remove();
			}
		}
	}

	/**
	 * Removes every role of any class owned by player and aimed at target.
	 */
	public void removeSpies(Player player, Player target) {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == player) {
				if (sr.getTarget() == target) {
					i.remove();
				}
			}
		}
	}

	/**
	 * Compares by reference, so a role that is equal but a distinct object stays in the list.
	 */
	public void removeSpyRole(SpyRole spyRole) {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr == spyRole) {
				i.remove();
			}
		}
	}

	/**
	 * Example: 10 spies against a cap of 6 gives a surplus of 4, taken first from sabotage roles,
	 * then espionage, then defence, stopping as soon as the surplus reaches zero.
	 */
	public void tooManySpies(Player player, int maxSpies) {
		int qtySurplusSpies;
		int qtySpies = getQtySpies(player);
		if (qtySpies <= maxSpies) {
			return; // ok we have enough spies. (do nothing)
		} else {
			qtySurplusSpies = qtySpies - maxSpies;
		}

		// INITIALLY remove spies attached to sabotage roles
		qtySurplusSpies = removeSpyRolesOfClass(player, SpyRoleSabotage.class, qtySurplusSpies);
		if (qtySurplusSpies == 0) {
			return;
		}

		// THEN remove spies attached to espionage roles
		qtySurplusSpies = removeSpyRolesOfClass(player, SpyRoleEspionage.class, qtySurplusSpies);
		if (qtySurplusSpies == 0) {
			return;
		}

		// FINALLY remove spies attached to the defending role
		qtySurplusSpies = removeSpyRolesOfClass(player, SpyRoleDefend.class, qtySurplusSpies);
		if (qtySurplusSpies == 0) {
			return;
		}

		// Reached only when the player's sabotage, espionage and defending roles together held too
		// few spies to cover the surplus.
		Logger.logWarning("Spies.tooManySpies() MUST HAVE UNKNWN SPY ROLES");
	}

	/**
	 * Returns the surplus still left after cutting roles of exactly this class, e.g. a surplus of
	 * 5 against roles of 3 and 4 removes the first, trims the second to 2 and returns 0.
	 */
	private int removeSpyRolesOfClass(Player player, Class cls, int qtySurplusSpies) {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			if (sr.getOwner() == player) {
				// Exact class comparison, so a subclass of cls is not matched.
				if (sr.getClass() == cls) {
					int qty = sr.getQtySpies();
					if (Logger.isDebug()) {
						Logger.logDebug("Spies._tooManySpies() Remove " + qtySurplusSpies + " spies from " + cls.getName() + " with " + qty
								+ " spies");
					}
					// A role whose whole count the surplus covers is removed rather than left at
					// zero.
					if (qtySurplusSpies >= qty) {
						i.remove();
						if (qtySurplusSpies == qty) {
							return 0;
						}
						qtySurplusSpies -= qty;
					} else {
						sr.setQtySpies(qty - qtySurplusSpies);
						return 0;
					}
				}
			}
		}

		return qtySurplusSpies;
	}

	/**
	 * Each role rolls on its own in list order; espionage and sabotage odds read the target's
	 * defending spies from this same list.
	 */
	public void endTurn() throws ApplicationError {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			sr.endTurn();
		}
	}

	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError {
		// Roles are written in list order, each under its own element name inside "spies".
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole sr = (SpyRole) i.next();
			sr.toXML(xml);
		}
	}

	@Override
	protected String getElementName() {
		return "spies";
	}

	/**
	 * Returns the live list, so changes made by callers skip the merging done by addSpyRole.
	 */
	public ArrayList getRoles() {
		return roles;
	}

	/**
	 * Replaces the list as given; its entries are not checked for repeated owner, target and
	 * class.
	 */
	public void setRoles(ArrayList roles) {
		this.roles = roles;
	}

	/**
	 * Adds the role, or merges its spies into an existing equal role.
	 */
	public void addSpyRole(SpyRole role) {
		for (Iterator i = roles.iterator(); i.hasNext();) {
			SpyRole r = (SpyRole) i.next();
			// With a SpyRole argument this resolves to the equals(SpyRole) overload, which matches
			// owner, target and exact class; the incoming role object is dropped once its count is
			// merged.
			if (r.equals(role)) {
				r.addQtySpies(role.getQtySpies());
				return;
			}
		}
		roles.add(role);
	}

	public void setSpyRoleDefend(SpyRoleDefend role) {
		addSpyRole(role);
	}

	public void setSpyRoleEspionage(SpyRoleEspionage role) {
		addSpyRole(role);
	}

	public void setSpyRoleSabotage(SpyRoleSabotage role) {
		addSpyRole(role);
	}
}
