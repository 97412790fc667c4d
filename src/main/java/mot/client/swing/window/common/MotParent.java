package mot.client.swing.window.common;

/**
 * Marker interface for windows that can act as a parent.
 */
public interface MotParent {
}
