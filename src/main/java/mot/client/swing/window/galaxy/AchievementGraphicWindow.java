/*
 * Internal window that shows an achievement event, with an image above the event's description and
 * a close button at the bottom. It plays a discovery sound when it opens. The constructor shows
 * the window and then calls waitUntilClosed, so creating it returns only once that call returns.
 * The close button is given this window as its action listener, and the handler hides the window.
 */
package mot.client.swing.window.galaxy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PicturePanel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.event.AchievementEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class AchievementGraphicWindow
    extends MotInternalWindow
    implements ActionListener
{
    private PicturePanel imagePanel;
    private AchievementEvent event;

    public AchievementGraphicWindow(MotInternalWindow parent, AchievementEvent evt, UserPlayerDelegate owner)
        throws ApplicationError
    {
        super(owner, parent, L.ACHIEVEMENT,null);
        this.event = evt;

        String text = event.getDescription();

        // The centre table holds the picture first and then the description text, in the order
        // they are added below.
        ComponentTable table = new ComponentTable("HV", 2, 1, 25, 5, 0);

        // create the image panel
        imagePanel = new PicturePanel(ImageConfigFactory.getInstance().getImageConfig("Achievement"), L.ACHIEVEMENT);
        table.add(imagePanel, "HVPS");

        // create and insert the panel with the information text
        MessagePanel message = new MessagePanel(text, 80, 9, true, null);
        table.add(message, "HV");
        
        getContentPane().add(table, "Center");

        // create and insert the close button
        ComponentTable southTable = new ComponentTable("HVPS", 1, 1, 0, 0, 0);
        CloseButton closeButton = new CloseButton(this);      
        southTable.add(closeButton, "C");    
        getContentPane().add(southTable, "South");
        
        // The sound is optional; when no effect is found it is skipped and the window still opens.
        SoundEffect effect=Sounds.getSound("DiscoverPrize");
        if (effect!=null)
        	effect.play();

        // The window is shown before the constructor starts waiting on it.
        show();

        waitUntilClosed();
    }
    
    @Override
	public void actionPerformed(ActionEvent event)
    {
        hide();
    }
    
}
