/*
 * Lists laboratories in a Swing table with a fixed-width name column; when costs are shown,
 * columns 2 and 3 are capped. The static createWithHeader overloads wrap one laboratory or a list
 * of them, with the header, in a TechnologyTablePanel, and optionally register a selection
 * listener.
 */
package mot.client.swing.tables;

import javax.swing.event.ListSelectionListener;

import mot.common.technology.Laboratories;
import mot.common.technology.Laboratory;

public class LaboratoryTable extends TechnologyTable {

    public static TechnologyTablePanel createWithHeader(final Laboratory aLaboratory) {
        // A single laboratory is wrapped in a new Laboratories and shown without costs or a
        // listener.
        TechnologyTable reportTable = new LaboratoryTable(new Laboratories(aLaboratory), false);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(final Laboratories aLaboratories) {
        TechnologyTable reportTable = new LaboratoryTable(aLaboratories, false);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(final Laboratories aLaboratories,
                                                     final boolean aIncludeCosts,
                                                     final ListSelectionListener aListener) {
        TechnologyTable reportTable = new LaboratoryTable(aLaboratories, aIncludeCosts);
        // The listener goes on this table's selection model, so it hears only this table's row
        // picks.
        reportTable.getSelectionModel().addListSelectionListener(aListener);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }


    public LaboratoryTable(final Laboratories aLaboratories, final boolean aIncludeCosts) {
        // The model is given the same list and flag, so its columns line up with the width
        // settings below.
        super(aLaboratories, aIncludeCosts, new LaboratoryTableModel(aLaboratories, aIncludeCosts));

        // Equal minimum and maximum fix the name column at MIN_NAME_WIDTH.
        getColumnModel().getColumn(0).setMinWidth(CraftDesignTable.MIN_NAME_WIDTH);
        getColumnModel().getColumn(0).setMaxWidth(CraftDesignTable.MIN_NAME_WIDTH);

        // The caps on columns 2 and 3 are applied only when costs are included.
        if (aIncludeCosts) {
            // set the column widths
            getColumnModel().getColumn(2).setMaxWidth(CraftDesignTable.MAX_COST_WIDTH);
            getColumnModel().getColumn(3).setMaxWidth(CraftDesignTable.MAX_COST_WIDTH);
        }
    }
}
