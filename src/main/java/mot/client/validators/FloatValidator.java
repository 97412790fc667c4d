/*
 * Parses text into a Float, enforcing optional inclusive bounds and optional rounding to a number
 * of decimal places; a null bound or null places skips that rule.
 */
package mot.client.validators;

import mot.common.lang.L;
import mot.common.util.ValidationError;

public class FloatValidator implements MotValidator{

    private String fieldName;
    private Float min;
    private Float max;
    private Integer decimalPlaces;

    public FloatValidator(String fieldName, Float min, Float max, Integer decimalPlaces) {
        this.fieldName = fieldName;
        this.min = min;
        this.max = max;
        this.decimalPlaces = decimalPlaces;
    }

    public Float validate(String text) throws ValidationError {
        // Null or empty input is not an error: it leaves 0 here, which is then rounded and
        // returned.
        float value = 0;
        if (text != null && text.length() > 0) {
            try {
                float f = Float.parseFloat(text);
                value = f;
                // Bounds are inclusive: with min 1 and max 5, both "1" and "5" pass while "5.01"
                // fails.
                if (min != null && f < min) {
                    throw new ValidationError(L.INVALID_ + fieldName + " " + text);
                }
                if (max != null && f > max) {
                    throw new ValidationError(L.INVALID_ + fieldName + " " + text);
                }
            } catch (NumberFormatException nfe) {
                throw new ValidationError(L.INVALID_ + fieldName + " " + text);
            }
        }
        if (decimalPlaces != null) {
            // Rounds half up to the given places: with 2 places, "3.14159" gives factor 100,
            // 314.159 rounds to 314, and 314 / 100 is 3.14.
            double factor = Math.pow(10d, decimalPlaces.intValue());
            return (float) (Math.round(value * factor) / factor);
        }
        return value;
    }

    public String getValueRange() {
        // An unset bound concatenates as null, e.g. "(0.0 to null)".
        return "(" + min + " to " + max + ")";
    }
}
