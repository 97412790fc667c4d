/*
 * Stacks a left-aligned name label above a control in a two-row, one-column ComponentTable. Colour
 * variants set the background on both the label and the panel; sizeIncrease variants make the
 * label bold and larger.
 */
package mot.client.swing.common;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class NameControlV extends ComponentTable {
	public NameControlV(String name, JComponent control) {
		super("-", 2, 1, 0, 0, 0);
		add(new MotLabel(name, SwingConstants.LEFT), "HV");
		add(control, "R");
	}

	public NameControlV(String name, JComponent control, Color backgroundColor) {
		super("-", 2, 1, 0, 0, 0);
		MotLabel label = new MotLabel(name, SwingConstants.LEFT);
		label.setBackground(backgroundColor);
		add(label, "HV");
		add(control, "R");
		setBackground(backgroundColor);
	}

	public NameControlV(String name, int sizeIncrease, JComponent control, Color backgroundColor) {
		super("-", 2, 1, 0, 0, 0);
		MotLabel label = new MotLabel(name, sizeIncrease, null, null, SwingConstants.LEFT, true);
		label.setBackground(backgroundColor);
		add(label, "HV");
		add(control, "R");
		setBackground(backgroundColor);
	}

	/**
	 * The three gap values go straight to ComponentTable, where the other constructors pass zeros,
	 * and the control gets "HR" instead of "R".
	 */
	public NameControlV(String name, int sizeIncrease, JComponent control, Color backgroundColor, int gap1, int gap2, int gap3) {
		super("-", 2, 1, gap1, gap2, gap3);
		MotLabel label = new MotLabel(name, sizeIncrease, null, null, SwingConstants.LEFT, true);
		label.setBackground(backgroundColor);
		add(label, "HV");
		add(control, "HR");
		setBackground(backgroundColor);
	}
}
