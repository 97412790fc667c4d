/*
 * Parses field text into a Double. It rejects text that does not parse or falls outside the
 * optional min and max bounds, and can round the result to a fixed number of decimal places.
 */
package mot.client.validators;

import mot.common.lang.L;
import mot.common.util.ValidationError;

public class DoubleValidator implements MotValidator {
	
	private String fieldName;
	private Double min;
	private Double max;
	private Integer decimalPlaces;

	public DoubleValidator(String fieldName, Double min, Double max, Integer decimalPlaces) {
		this.fieldName = fieldName;
		this.min = min;
		this.max = max;
		this.decimalPlaces = decimalPlaces;
	}

	@Override
	public Double validate(String text) throws ValidationError {
		
		double val = 0;
		// Null or empty text skips parsing and both bound checks and yields 0, even when 0 lies
		// outside min..max.
		if (text != null && text.length() > 0 ) {
			try {
				val = Double.parseDouble(text);
			} catch (NumberFormatException e) {
				throw new ValidationError(L.invalidPrefix + fieldName + " " + text);
			}
			if (min != null && val < min) {
				throw new ValidationError(L.invalidPrefix + fieldName + " " + text);
			}
			if (max != null && val > max) {
				throw new ValidationError(L.invalidPrefix + fieldName + " " + text);
			}
		}
		
		if (decimalPlaces != null) {
			// Rounds half up through Math.round: with 2 places, 3.14159 becomes round(314.159)/100
			// = 3.14.
			double factor = Math.pow(10, decimalPlaces);
			val = Math.round(val*factor)/factor;
		}
		
		return val;

	}
	
}
