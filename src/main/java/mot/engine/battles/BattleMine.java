/*
 * A stationary mine in a battle that weapons cannot damage and that explodes when a craft enters
 * its perimeter. Construction registers a perimeter alarm through IncumbentFactory. The alarm
 * calls perimeterNotification, which destroys the mine. Destruction removes the mine and its alarm
 * from the battle before the detonator explodes it. The mine does nothing in advance or strike,
 * and only its owner can see it.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.battles.incumbants.PerimeterAlarm;
import mot.engine.battles.incumbants.PerimeterNotification;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotLinkedEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstanceDetonator;

public class BattleMine extends Automaton implements PerimeterNotification {

    private PerimeterAlarm alarm;
    private Player owner;
    /**
     * Set only by destroy. Automaton.move checks it through isDestroyed, so a destroyed mine
     * ignores later moves.
     */
    private boolean destroyed = false;
    
    private static final mot.common.bean.Size SIZE = new Size(15, 15);

    
    public BattleMine(Player owner, Battle battle, String name, Location location, int explodeDistance) throws ApplicationError {
        super(battle, name, location, null);
        this.owner = owner;
        this.alarm = IncumbentFactory.createPerimeterAlarm(this, battle, location, explodeDistance);
    }

    /**
     * Returns null rather than a damage result; the mine can only be removed through destroy.
     */
    @Override
    public WeaponDamage damage(double damage, Player player, CraftStateFactory craftReport, LinkedEventFactoryBase linkedReport) {
        // can't damage a mine
        return null;
    }
    
    @Override
    public void destroy(Player player, CraftStateFactory craftReport, LinkedEventFactoryBase linkedReport) throws ApplicationError {     
        if (Logger.isDebug()){
            Logger.logDebug("BattleMine.destroy() mine " + getName());
        }
        // The mine and its alarm leave the battle and its incumbents before explode runs, and the
        // destroyed flag is set last, after the explosion.
        getBattle().remove(this);
        getBattle().getIncumbents().remove(alarm);
        WeaponInstanceDetonator.explode(this);
        destroyed = true;
    }
    
    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
    
    @Override
    public Player getOriginPlayer() throws ApplicationError {
        return owner;
    }
    
    @Override
    public Player getOwner() throws ApplicationError {
        return owner;
    }
    
    @Override
    public boolean isOwnedBy(Player player) throws ApplicationError {
        return owner == player;
    }

    @Override
    public int getDirection() {
        return 0;
    }

    @Override
    public mot.common.bean.Size getSize() throws ApplicationError {
        return SIZE;
    }

    @Override
    protected String getElementName() {
        return "mine";
    }

    @Override
    protected void advance(double moveAmount, MotLinkedEventFactory notify) throws ApplicationError {
        // mines stay put
    }

    @Override
    public double getPercentMoveBeforeStrike() throws ApplicationError {
        return 1;
    }

    @Override
    public void strike(MotLinkedEventFactory notify) throws ApplicationError {
        // doesn't do any damage
    }
    
    @Override
    public double getMorale() {
        return 0.0;
    }
    
    @Override
    public double getCondition() {
        return 1.0;
    }

    @Override
    public void perimeterNotification(BattleCraft battleCraft) throws ApplicationError {
        if (Logger.isDebug()){
            Logger.logDebug("BattleMine.perimeterNotification() craft " + battleCraft.getName() + " activates " + getName());
        }
        // Passes no player and no linked report, with the mine's own craft state as the report.
        destroy(null, getCraftState(), null);
    }

    public PerimeterAlarm getAlarm() {
        return alarm;
    }

    public void setAlarm(PerimeterAlarm newAlarm) {
        this.alarm = newAlarm;
    }
    
    /**
     * The alarm centre moves with the mine and is updated before the base location.
     */
    @Override
    public void setLocation(Location newLocation){
        // keep the alarm centered on the mine
        getAlarm().setCenter(newLocation);
        super.setLocation(newLocation);
    }
    
    /**
     * Compared by reference with the owner, so every other player gets false.
     */
    @Override
    public boolean isVisible(Player player) throws ApplicationError {
        // only visible to owner
        return player == this.getOwner();
    }    
}
