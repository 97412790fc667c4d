package mot.client.swing.window.craft;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ImageCache;
import mot.client.swing.window.common.MotDialog;
import mot.client.swing.window.common.MotFrame;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Singleton dialog that shows the image of a craft. The craft is set
 * with setCraft(), which shows the dialog, or hides it when no craft is given.
 */
public class CraftImageWindow extends MotDialog {
	
	// singleton of ourselves who just will hide and set
	// properties
	private static CraftImageWindow instance=null;
	private static final String EMPTY_LABEL="--";
	
	// ui 
	private JLabel infoLabel=new JLabel(EMPTY_LABEL);
	
	// data
	private MoveableOwnedObjectDelegate craft=null;
	
	
	/**
	 * The arguments are used only on the first call; later calls return the existing instance and
	 * ignore the owner and parent given.
	 */
	public static CraftImageWindow getInstance( UserPlayerDelegate owner,
			MotFrame parent) throws ApplicationError {
		if (instance==null) {
			instance = new CraftImageWindow( owner, parent);
		}
		return instance;
	}
	
	
	private CraftImageWindow( UserPlayerDelegate owner,
			MotFrame parent) throws ApplicationError {
		
		super( owner, parent, "" );
		setModal(false);
		try {
			configureWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}

		JPanel bottomLabel = new JPanel();
		bottomLabel.setLayout(new BoxLayout(bottomLabel,BoxLayout.X_AXIS));
		bottomLabel.add(infoLabel);
		
		// add the panel for the photo and text
		ImagePanel2 photoPanel = new ImagePanel2(this);
		photoPanel.setOpaque(true);
		getContentPane().add(photoPanel, BorderLayout.CENTER);
		getContentPane().add(bottomLabel, BorderLayout.SOUTH);
		
		getContentPane().setBackground(Color.BLACK);
		
		// Places the dialog at the horizontal middle of the parent's top edge. This needs the
		// parent to be on screen, or getLocationOnScreen() throws.
		Point p = parent.getLocationOnScreen();
		Dimension d = parent.getSize();
		setLocation( (int) (p.getX() + d.getWidth()/2.0), (int) p.getY());
		
		// bottom text
		infoLabel.setHorizontalAlignment(JLabel.CENTER );
		
	}
	
	private void configureWindow() throws Exception {
		setSize( new Dimension(100,120) );
		setResizable(false);
		setEnabled(true);
		setBackground(Color.BLACK);
	}
	

	/**
	 * Store a pointer to the Craft object that determines the image bitmap that will
	 * be painted.  If the given value is NULL, the dialog box is hidden.
	 */
	public void setCraft( CraftDelegate craft) throws ApplicationError {
		// Both branches act on the shared instance, which is the same object as this once
		// getInstance() has been called.
		if (craft!=null) {
			this.craft=craft;
			infoLabel.setText("Craft "+craft.getName());
			setTitle(craft.getOwner());
			instance.show();
			instance.repaint();
		} else {
			this.craft=null;
			instance.hide();
		}
	}
	
	
	
	
	/**
	 * The facade method.  Given a graphics context, paint the contents
	 * of the image for the given target.
	 * 
	 * @param g
	 */
	public void painContent(Graphics g) {
		if (Logger.isDebug()) {
			Logger.logDebug("CraftImageWindow.painContent() Paint the main window ");
		}

		// A painting error is logged and the frame is left partly drawn, so repaints never throw
		// out to Swing.
		try {
			this.paintImage((Graphics2D)g);
		} catch (Exception e) {
			Logger.logError("CraftImageWindow.painContent() Failed due to error ", e);
		}
	}
	
	
	/**
	 * Paints the image of the craft centered in the content pane,
	 * at the image size of the craft.
	 * 
	 * @param g
	 * @throws ApplicationError 
	 */
	private void paintImage(Graphics2D g) throws ApplicationError {
		if (craft!=null){
			Dimension size = getContentPane().getSize();
			Size istSize = craft.getImageSize();
			g.setBackground(Color.BLACK);			
			Image image = ImageCache.getImage(getToolkit(), craft.getImage());

			// Centers the image. For example, a 100x90 content area and a 60x40 image give an
			// offset of (20, 25). An image larger than the pane gives a negative offset and is
			// clipped.
			int x = (int) size.getWidth()-istSize.getX();
			int y = (int) size.getHeight()-istSize.getY();
			g.drawImage(image, x/2, y/2, istSize.getX(), istSize.getY(), this);
			
		}
	}

	@SuppressWarnings("serial")
	private class ImagePanel2 extends JPanel {
		
		private CraftImageWindow imageWindow;
		
		/**
		 * constructor
		 */
		public ImagePanel2(CraftImageWindow imageWindow) {
			this.imageWindow=imageWindow;
			setBackground(Color.BLACK);
		}
		/**
		 * Paints the panel and then the craft image on top of it.
		 */
		@Override
		public void paint(Graphics g) {
			super.paint(g);
			this.imageWindow.painContent(g);
		}
	}
	
	
	
}
