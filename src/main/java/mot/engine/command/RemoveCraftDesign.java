/*
 * Deletes one named craft design from a user player's designs and returns that player's updated
 * design list.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.CraftDesignsVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.UserPlayer;

public class RemoveCraftDesign extends Command {

    private UserPlayer player;
    private String designName;

    public RemoveCraftDesign(String designName, UserPlayer player) {
        super(player);
        this.player = player;
        this.designName = designName;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        // A null name, a player with no designs, and an unknown name each fail with their own
        // message. The unknown-name error ends with the requested name.
        if (designName == null) {
            throw new ValidationError(GameStrings.noDesignSpecifiedMsg);
        }

        CraftDesigns craftDesigns = player.getCraftDesigns();
        if (craftDesigns == null) {
            throw new ValidationError(GameStrings.noCraftDesigns);
        }

        // The design is looked up by name, and the object found is what gets removed.
        CraftDesign craftDesign = craftDesigns.get(designName);

        if (craftDesign == null) {
            throw new ValidationError(GameStrings.noDesignForName + designName);
        }

        craftDesigns.remove(craftDesign);

        // The whole remaining design collection is sent back, not just the removed entry.
        CraftDesignsVO vo = EngineVoFactory.getCraftDesigns(craftDesigns, player);

        return new StateUpdateCommandResult(vo);

    }

}
