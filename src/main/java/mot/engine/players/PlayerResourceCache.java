/*
 * Sums the bonuses a player gets from resources and owned black holes into the fields inherited
 * from PlayerResources. All the work happens in the constructor. With includeTraded set, it first
 * adds resources received through trade treaties, then the resource of each planet. It skips any
 * resource whose name is already present, so each bonus counts once. It then adds the research
 * bonus and space-jump ability of every black hole the player owns. The resources list kept
 * alongside lets contains and getRandomResourceExcluding compare two caches.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.PlayerResources;
import mot.common.resources.Resource;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.relations.Relation;
import mot.engine.relations.TradeAgreementTreaty;

public class PlayerResourceCache extends PlayerResources {
  /**
   * The resources summed here, each once.
   */
  private ArrayList<Resource> resources = new ArrayList<Resource>();

  public PlayerResourceCache(Player player) throws ApplicationError {
    this(player, true);
  }

  /**
   * With includeTraded the resources the player receives through trade agreements count too.
   */
  public PlayerResourceCache(Player player, boolean includeTraded) throws ApplicationError {
    if (includeTraded) {
      Relation[] relations = MotEngine.instance.getRelationsNotNull().getRelations(player);
      for (int i = 0; relations != null && i < relations.length; i++) {
        TradeAgreementTreaty treaty = relations[i].getTradeAgreementTreaty();
        if (treaty != null && treaty.getResourceRecieved(player) != null) {
          add(treaty.getResourceRecieved(player));
        }
      }
    }
    Planet[] planets = player.getPlanets();

    // This return also skips the black hole step, so a player whose planet array is null gets no
    // black hole research bonus or infinite range, even when traded resources were already added.
    if (planets == null) {
      return;
    }

    for (int i = 0; i < planets.length; i++) {
      if (planets[i].getResource() != null) {
        add(planets[i].getResource());
      }
    }

    BlackHole[] blackHoles =
        MotEngine.instance.getStellarObjects().getBlackHoles();

    if (blackHoles != null) {
      for (int i = 0; i < blackHoles.length; i++) {
        if (blackHoles[i].isOwnedBy(player) == true) {
          // Research bonuses from several owned black holes add up, while the infinite range flag
          // is only ever switched on here, never off.
          this.researchBonus += blackHoles[i].getResearchBonus();

          if (blackHoles[i].isSpaceJumpAbility()) {
            this.setInfinateRangeAbility(true);
          }
        }
      }
    }
  }

  /**
   * Two planets holding resources with the same name add the psi, cloak, speed, damage and max
   * damage bonuses once, because the second call stops at contains.
   */
  private void add(Resource resource) {
    if (contains(resource)) {
      return;
    }
    resources.add(resource);
    this.psiBonus += resource.getPsiBonus();
    this.cloakBonus += resource.getCloakBonus();
    this.speedBonus += resource.getSpeedBonus();
    this.damageBonus += resource.getDamageBonus();
    this.maxDamageBonus += resource.getMaxDamageBonus();
  }

  public boolean contains(Resource resource) {
    for (int i = 0; i < resources.size(); i++) {
      // Matches by name through Comp.same, not by object identity, so separate Resource objects
      // that share a name count as the same resource.
      if (Comp.same(resources.get(i).getName(), resource.getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * A random resource held here that the other cache lacks, or null.
   */
  public Resource getRandomResourceExcluding(PlayerResourceCache other) {
    ArrayList<Resource> candidates = new ArrayList<Resource>();
    for (int i = 0; i < resources.size(); i++) {
      if (!other.contains(resources.get(i))) {
        candidates.add(resources.get(i));
      }
    }
    return (Resource) Utils.random(candidates);
  }
}
