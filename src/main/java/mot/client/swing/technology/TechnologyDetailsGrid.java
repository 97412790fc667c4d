/*
 * Lays out a label table: a heading, one row with a name label and a value label for each pair,
 * the description, then an empty trailing row.
 */
package mot.client.swing.technology;

import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.common.util.NameValuePair;

/**
 * General technology table generator.
 *
 */

public class TechnologyDetailsGrid extends ComponentTable {
    
    public TechnologyDetailsGrid(String name, String description, NameValuePair[] details) {
        // The row count is one per pair plus the heading, description and trailing rows, so seven
        // pairs give 10.
        super("R,RP", details.length + 3, 2, 10, 10, 3);

        MotLabel nameLabel = new MotLabel(name, 3, SwingConstants.LEFT, true);
        add(nameLabel, "R2");
    
        for(int i = 0; i < details.length; i++) {
            add(new MotLabel(details[i].getName(), SwingConstants.LEFT));
            add(new MotLabel(details[i].getValue(), SwingConstants.LEFT));
        }
        add(new MotLabel(description), "R2");
        
        //trailing empty row
        add(new MotLabel(""), "SPR2");
    }
    
}
