/*
 * Carries which player was routed at which orbit, plus optionally the names of craft destroyed,
 * and is flagged as a galaxy event only.
 */
package mot.common.event;

import mot.common.util.Comp;

public class RoutedEvent implements MotEvent
  {
  private String       player;
  private String       orbit;
  /**
   * Stays null when the two-argument constructor is used, so getCraftDestroyed can return null.
   */
  private String[]     craftDestroyed;

  public RoutedEvent(String player, String orbit, String[] craftDestroyed)
    {
    this.player = player;
    this.orbit  = orbit;
    this.craftDestroyed=craftDestroyed;
    }

  public RoutedEvent(String player, String orbit)
    {
    this.player = player;
    this.orbit  = orbit;
    }

  /**
   * Prints only player and orbit and leaves out craftDestroyed.
   */
  public String toString()
    {
    return "RoutedEvent player="+this.player+ " orbit="+orbit;
    }

  public String getPlayer()
    {
    return player;
    }

  public void setPlayer(String player)
    {
    this.player=player;
    }

  public String getOrbit()
    {
    return orbit;
    }

   public void setOrbit(String orbit)
     {
     this.orbit=orbit;
     }

  public String[] getCraftDestroyed()
    {
    return craftDestroyed;
    }

  /**
   * Joins the destroyed craft names with the given delimiter through Comp.toString.
   */
  public String getCraftDestroyedAsString(String delimiter)
    {
    return Comp.toString(craftDestroyed,delimiter);
    }

  public void setCraftDestroyed(String [] craftDestroyed)
    {
    this.craftDestroyed=craftDestroyed;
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
