/*
 * Static factory helpers that build Swing buttons, labels, text fields, toggle and radio buttons,
 * check boxes and sliders with their listeners already attached, plus small panels that pair a
 * label with a control inside a ComponentTable. Short overloads fill in defaults and pass to a
 * fuller overload, so a change belongs in the fullest variant; for example createLabel(text,
 * alignment) ends in the six-argument createLabel with a zero size delta and no bold. Other
 * helpers force a component's size, convert rectangles between the AWT type and the
 * mot.common.bean Rectangle, and spread a mouse listener over a component tree. No state is kept,
 * and each factory call returns a new component.
 */
package mot.client.swing.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import mot.common.bean.Rectangle;
import mot.common.bean.Size;

public class PanelUtils {
	/**
	 * The button is wrapped in a JPanel, whose default FlowLayout keeps it at its preferred size
	 * instead of stretching it to fill the parent's cell.
	 */
	public static JPanel createButtonInPanel(String text, ActionListener al) {
		JPanel panel = new JPanel();
		panel.add(createButton(text, al));
		return panel;
	}

	public static JButton createButton(String text, ActionListener al) {
		// The text doubles as the action command, so a listener shared by several buttons can only
		// tell them apart when their texts differ.
		return createButton(text, text, al);
	}

	public static JButton createButton(String text, String actionCommand, ActionListener al) {
		JButton button = new JButton(text);
		button.setActionCommand(actionCommand);
		button.addActionListener(al);
		return button;
	}

	public static JLabel createLabel(String text) {
		return new JLabel(text);
	}

	/**
	 * Create & label with special background
	 * @param text
	 * @param backgroundColour
	 * @return
	 */
	public static JLabel createLabel(String text, Color backgroundColour) {
		JLabel label = new JLabel(text);
		// A null colour leaves the label with its default look; opacity has to be switched on
		// because a JLabel does not paint its background otherwise.
		if (backgroundColour != null) {
			label.setBackground(backgroundColour);
			label.setOpaque(true);
		}
		return label;
	}

	public static JLabel createLabel(String text, int deltaSize, int alignment) {
		return createLabel(text, deltaSize, null, null, alignment, false);
	}

	public static JLabel createLabel(
		String text,
		int deltaSize,
		int alignment,
		boolean bold) {
		return createLabel(text, deltaSize, null, null, alignment, bold);
	}

	public static JLabel createLabel(String text, int alignment) {
		return createLabel(text, 0, null, null, alignment, false);
	}

	/**
	 * Create an opaque label with the given alignment and background
	 * @param text
	 * @param alignment
	 * @param backgroundColour
	 * @return
	 */
	public static JLabel createLabel(
		String text,
		int alignment,
		Color backgroundColour) {
		JLabel label = new JLabel(text, alignment);
		// This variant sets the colour and opacity without checking the colour, so the background
		// is always painted.
		label.setBackground(backgroundColour);
		label.setOpaque(true);
		return label;
	}

	public static JLabel createLabel(
		String text,
		int deltaSize,
		Dimension minimumSize,
		Dimension preferredSize,
		int alignment,
		boolean bold) {
		JLabel label = new JLabel(text);
		// The font is replaced only when the size or weight changes, so the look-and-feel font is
		// kept otherwise; for example, a 12-point plain font with deltaSize 2 and bold true
		// becomes 14-point bold.
		if (deltaSize != 0 || bold) {
			Font font = label.getFont();
			int style = font.getStyle();
			if (bold) {
				// Bold replaces the existing style rather than adding to it, so an italic font
				// becomes plain bold.
				style = Font.BOLD;
			}
			label.setFont(
				new Font(font.getName(), style, font.getSize() + deltaSize));
		}
		if (minimumSize != null) {
			label.setMinimumSize(minimumSize);
		}
		if (preferredSize != null) {
			label.setPreferredSize(preferredSize);
		}
		// The alignment is a SwingConstants horizontal value such as LEFT, CENTER or RIGHT.
		label.setHorizontalAlignment(alignment);
		return label;
	}

	public static JTextField createTextField(
		int columns,
		String text,
		ActionListener al) {
		JTextField textField = new JTextField();
		textField.setText(text);
		textField.setColumns(columns);
		// With a null listener the field is created without any action handling.
		if (al != null) {
			textField.addActionListener(al);
		}
		return textField;
	}

	public static JToggleButton createToggleButton(
		String text,
		ActionListener al,
		ButtonGroup group) {
		return createToggleButton(text, text, al, group, null);
	}

	public static JToggleButton createToggleButton(
		String text,
		ActionListener al,
		ButtonGroup group,
		boolean selected) {
		return createToggleButton(text, text, al, group, null, selected);
	}

	public static JToggleButton createToggleButton(
		String text,
		ActionListener al,
		ButtonGroup group,
		Font font) {
		return createToggleButton(text, text, al, group, font);
	}

