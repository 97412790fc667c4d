/*
 * JTable base for the technology tables. It allows single selection only, and selection is routed
 * through a TechnologyListSelectionModel that reads from this table's model. Subclasses pass in
 * the list, a row-selection flag and a concrete TechnologyTableModel. The selection and update
 * methods delegate to the selection model and the table model respectively.
 */
package mot.client.swing.tables;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;

public class TechnologyTable extends JTable {
    private TechnologyTableModel model;
    private TechnologyListSelectionModel selectionModel;
    
    /**
     * rowSelect controls whether rows can be selected at all. Column selection is always off.
     */
    public TechnologyTable(TechnologyList content, boolean rowSelect, TechnologyTableModel tableModel) { 
        setOpaque(true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowSelectionAllowed(rowSelect);
        setColumnSelectionAllowed(false);

        // Passing this table as the source lets the selection model resolve a row index through
        // this table's TechnologyTableModel.
        selectionModel = new TechnologyListSelectionModel(content, this);
        setSelectionModel(selectionModel);
        
        setModel(tableModel);
        // The model is also kept with its concrete type, so updateModel and getTechnologyModel can
        // use it without a cast.
        model = tableModel;
        
    }
    
    /**
     * Returns null when no row is selected.
     */
    public Technology getSelectedTechnology() {
        return selectionModel.getSelectedTechnology();
    }

    public void setSelectedTechnology(Technology technology) {
        selectionModel.setSelectedTechnology(technology);
    }
    
    public TechnologyTableModel getTechnologyModel() { return model; }

    /**
     * Replaces the contents of the list in place, and the model tells the table of the change.
     */
    public void updateModel(TechnologyList updated) {
        model.updateModel(updated);
    }
}
