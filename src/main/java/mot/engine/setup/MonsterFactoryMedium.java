/*
 * One of the configurations MonsterFactory picks at random, listed once of three entries. It
 * places one craft of type monster, owned by the monster player, in the planet's orbit. It then
 * sets size 110, production bonus 2, reproduction and research bonus 1, money bonus 0, and no
 * natives.
 */
package mot.engine.setup;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.Planet;
import mot.engine.players.MonsterPlayer;

/**
 * This class constructs Medium Monsters on planet's.
 *
 */
public class MonsterFactoryMedium extends MonsterFactory {

    /**
     * Configures the given planet with a Medium Monster.
     */
    @Override
    protected void configure(Planet p)
            throws ApplicationError {
        MonsterPlayer player = MotEngine.instance.getMonsterPlayer();
        CraftFactory.create("monster", player, player, p.getOrbit(), false, false);
        p.setSize(110);
        p.setTeraforming(1.0);
        p.setProductionBonus(2.0);
        p.setReproductionBonus(1.0);
        p.setResearchBonus(1.0);
        p.setMoneyBonus(0);
        p.setHasNatives(false);
    }
}
