package mot.client.deligates.mot;

import java.awt.Color;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

/**
 * <p><code>MotMoveableOwnedObjectDelegate</code> the base implementation
 * for all moveable owned objects</p>
 *
 *
 */
public abstract class MotMoveableOwnedObjectDelegate implements MoveableOwnedObjectDelegate
{

  /**
   * <p>Get the MoveableOwnedObjectVO cached value object.</p>
   */
  public abstract MoveableOwnedObjectVO getMoveableOwnedObjectVO();

  /**
   * <p>Is this the object with the supplied name.</p>
   */
  @Override
  public boolean equals(NamedObjectDelegate other)
  {
    // The value object is handed to Comp.same together with the delegate itself, so the match
    // depends on how Comp.same relates a MoveableOwnedObjectVO to a NamedObjectDelegate. Both
    // arguments are passed unchanged.
    return Comp.same(this.getMoveableOwnedObjectVO(), other);
  }

  /**
   * <p>Get the name of this object.</p>
   */
  @Override
  public String getName()
  {
    return this.getMoveableOwnedObjectVO().getName();
  }

  /**
   * <p>Get the location of an object.</p>
   */
  @Override
  public Location getLocation() throws ApplicationError
  {
    return this.getMoveableOwnedObjectVO().getLocation();
  }

  /**
   * <p>Is this object owned by the supplied player.</p>
   */
  @Override
  public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError
  {
    // The player delegate is compared with the owner's name, a String, through Comp.same. The
    // result is only as meaningful as Comp.same's handling of those two types.
    return Comp.same(player, this.getMoveableOwnedObjectVO().getOwner());
  }

  /**
   * <p>Get the name of the owner of this object.</p>
   */
  @Override
  public String getOwner() throws ApplicationError
  {
    return this.getMoveableOwnedObjectVO().getOwner();
  }

  /**
   * <p>Get the PlayerDelegate that owns this object.</p>
   */
  @Override
  public PlayerDelegate getOwnerDelegate() throws ApplicationError
  {
    // The owner name is resolved through the delegate cache on every call, because this class
    // holds no owner cache of its own.
    return DeligateCacheManager.getPlayer(this.getMoveableOwnedObjectVO().getOwner());
  }

  /**
   * <p>Get the colour of the player that owns this object.</p>
   */
  @Override
  public Color getOwnerColor() throws ApplicationError
  {
    // This method fails if getOwnerDelegate returns null for an unowned or unknown owner, because
    // the colour is read straight from the result.
    return this.getOwnerDelegate().getColor().getColor();
  }

  /**
   * <p>Does this fleet have an orbit.</p>
   * @return boolean
   */
  @Override
  public boolean hasOrbit()  throws ApplicationError
  {
    return this.getMoveableOwnedObjectVO().getOrbit() != null;
  }

  /**
   * <p>Get the orbit of this fleet.</p>
   * @return OrbitVO
   */
  @Override
  public OrbitVO getOrbit()  throws ApplicationError
  {
    return this.getMoveableOwnedObjectVO().getOrbit();
  }

  /**
   * <p>Does this fleet have a navigator.</p>
   * @return boolean
   */
  @Override
  public boolean hasNavigator()  throws ApplicationError
  {
    return this.getMoveableOwnedObjectVO().getNavigator() != null;
  }

  /**
   * <p>Get the navigator for this fleet.</p>
   * @return NavigatorVO
   */
  @Override
  public NavigatorVO getNavigator()  throws ApplicationError
  {
    return this.getMoveableOwnedObjectVO().getNavigator();
  }

  /**
   * <p>Get the visibility of this ship.</p>
   * @return int
   */
  @Override
  public int getVisibility()  throws ApplicationError
  {
    return getMoveableOwnedObjectVO().getVisibility();
  }

  /**
   * <p>Get the range of the flight.</p>
   * @return int
   */
  @Override
  public int getRange()  throws ApplicationError
  {
    return getMoveableOwnedObjectVO().getRange();
  }

