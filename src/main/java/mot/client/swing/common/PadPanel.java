/*
 * A transparent panel that pads its content by returning the stored padding from getInsets. Most
 * constructors stack children vertically with BoxLayout, and a lone component with no padding
 * given gets 5 on every side.
 */
package mot.client.swing.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class PadPanel extends JPanel {
	int left = 0;
	int right = 0;
	int top = 0;
	int bottom = 0;

	public PadPanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);
	}

	public PadPanel(Component component) {
		this(component, 5);
	}

	public PadPanel(Component component, int pad, Color color) {
		this(component, pad);
		setBackground(color);
	}

	public PadPanel(Component component, int pad) {
		left = pad;
		right = pad;
		top = pad;
		bottom = pad;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (component != null) {
			add(component);
		}
		setOpaque(false);
	}

	public PadPanel(int pad) {
		this(null, pad);
	}

	public PadPanel(int pad, boolean opaque) {
		this(null, pad);
		setOpaque(opaque);
	}

	/**
	 * padLeft sets both the left and right insets and padRight sets both top and bottom, so (c, 4,
	 * 2) pads 4 horizontally and 2 vertically.
	 */
	public PadPanel(Component component, int padLeft, int padRight) {
		left = padLeft;
		right = padLeft;
		top = padRight;
		bottom = padRight;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (component != null) {
			add(component);
		}
		setOpaque(false);
	}

	public PadPanel(Component component, int padLeft, int padRight, boolean opaque) {
		this(component, padLeft, padRight);
		setOpaque(opaque);
	}

	public PadPanel(Component component, int padLeft, int padRight, int padTop, int padBottom) {
		left = padLeft;
		right = padRight;
		top = padTop;
		bottom = padBottom;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (component != null) {
			add(component);
		}
		setOpaque(false);
	}

	/**
	 * Uses the same mapping as the three-argument constructor but sets no BoxLayout, so JPanel's
	 * default FlowLayout stays; the four-int constructor below does the same.
	 */
	public PadPanel(int padLeft, int padRight) {
		left = padLeft;
		right = padLeft;
		top = padRight;
		bottom = padRight;

		setOpaque(false);
	}

	public PadPanel(int padLeft, int padRight, int padTop, int padBottom) {
		left = padLeft;
		right = padRight;
		top = padTop;
		bottom = padBottom;
		setOpaque(false);
	}

	/**
	 * Insets takes top, left, bottom and right in that order. A new object is returned each time,
	 * so callers cannot alter the stored padding.
	 */
	public Insets getInsets() {
		return new Insets(top, left, bottom, right);
	}

	public void removeAllAndAdd(JPanel panel) {
		removeAll();
		add(panel);
	}
}
