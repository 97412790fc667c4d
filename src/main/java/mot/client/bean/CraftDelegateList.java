/*
 * Collects craft delegates in order, creating the list on first add, and reports how many there
 * are, with 0 before any add.
 */
package mot.client.bean;

import java.util.ArrayList;

import mot.client.deligates.CraftDelegate;

public class CraftDelegateList {

	private ArrayList<CraftDelegate> crafts;

	public void add(CraftDelegate craft) {
		if (this.crafts == null) {
			this.crafts = new ArrayList<CraftDelegate>();
		}
		this.crafts.add(craft);
	}

	public int getQuantity() {
		if (this.crafts == null) {
			return 0;
		}
		return this.crafts.size();
	}

}
