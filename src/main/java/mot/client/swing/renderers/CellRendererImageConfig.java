/*
 * Renders an ImageConfig as its image loaded from the class path, scaled to a fixed size when one
 * is given. The image is either wrapped in a border or shown in a small table beside the config's
 * name. Null values give an empty label, and other types are logged and shown as "ERROR".
 */
package mot.client.swing.renderers;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.icons.ScaledImageIcon;
import mot.common.bean.Size;
import mot.common.util.Logger;

public class CellRendererImageConfig extends JLabel implements ListCellRenderer {

	/**
	 * When size is null, the image keeps its natural size and the label is not resized.
	 */
	private Size size;
	/**
	 * It defaults to false, so the no-arg and size-only constructors show bordered images without
	 * names.
	 */
	private boolean displayLabel = false;

	public CellRendererImageConfig() {
	}

	public CellRendererImageConfig(Size size) {
		this.size = size;
	}

	public CellRendererImageConfig(Size size, boolean displayLabel) {
		this.size = size;
		this.displayLabel = displayLabel;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (value == null) {
			return new JLabel();
		}

		if (!(value instanceof ImageConfig)) {
			Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
			return new JLabel("ERROR");
		}

		ImageConfig image = (ImageConfig)value;

		// The image is looked up through the system class loader on every paint; nothing is cached
		// here.
		URL icon = ClassLoader.getSystemResource(image.getImage());
		ImageIcon thumb = new ImageIcon(icon);

		if (size != null) {
			// With a size set, the scaled icon replaces the original one.
			thumb = new ScaledImageIcon(thumb.getImage(), size);
		}

		JLabel theImage = new JLabel(thumb);
		if (size != null) {
			PanelUtils.setTheBloodySize(theImage, size);
		}

		if (displayLabel) {
			// The two-cell table holds the image and the name; it is made non-opaque so the list's
			// background shows through.
			ComponentTable table = new ComponentTable("RC,HVSP", 1,2,0,3,0);
			table.setOpaque(false);
			table.add(theImage);
			table.add(new MotLabel(image.getName()));
			return table;
		} else {
			try {
				// If building the border throws, the bare image label is returned, so the cell
				// still shows the image.
				return new MotBorder(theImage);
			} catch (Exception e) {
				return theImage;
			}
		}

	}
}
