/*
 * Modal Swing dialog base class that records its player and parent and positions itself relative
 * to a parent that is either another MotDialog or a MotFrame.
 */
package mot.client.swing.window.common;

import java.awt.Dimension;

import javax.swing.JDialog;

import mot.client.deligates.UserPlayerDelegate;
import mot.common.util.ApplicationError;

public class MotDialog extends JDialog implements MotParent {
    protected UserPlayerDelegate owner;
    /**
     * Holds either a MotDialog or a MotFrame, hence typed as Object.
     */
    protected Object parentWindow;
    
    protected MotDialog(UserPlayerDelegate player, MotDialog parent, 
                        String title) throws ApplicationError {
        // The true argument makes the dialog modal.
        super(parent, title, true);
        
        this.owner = player;
        parentWindow = parent;
        
        // Without a size, the dialog is placed by WindowLocator.setToParent rather than centred.
        WindowLocator.setToParent(this,parent);    
    }

    protected MotDialog(UserPlayerDelegate player, MotFrame parent, 
                        String title) throws ApplicationError {
        
        // A MotFrame is not itself a window, so its JFrame serves as the Swing owner and as the
        // reference for positioning.
        super(parent.getWindow(), title, true);
        
        this.owner = player;
        parentWindow = parent;
        
        WindowLocator.setToParent(this,parent.getWindow());    
    }
    
    protected MotDialog(UserPlayerDelegate player, MotDialog parent, 
                        String title, Dimension size) throws ApplicationError {
        super(parent, title, true);
        
        this.owner = player;
        parentWindow = parent;
            
        // A null size keeps the dialog's current size before it is centred on the parent.
        if (size != null) {
            this.setSize(size);    
        }

        WindowLocator.setCenterOfParent(this,parent);    
    }   
    
    protected MotDialog(UserPlayerDelegate player, MotFrame parent, 
                        String title, Dimension size) throws ApplicationError {
        
        super(parent.getWindow(), title, true);
        
        this.owner = player;
        parentWindow = parent;
            
        if (size != null) {
            this.setSize(size);    
        }

        WindowLocator.setCenterOfParent(this,parent.getWindow());    
    }
    
    public void setPlayer(UserPlayerDelegate player) {
        owner = player;
    }
    
    public UserPlayerDelegate getPlayer() {
        return owner;
    }
    
    @Override
    public void hide() {
        super.hide();
    }

}
