/*
 * Abstract base for a player's research decision-maker. Subclasses choose the next research
 * project, react to a need for engines, and handle research treaty requests and assignment. The
 * shared static check decides whether two players may form a research treaty.
 */
package mot.engine.players;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.strategists.StrategistResponse;
import mot.engine.relations.Relations;

public abstract class Scientist extends NamedObject
{
	/**
	 * Stays null when the no-argument constructor is used, and getOwner then returns null.
	 */
	private Player owner;
	
	public Scientist()
	{
		super();
	}

	public Scientist(Player owner)
	{
		super(owner);
		this.owner = owner;
	}

	public abstract ResearchProject getNextResearchProject(ResearchScriptOption lastOption, Player owner) throws ApplicationError;	
	public abstract void notifyNeedEngineForDistance(Player owner, int distance) throws ApplicationError;
	public abstract StrategistResponse requestResearchTreaty(Player asker) throws ApplicationError;
	public abstract void assignResearchTreaty() throws ApplicationError;
	
	/**
	 * True only when the players differ, have diplomatic relations, are not at war, and neither
	 * already has a research partner; a single existing researcher for either side gives false.
	 */
	public static boolean canFormResearchTreaty(Player owner, Player player) throws ApplicationError
	{
		if ( owner == player)
			return false;
		if ( !owner.hasDiplomaticRelationsWith(player))
			return false;
		Relations relations = MotEngine.instance.getRelations();
		if ( relations.isWar(owner, player))
			return false;
		if ( relations.getQtyResearchersWith(owner) > 0|| relations.getQtyResearchersWith(player) > 0)
			return false;
		return true;
	}
	
	public Player getOwner()
	{
		return owner;
	}
}
