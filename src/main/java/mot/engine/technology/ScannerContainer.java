/*
 * Declares what a scanner holder provides: its scanner strength at a given location and its owning
 * player.
 */
package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public interface ScannerContainer {
	
   public int getScannerStrengthAt(Location l) throws ApplicationError;
   
   public Player getOwner() throws ApplicationError;

}
