/*
 * Base for tips that show a text message. Subclasses supply the text through getMessage.
 * buildComponent lays out an optional tutorial image, the stop button and the message label, and
 * picks the image and font size from the main window's width. The image path is read once for each
 * tip, when it is constructed.
 */
package mot.client.tutorials;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public abstract class TextTutorialTip extends Tutorial {



	@Override
	protected JComponent buildComponent() throws ApplicationError {

		String message = getMessage();

		ComponentTable tt = null;

		TutorialButtonStop ts = new TutorialButtonStop();
		new TutorialButtonSkip();

		ImagePanel ip = null;

		// The width is read each time a component is built, so resizing the window changes later
		// tips; for example, a 1400-pixel window keeps the image and enlarges the font by 2.
		double mainWindowWidth = MainWindow.getInstance().getSize().getWidth();

		int sizeIncrease = 2;
		boolean withImage = true;
		// Below 1300 pixels the text gets no larger font and the image is left out; both narrower
		// branches give the same result.
		if (mainWindowWidth < 1100.0) {
			sizeIncrease = 0;
			withImage = false;
		} else if (mainWindowWidth < 1300.0) {
			sizeIncrease = 0;
			withImage = false;
		}

		// build panel
		ComponentTable ct = new ComponentTable("HVSP", 1, 1, 0, 0, 0);
		ct.add(ts); // stop button

		if (withImage) {
			tt = new ComponentTable("HV,-,-,-,HVSP", 1, 6, 2, 0, 0);
		} else {
			tt = new ComponentTable("-,-,HVSP", 1, 4, 5, 0, 0);
		}
		if (withImage) {
			ip = new ImagePanel(image);
			PanelUtils.setTheBloodySize(ip, new Size(45, 45) );
			tt.add(ip);
			tt.add(new PadPanel(25));
		}
		// The stop button panel follows the image and its padding, or comes first when there is no
		// image; the message label is always last.
		tt.add(ct);
		tt.add(new PadPanel(25));
		tt.add(new MotLabel(message, sizeIncrease, SwingConstants.LEFT, false));


		return tt;
	}



	private String image = ImageConfigFactory.getImageForConfig("TutorialImage");


  public TextTutorialTip() throws ApplicationError {
		super();
  }

	protected abstract String getMessage() throws ApplicationError;


}
