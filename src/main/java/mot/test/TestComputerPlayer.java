/*
 * Extends the computer player so that each inherited reaction to spying, sabotage and an answered
 * asset demand is followed by a matching engine event. The event is broadcast through the
 * MotEngine singleton, with this player as the second argument. In every notify method the
 * superclass call runs first and the broadcast second, so the inherited handling has finished
 * before the event is sent out. getClassName reports ComputerPlayer's name rather than this
 * subclass's.
 */
package mot.test;

import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerColor;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.event.DiplomaticEventDemandAssetsResponseEF;
import mot.engine.event.SabotageEF;
import mot.engine.event.TechnologyStolenEF;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;

public class TestComputerPlayer
    extends ComputerPlayer
{

	/**
	 * Constructor for TestComputerPlayer.
	 */
	public TestComputerPlayer() throws ApplicationError
	{
		super();
	}

	/**
	 * Constructor for TestComputerPlayer.
	 */
	public TestComputerPlayer(
		String name_,
		PlayerCharacter character_,
		PlayerColor color_,
		String titles_)
		throws ApplicationError
	{
		super(name_, character_, color_, titles_);
	}
    
    /**
     * Builds a TechnologyStolenEF from the stolen technology, the spying player and this player,
     * in that order, after the inherited handling.
     */
    public void notifySpying(Player spy, Technology tech) throws ApplicationError
    {
        super.notifySpying(spy, tech);
        TechnologyStolenEF ev = new TechnologyStolenEF(tech, spy, this);        
        MotEngine.instance.broadcast(ev, this);
    }
    /**
     * Only quantities above zero are copied onto the event; a zero or negative amount leaves that
     * setter uncalled. For example, production 5, factories 0 and population 2 set the production
     * and population amounts and leave factories as the event's own default.
     */
    public void notifySabotage(Planet planet, Player attacker, int qtyProduction, int qtyFactories, int qtyPopulation) throws ApplicationError
    {
        super.notifySabotage(planet, attacker, qtyProduction, qtyFactories, qtyPopulation);
        SabotageEF ev = new SabotageEF(planet, attacker);
        if( qtyProduction > 0)
        {
            ev.setQtyProductionSabotaged( qtyProduction );
        }
        if( qtyPopulation > 0)
        {
            ev.setQtyPopulationSabotaged( qtyPopulation );
        }
        if( qtyFactories > 0)
        {
            ev.setQtyFactoriesSabotaged( qtyFactories );
        }
        
        MotEngine.instance.broadcast(ev, this);
    }

    public void notifyDemandAssetsResponse(
        Player requestor,
        PlayerAssets demand,
        boolean demandsMet,
        String comments)
        throws ApplicationError
    {
        super.notifyDemandAssetsResponse(requestor, demand, demandsMet, comments);
        // The event is built with null where the comments string would go, even though the
        // comments were passed to the superclass call above.
        MotEngine.instance.broadcast(
            new DiplomaticEventDemandAssetsResponseEF(requestor, demand, demandsMet, null),
            this);
    }

    /**
     * Returns the parent class name, not TestComputerPlayer's, for whatever reads getClassName.
     */
    @Override
    protected String getClassName()
    {
        return ComputerPlayer.class.getName();
    }

}
