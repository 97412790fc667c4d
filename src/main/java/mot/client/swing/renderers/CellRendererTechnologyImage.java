/*
 * Renders a Technology as a freshly built picture panel, forced to the configured size and wrapped
 * in padding, with an optional HTML tooltip built from its description. Unlike the other
 * renderers, this class does not extend a Swing component; it only builds and returns new ones.
 * Non-technology values, and any exception while building, are logged and rendered as an "ERROR"
 * label.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.actions.TechnologyAction;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.common.MessagePanel;
import mot.common.bean.Size;
import mot.common.technology.Technology;
import mot.common.util.Logger;

public class CellRendererTechnologyImage implements ListCellRenderer {

	private Size size;
	private boolean large;
	private boolean showDetails;
	private boolean showTooltip;
	private TechnologyAction action;

	public CellRendererTechnologyImage(Size size, boolean large, boolean showDetails, boolean showTooltip, TechnologyAction action) {
		this.size = size;
		this.large = large;
		this.showDetails = showDetails;
		this.showTooltip = showTooltip;
		this.action = action;
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		try {

			// Null fails this check too, so an empty slot shows ERROR rather than a blank cell.
			if (!(value instanceof Technology)) {
				Logger.logError("Not a Technology : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
				return new JLabel("ERROR");
			}

			Technology technology = (Technology)value;

			TechnologyPicturePanel pane = new TechnologyPicturePanel(null, false, showDetails, large, false, technology, null);
			if (showTooltip) {
				// The HTML conversion gets one tenth of size's x value, so a cell 300 wide passes
				// 30. With tooltips on, size must be non-null; otherwise the call throws and the
				// catch below renders ERROR.
				pane.setToolTipText(MessagePanel.toHtml(technology.getDescription(), size.getX() / 10, true));
			}

			PanelUtils.setTheBloodySize(pane, size);
			return new PadPanel(pane, 2);

		} catch (Exception e) {
			Logger.logError("", e);
			return new JLabel("ERROR");
		}
	}
}
