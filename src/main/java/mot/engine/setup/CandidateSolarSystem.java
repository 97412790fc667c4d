/*
 * Pairs a solar system with a planet count in two public, freely changeable fields.
 */
package mot.engine.setup;

import mot.engine.planets.SolarSystem;

class CandidateSolarSystem {
   public SolarSystem solarSystem;
   public int qtyPlanets;
   
   public CandidateSolarSystem (SolarSystem solarSystem, int qtyPlanets) {
      this.solarSystem = solarSystem;
      this.qtyPlanets = qtyPlanets;
   }
}
