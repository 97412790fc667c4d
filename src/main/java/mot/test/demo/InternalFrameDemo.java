/*
 * Builds a Swing internal frame with the caller's title that holds one label, sits at (50, 100),
 * is 100 by 50 pixels and is made visible during construction.
 */
package mot.test.demo;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import mot.common.util.ApplicationError;

class InternalFrameDemo extends JInternalFrame
{
	/**
	 * Internal frame showing a single label.
	 */
	public InternalFrameDemo(Container parent, String title) throws ApplicationError
	{
		super(title);
		
		Container cp = getContentPane();
		cp.add(new JLabel("My Internal Frame"));

		setLocation(50, 100);
		setSize(new Dimension(100, 50));
		setVisible(true);
	}
}
