/*
 * Deletes one of the owner's movable objects and reports the resulting state changes to the
 * client. The same guard checks run for every object: something must be selected, it must belong
 * to the command's owner, and it must not be in a battle. What happens next depends on the
 * object's type. A deleted craft refunds its value to the owner, a deleted fleet returns its
 * crafts as separate objects, and a deleted transport is simply removed. Any other type is
 * rejected.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.FlushCraftCacheVO;
import mot.common.vo.RemoveMooVO;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

public class MooDeleteCmd extends Command {

    private MoveableOwnedObject moo;

    public MooDeleteCmd(MoveableOwnedObject moo, Player owner) {
        super(owner);
        this.moo = moo;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        // A null object means nothing was selected, so it fails with the same message as an
        // unsupported type below.
        if (moo == null) {
            throw new ValidationError(GameStrings.selectCraftFirst);
        }

        // Ownership is checked by reference, so the object's owner must be the very Player
        // instance this command was built with.
        if (moo.getOwner() != getOwner()) {
            throw new ValidationError(GameStrings.notYoursMessage);
        }

        if (moo.isInABattle()) {
            throw new ValidationError(GameStrings.objectUnderAttack);
        }

        if (moo instanceof Craft) {

            moo.destroy();

            // The refund is the craft's own value, read after destroy() has run.
            owner.addFunds(((Craft) moo).getValue());

            StateUpdateCommandResult ret = new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner));
            ret.addStateUpdate(new FlushCraftCacheVO());
            // Besides the updated player, the result carries a cache flush and the owner's full
            // list of movable objects, so the client rebuilds its craft view rather than removing
            // one entry.
            ret.addStateUpdate(EngineVoFactory.getMoos(MotEngine.instance.getMoveableOwnedObjects().getMOOs(owner, true, true), owner));

            return ret;

        } else if (moo instanceof Fleet) {

            Fleet theFleet = (Fleet) moo;
            // The fleet's crafts are read before the fleet is destroyed, so the result can list
            // them for the client.
            Craft[] crafts = theFleet.getCrafts();
            theFleet.destroy();

            // The client is told to drop the fleet by its name and is sent the crafts it held.
            StateUpdateCommandResult ret = new StateUpdateCommandResult(new RemoveMooVO(moo.getName()));
            ret.addStateUpdate(EngineVoFactory.getCrafts(crafts, owner));

            return ret;

        } else if (moo instanceof Transport) {

            moo.destroy();
            return new StateUpdateCommandResult(new RemoveMooVO(moo.getName()));

        } else {

            // Any object that is not a craft, fleet or transport cannot be deleted here.
            throw new ValidationError(GameStrings.selectCraftFirst);

        }

    }

}
