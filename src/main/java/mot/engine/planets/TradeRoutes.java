/*
 * Keeps the game's trade routes in one list and answers questions about them by solar system:
 * which routes touch a system, which route joins two systems, how much industry bonus and how many
 * routes a system gets, and which populated planets the routes reach. Two caches sit beside the
 * list: an array copy of it and a map from system name to the routes touching that system. Both
 * are built lazily on first read. Every change to the list must be followed by refreshMaps so that
 * the next read rebuilds them. endTurn drops invalid routes and advances the rest, and encode
 * writes each route as XML.
 */
package mot.engine.planets;

import java.util.ArrayList;
import java.util.HashMap;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

public class TradeRoutes extends XMLBean {

  /**
   * Master list; the array and map below are derived from it and are discarded by refreshMaps.
   */
  private ArrayList<TradeRoute> tradeRoutes = new ArrayList();
  private TradeRoute [] _tradeRoutes = null;
  /**
   * Keyed by system name, so each route is filed under both endpoint names; null means the map has
   * not been built yet.
   */
  private HashMap<String, TradeRoute[]> _solarSystemToRouteMap;

  public TradeRoutes() {
  }

  public TradeRoute [] getTradeRoutes() {
    // Returns null, not an empty array, when there are no routes, so every caller checks for null.
    // The array is a snapshot: later adds or removals do not change an array already handed out.
    if (_tradeRoutes == null && tradeRoutes.size() > 0) {
      _tradeRoutes = tradeRoutes.toArray(new TradeRoute[tradeRoutes.size()]);
    }
    return _tradeRoutes;
  }

  public void setTradeRoute(TradeRoute tr) {
    tradeRoutes.add(tr);
    refreshMaps();
  }

  private void addTradeRouteMap(SolarSystem system, TradeRoute tr) {
    // Grows the array by one per route by copying the old entries, so a system with three routes
    // ends with a length-3 array after three copies.
    TradeRoute[] tradeRoutesArray = _solarSystemToRouteMap.get(system.getName());
    if (tradeRoutesArray == null) {
      tradeRoutesArray = new TradeRoute[1];
      tradeRoutesArray[0] = tr;
      _solarSystemToRouteMap.put(system.getName(), tradeRoutesArray);
    } else {
      TradeRoute[] newArray = new TradeRoute[tradeRoutesArray.length + 1];
      for (int i = 0; i < tradeRoutesArray.length; i++) {
        newArray[i] = tradeRoutesArray[i];
      }
      newArray[tradeRoutesArray.length] = tr;
      _solarSystemToRouteMap.put(system.getName(), newArray);
    }
  }

  public void remove(TradeRoute tr) {
    tradeRoutes.remove(tr);
    refreshMaps();
  }

  private void buildPlanetRouteMap() {
    _solarSystemToRouteMap = new HashMap();
    TradeRoute [] trArray = getTradeRoutes();
    if (trArray != null) {
      for (int i = 0; i < trArray.length; i++) {
        // A route whose two endpoints share a name is filed twice under that name.
        addTradeRouteMap(trArray[i].getSolarSystem1(), trArray[i]);
        addTradeRouteMap(trArray[i].getSolarSystem2(), trArray[i]);
      }
    }
  }

  public void refreshMaps() {
    // Only marks the caches stale; the rebuild happens on the next read through getTradeRoutes()
    // or getTradeRoutes(SolarSystem).
    _tradeRoutes = null;
    _solarSystemToRouteMap = null;
  }

  public TradeRoute[] getTradeRoutes(StellarObject so) {
    if (so instanceof SolarSystem) {
      return getTradeRoutes( (SolarSystem) so);
    }
    return null;
  }

  public TradeRoute [] getTradeRoutes(SolarSystem system) {

    if (system == null) {
      Logger.logWarning("No SolarSystem Name");
      return null;
    }

    if (_solarSystemToRouteMap == null) {
      buildPlanetRouteMap();
    }

    // Null here also means the system has no routes, not only that the system was null.
    return _solarSystemToRouteMap.get(system.getName());
  }

  /**
   * Get a Trade Route between the two systems
   */
  public TradeRoute getTradeRoute(SolarSystem s1, SolarSystem s2) {

    if (s1 == null || s2 == null) {
      Logger.logWarning("No SolarSystem Names");
      return null;
    }

    TradeRoute [] trArray = getTradeRoutes();
    if (trArray == null) {
      return null;
    }

    // Linear scan in order of adding, so the first route whose endpoints match is returned.
    for (int i = 0; i < trArray.length; i++) {
      if (trArray[i].same(s1, s2)) {
        return trArray[i];
      }
    }

    return null;
  }

  public TradeRoute getTradeRoute(String s1, String s2) {

    TradeRoute [] trArray = getTradeRoutes();
    if (trArray == null) {
      return null;
    }

    for (int i = 0; i < trArray.length; i++) {
      if (trArray[i].same(s1, s2)) {
        return trArray[i];
      }
    }

    return null;
  }

