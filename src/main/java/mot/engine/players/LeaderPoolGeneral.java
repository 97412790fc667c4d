/*
 * Pool of general leaders, plus static helpers that gather a player's generals from both its
 * fleets and its pool. The instance methods read from and draw on this pool. The static ones
 * count, list and search across the player's fleets and the player's own pool, with fleet leaders
 * listed first. The assault bonus total is built on that combined list.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.crafts.Fleet;
import mot.engine.leaders.EngineGeneralLeader;

public class LeaderPoolGeneral extends LeaderPoolBase {

  public LeaderPoolGeneral() {
  }

  /**
   * Get the leaders array.
   */
  public EngineGeneralLeader [] getLeaders() {
    // Rebuilds the array from the list on every call instead of reusing the cache, and returns
    // null for an empty pool.
    if (leaderList == null || leaderList.size() == 0)
      return null;

    _leaders = leaderList.toArray(new EngineGeneralLeader[leaderList.size()]);
    return (EngineGeneralLeader [])_leaders;
  }

  public EngineGeneralLeader getLeaderGeneral(String name) {
    return (EngineGeneralLeader) getLeader(name);
  }

	/**
	 * Get a random leader.
	 * Simply grab the first in the list.
	 */
	public EngineGeneralLeader getRandomLeader() {
		EngineGeneralLeader [] array = getLeaders();
		if (array != null && array.length > 0) {
			int n = 0;
			return array[n];
		}
		return null;
	}

	/**
	 * As getRandomLeader above, but remove the leader from the pool
	 */
	public EngineGeneralLeader getAndRemoveRandomLeader() {
		EngineGeneralLeader [] array = getLeaders();
		if (array != null && array.length > 0) {
			int n = 0;
			EngineGeneralLeader leader = array[n];
			// Removing also resets the cache, so the returned leader is no longer in the pool.
			removeLeader(leader);
			return leader;
		}
		return null;
	}

  /**
   * Get the number of general leaders for a player
   */
  public static int getQtyLeaders(Player player) {
    // Counts fleet leaders plus pooled leaders: two fleets with a general, one fleet without one,
    // and three pooled generals give 5.
    int total = 0;
    mot.engine.crafts.Fleet [] fleets = player.getFleet();
    if (fleets != null) {
      for (int i = 0; i < fleets.length; i++) {
        EngineGeneralLeader leader = fleets[i].getLeader();
        if (leader != null) {
          total++;
        }
      }
    }
    // Reads the player's own pool rather than this object, so the method works without an
    // instance.
    EngineGeneralLeader [] array = player.getLeaderPoolGeneralNotNull().getLeaders();
    if (array != null) {
      for (int i = 0; i < array.length; i++) {
        if (array[i] != null) {
          total++;
        }
      }
    }
    return total;
  }

  /**
   * Get an array of all general leaders of a Player
   */
  public static EngineGeneralLeader [] getAllLeaders(Player player) {
    mot.engine.crafts.Fleet [] fleets = player.getFleet();
    ArrayList<EngineGeneralLeader> list = null;
    if (fleets != null) {
      for (int i = 0; i < fleets.length; i++) {
        EngineGeneralLeader leader = fleets[i].getLeader();
        if (leader != null) {
          if (list == null) {
            list = new ArrayList();
          }
          list.add(leader);
        }
      }
    }
    // Pool leaders are appended after fleet leaders; null is returned only when both sources give
    // none.
    EngineGeneralLeader [] engineLeaderArray = player.getLeaderPoolGeneralNotNull().getLeaders();
    if (engineLeaderArray != null) {
      for (int i = 0; i < engineLeaderArray.length; i++) {
        if (engineLeaderArray[i] != null) {
          if (list == null) {
            list = new ArrayList();
          }
          list.add(engineLeaderArray[i]);
        }
      }
    }
    if (list == null) {
      return null;
    }
    return list.toArray(new EngineGeneralLeader[list.size()]);
  }

	/**
	 * Get an array of general leaders that are assigned to fleets
	 */
	public static EngineGeneralLeader [] getAssignedLeaders(Player player) {
		mot.engine.crafts.Fleet [] fleets = player.getFleet();
		// Null both when the player has no fleets and when no fleet has a leader.
		if (fleets == null) {
			return null;
		}
    ArrayList<EngineGeneralLeader> list = null;
    for (int i = 0; i < fleets.length; i++) {
      EngineGeneralLeader leader = fleets[i].getLeader();
      if (leader != null) {
        if (list == null) {
          list = new ArrayList();
        }
        list.add(leader);
      }
    }
		if (list == null) {
			return null;
		}
    return list.toArray(new EngineGeneralLeader[list.size()]);
  }

	/**
	 * Get the named leader if it is assigned to a fleet
	 */
	public static EngineGeneralLeader getAssignedLeader(Player player, String name) throws ApplicationError {
		if (name == null) {
			return null;
		}

		EngineGeneralLeader [] leaders = getAssignedLeaders(player);
		if (leaders == null) {
			return null;
		}

		// Returns the first assigned general whose name matches under Comp.same; pooled generals
		// are not searched.
		for (int i = 0; i < leaders.length; i++) {
			if (Comp.same(leaders[i].getName(), name)) {
				return leaders[i];
			}
		}

		return null;
	}

  /**
   * toXML support
   */
  protected String getElementName() {
    return "leader-pool-general";
  }

	/**
	 * Get the Total Assault Bonus for all leaders
	 */
	public double getTotalAssaultBonusForAllLeaders(Player player) throws ApplicationError {
		// Reads the given player's generals, fleet and pool alike, rather than this instance's
		// list.
		EngineGeneralLeader [] leaders = mot.engine.players.LeaderPoolGeneral.getAllLeaders(player);
		if (leaders == null) {
			return 0.0;
		}
		double bonus = 0.0;
		for (int i = 0; i < leaders.length; i++) {
			// Only leaders with the bonus flag add to the total; for example, bonuses of 0.1 and
			// 0.15 give 0.25.
			if (leaders[i].hasAssaultBonus()) {
				bonus += leaders[i].getAssaultBonus();
			}
		}
		return bonus;
	}
}
