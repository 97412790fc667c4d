/*
 * A rollover image button that maximises a planet percentage by running an action supplied at
 * construction, without playing its sound. NAME is used as both image names passed to the base
 * class.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotRolloverImageButton;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemMaxPercent extends MotRolloverImageButton {

    public static final String NAME = "images/buttons/max";
    private MotAction maxProductionAction;

    public SolarSystemMaxPercent(MotAction action) throws ApplicationError {
        super(NAME, 12, NAME);
        maxProductionAction = action;
        setToolTipText("Maximise Percentage (use all output after ecology requirements)");
    }

    protected void performAction() throws ApplicationError, ValidationError {
        // With a null action the button shows and responds to clicks but does nothing.
        if (maxProductionAction != null) {
            maxProductionAction.runActionNoSound();
        }
    }

}
