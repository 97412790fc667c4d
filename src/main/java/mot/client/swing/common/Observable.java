/*
 * Declares one method for registering an Observer with the implementer.
 */
package mot.client.swing.common;

public interface Observable {
	public void addObserver(Observer observer);
}
