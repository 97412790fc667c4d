/*
 * Shows a treaty model as a disabled list, so its entries can't be selected.
 */
package mot.client.swing.lists;

import javax.swing.JList;

import mot.client.swing.models.TreatyListModel;

public class TreatyList extends JList 
{
    public TreatyList(TreatyListModel model) 
    {
        this.setEnabled(false);
        this.setModel(model);
    }
}
