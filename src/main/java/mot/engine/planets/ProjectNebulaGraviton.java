/*
 * Project that turns the nebula nearest the building planet into a new solar system. It picks a
 * spot inside the nebula, preferably within sectors the owner controls, then creates the system
 * with the designed planets. It colonises the first planet for the owner and finally removes the
 * nebula. findNewSSLocation does the placement, reusing the random location search of
 * GalaxyFactoryRandom against the current stellar objects.
 */
package mot.engine.planets;

import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.designs.NebulaGravitonDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.PlanetConstruction;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.ProjectBuilder;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;
import mot.engine.setup.GalaxyFactoryRandom;

public class ProjectNebulaGraviton extends XMLBean implements Project {

	private NebulaGravitonDesign nebulaDesign;

	public ProjectNebulaGraviton() {

	}

	public ProjectNebulaGraviton(NebulaGravitonDesign nebulaDesign) {
		this.nebulaDesign = nebulaDesign;
	}

	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) {
		return true;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError, ValidationError {
		// A builder that is not a Planet makes this method do nothing, without an error.
		if (builder instanceof Planet) {
			Planet planet = (Planet) builder;
			Player player = builder.getOwner();

			// find Nebula closest to the planet
			Nebula nebula = MotEngine.instance.getStellarObjectsNotNull().getClosestNebula(planet.getSolarSystem());

			// find location for the new solar system
			Location location = findNewSSLocation(player, nebula);
			// A null nebula never gets here, since findNewSSLocation throws ValidationError for it
			// first.
			if (location == null) {
				throw new ValidationError("No Space for new Solar System in Nebula");
			}
			// build solar system & add to engine
			String nebulaName = nebula.getName();
			// The new system takes the nebula name with its first character replaced by S, so N12
			// becomes S12.
			String ssName = "S" + nebulaName.substring(1);
			SolarSystem newSS = new SolarSystem(ssName, location.getX(), location.getY());
			newSS.setStarType(StellarObjectGraphics.getRandomStarType());
			if (Logger.isDebug()) {
				Logger.logDebug("ProjectNebulaGraviton.build() create solar system " + newSS.getName() + " at " + newSS.getLocation());
			}

			MotEngine.instance.getStellarObjects().add(newSS);
			// add player as visitor to that location
			newSS.addVisitor(player, false);

			// build planets
			PlanetConstruction[] planetConstructions = nebulaDesign.getNebulaGraviton().getPlanetsToConstruct();
			if (planetConstructions != null) {
				for (int i = 0; i < planetConstructions.length; i++) {
					if (planetConstructions[i] != null) {
						Planet newPlanet = PlanetFactory.createNewPlanet(null, planetConstructions[i], newSS);
						if (Logger.isDebug()) {
							Logger.logDebug("ProjectNebulaGraviton.build() create planet " + newPlanet.toStringPlanetDetails());
						}
						// Only index 0 is colonised; if that entry is null, no planet of the new
						// system goes to the player.
						if (i == 0) { // 1st planet is colonised for the player
							newPlanet.colonise(player);
						}
					} else {
						Logger.logWarning("ProjectNebulaGraviton.build() Null planet for " + nebulaDesign.getNebulaGraviton().getPlanetToConstructTechName(i));
					}
				}
			}

			// remove nebula from engine
			MotEngine.instance.getStellarObjectsNotNull().remove(nebula);
		}
	}

	/**
	 * Scans every influence sector owned by player, draws one random location inside its overlap
	 * with the nebula, and keeps the candidate farthest from its nearest existing stellar object.
	 * If no owned sector overlaps, or all draws fail, it falls back to random locations over the
	 * whole nebula square, which can still yield null.
	 */
	private Location findNewSSLocation(Player player, Nebula nebula) throws ValidationError, ApplicationError {
		if (nebula == null) {
			throw new ValidationError("No Nebula exist");
		} else {
			// area covered by the nebula
			Location nebulaLocation = nebula.getLocation();
			// The nebula is treated as a square of side diameter around its centre; diameter 41 at
			// x 100 gives left 80 and right 120 after integer halving.
			int left = nebulaLocation.getX() - (nebula.getDiameter() / 2);
			int right = nebulaLocation.getX() + (nebula.getDiameter() / 2);
			int top = nebulaLocation.getY() - (nebula.getDiameter() / 2);
			int bottom = nebulaLocation.getY() + (nebula.getDiameter() / 2);
			Area nebulaArea = new Area(left, top, right, bottom);
			Logger.logDebug("nebula " + nebula + "  at " + nebula.getLocation() + " dia " + nebula.getDiameter());
			// fetch all existing Stellar Objects
			StellarObject[] stellarObjects = MotEngine.instance.getStellarObjectsAsArray();
			// fetch Galaxy size
			Size gs = MotEngine.instance.getStellarObjectsNotNull().getGalaxyDetails().getSize();
			// instantiate GalaxyFactoryRandom class to reuse getRandomLocation()
			GalaxyFactoryRandom gfr = new GalaxyFactoryRandom(gs, stellarObjects);
			Location nl = null;

			// find location with the GREATEST distance from an existing stellar object
			int bestDistance = 0;
			InfluenceGrid ig = MotEngine.instance.getInfluence();
			// Rows and columns come from the influence grid, so at most one candidate is tried per
			// owned sector.
			for (int r = 0; r < ig.getQtyRows(); r++) {
				for (int c = 0; c < ig.getQtyCols(); c++) {
					if (ig.getOwnerBySector(r, c) == player) {
						Area sectorArea = ig.getSectorAreaOnGalaxyMap(r, c);
						Area intersectArea = nebulaArea.intersection(sectorArea);
						Logger.logDebug("nebula " + nebulaArea + "  INTERSECT sector " + sectorArea + "    ===>     " + intersectArea);
						// A null intersection means the sector lies outside the nebula, and the
						// sector is skipped.
						if (intersectArea != null) {
							int left$ = intersectArea.getLeft();
							int right$ = intersectArea.getRight();
							int top$ = intersectArea.getTop();
							int bottom$ = intersectArea.getBottom();
							if (Logger.isDebug()) {
								Logger.logDebug("ProjectNebulaGraviton.findNewSSLocation() try sector " + r + "," + c + " owned by " + player + " : " + left$ + "..." + right$ + "," + top$ + "..." + bottom$);
							}
							Location newLocation = gfr.getRandomLocation(left$, right$, top$, bottom$);
							if (newLocation != null) {
								StellarObject ne = MotEngine.instance.getStellarObjects().getClosestStellarObject(newLocation);
								int distance = newLocation.getDistanceTo(ne.getLocation());
								if (nl == null) {
									nl = newLocation;
									bestDistance = distance;
								} else {
									// Strict comparison keeps the earlier candidate on a tie;
									// distances 30, 50, 50 keep the second.
									if (bestDistance < distance) {
										bestDistance = distance;
										nl = newLocation;
									}
								}
							}
						}
					}
				}
			}
			if (nl != null) {
				return nl;
			} else {
				// get random location in orig nebula
				nl = gfr.getRandomLocation(left, right, top, bottom);
				if (Logger.isDebug()) {
					Logger.logDebug("ProjectNebulaGraviton.findNewSSLocation() Random Location in Nebula " + nl);
				}
				if (nl == null) {
					// try once more
					nl = gfr.getRandomLocation(left, right, top, bottom);
					if (Logger.isDebug()) {
						Logger.logDebug("ProjectNebulaGraviton.findNewSSLocation() Random Location in Galaxy " + nl);
					}
				}
				return nl;
			}
		}
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return nebulaDesign.getCostToBuildOnPlanet();
	}

	@Override
	public String getName() {
		return nebulaDesign.getName();
	}

	@Override
	protected String getElementName() {
		return "nebula-graviton-project";
	}

	@Override
	protected void encode(XMLWriter writer) throws ApplicationError {
		nebulaDesign.toXML(writer);
	}

	public String getProjectElementName() {
		return getElementName();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return nebulaDesign;
	}

	public NebulaGravitonDesign getNebulaGravitonDesign() {
		return nebulaDesign;
	}

	public void setNebulaGravitonDesign(NebulaGravitonDesign nebulaDesign) {
		this.nebulaDesign = nebulaDesign;
	}

}
