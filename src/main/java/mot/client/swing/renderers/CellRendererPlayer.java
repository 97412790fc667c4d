/*
 * Renders PlayerDelegate entries as the race picture for the player's name. A null value or the
 * L.NONE string is shown with the "RandomPlayer" image config and the caption "None". getContent
 * loads the picture from the system class path, optionally scales and sizes it, and returns it
 * either captioned in a ComponentTable or inside a MotBorder.
 */
package mot.client.swing.renderers;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.ScaledImageIcon;
import mot.client.swing.panels.RacePicturePanel;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class CellRendererPlayer extends JLabel implements ListCellRenderer {

	private Size size;
	private boolean displayLabel = false;

	public CellRendererPlayer() {
	}

	public CellRendererPlayer(Size size) {
		this.size = size;
	}

	public CellRendererPlayer(Size size, boolean displayLabel) {
		this.size = size;
		this.displayLabel = displayLabel;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Object o = value;
		
		// Deal with None
		if (o == null || ((o instanceof String) && Comp.same(L.NONE, (String)o))) {
			return getContent(
					ImageConfigFactory.getImageConfigNoError("RandomPlayer").getImage(),
					"None");
		}

		try {

			// Wrong types are logged and shown as "ERROR". Only ApplicationError is caught below,
			// so any other exception reaches the list's painting code.
			if (!(o instanceof PlayerDelegate)) {
				Logger.logError("Object not an ImageConfig : " + (o == null ? "NULL" : o.getClass().getName()), new Exception());
				return new JLabel("ERROR");
			}
			PlayerDelegate player = (PlayerDelegate) o;
			// The player's name is used as the race key passed to
			// RacePicturePanel.getImageForRace.
			String race = player.getName();
	
			return getContent(
					RacePicturePanel.getImageForRace(race),
					race);
		
		}
		catch (ApplicationError e) {
			// A failed render yields a short "Err" label, which is distinct from the "ERROR" shown
			// for wrong types.
			Logger.logError("Unable to Render : " + o, e);
			return new JLabel("Err");
		}
	}
	

	/**
	 * Scales the icon and fixes the label size only when size is non-null. The displayLabel flag
	 * chooses between an image-plus-name ComponentTable and a MotBorder, and the bare label is the
	 * fallback if the border throws.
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
