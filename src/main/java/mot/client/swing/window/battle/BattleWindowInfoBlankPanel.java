/*
 * Permanent info-panel content holding only an empty pad cell, for when there is nothing to show.
 */
package mot.client.swing.window.battle;

import mot.client.swing.common.PadPanel;

public class BattleWindowInfoBlankPanel extends BattleWindowInfoPanelBase {
    /** Creates a new instance of BattleWindowInfoBlankPanel */
    public BattleWindowInfoBlankPanel() {
        super("HV", 1, 1, 0, 0, 0);
        add(new PadPanel());
    }
}
