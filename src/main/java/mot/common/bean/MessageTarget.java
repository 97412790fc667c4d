/*
 * Says where a message is shown: galaxy, battle or both; each test matches only its own constant.
 */
package mot.common.bean;

public enum MessageTarget {

	galaxy, battle, both;

	public boolean isBoth() {
		return this==both;
	}
	
	public boolean isGalaxy() {
		return this==galaxy;
	}

	public boolean isBattle() {
		return this==battle;
	}

}
