/*
 * Records the human player's new-game choices: race, alignment, setup options and colour. The
 * colour is stored as a name string and turned back into a PlayerColor on demand by a name lookup,
 * so only the name is carried when the object is serialized.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;

@SuppressWarnings("serial")
public class NewGameUserPlayerData implements Serializable
{
    private String raceName;
    private String colour;
    private String alignment;
    private SetupOptions userOptions;
    public NewGameUserPlayerData()
    {
        super();
    }
    public NewGameUserPlayerData(String raceName, SetupOptions userOptions, PlayerColor pc, String alignment)
    {
        super();
        this.raceName = raceName;
        this.userOptions = userOptions;
        this.alignment = alignment;
        // A null colour gives a null name rather than an exception.
        this.colour = pc == null ? null : pc.getName();
    }
    public String getRaceName()
    {
        return raceName;
    }

    public void setRaceName(String raceName)
    {
        this.raceName = raceName;
    }

    public SetupOptions getUserOptions()
    {
        return userOptions;
    }

    public void setUserOptions(SetupOptions userOptions)
    {
        this.userOptions = userOptions;
    }

    @Override
    public String toString()
    {
        return "NewGameUserPlayerData [raceName=" + raceName + "]";
    }

    public String getColour()
    {
        return colour;
    }

    public void setColour(String colour)
    {
        this.colour = colour;
    }
    /**
     * Looks the stored name up on each call through PlayerColor.getColorForName, which can throw
     * ApplicationError.
     */
    public PlayerColor getPlayerColour() throws ApplicationError
    {
        return PlayerColor.getColorForName(colour);
    }

    public void setAlignment(String alignment)
    {
        this.alignment = alignment;
    }

    public String getAlignment()
    {
        return alignment;
    }

}
