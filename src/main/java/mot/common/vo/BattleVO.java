/*
 * Description of a battle: its name, its orbit, the players present at the start, and a nebula
 * flag. Every setter and the constructor store what they are given without checks, and the
 * starting players array is kept as the caller's own array.
 */
package mot.common.vo;

public class BattleVO implements ValueObject {

	private String name;
	private OrbitVO orbit;
	private String[] startingPlayers;
	private boolean inNebula;

	/**
	 * Leaves the name, orbit and players null and the nebula flag false.
	 */
	public BattleVO() {
	}

	public BattleVO(String name, OrbitVO orbit, String[] startingPlayers, boolean inNebula) {
		this.name = name;
		this.orbit = orbit;
		this.startingPlayers = startingPlayers;
		this.inNebula = inNebula;
	}

	/**
	 * Keeps the caller's array, so later changes to it show here.
	 */
	public void setStartingPlayers(String[] startingPlayers) {
		this.startingPlayers = startingPlayers;
	}

	public String[] getStartingPlayers() {
		return startingPlayers;
	}

	public void setOrbit(OrbitVO orbit) {
		this.orbit = orbit;
	}

	public OrbitVO getOrbit() {
		return orbit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return "BattleVO [" + getName() + "]";
	}

	public boolean isInNebula() {
		return inNebula;
	}

	public void setInNebula(boolean inNebula) {
		this.inNebula = inNebula;
	}

}
