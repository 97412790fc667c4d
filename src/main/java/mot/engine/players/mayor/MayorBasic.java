/*
 * MayorBasic decides what each planet of a computer player produces and supplies targets for
 * outposts, space stations, invasions and colonisation. notifyNoProject walks a fixed priority
 * chain (planet weapons, battle station, shield, scanner, outpost, space station, then a colony or
 * military craft); the first condition that holds sets the planet's project and returns.
 * buildSpaceStation prefers a black hole from getClosestBlackHoleWouldUse, falls back to a planet
 * from getClosestResourceWouldMine, and uses hasSpaceStationTargeting so two stations are not sent
 * to the same object. Most methods cast the inherited owner to ComputerPlayer, so the mayor must
 * belong to one.
 */
package mot.engine.players.mayor;

import mot.common.bean.Location;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.WeaponDesign;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.generals.CraftTaskIdle;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;

public class MayorBasic extends Mayor {
    /////////////////////////////////////////////////////////////////////////
    // Keys
    /////////////////////////////////////////////////////////////////////////
    public static final int QTY_TROOPS_PER_TRANSPORT = 25;

    /////////////////////////////////////////////////////////////////////////
    // Constructor
    /////////////////////////////////////////////////////////////////////////
    protected MayorBasic() {
        super();
    }

    /**
     * Binds this mayor to the computer player whose planets it manages; later methods read the
     * owner back through getOwner().
     */
    public MayorBasic(ComputerPlayer owner) {
        super(owner);
    }

