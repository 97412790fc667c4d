package mot.engine.players;

import mot.common.bean.PlayerResources;
import mot.common.resources.Resource;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;

/**
 * Sums the resource bonuses of every planet the player holds, plus the research bonus of every
 * black hole it owns.
 */
public class PlayerResourceCache extends PlayerResources {
  public PlayerResourceCache(Player player) throws ApplicationError {
    Planet[] planets = player.getPlanets();

    // A player with no planets gets no bonuses at all, not even from black holes, because the
    // constructor returns here.
    if (planets == null) {
      return;
    }

    for (int i = 0; i < planets.length; i++) {
      if (planets[i].getResource() != null) {
        Resource resource = planets[i].getResource();
        this.psiBonus += resource.getPsiBonus();
        this.cloakBonus += resource.getCloakBonus();
        this.speedBonus += resource.getSpeedBonus();
        this.damageBonus += resource.getDamageBonus();
        this.maxDamageBonus += resource.getMaxDamageBonus();
      }
    }

    BlackHole[] blackHoles =
        MotEngine.instance.getStellarObjects().getBlackHoles();

    if (blackHoles != null) {
      for (int i = 0; i < blackHoles.length; i++) {
        if (blackHoles[i].isOwnedBy(player) == true) {
          this.researchBonus += blackHoles[i].getResearchBonus();

          // One owned black hole with space jump is enough to turn the infinite range ability on;
          // it is never turned off here.
          if (blackHoles[i].isSpaceJumpAbility()) {
            this.setInfinateRangeAbility(true);
          }
        }
      }
    }
  }
}
