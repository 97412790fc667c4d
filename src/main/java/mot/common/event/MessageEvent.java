/*
 * Carries a text message with its MessageType and an optional sound name, plus the inherited
 * state, and counts as both a galaxy and a battle event.
 */
package mot.common.event;

import mot.common.bean.MessageType;

public class MessageEvent extends StateUpdateContainerEvent{
	protected String message; 
	protected MessageType messageType;
	private String sound;

	/**
	 * Leaves message, type and sound null, and only sound has a setter.
	 */
	public MessageEvent() {
	}
	 
	public String toString(){
		return "MessageEvent message="+message+" [" + getStateString() + "]";
	}

	public MessageEvent(String message, MessageType messageType, String sound) {
		super();
		this.message = message;
		this.messageType = messageType;
		this.sound = sound;
	}
	
	public String getMessage() {
		return message;
	}
	
	public MessageType getMessageType() {
		return messageType;
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return true;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}
}
