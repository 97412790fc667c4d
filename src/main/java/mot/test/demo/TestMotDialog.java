/*
 * Demo MotDialog that shows a single label at a fixed position. It is built with a fixed 100 by 50
 * size and the given owner frame.
 */
package mot.test.demo;

import java.awt.Dimension;

import javax.swing.JLabel;

import mot.client.swing.window.common.MotDialog;
import mot.client.swing.window.common.MotFrame;
import mot.common.util.ApplicationError;

class TestMotDialog extends MotDialog
{         
    public TestMotDialog(MotFrame owner, String name) throws ApplicationError
    {  
    	super(null, owner, name, new Dimension(100, 50));
        
        getContentPane().add(new JLabel("My Mot Frame"));        
        this.setLocation(10, 10);
    }             
}
