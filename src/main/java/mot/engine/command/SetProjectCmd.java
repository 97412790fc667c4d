/*
 * Validates and assigns a build project to one or more planets owned by the commanding player,
 * collecting all client updates in a single StateUpdateCommandResult. execute walks the planets
 * and passes that shared result through applyProject. applyProject checks the rules for the
 * design's type, then creates the project through ProjectFactory and stores it on the planet with
 * its repeat count. When setNested is set, the same design is also spread to the owner's other
 * populated idle planets through setNestedProjects, which calls applyProject again.
 */
package mot.engine.command;

import mot.common.bean.SalvageList;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.WeaponDesign;
import mot.common.lang.L;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.CraftVO;
import mot.common.vo.FlushCraftCacheVO;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectCraftUpgrade;
import mot.engine.planets.ProjectFactory;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.players.Player;

public class SetProjectCmd extends Command
{
	/**
	 * Extra times the project is repeated after the first; craft designs check salvage for
	 * 1+repeat crafts.
	 */
	private int repeat;
	private ProjectDesign project;
	private Planet[] planets;
	/**
	 * When true, undiscovered technologies may be covered by the owner's salvage list instead of
	 * failing.
	 */
	private boolean useSalvage;
	/**
	 * When true, the design is also applied to the owner's other populated planets that have no
	 * project.
	 */
	private boolean setNested;
	
	/** constructor sets the project on a single planet. */
	public SetProjectCmd(Planet planet, ProjectDesign project, int repeat, 
			Player owner, boolean setNested, boolean useSalvage) throws ApplicationError
	{
		super(owner);
		planets = new Planet[1];
		planets[0] = planet;
		this.project = project;
		this.repeat = repeat;
		this.setNested = setNested;
		this.useSalvage = useSalvage;
	}
	/** constructor sets the project on a list of planets. */
	public SetProjectCmd(Planet[] planets, ProjectDesign project, int repeat, 
			Player owner, boolean setNested, boolean useSalvage) throws ApplicationError
	{
		super(owner);
		this.planets = planets;
		this.project = project;
		this.repeat = repeat;
		this.setNested = setNested;
		this.useSalvage = useSalvage;
	}
	
	/**
	 * Assign the project to each of the planets of this command.
	 * @throws ApplicationError
	 * @throws ValidationError 
	 */
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// Read through the getter, so planets set by setPlanets after construction are the ones
		// used.
		Planet[] planets = this.getPlanets();
		StateUpdateCommandResult cmdResult = new StateUpdateCommandResult();
		
