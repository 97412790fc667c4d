package mot.common.bean;

/**
 * Rectangular shape with four sides.
 */
public interface IRectangle {
	/**
	 * Returns the left of this rectangle
	 */
    int getLeft();

    /**
	 * Returns the top of this rectangle
     */
    int getTop();

    /**
	 * Returns the width of this rectangle
     */
    int getWidth();

    /**
	 * Returns the height of this rectangle
     */
    int getHeight();
}
