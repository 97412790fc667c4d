/*
 * Records the result of a sabotage on a planet by a player. The three damage counts are set one by
 * one after construction, and createEvent copies them, with the planet and player names, into a
 * SabotageEvent.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.SabotageEvent;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class SabotageEF implements MotEventFactory
{
    private Planet planet;
    /**
     * Each count stays zero unless its setter is called before createEvent, so an untouched
     * category reports zero.
     */
    private int qtyProductionSabotaged;
    private int qtyFactoriesSabotaged;
    private int qtyPopulationSabotaged;
    private Player player;

    public SabotageEF( Planet planet, Player player )
    {
        this.planet = planet;
        this.player = player;
    }

    public MotEvent createEvent( Player player )
    {
        // The argument order here is factories, population, production, which differs from the
        // field order above.
        return new SabotageEvent( planet.getName(), this.player.getName(),
                qtyFactoriesSabotaged, qtyPopulationSabotaged, qtyProductionSabotaged );
    }

    public void setQtyProductionSabotaged( int qtyProductionSabotaged )
    {
        this.qtyProductionSabotaged = qtyProductionSabotaged;
    }

    public int getQtyProductionSabotaged()
    {
        return qtyProductionSabotaged;
    }

    public void setQtyFactoriesSabotaged( int qtyFactoriesSabotaged )
    {
        this.qtyFactoriesSabotaged = qtyFactoriesSabotaged;
    }

    public int getQtyFactoriesSabotaged()
    {
        return qtyFactoriesSabotaged;
    }

    public void setQtyPopulationSabotaged( int qtyPopulationSabotaged )
    {
        this.qtyPopulationSabotaged = qtyPopulationSabotaged;
    }

    public int getQtyPopulationSabotaged()
    {
        return qtyPopulationSabotaged;
    }
}