  /**
   * <p>Is this the object with the supplied name.</p>
   */
  @Override
  public boolean equals(MoveableOwnedObjectDelegate other)
  {
    // The return value is discarded here. The name comparison below reads the value object again
    // through getName().
    this.getMoveableOwnedObjectVO();

    // Two crafts are equal when their names are equal. A null argument is never equal.
    return other != null && Comp.same(this.getName(), other.getName());
  }

  /**
   * <p>Get a description of the enroute destination of this object
   * or null if this object is not enroute.</p>
   */
  @Override
  public String getEnrouteDescription() throws ApplicationError
  {
    // This stays null when there is no navigator, which tells callers that the object is not en
    // route.
    String enrouteDestination = null;

    NavigatorVO nav = getMoveableOwnedObjectVO().getNavigator();
    if(nav != null)
    {
      enrouteDestination = nav.getDescription();
    }
    return enrouteDestination;
  }

  /**
   * <p>Return the name of the object.</p>
   */
  @Override
  public String toString()
  {
    return this.getName();
  }

  /**
   * <p>Is this craft in orbit around an enemy planet which has defences,
   * or around an enemy stellar object orbital.</p>
   * @return boolean
   */
  public boolean isInOrbitRoundDefendedEnemy() throws ApplicationError
  {
    boolean success = false;

    // With no orbit, the result is false without the owner ever being looked up.
    OrbitVO orbit = this.getOrbit();
    if(orbit != null)
    {
      PlayerDelegate craftOwner = getOwnerDelegate();

      // A planet orbit is checked before a stellar object orbit. If the orbit names a planet, the
      // stellar object is never consulted.
      if(orbit.getPlanet() != null)
      {
        PlanetDelegate orbitPlanet = DeligateCacheManager.getPlanet(orbit);
        if(orbitPlanet != null)
        {
          // Only a defended planet counts here. hasDefences means weapons of quantity above zero,
          // or an orbital.
          if(orbitPlanet.hasDefences())
          {
            // A planet without an owner cannot be an enemy, so it falls through to false.
            PlayerDelegate otherPlayer = orbitPlanet.getOwner();
            if(otherPlayer != null)
            {
              // The result is returned directly. The result variable only covers the paths that
              // end without a decision.
              return craftOwner.isEnemy(otherPlayer.getName());
            }
          }
        }
      }

      else if(orbit.getStellarObject() != null)
      {
        StellarObjectDelegate stellarObject = DeligateCacheManager.getStellarObject(orbit);
        if(stellarObject != null)
        {
          StellarObjectOrbitalDelegate orbital = stellarObject.getStellarObjectOrbital();
          if(orbital != null)
          {
            // The stellar object branch does not check for defences. An enemy orbital counts
            // whether or not it is defended, and the same test appears in
            // isInOrbitRoundUnDefendedEnemy, so both methods can return true for the same orbit.
            return craftOwner.isEnemy(orbital.getOwnerName());
          }
        }
      }
    }

    return success;
  }

  /**
   * <p>Is this craft in orbit around an enemy planet which has no defences,
   * or around an enemy stellar object orbital.</p>
   * @return boolean
   */
  public boolean isInOrbitRoundUnDefendedEnemy() throws ApplicationError
  {
    boolean success = false;

    OrbitVO orbit = this.getOrbit();
    if(orbit != null)
    {
      PlayerDelegate craftOwner = getOwnerDelegate();

      if(orbit.getPlanet() != null)
      {
        PlanetDelegate orbitPlanet = DeligateCacheManager.getPlanet(orbit);
        if(orbitPlanet != null)
        {
          // This mirrors isInOrbitRoundDefendedEnemy with the defence test inverted. The two
          // methods never both return true for a planet orbit.
          if(! orbitPlanet.hasDefences())
          {
            PlayerDelegate otherPlayer = orbitPlanet.getOwner();
            if(otherPlayer != null)
            {
              return craftOwner.isEnemy(otherPlayer.getName());
            }
          }
        }
      }

      else if(orbit.getStellarObject() != null)
      {
        StellarObjectDelegate stellarObject = DeligateCacheManager.getStellarObject(orbit);
        if(stellarObject != null)
        {
          StellarObjectOrbitalDelegate orbital = stellarObject.getStellarObjectOrbital();
          if(orbital != null)
          {
            // This is the same orbital test as the defended variant, with no defence check.
            return craftOwner.isEnemy(orbital.getOwnerName());
          }
        }
      }
    }

    return success;
  }

