/*
 * Builds a game dialog for the given parent frame and title, sized 100 by 50 through the
 * superclass, holding one label and placed at (10, 10).
 */
package mot.test.demo;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JLabel;

import mot.client.swing.window.common.MotDialog;
import mot.client.swing.window.common.MotFrame;
import mot.common.util.ApplicationError;

class MotDialogDemo extends MotDialog
{
	/**
	 * Dialog showing a single label.
	 */
	public MotDialogDemo(MotFrame parent, String title) throws ApplicationError
	{
		super(null, parent, title, new Dimension(100,50));
		
		Container cp = getContentPane();
		cp.add(new JLabel("My Mot Frame"));

		setLocation(10, 10);
	}
}
