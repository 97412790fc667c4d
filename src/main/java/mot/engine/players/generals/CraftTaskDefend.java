package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.battles.Battle;
import mot.engine.battles.Battles;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Craftand immobile task. This tasks spreads craft
 * for intercept of enemy craft
 */
public class CraftTaskDefend extends CraftTask {

    /** counter for number of lost battles */
    private int qtyBattlesLost = 0;
    
    /** factor of number of ships to send for defend for every enemy craft */
    private static final int DEFEND_FACTOR = 2;
    
    /**
     * @see mot.engine.players.generals.CraftTask#getPriority()
     */
    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public String getTaskName() {
        return "Defend";
    }

    /**
     * How many crafts to send for every enemy craft coming.
     */
    protected int getDefendFactor() {
        return DEFEND_FACTOR;
    }

    /** constructor used by serializator */
    public CraftTaskDefend() {
        return;
    }
    /** 
     * create new task.
     */
    public CraftTaskDefend(mot.engine.common.StellarObject stellarObject, 
            Player player) throws ApplicationError {

        super(new Orbit(stellarObject), player);
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskDefend.init() New task "
                    + getDescription());
        }
    }

    /** 
     * sends the craft to defend the target, or pulls it back to a
     * populated planet after a couple of lost battles
     * 
     * @see mot.engine.players.generals.CraftTask#add(mot.engine.crafts.Craft)
     */
    @Override
    public void add(Craft currentCraft) throws ApplicationError {
        
        StellarObject stellarObject = getTargetStellarObject();        
        
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskDefend.add() craft="
                    + currentCraft.getName()
                    + " send to defend " + stellarObject);
        }        
        // After two lost battles at the target, craft stop going there and fall back to a
        // populated planet instead; the counter is never reset in this class.
        if (qtyBattlesLost < 2) {
            sendCraftTo(currentCraft, stellarObject);
        } else {
            // if we have lost a couple of battles, pull back
            if (getFleet() == null) {
                
                // find next biggest/nearest planet
                
                Player player = getOwner();
                // Prefer a defended planet; an undefended one is only a fallback when no defended
                // planet is found.
                Planet planet 
                    = player.getClosestDefendedPlanetWithBiggestPopulation(stellarObject);
                if (planet == null) {
                    planet 
                        = player.getClosestPlanetWithBiggestPopulation(stellarObject);                
                }
                
                
                if (planet != null) {
                    // if it is where we are now boot us out
                    if (currentCraft.getActualOrbit() == planet.getStellarObject()) {
                        super.add(currentCraft);
                    } else {
                        // send us there asap
                        moveAlongRoute(currentCraft,
                                new Orbit(planet));                    
                    }
                } else {
                    // must be dead
                    sendCraftTo(currentCraft, stellarObject);
                }                
            } else {
                // keep us
                super.add(currentCraft);
            }
        }
    }

    /**
     * attack the enemy!!
     */
    private void sendCraftTo(Craft currentCraft, 
            StellarObject stellarObject) throws ApplicationError {
        // Reassign only when needed so a craft already on this task is not set again.
        if (currentCraft.getTask() != this) {
            currentCraft.setTask(this);
        }
        // Attack only when standing on the target's location; otherwise keep routing to its orbit.
        if (currentCraft.getLocation().equals(stellarObject.getLocation())) {
            attackEnemiesAt((CraftBase) currentCraft, stellarObject);
        } else {
            moveAlongRoute(currentCraft,
                    stellarObject.getOrbit());
        }
    }
    
    /**
     * If already in a battle, don't try to interrupt it,
     * otherwise attack the enemy craft at stellarObject
     */
    private void attackEnemiesAt(CraftBase future, 
            StellarObject stellarObject) throws ApplicationError {
                
        // A craft already in a battle is left alone so the running battle is not interrupted.
        if (Battles.contains(future)) {
            return;
        }      
        Craft[] enemies = getOwner().
            getEnemyCraftAt(stellarObject, false);        
        // The enemy lookup may return null or empty; either means nothing to attack.
        if (enemies != null && enemies.length > 0) {
            future.attack(stellarObject, enemies);
        }
    }

    /** 
     * ready if the fleet is at least as big as the enemy craft at the target 
     *  
     * @see mot.engine.players.generals.CraftTask#readyForAssignment()
     */
    @Override
    public boolean readyForAssignment() throws ApplicationError {
        Fleet fleet = getFleet();
        if (fleet == null) {
            return false; // none available
        }
        Orbit orbit = getTarget();        
        int enemyCraftCount = getOwner().getQtyEnemyCraftAt(orbit.getStellarObject());
        // Ready once the fleet matches the enemy count at the target; with no enemies there, any
        // fleet is ready, even an empty one.
        return fleet.getQtyCrafts() >= enemyCraftCount;
    }

    /**
     * Move as a fleet to target
     * 
     * @see mot.engine.players.generals.CraftTask#assignTaskToFleet()
     */
    @Override
    public void assignTaskToFleet() throws ApplicationError {
        Fleet fleet = getFleet();
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskDefend.assignTaskToFleet() fleet="
                    + fleet
                    + " assign " + getDescription());
        }                
        
        // Nothing to do without a fleet, or once no enemies are heading to the target.
        if (fleet == null || complete()) {
            return;
        }

        Orbit target = getTarget();
        // Move first; attack only once the fleet is at the same stellar object as the target.
        if (!fleet.getOrbit().atSameSO(target)) {
            moveAlongRoute(fleet, target);
        } else {
            attackEnemiesAt(fleet, target.getStellarObject());
        }        
    }

    /**
     * @return true if no enemy craft are around
     */
    @Override
    public boolean complete() throws ApplicationError {
        Player player = getOwner();
        StellarObject stellarObject = getTargetStellarObject();
        // Losing ownership keeps the task open rather than completing it.
        if (!stellarObject.isOwnedBy(player)) {
            return false; // we lost ownenership of the planet!!!
        }
        // Counts enemies moving to the target, not those already there, so the task can finish
        // while enemies still sit at the target.
        int enemyCount = player.getQtyEnemyCraftMovingTo(stellarObject);
        return enemyCount == 0;
    }

    /**
     * Heuristic to manage defending fleet size
     */
    @Override
    public boolean requires(Craft craft) throws ApplicationError {
        // Craft without weapons are never taken for defence.
        if (!craft.containsWeapons()) {
            return false;
        }
        Player player = getOwner();
        StellarObject stellarObject = getTargetStellarObject();
        int currentFleetSize
            = player.getQtyCraftsWithDestination(stellarObject);
        int enemyCount = player.getQtyEnemyCraftMovingTo(stellarObject);
        // to avoid too many ships, we expect 2 times the incoming
        // enemy fleet
        return currentFleetSize <= enemyCount * getDefendFactor();        
    }

    /**
     * Release craft from this task when more are heading to the target
     * than needed against the incoming enemy
     */
    @Override
    public void assesPosition() throws ApplicationError {
        Player player = getOwner();
        StellarObject stellarObject = getTargetStellarObject();
        int currentFleetSize
            = player.getQtyCraftsWithDestination(stellarObject);
        int enemyCount = player.getQtyEnemyCraftMovingTo(stellarObject);
        Craft[] crafts = player.getCrafts();
        // Nothing to release if the count is within twice the enemies, or if the player has no
        // craft beyond those heading here.
        if (currentFleetSize <= DEFEND_FACTOR * enemyCount
                || crafts.length <= currentFleetSize) {
            return;
        }
        int freeCraftCount = currentFleetSize - DEFEND_FACTOR * enemyCount;
        // we have too many fleet at the site
        for (int i = 0; i < crafts.length && freeCraftCount > 0; i++) {
            if (crafts[i].getTask() == this) {
                crafts[i].setTask(null);
                freeCraftCount--;
            }
        }
    }


    @Override
    public void informBattleFinished(Battle battle) throws ApplicationError {         
        // count battles lost at the target
        Player player = getOwner();
        Orbit orbit = getTarget();
        // Only battles at this task's target count, and only when this player did not win.
        if (battle.getActualOrbit() == orbit.getStellarObject() 
                && !battle.isWinner(player)) {
            qtyBattlesLost++;            
        }
    }
    
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        super.writeContent(writer);        
        // Saved so the lost-battle count survives reloading the task.
        writer.addElement("qty-battles-lost", qtyBattlesLost);
    }

    @Override
    protected String getElementName() {
        return "craft-task-defend";
    }

    /**
     * @return Returns the qtyBattlesLost.
     */
    public int getQtyBattlesLost() {
        return qtyBattlesLost;
    }
    /**
     * @param qtyBattlesLost The qtyBattlesLost to set.
     */
    public void setQtyBattlesLost(int qtyBattlesLost) {
        this.qtyBattlesLost = qtyBattlesLost;
    }
}
