package mot.client.swing.window.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Panel for the background of the title area of an dialog.
 * The title area has only one button, which doesn't look like a button,
 * but the user can click on.
 *
 * With arrows enabled, a click on the left half navigates left and
 * a click on the right half navigates right.
 */
class DialogTitleNavigationPanel extends PlainTextBackgroundImagePanel {

	/**
	 * The font is shared by all instances and is built only once.
	 */
	private static Font titleFont=null;
	private ImageConfig imageConfig = null;
	private MotInternalWindow window = null;
	private boolean arrows;

	public DialogTitleNavigationPanel
	(
		boolean arrows,
		MotInternalWindow window
	)
	throws ApplicationError
	{

		super
		(
			"",
			null,
			0,
			false,
			0.001,0.98,
			0.1,0.8,
			SwingConstants.CENTER,SwingConstants.CENTER
		);
		this.arrows = arrows;
		this.window = window;

		// Each panel keeps its own image config, chosen by whether arrows are enabled.
		imageConfig = ImageConfigFactory.getInstance().getImageConfig
		(
			arrows ? "DialogTitleArrows" : "DialogTitleDots"
		);


		if (titleFont == null)
		{
			// Bold version of the default label font, 10 points larger
			JLabel xyz = new JLabel();
			Font abc = xyz.getFont();
			int style = abc.getStyle();
			titleFont = new Font(abc.getName(),Font.BOLD,abc.getSize()+10);
		}

		//Set the same size for the label as the image
		Size imageSize = imageConfig.getImageSize();
		// Preferred size equals the image size, while the minimum width of 10 lets the panel
		// shrink.
		setPreferredSize(new Dimension(imageSize.getX(), imageSize.getY()));

		//...but take min width as small as possible
		setMinimumSize(new Dimension(10, imageSize.getY()));

		setFont(titleFont);
	}
	
	/**
	 * Handle the clicking
	 */
	@Override
	public void motMouseClicked(MouseEvent event) 
	{
		// Only left-button clicks count, and only when arrows are enabled.
		if (event.getButton() != event.BUTTON1)
		{
			return;
		}

		if (arrows == false)
		{
			return;
		}

		MotActionListener left = new MotActionListener()
		{
			@Override
			protected void execute()
				throws ApplicationError, ValidationError
			{
				DialogTitleNavigationPanel.this.window.navigateLeft();
			}
		};

		MotActionListener right = new MotActionListener()
		{
			@Override
			protected void execute()
				throws ApplicationError, ValidationError
			{
				DialogTitleNavigationPanel.this.window.navigateRight();
			}
		};

		// A click exactly on the midpoint counts as the right half.
		if (event.getX() < (this.getWidth() / 2))
		{
			left.runAction();
		}
		else
		{
			right.runAction();
		}
	}


	/**
	 * Return the name of the title image.
	 */
	@Override
	protected String getImageName() {
		return imageConfig.getImage();
	}

}
