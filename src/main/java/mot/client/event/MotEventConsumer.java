/*
 * Receives each dispatched MotEvent with an optional linked event; the shown dispatcher always
 * passes null for the link.
 */
package mot.client.event;

import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface MotEventConsumer {

	public void process(MotEvent event, LinkedEventBase linkedEvent) throws ApplicationError, ValidationError;

}
