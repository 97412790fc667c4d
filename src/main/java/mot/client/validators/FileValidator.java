/*
 * Turns a path string into an existing File whose extension is in the allowed list; any other
 * input raises a ValidationError.
 */
package mot.client.validators;

import java.io.File;

import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class FileValidator implements MotValidator {
	
	private String fieldName;
	private String[] allowedExtensions;

	public FileValidator(String fieldName, String[] allowedExtensions) {
		this.fieldName = fieldName;
		
		this.allowedExtensions = allowedExtensions;
	}

	@Override
	public File validate(String text) throws ValidationError {
		
		// Null text or text shorter than two characters is rejected as an invalid file type.
		if (text != null && text.length() >= 2) {
			int pos = text.lastIndexOf('.');
			if (pos < 0) {
				throw new ValidationError("Invalid file type");
			}
			// The extension is taken after the last dot, so "a.tar.gz" gives "gz".
			String ext = text.substring(pos+1);
			// The extension is checked before existence, so a wrong type is reported even when the
			// file is also missing.
			if (!Comp.in(ext, allowedExtensions)) {
				throw new ValidationError("Invalid file type");
			}
			File f = new File(text);
			if (!f.exists()) {
				throw new ValidationError("File does not exist");				
			}
			return f;
		} else {
			throw new ValidationError("Invalid file type");
		}
	}
}
