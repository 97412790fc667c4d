/*
 * Common view of a dated history entry: its date, message and effect text.
 */
package mot.common.bean;

public interface DiplomaticHistoryItem {

	public double getDate();
	public String getMessage();
	public String getEffect();
	
}
