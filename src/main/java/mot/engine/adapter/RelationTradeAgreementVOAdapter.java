/*
 * Builds a trade-agreement value object from a treaty's start date, plus the earnings and the
 * received and given resource names computed for the given player.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.RelationTradeAgreementVO;
import mot.engine.players.Player;
import mot.engine.relations.TradeAgreementTreaty;

public class RelationTradeAgreementVOAdapter extends RelationTradeAgreementVO {

    public RelationTradeAgreementVOAdapter(TradeAgreementTreaty tradeAgreement, Player player) throws ApplicationError {
        super( tradeAgreement.getDateStarted(),
               tradeAgreement.getEarnings(player),
               tradeAgreement.getResourceRecievedName(player),
               tradeAgreement.getResourceGivenName(player)
        );
    }

}
