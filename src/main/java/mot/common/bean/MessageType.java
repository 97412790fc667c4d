package mot.common.bean;

/**
 * Message display styles, where alarm also counts as flashing.
 */
public enum MessageType {

	plain,
	flashing,
	alarm;
	
	public boolean isFlashing() {
		return this == flashing || this == alarm;
	}
}
