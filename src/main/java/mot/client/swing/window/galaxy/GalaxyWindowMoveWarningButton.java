/*
 * An image button that cycles the move-craft warning setting through three states on each click
 * and shows a bell image for the current state. The shared Settings instance holds that state. The
 * button reads it when built and again after each change, and stores it with save.
 */
package mot.client.swing.window.galaxy;

import mot.client.swing.buttons.MotImageButton;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyWindowMoveWarningButton extends MotImageButton {

    private static final String IMAGE_ON     = "images/menu/warning_bell_on.png";
    private static final String IMAGE_OFF    = "images/menu/warning_bell_off.png";
    private static final String IMAGE_SMART  = "images/menu/warning_bell_smart.png";

    /**
     * On is checked before Off, and any state that is neither falls through to the smart image.
     */
    private static String getWarningImage() throws ApplicationError {
        Settings settings = Settings.getInstance();
        if( settings.isMoveCraftWarningOn() ){
            return IMAGE_ON;
        }
        if( settings.isMoveCraftWarningOff() ){
            return IMAGE_OFF;
        }
        return IMAGE_SMART;
    }

    public GalaxyWindowMoveWarningButton() throws ApplicationError {
        super(getWarningImage(), 20 , "File");
    }

    /**
     * The cycle runs On to Off, Off to Smart, and Smart back to On. The image is refreshed before
     * save, so if save throws, the new setting is already shown.
     */
    protected void performAction() throws ApplicationError, ValidationError {
        Settings settings = Settings.getInstance();
        if( settings.isMoveCraftWarningOn() ){
            settings.setMoveCraftWarningOff();
        } else {
            if( settings.isMoveCraftWarningOff() ){
                settings.setMoveCraftWarningSmart();
            } else {
                settings.setMoveCraftWarningOn();
            }
        }
        this.setImage(getWarningImage());
        this.repaint();
        settings.save();
    }
}