    /////////////////////////////////////////////////////////////////////////
    // implementaion of abstract functions of Mayor
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void notifyNoProject(Planet planet) throws ApplicationError, ValidationError {
        // The cast throws ClassCastException if the owner is not a ComputerPlayer.
        ComputerPlayer owner = (ComputerPlayer)getOwner();
        // count military and colony crafts
        int qtyCrafts = owner.getQtyCrafts();
        int qtyColonyCrafts = owner.getQtyColonyCrafts();
        // Military crafts are derived as all crafts minus colony crafts, e.g. 10 crafts with 2
        // colony crafts gives 8 military.
        int qtyMilitaryCrafts = qtyCrafts - qtyColonyCrafts;

        if(Logger.isDebug()) {
            Logger.logDebug("MayorBasic.notifyNoProject() planet="+planet.getName()+"   qtyColony="+qtyColonyCrafts+" qtyMilitary="+qtyMilitaryCrafts);
        }
        // if not enough weaponry, first build weapon
        Weapons weapons = planet.getWeapons();
        int qtyWeapons = (weapons==null)?0:weapons.getQuantity(); 
        // Planet weapons are built until they match the military craft count, e.g. 8 military
        // crafts and 3 planet weapons starts a weapon project; nothing happens unless the player
        // knows at least one weapon.
        if((qtyWeapons < qtyMilitaryCrafts) && owner.getWeapons()!=null && owner.getWeapons().getQuantity()>0) {
            // Chooses the highest-damage weapon in the "Missile" group.
            Weapon weapon = owner.getWeapons().getMaxDamageWeaponWithGroup("Missile");
            planet.setProject(new ProjectWeapon(new WeaponDesign(weapon)));
            return;
        }

        // if no battle station, build one
        if(planet.getOrbital()==null && qtyMilitaryCrafts>4 && owner.getHulls()!=null) {
            Hull hull = owner.getHulls().getBiggestBattleStationHull();
            // A null hull means no battle station hull is available yet, so the chain continues to
            // the shield check.
            if(hull != null) {
                planet.setProject(new ProjectBattleStation(new BattleStationDesign(hull)));
                return;
            }
        }

        // if no shield, build one
        Shields shields = planet.getShields();
        int qtyShields = (shields==null)?0:shields.getQuantity();
        // A shield is built only when the planet has none and the player has more than 2 military
        // crafts.
        if(qtyShields==0 && qtyMilitaryCrafts>2 && owner.getShields()!=null && owner.getShields().getQuantity()>0) {
            Shield shield = owner.getShields().getBestShield();
            planet.setProject(new ProjectShield(new ShieldDesign(shield)));
            return;
        }

        // if no scanner, build one
        Scanners scanners = planet.getScanners();
        int qtyScanners = (scanners==null)?0:scanners.getQuantity();
        // Same rule as the shield check: only when the planet has no scanner, more than 2 military
        // crafts exist and a scanner tech is known.
        if(qtyScanners==0 && qtyMilitaryCrafts>2 && owner.getScanners()!=null && owner.getScanners().getQuantity()>0) {
            Scanner scanner = owner.getScanners().getBestScanner();
            planet.setProject(new ProjectScanner(new ScannerDesign(scanner)));
            return;
        }

        // if general is asking for outpost, build one, if none is being built
        if(owner.getGeneral().needOutpost() &&
                owner.getQtyPlanetsWithProject(ProjectOutpost.class)==0 && 
                owner.getTransportManagerNotNull().getQtyTransportsWithOutpost()==0) {

            // The outpost is requested only when no planet is already building one and no
            // transport carries one; if buildOutpost fails the request stays set and later checks
            // continue.
            if(buildOutpost(planet)) {
                owner.getGeneral().clearOutpostNeeded();  // so that general dont ask again.
                return;
            }
        }

        // build a space station only while there are colony crafts
        if(qtyColonyCrafts > 0) {
            // A false result means no station hull or no free target, so the method falls through
            // to craft production.
            if(buildSpaceStation(planet)) {
                return;
            }
        }

        // With no colony craft at all, a colony craft is built; otherwise it may still be built if
        // the existing one is outclassed.
        boolean buildColonyCraft = (qtyColonyCrafts==0);
        if(!buildColonyCraft) {
            // if the colony craft is idle and a better design exists, replace it
            Craft colonyCraft = owner.getColonyCraft();
            // Only an idle colony craft (no task or CraftTaskIdle) is considered for replacement,
            // so one already carrying out a task is kept.
            if(colonyCraft.getTask()==null || colonyCraft.getTask() instanceof CraftTaskIdle) {
                CraftDesign bestColonyCraft = getCraftDesignerFactory().getNextColonyCraftToBuild(owner);
                if(bestColonyCraft != null) {
                    Specials craftSpecials = colonyCraft.getSpecials();
                    Specials bestColonyCraftSpecials = bestColonyCraft.getSpecialTechs();
                    // The best design is the candidate and the existing craft's specials are what
                    // it is compared against.
                    if(hasBiggerColoniseRating(bestColonyCraftSpecials, craftSpecials)) {
                        // there is a better colony craft, trash existing colony craft
                        while(colonyCraft != null) {
                            // Destroys every colony craft the owner has; the loop ends only once
                            // getColonyCraft returns null, so destroy must remove the craft from
                            // what that call returns.
                            colonyCraft.destroy();
                            colonyCraft = owner.getColonyCraft();
                        }
                        buildColonyCraft = true;
                    }
                }
            }
        }

        CraftDesign designToBuild = null;
        if(buildColonyCraft) {
            // upgrade old colony crafts to new colony crafts if technology improved
            CraftDesign bestColonyCraft = getCraftDesignerFactory().getNextColonyCraftToBuild(owner);
            if(bestColonyCraft != null) {
                // switch less capable colony craft projects of other planets to military crafts
                Planet[] planets = owner.getPlanets();
                // Other planets building a weaker colony design are switched to the next military
                // craft; as soon as one builds an equal or better colony design, the best design
                // is dropped and the loop stops, leaving this planet to build a military craft.
                // Planets already switched before that point keep their military project.
                for(int i=0; i<planets.length; i++) {
                    if(planets[i] != planet) {
                        Project project = planets[i].getProject();
                        if(project != null && project instanceof CraftDesign) {
                            CraftDesign craftDesign = (CraftDesign)project;
                            if(craftDesign.canColonise()) {
                                if(isMoreColoniseCapable(bestColonyCraft, craftDesign)) {
                                    CraftDesign newProject = getCraftDesignerFactory().getNextMilitaryCraftToBuild(owner);
                                    planets[i].changeProjectTo(new ProjectCraft(newProject, planets[i], true));
                                } else {
                                    bestColonyCraft = null;  // don't build best colony craft if best is not better than existing ones
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // A null best design (none available or dropped above) falls back to the next military
            // craft.
            designToBuild = bestColonyCraft;
            if(designToBuild == null) {
                // if colony craft cannot be built, build military instead
                designToBuild = getCraftDesignerFactory().getNextMilitaryCraftToBuild(owner);
            }
            if(Logger.isDebug())Logger.logDebug("MayorBasic.notifyNoProject() Build craft design "+designToBuild.getName());
        } else {
            // else build military craft
            designToBuild = getCraftDesignerFactory().getNextMilitaryCraftToBuild(owner);
        }

        // Whatever branch was taken, the planet ends with a craft project.
        Project project = new ProjectCraft(designToBuild, planet, true); 
        planet.setProject(project);
    }

    /**
     * @return false if game data not ready to build outpost yet
     */
    @Override
    public boolean buildOutpost(Planet planet) throws ApplicationError {
        ComputerPlayer owner = (ComputerPlayer)getOwner();
        // Null hulls means the technology data is not ready, so the caller is told nothing was
        // started.
        if(owner.getHulls()==null) return false;
        Hull hull = owner.getHulls().getBiggestOutpostHull();
        if(hull != null) {
            // The deploy target comes from the general and is stored with the outpost project.
            StellarObject so = owner.getGeneral().getBestStellarObjectToDeployOutpost();
            planet.setProject(new ProjectOutpost(new OutpostDesign(hull), so));
            return true;
        }
        return false;
    }

    /**
     * @return false if game data not ready to build space station yet
     */
    @Override
    public boolean buildSpaceStation(Planet planet) throws ApplicationError {
        Player owner = getOwner();
        if(owner.getHulls() == null) return false;

        // Without a space station hull neither target is tried and the method returns false.
        Hull stationHull = owner.getHulls().getBiggestSpaceStationHull();
        if(stationHull != null) {
            // black hole
            BlackHole bh = getClosestBlackHoleWouldUse();
            // A black hole is preferred; it is used only if no other station is already headed for
            // it or planned for it.
            if(bh != null && !hasSpaceStationTargeting(bh)) {
                planet.setProject(new ProjectSpaceStation(new SpaceStationDesign(stationHull), new Orbit(bh)));
                return true;
            }

            // no black hole or has space station targeting it,
            // find best planet
            Planet pl = getClosestResourceWouldMine(true);
            if(pl != null && !hasSpaceStationTargeting(pl.getStellarObject())) {
                planet.setProject(new ProjectSpaceStation(new SpaceStationDesign(stationHull), new Orbit(pl)));
                return true;
            }
        }
        return false;
    }
    private boolean hasSpaceStationTargeting(StellarObject target) throws ApplicationError {
        Player owner = getOwner();
        // when still building
        int qtySpaceStation = owner.getTransportManagerNotNull().getQtySpaceStationsWithDestination(target);
        if(qtySpaceStation>0) return true;

        // when already built
        Planet[] planets = owner.getPlanets();
        if(planets==null) return false;

        // Also scans every owned planet's current project for a space station whose orbit is
        // around the same object, compared by reference.
        for(int i=0; i<planets.length; i++) {
            Project project = planets[i].getProject();
            if(project != null && project instanceof ProjectSpaceStation) {
                Orbit dest = ((ProjectSpaceStation)project).getTarget();
                // A station project without a target orbit cannot clash and is skipped.
                if(dest==null) continue;
                // if this planet's project targets the same object
                if(dest.getStellarObject() == target) return true;
            }
        }
        return false;
    }
    /**
     * True when the first design colonises better than the second; the first design's specials are
     * passed as the candidate.
     */
    private boolean isMoreColoniseCapable(CraftDesign bestColonyCraft, CraftDesign craftDesign) throws ApplicationError {
        Specials craftSpecials = bestColonyCraft.getSpecialTechs();
        Specials bestColonyCraftSpecials = craftDesign.getSpecialTechs();
        return hasBiggerColoniseRating(craftSpecials, bestColonyCraftSpecials);
    }
    private boolean hasBiggerColoniseRating(Specials specials1, Specials specials2) {
        Double rating1 = null;
        Double rating2 = null;
        // A design with no specials leaves its rating null for Comp.bigger to handle.
        if(specials1 != null) rating1 = specials1.getCanColoniseRating();
        if(specials2 != null) rating2 = specials2.getCanColoniseRating();
        // A lower rating colonises better, so the result is true when rating2 is bigger than
        // rating1. The first argument is the candidate and the second is the one it is compared
        // against.
        return Comp.bigger(rating2, rating1);
    }

    /**
     * Returns the colonisable planet with the highest quality score among reachable planets in
     * unowned or own systems, or null when none scores above zero.
     */
    public Planet getBestPlanetToColonise() throws ApplicationError {
        long maxScore = 0;
        Planet bestPlanet = null;
        Planet[] planets = MotEngine.instance.getPlanets().getPlanets();
        for(int i=0; i<planets.length; i++) {
            SolarSystem system = planets[i].getSolarSystem();
            if(getOwner().canTravelTo(system) && (!system.hasOwner() || system.isOwnedBy(getOwner())) && getOwner().canColonise(planets[i])) {
                // the best planet has the highest quality score
                long score =(long)planets[i].getQualityScore();
                // Strict comparison keeps the earlier planet on ties and skips scores of zero or
                // below.
                if(score > maxScore) {
                    maxScore = score;
                    bestPlanet = planets[i];
                }
            }
        }
        return bestPlanet;
    }

    @Override
    public void notifyNeedTroops(Planet planet) throws ApplicationError {
        Player owner = getOwner();
        Planet providingPlanet;
        int TRANSPORT_SIZE = MayorBasic.QTY_TROOPS_PER_TRANSPORT;

        // if no troops are already en route, then send troops
        int qtyTroopsEnRoute = owner.getQtyTroopsWithDestination(planet.getStellarObject());
        if(Logger.isInfo()) Logger.logDebug("MayorBasic.notifyNeedTroops() player="+owner.getName()+" desired to invade Planet="+planet.getName()+" already has "+qtyTroopsEnRoute+" troops enroute");
        // A computer player sends nothing while troops are already heading to the target, so
        // repeated calls do not stack invasions.
        if(((owner instanceof ComputerPlayer)&&(qtyTroopsEnRoute > 0))) return;
        {
            // Troops come from the owned planet closest to the target that has more than 50 ground
            // defense; without one no invasion starts.
            providingPlanet = getClosestDefendedPlanet(planet); 
            if(providingPlanet == null) return;
        }

        // try go get a free transport
        Transport transport = owner.getTransportManagerNotNull().getFreeTransport();
        if(transport == null) {
            // Only a computer player gets a new transport when none is free; any other player
            // simply gives up.
            if(owner instanceof ComputerPlayer) {
                // if none available and is computer player, build a transport
                transport = new Transport(owner);
                owner.getTransportManagerNotNull().setTransport(transport);
            } else {
                return;
            }
        }
        // try to allocate a transport
        new TransportTaskInvade(transport, providingPlanet, planet, TRANSPORT_SIZE);
    }
    private Planet getClosestDefendedPlanet(Planet target) throws ApplicationError {
        // The owner must be a ComputerPlayer here as well, otherwise the cast throws.
        Planet[] planets = ((ComputerPlayer)getOwner()).getPlanets();
        if(planets == null || target == null) return null;
        Planet defendingPlanet = null;
        Location targetLocation = target.getStellarObject().getLocation();
        int minDist = Integer.MAX_VALUE;
        for(int i=0; i<planets.length; i++) {
            Planet planet = planets[i];
            // Planets with 50 or fewer ground defense are never chosen as troop sources.
            if(planet.getQtyGroundDefense() > 50) {
                Location location = planet.getStellarObject().getLocation();
                int dist = targetLocation.getDistanceTo(location);
                // Strict comparison keeps the first planet found on equal distances.
                if(dist < minDist) {
                    defendingPlanet = planet;
                    minDist = dist;
                }
            }
        }
        return defendingPlanet;
    }
    
    /**
     * @param withResource if true, any planet that could have a mining station is considered,
     *                     otherwise only planets with a resource
     */
    @Override
    public Planet getClosestResourceWouldMine(boolean withResource) throws ApplicationError {
        // Tracks the nearest planet with a resource and the nearest without one separately, then
        // prefers the former.
        Planet[] planets = MotEngine.getInstance().getPlanets().getPlanets();
        Planet bestPlanet = null;
        int minDist = 0;
        // planet without resource
        Planet bestPlanetWithoutResource = null;
        int minDistWithoutResource = 0;
        for(int i=0; i<planets.length; i++) {
            Planet planet = planets[i];
            ComputerPlayer owner = ((ComputerPlayer)getOwner()); 
            // With withResource false only planets with a resource pass; either way the general
            // must allow a mining station there.
            if((withResource || planet.getResource() != null) && owner.getGeneral().canDeployMiningStation(planet)) {
				
				Location location = planet.getStellarObject().getLocation();
				// Distance is measured from the owner's nearest stellar object to the planet, not
				// from a fixed home.
				StellarObject closestStellarObject = getOwner().getClosestStellarObject(location);
                if(closestStellarObject != null) {
                    int dist = closestStellarObject.getDistanceTo(location);
                    if(planet.getResource() != null) {
                        // The null check handles the first match, so the starting value 0 of
                        // minDist is never compared against.
                        if(bestPlanet == null || minDist > dist) {
                            bestPlanet = planets[i];
                            minDist = dist;
                        }
                    } else {
                        if(bestPlanetWithoutResource == null || minDistWithoutResource > dist) {
                            bestPlanetWithoutResource = planets[i];
                            minDistWithoutResource = dist;
                        }
                    }
                }
            }
        }
        // A resource planet wins regardless of distance, e.g. a resource planet at 30 beats a
        // planet without resource at 5.
        if(bestPlanet != null) return bestPlanet;
        else return bestPlanetWithoutResource;
    }

    @Override
    public BlackHole getClosestBlackHoleWouldUse() throws ApplicationError {
        // Same nearest-to-owner scheme as for planets, applied to black holes the general allows a
        // mining station on; null when none qualify.
        BlackHole[] blacks = MotEngine.getInstance().getStellarObjects().getBlackHoles();
        BlackHole bestBlack = null;
        int minDistWithoutResource = 0;
        for(int i=0; i<blacks.length; i++) {
            BlackHole black = blacks[i];
            ComputerPlayer owner = ((ComputerPlayer)getOwner()); 
            if(owner.getGeneral().canDeployMiningStation(black)) {
				Location location = black.getLocation();
				StellarObject closestStellarObject = getOwner().getClosestStellarObject(location);
                if(closestStellarObject != null) {
                    int dist = closestStellarObject.getDistanceTo(location);
					// The first qualifying black hole is taken, then replaced only by one strictly
					// closer.
					if(bestBlack == null || minDistWithoutResource > dist) {
						bestBlack = blacks[i];
						minDistWithoutResource = dist;
					}
                }
            }
        }
        return bestBlack;
    }
    
    @Override
    public void notifyColonyLost(Planet enemyPlanet, Player enemy) throws ApplicationError {
        Player owner = getOwner();
        Planet homePlanet = owner.getHomePlanet();
        // A player without a home planet gets no gifted crafts.
        if(homePlanet == null) return;  // player may have lost game
        CraftDesign warCraft = getCraftDesignerFactory().getNextMilitaryCraftToBuild(owner);
        // give some crafts so that there will be a chance to recapture the colony
        // qty of crafts depending on size of planet
        int qtyCrafts = enemyPlanet.getSize() / 40;
        if(Logger.isDebug()) Logger.logDebug("MayorBasic.notifyColonyLost() Gifted "+warCraft.getName()+"x"+qtyCrafts);
        for(int i=0; i < qtyCrafts; i++) {
            // Each gifted craft is created directly in orbit of the home planet rather than built
            // through a project.
            CraftFactory.getCraftInstance(warCraft, owner, null, new Orbit(homePlanet), true, false);
        }
    }

    @Override
    public void setPercents(Planet planet) throws ApplicationError, ValidationError {
        ComputerPlayer owner = (ComputerPlayer)getOwner();
        // Only an isolationist owner not at war with any player gets the special case; everyone
        // else gets false as the third flag.
        if(owner.isIsolationist() && !MotEngine.instance.getRelationsNotNull().isAtWarWithAPlayer(owner)) {
            boolean showMilitary = false;
            // The third flag becomes true only when the planet is currently building a military
            // craft design.
            if(planet.getProject() != null && (planet.getProject() instanceof ProjectCraft)) {
                ProjectCraft projectCraft = (ProjectCraft)planet.getProject();
                if(projectCraft.getCraftDesign().isMilitary()) {
                    showMilitary = true;
                }
            }
            // isolationist at peace: the last flag depends on whether a military craft is being built
            planet.setPercentsAuto(true, true, showMilitary);
        } else {
            planet.setPercentsAuto(true, true, false);
        }
    }
    
    /////////////////////////////////////////////////////////////////////////
    // Serialize
    /////////////////////////////////////////////////////////////////////////
    @Override
    protected void writeContent(XMLWriter xmlWriter) throws ApplicationError {
        // Adds no content of its own beyond what Mayor writes.
        super.writeContent(xmlWriter);
    }
    /**
     * Element name that marks this mayor type in the saved XML.
     */
    @Override
    protected String getElementName() {return "mayor-basic";}
}
