/*
 * Supplies the shared client-side behaviour of a stellar object, reading its data from the value
 * object each subclass returns through getStellarObjectValue. Ownership questions compare player
 * names against the object's owner list. Lookups of players, crafts and other stellar objects go
 * through DeligateCacheManager. Two results are built lazily and then kept in transient fields:
 * the orbital delegate and the galaxy map label size. getRange and isWayPoint combine this
 * object's data with cache-wide state and with the way point of the main window's owner.
 */
package mot.client.deligates.mot;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import mot.client.bean.GalaxyMapLabelSizeDetails;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.OutpostDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SpaceStationDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.OrbitVO;
import mot.common.vo.OutpostVO;
import mot.common.vo.SpaceStationVO;
import mot.common.vo.StellarObjectOrbitalVO;
import mot.common.vo.StellarObjectVO;

public abstract class MotStellarObjectDelegate implements StellarObjectDelegate {

    /**
     * Built on the first getStellarObjectOrbital call that finds an orbital value and returned as
     * is from then on; transient, so default Java serialization skips it.
     */
    protected transient StellarObjectOrbitalDelegate orbital;
    /**
     * Label width and height, measured once on the first getGalaxyMapLabelSizeDetails call; also
     * transient.
     */
    protected transient GalaxyMapLabelSizeDetails labelSizeDetails;

    protected abstract StellarObjectVO getStellarObjectValue();

    /**
     * True whenever the owner array exists, even when it is empty, whereas getOwnerDelegates
     * treats an empty array the same as null.
     */
    public boolean hasOwner() throws ApplicationError {
        return (getStellarObjectValue().getOwners() != null);
    }

    public Color getTextColor() throws ApplicationError {
        return getStellarObjectValue().getTextColor();
    }

    public boolean equals(NamedObjectDelegate other) {
        return Comp.same(getStellarObjectValue().getName(), other);
    }

    public String getName() {
        return getStellarObjectValue().getName();
    }

    public void setName(String name) {
        getStellarObjectValue().setName(name);
    }

    public Location getLocation() {
        return getStellarObjectValue().getLocation();
    }

    public int getLastVisitedDate() throws ApplicationError {
        return getStellarObjectValue().getLastVisitiedDate();
    }

    public boolean isOwnedBy(PlayerDelegate playerDelegate)
            throws ApplicationError {
        StellarObjectVO stellarObjectValue = getStellarObjectValue();
        return Comp.in(playerDelegate.getName(), stellarObjectValue.getOwners());
    }

    public boolean isVisible() throws ApplicationError {
        return getStellarObjectValue().isVisible();
    }

    public String[] getOwners() throws ApplicationError {
        return getStellarObjectValue().getOwners();
    }

    /**
     * Returns null for both a null and an empty owner list; otherwise each name is resolved in
     * order through the player cache, so position i of the result matches owners[i].
     */
    public PlayerDelegate[] getOwnerDelegates() throws ApplicationError {
        String[] players = getStellarObjectValue().getOwners();
        if ((players == null) || (players.length == 0)) {
            return null;
        }
        PlayerDelegate[] array = new PlayerDelegate[players.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = DeligateCacheManager.getPlayer(players[i]);
        }
        return array;
    }

    public StellarObjectOrbitalDelegate getStellarObjectOrbital() throws ApplicationError {
        StellarObjectOrbitalVO orbitalValue = getStellarObjectValue().getOrbital();
        if (orbitalValue == null) {
            return null;
        }
        // Once built, the delegate is reused and is not rebuilt if the value object later returns
        // a different orbital; only outpost and space station orbitals are recognised, and any
        // other type throws.
        if (orbital == null) {
            // determine what VO to use to create delegate from
            if (orbitalValue instanceof OutpostVO) {
                orbital = new OutpostDelegate((OutpostVO) orbitalValue);
            } else if (orbitalValue instanceof SpaceStationVO) {
                orbital = new SpaceStationDelegate((SpaceStationVO) orbitalValue);
            } else {
                throw new ApplicationError("Unknown stellar object orbital " + orbitalValue);
            }
        }
        return orbital;
    }

    /**
     * Only space anomalies can be hidden.
     */
    public boolean isHidden() {
        return false;
    }

    public boolean isGuardedByMonster() throws ApplicationError {
        // Guarded means the cache holds at least one craft of the monster player at this object; a
        // null and an empty result both count as unguarded.
        CraftDelegate[] crafts = DeligateCacheManager.getCraftsAt(DeligateCacheManager.getMonsterPlayer(), this);
        return ((crafts != null) && (crafts.length > 0));
    }

    public boolean equals(StellarObjectDelegate object) {
        return Comp.same(getStellarObjectValue().getName(), object);
    }

    public String toString() {
        return getName();
    }

    public GalaxyMapLabelSizeDetails getGalaxyMapLabelSizeDetails(Graphics2D graphics) throws ApplicationError {
        // Measured only once, with the font of the first Graphics2D passed in, so later calls
        // ignore their graphics argument. The height is trimmed by 4 pixels: a font height of 16
        // gives a label height of 12.
        if (labelSizeDetails == null) {
            FontMetrics metrics = graphics.getFontMetrics();
            int width = metrics.stringWidth(getName());
            int height = metrics.getHeight() - 4;
            labelSizeDetails = new GalaxyMapLabelSizeDetails(width, height);
        }
        return labelSizeDetails;
    }

    /**
     * Returns -1 when the player owns this object or the cache holds no stellar objects; otherwise
     * the smallest distance from here to any object the player owns. Example: owned objects at
     * distances 7 and 3 give 3. If the player owns none, Integer.MAX_VALUE comes back unchanged.
     */
    public int getRange(PlayerDelegate player) throws ApplicationError {
        StellarObjectDelegate[] objects = DeligateCacheManager.getStellarObjects();

        if (this.isOwnedBy(player)) {
            return -1;
        }
        if (objects == null) {
            return -1;
        }
        Location thisLocation = getLocation();
        int minLength = Integer.MAX_VALUE;
        for (int i = 0; i < objects.length; i++) {
            if (objects[i].isOwnedBy(player)) {
                int length = thisLocation.getDistanceTo(objects[i].getLocation());
                if (length < minLength) {
                    minLength = length;
                }
            }
        }
        return minLength;
    }

    public String getImage() throws ApplicationError {
        return getGraphics(true).getImage();
    }

    public boolean isWayPoint() throws ApplicationError {
        // the way point must be this stellar object itself, not one of its planets
        OrbitVO wayPoint = MainWindow.getOwner().getFleetWayPoint();
        if (wayPoint != null && wayPoint.getPlanet() == null) {
            if (Comp.same(wayPoint.getStellarObject(), getName())) {
                return true;
            }
        }
        return false;
    }

}
