/*
 * Presents a transport craft to the client: its description text, image paths and which galaxy map
 * actions are offered, all derived from a TransportVO that update replaces. The cargo kind
 * recorded in the value object, colonists, troops or a space station, decides the task description
 * and the deploy and invade menu state. Craft graphics and the image path are looked up once and
 * cached until flushImageCache clears them. Orbit, navigator, owner and enroute details come from
 * methods inherited from MotMoveableOwnedObjectDelegate.
 */
package mot.client.deligates.mot;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.TransportVO;

public class MotTransportDelegate extends MotMoveableOwnedObjectDelegate implements TransportDelegate {

    /**
     * Current transport state; the no-argument constructor leaves it null until update is called,
     * and many methods read it without a null check.
     */
    private TransportVO transportVO;

    /**
     * Hull graphics for the owner's transport, filled by getCraftGraphics or get3DImage and
     * cleared by flushImageCache.
     */
    private CraftGraphics craftGraphics;

    /**
     * Image path resolved once by getImage and cleared by flushImageCache.
     */
    private String imagePath;

    private final static String idleDescription = "Idle";

    public MotTransportDelegate() {
    }

    public MotTransportDelegate(TransportVO transportVO) {
        this.transportVO = transportVO;
    }

    /**
     * Example: a transport named T1 with no task, showName true and showEnroute false gives "T1 :
     * Idle"; with showEnroute true, a non-null enroute description is appended after a space.
     */
    public String getDescription(int detail, boolean showName, boolean showEnroute) throws ApplicationError {
        String desc;
        String craftDescription = getTaskDescription();
        // A null task description means the cargo is none of the three known kinds, which is shown
        // as Idle.
        if (craftDescription == null) {
            if (showName) {
                desc = getName() + " : " + idleDescription;
            } else {
                desc = idleDescription;
            }
        } else {
            if (showName) {
                desc = getName() + " : " + craftDescription;
            } else {
                desc = craftDescription;
            }
        }
        if (showEnroute) {
            String locationDescription = getEnrouteDescription();
            if (locationDescription != null) {
                desc += " " + locationDescription;
            }
        }
        return desc;
    }

    public CraftGraphics getCraftGraphics() throws ApplicationError {
        String player = transportVO.getOwner();
        // Cached after the first successful lookup of the owner's graphics for the hull named
        // Transport; the owner is not part of the cache key, so a change of owner keeps the old
        // graphics until flushImageCache.
        if (craftGraphics == null) {
            craftGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(player,
                    "Transport");
        }
        // A failed lookup leaves the cache null, so each later call looks up again and throws
        // again until graphics exist.
        if (craftGraphics == null) {
            throw new ApplicationError("TransportDeligateHelperImpl.getCraftGraphics() No graphics defined for player="
                    + player + " Transport");
        }
        return craftGraphics;
    }

    public String getImage() throws ApplicationError {
        // Example: picture name transport and owner colour Red give
        // images/crafts/transport_Red.png. If that resource is not on the system class path, the
        // colour suffix is dropped. With no owner delegate or no colour, the first try ends in an
        // underscore before .png, and the plain name is used when that file is missing.
        if (imagePath == null) {
            PlayerDelegate playerDeligate = DeligateCacheManager.getPlayer(transportVO.getOwner());
            PlayerColor playerColor = (playerDeligate != null ? playerDeligate.getColor() : null);
            String colorText = "";
            if (playerColor != null) {
                colorText = playerColor.getName();
            }
            imagePath = "images/crafts/" + getCraftGraphics().getPictureNormal() + "_" + colorText + ".png";
            if (ClassLoader.getSystemResource(imagePath) == null) {
                // if file does not exist then just use default one
                imagePath = "images/crafts/" + getCraftGraphics().getPictureNormal() + ".png";
            }
        }
        return imagePath;
    }

    public String get3DImage() throws ApplicationError {
        // Fills the graphics cache through getCraftGraphics, so a missing hull graphic throws here
        // as well.
        if (craftGraphics == null) {
            craftGraphics = getCraftGraphics();
        }
        return "images/crafts/" + craftGraphics.getPicture3d();
    }

    public Size getImageSize() throws ApplicationError {
        return getCraftGraphics().getSize();
    }

    public int getQty() {
        return transportVO.getQty();
    }

    public OrbitVO getDestination() throws ApplicationError {
        NavigatorVO navigator = getNavigator();
        if (navigator != null) {
            return navigator.getDestination();
        }
        return null;
    }