	public static JToggleButton createToggleButton(
		String text,
		String actionCommand,
		ActionListener al,
		ButtonGroup group,
		Font font) {
		return createToggleButton(
			text,
			actionCommand,
			al,
			group,
			font,
			false);
	}

	public static JToggleButton createToggleButton(
		String text,
		String actionCommand,
		ActionListener al,
		ButtonGroup group,
		Font font,
		boolean selected) {
		JToggleButton toggleButton = new JToggleButton(text);
		toggleButton.setActionCommand(actionCommand);
		toggleButton.addActionListener(al);
		// The group must not be null, and joining it means only one of its buttons stays selected
		// at a time.
		group.add(toggleButton);
		if (font != null) {
			toggleButton.setFont(font);
		}
		if (selected) {
			// Selecting through the group's model deselects whichever member was selected before.
			group.setSelected(toggleButton.getModel(), true);
		}
		return toggleButton;
	}

	public static JRadioButton createRadioButton(
		String text,
		ActionListener al,
		ButtonGroup group,
		boolean selected) {
		JRadioButton radioButton = new JRadioButton(text);
		radioButton.addActionListener(al);
		group.add(radioButton);
		if (selected) {
			group.setSelected(radioButton.getModel(), true);
		}
		return radioButton;
	}

	public static JCheckBox createCheckBox(String text, Font font) {
		return createCheckBox(text, null, null, font);
	}

	public static JCheckBox createCheckBox(
		String text,
		String actionCommand,
		ActionListener al,
		Font font) {
		JCheckBox checkBox = new JCheckBox(text);
		// The action command and listener are set only together, so with a null listener the
		// actionCommand argument is ignored.
		if (al != null) {
			checkBox.setActionCommand(actionCommand);
			checkBox.addActionListener(al);
		}
		if (font != null) {
			checkBox.setFont(font);
		}
		return checkBox;
	}

