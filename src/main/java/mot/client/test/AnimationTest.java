/*
 * Standalone manual check of planet animation: it loads the planet graphics configuration, takes
 * the entry at index 4 and plays its image stages in a 500 by 500 frame. Closing the window or
 * clicking the frame ends the process.
 */
package mot.client.test;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;

import javax.swing.JFrame;

import mot.client.swing.panels.AnimationPanel;
import mot.common.bean.PlanetGraphics;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.util.ApplicationError;

public class AnimationTest extends JFrame {

	private static final long serialVersionUID = 1L;

	Image screenImage;
	int w;
	int h;

	public static void main(String[] args) throws Exception {
		int index = 4;
		// Index 4 must exist in the configured array, or the lookup throws before any window
		// appears.
		PlanetGraphics[] atypes = PlanetGraphicsFactory.getPlanetGraphicsConfig().getPlanetGraphics();
		String[] stages = atypes[index].getStagesAsArray();
		new AnimationTest(atypes[index].getImage(), stages, atypes[index].getImageType());
	}

	AnimationTest(String imageName, String[] stages, String imageType) throws MalformedURLException, ApplicationError {
		// The end-of-animation hook is empty, so finishing the stages has no further effect here.
		AnimationPanel animationPanel = new AnimationPanel(null, "Test", imageName, stages, imageType) {
			@Override
			protected void onAnimationEnd() {
			}
		};
		getContentPane().add(animationPanel);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				System.exit(0);
			}
		});

		// Only the click handler acts; the other mouse callbacks are there because the interface
		// requires them.
		addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {
				System.exit(0);
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

		});

		setSize(500, 500);
		setVisible(true);
	}

}
