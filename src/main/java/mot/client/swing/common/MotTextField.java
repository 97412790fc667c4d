/*
 * Extends a text field with an optional validator and change task, both run when focus is lost,
 * and with numeric getters that treat empty text as zero. Only constructors given a task or
 * validator register the field as its own focus listener.
 */
package mot.client.swing.common;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import mot.client.actions.MotTask;
import mot.client.swing.window.main.MainWindow;
import mot.client.validators.DoubleValidator;
import mot.client.validators.IntegerValidator;
import mot.client.validators.MotValidator;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotTextField extends JTextField implements FocusListener {
	private MotValidator validator;
	private MotTask changeTask;

	public MotTextField(int size) {
		super(size);
	}

	public MotTextField(int size, MotTask changeTask) {
		super(size);

		this.changeTask = changeTask;

		this.addFocusListener(this);
	}

	/**
	 * Keeps the font style and adds sizeIncrease points, so a 12-point font with 3 becomes
	 * 15-point.
	 */
	public MotTextField(int size, MotTask changeTask, int sizeIncrease) {
		this(size, changeTask);

		if (sizeIncrease != 0) {
			Font initFont = this.getFont();
			this.setFont(new Font(initFont.getName(), initFont.getStyle(), initFont.getSize() + sizeIncrease));
		}
	}

	public MotTextField(int size, MotValidator validator) {
		super(size);
		this.validator = validator;
		this.addFocusListener(this);
	}

	public MotTextField(int size, int sizeIncrease, MotValidator validator) {
		super(size);

		this.validator = validator;

		this.addFocusListener(this);

		if (sizeIncrease != 0) {
			Font initFont = this.getFont();
			int type = initFont.getStyle();
			Font myFont = new Font(initFont.getName(), type, initFont.getSize() + sizeIncrease);
			this.setFont(myFont);
		}
	}

	/**
	 * An IntegerValidator decides both the value and any error. With any other validator, or none,
	 * Integer.parseInt is used, and a failure becomes a ValidationError holding L.invalidPrefix
	 * plus the text; "12a" and " 12" are both rejected.
	 */
	public int getTextAsInt() throws ValidationError {
		String text = getText();
		if (text == null || text.length() == 0) {
			return 0;
		}

		if ((validator != null) && (validator instanceof IntegerValidator)) {
			return ((IntegerValidator) validator).validate(text);
		} else {
			try {
				return Integer.parseInt(text);
			} catch (NumberFormatException e) {
				throw new ValidationError(L.invalidPrefix + " " + text);
			}
		}
	}

	/**
	 * Mirrors getTextAsInt using DoubleValidator and Double.parseDouble, which also accepts forms
	 * such as " 1.5" or "1e3".
	 */
	public double getTextAsDouble() throws ValidationError {
		String text = getText();
		if (text == null || text.length() == 0) {
			return 0d;
		}

		if ((validator != null) && (validator instanceof DoubleValidator)) {
			return ((DoubleValidator) validator).validate(text);
		} else {
			try {
				return Double.parseDouble(text);
			} catch (NumberFormatException e) {
				throw new ValidationError(L.invalidPrefix + " " + text);
			}
		}
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Validation runs first, so a ValidationError skips the change task. Both error kinds are
	 * reported to the main window rather than thrown out of the Swing listener.
	 */
	public void focusLost(FocusEvent e) {
		try {
			// Perform validation
			if (validator != null) {
				String text = getText();
				validator.validate(text);
			}

			// Call a change handler
			if (changeTask != null) {
				changeTask.run();
			}
		} catch (ApplicationError ex) {
			MainWindow.getExestingInstance().reportApplicationError(ex);
		} catch (ValidationError ex) {
			MainWindow.getExestingInstance().reportValidationError(ex);
		}

	}

	public MotTask getChangeTask() {
		return changeTask;
	}

	/**
	 * A task set here runs only if a constructor registered the focus listener.
	 */
	public void setChangeTask(MotTask changeTask) {
		this.changeTask = changeTask;
	}

}
