/*
 * Moves one of a user player's defending spies onto a stellar object. It rejects a missing target
 * or owner, a player with no defending spy to spare, and a target the player already has spies on.
 * It then records the player as a visitor on the target with one spy, takes that spy out of the
 * defending role, and removes the role once it holds none. The reply carries the player's updated
 * details and, when the target is a solar system, one planet update per planet as that player sees
 * it.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.spies.Spies;
import mot.engine.spies.SpyRole;

public class SpyRoleAddStellarObjectCmd extends Command {
    
    private StellarObject target = null;
    /**
     * Each call moves exactly this many spies, and the spy-count check and the decrement below
     * both use it.
     */
    private static final int SPY_QTY_PER_ACTION = 1;

    public SpyRoleAddStellarObjectCmd(Player owner, StellarObject target) {
        super(owner);
        this.target = target;
    }    

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {
        // The owner must be a UserPlayer or the cast throws ClassCastException; a null owner
        // passes the cast and is caught by the check below.
        UserPlayer player = (UserPlayer)getOwner();
        if (target == null || player == null) {
            throw new ValidationError("Must specify two players - Spy owner and spy taget");
        }
        Spies spies = MotEngine.instance.getSpiesNotNull();
        
        if (SPY_QTY_PER_ACTION > spies.getQtySpiesDefending(player)) {
           throw new ValidationError(GameStrings.notEnoughSpies);
        }
        
        if (target.getQtySpies(player) > 0) {
            throw new ValidationError(GameStrings.alreadyAssignedSpiesStellar);
        }
        target.addVisitor(player, SPY_QTY_PER_ACTION, false);
        SpyRole defendingSpy = spies.getDefendingSpies(player);
        defendingSpy.addQtySpies(-SPY_QTY_PER_ACTION);
        // With one defending spy left, the decrement takes the count to 0 and the empty role is
        // dropped from the spy list.
        if (defendingSpy.getQtySpies() == 0) {
            spies.removeSpyRole(defendingSpy);
        }
        
        StateUpdateCommandResult result = new StateUpdateCommandResult(
                EngineVoFactory.getPlayer(player), new PlayerDetailsVOAdapter(player));
        if (target instanceof SolarSystem) {
            Planet[] planets = ((SolarSystem)target).getPlanets();
            if (planets != null) {
                for (int i = 0; i < planets.length; i++) {
                    result.addStateUpdate(new PlanetVOAdapter(planets[i], player));
                }
            }
        }
        return result;
    }
}
