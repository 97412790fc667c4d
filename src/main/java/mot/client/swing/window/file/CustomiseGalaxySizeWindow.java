/*
 * Modal dialog for overriding the planet and solar-system counts of the new-game size combo. It
 * reads the combo's current and default counts and shows them in two validated text fields. On OK
 * it writes the entered numbers back to the combo and refreshes its description. The constructor
 * shows the window and blocks in waitUntilClosed until OK or Cancel hides it, so the caller
 * resumes only after the choice is made.
 */
package mot.client.swing.window.file;

import java.awt.BorderLayout;
import java.awt.Dimension;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.combos.GalaxySizeCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.validators.IntegerValidator;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CustomiseGalaxySizeWindow extends MotInternalWindow 
{
    private static final Dimension SIZE = new Dimension(350,130);
    
    private NewGameWindow newGameWindow;
    private GalaxySizeCombo sizeComboBox;

    private MotTextField qtyPlanets;
    private MotTextField qtySolarSystems;
    
    /**
     * Reference that the anonymous button classes below use to hide this window.
     */
    private CustomiseGalaxySizeWindow _window = this; 

    public CustomiseGalaxySizeWindow(NewGameWindow newGameWindow) throws ApplicationError
    {
        super(null, newGameWindow, "Galaxy Size Settings", SIZE);
        this.newGameWindow = newGameWindow;
        
        sizeComboBox = this.newGameWindow.getSizeComboBox();
        
        int qtyPlanets = sizeComboBox.getQtyPlanets();
        int qtySolarSystems = sizeComboBox.getQtySolarSystems();
        int defaultQtyPlanets = sizeComboBox.getDefaultQtyPlanets();
        int defaultQtySolarSystems = sizeComboBox.getDefaultQtySolarSystems();
        
        ComponentTable table = new ComponentTable("HVSP,H", 2,2,1,1,1);
        
        // The validator is given half and double the default as bounds, truncated by the int cast:
        // a default of 15 gives 7 and 30.
        this.qtyPlanets = new MotTextField(3, new IntegerValidator("Quantity of Planets", (int)(defaultQtyPlanets * 0.5), (int)(defaultQtyPlanets * 2.0)));
        this.qtySolarSystems = new MotTextField(3, new IntegerValidator("Quantity of Solar Systems", (int)(defaultQtySolarSystems * 0.5), (int)(defaultQtySolarSystems * 2.0)));
        
        table.add("Quantity of Planets");
        table.add(this.qtyPlanets);
        table.add("Quantity of Solar Systems");
        table.add(this.qtySolarSystems);
        
        // Fields start from the combo's current counts, which may already differ from the
        // defaults.
        this.qtyPlanets.setText(qtyPlanets +"");
        this.qtySolarSystems.setText(qtySolarSystems +"");
        
        MotButton cancel = new MotButton(L.CANCEL)
        {
            @Override 
            protected void performAction() throws ApplicationError, ValidationError
            {                    
                _window.hide();
            }    
        };
        
        
        MotButton ok = new MotButton(L.OK)
        {
            @Override 
            protected void performAction() throws ApplicationError, ValidationError
            { 
               
                // The fields are reached through CustomiseGalaxySizeWindow.this because the
                // constructor's local ints of the same names shadow them here.
                sizeComboBox.setQtyPlanets(CustomiseGalaxySizeWindow.this.qtyPlanets.getTextAsInt());
                sizeComboBox.setSolarSystems(CustomiseGalaxySizeWindow.this.qtySolarSystems.getTextAsInt());
                sizeComboBox.updateDescriptionText();
                
                _window.hide();
            }
            
        };
        
        MotButtonPanel buttons = new MotButtonPanel();
        buttons.add(ok);
        buttons.add(cancel);
        
    	getContentPane().add(table.getScrollPane());
    	getContentPane().add(buttons,BorderLayout.SOUTH);
        
        // Calling show() then waitUntilClosed() makes construction block until one of the buttons
        // hides the window.
        show();
        waitUntilClosed();
    
    }

}
