/*
 * Text area in the application's colours that can check its text and run a change task when it
 * loses focus. Constructors that take a validator or change task register the area as its own
 * focus listener. focusLost runs the validator first and the task only if validation did not
 * throw, reporting either failure through the main window. getTextAsInt and getTextAsDouble use a
 * validator of the matching type when one is set and standard parsing otherwise. Both
 * getScrollPane methods lazily wrap the area in one shared scroll pane.
 */
package mot.client.swing.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import mot.client.actions.MotTask;
import mot.client.swing.window.main.MainWindow;
import mot.client.validators.DoubleValidator;
import mot.client.validators.IntegerValidator;
import mot.client.validators.MotValidator;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotTextArea extends JTextArea implements FocusListener
{
	/**
	 * Set only by the validator constructors; used on focus loss and, when it is an
	 * IntegerValidator or DoubleValidator, by the matching numeric getter.
	 */
	private MotValidator validator;
	/**
	 * setChangeTask replaces this task but does not register the focus listener, so on areas built
	 * without a task or validator the task is never run.
	 */
	private MotTask changeTask;
	private JScrollPane scrollPane;
	
	public MotTextArea(int rows, int columns)
	{
		super(rows, columns);
		setForeground(MotLaF.textColor);
		setBackground(MotLaF.backgroundColor);
	}
	
	public MotTextArea(int rows, int columns, MotTask changeTask)
	{
		super(rows, columns);
		this.changeTask = changeTask;
		addFocusListener(this);
		setForeground(MotLaF.textColor);
		setBackground(MotLaF.backgroundColor);
	}
	
	public MotTextArea(int rows, int columns, MotTask changeTask, int zoomValue)
	{
		super(rows, columns);
		this.changeTask = changeTask;
		addFocusListener(this);
		// zoomValue is added to the current font size with the style kept; for example, a 12-point
		// font with zoomValue 2 becomes 14-point.
		if(zoomValue != 0)
		{
			Font oldFont = getFont();
			int fontStyle = oldFont.getStyle();
			setFont(new Font(oldFont.getName(), fontStyle, oldFont.getSize() + zoomValue));
		}
		setForeground(MotLaF.textColor);
		setBackground(MotLaF.backgroundColor);
	}
	
	public MotTextArea(int rows, int columns, MotValidator validator)
	{
		super(rows, columns);
		this.validator = validator;
		addFocusListener(this);
		setForeground(MotLaF.textColor);
		setBackground(MotLaF.backgroundColor);
	}
	
	public MotTextArea(int rows, int columns, int zoomValue, MotValidator validator)
	{
		super(rows, columns);
		this.validator = validator;
		addFocusListener(this);
		if(zoomValue != 0)
		{
			Font oldFont = getFont();
			int fontStyle = oldFont.getStyle();
			setFont(new Font(oldFont.getName(), fontStyle, oldFont.getSize() + zoomValue));
		}
		setForeground(MotLaF.textColor);
		setBackground(MotLaF.backgroundColor);
	}
	
	public MotTextArea(String text, boolean editable, int zoomValue, boolean bold)
	{
		this(text, editable, zoomValue, null, null, bold, null, null);
	}
	
	public MotTextArea(String text, boolean editable, int zoomValue, boolean bold, Color foregroundColor)
	{
		this(text, editable, zoomValue, null, null, bold, foregroundColor, null);
	}

	public MotTextArea(String text, boolean editable, int zoomValue, boolean bold,
	Color foregroundColor, String toolTipText)
	{
		this(text, editable, zoomValue, null, null, bold, foregroundColor, toolTipText);
	}
	
	public MotTextArea(String text, boolean editable, int zoomValue,
	Dimension minimumSize, Dimension preferredSize, boolean bold)
	{
		this(text, editable, zoomValue, minimumSize, preferredSize, bold, null, null);
	}
	
	/**
	 * Unlike the row/column constructors, this one adds no focus listener, so no validation or
	 * change task runs on focus loss.
	 */
	public MotTextArea(String text, boolean editable, int zoomValue,
	Dimension minimumSize, Dimension preferredSize, boolean bold,
	Color foregroundColor, String toolTipText)
	{
		super(text);
		
		// bold replaces the inherited style with plain BOLD, dropping any italic; with zoom 0 and
		// bold false the default font is left as is.
		if(zoomValue != 0 || bold)
		{
			Font oldFont = getFont();
			int fontStyle = oldFont.getStyle();
			if(bold)
				fontStyle = Font.BOLD;
			setFont(new Font(oldFont.getName(), fontStyle, oldFont.getSize() + zoomValue));
		}
		
		setEditable(editable);
		
		// The foreground falls back to MotLaF.textColor, while the background is always
		// MotLaF.backgroundColor.
		if(foregroundColor != null)
			setForeground(foregroundColor);
		else
			setForeground(MotLaF.textColor);
		
		if(minimumSize != null)
			setMinimumSize(minimumSize);
			
		if(preferredSize != null)
			setPreferredSize(preferredSize);
			
		if(toolTipText != null)
			setToolTipText(toolTipText);
		
		setBackground(MotLaF.backgroundColor);
	}
	
	public int getTextAsInt() throws ValidationError
	{
		int result = 0;
		String text = getText();
		// Empty text reads as 0 instead of raising a ValidationError.
		if(text == null || text.length() == 0)
			result = 0;
		else if(validator != null && (validator instanceof IntegerValidator))
			result = ((IntegerValidator) validator).validate(text);
		else try
		{
			// Integer.parseInt does not trim, so inputs such as " 7" or "1.5" throw and become a
			// ValidationError built from L.INVALID_ and the offending text.
			result = Integer.parseInt(text);
		}
		catch(NumberFormatException e)
		{
			throw new ValidationError(L.INVALID_ + " " + text);
		}
		return result;
	}

	public double getTextAsDouble() throws ValidationError
	{
		double result = 0.0;
		String text = getText();
		if(text == null || text.length() == 0)
			result = 0.0;
		else if(validator != null && (validator instanceof DoubleValidator))
			result = ((DoubleValidator) validator).validate(text);
		else try
		{
			// Double.parseDouble accepts surrounding spaces and forms such as "1e3"; anything else
			// becomes a ValidationError like the integer case.
			result = Double.parseDouble(text);
		}
		catch(NumberFormatException e)
		{
			throw new ValidationError(L.INVALID_ + " " + text);
		}
		return result;
	}
	

	
	/*
	 * ***************************************************************************************************
	 *        interface FocusListener 
	 * ***************************************************************************************************
	 */
	@Override
	public void focusGained(FocusEvent event)
	{
	}

	@Override
	public void focusLost(FocusEvent event)
	{
		try
		{
			// The validator's result is discarded; it runs only to throw, and because it runs
			// before the change task, invalid text keeps the task from running.
			if(validator != null)
			{
				String text = getText();
				validator.validate(text);
			}
			if(changeTask != null)
				changeTask.run();
		}
		catch (ApplicationError e)
		{
			// focusLost cannot declare checked exceptions, so both failures are reported through
			// the main window instead of being thrown.
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
		catch(ValidationError e)
		{
			MainWindow.getExestingInstance().reportValidationError(e);
		}
	}
	
	
	public MotTask getChangeTask()
	{
		return changeTask;
	}

	public void setChangeTask(MotTask changeTask)
	{
		this.changeTask = changeTask;
	}
	
	public JScrollPane getScrollPane()
	{
		if(scrollPane == null)
		{
			scrollPane = new JScrollPane(this,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            Settings.setScrollSpeed(scrollPane);				
		}
		return scrollPane;
	}
	
	/**
	 * The size is applied only when this call creates the pane; if getScrollPane() ran first, the
	 * existing pane is returned unchanged and size is ignored.
	 */
	public JScrollPane getScrollPane(Size size)
	{
		if(scrollPane == null)
		{
			scrollPane = new JScrollPane(this,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            Settings.setScrollSpeed(scrollPane);				
			PanelUtils.setTheBloodySize(scrollPane, size);
		}
		return scrollPane;
	}	
}
