/*
 * Adds an effect text to a diplomatic history event; getEffect returns it in place of the base
 * class's null.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;

public class DiplomaticHistoryEventWithEffect extends DiplomaticHistoryEvent {

	private String effect;
	
	public DiplomaticHistoryEventWithEffect() {
	}
	
	/**
	 * Copies date, type and description from the given event; the event object itself is not kept.
	 */
	public DiplomaticHistoryEventWithEffect( DiplomaticHistoryEvent event, String effect ) throws ApplicationError {
		super( event.getDate(), event.getType(), event.getDescription() );
		this.effect = effect;
	}
	
	public DiplomaticHistoryEventWithEffect( double date, int type, String description, String effect ) throws ApplicationError {
		super( date, type, description );
		this.effect = effect;
	}
	
	

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}
	
	
	
}