    public String getTaskDescription() throws ApplicationError {
        OrbitVO destination = getDestination();
        // Cargo kinds are tested in this order: colonists, then troops, then space station. The
        // first one that matches builds the text.
        if (containsColonists()) {
            int qty = transportVO.getQty();
            // Built from the move prefix, the quantity and the colonists word, with the to-word
            // and destination name appended when the navigator has a destination; e.g. quantity 5
            // bound for Vega gives movePrefix + 5 + colonistsWord + toWord + Vega.
            StringBuffer description = new StringBuffer(L.movePrefix + qty + L.colonistsWord);
            if (destination != null) {
                description.append(L.toWord + destination.getName());
            }
            return description.toString();
        } else if (containsTroops()) {
            int qty = transportVO.getQty();
            StringBuffer description = new StringBuffer(L.movePrefix + qty + L.troopsWord);
            if (destination != null) {
                description.append(L.toWord + destination.getName());
            }
            return description.toString();
        } else if (containsSpaceStation()) {
            // A space station to deploy is named by its orbital hull
            // and, when set, the origin.
            String target = transportVO.getOrigin();
            String orbitalHullName = transportVO.getOrbitalHull();
            if (target != null) {
                return L.deployStationPrefix + orbitalHullName + L.forWord + target;

            }
            return L.deployStationPrefix + orbitalHullName;
        }
        // Any other content yields null, which getDescription shows as Idle.
        return null;
    }

    public MoveableOwnedObjectVO getMoveableOwnedObjectVO() {
        return transportVO;
    }

    public void flushImageCache() {
        craftGraphics = null;
        imagePath = null;
    }

    /**
     * Update with new transport details
     * 
     * @param transportVO
     */
    public void update(TransportVO transportVO) {
        // Only the value object is replaced; the cached graphics and image path stay until
        // flushImageCache is called.
        this.transportVO = transportVO;
    }

    /**
     * show under gal map menu if attack menu item active
     */
    public boolean galaxyMenuCanAttackActive() throws ApplicationError {
        return false;
    }

    public boolean galaxyMenuCanBombardActive() throws ApplicationError {
        return false;
    }

    public boolean galaxyMenuCanInvadeActive() throws ApplicationError {
        if (containsTroops()) {
            // Invasion needs troops aboard, an orbit round an undefended enemy and no enemy craft
            // in that orbit; both checks are inherited from the superclass.
            return isInOrbitRoundUnDefendedEnemy() && !isInOrbitWithEnemyCraft();
        }
        return false;
    }
    
    public boolean galaxyMenuCanColoniseActive() throws ApplicationError {
        return false;
    }

    public boolean galaxyMenuCanDeployActive() throws ApplicationError {
        if (containsColonists()) {
            // we can deploy if in orbit of one of our planets
            return isOrbitingOwnersPlanet();
        } else if (containsSpaceStation()) {
            // a space station can be deployed anywhere in orbit except at an owned planet
            // or at a stellar object owned only by other players
            OrbitVO orbit = getOrbit();
            // Without an orbit, a space station cannot be deployed and the method ends in false.
            if (orbit != null) {
                // in orbit of a planet
                if (orbit.getPlanet() != null) {
                    PlanetDelegate planetDelegate = DeligateCacheManager.getPlanet(orbit.getPlanet());
                    // If the planet is not in the cache, this check is skipped and the method
                    // falls through to true.
                    if (planetDelegate != null) {
                        // only allowed at a planet nobody owns
                        return (planetDelegate.getOwner() == null);
                    }
                } else {
                    if (orbit.getStellarObject() != null) {
                        StellarObjectDelegate stellarObjectDelegate = DeligateCacheManager.getStellarObject(orbit
                                .getStellarObject());
                        // Allowed when this transport's owner is among the owners or the object
                        // has no owners; e.g. an object owned only by another player gives false,
                        // while one shared with the owner gives true.
                        if (stellarObjectDelegate != null) {
                            // we cant deploy space station if orbiting another players space station
                            return (stellarObjectDelegate.isOwnedBy(getOwnerDelegate()) || stellarObjectDelegate
                                    .getOwners() == null);
                        }
                    }
                }
                // Reached when the orbit names neither a cached planet nor a cached stellar
                // object; the code allows deployment in that case.
                return true;
            }
        }
        return false;
    }

    public boolean galaxyMenuCanJoinFleetActive() {
        return false;
    }

    public boolean galaxyMenuCanUpgradeActive() {
        return false;
    }

    public boolean galaxyMenuCanDeleteActive() {
        return true;
    }

    /**
     * Determine if the transport carries colonists
     */
    public boolean containsColonists() {
        return (transportVO.getTaskContent() == TransportVO.CONTENT_TYPE_COLONISTS);
    }

    /**
     * Determine if the transport carries troops
     */
    public boolean containsTroops() {
        return (transportVO.getTaskContent() == TransportVO.CONTENT_TYPE_TROOPS);
    }

    /**
     * Determine if the transport carries a space station
     */
    public boolean containsSpaceStation() {
        return (transportVO.getTaskContent() == TransportVO.CONTENT_TYPE_SPACE_STATION);
    }

}
