/*
 * Stacks a left-aligned name label, a control and a description in a three-row, one-column
 * ComponentTable. The description is either text shown through HtmlLabel or a ready-made
 * component.
 */
package mot.client.swing.common;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import mot.client.swing.labels.HtmlLabel;

public class NameControlDescriptionStack extends ComponentTable {
	public NameControlDescriptionStack(String name, JComponent control, String description) {
		super("-", 3, 1, 0, 0, 0);
		add(new MotLabel(name, SwingConstants.LEFT), "HV");
		add(control, "HVPS");
		add(new HtmlLabel(description), "HV");
	}

	public NameControlDescriptionStack(String name, JComponent control, JComponent description) {
		super("-", 3, 1, 0, 0, 0);
		add(new MotLabel(name, SwingConstants.LEFT), "HV");
		add(control, "HVPS");
		add(description, "HV");
	}
}
