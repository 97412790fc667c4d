/*
 * Builds a client summary of a player from its name, its colour and a type label: "Computer" when
 * isComputerPlayer is true, "Human" otherwise.
 */
package mot.engine.adapter;

import mot.common.bean.PlayerSummary;
import mot.engine.players.Player;

/**
 * Adaptor for sending Player summary to client
 * 
 */
public class PlayerSummaryAdapter extends PlayerSummary {
    
    public PlayerSummaryAdapter(Player player) {
        super(player.getName(),
            player.isComputerPlayer() ? "Computer" : "Human",
            player.getColor());            
    }    
   
}
