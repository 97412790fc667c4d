/*
 * Defines objects that are refreshed through update or updateAll, either of which may fail with an
 * application or validation error.
 */
package mot.client.bean;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface Updatable {
	
	public void update() throws ApplicationError,ValidationError;
    public void updateAll() throws ApplicationError,ValidationError;

}