	public static JSlider createPercentSlider(ChangeListener changeListener, boolean label) {
		// The range is 0 to 100 and the initial value is the midpoint, 50.
		JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 100, 50);
		slider.addChangeListener(changeListener);
		if(label){
			slider.setPaintTicks(true);
			slider.setMajorTickSpacing(10);
			// Labels every 50 units give the three labels 0, 50 and 100, while tick marks are
			// drawn every 10.
			slider.setLabelTable(slider.createStandardLabels(50));
			slider.setPaintLabels(true);
		}
		return slider;
	}

	/**
	 * Stacks a text label with a component
	 * @param component
	 * @param title
	 * @return
	 */
	public static JPanel createComponentStack(JComponent component, String title) {
		// The label built from title is the second component added to the two-cell table, with the
		// default "H" alignment.
		return createComponentStack(component, createLabel(title), "H");
	}

	/**
	 * Stacks two components
	 * @param componentLower
	 * @param componentHigher 
	 * @return
	 */
	public static JPanel createComponentStack(
		JComponent componentLower,
		JComponent componentHigher) {
		return createComponentStack(componentLower, componentHigher, "H");
	}

	/**
	 * @param componentLower
	 * @param componentHigher
	 * @param alignRvLv alignment of the table
	 * @return
	 */
	public static JPanel createComponentStack(
		JComponent componentLower,
		JComponent componentHigher,
		String alignRvLv) {
		ComponentTable componentTable = new ComponentTable(alignRvLv, 2, 1, 0, 0, 0);
		// Components are added in call order, so componentLower takes the first cell and
		// componentHigher the second.
		componentTable.add(componentLower);
		componentTable.add(componentHigher);
		return componentTable;
	}

	/**
	 * @param jtext
	 * @param jcontrol
	 * @param alignRvLv
	 * @return
	 */
	public static JPanel createNamedControlV(
		JLabel jtext,
		JComponent jcontrol,
		String alignRvLv) {
		ComponentTable componentTable =
			new ComponentTable(alignRvLv, 2, 1, 0, 0, 0);
		componentTable.setOpaque(false);
		// The "B" and "T" prefixes are joined to alignRvLv to give each of the two cells its own
		// ComponentTable constraint string.
		componentTable.add(jtext, "B" + alignRvLv);
		componentTable.add(jcontrol, "T" + alignRvLv);
		return componentTable;
	}

	public static JPanel createNamedControlV(
		JLabel jtext,
		JComponent jcontrol,
		Color color) {
		// The label, the control and the table all get the same colour and opacity, so the pair is
		// painted as one block.
		jtext.setOpaque(true);
		jtext.setBackground(color);
		jcontrol.setOpaque(true);
		jcontrol.setBackground(color);
		ComponentTable componentTable = new ComponentTable("H", 2, 1, 0, 0, 0);
		componentTable.setBackground(color);
		componentTable.setOpaque(true);
		componentTable.add(jtext);
		componentTable.add(jcontrol);
		return componentTable;
	}

	/**
	 * @param jtext
	 * @param jcontrol
	 * @return
	 */
	public static JPanel createNamedControlV(
		JLabel jtext,
		JComponent jcontrol) {
		ComponentTable componentTable = new ComponentTable("H", 2, 1, 0, 0, 0);
		componentTable.setOpaque(false);
		componentTable.add(jtext);
		componentTable.add(jcontrol);
		return componentTable;
	}

	/**
	   * @param s text
	   * @param jcontrol control
	   * @return
	   */
	public static JPanel createNamedControlV(
		String s,
		JComponent jcontrol) {
		ComponentTable componentTable = 
			new ComponentTable("H", 2, 1, 0, 0, 0);
		componentTable.setOpaque(false);
		componentTable.add(new JLabel(s));
		// Only the control gets the "HVPS" constraint; the label uses the table's default
		// placement.
		componentTable.add(jcontrol, "HVPS");
		return componentTable;
	}

	/**
	 * @param s text
	 * @param jcontrol control
	 * @return
	 */
	public static JPanel createNamedControlH(
		String s,
		JComponent jcontrol) {
		ComponentTable componentTable = 
			new ComponentTable("RV,HV", 1, 2, 0, 3, 0);
		componentTable.setOpaque(false);
		componentTable.add(new JLabel(s));
		componentTable.add(jcontrol);
		return componentTable;
	}

	/**
	 * @param jlabel
	 * @param jcontrol
	 * @return
	 */
	public static JPanel createNamedControlH(
		JLabel jlabel,
		JComponent jcontrol) {
		ComponentTable componentTable =
			new ComponentTable("RV,HV", 1, 2, 0, 3, 0);
		componentTable.setOpaque(false);
		componentTable.add(jlabel);
		componentTable.add(jcontrol);
		return componentTable;
	}

	/**
	 * Transparent empty panel to take up space
	 * @return
	 */
	public static JPanel createFiller() {
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		return panel;
	}

	public static JPanel createFiller(int x, int y) {
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		// Only the minimum size is set, so a layout that reads the preferred size still sees the
		// panel's default.
		panel.setMinimumSize(new Dimension(x, y));

		return panel;
	}

	public static JPanel createFrame(JComponent component, Color color) {
		// A single-cell table whose background colour shows around the component, so it acts as a
		// coloured frame.
		ComponentTable frame = new ComponentTable("-", 1, 1, 0, 0, 0);
		frame.setOpaque(true);
		frame.setBackground(color);
		frame.add(component);
		return frame;
	}

	/**
	 * Sets size, minimum size and preferred size at once
	 * @param component
	 */
	public static void setTheBloodySize(JComponent component, Size sizeXy) {
		// A null Size leaves the component untouched.
		if (sizeXy == null) {
			return;
		}
		setTheBloodySize(component, sizeXy.getX(), sizeXy.getY());
	}

	/**
	 * Sets size, minimum size and preferred size at once
	 * @param component
	 */
	public static void setTheBloodySize(JComponent component, int x, int y) {
		// The same Dimension goes to all three setters, so a layout that reads either the minimum
		// or the preferred size gets the same value.
		Dimension dimension = new Dimension(x, y);
		component.setSize(dimension);
		component.setMinimumSize(dimension);
		component.setPreferredSize(dimension);
	}

	/**
	 * Converts a rectangle relative to the component into screen coordinates
	 * @param clientRect
	 * @param component
	 * @return onScreenRect
	 */
	public static Rectangle tooOnScreen(
		Rectangle clientRect,
		Component component) {

		// Only the top-left corner is converted, because moving to screen coordinates shifts a
		// rectangle without scaling it; for example, (10,20) in a component whose origin is at
		// screen (300,400) becomes (310,420) with the same width and height.
		Point screenLeftTopPoint =
			new Point(clientRect.getLeft(), clientRect.getTop());
		// convertPointToScreen changes the point in place, so after this call screenLeftTopPoint
		// holds screen coordinates.
		SwingUtilities.convertPointToScreen(screenLeftTopPoint, component);
		Rectangle screenRect =
			new Rectangle(
				screenLeftTopPoint.x,
				screenLeftTopPoint.y,
				clientRect.getWidth(),
				clientRect.getHeight());
		return screenRect;
	}

	public static Rectangle tooRectangle(java.awt.Rectangle rect) {
		return new Rectangle(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Recursively adds the specified mouse listener to the component and all its sub components
	 * @param component
	 * @param ml
	 */
	public static void addCascadingMouseListener(
		JComponent component,
		MouseListener ml) {
		// A null listener or component ends the recursion at that branch.
		if (ml == null || component== null)
			return;
		
		component.addMouseListener(ml);		

		Component[] possibleJComponents = component.getComponents();
		
		if (possibleJComponents != null) {
			for (int i = 0; i < possibleJComponents.length; i++) {
				// Children that are plain AWT components rather than JComponents are skipped, and
				// so are all their descendants.
				if (possibleJComponents[i] instanceof JComponent) {					
					addCascadingMouseListener((JComponent)possibleJComponents[i], ml);
				}
			}
		}
	}
}
