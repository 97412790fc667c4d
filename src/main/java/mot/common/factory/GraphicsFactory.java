/*
 * Holds the race and galaxy graphics lists in static caches, each loaded from a bundled XML
 * resource on first request and reused afterwards. flush clears both so the next getter parses
 * again. The preLoad methods fill a cache eagerly through DomFactory and the list constructors
 * instead of the XMLDocumentHandler parser. getStationGraphics reads through the race cache.
 */
package mot.common.factory;

import mot.common.bean.CraftGraphics;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.RaceGraphicsList;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLDocumentHandler;

public class GraphicsFactory
    {
  private static final String raceGraphicsPath    = "xml/graphics_race.xml";
  private static final String galaxyGraphicsPath  = "xml/graphics_galaxy.xml";

    private static RaceGraphicsList       raceGraphicsList=null;
    private static GalaxyGraphicsList     galaxyGraphicsList=null;

  public GraphicsFactory()
    {
    }

  /**
   * Synchronized so concurrent first calls parse the resource once. A parse failure leaves the
   * cache null, and the next call tries again.
   */
  public static synchronized RaceGraphicsList getRaceGraphicsList() throws ApplicationError
    {
    if( raceGraphicsList==null )
      {
      raceGraphicsList = (RaceGraphicsList)XMLDocumentHandler.parseResource( raceGraphicsPath );
      }
    return raceGraphicsList;
    }

  public static synchronized GalaxyGraphicsList getGalaxyGraphicsList() throws ApplicationError
    {
    if( galaxyGraphicsList==null )
      galaxyGraphicsList = (GalaxyGraphicsList)XMLDocumentHandler.parseResource( galaxyGraphicsPath );

    return galaxyGraphicsList;
    }

  /**
   * Drops the cached graphics lists so they are reloaded on next access
   */
  public static synchronized void flush()
    {
    raceGraphicsList    = null;
    galaxyGraphicsList  = null;
    }

  /**
   * Looks up the player's graphics for the hull's name and throws instead of returning null when
   * none are defined, so callers get either a value or an exception.
   */
  public static CraftGraphics getStationGraphics(String player, Hull hull) throws ApplicationError
    {
    CraftGraphics hgs = getRaceGraphicsList().getHullGraphics(player, hull.getName() );
    if( hgs==null )
        throw new ApplicationError("Craft.getCraftGraphics() No graphics defined for player="+player+" Hull="+hull.getName());

    return hgs;
    }



  public static synchronized void preLoadGalaxyGraphics() throws ApplicationError
    {
    galaxyGraphicsList = new GalaxyGraphicsList( DomFactory.load(galaxyGraphicsPath) );
    }

  public static synchronized void preLoadRaceGraphics() throws ApplicationError
    {
    raceGraphicsList = new RaceGraphicsList( DomFactory.load(raceGraphicsPath) );
    }

  public static RaceGraphicsList _createEmptyRaceGraphics() throws ApplicationError
    {
    raceGraphicsList = new RaceGraphicsList();
    return raceGraphicsList;
    }

  }
