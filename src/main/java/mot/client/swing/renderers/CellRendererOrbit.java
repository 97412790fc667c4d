/*
 * Renders orbit list entries. A null value or the L.NONE string shows the "None" image config with
 * the caption "None". Planets use their planet image and stellar objects use their own image. Any
 * other NamedObjectDelegate has no image and falls back to a bordered text label of its name.
 * getContent handles image loading, optional scaling to size, and the choice between a captioned
 * ComponentTable and a MotBorder wrapper.
 */
package mot.client.swing.renderers;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.ScaledImageIcon;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class CellRendererOrbit extends JLabel implements ListCellRenderer {

	private Size size;
	private boolean displayLabel = false;

	public CellRendererOrbit() {
	}

	public CellRendererOrbit(Size size) {
		this.size = size;
	}

	public CellRendererOrbit(Size size, boolean displayLabel) {
		this.size = size;
		this.displayLabel = displayLabel;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Object o = value;
		
		// Deal with None
		if (o == null || ((o instanceof String) && Comp.same(L.NONE, (String)o))) {
			return getContent(
					ImageConfigFactory.getImageConfigNoError("None").getImage(),
					"None");
		}

		if (!(o instanceof NamedObjectDelegate)) {
			Logger.logError("Object not an ImageConfig : " + (o == null ? "NULL" : o.getClass().getName()), new Exception());
			return new JLabel("ERROR");
		}
		try {
			NamedObjectDelegate no = (NamedObjectDelegate) o; 
			String image = null;
			// A delegate that is both a PlanetDelegate and a StellarObjectDelegate ends up with
			// the stellar image, because the second check overwrites the first.
			if (no instanceof PlanetDelegate)
				image = ((PlanetDelegate)no).getImageForPlanet();
			if (no instanceof StellarObjectDelegate)
				image = ((StellarObjectDelegate)no).getImage();
			// Delegates of neither type reach this point with image still null.
			if (image == null) {
				Logger.logDebug("No Image : " + o.getClass().getName());
				return new MotBorder(new JLabel(no.getName()));
			}
			return getContent(
					image,
					no.getName());
		}
		catch (Exception e) {
			Logger.logError("Object not an ImageConfig : " + (o == null ? "NULL" : o.getClass().getName()), e);
			return new JLabel("ERROR");
		}
	}
	

	/**
	 * Loads the image from the system class path and, when size is set, scales it and fixes the
	 * label size. It then either pairs the image with the name in a two-cell ComponentTable or
	 * wraps it in a MotBorder, returning the bare label if the border cannot be built.
	 */
	private Component getContent(String image, String name) {
		URL resource = ClassLoader.getSystemResource(image);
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
			ct.add(new MotLabel(name));
			return ct;
		} else {
			try {
				return new MotBorder(retval);
			} catch (Exception e) {
				// swallow border missing
				return retval;
			}
		}
	}
}
