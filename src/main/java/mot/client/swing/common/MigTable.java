/*
 * A JPanel subclass with a four-integer constructor.
 */
package mot.client.swing.common;

import javax.swing.JPanel;

public class MigTable extends JPanel {

    public MigTable(int w, int h, int horizGap, int vertGap) {
    }
}
