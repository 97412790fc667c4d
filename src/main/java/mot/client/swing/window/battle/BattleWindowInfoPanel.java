/*
 * Hosts the single content panel shown in the battle window's info area and arbitrates between
 * permanent and temporary content. Callers push content through setInfoPanelContent, and repeated
 * tick calls drive expiry. While a temporary panel is still live, at most one replacement waits in
 * queuedContent. Once the temporary panel expires, tick swaps the queued panel in, or otherwise
 * asks the view to redisplay the current selection. updatePanel reaches only the visible content,
 * never the queued one.
 */
package mot.client.swing.window.battle;

import javax.swing.JComponent;

import mot.client.deligates.ImageObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.common.util.ApplicationError;

public class BattleWindowInfoPanel extends ComponentTable {
    private            BattleWindowListener       listener;
    private            BattleWindowInfoPanelBase  content;
    private            BattleWindowInfoPanelBase  queuedContent;
    
    /** Creates a new instance of BattleWindowInfoPanel */
    public BattleWindowInfoPanel(BattleWindowListener listener) throws ApplicationError {
        super("HVSP", 1, 1, 0, 0, 0);
        this.listener           = listener;
        setOpaque(true);
    }
    
    public void setInfoPanelContent(BattleWindowInfoPanelBase newContent) {
        // A temporary panel that is still showing keeps its place; the new content waits until it expires.
        if (content != null && content.isTemporary() && !content.isExpired()) {
            // Only one panel is held back, so a second call during the same temporary display
            // overwrites the first. The queued panel's lifetime counts from its construction, so
            // one built with 3 s behind a panel with 2 s left shows for about 1 s.
            queuedContent = newContent;
        } else {
            _setInfoPanelContent(newContent);
        }
    }
    
    private void _setInfoPanelContent(BattleWindowInfoPanelBase content) {
        this.content = content;
        // Clearing first keeps the table to a single child; validate then re-lays it out so the
        // swap becomes visible.
        removeAll();
        add(content);
        validate();
    }
    
    public JComponent getInfoPanelContent() {
        return content;
    }
    
    public void updatePanel(ImageObjectDelegate delegate) throws ApplicationError {
        if (content != null) {
            content.updatePanel(delegate);
        }
    }
    
    public void tick() throws ApplicationError {
        if (content != null) {
            content.tick();
            
            if (content.isTemporary() && content.isExpired()) {
                if (queuedContent != null) {
                    _setInfoPanelContent(queuedContent);
                    queuedContent = null;
                } else {
                    // If nothing is selected, the expired panel stays where it is and this check
                    // repeats on the next tick.
                    ImageObjectDelegate selected = listener.getState().getSelected();
                    if (selected != null) {
                        listener.getView().focus(selected);
                    }
                }
            }
        }
    }
}
