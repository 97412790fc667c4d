/*
 * Builds a fixed-size message window with an image, the message text and an OK button. The window
 * is left hidden so the caller decides when to show it and wait for it; MotShowMessageDialog does
 * both.
 */
package mot.client.swing.window.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class MotShowMessageDialogPopup extends MotInternalWindow {
  private static Dimension SIZE = new Dimension(600, 100);

  protected MotShowMessageDialogPopup(MotInternalWindow owner, String body, String header) throws ApplicationError {
    super(null, owner, header, SIZE);

    //create message body text
    body = "<HTML>" + body.replaceAll("\n", "<br>");
    // If no "QuestionImage" entry is configured, a fixed image is used at 50x50 instead.
    ImageConfig imageConfig = ImageConfigFactory.getInstance().getImageConfig("QuestionImage");
    String imageName;
    Size imageSize;
    if(imageConfig == null) {
      imageName = "input.png";
      imageSize = new Size(50, 50);
    }
    else {
      imageName = imageConfig.getImage();
      imageSize = imageConfig.getImageSize();
    }
    ImagePanel img = new ImagePanel(imageName);
    PanelUtils.setTheBloodySize(img, imageSize);

    MessageDialogOKButton okButton = new MessageDialogOKButton(this);

    ComponentTable table = new ComponentTable("-,HVSP,-", 1, 10, 0, 10, 5);
    table.add(img);
    table.add(body);
    table.add(okButton);
    getContentPane().add(table, BorderLayout.CENTER);
    // Making OK the default button lets Enter press it while the popup's root pane has focus.
    getRootPane().setDefaultButton(okButton);
  }

}
