package mot.client.deligates;

import mot.common.bean.Area;
import mot.common.bean.LocatedObject;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

/**
 * A named object that has a location and is drawn as an image.
 */
public interface ImageObjectDelegate extends NamedObjectDelegate,LocatedObject {

    @Override
    public Location getLocation();

    public int getDirection() throws ApplicationError;
    /**
     * The direction to face the given location.
     */
    public int getDirection(Location location) throws ApplicationError;

    public Area getArea() throws ApplicationError;

    public Size getImageSize() throws ApplicationError;

    public String getImage() throws ApplicationError;
    /**
     * The image for a player colour; visible picks the normal rather than the cloaked look, and
     * null leaves that to the object's own visibility.
     */
    public String getImage(PlayerColor playerColor,Boolean visible) throws ApplicationError;

    public boolean isSelectableBy(PlayerDelegate player) throws ApplicationError;

    /**
     * Compares image objects.
     */
    public boolean equals(ImageObjectDelegate other);

}