  /**
   * <p>Is this craft in orbit around a planet this player owns.</p>
   */
  public boolean isOrbitingOwnersPlanet() throws ApplicationError
  {
    boolean success = false;

    OrbitVO orbit = this.getOrbit();
    if(orbit != null)
    {
      // The owner is fetched before it is known whether the orbit is around a planet. A stellar
      // object orbit ends in false.
      PlayerDelegate craftOwner = getOwnerDelegate();

      if(orbit.getPlanet() != null)
      {
        PlanetDelegate orbitPlanet = DeligateCacheManager.getPlanet(orbit);
        if(orbitPlanet != null)
        {
          PlayerDelegate otherPlayer = orbitPlanet.getOwner();
          if(otherPlayer != null)
          {
            // The two players are compared by reference, not by name. This relies on
            // DeligateCacheManager handing out one PlayerDelegate instance per player.
            return craftOwner == otherPlayer;
          }
        }
      }
    }

    return success;
  }

  /**
   * <p>Does this fleet have any enemy craft nearby.</p>
   * @return boolean
   */
  public boolean isInOrbitWithEnemyCraft() throws ApplicationError
  {
    boolean success = false;

    PlayerDelegate myOwnerDelegate = this.getOwnerDelegate();
    // This may be null when the craft is not in orbit. It is passed as is, and getEnemyMoosAt
    // decides what a null orbit means.
    OrbitVO myOrbit = this.getOrbit();

    MoveableOwnedObjectDelegate[] enemyMoosHere = DeligateCacheManager.getEnemyMoosAt(myOwnerDelegate, myOrbit);
    // A null array and an empty array both mean there is no enemy craft.
    if(enemyMoosHere != null && enemyMoosHere.length > 0)
    {
      success = true;
    }

    return success;
  }

  /**
   * <p>Compare this delegate to another. Craft owned by the current user
   * are placed before all other craft. Within each group, the names
   * are sorted.</p>
   */
  @Override
  public int compareTo(MoveableOwnedObjectDelegate other)
  {
    // This stays 0 if an ApplicationError is thrown, so a failed comparison makes the two crafts
    // sort as equal.
    int comparirison = 0;

    try
    {
      // The current user is read from the main window on every comparison.
      UserPlayerDelegate myPlayer = MainWindow.getOwner();

      if(other.isOwnedBy(myPlayer))
      {
        // Both owned by the user, sort by name
        if(this.isOwnedBy(myPlayer))
        {
          // Names are compared with String.compareTo, which is case sensitive. A null name would
          // throw here.
          comparirison = this.getName().compareTo(other.getName());
        }
        else
        {
          // He is owned by the user, I am not
          comparirison = 1;
        }
      }
      else
      {
        // He is not owned by the user
        if(this.isOwnedBy(myPlayer))
        {
          // I am owned by the user, so I go first
          comparirison = -1;
        }
        else
        {
          // Neither is owned by the user, sort by name
          comparirison = this.getName().compareTo(other.getName());
        }
      }
    }
    catch(ApplicationError ae)
    {
      // The error is logged and swallowed, so sorting continues instead of failing.
      Logger.logError("Failed To Compate " + this + " to " + other, ae);
    }

    return comparirison;
  }
}
