/*
 * Builds a tech-discovery notice from a bordered 40 by 40 technology icon, padding, and an HTML
 * label with the localized prefix, name and description, shown for 4000 ms with 8 flashes at
 * priority 10 and no sound.
 */
package mot.client.swing.window.main;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 Custom message showing technology icon and description
 */
public class MainWindowMessageDiscoveredTech  extends MainWindowMessageCustom {

    private static final Color[] colours = new Color[] {
            new Color(0,0,0),
            new Color(29,34,52)
    };

	public MainWindowMessageDiscoveredTech(Technology tech) throws ApplicationError {
		
	    // buildPanel is static because the component must exist before the superclass constructor
	    // runs.
	    super(buildPanel(tech), 4000, 8, 10, null);
        // Replaces the inherited default flash colours with this class's pair.
        setColours(colours);
    }
	
	private static JComponent buildPanel(Technology tech) throws ApplicationError {

		ComponentTable result = new ComponentTable("-,-,HVSP", 1,3,0,0,0);

        TechnologyIconPanel panel = new TechnologyIconPanel(tech, new Size(40,40));
		result.add(new MotBorder(panel));

        result.add(new PadPanel(25));

		result.add(new MotLabel("<html>" + L.discoveredPrefix + tech.getName() + "<br/>" + tech.getDescription() + "</html>", 2, SwingConstants.LEFT, false));

		return result;
		
	}
}
