/*
 * Renders list entries that are MoveableOwnedObjectDelegate instances, or CraftDelegateBundle
 * groups of them, as a ComponentTable holding the object's image and its name. A bundle is shown
 * through its first craft. When a MooAction is supplied, the list (or, without a list, the
 * returned component) gets a mouse listener that passes the clicked cell's object to the action
 * and routes any failure to the
 * main window's error reporting. Any exception during rendering is logged and turned into an
 * "ERROR" label.
 */
package mot.client.swing.renderers;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import mot.client.actions.MooAction;
import mot.client.bean.CraftDelegateBundle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.icons.ScaledImageIcon;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class CellRendererMoo
				extends
				JPanel implements ListCellRenderer {

	private Size size;
	private boolean displayDesignName;
	private int textSizeDiff;
	private boolean textBold;
	/**
	 * Action run when a rendered cell is clicked; null means cells get no mouse listener.
	 */
	private MooAction action;

	public CellRendererMoo(Size size, int textSizeDiff, boolean textBold, MooAction action) {
		this.size = size;
		this.textSizeDiff = textSizeDiff;
		this.textBold = textBold;
		this.action = action;
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		
		try {
			int qty = 0;
			Object o = value;
			if (o == null) {
				return new JLabel();
			} else if (o instanceof CraftDelegateBundle) {
				qty = ((CraftDelegateBundle) o).getQuantity();
				o = ((CraftDelegateBundle) o).getCraft(0);
			} else if (o instanceof String) {
				return new JLabel((String)o);
			} else if (!(o instanceof MoveableOwnedObjectDelegate)) {
				Logger.logError("Not a Craft : "
						+ (o == null ? "NULL" : o.getClass().getName()),
						new Exception());
				return new JLabel("ERROR");
			}
	
			MoveableOwnedObjectDelegate moo = (MoveableOwnedObjectDelegate) o;

			// moo.getImage() supplies a class-path resource name, which is resolved through the
			// system class loader.
			URL resource = ClassLoader.getSystemResource(moo.getImage());

			ImageIcon icon = new ImageIcon(resource);
			if (size != null)
				icon = new ScaledImageIcon(icon.getImage(), size);
			JLabel retval = new JLabel(icon);
	
			if (size != null) {
				PanelUtils.setTheBloodySize(retval, size);
			}
	

			ComponentTable ct = new ComponentTable("RC,HVSP", 1, 2, 0, 3, 0);
			ct.setOpaque(false);
			ct.add(retval);
			ct.add(new MotLabel(moo.getName()));
			// A single listener is attached to the list, resolving the clicked cell's object; with
			// no list the component is shown itself and gets the listener.
			if (action != null && list == null) ct.addMouseListener(new MooRendererMouseListener(moo));
			else if (action != null) listenToList(list);
			return ct;
		}
		catch (Exception e) {
			Logger.logError("", e);
			return new JLabel("ERROR");
		}
	}
	
	/**
	 * Attaches, once per list, a mouse listener that passes the clicked cell's object to the action.
	 */
	private void listenToList(final JList list) {
		if (list.getClientProperty(this) != null) return;
		list.putClientProperty(this, Boolean.TRUE);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int i = list.locationToIndex(e.getPoint());
				if (i < 0 || !list.getCellBounds(i, i).contains(e.getPoint())) return;
				Object o = list.getModel().getElementAt(i);
				if (o instanceof CraftDelegateBundle) o = ((CraftDelegateBundle) o).getCraft(0);
				if (o instanceof MoveableOwnedObjectDelegate)
					new MooRendererMouseListener((MoveableOwnedObjectDelegate) o).mouseClicked(e);
			}
		});
	}

	/**
	 * Mouse listener that forwards clicks to the enclosing renderer's action; only mouseClicked
	 * does anything.
	 */
	private final class MooRendererMouseListener implements MouseListener {
		
		private MoveableOwnedObjectDelegate moo;
		
		public MooRendererMouseListener(MoveableOwnedObjectDelegate moo) {
			this.moo = moo;
		}

		public void mouseReleased(MouseEvent e) {}

		public void mousePressed(MouseEvent e) {}

		public void mouseExited(MouseEvent e) {}

		public void mouseEntered(MouseEvent e) {}

		public void mouseClicked(MouseEvent e) {
			try {
				action.click(moo);
			}
			catch (ValidationError ve) {
				MainWindow.getExestingInstance().reportValidationError(ve);
			}
			catch (Exception ex) {
				MainWindow.getExestingInstance().reportApplicationError(ex);
			}
		}
	}

}
