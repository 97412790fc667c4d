package mot.engine.players;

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

/**
 * Designs a military craft sized to the home planet's production, fills part of the hull with
 * engine, shields, scanner and specials, then packs the rest with weapons.
 */
public class CraftDesignerMilitary extends CraftDesigner {

	// multipliers applied to the home planet production output
	private static final int HUGE_FACTOR 	= 100;
	private static final int LARGE_FACTOR 	= 50;
	private static final int MEDIUM_FACTOR 	= 25;
	private static final int SMALL_FACTOR 	= 10;
	
	/**
	 * Size codes passed to designCraft(); the numbers are codes and do not order the sizes, since
	 * HUGE is 3 while SMALL is 2.
	 */
	public static final int SIZE_LARGE		= 0;
	public static final int SIZE_MEDIUM		= 1;
	public static final int SIZE_SMALL		= 2;
	public static final int SIZE_HUGE		= 3;
	
	// Fraction of the hull space the designer leaves unallocated.
	private static final double SPACE_RESERVE_FRACTION = 0.25;

	/**
	 * Default design is medium sized with no max-damage or special weapons, so every bay goes to
	 * the infinite-shot weapon.
	 */
	@Override
	public CraftDesign designCraft(
			Player 	player) 		
					throws ApplicationError {
		return designCraft(
				player, 
				SIZE_MEDIUM,
				0.0,		// max attack damage,
				0.0 );		// fraction with sepcial weapon
	}
	
