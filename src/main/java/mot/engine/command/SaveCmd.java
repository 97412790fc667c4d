package mot.engine.command;

import java.io.File;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.validators.SavedGameFileNameValidator;

/**
 * Saves the game to a validated file; it has no owning player, so super gets null.
 */
public class SaveCmd extends Command {

	private String fileName;

	public SaveCmd(String fileName) {
		super(null);
		this.fileName = fileName;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// The file name is validated into a File before saving, so an invalid name throws before
		// anything is written.
		File f = SavedGameFileNameValidator.validate(fileName, false);
		MotEngine.getInstance().save(f);

		return null;
	}
}
