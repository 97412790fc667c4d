/*
 * Pairs a race name with a level for one computer opponent in a new game.
 */
package mot.common.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class NewGameDataComputerPlayerDetails implements Serializable
{
    private String raceName;
    /**
     * Boxed, so it can be null.
     */
    private Double level;

    public NewGameDataComputerPlayerDetails(String raceName, Double level)
    {
        super();
        this.raceName = raceName;
        this.level = level;
    }

    public NewGameDataComputerPlayerDetails(Integer integer, Integer integer1)
    {
    }

    public String getRaceName()
    {
        return raceName;
    }

    public void setRaceName(String raceName)
    {
        this.raceName = raceName;
    }

    public Double getLevel()
    {
        return level;
    }

    public void setLevel(Double level)
    {
        this.level = level;
    }

    @Override
    public String toString()
    {
        // Only the race name appears in the text; the level is left out.
        return "NewGameDataComputerPlayerDetails [raceName=" + raceName + "]";
    }

}
