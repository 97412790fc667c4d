/*
 * Scientist that follows a research script. The script is an ordered list of options, loaded once
 * per instance from an XML resource or built from the technology catalogue in cost order. It walks
 * that list from just after the last option researched and skips what the owner has already
 * discovered. It takes no part in research treaties: requests are refused with empty text, and
 * assignment and engine notices do nothing.
 */
package mot.engine.players;

import java.net.URI;
import java.net.URISyntaxException;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;
import mot.engine.players.strategists.StrategistResponse;

public class ScientistScript extends Scientist
{
	/**
	 * Default order shared by all instances, built once under the synchronized builder.
	 */
	private static ResearchScriptOptions techsDefault;
	/**
	 * Script for this instance; null until the first getNextResearchProject call.
	 */
	private ResearchScriptOptions techs;
	private static synchronized ResearchScriptOptions buildDefaultResearchOptions() throws ApplicationError
	{
		if ( techsDefault == null)
		{
			techsDefault = new ResearchScriptOptions();
			int mark = 0;
			Technology techs[] = Technologies.getCheapestToResearch(mark);
			while (techs != null)
			{
				for ( int i=0; i<techs.length; i++)
					techsDefault.setResearchScriptOption(techs[i].getName(), techs[i].getTechType());
				// The mark moves to one past the cost of the first tech returned; for example, a
				// batch costing 40 moves it to 41, and an empty array moves it on by one. The loop
				// ends when null is returned.
				mark = techs.length > 0 ? techs[0].getCostToResearch()+1 : mark + 1;
				techs = Technologies.getCheapestToResearch(mark);
			}
		}
		return techsDefault;
	}
	
	public ScientistScript()
	{
		super();
	}
	
	public ScientistScript(Player owner)
	{
		super(owner);
	}

	@Override
	public ResearchProject getNextResearchProject(ResearchScriptOption lastResearchScriptOption, Player owner) throws ApplicationError
	{
		// The script is loaded lazily on first use: the owner's own script if its path forms a
		// valid URI and the class path holds it, otherwise the general script if the class path holds
		// it, otherwise the built default order.
		if ( techs == null)
		{
			// The path includes the owner's name, so each player can have a script of its own.
			String scriptPath = "xml/research_script_" + owner.getName() + ".xml";
			URI scriptURI = null;
			try
			{
				scriptURI = new URI(scriptPath);
			} catch (URISyntaxException e)
			{
				Logger.logError("", e);
			}
			if ( scriptURI != null && ClassLoader.getSystemResource(scriptPath) != null)
				techs = (ResearchScriptOptions) XMLDocumentHandler.parseResource(scriptPath);
			else
			{
				scriptPath = "xml/research_script_general.xml";
				scriptURI = null;
				try
				{
					scriptURI = new URI(scriptPath);
				} catch (URISyntaxException e)
				{
					Logger.logError("", e);
				}
				if ( scriptURI != null && ClassLoader.getSystemResource(scriptPath) != null)
					techs = (ResearchScriptOptions) XMLDocumentHandler.parseResource(scriptPath);
				else
					techs = buildDefaultResearchOptions();
			}
		}
		// With no last option the index goes from -1 to 0, so the walk starts at the top; a last
		// option missing from the script raises an error instead of restarting.
		int idx = -1;
		if ( lastResearchScriptOption != null)
		{
			idx = techs.indexOf(lastResearchScriptOption);
			if ( idx < 0)
				throw new ApplicationError("ScientistScript.getNextResearchProject() Unable to find last discovery " + lastResearchScriptOption);
		}
		idx++;
		if (idx >= techs.size())
		{
			if ( Logger.isDebug()) Logger.logDebug("ScientistScript.getNextResearchProject() No more techs");
			return null;
		}
		ResearchScriptOption resarchScriptOption = techs.get(idx);
		// Options the owner has discovered are skipped, and reaching the end returns null.
		while (owner.hasDiscovered(resarchScriptOption.getType(), resarchScriptOption.getName()))
		{
			if ( Logger.isDebug()) Logger.logDebug("ScientistScript.getNextResearchProject() Skip research project=" + resarchScriptOption.getType() + " " + resarchScriptOption.getName() + " becuase player " + owner.getName() + " has already discovered it");
			idx++;
			if (idx >= techs.size())
			{
				if ( Logger.isDebug()) Logger.logDebug("ScientistScript.getNextResearchProject() No more techs!!");
				return null;
			}
			resarchScriptOption = techs.get(idx);
		}
		if ( Logger.isDebug()) Logger.logDebug("ScientistScript.getNextResearchProject() Next research project=" + resarchScriptOption.toString());
		Technology technology = Technologies.getTechnology(resarchScriptOption.getType(), resarchScriptOption.getName());
		// The owner is wrapped in a PlayerReference here, while ScientistBasic passes the Player
		// directly.
		return new ResearchProject(technology, new PlayerReference(owner), false);
	}

	/*
	 * (non-Javadoc)
	 * @see mot.engine.players.Scientist#notifyNeedEngineForDistance(mot.engine.players.Player, int)
	 */
	@Override
	public void notifyNeedEngineForDistance(Player po, int distance) throws ApplicationError
	{
	}

	@Override
	protected String getElementName()
	{
		return "scientist-basic";
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		super.writeContent(writer);
	}

	@Override
	public StrategistResponse requestResearchTreaty(Player star)
	{
		return new StrategistResponse(false, "");
	}

	@Override
	public void assignResearchTreaty()
	{
	}
	
}
