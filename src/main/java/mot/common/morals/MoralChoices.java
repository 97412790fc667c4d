/*
 * Holds one process-wide catalogue of moral choices, loaded lazily from xml/moral_choices.xml on
 * first request and kept until flush or setList replaces it.
 */
package mot.common.morals;

import mot.common.util.ApplicationError;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLDocumentHandler;

public class MoralChoices
{
	private static final String RESOURCE_PATH = "xml/moral_choices.xml";
	private static MoralChoiceList cachedChoices = null;

	public static void flush()
	{
		cachedChoices = null;
	}
	
	
	public static MoralChoiceList getMoralChoices()
		throws ApplicationError
	{
		if(cachedChoices == null)
		{
			cachedChoices = (MoralChoiceList)XMLDocumentHandler.parseResource(RESOURCE_PATH);
		}
		return cachedChoices;
	}

	public static MoralChoice getMoralChoice(
		String provName )
		throws ApplicationError
	{
		MoralChoiceList choices = getMoralChoices();
		if(choices == null)
			throw new ApplicationError("MoralChoices.getMoralChoice() No MoralChoices defined");
		
		return choices.get(provName);
	}

	/**
	 * Returns the cache as it is, without loading, so it is null before the first load.
	 */
	public static MoralChoiceList getList()
	{
		return cachedChoices;
	}

	public static void setList(
		MoralChoiceList provList)
	{
		cachedChoices = provList;
	}

	/**
	 * Loads the catalogue eagerly through DomFactory and the DomTree constructor instead of the
	 * resource parser.
	 */
	public static void preLoad()
		throws ApplicationError
	{
		cachedChoices = new MoralChoiceList(DomFactory.load("xml/moral_choices.xml"));
	}
}
