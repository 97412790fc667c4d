/*
 * Designs a military craft for a computer player in two stages. The size-class overload turns
 * home-planet production into a build budget and picks the most expensive hull within it. The hull
 * overload then fills that hull: it adds the fastest engine, the most powerful computer and the
 * best space pod, then shields, a scanner and specials. Each of those later items is taken only
 * while more than a quarter of the hull's space would stay free. What remains goes to weapons in
 * three passes: the character's most researched special weapon, the maximum-damage weapon, and
 * then an unlimited-shot weapon that fills the gaps.
 */
package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class CraftDesignerMilitary extends CraftDesigner
{
	/**
	 * Production multipliers for each size class: the budget is production output times one of
	 * these, so the huge class allows ten times the build cost of the small one.
	 */
	private static final int hugeSize = 100;
	private static final int largeSize = 50;
	private static final int mediumSize = 25;
	private static final int smallSize = 10;

	/**
	 * Size class codes for designCraft. Any other value logs a warning and keeps the medium
	 * multiplier. sizeClassSmall also stops a scanner being fitted.
	 */
	public static final int sizeClassLarge = 0;
	public static final int sizeClassMedium = 1;
	public static final int sizeClassSmall = 2;
	public static final int sizeClassHuge = 3;

	// fraction of the hull space kept free for weapons
	private static final double reserveRatio = 0.25;

	public CraftDesignerMilitary()
	{
		super();
	}

/** Simple battleship design
	- no real optimising design, uses the medium size class
**/
	@Override
	public CraftDesign designCraft(Player player)
	throws ApplicationError
	{
		// Both weapon fractions are zero here, so the special and maximum-damage passes add no
		// copies and all remaining space goes to the unlimited-shot filler.
		return designCraft(player, sizeClassMedium, 0.0, 0.0);
	}


	public CraftDesign designCraft(Player player
	, int sizeClass
	, double maxDamageFraction
	, double specialFraction
	)
	throws ApplicationError
	{
		// Medium is set before the switch so that an unknown size class still gets a usable
		// multiplier; the switch only overrides it.
		int battleShipProductionFactor = mediumSize;
		switch (sizeClass)
		{
		case sizeClassLarge:
			battleShipProductionFactor = largeSize;
			break;
		case sizeClassMedium:
			battleShipProductionFactor = mediumSize;
			break;
		case sizeClassSmall:
			battleShipProductionFactor = smallSize;
			break;
		case sizeClassHuge:
			battleShipProductionFactor = hugeSize;
			break;
		default:
			Logger.logWarning("CraftDesignerMilitary.designCraft() Invalid size " + sizeClass + " using default");
			break;
		}

		long budget;

		Planet homePlanet = player.getHomePlanet();
		if (homePlanet == null)
		{
			Logger.logWarning("CraftDesignerMilitary.designCraft() Player "
				+ player.getName() + " has no planets - I will use default production");
			// With no home planet a production of 30 is assumed; for example, the medium class
			// gives a budget of 30 × 25 = 750.
			budget = 30 * battleShipProductionFactor;
		}
		else
		{
			// Example: a production output of 40 with the large class gives a budget of 40 × 50 =
			// 2000.
			budget = homePlanet.getProductionOutput(true) * battleShipProductionFactor;

		}


		if (player.getHulls() == null
			|| player.getHulls().getQuantity() == 0)
		{
			Logger.logWarning("CraftDesignerMilitary.designCraft() player " + player.getName() + " has not got any hull");
			return null;
		}

		Hull[] craftHulls = player.getHulls().getCraftHulls();
		Hull hull = null;

		int selectedCost = 0;
		// Keeps the most expensive hull whose build cost does not exceed the budget. Because the
		// comparison is strict, ties keep the earlier hull, and a hull costing 0 is never chosen.
		// Example: budget 750 and costs 300, 800 and 600 select the 600 hull.
		for (int i = 0; i < craftHulls.length; i++)
		{
			int loopHullCost = craftHulls[i].getCostToBuild();
			if (loopHullCost <= budget
				&& loopHullCost > selectedCost)
			{
				selectedCost = loopHullCost;
				hull = craftHulls[i];
			}
		}

		if (hull == null)
		{
			Logger.logWarning("CraftDesignerMilitary.designCraft() *WARNING* player "
				+ player.getName() + " cannot find hull with desired built cost - USING BEST HULL");

			// If every hull costs more than the budget, the biggest hull is used whatever its
			// cost.
			hull = player.getHulls().getBiggestCraftHull();
		}


		// The size class is passed on only so that the hull overload can skip the scanner for
		// small craft.
		return designCraft(player, hull, sizeClass, maxDamageFraction, specialFraction);
	}


/** Add best techs and then fill the gaps with weapons */
	public CraftDesign designCraft(Player player
	, Hull hull
	, int sizeClass
	, double maxDamageFraction
	, double specialFraction
	)
	throws ApplicationError
	{
		// Components are added in a fixed order, and each optional one must leave spaceLeft above
		// reserveSpace, so earlier items get first claim on the hull. Changing the order changes
		// which items fit.
		CraftDesign design = new CraftDesign(generateName("Military") + "_");

		design.setHull(hull);

		// Engines are checked first; with none, no design is returned and nothing else is chosen.
		if (player.getEngines() == null)
		{
			Logger.logWarning("MilitaryCraftDesign.designCraft() Player " + player.getName()
				+ " does not have any engines - cannot build craft design");
			return null;
		}

		design.setEngine(player.getEngines().getFastestEngine());


		if (player.getComputers() != null)
		{
			Computer computer = player.getComputers().getMostPowerfulComputer();
			design.setComputers(new Computers(computer));
		}

		// player.getSpecials() may be null when no specials have been researched.
		Special spacePod = player.getSpecials() == null ? null : player.getSpecials().getBestSpacePod();
		// One Specials collection is shared by every later special step, so the group and bonus
		// checks see what was added before. It is attached to the design only once something goes
		// into it.
		Specials specials = new Specials();

		// The space pod is fitted without the reserve check, before spaceLeft is first read.
		if (spacePod != null)
		{
			specials.add(spacePod);
			design.setSpecials(specials);
		}

		// reserveSpace is a quarter of the hull's total space, truncated; a 150-unit hull keeps
		// 37. Every optional item after this point must leave strictly more than that free.
		int hullSpace = hull.getSpace();
		int spaceLeft = design.getRemainingSpace();
		int reserveSpace = (int)(hullSpace * reserveRatio);



		if (player.getShields() != null)
		{
			Shield shield = player.getShields().getBestDefenseShield();
			// Example: spaceLeft 80 and reserve 37. A shield of size 40 leaves 40 and is fitted; a
			// shield of size 43 would leave exactly 37 and is skipped.
			if (shield != null
				// this checks enough space left so that can afford top weapon!!
				&& spaceLeft - shield.getSpace() > reserveSpace)
			{
				design.setShield(shield);
				spaceLeft = design.getRemainingSpace();
			}
		}

		// The psi shield is considered only when the character wants psi shields and the best psi
		// shield rates higher than the design's current shield rating, or 0.0 with no shield. Its
		// space check uses spaceLeft as already reduced by the defence shield.
		if (player.getShields() != null
			&& player.getPlayerCharacter().getCraftsWantPsiShields() == true)
		{
			Shield shield = player.getShields().getBestPsiShield();
			double craftPsi = 0.0;
			if (design.getShields() != null)
			{
				craftPsi = design.getShieldTechs().getPsiRating();
			}
			if (shield != null
				&& shield.getPsiRating() > craftPsi
				// this checks enough space left so that can afford top weapon!!
				&& spaceLeft - shield.getSpace() > reserveSpace)
			{
				design.setShield(shield);
				spaceLeft = design.getRemainingSpace();
			}
		}



		// Small craft never get a scanner, which leaves their space for weapons.
		if (player.getScanners() != null
			//no scanner for small ships
			&& sizeClass != sizeClassSmall
		)
		{
			Scanner scanner = player.getScanners().getBestScanner();
			if (scanner != null
					// this checks enough space left so that can afford top weapon!!
					&& spaceLeft - scanner.getSpace() > reserveSpace)
			{
				Scanners scanners = new Scanners(scanner);
				design.setScanners(scanners);
				spaceLeft = design.getRemainingSpace();
			}
		}

		// The character's named specials are tried in list order. One whose group is already
		// present is skipped, so each group appears at most once. Here spaceLeft is reduced by the
		// special's own size rather than re-read from the design.
		if (player.getSpecials() != null)
		{
			String[] craftDesignSpecials = player.getPlayerCharacter().getCraftDeasignSpecials();
			for (int i=0; craftDesignSpecials != null && i < craftDesignSpecials.length; i++)
			{
				Special chosenSpecial = player.getSpecials().getSpecial(craftDesignSpecials[i]);

				if (chosenSpecial != null
					&& specials.containsGroup(chosenSpecial.getGroup()) == false)
				{
					// this checks enough space left so that can afford top weapon!!
					int newSpaceLeft = spaceLeft - chosenSpecial.getSpace();
					if (newSpaceLeft > reserveSpace)
					{
						specials.add(chosenSpecial);
						design.setSpecials(specials);

						spaceLeft = newSpaceLeft;
					}
				}
			}
		}


		// Each of the four bonus specials below is added only if it beats the total bonus the
		// collected specials already give, its group is not yet present, and it still leaves more
		// than reserveSpace free.
		Special defenderMod = player.getSpecials() == null ? null : player.getSpecials().getBestDefenderModification();
		if (defenderMod != null
			&& defenderMod.getDefenderModification() > specials.getDefenderModification()
			&& specials.containsGroup(defenderMod.getGroup()) == false
			// this checks enough space left so that can afford top weapon!!
			&& spaceLeft - defenderMod.getSpace() > reserveSpace)
		{
			specials.add(defenderMod);
			design.setSpecials(specials);
			spaceLeft = design.getRemainingSpace();
		}

		Special speedBonus = player.getSpecials() == null ? null : player.getSpecials().getBestSpeedBonus();
		if (speedBonus != null
			&& speedBonus.getSpeedBonus() > specials.getSpeedBonus()
			&& specials.containsGroup(speedBonus.getGroup()) == false
			// this checks enough space left so that can afford top weapon!!
			&& spaceLeft - speedBonus.getSpace() > reserveSpace)
		{
			specials.add(speedBonus);
			design.setSpecials(specials);
			spaceLeft = design.getRemainingSpace();
		}

		Special attackerMod = player.getSpecials() == null ? null : player.getSpecials().getBestAttackerModification();
		if (attackerMod != null
			&& attackerMod.getAttackerModification() > specials.getAttackerModification()
			&& specials.containsGroup(attackerMod.getGroup()) == false
			// this checks enough space left so that can afford top weapon!!
			&& spaceLeft - attackerMod.getSpace() > reserveSpace
		)
		{
			specials.add(attackerMod);
			design.setSpecials(specials);
			spaceLeft = design.getRemainingSpace();
		}



		Special maxDamMod = player.getSpecials() == null ? null : player.getSpecials().getBestMaxDamageBonus();
		if (maxDamMod != null
			&& maxDamMod.getMaxDamageBonus() > specials.getMaxDamageBonus()
			&& specials.containsGroup(maxDamMod.getGroup()) == false
			// this checks enough space left so that can afford top weapon!!
			&& spaceLeft - maxDamMod.getSpace() > reserveSpace
		)
		{
			specials.add(maxDamMod);
			design.setSpecials(specials);
			spaceLeft = design.getRemainingSpace();
		}


		// A player with no weapons gets no design at all, and every component chosen above is
		// discarded.
		Weapons weapons = player.getWeapons();
		if (weapons == null || weapons.getQuantity() == 0)
		{
			Logger.logWarning("MilitaryCraftDesign.designCraft()  player  "
				+ player.getName() + " does not have any weapons");
			return null;
		}

		// The bays are attached before any weapon goes in, so getRemainingSpace reflects each
		// weapon as it is added.
		WeaponBaysDesign weaponBays = new WeaponBaysDesign();
		design.setWeaponBays(weaponBays);


		// add the most researched of the character's special weapon groups
		String[] craftsSpecialWeapons = player.getPlayerCharacter().getCraftsSpecialWeapons();

		// From the character's special weapon groups, this picks the most advanced weapon of the
		// group whose weapon costs most to research. Groups with no weapon are skipped, and a
		// weapon with research cost 0 is never chosen.
		if (craftsSpecialWeapons != null)
		{
			Weapon biggestResearchWeapon = null;
			int selectedCost = 0;
			for (int i = 0; i < craftsSpecialWeapons.length; i++)
			{
				Weapon loopWeapon = (Weapon) player.getWeapons().getMostAdvancedWithGroup(craftsSpecialWeapons[i]);

				if (loopWeapon != null)
				{
					int loopCost = loopWeapon.getCostToResearch() ;

					if (loopCost > selectedCost)
					{
						selectedCost = loopCost;
						biggestResearchWeapon = loopWeapon;
					}
				}
			}

			if (biggestResearchWeapon != null)
			{
				// Copies equal specialFraction of the remaining space divided by the weapon's
				// size, truncated; for example, 0.5 × 60 / 7 = 4.28 gives 4.
				int numWeapons = (int) (specialFraction * spaceLeft / biggestResearchWeapon.getSpace());
				for (int i=0; i < numWeapons; i++)
				{
					weaponBays.addWeapon(biggestResearchWeapon, 0);
				}
				spaceLeft = design.getRemainingSpace();
			}
		}


		Weapon biggestDamageWeapon = player.getWeapons().getMaxDamageAttackWeapon();
		// The same formula as the special pass, applied with maxDamageFraction to the space left
		// after the special weapons.
		int numWeapons = (int) (maxDamageFraction * spaceLeft / biggestDamageWeapon.getSpace());
		for (int i=0; i < numWeapons; i++)
		{
			weaponBays.addWeapon(biggestDamageWeapon, 0);
		}
		spaceLeft = design.getRemainingSpace();

		Weapon biggestDamageInfinateWeapon =
			player.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
		// With no unlimited-shot weapon, the maximum-damage weapon is also used as the filler.
		if (biggestDamageInfinateWeapon == null)
		{
			biggestDamageInfinateWeapon = player.getWeapons().getMaxDamageAttackWeapon();
		}

		// fill the gaps with infinate use weapon, eg bio
		numWeapons = spaceLeft / biggestDamageInfinateWeapon.getSpace();
		// Integer division fills the leftover space with whole weapons only; 23 units with a
		// size-5 weapon gives 4 copies and leaves 3 unused.
		for (int i=0; i < numWeapons; i++)
		{
			weaponBays.addWeapon(biggestDamageInfinateWeapon, 0);
		}


		return design;
	}

}
