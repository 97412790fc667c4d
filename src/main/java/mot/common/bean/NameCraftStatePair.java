package mot.common.bean;

/**
 * Mutable holder pairing a name with a CraftState; the constructor stores both as given without
 * checks, and each setter replaces one.
 */
public class NameCraftStatePair {
	public NameCraftStatePair(String name, CraftState state) {
		this.name = name;
		this.state = state;
	}
	
	private String name;
	private CraftState state;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public CraftState getState() {
		return state;
	}
	public void setState(CraftState state) {
		this.state = state;
	}

}
