/*
 * Shows a solar system as a vertical stack: an outpost panel when the system's stellar object has
 * an orbital, then the planet list in its own scroll pane. Ticks go to that outpost panel.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;

import mot.client.deligates.SolarSystemDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.lists.PlanetList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.OutpostPanel;
import mot.common.util.ApplicationError;

public class SolarSystemPanel
    extends ComponentTable {
   private OutpostPanel outpostPanel;

   public SolarSystemPanel(MotInternalWindow parent, SolarSystemDelegate solarSystem,
                           PlanetList planetList)
       throws ApplicationError {
      super("HV", 2, 1, 0, 0, 0);
      // Without an orbital, no outpost panel is made and outpostPanel stays null, which handleTick
      // checks.
      if (solarSystem.getStellarObjectOrbital() != null) {
         this.outpostPanel = new OutpostPanel(parent, solarSystem.getStellarObjectOrbital());
         add(outpostPanel);
      }
      add(planetList.getInScrollPane(),"HVSP");
   }

   public JScrollPane getScrollPane() {
      // Each call wraps the panel in a new scroll pane with an always-visible vertical bar.
      return new JScrollPane(this,
                       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
   }

   public void handleTick()
           throws ApplicationError {
      // Does nothing when the system has no outpost panel.
      if (outpostPanel != null){
         this.outpostPanel.handleTick();
      }
   }
}
