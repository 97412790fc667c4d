/*
 * Upgrades engines to the owner's fastest engine, either on one given craft or fleet or, when no
 * craft is given, on all of the owner's craft. A given craft must belong to the owner. For a
 * fleet, every member craft is upgraded and the reply holds the fleet and its crafts; for a single
 * craft, the reply holds that craft; in the all-craft case, the reply holds every craft and fleet
 * object the owner has. When the owner has no engines the reply is still built, but nothing is
 * upgraded.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.adapter.FleetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;

/**
 * ===================================================================================
 * This command is used to upgrade the engines of a craft or fleet.
 * ===================================================================================
 */
public class UpgradeEngineCmd extends CraftCmd {

    /**
     * The craft may be null, which makes execute upgrade every craft the owner has.
     */
    public UpgradeEngineCmd(CraftBase craft, Player owner) throws ApplicationError {
        super(craft, owner);
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {
        CraftBase craft = getCraft();
        // upgrade engines of specific craft or fleet
        if (craft != null) {
            if (craft.isOwnedBy(owner) == false) {
                throw new ValidationError(GameStrings.notYoursMessage);
            }
            StateUpdateCommandResult result = new StateUpdateCommandResult();
            if (craft instanceof Fleet) {
                Fleet fleet = (Fleet)craft;
                Craft crafts[] = fleet.getCrafts();
                // A null crafts array or a missing engine set skips the upgrade, but the fleet and
                // its crafts are still added to the reply.
                if (crafts != null && owner.getEngines() != null) {
                    for (int i = 0; i < crafts.length; i++) {
                        crafts[i].upgradeEngine(owner.getEngines().getFastestEngine());
                    }
                }
                result.addStateUpdate(new FleetVOAdapter(fleet, owner));
                result.addStateUpdate(EngineVoFactory.getMoos(crafts, owner));
            }
            else if (craft instanceof Craft) {
                Craft crft = (Craft)craft;
                if (owner.getEngines() != null) {
                    crft.upgradeEngine(owner.getEngines().getFastestEngine());
                }
                result.addStateUpdate(new CraftVOAdapter(crft, owner));
            }
            // A craft that is neither a Fleet nor a Craft gets no upgrade, and this returns an
            // empty result.
            return result;
        }
        // upgrade engines of all of the owner's craft
        Crafts crafts = MotEngine.instance.getCrafts();
        // If the engine has no crafts registry, nothing is upgraded, but the owner's craft and
        // fleet objects are still returned below.
        if (crafts != null && owner.getEngines() != null) {
            crafts.upgradeEngines(owner, owner.getEngines().getFastestEngine());
        }
        return new StateUpdateCommandResult(EngineVoFactory.getMoos(owner.getCraftAndFleetObjects(), owner));
    }
}
