/*
 * Turns a planet into an Ancient's stronghold. The monster player gets one large and three medium
 * crafts in the planet's orbit, and the planet gets fixed size and bonus values. If the ancient
 * weapon technology exists, it becomes the prize of the planet's stellar object; otherwise only a
 * warning is logged. Finally, an AncientPlayer guarding that stellar object is added to the
 * monster player.
 */
package mot.engine.setup;

import mot.common.bean.RaceGraphics;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.Planet;
import mot.engine.players.AncientPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.prizes.TechnologyPrize;

/**
 * This class constructs Ancients on planet's.
 * @see mot.common.util.Logger
 * @see mot.engine.crafts.CraftFactory
 *
 */
public class AncientFactory {

    /**
     * Configures the given planet with an Ancient.
     */
    public static void createAncient(Planet p, RaceGraphics robot)
            throws ApplicationError {
        MonsterPlayer player = MotEngine.instance.getMonsterPlayer();
        String ref = robot.getName();
        // Craft type names are the size prefix plus the graphics name; the three medium crafts
        // come from repeating the same call.
        CraftFactory.create("large_" + ref, player, player, p.getOrbit(), false, false);
        CraftFactory.create("medium_" + ref, player, player, p.getOrbit(), false, false);
        CraftFactory.create("medium_" + ref, player, player, p.getOrbit(), false, false);
        CraftFactory.create("medium_" + ref, player, player, p.getOrbit(), false, false);
        p.setSize(150);
        p.setTeraforming(1.0);
        p.setProductionBonus(3.0);
        p.setReproductionBonus(1.0);
        p.setResearchBonus(2.0);
        p.setMoneyBonus(0);
        Weapon w = Technologies.getWeapon("ancient");
		if (w == null)
			Logger.logWarning("AncientFactory.createAncient() Ancient Technolgies Missing");
		else
	        p.getStellarObject().setPrize(new TechnologyPrize(w));
        AncientPlayer guard = new AncientPlayer(ref, p.getStellarObject());
        player.addAncient(guard);
    }
}
