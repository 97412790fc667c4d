/*
 * Supplies an image name to the background-image panel it extends, which asks for it through
 * getImageName. The text and label placement come from whichever superclass constructor each
 * overload calls. The ImageConfig overloads also fix the preferred size to the configured image
 * size, while a null config leaves the image null. setImage and setImageAndText replace the name
 * and call validate so the panel lays out again.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Dimension;

import mot.client.swing.config.ImageConfig;
import mot.common.bean.Size;

public class PicturePanel extends PlainTextBackgroundImagePanel
{
	private String image;
	
	public PicturePanel(String image, String message, double percentTop,double percentHeight, double percentIndent, double percentWidth)
	{
		super(message, percentTop, percentHeight, percentIndent, percentWidth);
	
		this.image = image;
	}
	
	public PicturePanel(String image, String text, Color color, int fontSizeDelta, boolean bold)
	{
		super(text, color, fontSizeDelta, bold);
	
		this.image = image;
	}
	
	
	public PicturePanel(ImageConfig config, String text)
	{
		super(text);
		
		if(config != null)
		{	
			image = config.getImage();	
			Size imageSize = config.getImageSize();
			setPreferredSize(new Dimension(imageSize.getX(), imageSize.getY()));
		}	
	}
	
	/**
	 * This implicitly uses the superclass no-argument constructor, so no label exists until
	 * setText is called.
	 */
	public PicturePanel(ImageConfig config)
	{
		
		if(config != null)
		{	
			image = config.getImage();	
			Size imageSize = config.getImageSize();
			setPreferredSize(new Dimension(imageSize.getX(), imageSize.getY()));
		}	
	}

	public PicturePanel()
	{
		super();
	}
	
	public PicturePanel(String image)
	{
		super();
		this.image = image;
	}
	

	/**
	 * Returns null until an image comes from a constructor, a non-null config, or setImage.
	 */
	@Override
	protected String getImageName()
	{
		return image;
	}
	
	
	public void setImage(String image)
	{
		
		this.image = image;
		
		// Layout images again
		validate();
	}
	
	public void setImageAndText(String image, String text)
	{
		
		this.image = image;
		setText(text);
		
		// Layout images again
		validate();
	}
	
}
