/*
 * A plain holder that pairs a transport with a planet. Both fields are public and mutable, and the
 * constructor accepts any values, including null.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;

class TransportPlanetPair {
    public TransportDelegate transport;
    public PlanetDelegate planet;

    public TransportPlanetPair(TransportDelegate transport, PlanetDelegate planet) {
        this.transport = transport;
        this.planet = planet;
    }
}
