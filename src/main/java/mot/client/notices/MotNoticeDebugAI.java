package mot.client.notices;

/**
 * Represents a debug message from a computer player; later messages can be added to its text.
 * 
 */
public class MotNoticeDebugAI implements MotNotice {

	/** The date the event occurred */
	private int date;

	/** Debug text */
	private String message;

	/**
	 * Create new object.
	 * 
	 * @param date
	 * @param message
	 */
	public MotNoticeDebugAI(int date, String message) {
		this.date = date;
		this.message = message;
	}

	/**
	 * Returns the date the notice occurred.
	 */
	@Override
	public int getDate() {
		return date;
	}

	/**
	 * Returns the debug text.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Appends the text of a later debug message.
	 * 
	 * @param text
	 */
	public void addText(String text) {
		message = (message == null) ? text : message + " " + text;
	}

	/**
	 * From the MotNotice interface, returns the debug text.
	 */
	@Override
	public String getDescription() {
		return message;
	}

	/**
	 * toString override.
	 */
	@Override
	public String toString() {
		return "MotNoticeDebugAI [date=" + date + ", message=" + message + "]";
	}
}
