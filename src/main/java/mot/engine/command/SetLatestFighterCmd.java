/*
 * Sets or clears the owner's latest fighter design and moves planet projects that were building
 * the previous latest fighter onto the new design. A null name clears the setting and returns
 * false. A known design name is stored and returns true. Each planet whose craft project uses the
 * remembered previous name then gets a SetProjectCmd for the new design and a planet state update.
 * The owner's craft designs are always appended last.
 */
package mot.engine.command;

import mot.common.command_results.BooleanCR;
import mot.common.command_results.CommandResult;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectCraft;
import mot.engine.players.UserPlayer;

public class SetLatestFighterCmd extends Command {

	private UserPlayer owner;
	private String name;
	/**
	 * Static, so the remembered previous name is shared by every instance and kept between
	 * commands; it is overwritten when the name is being cleared or the owner already had a name
	 * set, and dropped when it was remembered for a different owner.
	 */
	private static String oldLatestFighterName = null; 
	private static UserPlayer oldLatestFighterOwner = null;

	public SetLatestFighterCmd(UserPlayer owner, String name) {
		super(owner);
		this.owner = owner;
		this.name = name;
	}
	
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		BooleanCR cr = new BooleanCR();
		
		if (name == null) {
			oldLatestFighterName = owner.getLatestFighterName();
			oldLatestFighterOwner = owner;
			owner.setLatestFighterName(null);
			cr.setResult(false);
		} else {
			// Recorded before the design lookup, so even a name that is then rejected updates the
			// remembered previous fighter.
			if (owner.getLatestFighterName() != null) {
				oldLatestFighterName = owner.getLatestFighterName();
			} else if (oldLatestFighterOwner != owner) {
				oldLatestFighterName = null;
			}
			oldLatestFighterOwner = owner;

			CraftDesigns craftDesigns = owner.getCraftDesigns();
			if (craftDesigns == null) {
				throw new ValidationError(L.INVALID_COMMAND_NO_CRAFT_DESIGN_SPECIFIED);
			}
			
			CraftDesign design = craftDesigns.get(name);
			if (design == null) {
				throw new ValidationError(L.INVALID_COMMAND_NO_CRAFT_DESIGN_SPECIFIED);
			}
			
			owner.setLatestFighterName(name);
			cr.setResult(true);
			
			Planet[] planets = owner.getPlanets();
			if (planets != null) {
				for (int i = 0; i < planets.length; i++ ) {
					Project project = planets[i].getProject();
					// Only craft projects are retargeted; other project types, and craft projects
					// without a design, are left alone.
					if (project != null && project instanceof ProjectCraft) {
						ProjectCraft craft = (ProjectCraft) project;
						CraftDesign craftDesign = craft.getCraftDesign();
						if (craftDesign != null) {
							// Example: previous latest fighter "F1", new name "F2"; a planet
							// building "F1" is switched to "F2", while one building "B1" is
							// untouched.
							if (Comp.same(oldLatestFighterName, craftDesign.getName())) {
								if (Logger.isDebug()) {
									Logger.logDebug("SetLatestFighterCmd.execute() oldLatestFighterName=" + oldLatestFighterName + " -> " + name);
								}
								
								// Each planet is retargeted on its own; a failure is logged and
								// skipped, so the remaining planets and the true result still go
								// out, but that planet gets no state update.
								try {
									SetProjectCmd cmd = new SetProjectCmd(planets[i], design, planets[i].getRepeatProject(), owner, false, false);
									cmd.run();
									
									cr.addStateUpdate(new PlanetVOAdapter(planets[i], owner));
								} catch (Throwable t) {
									Logger.logError("SetLatestFighterCmd.execute() Failed with error: ", t);
								}
							}
						}
					}
				}
			}
			
		}
		
		cr.addStateUpdate(EngineVoFactory.getCraftDesigns(owner.getCraftDesigns(), owner));
		
		return cr;
	}

}
