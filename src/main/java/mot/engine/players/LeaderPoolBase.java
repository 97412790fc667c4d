/*
 * Base for a pool of leaders: a master list that callers add to, remove from or replace, and a
 * transient array cache. Each change resets the cache, and subclasses fill it in getLeaders. Name
 * lookup, membership, toString and XML encoding all go through getLeaders, so they see whatever
 * array the subclass produces. A static helper totals a player's general and governor leaders.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.leaders.EngineGovernorLeader;

public abstract class LeaderPoolBase extends XMLBean {

  protected ArrayList<Leader> leaderList = null;

  /**
   * Transient, so serialization leaves it out; null means it must be rebuilt from the list.
   */
  protected transient Leader [] _leaders = null;

	/**
	 * Get list of pooled leaders
	 */
	public ArrayList<Leader> getLeaderList() {
		return leaderList;
	}

  /**
   * Set the master list.
   */
  public void setLeaderList(ArrayList<Leader> list) {
    leaderList = list;
    _leaders = null;
  }

  /**
   * Add a general to the list
   */
  public void setLeader(EngineGeneralLeader leader) {
    if (leaderList == null) {
      leaderList = new ArrayList();
    }
    leaderList.add(leader);
    _leaders = null;
  }

	/**
	 * Add a governor to list
	 */
	public void setLeader(EngineGovernorLeader gov) {
	  if (leaderList==null) {
      leaderList = new ArrayList();
    }
    leaderList.add(gov);
    _leaders = null;
	}

  /**
   * Returns a boxed count, 0 when the list was never created.
   */
  public Object getQtyInPool() {
    if (leaderList == null)
      return 0;

    return leaderList.size();
  }

  public void removeLeader(Leader leader) {
    if (leaderList == null) {
      return;
    }
    leaderList.remove(leader);
    _leaders = null;
  }

  abstract public Leader [] getLeaders();

  /**
   * Get a leader by name
   */
  public Leader getLeader(String name) {
    if (name == null) {
      return null;
    }

    Leader [] leaders = getLeaders();

    if (leaders == null) {
      return null;
    }

    // Linear scan compared with Comp.same; when names repeat, the first leader in list order is
    // returned.
    for (int i = 0; i < leaders.length; i++) {
      if (Comp.same(leaders[i].getName(), name)) {
        return leaders[i];
      }
    }
    return null;
  }

  public boolean contains(String leaderName) {

    if (leaderName == null) {
      return false;
    }

    Leader [] leaders = getLeaders();

    if (leaders == null) {
      return false;
    }

    for (int i = 0; i < leaders.length; i++) {
      if (Comp.same(leaders[i].getName(), leaderName)) {
        return true;
      }
    }
    return false;
  }

  public String toString() {
    Leader [] leaders = getLeaders();
    if (leaders != null) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < leaders.length; i++) {
        if (i > 0) buf.append(",");
        buf.append(leaders[i].getName());
      }
      return buf.toString();
    }
    // Null, not an empty string, when the pool has no leaders.
    return null;
  }

  protected void encode(XMLWriter writer) throws ApplicationError {
    Leader [] leaders = getLeaders();
    if (leaders != null) {
      for (int i = 0; i < leaders.length; i++) {
        leaders[i].toXML(writer);
      }
    }
  }

  public void setGovernorLeader(EngineGovernorLeader leader) {
    setLeader(leader);
  }

  /**
   * Add a general to the list
   */
  public void setGeneralLeader(EngineGeneralLeader leader) {
    setLeader(leader);
  }

  /**
   * Get the number of all leaders for a player
   */
  public static int getQtyAllLeaders(Player player) throws ApplicationError {
    int qty = 0;
    // Adds the general count, which includes generals assigned to fleets as well as pooled ones,
    // to the governor count.
    qty += LeaderPoolGeneral.getQtyLeaders(player);
    qty += LeaderPoolGovernor.getQtyLeaders(player);
    return qty;
  }
}
