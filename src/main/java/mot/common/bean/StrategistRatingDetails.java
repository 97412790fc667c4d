/*
 * A plain serializable record of how a relationship rating breaks down into a base value, several
 * modifiers and the final rating. There is only the implicit no-argument constructor, so every
 * field starts at 0 until set. The final rating is stored as given and never computed from the
 * other fields here.
 */
package mot.common.bean;

import java.io.Serializable;

public class StrategistRatingDetails implements Serializable
{

    /**
     * Base relationship value.
     */
    private int baseRelationship;

    /**
     * Power modifier.
     */
    private int powerDelta;

    /**
     * Covet modifier.
     */
    private int covetDelta;

    /**
     * alignment delta
     */
    private int alignmentDelta;

    /**
     * Events modifier.
     */
    private int eventsDelta;

    /**
     * Treaties modifier.
     */
    private int treatiesDelta;

    /**
     * Final rating.
     */
    private int rating;

    /**
     * Like every getter here, returns 0 when the field was never set.
     */
    public int getBaseRelationship()
    {
        return baseRelationship;
    }

    public void setBaseRelationship(int baseRelationship)
    {
        this.baseRelationship = baseRelationship;
    }

    public int getPowerDelta()
    {
        return powerDelta;
    }

    public void setPowerDelta(int powerDelta)
    {
        this.powerDelta = powerDelta;
    }

    public int getCovetDelta()
    {
        return covetDelta;
    }

    public void setCovetDelta(int covetDelta)
    {
        this.covetDelta = covetDelta;
    }

    public int getAlignmentDelta()
    {
        return alignmentDelta;
    }

    public void setAlignmentDelta(int alignmentDelta)
    {
        this.alignmentDelta = alignmentDelta;
    }

    public int getEventsDelta()
    {
        return eventsDelta;
    }

    public void setEventsDelta(int eventsDelta)
    {
        this.eventsDelta = eventsDelta;
    }

    public int getTreatiesDelta()
    {
        return treatiesDelta;
    }

    public void setTreatiesDelta(int treatiesDelta)
    {
        this.treatiesDelta = treatiesDelta;
    }

    /**
     * Returns the stored final rating; it is not recalculated when a modifier changes.
     */
    public int getRating()
    {
        return rating;
    }

    public void setRating(int rating)
    {
        this.rating = rating;
    }

}
