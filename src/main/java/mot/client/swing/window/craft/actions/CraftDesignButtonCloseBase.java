/*
 * A base for craft design window buttons that end with the same closing sequence. baseCallback,
 * run after a subclass's request completes, either hides the window at once or, when the window's
 * updatePlanets box is selected, gives every cached planet building this design the design again
 * and hides the window when that request completes.
 */
package mot.client.swing.window.craft.actions;

import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.common.designs.CraftDesign;
import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public abstract class CraftDesignButtonCloseBase extends MotButton {
 
  protected CraftDesignWindow parent;
  
  private CompletedCallback closeCallback;
  protected CompletedCallback baseCallback;
  
  public CraftDesignButtonCloseBase(CraftDesignWindow parent, String buttonText) throws ApplicationError {
    super(buttonText, 6, false);
    this.parent = parent;
    
    closeCallback = new CompletedCallback() {
      public void complete(Object data) throws ApplicationError, ValidationError {      
        CraftDesignButtonCloseBase.this.parent.hide();
      }
    };
    baseCallback = new CompletedCallback() {
      public void complete(Object data) throws ApplicationError, ValidationError {
        if (CraftDesignButtonCloseBase.this.parent.updatePlanets.isSelected()) {
          updatePlanets();
        } else {
          closeCallback.complete(null); //yes ignores data
        }
      }
    };
  }
  
  protected void updatePlanets() throws ApplicationError, ValidationError {
    UserPlayerDelegate myUser = parent.getOwner();
    CraftDesign project = parent.getCraftDesign();
    if (project != null) {
      // Planets come from the client cache for the owner. If the project or this array is null,
      // the window is hidden at once.
      PlanetDelegate [] planets =  DeligateCacheManager.getPlanets(myUser);
      if (planets != null) {
        java.util.List<PlanetDelegate> ArrayOfDings = null;  
        for (int i = 0;i < planets.length;i++) {        
          ProjectDesign planetProject = planets[i].getProjectDesign();
          if (planetProject instanceof CraftDesign) {
            CraftDesign planetCraftDesign = (CraftDesign)planetProject;
            // Planets are matched by design name through Comp.same.
            if (Comp.same(planetCraftDesign.getName(),project.getName())) {
              // The list is created only on the first match, so a list that is still null after
              // the loop means no planet builds this design.
              if (ArrayOfDings == null) {
                ArrayOfDings = new ArrayList<PlanetDelegate>();
              }
              ArrayOfDings.add(planets[i]);
            }
          }
        }
        if (ArrayOfDings != null) {
          PlanetDelegate[] planetsToChange = ArrayOfDings.toArray(new PlanetDelegate[ArrayOfDings.size()]);
          // One request covers every matching planet, and the window hides only when that request
          // completes.
          ProxyStore.getInstance().setProjectCmd(planetsToChange, project, 0, false, closeCallback, this);
        } else {
          closeCallback.complete(null); //yes ignores data!!!
        }
      } else {
        closeCallback.complete(null);
      }
    } else {
      closeCallback.complete(null);
    }
  }
  
}
