/*
 * Reports new spies as a single count; galaxy event only.
 */
package mot.common.event;

public class NewSpyEvent implements MotEvent{
	
	/**
	 * The quantity of spies.
	 */
	private int qtySpies;
	
	/**
	 * Leaves qtySpies at 0 until setQtySpies is called.
	 */
	public NewSpyEvent() {
	}
	
	public NewSpyEvent(int qtySpies) {
		this.qtySpies = qtySpies;
	}
	
	@Override
	public String toString(){
		return "NewSpyEvent qtySpies="+qtySpies;
	}

	public void setQtySpies(int qtySpies) {
		this.qtySpies = qtySpies;
	}

	public int getQtySpies() {
		return qtySpies;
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
