package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.event.PlanetBombardedEF;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.players.UserPlayer;

/**
 * Fleet task that raids the most populated raidable planets of one enemy player and then destroys
 * its own craft.
 */
public class CraftTaskMaraud extends CraftTask {

    /** maximum number of turns for duration of task */
    public static final int MAX_AGE = 35;

    /** player whose planets we are marauding */
    private PlayerReference targetPlayer;
    
    /** maximum number of planets to pillage */
    private int maxPlanetsPillaged;

    /** number of planets pillaged */
    private int qtyPlanetsPillaged;


    /**
     * @see mot.engine.players.generals.CraftTask#getPriority()
     */
    @Override
    public int getPriority() {
        return 25;
    }

    @Override
    public String getTaskName() {
        return "Maraud";
    }

    /** constructor used by serializator */
    public CraftTaskMaraud() {
        return;
    }
    /** 
     * create new task.
     */
    public CraftTaskMaraud(Player owner, 
            Player enemy, Fleet fleet, int maxPlanetsPillaged) throws ApplicationError {

        // The target is set after construction because it depends on the enemy's planets.
        super((Orbit) null, owner);
            
        this.targetPlayer = new PlayerReference(enemy);
        this.maxPlanetsPillaged = maxPlanetsPillaged;
        this.qtyPlanetsPillaged = 0;
        setFleet(fleet);        
        Planet planet = findTargetPlanet(enemy.getPlanets());
        if (planet != null) {
            setTarget(new Orbit(planet));
        }
        // The fleet is given this task only after the target has been picked.
        fleet.setTask(this);
        
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskMaraud.init() New task " + getDescription());
        }
    }

    /** 
     * always ready 
     *  
     * @see mot.engine.players.generals.CraftTask#readyForAssignment()
     */
    @Override
    public boolean readyForAssignment() throws ApplicationError {
        return true;
    }

    /**
     * arrival at a planet may cause battle to be fought. 
     */
    @Override
    public void assignTaskToFleet() throws ApplicationError {
        Fleet fleet = getFleet();
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskMaraud.assignTaskToFleet() fleet="
                    + (fleet == null ? null : fleet.getName())
                    + " assign " + getDescription());
        }        
        
        // The complete() check may destroy the fleet's craft as a side effect.
        if (fleet == null || complete()) {
            return;
        }
        // complete() returns true when the target planet is null, so planet is set past this
        // point.
        Planet planet = getTargetPlanet();
        // Compares the fleet's orbit object with the planet's solar system, so the fleet attacks
        // anywhere inside the target's system.
        if (fleet.getOrbitStellarObject() != planet.getSolarSystem()) {
            fleet.moveTo(planet.getOrbit());
        } else {
            fleet.attack(planet);            
        }        
    }

    /**
     * @return most populated raidable planet of enemy, may be null if no planet found
     */
    private Planet findTargetPlanet(Planet[] planets) throws ApplicationError {
        Planet bestPlanet = null;
        for (int i = 0; i < planets.length; i++) {
            // Checked on every pass, so a dead target player gives null even when planets are
            // listed.
            if (targetPlayer == null || targetPlayer.getPlayer() == null) {
                return null; // dead?
            }
            if (planets[i].getOwner() != targetPlayer.getPlayer()) {
                continue;
            }
            if (!isRaidable(planets[i])) {
                continue;        
            }
            if (bestPlanet == null) {
                bestPlanet = planets[i];
            } else if (bestPlanet.getPopulation() < planets[i].getPopulation()) {
                bestPlanet = planets[i];
            }
        }
        return bestPlanet;
    }

    private boolean isRaidable(Planet planet) throws ApplicationError {
        // Raidable only when the planet has defenses and more than half its maximum population,
        // e.g. max 100 needs over 50.
        return planet.hasDefenses()
            && planet.getPopulation() > planet.getMaxPopulation() / 2.0;
    }

    /**
     * Returns true whenever: 
     * a) the maximum number of planets has been pillaged,
     * b) the target player or target planet is gone,
     * c) the target player has no planets left,
     * d) MAX_AGE turns have expired, or
     * e) the fleet has no crafts
     */
    @Override
    public boolean complete() throws ApplicationError {
        // Reaching the pillage limit destroys the fleet's craft and ends the task.
        if (qtyPlanetsPillaged >= maxPlanetsPillaged) {
            destroyCraftAndFleet();
            return true;
        }        
        Planet targetPlanet = getTargetPlanet();
        // A missing target player, target planet or planet owner ends the task and destroys the
        // craft.
        if (targetPlayer == null || targetPlayer.getPlayer() == null
                || targetPlanet == null || targetPlanet.getOwner() == null) {
            // either we got conquered we've won
            destroyCraftAndFleet();
            return true;
        }
        int date = MotEngine.instance.getDate();
        Fleet fleet = getFleet();
        Craft[] crafts = (fleet == null)? null : fleet.getCrafts();
        // all planet have been raided
        boolean complete = targetPlayer.getPlayer().getQtyPlanets() == 0 
            // MAX_AGE
            || date > getCreatedDate() + MAX_AGE
            || crafts == null
            || crafts.length == 0;
        // The craft are destroyed only when the fleet still has a craft array; a fleet with none
        // is just reported as complete.
        if (complete && crafts != null) {
            // destroy the fleet!
            destroyCraftAndFleet();
        }             
        return complete;        
    }

    private void destroyCraftAndFleet() throws ApplicationError {
        Fleet fleet = getFleet();
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskMaraud.destroyCraftAndFleet() fleet="
                    + fleet
                    + " Task Complete - Destroy fleet and crafts ");
        }
        
        if (fleet != null) {
            Craft[] crafts = fleet.getCrafts();
            if (crafts != null) {
                for (int i = 0; i < crafts.length; i++) {
                    // Every craft of the fleet is destroyed, not just released back to the owner.
                    crafts[i].destroy();
                }                 
            }        
        }
    }
    
    /** fleet required to contain weapons */
    @Override
    public boolean requires(Craft craft) throws ApplicationError {
        return craft.containsWeapons(); 
    }

    /**
     * pillage the planet of the battle and pick the next target planet
     */
    @Override
    public void informBattleFinished(Battle battle) throws ApplicationError {
        
        // Only battles at a planet are pillaged, and only while the target player exists.
        if (battle.getPlanet() == null || targetPlayer == null
                || targetPlayer.getPlayer() == null) {
            return;
        }
        // the planet where the battle took place
        Planet planet = battle.getPlanet().getPlanet();

        double qtyFactories = planet.getQtyFactories();
        double population = planet.getPopulation();
        double maxPopulation = planet.getMaxPopulation();
        Player owner = planet.getOwner();
        
        // Pillaging needs factories, or population above a tenth of the maximum, e.g. over 10 when
        // max is 100.
        if (qtyFactories > 0 || population > maxPopulation / 10) {
            // Population and factories are halved, so the amount taken equals what is left.
            planet.setPopulation(population / 2);
            planet.setQtyFactories(qtyFactories / 2);
            // Worked from the value the planet reports back, so the amount taken matches the
            // stored result.
            double pilliagedPopulation = population - planet.getPopulation();
            double pilliagedFactories = qtyFactories - planet.getQtyFactories();
            PlanetBombardedEF event = new PlanetBombardedEF(planet, 
                    pilliagedPopulation, pilliagedFactories);
            // State updates are only added for user players; the event is broadcast to every
            // owner.
            if (owner instanceof UserPlayer) {
                event.addStateUpdate(new PlanetVOAdapter(planet, owner));
            }
            MotEngine.instance.broadcast(event, owner);
            qtyPlanetsPillaged++;
        }
        
        // The next target is picked after every battle, pillaged or not; none left sets the target
        // to null, and the next complete() check ends the task.
        Planet newPlanet = findTargetPlanet(targetPlayer.getPlayer().getPlanets());
        if (newPlanet != null) {            
            setTarget(new Orbit(newPlanet));
        } else {
            setTarget(null);
        }
    }    
    
    @Override
    protected String getElementName() {
        return "craft-task-maraud";
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        super.writeContent(writer);

        // The target player is written only while it still exists, so a reloaded task may have no
        // target player.
        if (targetPlayer != null
                && targetPlayer.getPlayer() != null) {
            targetPlayer.toXML(writer, "target-player");
        }
        writer.addElement("maxPlanetsPillaged", maxPlanetsPillaged);
        writer.addElement("qtyPlanetsPillaged", qtyPlanetsPillaged);
    }

    /**
     * @param targetPlayer The targetPlayer to set.
     */
    public void setTargetPlayer(PlayerReference targetPlayer) {
        this.targetPlayer = targetPlayer;
    }

    /**
     * @return Returns the targetPlayer.
     */
    public PlayerReference getTargetPlayer() {
        return targetPlayer;
    }

    /**
     * @param maxPlanetsPillaged The maxPlanetsPillaged to set.
     */
    public void setMaxPlanetsPillaged(int maxPlanetsPillaged) {
        this.maxPlanetsPillaged = maxPlanetsPillaged;
    }

    /**
     * @return Returns the maxPlanetsPillaged.
     */
    public int getMaxPlanetsPillaged() {
        return maxPlanetsPillaged;
    }

    /**
     * @param qtyPlanetsPillaged The qtyPlanetsPillaged to set.
     */
    public void setQtyPlanetsPillaged(int qtyPlanetsPillaged) {
        this.qtyPlanetsPillaged = qtyPlanetsPillaged;
    }

    /**
     * @return Returns the qtyPlanetsPillaged.
     */
    public int getQtyPlanetsPillaged() {
        return qtyPlanetsPillaged;
    }
}
