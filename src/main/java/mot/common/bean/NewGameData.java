/*
 * Carries the settings chosen for a new game: the computer opponents, a level, whether a tutorial
 * and wormholes are included, how many planets and nebulae to place, and the galaxy size. It is
 * Serializable, so it can be passed or stored as one object. Fields are set through the full
 * constructor or the setters, with no checks on the values.
 */
package mot.common.bean;

import java.io.Serializable;

public class NewGameData implements Serializable
{
    /**
     * Held by reference, so changes to the caller's array show up here too.
     */
    private NewGameDataComputerPlayerDetails[] computerPlayers;
    /**
     * Boxed, so it can be null when no level was given.
     */
    private Double level;
    private boolean hasTutorial;
    private int qtyPlanets;
    private int qtyNebula;
    private Size galaxySize;
    private boolean hasWormHole;

    public NewGameData()
    {
    }

    /**
     * Arguments are stored as given, including any null array, level or size.
     */
    public NewGameData(NewGameDataComputerPlayerDetails[] computerPlayers, Double level, boolean hasTutorial, int qtyPlanets, int qtyNebula, Size galaxySize,
                       boolean hasWormHole)
    {
        super();
        this.computerPlayers = computerPlayers;
        this.level = level;
        this.hasTutorial = hasTutorial;
        this.qtyPlanets = qtyPlanets;
        this.qtyNebula = qtyNebula;
        this.galaxySize = galaxySize;
        this.hasWormHole = hasWormHole;
    }

    public NewGameDataComputerPlayerDetails[] getComputerPlayers()
    {
        return computerPlayers;
    }

    public void setComputerPlayers(NewGameDataComputerPlayerDetails[] computerPlayers)
    {
        this.computerPlayers = computerPlayers;
    }

    public boolean isHasTutorial()
    {
        return hasTutorial;
    }

    public void setHasTutorial(boolean hasTutorial)
    {
        this.hasTutorial = hasTutorial;
    }

    public int getQtyPlanets()
    {
        return qtyPlanets;
    }

    public void setQtyPlanets(int qtyPlanets)
    {
        this.qtyPlanets = qtyPlanets;
    }

    public int getQtyNebula()
    {
        return qtyNebula;
    }

    public void setQtyNebula(int qtyNebula)
    {
        this.qtyNebula = qtyNebula;
    }

    public Size getGalaxySize()
    {
        return galaxySize;
    }

    public void setGalaxySize(Size galaxySize)
    {
        this.galaxySize = galaxySize;
    }

    public Double getLevel()
    {
        return level;
    }

    public void setLevel(Double level)
    {
        this.level = level;
    }

    public boolean isHasWormHole()
    {
        return hasWormHole;
    }

    public void setHasWormHole(boolean hasWormHole)
    {
        this.hasWormHole = hasWormHole;
    }

}
