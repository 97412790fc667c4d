/*
 * Contract for validators that turn field text into a typed value or throw.
 */
package mot.client.validators;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface MotValidator {

	public abstract Object validate(String text) throws ApplicationError, ValidationError;

}
