/*
 * A panel that shows the owner's latest fighter design as a hull image and name, with one button
 * that either clears it or sets it from the selector's choice. The button's label also holds the
 * panel's state: update sets it to CLEAR when a design exists and to SELECT when none does, and
 * the action reads it to pick a branch. Both branches ask ProxyStore to change the latest fighter
 * and pass a callback that runs update when the request completes.
 */
package mot.client.swing.window.craft;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonGeneric;
import mot.client.swing.common.MotLaF;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.HullImagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class LatestFighterPanel extends ComponentTable  {
  
  private HullImagePanel imagePanel;
  private MotButtonGeneric button;
  
  private MotLabel label;
  private CraftDesignSelector selector;
  
  public LatestFighterPanel(MotInternalWindow parent, CraftDesignSelector selector) throws ApplicationError {
    super("HV", 3, 1, 0, 0, 0);
    this.selector = selector;
    imagePanel = new HullImagePanel(null, -1.0, MotLaF.backgroundColor);
    PanelUtils.setTheBloodySize(imagePanel, 60, 60);
    label = new MotLabel();    
    JPanel temp = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    temp.add(label);
    temp.setOpaque(true);
    super.add(imagePanel, "CV");
    super.add(temp, "V");
        
    MotAction action = new MotAction() {      
      
      protected void execute() throws ApplicationError, ValidationError { 
        CompletedCallback callback = new CompletedCallback() {
          public void complete(Object data) throws ApplicationError, ValidationError {
            LatestFighterPanel.this.update();    
          }
        };
        // This is a reference comparison, so it depends on update having passed this same L.CLEAR
        // constant to setText.
        if (button.getText() == L.CLEAR) {          
          ProxyStore.getInstance().setLatestFighter( null, callback, this);
        } else { //setting
          CraftDesign design = selector.getSelectedCraftDesign();
          // With no design chosen, a ValidationError is thrown before ProxyStore is called.
          if (design == null) {
            throw new ValidationError(L.INVALID_COMMAND_NO_CRAFT_DESIGN_SPECIFIED);
          } else {
            ProxyStore.getInstance().setLatestFighter( design.getName(), callback, this);
          }
        }
      }
    };
    // The button has to exist before update runs, because update sets its text. The action reads
    // the button field only when it is clicked, so assigning it here, after the action is built,
    // is enough.
    button = new MotButtonGeneric(L.CLEAR,action);
    super.add(button, "C");
    this.update();
  }
  
  public void update() throws ApplicationError {
    CraftDesign design = MainWindow.getOwner().getLatestFighter();
    if (design == null) {
      imagePanel.setHull(null);
      label.setText(null);
      button.setText(L.SELECT);
    } else {
      imagePanel.setHull(design.getHullTech());
      label.setText(design.getName());
      button.setText(L.CLEAR);
    }
    this.repaint();
  }
  
}
