/*
 * Buys the current project on the owner's planet and returns the refreshed planet and player
 * state.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class PurchaseProjectCmd extends PlanetCmd {

    public PurchaseProjectCmd(Planet planet, Player owner) throws ApplicationError {
        super(planet, owner);
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        // The planet's owner must be this command's owner, compared by reference.
        if (getPlanet().getOwner() != getOwner()) {
            throw new ValidationError(GameStrings.notYoursMessage);
        }

        getPlanet().purchaseProject();

        // The planet and the player are both sent back, because buying the project can change the
        // planet and the player's state.
        return new StateUpdateCommandResult(
                new PlanetVOAdapter(
                        getPlanet(),
                        owner),
                EngineVoFactory.getPlayer(owner));

    }

}
