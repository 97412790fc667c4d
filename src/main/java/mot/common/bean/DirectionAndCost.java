package mot.common.bean;

/**
 * Instances of this class contain the direction to move into and the movement cost.
 * NOTE: This class is not immutable. Instances may be re-used. 
 */
public class DirectionAndCost {
    /** The direction (degrees) */
    private int direction;
    /** The movement cost */
    private double movementCost;
    
    /** 
     * Constructs the object with the given direction and movement cost.
     * @param direction the direction
     * @param movementCost the movement cost
     */
    public DirectionAndCost(int direction, double movementCost) {
        // Nothing checks the range of either value; any int direction and any double cost are
        // stored as given.
        this.direction = direction;
        this.movementCost = movementCost;
    }

    /**
     * Returns the direction
     * @return the direction
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Sets the direction
     * @param direction the direction
     */
    public void setDirection(int direction) {
        // Instances may be reused, so a caller holding one reference sees later changes made
        // through these setters.
        this.direction = direction;
    }

    /**
     * Returns the movement cost
     * @return the movement cost
     */
    public double getMovementCost() {
        return movementCost;
    }

    /**
     * Sets the movement cost
     * @param movementCost the movement cost
     */
    public void setMovementCost(double movementCost) {
        this.movementCost = movementCost;
    }
    
}
