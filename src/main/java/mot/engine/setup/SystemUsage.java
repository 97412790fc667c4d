package mot.engine.setup;

import mot.engine.planets.SolarSystem;

/**
 * Pairs a solar system with an index; both fields are public and mutable.
 */
class SystemUsage {

    public SolarSystem system;
    public int index;

    public SystemUsage(SolarSystem n, int ndex) {
        system = n;
        index = ndex;
    }
}
