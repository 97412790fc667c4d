/*
 * Removes the trade route that joins two named solar systems for a user player. It first checks
 * that both systems exist, that a route links them and that the player owns both ends. The checks
 * run in a fixed order, so the first one that fails decides the ValidationError message, and
 * nothing changes until all of them pass. After the removal it builds fresh views of the player's
 * trade routes and of both systems with their planets, and returns them in one state-update
 * result.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.players.UserPlayer;

public class DeleteTradeRouteCmd extends Command {

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Members  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private String solarSystemName1;
    /**
     * Both endpoint names stay unresolved until execute, which turns each one into a SolarSystem
     * and rejects names it cannot find.
     */
    private String solarSystemName2;


    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Setup  ///////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public DeleteTradeRouteCmd(String name1, String name2, UserPlayer player) {
        super(player);
        solarSystemName1 = name1;
        solarSystemName2 = name2;
    }


    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Execute  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        // Both lookups run before either null check, so when both names are unknown the error
        // names only the first.
        SolarSystem solarSys1 = MotEngine.instance.getStellarObjectsNotNull().getSolarSystem(solarSystemName1);
        SolarSystem solarSys2 = MotEngine.instance.getStellarObjectsNotNull().getSolarSystem(solarSystemName2);
        if (solarSys1 == null) {
            throw new ValidationError("There is no solar system " + solarSystemName1);
        }
        if (solarSys2 == null) {
            throw new ValidationError("There is no solar system " + solarSystemName2);
        }
        // This line is reached only once both systems are non-null, so getTradeRoute never gets a
        // null endpoint here.
        TradeRoute tradeRoute = MotEngine.instance.getTradeRoutes().getTradeRoute(solarSys1, solarSys2);
        if (tradeRoute == null) {
            throw new ValidationError("There is no trade route between " + solarSystemName1 + " and " + solarSystemName2);
        }
        // Ownership is checked after existence, so a missing route is reported as missing even to
        // a player who owns neither end. Owning one end is not enough; the owner must hold both.
        if (!solarSys1.isOwnedBy(this.owner) || !solarSys2.isOwnedBy(this.owner)) {
            throw new ValidationError("You do not own this trade route");
        }

        // This is the only change the command makes, and every check above has passed before it.
        MotEngine.instance.getTradeRoutes().remove(tradeRoute);

        //
        // Result
        StateUpdateCommandResult result = new StateUpdateCommandResult();
        // The views are built after the removal, so the trade route list already leaves out the
        // deleted route.
        result.addStateUpdate(EngineVoFactory.getTradeRoutes(MotEngine.instance.getTradeRoutes(), this.owner));
        result.addStateUpdate(EngineVoFactory.getPlanets(solarSys1.getPlanets(), this.owner));
        result.addStateUpdate(EngineVoFactory.getStellarObject(solarSys1, this.owner));
        result.addStateUpdate(EngineVoFactory.getPlanets(solarSys2.getPlanets(), this.owner));
        result.addStateUpdate(EngineVoFactory.getStellarObject(solarSys2, this.owner));

        return result;
    }

}
