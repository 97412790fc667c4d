/*
 * Carries one int game date, which is zero after the no-argument constructor.
 */
package mot.common.vo;

/**
 * The current game date.
 */
public class DateVO implements ValueObject {
	private int date;

	public DateVO() {
	}

	public DateVO(int date) {
		this.date = date;
	}

	public int getDate() {
		return date;
	}
}
