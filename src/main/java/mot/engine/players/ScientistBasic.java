/*
 * Rule-based scientist: it picks salvaged technologies first and then the cheapest available one.
 * It answers treaty requests from a rating of the asker and now and then tries to open a research
 * treaty with a random eligible player. Requests go from requestResearchTreaty to
 * evaluateResearchTreaty, and a strategist event manager records rejections so that repeat
 * requests are refused. assignResearchTreaty throttles itself with dateOfLastCalculation, which is
 * updated only once its level and date gate passes.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.SalvageList;
import mot.common.technology.Engine;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.strategists.StrategistEventAnnoy;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventRequestResearchTreaty;
import mot.engine.players.strategists.StrategistResponse;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;

public class ScientistBasic extends Scientist
{
	/**
	 * Least number of date units between two treaty assignment attempts.
	 */
	public final static int CALCULATE_INTERVAL = 21;
	public final static int CALCULATE_START = 50;
	/**
	 * Date of the last attempt that passed the level and date gate; it starts at 0.
	 */
	protected int dateOfLastCalculation;
	

	public int getDateOfLastCalculation()
	{
		return dateOfLastCalculation;
	}

	public void setDateOfLastCalculation(int date)
	{
		this.dateOfLastCalculation = date;
	}


	public ScientistBasic()
	{
		super();
	}
	
	public ScientistBasic(Player owner)
	{
		super(owner);
	}

	@Override
	public ResearchProject getNextResearchProject(ResearchScriptOption lastResearchScriptOption, Player owner) throws ApplicationError
	{
		// Salvage is walked in array order: the first undiscovered item is removed and returned as
		// a project flagged true, and items already discovered are sold along the way.
		SalvageList salvage = owner.getSalvage();
		if (salvage != null)
		{
			Technology tech[] = salvage.getAllAsArray();
			if (tech != null)
			for (int i=0; i<tech.length; i++)
			{			
				if (!owner.hasDiscovered(tech[i]))
				{
					salvage.remove(tech[i]);
					return new ResearchProject(tech[i], owner, true);
				}
				else
					owner.sell(tech[i]);
			}
		}

		Technology availableToResearch[] = owner.getTechnologyAvailableForResearch();
		// The first of the cheapest list is taken; a null or empty list means nothing is left, and
		// null is returned.
		TechnologyList techs = new GeneralTechnologyList(availableToResearch).getCheapestToResearch(0, null);
		if ( techs == null || techs.getQuantity() == 0)
		{
			if ( Logger.isDebug()) Logger.logDebug("ScientistBasic.getNextResearchProject() No more techs");
			return null;
		}
		Technology tech = techs.getTechnologyAtIndex(0);
		return new ResearchProject(tech, owner, false);
	}

	/*
	 * (non-Javadoc)
	 * @see mot.engine.players.Scientist#notifyNeedEngineForDistance(mot.engine.players.Player, int)
	 */
	@Override
	public void notifyNeedEngineForDistance(Player po, int distance) throws ApplicationError
	{
		if ( Logger.isDebug()) Logger.logDebug("ScientistBasic.notifyNeedEngineForDistance() Player " + po.getName() + " needs engine for distance " + distance);
		// Every engine available for research is added to the player; the distance is only logged.
		Technology availableToResearch[] = po.getTechnologyAvailableForResearch();
		if (availableToResearch == null)
			return;
		for ( int i=0; i < availableToResearch.length; i++)
		{
			if ( availableToResearch[i] instanceof Engine)
				po.addEngine ((Engine) availableToResearch[i]);
		}
	}

	@Override
	public StrategistResponse requestResearchTreaty(Player asker) throws ApplicationError
	{
		StrategistResponse sr;
		Player owner = getOwner();
		//		Get response DiplomaticStatement
		PlayerCharacter pc = owner.getPlayerCharacter();
		StrategistEventManager sem = null;
		// A computer owner that has already recorded a treaty request from this asker rejects a
		// repeat with an annoy event, without evaluating it again.
		if ( owner instanceof ComputerPlayer)
		{
			ComputerPlayer computerPlayer = (ComputerPlayer) owner;
			sem = computerPlayer.getStratagist().getEventManagerNotNull();
			if ( sem.getLastDiplomaticEvent(asker, StrategistEventRequestResearchTreaty.class) != null)
			{
				StrategistEventAnnoy event = new StrategistEventAnnoy(asker);
				sem.add(event);
				String respText = pc.getDiplomaticStatement("REQUEST_RESEARCH_REJECT_REPEATED_REQUEST");
				sr = new StrategistResponse(false, respText);
				return sr;
			}
		}
		// Acceptance sets the research relation between asker and owner. A rejection is recorded
		// only when sem exists, so only computer owners refuse repeat requests.
		sr = evaluateResearchTreaty(asker);
		if ( sr.isAccepted())
			MotEngine.instance.getRelations().setResearch(asker, getOwner());
		else
		{
			if ( sem != null)
			{
				StrategistEventRequestResearchTreaty ercr = new StrategistEventRequestResearchTreaty(asker);
				sem.add(ercr);
			}
		}
		return sr;
	}

	private StrategistResponse evaluateResearchTreaty(Player asker) throws ApplicationError
	{
		boolean accepted = false;
		StrategistResponse sr;
		Relation relationship = MotEngine.instance.getRelations().getRelationshipNotNull(getOwner(), asker);
		// A computer asker whose relationship value is above HATE is accepted at once, with no
		// statement text.
		if ( asker instanceof ComputerPlayer && relationship.getValue() > Relations.HATE)
		{
			sr = new StrategistResponse(true, null);
			return sr;
		}
		int rating;
		Player me = getOwner();
		PlayerCharacter pc = me.getPlayerCharacter();
		if ( me instanceof ComputerPlayer)
		{
			ComputerPlayer cp = (ComputerPlayer) me;
			rating = cp.getStratagist().getRating(asker, false);
		}
		else
		{
			// Use base of exchange of technology relationship
			Logger.logWarning ("ScientistBasic._requestResearchTreaty(Player) Should never get here!");
			rating = relationship.getRelationshipValue();
		}
		if ( Logger.isDebug()) Logger.logDebug ("ScientistBasic._requestResearchTreaty() request research treaty between " + me.getName() + " and " + asker.getName() + " rating=" + rating);
		// A rating above FOND accepts, a rating below DISTRUST rejects, and anything between is
		// decided by Utils.random(2) == 0.
		if ( rating > Relations.FOND)
			accepted = true;
		else if ( rating < Relations.DISTRUST)
			accepted = false;
		else
			accepted = Utils.random(2)==0;
		//		Get accept or reject DiplomaticStatement
		String respText;
		// The statement uses the same thresholds, so accepts and rejects in the middle band get
		// the plain statements.
		if (accepted)
		{
			if ( rating > Relations.FOND)
				respText = pc.getDiplomaticStatement("REQUEST_RESEARCH_ACCEPT_LIKE");
			else
				respText = pc.getDiplomaticStatement("REQUEST_RESEARCH_ACCEPT");
			sr = new StrategistResponse(true, respText);
		}
		else
		{
			if ( rating < Relations.DISTRUST)
				respText = pc.getDiplomaticStatement("REQUEST_RESEARCH_REJECT_DISLIKE");
			else
				respText = pc.getDiplomaticStatement("REQUEST_RESEARCH_REJECT");
			sr = new StrategistResponse(false, respText);
		}
		return sr;
	}

	@Override
	public void assignResearchTreaty() throws ApplicationError
	{
		int currentDate = MotEngine.getInstance().getDate();
		// For example, with a last date of 100, a call at 115 returns early (15 < 21) and a call
		// at 121 goes on.
		if ( currentDate - dateOfLastCalculation < CALCULATE_INTERVAL)
			return;
		// When this gate fails, dateOfLastCalculation is left unchanged, so the check runs again
		// on the next call.
		if ( MotEngine.instance.getLevel() > 1 || currentDate >= 3050)
		{
			dateOfLastCalculation = currentDate;
			Player po = getOwner();
			int max = po.getMaxTradeRoutes();
			Player researchers[] = MotEngine.instance.getRelations().getResearchersWith(po);
			// Although the count is compared with the maximum trade routes, a new treaty is
			// attempted only when the owner has no research partner at all.
			if (researchers == null || researchers.length < max)
			{
				int numTradePartners = researchers == null ? 0 : researchers.length; 
				try
				{
					if ( numTradePartners == 0)
						createResearchTreaty();
				} catch (ValidationError e)
				{
					// Not error
				}
			}
		}
	}

	//	******* Private

	private void createResearchTreaty() throws ApplicationError, ValidationError
	{
		Player owner = getOwner();
		MotEngine.instance.getRelations().getResearchersWith(owner);
		Player allPlayers[] = MotEngine.instance.getPlayers().getPlayers();
		ArrayList includes = null;
		// canFormResearchTreaty leaves out the owner itself and anyone at war or already
		// researching.
		for (int i = 0; i< allPlayers.length; i++)
		{
			if ( canFormResearchTreaty(owner, allPlayers[i]))
			{
				if (includes == null)
					includes = new ArrayList();
				includes.add(allPlayers[i]);
			}
		}
		// With no candidate a ValidationError is thrown, which assignResearchTreaty ignores.
		if (includes == null || includes.size() == 0)
		{
			Logger.logDebug("ScientistBasic.createResearchTreaty() No eligable players to create trade route with");
			throw new ValidationError("There are no eligable races for us to create a trade route with");
		}
		Player dest = (Player) Utils.random(includes);
		if ( Logger.isDebug()) Logger.logDebug("ScientistBasic.createResearchTreaty() request research treaty between " + owner.getName() + " and " + dest.getName());
		String message = owner.getPlayerCharacter().getDiplomaticStatement("REQUEST_RESEARCH");
		// The chosen player gets the owner's REQUEST_RESEARCH statement and decides the request
		// itself.
		dest.requestResearchTreaty(owner, message);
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
}
