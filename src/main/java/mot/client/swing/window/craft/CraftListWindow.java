/*
 * Base window that lists crafts as clickable rows. setContent wraps each craft in a CraftListPanel
 * and hands the array to a FakePanelList, which reports clicks back through click. Subclasses
 * choose the per-row buttons through createCraftPanel, which each row calls back while it is being
 * built. Clicking a row opens that craft's details window through the main window's galaxy map
 * listener.
 */
package mot.client.swing.window.craft;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ActionClose;
import mot.client.swing.lists.FakePanelList;
import mot.client.swing.lists.FakePanelListClickListener;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.actions.RenameFleetButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public abstract class CraftListWindow extends MotInternalWindow implements FakePanelListClickListener {

    /**
     * Field initialisers run after the super constructor and before the constructor body calls
     * setContent, so this list exists when it is filled. The window registers itself as the list's
     * click listener.
     */
    private FakePanelList craftsPanel = new FakePanelList(this, true);

    /**
     * Convenience form with no owner window and no fleet, so no rename button appears.
     */
    public CraftListWindow(String title, UserPlayerDelegate user, MoveableOwnedObjectDelegate[] crafts) throws ApplicationError, ValidationError {
        this(title,null, user, crafts,null);
    }
    
    public CraftListWindow(String windowTitle, MotInternalWindow owner, UserPlayerDelegate user, MoveableOwnedObjectDelegate[] crafts, FleetDelegate fleet) throws ApplicationError {
        super(user, owner, windowTitle, null);

        // Rows are built here, inside the base constructor. Subclass createCraftPanel
        // implementations therefore run before their own constructor bodies and must not rely on
        // subclass instance fields being set yet.
        setContent(crafts);
        
        JPanel southPanel = new JPanel();
        ActionClose closeAction = new ActionClose(this);
        southPanel.add(closeAction,null);
        // A rename button is offered only when the list shows one fleet's crafts.
        if (fleet != null) {
            RenameFleetButton renameFleetButton = new RenameFleetButton(this, fleet);
            southPanel.add(renameFleetButton);            
        }
        this.getContentPane().add(wrapWithTitlePanel(craftsPanel.getScrollPane()),null);
        this.getContentPane().add(southPanel,BorderLayout.SOUTH);
        show();
    }

    /**
     * Rebuilds every row. Null clears the list; otherwise each craft gets one CraftListPanel in
     * the same order, so an empty array gives an empty list.
     */
    public void setContent(MoveableOwnedObjectDelegate[] crafts) throws ApplicationError {
        if (crafts == null) {
            craftsPanel.setContent(null);
        } else {
            CraftListPanel[] list = new CraftListPanel[crafts.length];
            for (int i = 0; i < list.length; i++) {
                list[i] = new CraftListPanel(crafts[i],this);
            }
            craftsPanel.setContent(list);
        }
    }
    
    protected abstract JPanel createCraftPanel(MoveableOwnedObjectDelegate moo, Color moooColor) throws ApplicationError;

    /**
     * Clicks on anything other than a CraftListPanel are ignored. For a row, the craft it holds is
     * opened in a details window owned by this window.
     */
    public void click(JPanel panel) throws ApplicationError, ValidationError {
        if (panel instanceof CraftListPanel) {
            MoveableOwnedObjectDelegate craft = ((CraftListPanel)panel).getCraft(); 
            MainWindow.getExestingInstance().getGalaxyMapListener().openCraftDetailsWindow(this, craft, false);
        }
        
    }


}
