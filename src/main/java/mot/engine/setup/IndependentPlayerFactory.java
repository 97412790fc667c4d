/*
 * Turns a planet into an independent colony owned by the monster player. It overwrites size,
 * terraforming, bonuses, population, factories, defences and other state with fixed values and
 * attaches a leader prize when a name is free. It then wraps the planet in an IndependentPlayer
 * that is registered with the monster player.
 */
package mot.engine.setup;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.players.IndependentPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.prizes.LeaderPrize;

public class IndependentPlayerFactory {
   public static void createIndependent (Planet planet) throws ApplicationError {
      // Passes true, so this overload picks the research or production bonus at random.
      createIndependent(planet, true);
      
   }
   public static void createIndependent (Planet planet, boolean randomBonus) throws ApplicationError {
      MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();
      String leaderName = LeaderFactory.getRandomAvailableLeaderName();
      // Without a free leader name the planet is still converted, just without a prize.
      if (leaderName == null) {
         Logger.logWarning("IndependentPlayerFactory.createIndependent() Cannot find leader available - NO Prize");
      }
      
      planet.setApproximateSize(120);
      planet.setSize(120);
      planet.setApproximateTeraforming(1.0);
      planet.setTeraforming(1.0);
      // When randomBonus is false the research bonus is given; when it is true Utils.random(0.5)
      // chooses between research and production.
      if (!randomBonus || Utils.random(0.5)) {
         planet.setProductionBonus(0.0);
         planet.setResearchBonus(1.0);
      } else {
         planet.setProductionBonus(1.0);
         planet.setResearchBonus(0.0);
      }
      planet.setReproductionBonus(1.0);
      planet.setMoneyBonus(0);
      planet.setOwner(monster);
      planet.setHasNatives(false);
      planet.setQtyNatives(0);
      planet.setPopulation(50.0);
      planet.setQtyFactories(25.0);
      planet.setDateColonised(3001);
      planet.setProduction(0);
      planet.setCrisis(null);
      planet.setInfluence(1.0);
      planet.setOrbital(null);
      planet.setQtyGroundDefense(20);
      if (leaderName != null) {
         planet.getStellarObject().clearAndSetPrize(new LeaderPrize(leaderName));
      }
      // The wrapper is created after every planet field is set, and it is added to the monster
      // player before it is updated.
      IndependentPlayer indPlayer = new IndependentPlayer(planet);
      monster.addIndependentPlayer(indPlayer);
      monster.updateIndependentPlayer(indPlayer);
   }
}
