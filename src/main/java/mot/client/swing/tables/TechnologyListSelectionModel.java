package mot.client.swing.tables;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;

/**
 * Maintains a technology list and a source table to coordinate 
 * selections.  When the source table uses a TechnologyTableModel, its
 * contents take precedence over the maintained list.
 *
 */
public class TechnologyListSelectionModel extends DefaultListSelectionModel {
    private TechnologyList available;
    private JTable source;

    /**
     * Maintains a provided technology list and source layout to coordinate
     * selections.
     * @param available Input data list.
     * @param source Selection layout.
     */
    public TechnologyListSelectionModel(TechnologyList available, JTable source) {
        this.available = available;
        this.source = source;
    }

    /**
     * Gets the selected technology from either the data list or the selection layout.
     * @return Selected technology or null.
     */
    public Technology getSelectedTechnology() {
        // Single selection is assumed, so the lowest selected index is the selected row. A value
        // of -1 means nothing is selected.
        int selected = getMinSelectionIndex();
        
        if (selected < 0) {
            return null;
        }
        
        // Row indices match the table model's contents only while the table is unsorted.
        if (source.getModel() instanceof TechnologyTableModel) {
            return ((TechnologyTableModel) source.getModel()).getContentAtIndex(selected);
        }
        
        return available.getTechnologyAtIndex(selected);
    }
    
    /**
     * Sets the selected technology on either the data list or the selection layout.
     * @param target New selected technology.
     */
    public void setSelectedTechnology(Technology target) {
        int index;
        
        if (source.getModel() instanceof TechnologyTableModel) {
            index = ((TechnologyTableModel) source.getModel()).getIndexOfTechnology(target);
        } else {
            index = available.getIndexOfTechnology(target);
        }
        
        // An unknown technology leaves the current selection unchanged.
        if (index == -1) {
            return;
        }
        
        setSelectionInterval(index, index);
    }

    /**
     * Gets the list of data.
     * @return List of data.
     */
    public TechnologyList getAvailable() {
        if (source.getModel() instanceof TechnologyTableModel) {
            return ((TechnologyTableModel) source.getModel()).getContents();
        }
        
        return available;
    }
    
    /**
     * Gets the layout for selections.
     * @return Layout for selections.
     */
    public JTable getSource() {
        return source;
    }
}
