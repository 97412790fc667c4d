package mot.client.swing.models;

import javax.swing.ComboBoxModel;

import mot.common.technology.TechnologyList;

/**
 * The technology list model with the selected item a combo box needs.
 */
public class TechnologyListComboModel extends TechnologyListModel implements ComboBoxModel
{
    private Object selectedItem;

    public TechnologyListComboModel(TechnologyList list)
    {
        super(list);
    }

    public Object getSelectedItem()
    {
        return selectedItem;
    }

    public void setSelectedItem(Object item)
    {
        selectedItem = item;
        fireContentsChanged(this, -1, -1);
    }
}
