/*
 * Holds one shared set of relic options and finds single relics by name in it. The set is parsed
 * the first time it is requested, or built up front by preLoad, and is kept after that.
 */
package mot.common.setup;

import mot.common.util.ApplicationError;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLDocumentHandler;

public class RelicsFactory
{
	private static final String relicsPath="xml/relics.xml";
	private static SetupOptions	relics=null;
	public static synchronized SetupOptions getRelics() throws ApplicationError
	{
		if (relics==null)
		{
			// A null parse result throws instead of being cached, so the next call tries again.
			relics	= (SetupOptions)XMLDocumentHandler.parseResource(relicsPath,true,"xml/options.xsd");
			if (relics==null)
			{
				throw new ApplicationError("RelicaFactory.getRelics() NONE EXIST");
			}
		}
		return relics;
	}
	/**
	 * The method itself is not synchronized, but getRelics is, so the set is loaded at most once
	 * before the lookup.
	 */
	public static SetupOption getRelic(String	name) throws ApplicationError
	{
		return getRelics().getForName(name);
	}

	public static synchronized void preLoad() throws ApplicationError
	{
		// Replaces any cached set with one built from a DOM loaded from the same path, not through
		// parseResource.
		relics				= new SetupOptions(DomFactory.load(relicsPath));
	}
	
	

}
