/*
 * Groups craft delegates in insertion order and answers whether another craft shares the first
 * one's design. The list is created on the first add, so an empty bundle reports a quantity of 0.
 */
package mot.client.bean;

import java.util.ArrayList;

import mot.client.deligates.CraftDelegate;
import mot.common.util.ApplicationError;

public class CraftDelegateBundle {

	private ArrayList<CraftDelegate> crafts;

	public CraftDelegateBundle() {
	}

	public CraftDelegateBundle(CraftDelegate craft) {
		add(craft);
	}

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

	/**
	 * An index at or past the size gives null instead of an exception.
	 */
	public CraftDelegate getCraft(int i) {
		if (this.crafts != null && this.crafts.size() > i) {
			return this.crafts.get(i);
		}
		return null;
	}

	public boolean firstCraftIsSameDesign(CraftDelegate craft) throws ApplicationError {
		if (this.crafts != null && craft != null) {
			// A non-null list always holds at least one craft, since only add creates it, so index
			// 0 is present.
			return this.crafts.get(0).getCraftDesign().same(craft.getCraftDesign());
		}
		return false;
	}

}
