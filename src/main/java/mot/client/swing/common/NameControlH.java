/*
 * Places a left-aligned name label beside a control in a one-row ComponentTable. Variants taking
 * sizeIncrease make the label bold and larger, and colour variants set the background on both the
 * label and the panel.
 */
package mot.client.swing.common;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class NameControlH extends ComponentTable {
	public NameControlH(String name, JComponent control) {
		super("HV,HVSP", 1, 2, 0, 0, 0);
		add(new MotLabel(name, SwingConstants.LEFT));
		add(control);
	}

	/**
	 * Like the other constructors this one asks for one row and two columns, matching the
	 * two-column constraint string.
	 */
	public NameControlH(String name, JComponent control, Color backgroundColor) {
		super("HV,HVSP", 1, 2, 0, 0, 0);
		MotLabel label = new MotLabel(name, SwingConstants.LEFT);
		// The label stays non-opaque, as a JLabel is by default, so its own background colour only
		// paints if it is later made opaque.
		label.setBackground(backgroundColor);
		add(label);
		add(control);
		setBackground(backgroundColor);
	}

	public NameControlH(String name, int sizeIncrease, JComponent control, Color backgroundColor) {
		super("HV,HVSP", 1, 2, 0, 0, 0);
		MotLabel label = new MotLabel(name, sizeIncrease, null, null, SwingConstants.LEFT, true);
		label.setBackground(backgroundColor);
		add(label);
		add(control);
		setBackground(backgroundColor);
	}

	public NameControlH(String name, int sizeIncrease, JComponent control) {
		super("HV,HVSP", 1, 2, 0, 0, 0);
		add(new MotLabel(name, sizeIncrease, null, null, SwingConstants.LEFT, true));
		add(control);
	}

	public NameControlH(String name, JComponent control, int gap) {
		super("HV, HV, HVSP", 1, 3, 0, 0, 0);
		add(new MotLabel(name, SwingConstants.LEFT));
		// The spacer sits in a third column between the label and the control, with gap-pixel left
		// and right insets and 1-pixel top and bottom insets.
		add(new PadPanel(gap, 1));
		add(control);
	}
}
