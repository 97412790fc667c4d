/*
 * One of the configurations MonsterFactory picks at random, listed twice of three entries. It
 * places one monster_small craft, owned by the monster player, in the planet's orbit. It then sets
 * size 110, all production, reproduction and research bonuses to 1, money bonus 0, and no natives.
 */
package mot.engine.setup;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.Planet;
import mot.engine.players.MonsterPlayer;

/**
 * This class constructs Small Monsters on planet's.
 *
 */
public class MonsterFactorySmall extends MonsterFactory {

    /**
     * Configures the given planet with a Small Monster.
     */
    @Override
    protected void configure(Planet p)
            throws ApplicationError {
        MonsterPlayer player = MotEngine.instance.getMonsterPlayer();
        CraftFactory.create("monster_small", player, player, p.getOrbit(), false, false);
        p.setSize(110);
        p.setTeraforming(1.0);
        p.setProductionBonus(1.0);
        p.setReproductionBonus(1.0);
        p.setResearchBonus(1.0);
        p.setMoneyBonus(0);
        p.setHasNatives(false);
    }
}
