/*
 * Creates decoy craft for a battle craft, one per holo emitter it carries. Each decoy gets a fresh
 * name generated from the original's name, copies the parent's hull and engine but uses the
 * FakeShield and FakeWeapon technologies, and is added to the battle before being returned.
 */
package mot.engine.battles;

import mot.common.designs.CraftDesign;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;

public class HoloCraftFactory
{
	public static void create(Battle battle, BattleCraft battleCraft, boolean blueTeam) throws ApplicationError
	{
		int                  qtyHoloEmiters = battleCraft.getSpecials().getQtyHoloEmiter();
		
		// Post-decrement runs the loop exactly qtyHoloEmiters times; a zero or negative count
		// creates none.
		while (qtyHoloEmiters-- > 0)
		{
			_create(battle, battleCraft, blueTeam);
		}
	}
	
	public static HoloCraft _create(Battle battle, BattleCraft battleCraft, boolean blueTeam) throws ApplicationError
	{
		battle.getOrbit();
		String               battleCraftName      = battleCraft.getName();
		Craft                parent               = battleCraft.getCraft();
		String               name                 = MotEngine.getInstance().getNameGenerator().getNextName(battleCraftName);
		CraftDesign          design               = new CraftDesign(name);
		
		design.setHull(parent.getHull());
		design.setEngine(parent.getEngine());
		design.setShield(Technologies.getShield("FakeShield"));
		design.setWeapon(Technologies.getWeapon("FakeWeapon"));
		
		HoloCraft            clone          = new HoloCraft(battle, parent, blueTeam, design);
		
		battle.addCraft(clone);
		
		return clone;
	}
}
