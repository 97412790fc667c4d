/*
 * Callbacks for choosing a technology category, one method per category.
 * TechnologyTypeSelectionPanel calls the matching method when the user clicks that category's
 * radio button.
 */
package mot.client.swing.window.craft;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface TechnologyTypeSelectionListener {
    
    public abstract void selectHull() throws ApplicationError, ValidationError;
    public abstract void selectEngine() throws ApplicationError, ValidationError;
    public abstract void selectComputer() throws ApplicationError, ValidationError;
    public abstract void selectScanner() throws ApplicationError, ValidationError;
    public abstract void selectShields() throws ApplicationError, ValidationError;
    public abstract void selectSpecials() throws ApplicationError, ValidationError;
    public abstract void selectWeapons() throws ApplicationError, ValidationError;
}
