/*
 * Shared AWT colour constants, usable unqualified by any class implementing this interface.
 */
package mot.client.swing.animation;

import java.awt.Color;

public interface AnimationSettings {
	public static final Color red = Color.RED;
	public static final Color pink = Color.PINK;
	public static final Color yellow = Color.YELLOW;
	public static final Color orange = Color.ORANGE;
	public static final Color cyan = Color.CYAN;	
}
