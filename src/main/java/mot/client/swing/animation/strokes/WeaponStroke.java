/*
 * Contract for weapon-fire drawings: paint draws frame i between the attacker and defender
 * locations, and isCacheable reports whether a stroke keeps no per-frame state.
 */
package mot.client.swing.animation.strokes;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;

public interface WeaponStroke {

    public abstract void paint( Container container, Graphics2D graphics, int i, Location attacker, Location defender ) throws ApplicationError;

    public boolean isCacheable();
    
}