		for(int idx=0;idx<planets.length;idx++)
		{
			// The same result object is threaded through every planet so all updates arrive
			// together. A ValidationError on one planet stops the loop, and planets earlier in the
			// array keep their new project.
			cmdResult = applyProject(planets[idx], project, setNested, cmdResult);
		}
		return cmdResult;
	}
	private StateUpdateCommandResult applyProject(Planet planet, ProjectDesign design, boolean setNested, 
			StateUpdateCommandResult cmdResult) throws ApplicationError, ValidationError
	{
		// Identity comparison: the command's owner must be the very Player object that owns the
		// planet.
		if(owner != planet.getOwner())
			throw new ValidationError(L.cannotSetProjectNotYours);
			
		// cannot build another mining station when there is already one built.
		if(design instanceof ProjectSpaceStation)
		{
			if(planet.getMiningStation() != null)
				throw new ValidationError(L.alreadyMiningStation);
		}
		else if(design instanceof ConstructPlanetDesign)
		{
			// Costs 200 boralium, deducted here during validation before the project is created. A
			// solar system that already holds 4 planets is rejected.
			if(owner.getBoralium()<200) throw new ValidationError(L.notEnoughBoralium);
			if (planet.getSolarSystem().getQtyPlanets()==4) throw new ValidationError(L.cannotBuildMorePlanets);
			owner.addBoralium(-200);
		}
		else
		// check the selected craft is valid for this empire. i.e. the empire must have
		// discovered (or salvaged) all the technology used by the craft design.
		if(design instanceof CraftDesign)
		{
			CraftDesign cd = (CraftDesign)design;
			// Checks for 1+repeat crafts, e.g. repeat 2 needs salvage for 3 copies of each
			// undiscovered technology.
			checkCraftTechs(useSalvage?owner.getSalvage():null, cd, 1+repeat);
		}
		else
		if(design instanceof CraftUpgradeDesign)
		{
			CraftUpgradeDesign cud = (CraftUpgradeDesign)design;
			SalvageList salvage = useSalvage?owner.getSalvage():null;
			Project p = planet.getProject();
			
			int qty = cud.getQtyCrafts();
			if(qty == 0)
				throw new ValidationError(L.selectCraftFirst);
				
			// Upgrades cannot be repeated or spread to other planets.
			if (repeat > 0 || setNested)
				throw new ValidationError(L.cannotBuildHere);
			
			// Only the selected craft count is checked, with no repeats, since repeat must be 0
			// here.
			checkCraftTechs(salvage, cud.getDesign(), qty);
			
			// cannot build two different hull types at one time
			if (p != null && p instanceof ProjectCraftUpgrade){
				CraftUpgradeDesign proj = ((ProjectCraftUpgrade)p).getCraftDesign();
				Hull hull = cud.getDesign().getHullTech();
				if (proj.getDesign().getHullTech()!=hull)
					throw new ValidationError(L.cannotBuildHere);
			}
			
			// Every selected craft must carry the design's hull; a null craft array passes.
			checkHullMatch(cud.getDesign().getHullTech(), cud.getCrafts());
		}
		else
		if(design instanceof ShieldDesign)
		{
			ShieldDesign sd = (ShieldDesign)design;
			Shields sds = planet.getShields();
			// Rejected when the planet already has this shield or any shield of the same group.
			if(sds != null && (sds.containsGroup(sd.getShield().getGroup()) || sds.contains(sd.getShield())))
			{
				throw new ValidationError(L.cannotBuildHere);
			}
		}
		else
		if(design instanceof ScannerDesign)
		{
			ScannerDesign sd = (ScannerDesign)design;
			Scanners sds = planet.getScanners();
			if(sds != null && (sds.containsGroup(sd.getScanner().getGroup()) || sds.contains(sd.getScanner())))
			{
				throw new ValidationError(L.cannotBuildHere);
			}
		}
		else
		if(design instanceof WeaponDesign)
		{
			WeaponDesign wd = (WeaponDesign)design;
			if(planet.getWeapons() != null)
			{
				// when the design group exists, the new weapon must not
				// be weaker than the weapon with the same group...
				Weapon weaponTech = planet.getWeapons().getMaxDamageWeaponWithGroup(wd.getWeapon().getGroup());
				// Only a strictly stronger existing weapon of the same group blocks the build.
				// Equal damage is allowed: an existing 10 against a new 10 passes, while an
				// existing 12 against a new 10 fails.
				if((weaponTech != null) && (weaponTech.getDamage() > wd.getWeapon().getDamage() ))
					throw new ValidationError(L.cannotBuildHere);
			}
		}
		else
		if(design instanceof BattleStationDesign)
		{
			BattleStationDesign bd = (BattleStationDesign)design;

			 // only one orbital station per planet
			 if (planet.getOrbital()!=null){
				 throw new ValidationError(L.cannotBuildHere);
			 }

		}
		
		else
		if(design instanceof AsteroidDesign)
		{
			AsteroidDesign ad = (AsteroidDesign)design;
			
			 // A planet that already has asteroids cannot build them again.
			 if (planet.getHasAsteroids())
			 {
				 throw new ValidationError(L.cannotBuildHere);
			 }

		}

		
		// Reached only when every check above passed.
		Project p = ProjectFactory.getProject(design, planet, useSalvage);
		planet.setProject(p);
		planet.setRepeatProject(repeat);
		
		// Player state is always added, for example to carry the 200 boralium deducted for a
		// constructed planet.
		cmdResult.addStateUpdate(EngineVoFactory.getPlayer(owner));
		if(Logger.isDebug()) Logger.logDebug("SetProjectCmd.run() assign " + p + " to " + planet);
		// Nested mode sends all of the owner's planets, since several may have changed; otherwise
		// only this planet is sent.
		if(setNested)
		{
			setNestedProjects(cmdResult);
			cmdResult.addStateUpdate(EngineVoFactory.getPlanets(owner.getPlanets(), owner));
		}
		else 
			cmdResult.addStateUpdate(new PlanetVOAdapter(planet, owner));

		// when any craft designs are built, then all caches on client must
		// be flushed.
		if(design instanceof CraftUpgradeDesign)
		{
			CraftUpgradeDesign cud = (CraftUpgradeDesign)design;
			cmdResult.addStateUpdate(new FlushCraftCacheVO());
			cmdResult.addStateUpdate(EngineVoFactory.getMoos(
					MotEngine.instance.getMoveableOwnedObjects().getMOOs(owner, true, true), owner));
			
		}
		
		return cmdResult;
	}
	/**
	 * Throws selectCraftFirst when any selected craft's Hull object is not the design's hull
	 * (identity comparison).
	 */
	private void checkHullMatch(Hull hull, CraftVO[] crafts) throws ApplicationError, ValidationError
	{
		if(crafts == null)
			return;
		for(int idx=0;idx<crafts.length;idx++)
		{
			if(hull != crafts[idx].getHull())
				throw new ValidationError(L.selectCraftFirst);
		}
	}
	/**
	 * Spreads the command's project to each of the owner's planets that has population above zero
	 * and no project. Planets that already have a project, including any just assigned, are
	 * skipped by that check.
	 */
	private void setNestedProjects(StateUpdateCommandResult cmdResult) throws ApplicationError
	{
		if(owner == null) return;
		Planet[] myplanets = owner.getPlanets();
		if(myplanets == null) return;
		
		for(int idx=0;idx<myplanets.length;idx++)
		{
			Planet p = myplanets[idx];
			if((p.getPopulation()> 0) && (p.getProject() == null) )
			{
				try{
					// For shields, scanners, battle stations and weapons, a planet that already
					// has any item of that kind is skipped. This is stricter than the group and
					// damage checks in applyProject.
					ProjectDesign pd = project;
					if(project instanceof ShieldDesign)
					{
						ShieldDesign sd = (ShieldDesign)project;
						Shields sds = p.getShields();
						if(sds != null)
							pd = null;
					}
					else
					if(project instanceof ScannerDesign)
					{
						ScannerDesign sd = (ScannerDesign)project;
						Scanners sds = p.getScanners();
						if(sds != null)
							pd = null;
					}
					else
					if(project instanceof BattleStationDesign)
					{
						BattleStationDesign bd = (BattleStationDesign)project;
						if(p.getOrbital() != null)
							pd = null;
					}
					else
					if(project instanceof WeaponDesign)
					{
						WeaponDesign wd = (WeaponDesign)project;
						if(p.getWeapons() != null)
							pd = null;
					}

					// Called with setNested false, so the recursion goes only one level deep.
					if(pd != null)
						// recursive call
						applyProject(p, pd, false, cmdResult);
						
				}
				catch(ApplicationError e){
					// Failures are handled per planet: application errors are logged, validation
					// errors are ignored, and the loop moves on.
					Logger.logError("Unable to set nested project", e);
				}
				catch(ValidationError e){}
			}
		}
	}
	/**
	 * Checks the hull, the engine, and each distinct bundle of weapons, shields, computers,
	 * scanners and specials, all for qtyCrafts crafts.
	 */
	private void checkCraftTechs(SalvageList salvage, CraftDesign cd, int qtyCrafts) throws ApplicationError, ValidationError
	{
		checkTechnology(salvage, cd.getHullTech(), qtyCrafts);
		checkTechnology(salvage, cd.getEngineTech(), qtyCrafts);
		checkTechnologyBundles(salvage, cd.getDistinctWeapons(), qtyCrafts);
		
		if(cd.getShields() != null)
			checkTechnologyBundles(salvage, cd.getShieldTechs().getDistinct(), qtyCrafts);
		if(cd.getComputers() != null)
			checkTechnologyBundles(salvage, cd.getComputerTechs().getDistinct(), qtyCrafts);
		if(cd.getScanners() != null)
			checkTechnologyBundles(salvage, cd.getScannerTechs().getDistinct(), qtyCrafts);
		if(cd.getSpecials() != null)
			checkTechnologyBundles(salvage, cd.getSpecialTechs().getDistinct(), qtyCrafts);
	}
	private void checkTechnology(SalvageList salvage, Technology t, int qtyCrafts) throws ApplicationError, ValidationError
	{
		if(t == null)
			return;
		// Discovered technology needs no salvage; otherwise salvage must hold at least one per
		// craft.
		if( !owner.hasDiscovered(t) )
		{
			// failUnavailable always throws, so the salvage lookup below is never reached with
			// null salvage.
			if(salvage == null)
				failUnavailable(t);
			if( salvage.getQuantity(t) < qtyCrafts)
				failUnavailable(t);
		}
	}
	private void checkTechnologyBundles(SalvageList salvage, TechnologyBundle[] techs, int qtyCrafts) throws ValidationError, ApplicationError
	{
		if(techs == null) return;
		for(int idx=0;idx<techs.length;idx++)
		{
			if( !owner.hasDiscovered(techs[idx].getTechnology()) )
			{
				if(salvage == null)
					failUnavailable(techs[idx].getTechnology());
				// The salvage needed is the bundle quantity times the craft count, e.g. 2 per
				// craft for 3 crafts needs 6.
				if(salvage.getQuantity(techs[idx].technology) < (techs[idx].getQty() * qtyCrafts))
					failUnavailable(techs[idx].getTechnology());
			}
		}
	}
	private void failUnavailable(Technology t) throws ValidationError
	{
		throw new ValidationError(L.notDiscovered + t.getFullNameSpaceSeperated() + L.orEnoughSalvage);
	}

	public void setPlanets(Planet[] planets)
	{
		this.planets = planets;
	}
	public Planet[] getPlanets()
	{
		return planets;
	}
	public void setProject(ProjectDesign project)
	{
		this.project = project;
	}
	public ProjectDesign getProject()
	{
		return project;
	}
	/** repeat each project a fixed number of times */
	public void setRepeat(int repeat)
	{
		this.repeat = repeat;
	}
	/** repeat each project a fixed number of times */
	public int getRepeat()
	{
		return repeat;
	}
}
