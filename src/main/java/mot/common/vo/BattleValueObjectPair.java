/*
 * Couples a battle name with any ValueObject, including one that holds no battle of its own. The
 * pair itself does not implement ValueObject.
 */
package mot.common.vo;

public class BattleValueObjectPair {

	private String battle;
	private ValueObject vo;

	public BattleValueObjectPair(String battle, ValueObject vo) {
		this.battle = battle;
		this.vo = vo;
	}

	public String getBattle() {
		return battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	public ValueObject getVo() {
		return vo;
	}

	public void setVo(ValueObject vo) {
		this.vo = vo;
	}
}
