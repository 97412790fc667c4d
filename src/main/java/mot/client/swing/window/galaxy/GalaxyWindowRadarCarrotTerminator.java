package mot.client.swing.window.galaxy;

/**
 * Interface with no operations.  It is used for detecting that an explicit
 * carrot creator is specifying how the expiry will work.
 *
 */
public interface GalaxyWindowRadarCarrotTerminator {

}
