package mot.common.bean;

import mot.common.util.ApplicationError;

/**
 * Repository for common attributes of objects represented by an image.
 */
public abstract class ImageObject extends NamedLocatedObject {

    /**
     * Empty constructor needed for serialization of subclasses
     */
    public ImageObject() {
    }


    /**
     * Constructs instances with a name and a location
     * @param x
     * @param y
     */
    public ImageObject(String name, int x, int y) {
        // Location is passed straight through to the named located object.
        super(name,x,y);
    }

    /**
     * Constructs instances with a name and a location
     */
    public ImageObject(String name,Location location) {
        super(name, location);
    }



    /**
     * Returns the width of the image
     * @return the width
     */
    public int getWidth() throws ApplicationError {
        // Width and height come from the subclass's size, so they can throw whatever getSize
        // throws.
        return getSize().getX();
    }

    /**
     * Returns the height of the image
     * @return the height
     */
    public int getHeight() throws ApplicationError {
        return getSize().getY();
    }

    /**
     * Subclasses supply direction, size and image; size and image may throw ApplicationError.
     */
    abstract public int getDirection();

    abstract public Size getSize() throws ApplicationError;

    abstract public String getImage() throws ApplicationError;

}
