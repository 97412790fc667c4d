/*
 * Common base for info-panel content: subclasses override tick and updatePanel, and the lifetime
 * constructor makes a panel temporary. An expireTime of 0 marks a permanent panel; otherwise it is
 * an absolute wall-clock time, so a 5000 ms lifetime created at time T expires just after T+5000.
 */
package mot.client.swing.window.battle;

import mot.client.deligates.ImageObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.common.util.ApplicationError;

public class BattleWindowInfoPanelBase extends ComponentTable {
    private long   expireTime = 0;
    
    /** Creates a new instance of BattleWindowInfoPanelBase */
    public BattleWindowInfoPanelBase(String layout, int columns, int rows, int hgap, int vgap, int padding) {
        super(layout, columns, rows, hgap, vgap, padding);
    }
    
    /** Creates a new instance of BattleWindowInfoPanelBase */
    public BattleWindowInfoPanelBase(String layout, int columns, int rows, int hgap, int vgap, int padding, long lifetime) {
        super(layout, columns, rows, hgap, vgap, padding);
        expireTime = System.currentTimeMillis() + lifetime;
    }
    
    public void tick() throws ApplicationError {
    }
       
    public void updatePanel(ImageObjectDelegate delegate) throws ApplicationError {
    }

    public boolean isTemporary() {
        return expireTime > 0;
    }

    public boolean isExpired() {
        // For a permanent panel expireTime is 0, so this is always true; BattleWindowInfoPanel
        // checks isTemporary before relying on it.
        return System.currentTimeMillis() > expireTime;
    }
    
    public boolean canRemove() {
        if (expireTime == 0) {
            return true;
        }
        return System.currentTimeMillis() > expireTime;
    }
}
