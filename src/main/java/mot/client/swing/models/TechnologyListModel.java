/*
 * Presents a TechnologyList as a Swing list model, asking it for size and elements on every call;
 * the shown code fires no change events.
 */
package mot.client.swing.models;

import javax.swing.AbstractListModel;

import mot.common.technology.TechnologyList;

public class TechnologyListModel extends AbstractListModel
{
    private TechnologyList list;

    public TechnologyListModel(TechnologyList list)
    {
        this.list = list;
    }

    @Override
    public Object getElementAt(int index)
    {
        return list.getTechnologyAtIndex(index);
    }

    @Override
    public int getSize()
    {
        return list.getQuantity();
    }
}
