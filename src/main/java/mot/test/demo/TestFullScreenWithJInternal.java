package mot.test.demo;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import mot.client.swing.common.MotGraphicsEnvironment;
import mot.client.swing.window.common.MotFrame;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class TestFullScreenWithJInternal extends MotFrame
{
    //
    // C O N S T R U C T O R S
    //

    private TestFullScreenWithJInternal() throws ApplicationError
    {
        // start the system in full screen.
        MotGraphicsEnvironment.setFullScreen(this);

        // Passes null and two false flags to the panel, as ToolTipBugDemo does.
        getContentPane().add(new GalaxyMapPanel(null, false, false));

        // add the dialog to the test frame for testing
        MotDialogDemo d = new MotDialogDemo(this, "TestMotFrame");
        setVisible(true);
    }

    //
    // M E T H O D S
    //
    public static void main(String args[]) throws Exception
    {
        // The look and feel is set before any window is created; windows made earlier would keep
        // the old one.
        UIManager.setLookAndFeel(PropertyManager.getMandatory("look.and.feel"));
        // Decoration flags only affect frames and dialogs created after this call.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);

        new TestFullScreenWithJInternal();
    }
}
