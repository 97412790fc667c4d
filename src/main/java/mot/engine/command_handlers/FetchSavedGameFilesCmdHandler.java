/*
 * Lists the saved game files in the saves folder, each as its name plus a formatted last-modified
 * time.
 */
package mot.engine.command_handlers;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;

import mot.common.bean.SavedGameFile;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.command_results.FileNamesCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.validators.SavedGameFileNameValidator;

public class FetchSavedGameFilesCmdHandler extends MessageHandlerBase {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
		
		File dir = SavedGameFileNameValidator.getSavesFolder();
		FileFilter ff = new FileFilter() {

			@Override
			public boolean accept(File f) {
				// Only the name suffix is checked, against the validator's saved game extension.
				return f.getName().endsWith( SavedGameFileNameValidator.savedGameExtension );
			}	
		};
		
		File[] fileList = dir.listFiles( ff );
		
		// File.listFiles returns null when the folder is missing, is not a directory or cannot be
		// read, and the handler then returns null instead of an empty list.
		if ( fileList == null ) return null;
		
		SavedGameFile[] sgList = new SavedGameFile[ fileList.length ];
		
		for ( int i = 0 ; i < fileList.length ; i++ ) {
			// Day, short month name, hour and minute with no year, using the default locale and
			// time zone.
			String date = new SimpleDateFormat("dd MMM : HH mm").format(
					fileList[ i ].lastModified() );
			sgList[ i ] = new SavedGameFile( fileList[ i ].getName(), date );
		}
		
		return new FileNamesCR( sgList );
	}

}
