package mot.engine.setup;

import mot.engine.planets.SolarSystem;

/**
 * Pairs a solar system with how often it has been used; both fields are public and mutable.
 */
class SystemUsage {

    public SolarSystem solarSystem;
    public int usageCount;

    public SystemUsage(SolarSystem system, int count) {
        solarSystem = system;
        usageCount = count;
    }
}