	/**
	 * Returns null when the player has no hulls, no engines or no weapons. Both fractions are
	 * shares of the space left at weapon time, so values from 0.0 to 1.0 are expected.
	 */
	public CraftDesign designCraft(
			Player 	player,
			int		size,
			double 	maxDamageFraction,
			double 	specialWeaponFraction) 		
					throws ApplicationError {
		
		int factor;
		switch ( size ) {
			case SIZE_HUGE:	
				factor = HUGE_FACTOR;
				break;
			case SIZE_LARGE:
				factor = LARGE_FACTOR;
				break;
			case SIZE_MEDIUM:
				factor = MEDIUM_FACTOR;
				break;
			case SIZE_SMALL:
				factor = SMALL_FACTOR;
				break;
			// Unknown size codes fall back to medium with a warning instead of failing.
			default:
				factor = MEDIUM_FACTOR;
				Logger.logWarning(
						"CraftDesignerMilitary.designCraft() Invalid size "
						+ size
						+ " using default" );
		}
		
		// size the craft to the production level of the home planet.
		long budget;
		Planet planet = player.getHomePlanet();
		if (planet == null) {
			Logger.logWarning(
				"CraftDesignerMilitary.designCraft() " + 
				"Player " + player.getName() + " has no planets - " +
				"I will use default production");
			// With no home planet the budget assumes a production of 30, so a medium craft gets 25
			// * 30 = 750.
			budget = factor * 30;
		} else {
			budget = planet.getProductionOutput() * factor;
		}
		
		if ((player.getHulls() == null) || 
			(player.getHulls().getQuantity() == 0)) {
			Logger.logWarning( 
					"CraftDesignerMilitary.designCraft()" +
					" player " + player.getName() +
					" has not got any hull" );
			return null;
		}
		
		// select hull with desired build cost
		Hull [] craftHulls = player.getHulls().getCraftHulls();
		Hull hull = null;
		int hullCost = 0;
		for ( int i = 0; i < craftHulls.length; i++ ) {
			int buildCost = craftHulls[i].getCostToBuild();
			// Picks the dearest hull that still fits the budget. If hull costs are 400, 700 and
			// 900 with a budget of 750, the 700 hull wins.
			if ((buildCost <= budget) && (buildCost > hullCost)) {
				// current hull is affordable & more than any other
				// so far - select it
				hullCost = buildCost;
				hull = craftHulls[i];
			}
		}
		if (hull == null) {
			// cannot find hull with desired build cost
			// this could happen if budget is very small
			// - just use biggest hull
			Logger.logWarning(
				"CraftDesignerMilitary.designCraft()" +
				" *WARNING* player " + player.getName() +
				" cannot find hull with desired built cost" +
				" - USING BEST HULL");
			// This fallback may cost more than the budget.
			hull = player.getHulls().getBiggestCraftHull();
		}

		// We have decided on the hull
		CraftDesign design = new CraftDesign(
				generateName("Military") + "_");
		design.setHull( hull );
		
		// might not yet have an engine, so check
		if (player.getEngines() == null) {
			Logger.logWarning(
					"MilitaryCraftDesign.designCraft() " +
					"Player " + player.getName() + 
					" does not have any engines" +
					" - cannot build craft design");
			return null;
		}
		design.setEngine(player.getEngines().getFastestEngine());
		
		// might not yet have computers
		if (player.getComputers() != null) {
			Computer computer = player.getComputers().getMostPowerfulComputer();
			Computers computers = new Computers(computer);
			design.setComputers(computers);
		}
		
		// might not yet have a space pod
		Special space_pod = (player.getSpecials() != null) ? player.getSpecials().getBestSpacePod() : null;
		Specials specials = new Specials();
		if (space_pod != null) {
			specials.add( space_pod );
			design.setSpecials( specials );
		}
			
		// calculate the amount of leftover spcae we want
		int hullSpace = hull.getSpace();
		int spaceLeft = design.getRemainingSpace();
		// Each optional part is added only if more than this reserve is left afterwards. For a 100
		// space hull the reserve is 25, so 30 space left can take a part of size 4 but not one of
		// size 5.
		int spaceReserve = (int)(hullSpace * SPACE_RESERVE_FRACTION);
		
		// might not yet have shields.
		if (player.getShields() != null) {
			Shield def_shield = player.getShields().getBestDefenseShield();
			if (def_shield != null) {
				// will final allocation have enough space for reserve?
				if ((spaceLeft - def_shield.getSpace()) > spaceReserve) {
					design.setShield(def_shield);
					spaceLeft = design.getRemainingSpace();
				}
			}
		}
		
		// might not yet have psi shield
		if ((player.getShields() != null) 
			&& player.getPlayerCharacter().getCraftsWantPsiShields()) {
			Shield bestPsi = player.getShields().getBestPsiShield();
			// A psi shield replaces the defence shield in the one shield slot, so it is fitted
			// only when its psi rating beats what is already there.
			double havePsi = 0;
			// if we alread have a psi shield, get its rating
			if (design.getShields() != null ) {
				havePsi = design.getShieldTechs().getPsiRating();
			}
			// is there a psi shield better than we have got already
			if (bestPsi != null) {
				if (bestPsi.getPsiRating() > havePsi) {
					// will final allocation have enough space for reserve?
					if ((spaceLeft - bestPsi.getSpace()) > spaceReserve) {
						design.setShield(bestPsi);
						spaceLeft = design.getRemainingSpace();
					}
				}
			}
		}

		// If the size is not SMALL then add a scanner.
		if (player.getScanners() != null) {
			if (size != SIZE_SMALL) {
				Scanner scanner = player.getScanners().getBestScanner();
				if (scanner != null) {
					// will final allocation have enough space for reserve?
					if ((spaceLeft - scanner.getSpace()) > spaceReserve) {
						design.setScanners( new Scanners(scanner));
						spaceLeft = design.getRemainingSpace();
					}
				}
			}
		}

		// might not yet have any standard specials
		// add the specials listed in the player personality file
		if (player.getSpecials() != null) {
			// Names that match no known special are skipped, and a special whose group is already
			// in the design is not added a second time.
			String[] deasign_specials_list = player.getPlayerCharacter().getCraftDeasignSpecials();
			if (deasign_specials_list != null) {
				for (int i = 0; i < deasign_specials_list.length; i ++) {
					Special special = player.getSpecials().getSpecial(deasign_specials_list[i]);
					// is this special already in the design?
					if ((special != null) && 
						(specials.containsGroup(special.getGroup()) == false)) {
						// will final allocation have enough space for reserve?
						if ((spaceLeft - special.getSpace()) > spaceReserve) {
							specials.add( special );
							design.setSpecials( specials );
							// Space is taken off by hand here, while the other steps read it back
							// from the design.
							spaceLeft = spaceLeft - special.getSpace();
						}
					}
				}
			}
		}
		
		// add the best defender modification
		Special defModsSpecial = (player.getSpecials() != null) ? player.getSpecials().getBestDefenderModification() : null;
		if (defModsSpecial != null)
		{
			// Added only if it raises the modifier above what the specials already give.
			if (defModsSpecial.getDefenderModification() > specials.getDefenderModification())
			{
				// is this special already in the design?
				if (specials.containsGroup(defModsSpecial.getGroup()) == false)
				{
					// will final allocation have enough space for reserve?
					if ((spaceLeft - defModsSpecial.getSpace()) > spaceReserve)
					{
						specials.add( defModsSpecial );
						design.setSpecials( specials );
						spaceLeft = design.getRemainingSpace();
					}
				}
			}
		}

		// add the best speed bonus modification
		Special speedBonusSpecial = (player.getSpecials() != null) ? player.getSpecials().getBestSpeedBonus() : null;
		if (speedBonusSpecial != null) {
			if (speedBonusSpecial.getSpeedBonus() > specials.getSpeedBonus())
			{
				// is this special already in the design?
				if (specials.containsGroup(speedBonusSpecial.getGroup()) == false)
				{
					// will final allocation have enough space for reserve?
					if ((spaceLeft - speedBonusSpecial.getSpace()) > spaceReserve)
					{
						specials.add( speedBonusSpecial );
						design.setSpecials( specials );
						spaceLeft = design.getRemainingSpace();
					}
				}
			}
		}

		// add the best attack damage modification
		Special attModsSpecial = (player.getSpecials() != null) ? player.getSpecials().getBestAttackerModification() : null;
		if (attModsSpecial != null)
		{
			if (attModsSpecial.getAttackerModification() > specials.getAttackerModification())
			{
				// is this special already in the design?
				if (specials.containsGroup(attModsSpecial.getGroup()) == false)
				{
					// will final allocation have enough space for reserve?
					if ((spaceLeft - attModsSpecial.getSpace()) > spaceReserve)
					{
						specials.add( attModsSpecial );
						design.setSpecials( specials );
						spaceLeft = design.getRemainingSpace();
					}
				}
			}
		}

		// add the best max damage modification
		Special maxDamagesModsSpecial = (player.getSpecials() != null) ? player.getSpecials().getBestMaxDamageBonus() : null;
		if (maxDamagesModsSpecial != null)
		{
			if (maxDamagesModsSpecial.getMaxDamageBonus() > specials.getMaxDamageBonus())
			{
				// is this special already in the design?
				if (specials.containsGroup(maxDamagesModsSpecial.getGroup()) == false)
				{
					// will final allocation have enough space for reserve?
					if ((spaceLeft - maxDamagesModsSpecial.getSpace()) > spaceReserve)
					{
						specials.add( maxDamagesModsSpecial );
						design.setSpecials( specials );
						spaceLeft = design.getRemainingSpace();
					}
				}
			}
		}
		
		// might not yet have any weapons
		Weapons weapons = player.getWeapons();
		if ((weapons == null) || (weapons.getQuantity() == 0)) {
			Logger.logWarning(
					"MilitaryCraftDesign.designCraft() " +
					" player  " + player.getName() + 
					" does not have any weapons" );
			// This check comes after hull, shields and specials are set, so the work done on the
			// design is dropped when there are no weapons.
			return null;
		}
			
		
		// We have endine, shields and computers.  Now alocate 
		// the remaining space to weapons.	
		WeaponBaysDesign bays = new WeaponBaysDesign();
		design.setWeaponBays( bays );
		
		// Add special weapons if the personality setting lists any.
		String[] crafts_special_weapons = player.getPlayerCharacter().getCraftsSpecialWeapons();
		if (crafts_special_weapons != null) {
			// get the weapon of that catagory with the 
			// highest tech and add as many as we can
			Weapon special_weapon = null;
			int max_tech = 0;
			for (int i = 0; i < crafts_special_weapons.length; i ++ ) {
				// The most advanced weapon across all listed groups is chosen, measured by
				// research cost.
				Weapon special_precision = (Weapon) player.getWeapons().getMostAdvancedWithGroup(crafts_special_weapons[i]);
				if (special_precision != null) {
					// is this more advanced?
					if (special_precision.getCostToResearch() > max_tech) {
						max_tech = special_precision.getCostToResearch();
						// make this the best
						special_weapon = special_precision;
					}
				}
			}
			// have we found a special weapon?
			if (special_weapon != null) {
				// decide the number based on the spcifeid ratio.
				int num_special = (int)(specialWeaponFraction * spaceLeft / special_weapon.getSpace());
				for ( int i = 0; i < num_special; i ++ ) {
					bays.addWeapon( special_weapon, 0 );
				}
				spaceLeft = design.getRemainingSpace();
			}
		}
		
		// Add the weapon with the highest attack damage
		Weapon max_damage_attack_single_shot = player.getWeapons().getMaxDamageAttackWeapon();
		// The count is worked from the space left after the special weapons, not from the space at
		// the start.
		int num_md = (int)(maxDamageFraction * spaceLeft / max_damage_attack_single_shot.getSpace());
		for ( int i = 0; i < num_md; i ++ ) {
			bays.addWeapon( max_damage_attack_single_shot, 0 );
		}
		spaceLeft = design.getRemainingSpace();

		// Fill the rest with the highest damage weapon that has infinite shots.
		Weapon low_defence_penetration_weapon = player.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
		if (low_defence_penetration_weapon == null) {
			// there are no weapons with infinite shots - use the best current weapon.
			low_defence_penetration_weapon = player.getWeapons().getMaxDamageAttackWeapon();
		}
		// Integer division fills every whole bay that fits; any space under one weapon's size
		// stays empty.
		int num_lo = spaceLeft / low_defence_penetration_weapon.getSpace();
		for ( int i = 0; i < num_lo; i ++ ) {
			bays.addWeapon( low_defence_penetration_weapon, 0 );
		}

		return design;
	}
	
}
