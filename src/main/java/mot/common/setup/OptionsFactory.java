/*
 * Keeps a cache of setup options read from XML resources, stored by name, plus the race options
 * built from them and one shared set of general options. Each option set is parsed on its first
 * request and then reused until flush clears everything. The set methods fill the caches directly,
 * so later gets skip parsing. Every method synchronizes on the class, so a load and a cache update
 * never interleave.
 */
package mot.common.setup;

import java.util.HashMap;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLDocumentHandler;

public class OptionsFactory
{
	/**
	 * The raw HashMaps map a caller's name to SetupOptions here, and to RaceOptions in the race
	 * map.
	 */
	private static HashMap		setupOptionsByName	= new HashMap();
	private static HashMap		raceOptionsByName	= new HashMap();
	private static SetupOptions	generalOptions		= null;

	public static synchronized void flush()
	{
		// After a flush, the next get of any kind parses its XML again.
		generalOptions = null;
		setupOptionsByName.clear();
		raceOptionsByName.clear();
	}

	public static synchronized void setGeneralOptions(SetupOptions	generalOptions)
	{
		OptionsFactory.generalOptions = generalOptions;
	}
	
	
	public static synchronized boolean generalOptionsLoaded()
	{
		return (generalOptions!=null);
	}

	private synchronized static SetupOptions loadGeneralOptions() throws ApplicationError
	{
		// Reads the fixed general options file and checks it against the options schema.
		return (SetupOptions)XMLDocumentHandler.parseResource("xml/options_general.xml",true,"xml/options.xsd");
	}

	public static synchronized SetupOptions getGeneralOptions() throws ApplicationError
	{
		if (generalOptions == null)
		{
			generalOptions = loadGeneralOptions();
		}
		return generalOptions;
	}

	public synchronized static void setSetupOptions(String				name,
													SetupOptions		setupOptions ) throws ApplicationError
	{
		setupOptionsByName.put(name, setupOptions);
		// The two-argument RaceOptions constructor calls getGeneralOptions, so the general set
		// loads here if it is not yet set.
		RaceOptions		rof = new RaceOptions(name,setupOptions);
		raceOptionsByName.put(name, rof);
	}
	
	public synchronized static SetupOptions getSetupOptions( String	name ) throws ApplicationError
	{
		SetupOptions optionsfile = (SetupOptions)setupOptionsByName.get(name);
		if (optionsfile == null)
		{
			// The file name uses the name in lower case, but the cache key keeps the caller's
			// case, so "Human" and "human" read the same file yet are stored apart.
			String path = "xml/options_" + name.toLowerCase() + ".xml";
			optionsfile = (SetupOptions)XMLDocumentHandler.parseResource(path,true,"xml/options.xsd");
			setupOptionsByName.put(name,optionsfile);
		}
		return optionsfile;
	}

	public synchronized static RaceOptions getRaceOptions( String name ) throws ApplicationError
	{
		RaceOptions options = (RaceOptions)raceOptionsByName.get(name);
		if (options == null)
		{
			// If the race entry is missing, the file is parsed again even when getSetupOptions
			// already cached it. The general options are then wrapped in a new SetupOptions, which
			// triggers their first load if needed.
			SetupOptions optionsfile = (SetupOptions)XMLDocumentHandler.parseResource("xml/options_" + name.toLowerCase() + ".xml",true,"xml/options.xsd");
			options = new RaceOptions(name,optionsfile,new SetupOptions(getGeneralOptions()));
			raceOptionsByName.put(name, options);
		}
		return options;
	}
}
