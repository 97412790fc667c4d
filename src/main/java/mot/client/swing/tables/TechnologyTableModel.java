package mot.client.swing.tables;

import javax.swing.table.AbstractTableModel;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;

/**
 * Base table model that holds the TechnologyList behind a table. It gives selection and lookup
 * code index-based access to that list, independent of the row type, and supports replacing the
 * contents in place.
 */
public abstract class TechnologyTableModel extends AbstractTableModel {
    private TechnologyList contents;
    
    public TechnologyTableModel(TechnologyList contents) {
        this.contents = contents;
    }
    
    public void updateModel(TechnologyList updated) {
        // The list object is emptied and refilled rather than replaced, so every holder of the
        // same reference sees the new items. That includes the subclass's typed field.
        contents.removeAll();
        contents.add(updated);
        // Tells attached tables to re-read the row count and all cells.
        fireTableDataChanged();
    }

    public boolean contains(Technology test) {
        return contents.contains(test);
    }
    
    public Technology getContentAtIndex(int row) {
        return contents.getTechnologyAtIndex(row);
    }
    
    /**
     * Used by TechnologyListSelectionModel to map a technology back to its row. A result of -1
     * means no selection change.
     */
    public int getIndexOfTechnology(Technology test) {
        return contents.getIndexOfTechnology(test);
    }
    public TechnologyList getContents() { return contents; }
}
