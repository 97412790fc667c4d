/*
 * Turns field text into an Integer, rejecting text that is not a number or falls outside the
 * bounds.
 */
package mot.client.validators;

import mot.common.lang.L;
import mot.common.util.ValidationError;

/**
 * Parses text as an integer within optional inclusive bounds.
 */
public class IntegerValidator implements MotValidator {

	private String fieldName;
	private Integer min;
	private Integer max;

	public IntegerValidator(String fieldName, Integer min, Integer max) {
		this.fieldName = fieldName;
		this.min = min;
		this.max = max;
	}

	@Override
	public Integer validate(String text) throws ValidationError {

		// Empty input returns 0 even when 0 is outside min and max, because the bound check sits
		// inside this branch.
		int val = 0;
		// Null or empty text gives 0, as in DoubleValidator.
		if (text != null && text.length() > 0) {
			try {
				val = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				throw new ValidationError(L.invalidPrefix + fieldName + " " + text);
			}
			// The bounds are inclusive and each is skipped when null; with min 1 and max 10, "10"
			// passes while "11" and "0" fail.
			if ((min != null && val < min) || (max != null && val > max)) {
				throw new ValidationError(L.invalidPrefix + fieldName + " " + text);
			}
		}
		return val;
	}

}
