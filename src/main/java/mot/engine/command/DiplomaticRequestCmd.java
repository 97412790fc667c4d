/*
 * Checks a diplomatic proposal from the owner, who is the giver, to a receiver and, if every rule
 * passes, hands it over through receiver.diplomaticRequest. The checks cover the relationship
 * itself, the offered and wanted asset bundles and their technology lists, treaty flags that
 * contradict each other, the war state, and the owner's limits on research agreements and trade
 * routes. Declaring war also tells every computer player when it breaks a live or recently
 * cancelled alliance or non-aggression treaty. The command returns no state update of its own.
 */
package mot.engine.command;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.PlayerAssets;
import mot.common.command_results.CommandResult;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.NonAgressionTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;

public class DiplomaticRequestCmd extends Command {

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Members  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private Player receiver;
    /**
     * Holds the treaty flags (war, peace, alliance and so on) and the offered and wanted bundles.
     * Execute only reads it, apart from resetting the strategist-event flag.
     */
    private DiplomaticProposal proposal;
    private String message;

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Setup  ///////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public DiplomaticRequestCmd(Player giver, Player receiver, DiplomaticProposal proposal, String message) {
        super(giver);
        this.receiver = receiver;
        this.proposal = proposal;
        this.message = message;
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Execute  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {
        // The owner comes from the superclass and may be null, so both sides are checked before
        // any call is made on them.
        if (receiver == null || owner == null) {
            throw new ValidationError("Must specify two players - Giver and receiver");
        }
        if (!owner.hasDiplomaticRelationsWith(receiver)) {
            throw new ValidationError("You do not have diplomatic relations with " + receiver.getName());
        }

        // Either bundle may be null, meaning nothing is offered or nothing is asked for, and the
        // block that checks it is then skipped.
        PlayerAssets offeredTreaties = proposal.getOffered();
        PlayerAssets wantedTreaties = proposal.getWanted();

        if (offeredTreaties != null) {
            owner.hasAssets(offeredTreaties);
            if (offeredTreaties.getTechnologies() != null) {
                // The technology checks run only when the bundle lists technologies. A list with
                // duplicates, or one holding a tech the receiver has already discovered, is
                // rejected before anything is sent.
                TechnologyList offerTechList = offeredTreaties.getTechnologList();
                if (offerTechList.containsDuplicates()) {
                    throw new ValidationError("You cannot have duplicates");
                }
                if (receiver.hasDiscoveredAny(offerTechList)) {
                    throw new ValidationError("You cannot give a tech the other player already has");
                }
            }
        }
        if (wantedTreaties != null) {
            receiver.hasAssets(wantedTreaties);
            if (wantedTreaties.getTechnologies() != null) {
                if (wantedTreaties.getTechnologList().containsDuplicates()) {
                    throw new ValidationError("You cannot have duplicates");
                }
                // Asking for a technology the owner already holds is refused, which mirrors the
                // check on the offered side against the receiver.
                if (wantedTreaties.getTechnologList().containsAny(owner.getTechnologies())) {
                    throw new ValidationError("You cannot ask for technology you already have");
                }
            }
        }
        // The two lists can overlap only when both bundles carry technologies. For example,
        // offering tech X while also asking for X fails here.
        if (offeredTreaties != null && wantedTreaties != null && offeredTreaties.getTechnologies() != null && wantedTreaties.getTechnologies() != null) {
            if (offeredTreaties.getTechnologList().containsAny(wantedTreaties.getTechnologList())) {
                throw new ValidationError("Cannot give and receive the same technology");
            }
        }
        // War rules out every constructive flag, peace included. War combined with a cancel flag
        // is not rejected by this check.
        if (proposal.isWar() && (proposal.isAlliance() || proposal.isNonAggression() || proposal.isResearch() || proposal.isTrade() || proposal.isPeace())) {
            throw new ValidationError("Cannot declare war and other treaties " + receiver.getName());
        }

        Relations relations = MotEngine.instance.getRelations();

        // Constructive treaties are refused while the two players are at war. Peace is not in this
        // list; further down it is instead required to follow a war.
        if ((proposal.isAlliance() || proposal.isNonAggression() || proposal.isResearch() || proposal.isTrade()) && relations.isWar(owner, receiver)) {
            throw new ValidationError("You are at war with player " + receiver.getName());
        }
        // Both limits are checked against the owner only; the receiver's counts are not looked at
        // here.
        if (proposal.isResearch() && relations.hasMaximumResearchers(this.getOwner())) {
            throw new ValidationError("You have already used your maximum quantity of research agreements");
        }
        if (proposal.isTrade() && relations.hasMaximumTradeRoutes(this.getOwner())) {
            throw new ValidationError("You have already used you maximum quantity of trade routes");
        }

        if (proposal.isPeace() && !relations.isWar(owner, receiver)) {
            throw new ValidationError("You are not at ware with player " + receiver.getName());
        }

        // A missing relationship is treated the same as one that cannot hold an alliance.
        if (proposal.isAlliance()) {
            Relation relationship = relations.getRelationship(owner, receiver);
            if (relationship == null || !relationship.canHaveAllianceTreaty()) {
                throw new ValidationError("Player " + receiver.getName() + " will not consider your request [at this time]");
            }
        }

        // Cancelling an alliance or non-aggression treaty is accepted only as a bare request with
        // no assets attached.
        if ((proposal.isCancelAlliance() || proposal.isCancelNonAggression()) && proposal.hasAssets()) {
            throw new ValidationError("We do not agree [cancel treaty with assets is not implemented]");
        }

        // Declaring war on a player you are already at war with is refused. Otherwise every live
        // treaty or recent cancellation found below sends a notification to all computer players.
        if (proposal.isWar()) {
            if (relations.isWar(owner, receiver)) {
                throw new ValidationError("You are at war with player " + receiver.getName());
            }
            NonAgressionTreaty nonAggreTreaty = relations.getNonAggressionTreaty(owner, receiver);
            // A treaty that is out of date does not count as broken.
            if ((nonAggreTreaty != null) && !nonAggreTreaty.isOutOfDate()) {
                this.notifyAllPlayersBrokeNonAggression();
            }
            AllianceTreaty allianceTreaty = relations.getAllianceTreaty(owner, receiver);
            if ((allianceTreaty != null) && !allianceTreaty.isOutOfDate()) {
                this.notifyAllPlayersBrokeAlliance(3);
            }
            // The receiver's strategist records when this owner cancelled treaties with it. An
            // alliance cancelled fewer than 10 date units before the war counts as broken: a
            // cancel at 100 and a war at 108 gives 8 < 10, so all computer players are notified.
            // Non-aggression uses a window of 5.
            Integer cancelAllianceDate = (receiver instanceof ComputerPlayer) ? ((ComputerPlayer) receiver).getStratagist().getEventManagerNotNull().getCancelTreatyDate(owner, "Alliance") : null;
            if ((cancelAllianceDate != null) && ((MotEngine.instance.getDate() - cancelAllianceDate.intValue()) < 10)) {
                this.notifyAllPlayersBrokeAlliance(3);
            }
            Integer cancelNonAggreDate = (receiver instanceof ComputerPlayer) ? ((ComputerPlayer) receiver).getStratagist().getEventManagerNotNull().getCancelTreatyDate(owner, "Non Aggression") : null;
            if ((cancelNonAggreDate != null) && ((MotEngine.instance.getDate() - cancelNonAggreDate.intValue()) < 5)) {
                this.notifyAllPlayersBrokeNonAggression();
            }
        }
        // The flag is cleared before the hand-off, whatever it held before, so the receiver always
        // gets the proposal with it set to false.
        proposal.setStrategistEventCreated(false);
        receiver.diplomaticRequest(owner, proposal, message);

        // Returns null rather than a result, so this command sends no state back to its caller.
        return null;
    }

    /**
     * Tells every computer player that the owner broke an alliance, passing size through
     * unchanged. A null player array means nobody is told.
     */
    private void notifyAllPlayersBrokeAlliance(int size) {
        ComputerPlayer[] computerPlayers = MotEngine.instance.getPlayersNotNull().getComputerPlayers();
        if (computerPlayers != null) {
            for (int i = 0; i < computerPlayers.length; i++) {
                (computerPlayers[i]).notifyBreakAlliance(this.owner, size);
            }
        }
    }

    /**
     * Uses the same loop as the alliance case, but each notice goes through the computer player's
     * strategist and carries no size.
     */
    private void notifyAllPlayersBrokeNonAggression() {
        ComputerPlayer[] computerPlayers = MotEngine.instance.getPlayersNotNull().getComputerPlayers();
        if (computerPlayers != null) {
            for (int i = 0; i < computerPlayers.length; i++) {
                (computerPlayers[i]).getStratagist().notifyBreakNonAggression(this.owner);
            }
        }
    }
}
