/*
 * Records the outcome of an invasion: both races, the target, troop counts before and after, and
 * an attackerAdvantage value, plus inherited state. Every value comes from the caller and is
 * stored as given, because the class computes nothing itself. It is a galaxy event only.
 */
package mot.common.event;

public class PlanetInvadeEvent extends StateUpdateContainerEvent{
	private String attackerRace;
	private String defenderRace;
	private String target;
	private int qtyAttackers; 
	private int qtyDefenders; 
	/**
	 * Kept as a double that this class never uses in any calculation; its scale is set by whoever
	 * builds the event.
	 */
	private double attackerAdvantage;
	/**
	 * Nothing checks the remaining counts against the starting ones; a caller that starts 10
	 * attackers against 4 defenders and reports 7 and 0 has those values stored as is.
	 */
	private int remainingAttackers;
	private int remainingDefenders;

	public PlanetInvadeEvent() {
	}
	
	/**
	 * Argument order is the races, the target, the starting counts, the advantage, then the
	 * remaining counts.
	 */
	public PlanetInvadeEvent(String attackerRace, String defenderRace, String target, int qtyAttackers, int qtyDefenders, double attackerAdvantage, int remainingAttackers, int remainingDefenders) {
		this.attackerRace = attackerRace;
		this.defenderRace = defenderRace;
		this.target = target;
		this.qtyAttackers = qtyAttackers;
		this.qtyDefenders = qtyDefenders;
		this.attackerAdvantage = attackerAdvantage;
		this.remainingAttackers = remainingAttackers;
		this.remainingDefenders = remainingDefenders;
	}
	
	/**
	 * The text begins InvadePlanetEvent and shows only the target and remaining counts, not the
	 * races, starting counts, advantage or state.
	 */
	@Override
	public String toString(){
		return "InvadePlanetEvent target="+target+" remainingAttackers="+remainingAttackers+" remainingDefenders="+remainingDefenders;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public double getAttackerAdvantage() {
		return attackerAdvantage;
	}

	public void setAttackerAdvantage(double attackerAdvantage) {
		this.attackerAdvantage = attackerAdvantage;
	}

	public int getQtyAttackers() {
		return qtyAttackers;
	}

	public void setQtyAttackers(int qtyAttackers) {
		this.qtyAttackers = qtyAttackers;
	}

	public int getQtyDefenders() {
		return qtyDefenders;
	}

	public void setQtyDefenders(int qtyDefenders) {
		this.qtyDefenders = qtyDefenders;
	}

	public int getRemainingAttackers() {
		return remainingAttackers;
	}

	public void setRemainingAttackers(int remainingAttackers) {
		this.remainingAttackers = remainingAttackers;
	}

	public int getRemainingDefenders() {
		return remainingDefenders;
	}

	public void setRemainingDefenders(int remainingDefenders) {
		this.remainingDefenders = remainingDefenders;
	}

	public String getAttackerRace() {
		return attackerRace;
	}

	public void setAttackerRace(String attackerRace) {
		this.attackerRace = attackerRace;
	}

	public String getDefenderRace() {
		return defenderRace;
	}

	public void setDefenderRace(String defenderRace) {
		this.defenderRace = defenderRace;
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return false;
	}


}
