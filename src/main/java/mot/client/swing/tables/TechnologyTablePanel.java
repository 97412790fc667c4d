/*
 * Stacks a technology table under its header in a vertical box and passes selection calls through
 * to that table.
 */
package mot.client.swing.tables;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.table.JTableHeader;

import mot.common.technology.Technology;

public class TechnologyTablePanel extends JPanel {
	
	private TechnologyTable table;

	/**
	 * The header is added as its own component because a table outside a scroll pane does not show
	 * its header by itself.
	 */
	public TechnologyTablePanel(TechnologyTable table, JTableHeader header) {
		this.table = table;
		setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );

    add( header );
    add( table, null );
	}
	
	public void setTable(TechnologyTable table) {
		this.table = table;
	}

	public TechnologyTable getTable() { return table; }
	
	public void clearSelection() {
		table.getSelectionModel().clearSelection();
	}

	public Technology getSelectedTechnology() {
		return table.getSelectedTechnology();
	}

	public void setSelectedTechnology( Technology tech ) {
		table.setSelectedTechnology( tech );
	}

}
