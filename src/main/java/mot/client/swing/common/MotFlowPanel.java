/*
 * Builds a FlowLayout panel holding up to three components in the order passed, left-aligned
 * unless an alignment is given. Constructors that take button titles and MotAction pairs instead
 * create generic buttons and center them.
 */
package mot.client.swing.common;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotButton;

public class MotFlowPanel extends JPanel {
	public MotFlowPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
	}

	/**
	 * The align value goes straight to FlowLayout, so it should be a FlowLayout constant such as
	 * LEFT, CENTER or RIGHT.
	 */
	public MotFlowPanel(int align) {
		setLayout(new FlowLayout(align));
	}

	public MotFlowPanel(JComponent control) {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		this.add(control);
	}

	public MotFlowPanel(JComponent control, int align) {
		setLayout(new FlowLayout(align));
		this.add(control);
	}

	public MotFlowPanel(JComponent control1, JComponent control2) {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		this.add(control1);
		this.add(control2);
	}

	public MotFlowPanel(JComponent control1, JComponent control2, int align) {
		setLayout(new FlowLayout(align));
		this.add(control1);
		this.add(control2);
	}

	public MotFlowPanel(JComponent control1, JComponent control2, JComponent control3) {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		this.add(control1);
		this.add(control2);
		this.add(control3);
	}

	public MotFlowPanel(JComponent control1, JComponent control2, JComponent control3, int align) {
		setLayout(new FlowLayout(align));
		this.add(control1);
		this.add(control2);
		this.add(control3);
	}

	/**
	 * Button rows default to CENTER, unlike the component constructors, which default to LEFT.
	 */
	public MotFlowPanel(String buttonTitle, MotAction action) {
		setLayout(new FlowLayout(FlowLayout.CENTER));
		this.add(new MotButtonGeneric(buttonTitle, action));
	}

	public MotFlowPanel(String buttonTitle, MotAction action, String buttonTitle2, MotAction action2) {
		setLayout(new FlowLayout(FlowLayout.CENTER));
		this.add(new MotButtonGeneric(buttonTitle, action));
		this.add(new MotButtonGeneric(buttonTitle2, action2));
	}

	public void add(MotButton button) {
		super.add(button);
	}

	/**
	 * Creates a generic button from the title and action and appends it after any children already
	 * added.
	 */
	public void add(String buttonTitle, MotAction action) {
		this.add(new MotButtonGeneric(buttonTitle, action));
	}
}
