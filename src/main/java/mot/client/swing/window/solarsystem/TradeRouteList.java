/*
 * Subclass of FakeList adding only a no-argument constructor that calls super.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.lists.FakeList;

public class TradeRouteList extends FakeList {

	public TradeRouteList() {
		super();
	}

}
