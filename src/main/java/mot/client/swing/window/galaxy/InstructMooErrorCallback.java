/*
 * Error handler for instruction calls. Both error paths stop the sound passed in, if there is one,
 * before handing the error to the main window, so the cue does not keep playing over the report.
 */
package mot.client.swing.window.galaxy;

import mot.client.proxy.ClientErrorHandler;
import mot.client.sounds.Sound;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ValidationError;

public class InstructMooErrorCallback implements ClientErrorHandler {

    // callback error handler used to catch problems when instructing MOO's

    private Sound activeSound;

    public InstructMooErrorCallback(Sound activeSound) {
        this.activeSound = activeSound;
    }

    /**
     * A null sound is allowed and is simply skipped.
     */
    public void reportValidationError(ValidationError e) throws ValidationError {
        if( this.activeSound != null ){
            this.activeSound.stop();
        }
        MainWindow.getExestingInstance().reportValidationError(e);
    }

    public void reportApplicationError(Exception e) {
        if( this.activeSound != null ){
            this.activeSound.stop();
        }
        MainWindow.getExestingInstance().reportApplicationError(e);
    }
}
