/*
 * Adds one text label to a background image panel and keeps it inside a rectangle given as
 * fractions of the panel's size. Every constructor that takes text funnels into the full one,
 * which creates the label, sets its alignment, optional size change, bold and colour, adds it and
 * calls updateSize. The no-argument constructor only sets the default fractions, leaving setText
 * to create the label later. The font field is shared by setFont, setText and changeFont, so a
 * font stored by setFont reaches the label only on the next setText.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.common.PanelUtils;

/**
 * A BackgroundImagePanel with text
 */

public abstract class PlainTextBackgroundImagePanel extends BackgroundImagePanel
{
	/**
	 * Null only between the no-argument constructor and the first setText.
	 */
	private JLabel descriptionLabel;
	
	private String text;
	
	private Font font;
	
	// Coordinates of label as fractions of the panel size.
	// Default to 30%, 65%, 1%, 99%
	
	private double percentTop;
	private double percentHeight;
	private double percentIndent;
	private double percentWidth;
	
	private static final int FACTOR = 10;
	
	protected PlainTextBackgroundImagePanel(String text,double percentTop,double percentHeight,double percentIndent,double percentWidth)
	{
		this(text, null, 0, false, percentTop, percentHeight, percentIndent, percentWidth, SwingConstants.CENTER, SwingConstants.BOTTOM);
	}
	
	protected PlainTextBackgroundImagePanel(String text)
	{
		this(text, null, 0, false, 0.3, 0.65, 0.01, 0.99, SwingConstants.CENTER, SwingConstants.BOTTOM);
	}
	
	protected PlainTextBackgroundImagePanel(String text, Color color, int fontSizeDelta, boolean bold)
	{
		this(text, color, fontSizeDelta, bold, 0.3, 0.65, 0.01, 0.99, SwingConstants.CENTER, SwingConstants.BOTTOM);
	}
	
	protected PlainTextBackgroundImagePanel(String text, Color color, int fontSizeDelta, boolean bold,double percentTop,double percentHeight,double percentIndent,double percentWidth)
	{
		this(text, color, fontSizeDelta, bold, percentTop, percentHeight, percentIndent, percentWidth, SwingConstants.CENTER, SwingConstants.BOTTOM);
	}
	
	protected PlainTextBackgroundImagePanel(String text, Color color, int fontSizeDelta, boolean bold,double percentTop,double percentHeight,double percentIndent,double percentWidth, int horizontalAlignment, int verticalAlignment)
	{		
		this.text = text;
			
		this.percentTop = percentTop;
		this.percentHeight = percentHeight;
		this.percentIndent = percentIndent;
		this.percentWidth = percentWidth;
		
		descriptionLabel = PanelUtils.createLabel(text);
		
		descriptionLabel.setVerticalAlignment(verticalAlignment);
		descriptionLabel.setHorizontalAlignment(horizontalAlignment);

		// Bold replaces the existing style rather than adding to it, so an italic font loses its
		// italics. For example, a 12 point plain font with delta 5 and bold becomes 17 point bold.
		if(fontSizeDelta != 0 || bold)
		{
			font = descriptionLabel.getFont();
			int style = font.getStyle();
			
			if(bold)
			{
			 style = Font.BOLD;
			}
		
			font = new Font(font.getName(), style, font.getSize() + fontSizeDelta);
			descriptionLabel.setFont(font);
		}	
		
		if(color != null)
		{
			descriptionLabel.setForeground(color);
		}	
		
		add(descriptionLabel);
		
		updateSize(true);
	}

	/**
	 * No label is created here; layoutComponents skips a null label and setText creates a bare one
	 * later, placed in the default label area.
	 */
	protected PlainTextBackgroundImagePanel()
	{
		percentTop = 0.3;
		percentHeight = 0.65;
		percentIndent = 0.01;
		percentWidth = 0.99;
	}

	@Override
	protected void layoutComponents()
	{
		// A panel built without text has no label to place until setText creates one.
		if(descriptionLabel != null)
		{	
			setRelativeBounds(descriptionLabel, percentTop, percentHeight, percentIndent, percentWidth);
		}	
	}
	
	public String getText()
	{
		return text;
	}
	
	/**
	 * The overridden setFont only stores the font, and setText then applies it to the label.
	 */
	public void setText(Font font, String text)
	{
		setFont(font);
		setText(text);
	}
	
	public void setText(String text)
	{		
		this.text = text;
		
		// A label created here is added to the panel so its text is shown.
		if(descriptionLabel == null)
		{
			descriptionLabel = new JLabel();
			add(descriptionLabel);
		}	
		
		descriptionLabel.setText(text);
		
		if(font != null)
		{
			descriptionLabel.setFont(font);
		}	
	}
	
	public JLabel getDescriptionLabel()
	{
		return descriptionLabel;
	}
	
	/**
	 * Keeps the font for the label only and does not pass it to the superclass, so the panel's own
	 * font is unchanged.
	 */
	@Override
	public void setFont(Font font)
	{
		this.font = font;
	}
	
	/**
	 * Reapplying the current text is what pushes the new font onto the label, creating the label
	 * if there was none.
	 */
	public void changeFont(Font font, Color color)
	{
		this.font = font;
		
		setText(text);
		
		if(color != null && descriptionLabel != null)
		{
			descriptionLabel.setForeground(color);
		}	
	}
	
	/**
	 * Requires an existing label, so call this only after a text constructor or setText. Each call
	 * starts from the label's current font, so repeated calls add up: two calls with delta 2 raise
	 * the size by 4.
	 */
	public void changeFont(int sizeDelta, boolean bold)
	{
		font = descriptionLabel.getFont();
		int style = font.getStyle();
		
		if(bold)
		{
		 style = Font.BOLD;
		}
		
		font = new Font(font.getName(), style, font.getSize() + sizeDelta);
		descriptionLabel.setFont(font);
	}
	
}
