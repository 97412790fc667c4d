/*
 * Groups the cloaking updates for several crafts under one battle and player name, and exposes the
 * battle through BattleValueObject. The list is created on the first add, so a new object reports
 * a null list rather than an empty one.
 */
package mot.common.vo;

import java.util.ArrayList;

public class BattleCraftsCloakedUpdateVO implements BattleValueObject {
	
  private String battle;
  private String playerName;
  private ArrayList <mot.common.vo.BattleCraftCloakedUpdateVO>list;

  public BattleCraftsCloakedUpdateVO() {
  }

  public BattleCraftsCloakedUpdateVO(String battle, String playerName) {
    this.battle = battle;
  	this.playerName = playerName;
  }

  public ArrayList <mot.common.vo.BattleCraftCloakedUpdateVO>getList() {
  	return list;
  }

  public void setList(ArrayList <mot.common.vo.BattleCraftCloakedUpdateVO>list) {
  	this.list = list;
  }
  
  /**
   * Returns null, not an empty array, when nothing was added or set; otherwise it returns a new
   * array holding the list's elements in insertion order.
   */
  public mot.common.vo.BattleCraftCloakedUpdateVO []getListAsArray() {
  	if (list==null) {
  		return null;
  	}
  	return list.toArray(new mot.common.vo.BattleCraftCloakedUpdateVO[list.size()]);
  }
  
  public void add(mot.common.vo.BattleCraftCloakedUpdateVO vo) {
  	// Creating the list lazily lets add work on objects made with either constructor or after
  	// setList(null).
  	if (list==null) {
  		list = new ArrayList <mot.common.vo.BattleCraftCloakedUpdateVO>();
  	}
  	list.add(vo);
  }

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	@Override
	public String toString() {
		return "BattleCraftsCloakedUpdateVO [playerName=" + playerName + ", list=" + list + "]";
	}

	@Override
	public String getBattle() {
		return battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}
}
