/*
 * Records one sabotage action by a player on a planet, with counts of production, population and
 * factories lost, and turns those counts into a readable sentence through getDescription. The
 * sentence is assembled from GameStrings fragments, so its wording lives there. It is flagged as a
 * galaxy event rather than a battle event.
 */
package mot.common.event;

import mot.common.lang.GameStrings;

public class SabotageEvent implements MotEvent
  {
  private String planet;
  private int qtyProductionSabotaged;
  private int qtyFactoriesSabotaged;
  private int qtyPopulationSabotaged;
  private String  player;

  /**
   * The no-argument constructor leaves the counts at zero and the strings null, so the setters
   * must fill it in.
   */
  public SabotageEvent()
    {
    }

  public SabotageEvent(String planet, String player, int qtyFactoriesSabotaged, int qtyPopulationSabotaged, int qtyProductionSabotaged)
    {
    this.planet=planet;
    this.player=player;
    this.qtyFactoriesSabotaged=qtyFactoriesSabotaged;
    this.qtyPopulationSabotaged=qtyPopulationSabotaged;
    this.qtyProductionSabotaged=qtyProductionSabotaged;
    }

  public String toString()
    {
    return "SabotageEvent player="+this.player+ " planet="+planet;
    }

  public String getPlanet()
    {
    return planet;
    }

  public int getQtyProductionSabotaged()
    {
    return qtyProductionSabotaged;
    }

  public void setQtyProductionSabotaged(int qty)
    {
    this.qtyProductionSabotaged=qty;
    }

  public int getQtyFactoriesSabotaged()
    {
    return qtyFactoriesSabotaged;
    }

  public void setQtyFactoriesSabotaged(int qty)
    {
    this.qtyFactoriesSabotaged=qty;
    }

  public int getQtyPopulationSabotaged()
    {
    return qtyPopulationSabotaged;
    }

  public void setQtyPopulationSabotaged(int qty)
    {
    this.qtyPopulationSabotaged=qty;
    }

  public String getPlayer()
    {
    return player;
    }

  public void setPlayer(String player)
    {
    this.player=player;
    }


  /**
   * Builds the sentence piece by piece: the actor prefix, then one fragment for each count above
   * zero in the order production, population, factories, then the location if planet is set. For
   * example, byYou true with production 5, the other counts 0 and planet set gives the you-prefix,
   * the sabotaged fragment holding 5, and the location fragment.
   */
  public String getDescription(boolean byYou)
    {
    String description="";

    if( byYou )
      description+=GameStrings.youHavePrefix;
    else
      description+=GameStrings.playerPrefix+this.getPlayer()+GameStrings.hasPrefix;

    if( this.qtyProductionSabotaged > 0 )
      {
      description+=GameStrings.sabotagedPrefix+this.qtyProductionSabotaged+ GameStrings.productionSuffix;
      }

    if(this.qtyPopulationSabotaged > 0 )
      {
      description+=GameStrings.killedPrefix+ this.qtyPopulationSabotaged +GameStrings.populationSuffix ;
      }

    if( this.qtyFactoriesSabotaged > 0 )
      {
      description+=GameStrings.destroyedWord+" "+ this.qtyFactoriesSabotaged+GameStrings.factoriesSuffix;
      }

    // Only exact zeros add the attempted-sabotage text, so a negative count adds no fragment and
    // also keeps this one out.
    if (this.qtyProductionSabotaged == 0 && this.qtyPopulationSabotaged == 0 && this.qtyFactoriesSabotaged == 0 )
      description+=GameStrings.attemptedSabotage;

    if ( this.planet != null )
      description+=GameStrings.atLocation+planet;

    return description;
    }

  public void setPlanet(String planet)
    {
    this.planet=planet;
    }

  public boolean isGalaxyEvent()
    {
    return true;
    }

  public boolean isBattleEvent()
    {
    return false;
    }

  }
