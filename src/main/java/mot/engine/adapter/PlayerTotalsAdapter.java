/*
 * Fills a PlayerTotalsVO from an engine Player at construction; getTotalIncome(true) and
 * getTotalIncome(false) supply the with-trade and without-trade income totals respectively.
 */
package mot.engine.adapter;

import mot.common.bean.SalvageList;
import mot.common.util.ApplicationError;
import mot.common.vo.PlayerTotalsVO;
import mot.engine.players.Player;

public class PlayerTotalsAdapter extends PlayerTotalsVO
{
    public PlayerTotalsAdapter(Player player) throws ApplicationError {
        super(player.getName(),
                player.getTotalIncome(true),
                player.getTotalIncome(false),
                player.getTotalMaintenanceCost(),
                player.getTotalProduction(),
                player.getTotalPopulation(),
                player.getTotalResearch(),
                player.getTradeIncome(),
                player.getSpiesMaintenanceCost(),
                player.getMoralChoiceNameList(),
                player.getBoralium(),
                null);
        
        // Salvage is passed as null above and set here only when the player has a salvage list, so
        // a player without one keeps a null salvage array.
        SalvageList salvageList = player.getSalvage();
        if (salvageList != null)
        {
            setSalvage(salvageList.getFullNamesAsArray());
        }
    }



}
