/*
 * Defers a message event made of a title, a message type and optional text, with the factory's
 * state copied in.
 */
package mot.engine.event;

import mot.common.bean.MessageType;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class MessageEF extends StatefulEventFactory {

	protected String title;
	private MessageType type;
	protected String text;
	
	public MessageEF(String title) {
		this.title = title;
		// The title-only form defaults to a flashing message and leaves the text null.
		this.type = MessageType.flashing;
	}
	
	public MessageEF(String title, MessageType type, String text) {
		this.title = title;
		this.type = type;
		this.text = text;
	}

	public MotEvent createEvent(Player player) {
		MessageEvent event = new MessageEvent(title, type, text);
		event.setState(getState());
		return event;
	}
	
}
