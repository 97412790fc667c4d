package mot.client.swing.window.craft;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionListener;

import mot.client.swing.tables.CraftDesignTable;
import mot.common.designs.CraftDesign;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * Panel designed to display craft details cleanly and with sorta nice formatting
 */
public class CraftDesignPanelDetailed extends JPanel {

	/**
	 * The table is built in the constructor and never replaced, so every delegating method below
	 * can rely on it being non-null.
	 */
	private CraftDesignTable designTable;
	private JScrollPane		 scrollPanel;

	/**
	 * @param design
	 * @param selectable
	 * @param listener - this will be sent an event when someone has selected a row
	 * @throws ApplicationError
	 */
	public CraftDesignPanelDetailed(CraftDesign design, boolean selectable, ListSelectionListener listener) throws ApplicationError {
		super();
		setLayout(new BorderLayout());
		designTable = new CraftDesignTable(design, selectable, listener);
		add(designTable, BorderLayout.CENTER);
	}

	public void updateDesign(CraftDesign design) throws ApplicationError {
		designTable.updateDesign(design);
	}

	public Technology getSelection() {
		return designTable.getSelection();
	}

	public void setSelection(Technology item) {
		designTable.setSelection(item);
	}

	/**
	 * The scroll pane is created lazily on first call and then reused, so all callers share one
	 * pane wrapping this panel.
	 */
	public JScrollPane getScrollPane() {
		if (scrollPanel == null)
			scrollPanel = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return scrollPanel;
	}
}
