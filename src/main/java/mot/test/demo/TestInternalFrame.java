/*
 * Small Swing internal frame holding one label, used as a demo window. It opens at a fixed
 * position and size, visible from construction.
 */
package mot.test.demo;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import mot.common.util.ApplicationError;

class TestInternalFrame extends JInternalFrame
{         
    public TestInternalFrame(Container guimain, String name) throws ApplicationError
    {  
        super(name);
        getContentPane().add(new JLabel("My Internal Frame"));

        this.setLocation(50, 100);               
        this.setSize(new Dimension(100, 50));
        this.setVisible(true);                    
    }             
}
