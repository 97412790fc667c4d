/*
 * Permanent craft info content that groups three per-craft views as tabs along the left edge:
 * weapons, data and weapon fire. Each tab is built from the same battle and craft delegates.
 * updatePanel passes a new delegate to all three tabs, while tick reaches only the weapons and
 * data tabs.
 */
package mot.client.swing.window.battle;

import javax.swing.JTabbedPane;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.common.util.ApplicationError;

public class BattleWindowInfoPanelCraft extends BattleWindowInfoPanelBase {
    private                 JTabbedPane                        tabs = new JTabbedPane(JTabbedPane.LEFT);
    private                 BattleWindowInfoPanelCraftWeapons  weaponPanel;
    private                 BattleWindowInfoPanelCraftData     dataPanel;
    private                 BattleWindowInfoPanelCraftWeaponFire weaponFirePanel;
        
    /** Creates a new instance of BattleWindowInfoPanelCraft */
    public BattleWindowInfoPanelCraft(BattleDelegate battleDelegate, BattleCraftDelegate craftDelegate) throws ApplicationError {
        super("HVSP", 1, 1, 0, 0, 0);
        
        // The assignments inside addTab keep a reference to each tab panel, so tick and
        // updatePanel can reach it directly.
        this.tabs.addTab("O", this.weaponPanel     = new BattleWindowInfoPanelCraftWeapons(craftDelegate));
        this.tabs.addTab("D", this.dataPanel       = new BattleWindowInfoPanelCraftData(battleDelegate, craftDelegate));
        this.tabs.addTab("W", this.weaponFirePanel = new BattleWindowInfoPanelCraftWeaponFire(battleDelegate, craftDelegate));
        
        add(tabs);
    }

    public void tick() throws ApplicationError {
        weaponPanel.tick();
        dataPanel.tick();
    }
    
    public void updatePanel(ImageObjectDelegate delegate) throws ApplicationError {
        weaponPanel.updatePanel(delegate);
        dataPanel.updatePanel(delegate);
        weaponFirePanel.updatePanel(delegate);
    }
}
