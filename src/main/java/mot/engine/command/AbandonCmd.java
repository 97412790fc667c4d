/*
 * Lets a player give up their colony on a planet. It checks that the caller owns the planet and
 * records the planet's miner and mining station before the colony is removed. It then returns a
 * state update covering the abandoned planet and any linked planet, each with its solar system.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class AbandonCmd extends PlanetCmd {

  public AbandonCmd( Planet planet, Player owner ) throws ApplicationError {
    super( planet, owner );
  }

  @Override
  protected CommandResult execute() throws ApplicationError, ValidationError {
    Planet planet = super.getPlanet();
    // This compares object identity, so the command's owner must be the very same Player instance
    // that the planet reports as its owner.
    if ( super.owner != planet.getOwner() ) {
      throw new ValidationError( GameStrings.planetNotYours );
    }

    // Both links are read before removeColony runs, so the linked planets are still known when the
    // update is built, whatever removeColony does to them.
    Planet miner = planet.getMiner();
    OrbitalReference miningStation = planet.getMiningStation();

    planet.removeColony();

    StateUpdateCommandResult result = new StateUpdateCommandResult( EngineVoFactory.getPlayer( owner ) );
    result.addStateUpdate( new PlanetVOAdapter( planet, owner ) );
    result.addStateUpdate( new SolarSystemVOAdapter( planet.getSolarSystem(), owner ) );
    if ( miner != null ) {
      result.addStateUpdate( new PlanetVOAdapter( miner, owner ) );
      result.addStateUpdate( new SolarSystemVOAdapter( miner.getSolarSystem(), owner ) );
    }
    // A station reference that has no planet adds nothing to the result.
    if ( miningStation != null && miningStation.getPlanet() != null ) {
      Planet station = miningStation.getPlanet();
      result.addStateUpdate( new PlanetVOAdapter( station, owner ) );
      result.addStateUpdate( new SolarSystemVOAdapter( station.getSolarSystem(), owner ) );
    }

    return result;
  }
}
