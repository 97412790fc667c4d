/*
 * Fills a two-column component table with an icon and a label for each transport carrying
 * colonists, then again for each carrying troops, so all colonist rows come before all troop rows.
 * Each setContent call replaces the earlier content and ends with a filler panel before
 * revalidating.
 */
package mot.client.swing.lists;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.TransportDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.panels.ImagePanel;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class TransportList extends ComponentTable
{
    private TransportDelegate[] transports;
    
    public TransportList()
    {
        super("HV,HVSP", 1, 2, 2, 10, 0);
    }
    
    public void setContent(TransportDelegate[] transports) throws ApplicationError
    {
        this.transports = transports;
        
        // Clears the rows from any earlier call so repeated calls don't pile up; with a null array
        // the table is simply left empty.
        this.removeAll();
        
        if (transports != null)
        {
            // One row per transport plus one for the closing filler panel, e.g. 3 transports give
            // 4 rows.
            this.setQtyRows(transports.length + 1);
            
            for (int i = 0; i < transports.length; i++)
            {
                if (transports[i].containsColonists())
                {
                    int qty = transports[i].getQty();
                    
                    this.add(new ImagePanel(
                    transports[i].getImage(), new Size(30, 30)));
                    
                    this.add(new MotLabel("Colonists " + qty, 0, SwingConstants.LEFT, true));
                }
            }

            // A second pass keeps troop rows after every colonist row; a transport reporting both
            // kinds is listed in both passes with the same quantity.
            for (int i = 0; i < transports.length; i++)
            {
                if (transports[i].containsTroops())
                {
                    int qty = transports[i].getQty();
                
                    this.add(new ImagePanel(
                    transports[i].getImage(), new Size(30, 30)));

                    this.add(new MotLabel("Troops " + qty, 0, SwingConstants.LEFT, true));
                }
            }
            
            // A blank panel closes the table and fills the row reserved above.
            this.add(new JPanel(), "HVS");
            
            this.revalidate();
        }
    }
}
