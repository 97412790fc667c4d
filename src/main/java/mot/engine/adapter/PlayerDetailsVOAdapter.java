/*
 * Builds the client's player details value object from an engine Player in one pass. Income, trade
 * income, maintenance costs, production, population and moral choices come from the player. Spy
 * success chances and spy counts come from the shared Spies object reached through
 * MotEngine.instance. Diplomatic events come from the strategists of computer players that have
 * relations with this player. Spy recruitment figures are filled only for a UserPlayer. The
 * no-argument constructor leaves every field at the base class defaults.
 */
package mot.engine.adapter;

import java.util.ArrayList;

import mot.common.event.DiplomaticEvent;
import mot.common.util.ApplicationError;
import mot.common.vo.PlayerDetailsVO;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.spies.Spies;

/**
 * Adaptor for sending Player details to client
 * 
 */
public class PlayerDetailsVOAdapter extends PlayerDetailsVO {
    
    protected String getClassName(){
        return "mot.common.vo.PlayerDetailsVOAdapter";
    }
    
    public PlayerDetailsVOAdapter() {
        super();
    }    
        
    /**
     * Reads spy success chances through MotEngine.instance, so this constructor depends on that
     * shared engine state. The same Spies object supplies the spy counts further down.
     */
    public PlayerDetailsVOAdapter(Player player) throws ApplicationError {
        super(player.getName(),
            player.getTotalIncome(true), 
            player.getTotalIncome(false), 
            player.getTradeIncome(), 
            player.getTotalMaintenanceCost(),
            player.getSpiesMaintenanceCost(),
            MotEngine.instance.getSpiesNotNull().getSpyRolesEspionageSuccessChance(player),
            MotEngine.instance.getSpiesNotNull().getSpyRolesSabotageSuccessChance(player));
        setTotalProduction(player.getTotalProduction());
        setTotalPopulation(player.getTotalPopulation());
        setMoralChoices(player.getMoralChoiceNameList());
        
        // Stays null, not an empty array, when no computer player yields an event, including when
        // the player has no diplomatic relations at all.
        DiplomaticEvent[] diplomaticEvents = null;
        Player[] players = player.getPlayerWithDiplomaticRelations();
        if (players != null){
            // get diplomatic relation events from each computer player that has diplomatic relationship with this player
            ArrayList events = null;
            // Only ComputerPlayer entries contribute. Each string from a strategist becomes one
            // event tagged with that computer player's name, so two strings from one computer
            // player give two events with the same name.
            for (int i=0; i<players.length; i++){
                if (players[i] instanceof ComputerPlayer){
                    String[] stringEvents = ((ComputerPlayer)players[i]).getStratagist().getDiplomaticEvents(player);
                    if (stringEvents != null){
                        for (int j=0; j<stringEvents.length; j++){
                            if (events == null){
                                // The list is created on the first event only, which is what keeps
                                // diplomaticEvents null when nothing is found.
                                events = new ArrayList();
                            }
                            events.add(new DiplomaticEvent(players[i].getName(),stringEvents[j]));
                        }
                    }
                }
            }
            if (events != null){
                diplomaticEvents = (DiplomaticEvent[])events.toArray(new DiplomaticEvent[events.size()]);
            }
        }
        setDiplomaticEvents(diplomaticEvents);
        
        Spies spies = MotEngine.instance.getSpiesNotNull();
        setQtySpiesEspionage(spies.getQtySpiesEspionage(player));
        setQtySpiesSabotage(spies.getQtySpiesSabotage(player));
        
        // Recruitment cost, total effort and recruit chance are set only for user players; any
        // other player leaves these fields unset.
        if (player instanceof UserPlayer){
            UserPlayer user = (UserPlayer)player;
            setSpyRecruitCosts(user.getSpyRecruitEffortPerTurn());
            setSpyRecruitTotal(user.getSpyCenter().getTotalEffort());
            setSpyRecruitChance(user.getSpyCenter().getChanceToRecuite(user));
        }
    } // PlayerDetailsVOAdapter
}
