/*
 * Shared Times New Roman font constants for Swing components: plain 12 point, plain 11 point and
 * bold 12 point.
 */
package mot.client.swing.common;

import java.awt.Font;

public class LocalDefaults {

    /*
      Default Font.
     */
    public static final Font defaultFont = new Font("Times New Roman", Font.PLAIN, 12);

    /*
      Small Font.
     */
    public static final Font smallFont   = new Font("Times New Roman", Font.PLAIN, 11);

    /*
      Default Bold Font.
     */
    public static final Font boldFont    = new Font("Times New Roman", Font.BOLD, 12);
}
