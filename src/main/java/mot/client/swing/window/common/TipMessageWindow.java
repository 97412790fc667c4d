/*
 * Shows a small borderless internal window of fixed 250 by 50 size that holds an optional
 * component, displayed as soon as it is built.
 */
package mot.client.swing.window.common;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class TipMessageWindow extends MotInternalWindow
{
    private static final Dimension SIZE = new Dimension(250, 50);
    
    public TipMessageWindow(UserPlayerDelegate owner, MotInternalWindow parent, JComponent addition) throws ApplicationError
    {    
        super(owner, parent, L.MESSAGE, SIZE);
        
        ((BasicInternalFrameUI)getUI()).setNorthPane(null);
        
        this.setBorder(null);
        
        // Without an addition, the window shows with an empty content pane.
        if (addition != null)
        {
            ComponentTable table = new ComponentTable("HV", 1, 1, 3, 0, 0);
            table.add(addition);
            this.getContentPane().add(new MotBorder(table));
        }
        
        show();
    }
}
