/*
 * Builds a research-agreement value object from a treaty. The start date, both researcher names
 * and the generated research are copied as they are. Voided missed technologies, candidate
 * technologies and the quantity available to void are computed for the given player.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.RelationResearchAgreementVO;
import mot.engine.players.Player;
import mot.engine.relations.ResearchAgreementTreaty;

public class RelationResearchAgreementVOAdapter extends RelationResearchAgreementVO {

    /**
     * Any ApplicationError from these treaty getters leaves the constructor, so no partly filled
     * object results.
     */
    public RelationResearchAgreementVOAdapter(ResearchAgreementTreaty researchAgreement, Player player) throws ApplicationError {
        super(
                researchAgreement.getDateStarted(),
                researchAgreement.getResearcher1Name(),
                researchAgreement.getResearcher2Name(),
                researchAgreement.getResearchGenerated(),
                researchAgreement.getVoidedMissedTechnologies(player),
                researchAgreement.getCandidatesTechnologies(player),
                researchAgreement.getQtyAvailableToVoid(player)
        );

    }

}
