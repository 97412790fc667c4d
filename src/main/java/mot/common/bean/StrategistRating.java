/*
 * Carries one strategist's rating of a relationship: an overall grade, a relation value and six
 * separate integer modifiers. The no-argument constructor leaves every field at 0, and no
 * derivation happens here: all values are set as given through the constructor or setters. Unlike
 * the XMLBean classes in this package, it has no XML encoding and relies only on Java
 * serialization.
 */
package mot.common.bean;

import java.io.Serializable;

public class StrategistRating implements Serializable
{
    /**
     * overall grade.
     */
    private int rating;

    /**
     * overall relation
     */
    private int relationValue;

    /**
     * Each delta is stored exactly as passed; this class never combines the deltas into rating or
     * relationValue.
     */
    private int desireToConquerDelta;

    private int fearOfPowerDelta;

    private int covetPlanetDelta;

    private int fearOfAncientsDelta;

    private int eventsDelta;

    private int treatiesDelta;

    public StrategistRating()
    {

    }

    /**
     * Argument order is rating, relation value, then the deltas for conquer, power, covet planet,
     * ancients, events and treaties; mixing up the positions silently swaps values because all are
     * int.
     */
    public StrategistRating(int rating, int relationValue, int desireToConquerDelta, int fearOfPowerDelta, int covetPlanetDelta, int fearOfAncientsDelta, int eventsDelta, int treatiesDelta)
    {
        this.rating = rating;
        this.relationValue = relationValue;
        this.desireToConquerDelta = desireToConquerDelta;
        this.fearOfPowerDelta = fearOfPowerDelta;
        this.covetPlanetDelta = covetPlanetDelta;
        this.fearOfAncientsDelta = fearOfAncientsDelta;
        this.eventsDelta = eventsDelta;
        this.treatiesDelta = treatiesDelta;
    }

    public int getRating()
    {
        return rating;
    }

    public void setRating(int rating)
    {
        this.rating = rating;
    }

    public int getDesireToConquerDelta()
    {
        return desireToConquerDelta;
    }

    public void setDesireToConquerDelta(int desireToConquerDelta)
    {
        this.desireToConquerDelta = desireToConquerDelta;
    }

    public int getFearOfPowerDelta()
    {
        return fearOfPowerDelta;
    }

    public void setFearOfPowerDelta(int fearOfPowerDelta)
    {
        this.fearOfPowerDelta = fearOfPowerDelta;
    }

    public int getCovetPlanetDelta()
    {
        return covetPlanetDelta;
    }

    public void setCovetPlanetDelta(int covetPlanetDelta)
    {
        this.covetPlanetDelta = covetPlanetDelta;
    }

    public int getFearOfAncientsDelta()
    {
        return fearOfAncientsDelta;
    }

    public void setFearOfAncientsDelta(int fearOfAncientsDelta)
    {
        this.fearOfAncientsDelta = fearOfAncientsDelta;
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
     * The relation value is kept separate from rating and is not derived from it.
     */
    public int getRelationValue()
    {
        return relationValue;
    }

    public void setRelationValue(int relationValue)
    {
        this.relationValue = relationValue;
    }

}
