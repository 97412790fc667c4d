/*
 * Builds one row of a craft list: the craft's picture, a title and description block, and a button
 * box that the owning CraftListWindow subclass supplies through createCraftPanel. The title
 * depends on whether the craft has a navigator or an orbit. The row keeps its craft so the
 * window's click handler can tell which craft a clicked row stands for.
 */
package mot.client.swing.window.craft;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.MooImagePanel;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;

public class CraftListPanel extends ComponentTable {

    /**
     * Kept only for getCraft. Everything else the constructor needs is read once at build time, so
     * the shown code never refreshes the row when the craft changes.
     */
    private MoveableOwnedObjectDelegate craft; 
    
    public CraftListPanel(MoveableOwnedObjectDelegate craft, CraftListWindow window) throws ApplicationError {
        super("HV,HVP,HV,HV", 1,4,0,5,2);
        this.craft = craft;
        NavigatorVO navigator = craft.getNavigator();
        String title = null;
        // With a navigator, the title gives destination and ETA, ending for example in "[ETA 3]".
        // Otherwise the orbit name is used. With neither, the title stays null when handed to the
        // label.
        if (navigator != null) {
            title = craft.getName() + " " + GameStrings.headingTo + navigator.getDestination() + " [ETA " + navigator.getEta() + "]"; 
        } else if (craft.getOrbit() != null) {
            title = craft.getName() + GameStrings.atLocation +craft.getOrbit().getName();
        }
        String description = craft.getDescription(1, false, false);
        
        MooImagePanel imagePanel = new MooImagePanel(craft, true, null);
        MotLabel titleLabel = new MotLabel(title, 3, SwingConstants.LEFT, true);
        MotLabel descriptionLabel = new MotLabel(description, 0, SwingConstants.LEFT, false);
        titleLabel.setOpaque(false);
        descriptionLabel.setOpaque(false);
        
        ComponentTable infoTable = new ComponentTable("HVP",4,1,0,0,2);
        JPanel spacerLeft = new JPanel();
        JPanel spacerRight = new JPanel();
        spacerLeft.setOpaque(false);
        spacerRight.setOpaque(false);
        // Transparent spacers sit before and after the two labels. Every part is made non-opaque
        // so the row's own background shows through.
        infoTable.add(spacerLeft,"HVSP");
        infoTable.add(titleLabel);
        infoTable.add(descriptionLabel,"HVP");
        infoTable.add(spacerRight,"HVSP");
        infoTable.setOpaque(false);

        // A null colour makes both shown subclass implementations return a transparent button
        // panel.
        JPanel leftButtonBox = window.createCraftPanel(craft, null);
        add(imagePanel);
        add(infoTable);
        add(leftButtonBox);
        add(new PadPanel(3));
    }

    public MoveableOwnedObjectDelegate getCraft() {
        return craft;
    }


}
