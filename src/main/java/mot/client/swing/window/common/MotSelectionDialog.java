/*
 * Asks a question with a drop-down list and returns the chosen item. The constructor builds the
 * content and shows the window. The static show() then blocks in waitUntilClosed(), pumping events
 * while the owner window stays disabled, and reads the combo once the window hides.
 */
package mot.client.swing.window.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComboBox;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class MotSelectionDialog extends MotInternalWindow {
	private static Dimension SIZE = new Dimension(600, 100);
	private JComboBox combo;

	public static String show(String body, String header, String[] list, String defaultString, MotInternalWindow owner) throws ApplicationError {
		MotSelectionDialog dialog = new MotSelectionDialog(body, header, list, defaultString, owner);
		dialog.waitUntilClosed();
		// Returns whatever item is selected when the window hides, even if the user changed
		// nothing, or null for an empty list.
		return dialog.getSelection();
	}
	
	public String getSelection() {
		return (String)combo.getSelectedItem();
	}
	
	protected MotSelectionDialog(String body, String header, String[] list, String defaultString, MotInternalWindow owner) throws ApplicationError {
		super(null, owner, header, SIZE);
		// For example, "Pick\none" becomes "<HTML>Pick<br>one", because HTML text ignores plain
		// newlines.
		body = "<HTML>" + body.replaceAll("\n", "<br>");
		ImageConfig imageConfig = ImageConfigFactory.getInstance().getImageConfig("QuestionImage");
		String imageName;
		Size imageSize;
		// Without a "QuestionImage" entry, a fixed image is used at 50x50.
		if(imageConfig == null) {
		  imageName = "question.gif";
		  imageSize = new Size(50, 50);
		}
		else {
		  imageName = imageConfig.getImage();
		  imageSize = imageConfig.getImageSize();
		}
		ImagePanel img = new ImagePanel(imageName);
		PanelUtils.setTheBloodySize(img, imageSize);
		combo = new JComboBox(list);
		// The combo is not editable, so a default that is not in the list leaves the first item
		// selected.
		combo.setSelectedItem(defaultString);

		ComponentTable combo_ok = new ComponentTable("HSP,L", 1, 2, 5, 5, 0);
		combo_ok.add(combo);
		combo_ok.add(new CloseButton(L.closeLabel, this));
		ComponentTable all = new ComponentTable("-,HVSP", 2, 2, 0, 10, 1);
		all.add(img, "a");
		all.add(body);
		all.add(combo_ok);
		getContentPane().add(all, BorderLayout.CENTER);
		show();
	}
}
