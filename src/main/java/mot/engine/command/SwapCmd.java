/*
 * Checks a diplomatic swap in which the owner offers some assets in return for assets held by a
 * counterparty, then passes the proposal to the counterparty through requestSwapAssets and returns
 * null. Both players and both asset sets must be given, and the two players must have diplomatic
 * relations. The technology lists are checked for duplicates and overlaps before anything is
 * passed on.
 */
package mot.engine.command;

import mot.common.bean.PlayerAssets;
import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.players.Player;

/**
 * Command to employ diplomatic swap
 */
public class SwapCmd extends Command {
    
    private Player counterparty = null;
    private PlayerAssets offeredAssets = null;
    private PlayerAssets requestedAssets = null;

    public SwapCmd(Player owner, Player counterparty, PlayerAssets offeredAssets, PlayerAssets requestedAssets) {
        super(owner);
        this.counterparty = counterparty;
        this.offeredAssets = offeredAssets;
        this.requestedAssets = requestedAssets;
    }
    
    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {
        if (counterparty == null || owner == null) {
            throw new ValidationError("Must specify two players - Giver and receiver");
        }
        if (offeredAssets == null || requestedAssets == null) {
            throw new ValidationError("Must specify two assets - Giver and receiver");
        }
        if (!owner.hasDiplomaticRelationsWith(counterparty)) {
            throw new ValidationError("You do not have diplomatic relations with " + counterparty.getName());
        }
        owner.hasAssets(offeredAssets);
        counterparty.hasAssets(requestedAssets);
        
        // Technology checks run only when a side lists technologies, and getTechnologies is tested
        // for null before getTechnologList is used.
        if (offeredAssets.getTechnologies() != null && offeredAssets.getTechnologList().containsDuplicates()) {
            throw new ValidationError("You cannot have duplicates");
        }
        if (requestedAssets.getTechnologies() != null) {
            if (requestedAssets.getTechnologList().containsDuplicates()) {
                throw new ValidationError("You cannot have duplicates");
            }
            // The requested side may not contain any technology the owner already holds.
            if (requestedAssets.getTechnologList().containsAny(owner.getTechnologies())) {
                throw new ValidationError("You cannot ask for technology you already have");
            }
        }
        // Checked only when both sides list technologies; for example, a swap that offers and
        // requests the same technology is rejected here.
        if (offeredAssets.getTechnologies() != null && requestedAssets.getTechnologies() != null && 
                offeredAssets.getTechnologList().containsAny(requestedAssets.getTechnologList())) {
            throw new ValidationError("Cannot give and receive the same technology");
        }
        
        counterparty.requestSwapAssets(owner, offeredAssets, requestedAssets);
        return null;
    }

}
