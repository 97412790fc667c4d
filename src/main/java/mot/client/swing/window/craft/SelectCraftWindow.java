/*
 * Lets the player pick one craft from a given array. The crafts are shown in a scrollable
 * FakeMooList, and choosing or executing an entry stores it in the public craft field and hides
 * the window. An optional message sits above the list and a close button below it. Callers read
 * craft afterwards; it stays null if the window is closed without a choice.
 */
package mot.client.swing.window.craft;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.DefaultButtonListener;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeMooList;
import mot.client.swing.lists.MooListOwner;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SelectCraftWindow extends MotInternalWindow {
    /**
     * Result of the selection, written only by the list owner callbacks.
     */
    public CraftDelegate craft = null;

    private String message;   
    private CraftDelegate[] crafts;
    private FakeMooList craftList;
    private JScrollPane craftListScrolePane;

    /**
     * Fixed window size of 250 by 400.
     */
    private static final Dimension SIZE = new Dimension(250,400);
    
    public SelectCraftWindow(UserPlayerDelegate playerDelegate, MotInternalWindow motWindow, CraftDelegate[] crafts, String message) throws ApplicationError, ValidationError {
        super(playerDelegate, motWindow, GameStrings.selectPlanetToGive, SIZE );
        this.crafts = crafts;
        this.message = message;
        
        // The casts hold because the list is filled only from the CraftDelegate array. Select and
        // execute behave the same, and removal is ignored.
        MooListOwner listOwner = new MooListOwner() {
            public void selectMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError {
                craft = (CraftDelegate)moo;
                hide();
            }

            public void executeMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError {
                craft = (CraftDelegate)moo;
                hide();
            }

            public void removeMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError {
            }};
        // The list and the scroll pane must exist before buildLayout, which places them and
        // attaches key listeners to them.
        this.craftList = new FakeMooList(listOwner);
        this.craftListScrolePane = new JScrollPane(craftList,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        buildLayout();
        showWindow();
    }

    private void buildLayout() {
        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        CloseButton closeButton = new CloseButton(this);
        southPanel.add(closeButton);
        // The message panel goes north only when a message is given; its label is fixed at 220 by
        // 40.
        if (message != null) {
            MotLabel label = new MotLabel(message, 0, null, null, SwingConstants.CENTER, false);
            PanelUtils.setTheBloodySize(label, new Size(220,40));
            ComponentTable holder = new ComponentTable("HV", 1, 1, 3, 0, 0);
            holder.add(label);
            getContentPane().add(holder, BorderLayout.NORTH);
        }
        this.getContentPane().add(southPanel,BorderLayout.SOUTH);
        this.getContentPane().add(craftListScrolePane);
        // The same close-button key listener is attached to the window, the list and the scroll
        // pane, so it applies whichever of them receives key events.
        addKeyListener(new DefaultButtonListener(closeButton));
        craftList.addKeyListener(new DefaultButtonListener(closeButton));
        craftListScrolePane.addKeyListener(new DefaultButtonListener(closeButton));
    }



    /**
     * Fills the list with the crafts before showing, so the window does not appear empty when
     * crafts were given.
     */
    private void showWindow() throws ApplicationError, ValidationError {
        craftList.setMoos(crafts,null);
        show();
    }
    
}
