package mot.client.swing.window.craft.actions;

/**
 * Provides the hull name.
 *
 * <p>This is used to automatically generate a new craft design using the same hull.</p>
 */
public interface CraftDesignButtonHullProvider {
	/**
	 * May return null; the auto button then passes a null hull type.
	 */
	String getCurrentHullName();
}
