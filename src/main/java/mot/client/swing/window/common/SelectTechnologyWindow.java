/*
 * Builds a window that lists the given technologies and records the one the user clicks. The
 * constructor creates the list, whose renderer is wired to a click action, and wraps it in a
 * scroll pane. It then calls init, which adds the close button and the list, attaches key
 * listeners, calls show and finally waitUntilClosed. Clicking a technology stores it and hides the
 * window, while the close button only hides it.
 */
package mot.client.swing.window.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotClickTechnologyLabelAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.DefaultButtonListener;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.Size;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Modal window that lets the user pick one technology from a list.
 * The chosen technology is available through getTechnology() after the
 * window has been closed.
 */
public class SelectTechnologyWindow extends MotInternalWindow
{

	private String message;
	/**
	 * Stays null until a technology label is clicked, so closing through the close button leaves
	 * it null.
	 */
	private Technology technology = null;
	private FakeTechnologyLabelList technologyList;
	private JScrollPane technologyListScrolePane;
	private static final Dimension SIZE = new Dimension(250,400);
	private static final String TITLE = "Select Technology Window";

	public SelectTechnologyWindow(
		MotInternalWindow parent,
		TechnologyList techList,
		boolean isExtended)
		throws ApplicationError
	{

		super(null, parent, TITLE, SIZE);

		// Stores the clicked technology in the outer field before hiding the window, so the value
		// is already set once the window is closed.
		MotClickTechnologyLabelAction selectAction = new MotClickTechnologyLabelAction()
		{
			@Override
			protected void performTechnologyAction(Technology technology)
				throws ApplicationError, ValidationError
			{
				SelectTechnologyWindow.this.technology = technology;
				SelectTechnologyWindow.this.hide();
			}
		};

		// The renderer is the part given selectAction, so clicks on rendered technology labels
		// reach it. Its other arguments set display flags and a 30 by 30 Size.
		technologyList =
			new FakeTechnologyLabelList(
				techList,
				null,
				new CellRendererTechnologyLabel(
					false,
					true,
					false,
					new Size(30, 30),
					true,
					2,
					false,
					null,
					null,
					true,
					selectAction,
					null,
					null));
		// The vertical scroll bar is always shown, and the horizontal one appears only when the
		// list is wider than the view.
		technologyListScrolePane =
			new JScrollPane(
				technologyList,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// Must run after the list and scroll pane are created, because init adds the scroll pane
		// and attaches key listeners to both.
		init();
	}

	public void init()
	{
		JPanel components = new JPanel(new FlowLayout(FlowLayout.CENTER));

		CloseButton closeButton = new CloseButton(this);

		components.add(closeButton);

		if (message != null)
		{
			MotLabel messageLabel =
				new MotLabel(message, 0, null, null, SwingConstants.CENTER, false);
			PanelUtils.setTheBloodySize(messageLabel, new Size(220,40));

			ComponentTable messageTable =
				new ComponentTable("HV", 1, 1, 3, 0, 0);
			messageTable.add(messageLabel);
			getContentPane().add(messageTable, BorderLayout.NORTH);
		}
		getContentPane().add(components, BorderLayout.SOUTH);
		getContentPane().add(technologyListScrolePane);

		// The same kind of close-button listener is attached to the window, the list and the
		// scroll pane, so key events reaching any of these three are handled alike.
		addKeyListener(new DefaultButtonListener(closeButton));
		technologyList.addKeyListener(new DefaultButtonListener(closeButton));
		technologyListScrolePane.addKeyListener(
			new DefaultButtonListener(closeButton));

		// Every component is added before show. waitUntilClosed is the last step of init, and
		// therefore of the constructor.
		show();

		waitUntilClosed();
	}

	/**
	 * Returns the technology chosen by a click, or null if none was chosen.
	 */
	public Technology getTechnology()
	{
		return technology;
	}
}
