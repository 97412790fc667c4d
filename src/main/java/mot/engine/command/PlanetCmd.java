/*
 * Abstract base for commands that act on a single planet, holding that planet beside the owner
 * kept by Command.
 */
package mot.engine.command;

import mot.engine.planets.Planet;
import mot.engine.players.Player;

public abstract class PlanetCmd extends Command {

    private Planet planet;

    protected PlanetCmd(Planet planet, Player owner) {
        super(owner);
        this.planet = planet;
    }

    public void setPlanet(Planet planet) {
        this.planet = planet;
    }

    public Planet getPlanet() {
        return planet;
    }
}
