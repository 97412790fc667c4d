/*
 * Renders each CraftDesign in a JList as a new component showing the image for the design's hull,
 * loaded from the system class path. When a size is given, the image is scaled and the label is
 * pinned to that size. With displayLabel set, the image and the design name are laid out together
 * in a ComponentTable; otherwise the image is wrapped in a MotBorder.
 */
package mot.client.swing.renderers;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.icons.ScaledImageIcon;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.util.Logger;

public class CellRendererCraftDesign extends JLabel implements ListCellRenderer {

	/**
	 * Target size for the image; null leaves the image at its natural size and the label unsized.
	 */
	private Size size;
	private boolean displayLabel = false;

	public CellRendererCraftDesign() {
	}

	public CellRendererCraftDesign(Size size) {
		this.size = size;
	}

	public CellRendererCraftDesign(Size size, boolean displayLabel) {
		this.size = size;
		this.displayLabel = displayLabel;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Object o = value;
		// A null value gets an empty label, so the list has something to paint and nothing is
		// logged.
		if (o == null) {
			return new JLabel();
		}

		// Any other type is logged with a stack trace and shown as an "ERROR" label instead of
		// being thrown.
		if (!(o instanceof CraftDesign)) {
			Logger.logError("Object not an ImageConfig : " + (o == null ? "NULL" : o.getClass().getName()), new Exception());
			return new JLabel("ERROR");
		}
		String craftName = ((CraftDesign) o).getName();

		URL resource = ClassLoader.getSystemResource(CraftGraphicsWrapper.getDefaultImageNoError(((CraftDesign) o).getHull()));

		ImageIcon icon = new ImageIcon(resource);
		if (size != null)
			icon = new ScaledImageIcon(icon.getImage(), size);
		JLabel retval = new JLabel(icon);

		if (size != null) {
			PanelUtils.setTheBloodySize(retval, size);
		}
		if (displayLabel) {
			ComponentTable ct = new ComponentTable("RC,HVSP", 1, 2, 0, 3, 0);
			ct.setOpaque(false);
			ct.add(retval);
			ct.add(new MotLabel(craftName));
			return ct;
		} else {
			// If building the MotBorder throws, the label is returned without a border.
			try {
				return new MotBorder(retval);
			} catch (Exception e) {
				// swallow border if we have to
				return retval;
			}
		}
	}
}
