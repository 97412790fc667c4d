/*
 * Defers a prize gift event made of a cash flag plus type, detail and title strings, with the
 * factory's state copied in.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PrizeGiftEvent;
import mot.engine.players.Player;

public class PrizeGiftEF extends StatefulEventFactory {

	private String prizeTitle;
	private String prizeType;
	private String prizeDetail;
	private boolean isCash;
	
	
	/**
	 * The arguments come in a different order from the field declarations; the event receives them
	 * in this constructor's order.
	 */
	public PrizeGiftEF(boolean isCash, String prizeType, String prizeDetail, String prizeTitle) {
		this.isCash = isCash;
		this.prizeType = prizeType;
		this.prizeDetail = prizeDetail;
		this.prizeTitle = prizeTitle;
	}

	public MotEvent createEvent(Player player) {
		PrizeGiftEvent event = new PrizeGiftEvent(isCash, prizeType, prizeDetail, prizeTitle);
		event.setState(getState());
		return event;
	}

}
