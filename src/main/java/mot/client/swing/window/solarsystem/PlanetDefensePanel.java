/*
 * Lists a planet's defences as technology icons. Weapons, shields and scanners are added only when
 * their quantity is above zero, and an orbital station is shown by its hull technology. A null
 * planet, an unviewable planet or a mining colony shows an empty list. The panel is itself the
 * list, so selectPlanet fills or clears its own content and then repaints.
 */
package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.common.bean.Size;
import mot.common.designs.Orbital;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class PlanetDefensePanel extends FakeTechnologyLabelList {

    public PlanetDefensePanel() throws ApplicationError {
        super(new CellRendererTechnologyLabel(false, true, false, new Size(30,30), true, 0, false, null, null, true, null, null, null));
    }

    public void selectPlanet(PlanetDelegate planet, PlayerDelegate player) throws ApplicationError, ValidationError {
        // Stays null until the first defence is found. A planet with no defences therefore reaches
        // clearContent rather than setContent with an empty list.
        TechnologyList technologies = null;
        boolean isViewable = planet != null && planet.isViewable();
        // Short-circuits so the mining-colony check runs only on a non-null, viewable planet.
        boolean isMiningColony = isViewable && planet.isMiningColony();
        if (isViewable && !isMiningColony) {
            Weapons weapons = planet.getWeapons();
            if (weapons != null && weapons.getQuantity() > 0) {
                if (technologies == null) {
                    technologies = new GeneralTechnologyList();
                }
                technologies.add(weapons);
            }
            Shields shields = planet.getShields();
            if (shields != null && shields.getQuantity() > 0) {
                if (technologies == null) {
                    technologies = new GeneralTechnologyList();
                }
                technologies.add(shields);
            }
            Scanners scanners = planet.getScanners();
            if (scanners != null && scanners.getQuantity() > 0) {
                if (technologies == null) {
                    technologies = new GeneralTechnologyList();
                }
                technologies.add(scanners);
            }
            Orbital station = planet.getOrbital();
            if (station != null) {
                if (technologies == null) {
                    technologies = new GeneralTechnologyList();
                }
                // The station needs no quantity check; its hull is always added last, after
                // weapons, shields and scanners.
                technologies.add(station.getHullTech());
            }
        }
        if (technologies != null) {
            setContent(technologies, null);
        } else {
            clearContent();
        }
        // Repaints in both outcomes, so a cleared list is redrawn as well as a filled one.
        repaint();
    }
}
