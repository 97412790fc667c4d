/*
 * Supplies a map position and radius, read as a circle's centre and radius.
 */
package mot.client.swing.window.galaxy.geom;

public interface GalaxyMapScanner {
	public int getGMSXLocation() ;
	public int getGMSYLocation() ;
	public int getGMSRadius() ;
}
