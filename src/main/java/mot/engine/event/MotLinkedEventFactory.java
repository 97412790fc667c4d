/*
 * An event factory that other event factories can be attached to.
 */
package mot.engine.event;

public interface MotLinkedEventFactory extends MotEventFactory {

	public void link(MotEventFactory event);

	
}
