/*
 * Holds the race name and alignment a human player picked for a new game, both as plain strings.
 * Unlike the neighbouring new-game classes it does not implement Serializable.
 */
package mot.common.bean;

public class NewGameDataUserPlayerDetails
{
    private String raceName;
    private String alignment;

    public NewGameDataUserPlayerDetails(String raceName, String alignment)
    {
        super();
        this.raceName = raceName;
        this.alignment = alignment;
    }

    public String getRaceName()
    {
        return raceName;
    }

    public void setRaceName(String raceName)
    {
        this.raceName = raceName;
    }

    public String getAlignment()
    {
        return alignment;
    }

    public void setAlignment(String alignment)
    {
        this.alignment = alignment;
    }

}
