/*
 * Builds a read-only summary of a saved game file for preview: the file is parsed into a separate
 * engine, its players, stellar objects, sector owner grid and galaxy details are turned into
 * summary beans, and the running engine instance is then put back. The last parsed engine is
 * cached in static fields together with the file's absolute path and modification time, and
 * getPreviewEngine hands it out only while both still match.
 */
package mot.engine.command_handlers;

import java.io.File;

import mot.common.bean.GalaxyDetails;
import mot.common.bean.GalaxySummary;
import mot.common.bean.PlayerSummary;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.StellarObjectSummary;
import mot.common.command_delegates.FetchGalaxyPreview;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.xml.XMLDocumentHandler;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerSummaryAdapter;
import mot.engine.adapter.StellarObjectSummaryAdapter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;
import mot.engine.validators.SavedGameFileNameValidator;

public class FetchGalaxyPreviewCmdHandler extends MessageHandlerBase {

	private static MotEngine previewEngine;
	private static String previewPath;
	private static long previewModified;
	
	/**
	 * Returns null when nothing has been previewed, when the file path differs, or when the file
	 * was modified after the preview was parsed.
	 */
	public static MotEngine getPreviewEngine( File file ) {
		if ( previewEngine == null )
			return null;
		
		if ( !Comp.same( previewPath, file.getAbsolutePath() ) || previewModified != file.lastModified() )
				return null;
		
		return previewEngine;
	}
	
	@Override
	public CommandResult process(Request delegate, String userName, ClientEventProcessor evProcessor)
			throws ApplicationError, ValidationError {
		FetchGalaxyPreview fgp = (FetchGalaxyPreview) delegate;
		String fileName = fgp.getFileName();
		File f = SavedGameFileNameValidator.validate(fileName, true);
		
		SectorOwnerGrid isog;
		GalaxyDetails gd;
		PlayerSummary[] result_ps;
		StellarObjectSummary[] result_sos;
		
		// Both are saved so that the global instance is restored on success and failure alike, and
		// so that the cache can be rolled back on failure.
		MotEngine oldEngine = MotEngine.instance;
		MotEngine oldPreview = previewEngine;
		try {
			MotEngine.newInstance( );
			previewEngine = (MotEngine) XMLDocumentHandler.parse(f, false, null);
			Player[] ps = previewEngine.getPlayersNotNull().getPlayers( );
			
			isog = previewEngine.getInfluence().getSectorOwnerGrid( );
			StellarObject[] sos = previewEngine.getStellarObjectsNotNull().getStellarObjects( );
			gd = previewEngine.getStellarObjects().getGalaxyDetails( );
			
			result_ps = new PlayerSummary[ ps.length ];
			for ( int i = 0 ; i < result_ps.length ; i++ )
				result_ps[ i ] = new PlayerSummaryAdapter( ps[ i ] );

			result_sos = new StellarObjectSummary[ sos.length ];
			for ( int i = 0 ; i < result_sos.length ; i++ ) 
				result_sos[ i ] = new StellarObjectSummaryAdapter( sos[ i ] );
			
			// Set only after every summary has been built, so after a failure these fields still
			// describe the restored older preview.
			previewPath = f.getAbsolutePath();
			previewModified = f.lastModified( );
			
		} catch (Exception e) {
			previewEngine = oldPreview;
			MotEngine.restoreInstance(oldEngine);
			throw new ValidationError( "File " + fileName + 
					" is not a valid game" );
		}
		
		MotEngine.restoreInstance( oldEngine );
		
		return new GalaxySummary( result_ps, isog, result_sos, gd );
	}

}