  public void endTurn() throws ApplicationError {

    // Iterates a snapshot: remove() clears the cached array, but this local copy keeps every
    // route, so the loop still visits each one after a removal. The owner is read before the route
    // is removed and notified after.
    TradeRoute [] trArray = getTradeRoutes();
    if (trArray != null) {
      for (int i = 0; i < trArray.length; i++) {
        boolean valid = trArray[i].isValid();
        if (!valid) {
          if (Logger.isDebug()) {
            Logger.logDebug("TradeRoutes.endTurn() on "+trArray+" Removed (invalid)");
          }
          Player player = trArray[i].getOwner();
          remove(trArray[i]);
          if (player != null) {
            player.notifyTradeRouteInvalid(trArray[i]);
          }
        } else {
          trArray[i].endTurn();
        }
      }
    }
  }

  /**
   * Get the Industry Bonus for the Trade Routes associated with this system.
   */
  public double getIndustryBonus(SolarSystem system) throws ApplicationError {

    // Called only to fill the cached array, which the loop then reads directly.
    getTradeRoutes();

    double bonus = 0.0;
    if (_tradeRoutes != null) {
      for (int i = 0; i < _tradeRoutes.length; i++) {
        if (_tradeRoutes[i].hasSolarSystem(system)) {
          Player player = _tradeRoutes[i].getOwner();
          if (player != null) {
            // Each touching route adds its owner's full bonus; for example, two routes with owners
            // at 0.1 and 0.2 give 0.3, and ownerless routes add nothing.
            bonus += player.getTradeRouteBonus();
          }
        }
      }
    }
    return bonus;
  }

  /**
   * Get the number of trade routes associated with this system
   */
  public int getQtyTradeRoutes(SolarSystem system) {

    getTradeRoutes();

    int qty = 0;
    if (_tradeRoutes != null) {
      for (int i = 0; i < _tradeRoutes.length; i++) {
        if (_tradeRoutes[i].hasSolarSystem(system)) {
          qty++;
        }
      }
    }
    return qty;
  }

  protected String getElementName() {
    return "trade-routes";
  }

  protected void encode(XMLWriter writer) throws ApplicationError {
    getTradeRoutes();
		if (_tradeRoutes!=null) {
			for (int i = 0; i < _tradeRoutes.length; i++ ) {
        _tradeRoutes[i].toXML(writer);
      }
		}
  }

  /**
   * Counts the list directly, so the result is right even while the caches are stale.
   */
  public int getQtyTradeRoutes() {
    return tradeRoutes.size();
  }

  /**
   * Remove all trade routes that touch the given solar system.
   */
  public void remove(SolarSystem ss) throws ApplicationError {
    // Removes from the list directly rather than through remove(TradeRoute), so the cached array
    // being looped over stays intact until the single refreshMaps at the end.
    getTradeRoutes();
    if (_tradeRoutes != null) {
      for (int i = 0; i < _tradeRoutes.length; i++) {
        if (Logger.isDebug()) {
          Logger.logDebug("TradeRoutes.remove() "+ss);
        }
        if (_tradeRoutes[i].hasSolarSystem(ss)) {
          tradeRoutes.remove(_tradeRoutes[i]);
        }
      }
    }
    refreshMaps();
  }

	/**
	 * Get all the planets that are remotely effected by a trade route
	 */
	public Planet[] getAllPlanetsEffectedByTradeRoutesIn(StellarObject obj) {
		if (obj instanceof SolarSystem) {
			return getAllPlanetsEffectedByTradeRoutesIn((SolarSystem) obj);
		}
		return null;

	}

  /**
   * Get all planets effected by all local trade routes
   */
	public Planet[] getAllPlanetsEffectedByTradeRoutesIn(SolarSystem system) {
    ArrayList<Planet> list = null;
    getTradeRoutes();
    if (_tradeRoutes != null) {
      for (int i = 0; i < _tradeRoutes.length; i++) {
        // For each route touching the system, planets with positive population from both endpoints
        // are collected, the given system's own planets included, so a planet reached by several
        // routes is added once per route.
        if (_tradeRoutes[i].hasSolarSystem(system)) {
          Planet [] planets = _tradeRoutes[i].getSolarSystem1().getPlanets();
          for (int j = 0; j < planets.length; j++) {
            if (planets[j].getPopulation() > 0.0) {
              if (list == null) {
                list = new ArrayList();
              }
              list.add(planets[j]);
            }
          }
          planets = _tradeRoutes[i].getSolarSystem2().getPlanets();
          for (int j = 0; j < planets.length; j++) {
            if (planets[j].getPopulation() > 0.0) {
              if (list == null) {
                list = new ArrayList();
              }
              list.add(planets[j]);
            }
          }
        }
      }
    }

    // Null rather than an empty array when no populated planet is found.
    if (list == null) {
      return null;
    }
    return list.toArray(new Planet[list.size()]);
  }
}
