/*
 * Base for the rollover-label buttons in the project selection list. Each one shows a padded 20 by
 * 20 icon beside a left-aligned label and carries the description it is given. Subclasses supply
 * performAction, which decides what a press selects.
 */
package mot.client.swing.window.solarsystem.actions;

import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotRolloverLabelButton;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.common.bean.Size;
import mot.common.designs.TransportDesign;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * Base for the buttons for selecting items to build
 * 
 */
public abstract class SelectProjectBase extends MotRolloverLabelButton {

	/**
	 * Shared by both constructors. It is a non-final static, so changing it affects every button
	 * built afterwards.
	 */
	protected static Size ICON_SIZE = new Size(20, 20);

	/**
	 * Shows the generic project image from TransportDesign rather than a technology icon.
	 */
	public SelectProjectBase(String name, String label, String description)
			throws ApplicationError {
		// The description may be null, as SelectProjectCraft passes. The icon panel is wrapped in
		// a PadPanel with padding 3.
		super(new PadPanel(new ImagePanel(TransportDesign.getProjectImage(),
				ICON_SIZE), 3), new MotLabel(label,
				2, SwingConstants.LEFT, false),
				description, null);
	}

	public SelectProjectBase(Technology technology, String label,
			String description) throws ApplicationError {
		// Uses the technology's own icon, padded by 3.
		super(new PadPanel(new TechnologyIconPanel(technology, ICON_SIZE), 3),
				new MotLabel(label, 2, SwingConstants.LEFT,
						false), description, null);
	}
}
