/*
 * Keeps the client's game state in static caches of delegates keyed by name: players, moveable
 * owned objects (crafts, fleets and transports), stellar objects, planets, battles, relations,
 * trade routes, galaxy map notices and a few single values such as the date. Server events enter
 * through update(MotEvent), which first moves losing or surrendering players aside and then hands
 * battle adapters to the matching BattleDelegateCache and containers to update(StateContainer).
 * update(StateContainer) feeds each value object to applyStateUpdate, which builds a new Mot
 * delegate for an unknown name or updates the cached one. The query methods scan these maps,
 * filtering by owner, orbit, fleet or destination, and mostly return null rather than an empty
 * array. All state is static and shared by every caller, and flush swaps in fresh collections.
 */
package mot.client.deligates.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import mot.client.deligates.BattleAutomatonDelegate;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.mot.MotBlackHoleDelegate;
import mot.client.deligates.mot.MotComputerPlayerDelegate;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.client.deligates.mot.MotFleetDelegate;
import mot.client.deligates.mot.MotMoveableOwnedObjectDelegate;
import mot.client.deligates.mot.MotPlanetDelegate;
import mot.client.deligates.mot.MotPlayerDelegate;
import mot.client.deligates.mot.MotRelationDelegate;
import mot.client.deligates.mot.MotSolarSystemDelegate;
import mot.client.deligates.mot.MotStellarObjectDelegate;
import mot.client.deligates.mot.MotTradeRouteDelegate;
import mot.client.deligates.mot.MotTransportDelegate;
import mot.client.deligates.mot.MotUserPlayerDelegate;
import mot.client.notices.MotNotice;
import mot.client.notices.MotNoticeProjectComplete;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Area;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.NameList;
import mot.common.bean.Rectangle;
import mot.common.bean.SectorOwnerGrid;
import mot.common.event.BattleEvent;
import mot.common.event.BattleStateUpdateEventAdapter;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.PlayerLoseEvent;
import mot.common.event.PlayerSurrenderEvent;
import mot.common.event.StateContainer;
import mot.common.event.StateUpdateEvent;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleValueObject;
import mot.common.vo.ComputerPlayerVO;
import mot.common.vo.CraftDesignUpdateVO;
import mot.common.vo.CraftDesignVO;
import mot.common.vo.CraftDesignsVO;
import mot.common.vo.CraftVO;
import mot.common.vo.DateVO;
import mot.common.vo.DeadPlayerVO;
import mot.common.vo.FleetVO;
import mot.common.vo.FlushCraftCacheVO;
import mot.common.vo.FlushDelegateCacheVO;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerDetailsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.PlayerTechnologyVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.RemoveMooVO;
import mot.common.vo.RelationVO;
import mot.common.vo.RenameListVO;
import mot.common.vo.TradeRouteListVO;
import mot.common.vo.TradeRouteVO;
import mot.common.vo.RenameVO;
import mot.common.vo.ResearchProjectUpdateVO;
import mot.common.vo.SolarSystemVO;
import mot.common.vo.StellarObjectVO;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.vo.TransportVO;
import mot.common.vo.UserPlayerVO;
import mot.common.vo.ValueObject;
import mot.engine.adapter.BlackHoleVO;

/**
 * Every member is static, so all callers read and write one shared set of caches; no instance of
 * this class is needed.
 */
public class DeligateCacheManager {

	/**
	 * Replaced as a whole when a SectorOwnerGrid arrives as a state change; null until then and
	 * again after flush.
	 */
	private static SectorOwnerGrid sectorOwnerGrid = null;
	/**
	 * Replaced as a whole when a GalaxyDetails arrives as a state change; null until then and
	 * again after flush.
	 */
	private static GalaxyDetails galaxyDetails = null; 
	/**
	 * Held apart from players because addPlayer routes the monster player here, so getPlayers and
	 * getUserPlayers never return it.
	 */
	private static MotPlayerDelegate monsterPlayer = null;
	/**
	 * Active players by name. removePlayer moves an entry to removedPlayers instead of dropping
	 * it.
	 */
	private static HashMap<String, PlayerDelegate> players = new HashMap<String, PlayerDelegate>();
	/**
	 * Players that lost, surrendered or were reported dead. getPlayer and getUserPlayer fall back
	 * to this map, so their names still resolve after removal.
	 */
	private static HashMap<String, PlayerDelegate> removedPlayers = new HashMap<String, PlayerDelegate>();
	/**
	 * Crafts, fleets and transports keyed by name. A rename must re-key the entry, as the
	 * RenameListVO branch does.
	 */
	private static HashMap<String, MoveableOwnedObjectDelegate> moos = new HashMap<String, MoveableOwnedObjectDelegate>();
	/**
	 * Raw map from name to StellarObjectDelegate, holding solar systems and black holes; readers
	 * cast each value on the way out.
	 */
	private static HashMap stellarObjects = new HashMap();
	/**
	 * Raw map from name to PlanetDelegate; readers cast each value.
	 */
	private static HashMap planets = new HashMap();
	/**
	 * One BattleDelegateCache per battle name, created on a NewBattleEvent and dropped by
	 * removeBattle, removeAllBattles or flush.
	 */
	private static HashMap<String,BattleDelegateCache> battleCaches = new HashMap<String,BattleDelegateCache>();
	/**
	 * Searched linearly by getRelation. The match ignores player order, so each pair of players
	 * has at most one entry.
	 */
	private static ArrayList<MotRelationDelegate> relations = new ArrayList<MotRelationDelegate>();
	/**
	 * Replaced as a whole by each TradeRouteListVO; null when the last list held no routes.
	 */
	private static TradeRouteDelegate[] tradeRoutes = null;
	/**
	 * Keeps insertion order, which is why getGalaxyMapNotices returns the oldest notice first.
	 */
	private static ArrayList<MotNotice> galaxyMapNotices = new ArrayList<MotNotice>();
    /**
     * Null until a TechnologyAvailableForResearchVO arrives or the setter is called, and again
     * after flush.
     */
    private static Technology[] techsAvailableForResearch;
    /**
     * Set from a DateVO or setDate. flush does not reset it, so it keeps the last value received.
     */
    private static int date;

	public static SectorOwnerGrid getSectorOwnerGrid() throws ApplicationError {

		return sectorOwnerGrid;
	}

	/**
	 * Called only by flush.
	 */
	private static void clearSectorOwnerGrid(){
		sectorOwnerGrid = null;
	}
	
	public static GalaxyDetails getGalaxyDetails() throws ApplicationError {

		return galaxyDetails;
	}

	private static void clearGalaxyDetails(){
		galaxyDetails = null;
	}
	
	//REfresh the image cache
	private static void updatePlanetImages() throws ApplicationError {

		// Walks every cached planet. An ApplicationError thrown by one planet ends the loop and
		// propagates to notifyEndTurn, so the planets after it are not refreshed.
		if(planets != null){
			Collection values = planets.values();
			if(values != null){
				Iterator i = values.iterator();
				while(i.hasNext()){
					PlanetDelegate planet = (PlanetDelegate) i.next();
					planet.updateImages();
				}
			}
		}
	}	
	
	//REfresh the image cache
	private static void flushMooImageCaches() throws ApplicationError {

		// Walks every cached moo, fleeted crafts included. An error from one moo ends the loop
		// early.
		if(moos != null){
			Collection values = moos.values();
			if(values != null){
				Iterator i = values.iterator();
				while(i.hasNext()){
					MoveableOwnedObjectDelegate moo = (MoveableOwnedObjectDelegate)i.next();
					moo.flushImageCache();				
				}
			}
		}
	}	

	/**
	 * Looks in the monster slot first, then in active players, then in removed players, so a
	 * player moved aside by removePlayer is still found. A null name gives null.
	 */
	public static PlayerDelegate getPlayer(String playerName){

		if(playerName == null){
			return null;
		}else if(Comp.same(playerName, monsterPlayer)){
			return monsterPlayer;
		}else{
			PlayerDelegate player = players.get(playerName);		
			if(player == null){
				player = removedPlayers.get(playerName);
			}
			return player;
		}
	}
	
	/**
	 * Uses the same two-map lookup as getPlayer but skips the monster check. Callers pass names of
	 * user players, because any other delegate type fails the cast to UserPlayerDelegate.
	 */
	public static UserPlayerDelegate getUserPlayer(String playerName){

		if(playerName == null){
			return null;
		}else{
			UserPlayerDelegate player = (UserPlayerDelegate) players.get(playerName);		
			if(player == null){
				player = (UserPlayerDelegate) removedPlayers.get(playerName);
			}
			return player;
		}
	}

	/**
	 * Active players only, without removed players or the monster player. Returns null rather than
	 * an empty array when there are none, and the order follows HashMap iteration, which is
	 * unspecified.
	 */
	public static PlayerDelegate[] getPlayers(){

		Collection c = players.values();
		if((c == null) || (c.size() <= 0)){
			return null;

		}else{
			return (PlayerDelegate[]) c.toArray(new PlayerDelegate[c.size()]);
		}			
	}	
	/**
	 * Filters the active players down to UserPlayerDelegate instances. Returns null both when
	 * there are no players and when none of them is a user player.
	 */
	public static UserPlayerDelegate[] getUserPlayers(){

		Collection c = players.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			PlayerDelegate delegate = (PlayerDelegate) i.next();
			if(delegate instanceof UserPlayerDelegate){
				if(list == null){
					list = new ArrayList();
				}	
				list.add(delegate);
			}
		}

		if(list != null){
			return (UserPlayerDelegate[])list.toArray(new UserPlayerDelegate[list.size()]);

		}else{
			return null;
		}
	}	
	
	/**
	 * A monster player replaces any earlier monster and must be a MotComputerPlayerDelegate to
	 * pass the cast. Any other player overwrites an existing entry with the same name.
	 */
	public static void addPlayer(PlayerDelegate player){
		if(player != null){
			if(player.isMonsterPlayer()){
				monsterPlayer = (MotComputerPlayerDelegate) player;			
			}else{
				players.put(player.getName(), player);
			}
		}		
	}

	/**
	 * Moves the player rather than deleting it, so later getPlayer calls still find it by name.
	 * Adding the player again with addPlayer puts the name back in players but leaves its
	 * removedPlayers entry.
	 */
	public static void removePlayer(PlayerDelegate player){
		if(player != null){
			players.remove(player.getName());
			removedPlayers.put(player.getName(),player);
		}		
	}	

	public static MoveableOwnedObjectDelegate getMoo(String mooName){

		return moos.get(mooName);
	}	

	/**
	 * Callers pass craft names, because a name mapped to a fleet or a transport fails the cast to
	 * CraftDelegate.
	 */
	public static CraftDelegate getCraft(String craftName){

		return (CraftDelegate) moos.get(craftName);
	}	
	
	/**
	 * Returns the top-level moos and leaves out crafts that belong to a fleet, since the fleet
	 * stands for them. The result is null for an empty cache but an empty array when every cached
	 * moo is a craft inside a fleet.
	 */
	public static MoveableOwnedObjectDelegate[] getMoos() throws ApplicationError{

		Collection c = moos.values();
		if((c == null) || (c.size() <= 0)){
			return null;

		}else{

			Iterator i = c.iterator();
			ArrayList list = new ArrayList();
			while(i.hasNext()){
				MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
				if(delegate instanceof CraftDelegate){
					CraftDelegate craft = (CraftDelegate) delegate;
					if(craft.getFleet() == null){
						list.add(delegate);
					}
				}else{
					list.add(delegate);
				}	
			}
			MoveableOwnedObjectDelegate[] delegates = (MoveableOwnedObjectDelegate[]) list.toArray(new MoveableOwnedObjectDelegate[list.size()]);
			// Sorts by name only while the tutorial runs, which gives a fixed order; otherwise the
			// order follows the HashMap and is unspecified. The comparator treats a null entry as
			// equal to anything.
			if(TutorialSystem.isActive()){
				Arrays.sort(delegates, new Comparator() {
					public int compareByName(MoveableOwnedObjectDelegate a, MoveableOwnedObjectDelegate b) {
						if (a == null || b == null) return 0;
						return a.getName().compareTo(b.getName());
					}
					public int compare(Object a, Object b) {
						return compareByName((MoveableOwnedObjectDelegate) a, (MoveableOwnedObjectDelegate) b);
					}
				});		
			}
			return delegates;
		}		
	}

	/**
	 * Returns every moo, fleeted crafts included. update(StateContainer) uses it to seed its list
	 * of names to remove.
	 */
	private static MoveableOwnedObjectDelegate[] listAllMoos(){
		
		Collection c = moos.values();
		if((c == null) || (c.size() <= 0)){
			return null;
		}else{
			return (MoveableOwnedObjectDelegate[]) c.toArray(new MoveableOwnedObjectDelegate[c.size()]);
		}
			
	}
	
	/**
	 * Returns the owner's crafts, whether or not they are in a fleet. The list is created on the
	 * first owned moo of any kind, so an owner with only fleets or transports gets an empty array,
	 * while an owner with no moos gets null.
	 */
	public static CraftDelegate[] getCrafts(PlayerDelegate owner) throws ApplicationError{

		Collection c = moos.values();
		ArrayList list = null;
		
		if((c == null) || (c.size() <= 0)){
			return null;
		}
		
		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate.isOwnedBy(owner)){
				if(list == null){
					list = new ArrayList();
				}	
				if(delegate instanceof CraftDelegate){
					list.add(delegate);
				}
			}	
		}

		if(list != null){
			return (CraftDelegate[])list.toArray(new CraftDelegate[list.size()]);
			
		}else{
			return null;
		}
			
	}	

	/**
	 * Returns every cached craft. The list is created on the first moo of any kind, so a cache
	 * that holds moos but no crafts yields an empty array; the result is null only when the cache
	 * is empty.
	 */
	public static CraftDelegate[] getCrafts() throws ApplicationError{

		Collection c = moos.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(list == null){
				list = new ArrayList();
			}	
			if(delegate instanceof CraftDelegate){
				list.add(delegate);
			}
		}

		if(list != null){
			return (CraftDelegate[])list.toArray(new CraftDelegate[list.size()]);

		}else{
			return null;
		}

	}
		
	/**
	 * Works like getCrafts(owner) but also skips moos whose name appears in ignore. A null ignore
	 * skips nothing.
	 */
	public static CraftDelegate[] getCrafts(PlayerDelegate owner, NameList ignore) throws ApplicationError{

		Collection c = moos.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate.isOwnedBy(owner) && ((ignore == null) || (!ignore.contains(delegate.getName())))){
				if(list == null){
					list = new ArrayList();
				}	
				if(delegate instanceof CraftDelegate){
					list.add(delegate);
				}
			}	
		}

		if(list != null){
			return (CraftDelegate[])list.toArray(new CraftDelegate[list.size()]);

		}else{
			return null;
		}

	}

	/**
	 * Finds the crafts by scanning every moo and comparing each craft's fleet name with fleetName
	 * through Comp.same; the fleet itself is not consulted.
	 */
	public static CraftDelegate[] getCraftsInFleet(String fleetName) throws ApplicationError{

		Collection c = moos.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate instanceof CraftDelegate){
				CraftDelegate craft = (CraftDelegate) delegate;
				if(Comp.same(craft.getFleet(), fleetName)){
					if(list == null){
						list = new ArrayList();
					}	
					list.add(delegate);
				}
			}
		}

		if(list != null){
			return (CraftDelegate[])list.toArray(new CraftDelegate[list.size()]);

		}else{
			return null;
		}

	}	
	
	/**
	 * Matches on the stellar-object name stored in the orbit, so crafts orbiting a planet of that
	 * system also count. Fleeted crafts are included, and stellarObject must not be null because
	 * its name is read for every owned craft that has an orbit.
	 */
	public static CraftDelegate[] getCraftsAt(PlayerDelegate owner, StellarObjectDelegate stellarObject) throws ApplicationError{
		Collection c = moos.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate.isOwnedBy(owner) && (delegate instanceof CraftDelegate) && (delegate.getOrbit() != null)){
				if(Comp.same(delegate.getOrbit().getStellarObject(), stellarObject.getName())){
					if(list == null){
						list = new ArrayList();
					}	
					list.add(delegate);
				}
			}	
		}

		if(list != null){
			return (CraftDelegate[])list.toArray(new CraftDelegate[list.size()]);

		}else{
			return null;
		}	
	}		

	/**
	 * Returns all moos owned by owner, including crafts inside fleets; null when there are none.
	 */
	public static MoveableOwnedObjectDelegate[] getMoos(PlayerDelegate owner) throws ApplicationError{
		Collection c = moos.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate.isOwnedBy(owner)){
				if(list == null){
					list = new ArrayList();
				}	

				list.add(delegate);
			}	
		}

		if(list != null){
			return (MoveableOwnedObjectDelegate[])list.toArray(new MoveableOwnedObjectDelegate[list.size()]);

		}else{
			return null;
		}	
	}	

	/**
	 * Overwrites any moo cached under the same name. It returns its argument so that
	 * applyStateUpdate can create, store and keep the delegate in one expression.
	 */
	public static MoveableOwnedObjectDelegate addMoo(MoveableOwnedObjectDelegate moo){
		if(moo != null){
			moos.put(moo.getName(), moo);				
		}
		return moo;
	}
	

	/**
	 * Starts from getMoos, so fleeted crafts are already left out. It keeps the moos whose
	 * location lies inside the rectangle's area and that pass addMooIfAtOrbit, and the result is
	 * null whenever nothing was added, even if some moo was inside the area.
	 */
	public static MoveableOwnedObjectDelegate[] getMOOsAt(Rectangle rectangle, boolean fromBattle, OrbitVO orbit) throws ApplicationError{

		ArrayList list = null;
		MoveableOwnedObjectDelegate[] oos = getMoos();
		Area area = rectangle.getArea();

		if(oos != null){
			for(int i = 0; i < oos.length; i++){
				if(area.contains(oos[i].getLocation())){
					
					if(list == null){
						list = new ArrayList();
					}
					
					if(oos[i] instanceof CraftDelegate){
						if(((CraftDelegate)oos[i]).getFleetDelegate() == null){
							addMooIfAtOrbit(list, oos[i], fromBattle, orbit);
						}
					}else{
						addMooIfAtOrbit(list, oos[i], fromBattle, orbit);
					}
				}
			}
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (MoveableOwnedObjectDelegate[]) list.toArray(new MoveableOwnedObjectDelegate[list.size()]);
		}
	}
	
	/**
	 * fromBattle true selects moving moos, those with a navigator, and false selects stationary
	 * ones. A non-null orbit also requires the moo's orbit to be equal to it; for example,
	 * fromBattle false with a null orbit adds any moo that has no navigator.
	 */
	private static void addMooIfAtOrbit(ArrayList list, MoveableOwnedObjectDelegate moo, boolean fromBattle, OrbitVO orbit) throws ApplicationError{
		
		if(fromBattle){
			if(moo.getNavigator() != null){
				if(orbit != null){
					// This if has no braces, so the add below runs only when the orbits are equal.
					if(orbit.equals(moo.getOrbit()))
					list.add(moo);
				}else{
					list.add(moo);
				}
			}
			
		}else{
			if(moo.getNavigator() == null){
				if(orbit != null){
					// This if also has no braces; the add below runs only when the orbits are
					// equal.
					if(orbit.equals(moo.getOrbit()))
					list.add(moo);
				}else{
					list.add(moo);
				}				
			}
		}		
	}

	/**
	 * Returns the top-level moos whose travel plan ends at this planet, compared by the planet
	 * name in the destination; null when there are none.
	 */
	public static MoveableOwnedObjectDelegate[] getMoosEnroute(PlanetDelegate planet) throws ApplicationError{

		if(planet == null){
			return null;
		}

		MoveableOwnedObjectDelegate[] oos = getMoos();

		ArrayList list = null;
		if(oos != null){
			for(int i = 0; i < oos.length; i++){
				NavigatorVO travelPlan = oos[i].getNavigator();

				if((travelPlan != null) && (travelPlan.getDestination() != null) && Comp.same(planet.getName(), travelPlan.getDestination().getPlanet())){
					if(list == null){
						list = new ArrayList();
					}
					list.add(oos[i]);				}

			}
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (MoveableOwnedObjectDelegate[]) list.toArray(new MoveableOwnedObjectDelegate[list.size()]);
		}
	}

	/**
	 * Returns the top-level moos whose destination names this stellar object, compared by name;
	 * the rename code uses this to repoint their destinations.
	 */
	public static MoveableOwnedObjectDelegate[] getMoosEnroute(StellarObjectDelegate stellarObject) throws ApplicationError{

		if(stellarObject == null){
			return null;
		}

		MoveableOwnedObjectDelegate[] oos = getMoos();

		ArrayList list = null;
		if(oos != null){
			for(int i = 0; i < oos.length; i++){
				NavigatorVO travelPlan = oos[i].getNavigator();

				if((travelPlan != null) && (travelPlan.getDestination() != null) && Comp.same(stellarObject.getName(), travelPlan.getDestination().getStellarObject())){
					if(list == null){
						list = new ArrayList();
					}
					list.add(oos[i]);				}

			}
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (MoveableOwnedObjectDelegate[]) list.toArray(new MoveableOwnedObjectDelegate[list.size()]);
		}
	}
	
	//Moos in orbit at a stellar object; those at its planets only if includeMoosAtPlanets is set
	public static MoveableOwnedObjectDelegate[] getMOOsInOrbitAt(StellarObjectDelegate stellarObject, boolean includeMoosAtPlanets) throws ApplicationError{

		if(stellarObject == null){
			return null;
		}

		ArrayList list = null;
		MoveableOwnedObjectDelegate[] oos = getMoos();
		if(oos != null){
			for(int i = 0; i < oos.length; i++){
				OrbitVO orbit = oos[i].getOrbit();
				
				// A null planet in the orbit means the moo orbits the stellar object itself. For
				// example, with includeMoosAtPlanets false, a moo orbiting one of this system's
				// planets is skipped.
				if((orbit != null) && Comp.same(stellarObject.getName(), orbit.getStellarObject()) && (includeMoosAtPlanets || (orbit.getPlanet() == null))){
					if(list == null){
						list = new ArrayList();
					}
					list.add(oos[i]);				
				}
			}
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (MoveableOwnedObjectDelegate[]) list.toArray(new MoveableOwnedObjectDelegate[list.size()]);
		}
	}	
	

	//Moos in orbit at a planet
	public static MoveableOwnedObjectDelegate[] getMOOsInOrbitAt(PlanetDelegate planet) throws ApplicationError{

		if(planet == null){
			return null;
		}

		ArrayList list = null;
		MoveableOwnedObjectDelegate[] oos = getMoos();
		if(oos != null){
			for(int i = 0; i < oos.length; i++){
				OrbitVO orbit = oos[i].getOrbit();
				
				// Compares only the planet name in the orbit; the stellar object is not checked.
				if((orbit != null) && Comp.same(planet.getName(), orbit.getPlanet())){
					if(list == null){
						list = new ArrayList();
					}
					list.add(oos[i]);				
				}
			}
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (MoveableOwnedObjectDelegate[]) list.toArray(new MoveableOwnedObjectDelegate[list.size()]);
		}
	}	
	
	/**
	 * Returns the moos whose owner the player counts as an enemy and whose orbit equals the given
	 * one. Crafts inside a fleet are skipped because their fleet is listed, and a null player or
	 * orbit gives null.
	 */
	public static MoveableOwnedObjectDelegate[] getEnemyMoosAt(PlayerDelegate player, OrbitVO orbit) throws ApplicationError{

		if((player == null) || (orbit == null)){
			return null;
		}

		Collection c = moos.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(player.isEnemy(delegate.getOwner()) && orbit.equals(delegate.getOrbit())){

				if(delegate instanceof CraftDelegate){					
					if(((CraftDelegate)delegate).getFleet() == null){
						if(list == null){
							list = new ArrayList();
						}
						list.add(delegate);
					}
				}else{
					if(list == null){
						list = new ArrayList();
					}					
					list.add(delegate);
				}				
			}	
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (MoveableOwnedObjectDelegate[]) list.toArray(new MoveableOwnedObjectDelegate[list.size()]);
		}			
	}

	
	/**
	 * Returns the player's fleets in an orbit equal to the given one; null when there are none or
	 * an argument is null.
	 */
	public static FleetDelegate[] getFleetsAt(PlayerDelegate player, OrbitVO orbit) throws ApplicationError{

		if((player == null) || (orbit == null)){
			return null;
		}

		Collection c = moos.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate.isOwnedBy(player) && orbit.equals(delegate.getOrbit()) && (delegate instanceof FleetDelegate)){

				if(list == null){
					list = new ArrayList();
				}
				list.add((FleetDelegate)delegate);
			}	
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (FleetDelegate[]) list.toArray(new FleetDelegate[list.size()]);
		}
	}
	
	/**
	 * Counts what getFleetsAt would return without building an array; null arguments give 0.
	 */
	public static int getQtyFleetsAt(PlayerDelegate player, OrbitVO orbit) throws ApplicationError{

		if((player == null) || (orbit == null)){
			return 0;
		}

		Collection c = moos.values();
		int qty = 0;
		if((c == null) || (c.size() <= 0)){
			return qty;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate.isOwnedBy(player) && orbit.equals(delegate.getOrbit()) && (delegate instanceof FleetDelegate)){
				qty++;
			}	
		}
		return qty;
	}

	/**
	 * Returns the player's loose crafts, those not in a fleet, in an orbit equal to the given one.
	 */
	public static CraftDelegate[] getCraftsAt(PlayerDelegate player, OrbitVO orbit) throws ApplicationError{

		if((player == null) || (orbit == null)){
			return null;
		}

		Collection c = moos.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate.isOwnedBy(player) && orbit.equals(delegate.getOrbit()) && (delegate instanceof CraftDelegate) && (((CraftDelegate)delegate).getFleet() == null)){

				if(list == null){
					list = new ArrayList();
				}
				list.add((CraftDelegate)delegate);
			}	
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (CraftDelegate[]) list.toArray(new CraftDelegate[list.size()]);
		}	


	}

	/**
	 * The player's fleet or loose craft in the orbit with the highest visibility; ties keep the
	 * first found. Null when there is none.
	 */
	public static MoveableOwnedObjectDelegate getMostVisibleMooInOrbitAtOwnedBy(OrbitVO orbit, PlayerDelegate player) throws ApplicationError{

		if((player == null) || (orbit == null)){
			return null;
		}

		MoveableOwnedObjectDelegate mostVisible = null;
		Iterator i = moos.values().iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			boolean looseCraft = (delegate instanceof CraftDelegate) && (((CraftDelegate)delegate).getFleet() == null);
			if(delegate.isOwnedBy(player) && orbit.equals(delegate.getOrbit()) && (looseCraft || (delegate instanceof FleetDelegate))){
				if((mostVisible == null) || (delegate.getVisibility() > mostVisible.getVisibility())){
					mostVisible = delegate;
				}
			}
		}
		return mostVisible;
	}

	/**
	 * Counts what getCraftsAt(player, orbit) would return; null arguments give 0.
	 */
	public static int getQtyCraftsAt(PlayerDelegate player, OrbitVO orbit) throws ApplicationError{

		if((player == null) || (orbit == null)){
			return 0;
		}

		Collection c = moos.values();
		int qty = 0;
		if((c == null) || (c.size() <= 0)){
			return qty;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			MoveableOwnedObjectDelegate delegate = (MoveableOwnedObjectDelegate) i.next();
			if(delegate.isOwnedBy(player) && orbit.equals(delegate.getOrbit()) && (delegate instanceof CraftDelegate) && (((CraftDelegate)delegate).getFleet() == null)){
				qty++;
			}	
		}
		return qty;
	}	
	
	/**
	 * Scans getMoos for transports whose orbit names this planet; a null planet gives null.
	 */
	public static TransportDelegate[] getTransportsAt(UserPlayerDelegate player, PlanetDelegate planet) throws ApplicationError{

		if((planet == null)){
			return null;
		}

		ArrayList list = null;
		MoveableOwnedObjectDelegate[] oos = getMoos();
		if(oos != null){
			for(int i = 0; i < oos.length; i++){
				if(oos[i] instanceof TransportDelegate){
					OrbitVO orbit = oos[i].getOrbit();
					if((orbit != null) && Comp.same(planet.getName(), orbit.getPlanet())){
						if(list == null){
							list = new ArrayList();
						}
						list.add(oos[i]);				
					}
				}	
			}
		}

		if((list == null) || (list.size() == 0)){
			return null;
		}else{
			return (TransportDelegate[]) list.toArray(new TransportDelegate[list.size()]);
		}
	}	

	public static StellarObjectDelegate getStellarObject(String name){

		if(name == null){
			return null;
		}else{
			return (StellarObjectDelegate)stellarObjects.get(name);
		}
	}

	public static StellarObjectDelegate[] getStellarObjects(){
		Collection c = stellarObjects.values();
		if((c == null) || (c.size() <= 0)){
			return null;	
		}else{
			return (StellarObjectDelegate[]) c.toArray(new StellarObjectDelegate[c.size()]);
		}			
	}

	/**
	 * Adding an object under a name already in the map replaces the earlier delegate.
	 */
	public static void addStellarObject(StellarObjectDelegate stellarObject){
		if(stellarObject != null){
			stellarObjects.put(stellarObject.getName(), stellarObject);
		}
	}

	public static PlanetDelegate getPlanet(String name){

		if(name == null){
			return null;
		}else{
			return (PlanetDelegate)planets.get(name);
		}
	}

	public static PlanetDelegate[] getPlanets(){

		Collection c = planets.values();
		if((c == null) || (c.size() <= 0)){
			return null;	
		}else{
			return (PlanetDelegate[]) c.toArray(new PlanetDelegate[c.size()]);
		}

	}

	/**
	 * Returns the planets for which isOwnedBy(owner) holds; null when no planet matches.
	 */
	public static PlanetDelegate[] getPlanets(PlayerDelegate owner) throws ApplicationError{
		
		Collection c = planets.values();
		ArrayList list = null;

		if((c == null) || (c.size() <= 0)){
			return null;
		}

		Iterator i = c.iterator();
		while(i.hasNext()){
			PlanetDelegate delegate = (PlanetDelegate) i.next();
			if(delegate.isOwnedBy(owner)){
				if(list == null){
					list = new ArrayList();
				}			
				list.add(delegate);
			}	
		}

		if(list != null){
			return (PlanetDelegate[])list.toArray(new PlanetDelegate[list.size()]);

		}else{
			return null;
		}
	}	
	
	/**
	 * Adding a planet under a name already in the map replaces the earlier delegate.
	 */
	public static void addPlanet(PlanetDelegate planet){
		if(planet != null){
			planets.put(planet.getName(), planet);
		}
	}	

	/**
	 * Returns null when the orbit is not at a planet; otherwise looks the planet up by name.
	 */
	public static PlanetDelegate getPlanet(OrbitVO orbitVo){

		if(orbitVo == null){			
			return null;
		}else if(orbitVo.getPlanet() == null){
			return null;
		}else{
			return getPlanet(orbitVo.getPlanet());
		}		
	}

	/**
	 * Returns null when the orbit names no stellar object; otherwise looks it up by name.
	 */
	public static StellarObjectDelegate getStellarObject(OrbitVO orbitVo){

		if(orbitVo == null){			
			return null;
		}else if(orbitVo.getStellarObject() == null){
			return null;
		}else{
			return getStellarObject(orbitVo.getStellarObject());
		}		
	}	
	
	public static BattleCraftDelegate getBattleCraft(String battle, String name){
		
		if((battle == null) || (name == null)){
			return null;
		}else{
			// getBattle returns null for an unknown name, and so does this lookup.
			BattleDelegate battleDelegate = getBattle(battle);
			return (battleDelegate == null) ? null : battleDelegate.getDelegateCache().getBattleCraft(name);
		}
	}	
	
	public static BattleObjectDelegate getBattleObject(String battle, String name){
		
		if((battle == null) || (name == null)){
			return null;
		}else{
			BattleDelegate battleDelegate = getBattle(battle);
			return (battleDelegate == null) ? null : battleDelegate.getDelegateCache().getBattleObject(name);
		}
	}	
	
	public static BattleAutomatonDelegate getBattleAutomaton(String battle, String name){
		
		if((battle == null) || (name == null)){
			return null;
		}else{
			BattleDelegate battleDelegate = getBattle(battle);
			return (battleDelegate == null) ? null : battleDelegate.getDelegateCache().getBattleAutomaton(name);
		}
	}		
	
	/**
	 * Returns null for a battle that has no cache, including one dropped by removeBattle or flush.
	 */
	public static BattleDelegate getBattle(String battle){
		
		if(battle == null){
			return null;
		}else{
			BattleDelegateCache battleCache = battleCaches.get(battle);
			
			if(battleCache != null){
				return battleCache.getBattle();
			}else{
				return null;
			}
		}
	}	
	
	/**
	 * The relation between two players in either order, or null when none has been received.
	 */
	public static MotRelationDelegate getRelation(String playerName1, String playerName2){
		for (MotRelationDelegate relation : relations) {
			if (relation.equals(playerName1, playerName2)) {
				return relation;
			}
		}
		return null;
	}

	/**
	 * Returns null when no relation has been received; otherwise a new array copied from the list.
	 */
	public static MotRelationDelegate[] getRelations(){
		if (relations.size() == 0) {
			return null;
		}
		return relations.toArray(new MotRelationDelegate[relations.size()]);
	}

	/**
	 * The routes of the last trade route list received, or null when there are none.
	 */
	public static TradeRouteDelegate[] getTradeRoutes(){
		return tradeRoutes;
	}

	/**
	 * Queues a notice for the galaxy map.
	 */
	public static void addGalaxyMapNotice(MotNotice notice){
		// A planet keeps only its latest project-complete notice.
		if (notice instanceof MotNoticeProjectComplete)
			removeGalaxyMapNotices(((MotNoticeProjectComplete) notice).getPlanet());
		galaxyMapNotices.add(notice);
	}

	/**
	 * The notices queued for the galaxy map, oldest first.
	 */
	public static MotNotice[] getGalaxyMapNotices(){
		return galaxyMapNotices.toArray(new MotNotice[galaxyMapNotices.size()]);
	}

	/**
	 * Drops the project-complete notices of the named planet.
	 */
	public static void removeGalaxyMapNotices(String planet){
		// removeIf walks the list once and keeps notices of every other type.
		galaxyMapNotices.removeIf(n -> n instanceof MotNoticeProjectComplete && ((MotNoticeProjectComplete) n).isPlanet(planet));
	}

	/**
	 * Removing a name that is not cached has no effect.
	 */
	public static void removeBattle(String battle){
		battleCaches.remove(battle);
	}

	public static void removeAllBattles(){
		battleCaches.clear();
	}
	
	/**
	 * Fresh collections replace the old ones, and the date keeps its value. update(StateContainer)
	 * calls this when a FlushDelegateCacheVO is present, before the container's updates are
	 * applied, so those updates refill an empty cache.
	 */
	public static void flush(){
		players = new HashMap<String, PlayerDelegate>();
		removedPlayers = new HashMap<String, PlayerDelegate>();
		moos = new HashMap<String, MoveableOwnedObjectDelegate>();
		stellarObjects = new HashMap();
		planets = new HashMap();
		battleCaches = new HashMap<String,BattleDelegateCache>();
		relations = new ArrayList<MotRelationDelegate>();
		tradeRoutes = null;
		galaxyMapNotices = new ArrayList<MotNotice>();
		clearSectorOwnerGrid();
		techsAvailableForResearch = null;
		clearGalaxyDetails();
		monsterPlayer = null;
	}
	
	// Refresh the image caches at the end of a turn
	public static void notifyEndTurn() throws ApplicationError, ValidationError {
		
		ProxyStore.getInstance();
		
		// Refresh all image caches
		updatePlanetImages();
		flushMooImageCaches();	
	}

	public static Technology[] getTechsAvailableForResearch() {
		return techsAvailableForResearch;
	}

	public static void setTechsAvailableForResearch(Technology[] techs) {
		DeligateCacheManager.techsAvailableForResearch = techs;
	}

	public static int getDate(){
		return date;
	}
	
	public static void setDate(int date){
		DeligateCacheManager.date = date;
	}
	
	/**
	 * Losing or surrendering players are moved to removedPlayers first, so updates later in the
	 * same event can still find them by name. The adapter test comes before the StateContainer
	 * test because update(BattleStateUpdateEventAdapter) applies both the adapter and, when
	 * present, its contained updates.
	 */
	public static void update(MotEvent event) throws ApplicationError {
		
		if (event instanceof PlayerLoseEvent) {
			
			PlayerDelegate monster = getPlayer(((PlayerLoseEvent) event).getPlayer());
			if (monster != null) removePlayer(monster);
		
		} else if (event instanceof PlayerSurrenderEvent) {
			
			PlayerDelegate surrenderer = getPlayer(((PlayerSurrenderEvent) event).getPlayer());
			if (surrenderer != null) removePlayer(surrenderer);
		}
		
		if (event instanceof BattleStateUpdateEventAdapter) {
			update((BattleStateUpdateEventAdapter) event);
			
		} else if (event instanceof StateContainer) {			
			update((StateContainer) event);		
		} 
	}
	
	/**
	 * An unknown battle name is logged as an error and the event is dropped without throwing.
	 * Otherwise the battle cache applies the adapter and then, if the adapter is also a
	 * StateContainer, its contained updates.
	 */
	public static void update(BattleStateUpdateEventAdapter adapter) throws ApplicationError {
		
		String battleName = adapter.getBattle();	
		BattleDelegateCache battleCache = battleCaches.get(battleName);
		
		if(battleCache == null){
			Logger.logError("", new ApplicationError("No battle " + battleName + " for event " + adapter));
		}else{
			battleCache.update(adapter);
			if (adapter instanceof StateContainer) {
				battleCache.update((StateContainer) adapter);	
			}
		}	
	}
		
	//Utility method to process cache domain object state updates
	public static void update(StateContainer container) {

		// Non-null only when a FlushCraftCacheVO is present. It starts with every cached moo name,
		// each moo value object in this update strikes out its own name, and the names left at the
		// end are deleted. For example, with A, B and C cached and an update naming only B, just B
		// remains.
		ArrayList mooList = null;
		
		if(container.getType(FlushCraftCacheVO.class) != null){
			mooList = Comp.getNamesAsList(listAllMoos());
		}
		
		// Runs after mooList is built, so on a combined flush the list holds the old names; at the
		// end, removing them from the new map only affects moos this update did not name.
		if(container.getType(FlushDelegateCacheVO.class) != null){
			DeligateCacheManager.flush();
		}
		
		// The container may itself be a value object, and it is applied before its nested updates.
		// Each failure is logged and skipped, so one bad update does not stop the rest.
		if(container instanceof ValueObject){			
			try {
				applyStateUpdate(null, (ValueObject) container, mooList);
			} catch (Exception e) {
				Logger.logError("Unknown Cache Update " + container.getClass().getName(), e);
			}
		}
		
		ValueObject[] stateChanges = container.getStateUpdates();
		if(stateChanges != null){
			for(int i = 0; i < stateChanges.length; i++){
				try {
					applyStateUpdate(container, stateChanges[i], mooList);
				} catch (Exception e) {
					Logger.logError("Unknown Cache Update " + container.getClass().getName(), e);
				}
			}
		}
		
		// Any name still in the list did not appear in this update, so its moo is dropped.
		if(mooList != null){
			Iterator i = mooList.iterator();
			while(i.hasNext()){
				moos.remove((String)i.next());
			}
		}
	}

	/**
	 * Dispatches on the value object's type. A known name updates the cached delegate and an
	 * unknown name gets a new Mot delegate. When a type matches several branches, the first branch
	 * wins, and a StateUpdateEvent recurses with the same container and mooList.
	 */
	private static void applyStateUpdate(StateContainer container, ValueObject stateChange, ArrayList mooList) throws ApplicationError{
		if(stateChange == null){
			
			return;
			
		} else if(stateChange instanceof MoveableOwnedObjectVO){
			
			// Moo value objects are matched by name across crafts, fleets and transports alike.
			MoveableOwnedObjectDelegate delegate = moos.get(((MoveableOwnedObjectVO)stateChange).getName());
			
			if(delegate == null){
				if(stateChange instanceof CraftVO){
					delegate = addMoo(new MotCraftDelegate((CraftVO)stateChange));
				}else if(stateChange instanceof FleetVO){
					delegate = addMoo(new MotFleetDelegate((FleetVO)stateChange));
				}else if(stateChange instanceof TransportVO){
					delegate = addMoo(new MotTransportDelegate((TransportVO)stateChange));
				}			
			}else{
				// The update overload is chosen by the cached delegate's class, and the value
				// object is cast to the matching type.
				if(delegate instanceof MotCraftDelegate){
					((MotCraftDelegate)delegate).update((CraftVO)stateChange);
				} else if(delegate instanceof MotFleetDelegate){
					((MotFleetDelegate)delegate).update((FleetVO)stateChange);
				}else if(delegate instanceof MotTransportDelegate){
					((MotTransportDelegate)delegate).update((TransportVO)stateChange);
				}				
			}			
			// Strikes this name from the removal list, so the end of update(StateContainer) keeps
			// the moo.
			if((mooList != null) && (delegate != null)){
				mooList.remove(delegate.getName());			
			}

		}else if(stateChange instanceof StellarObjectVO){
			// Only solar systems and black holes are created or updated; stellar objects of any
			// other kind are ignored.
			StellarObjectDelegate delegate = (StellarObjectDelegate)stellarObjects.get(((StellarObjectVO)stateChange).getName());				
			if(delegate == null){
				if(stateChange instanceof SolarSystemVO){
					addStellarObject(new MotSolarSystemDelegate((SolarSystemVO)stateChange));
				}else if(stateChange instanceof BlackHoleVO){
					addStellarObject(new MotBlackHoleDelegate((BlackHoleVO) stateChange));
				}
			}else{
				if(delegate instanceof MotSolarSystemDelegate){
					((MotSolarSystemDelegate)delegate).update((SolarSystemVO)stateChange);
				}else if(delegate instanceof MotBlackHoleDelegate){
					((MotBlackHoleDelegate)delegate).update((BlackHoleVO) stateChange);
				}
			}			

		}else if(stateChange instanceof PlanetVO){
			
			PlanetDelegate delegate = (PlanetDelegate)planets.get(((PlanetVO)stateChange).getName());				
			if(delegate == null){				
				addPlanet(new MotPlanetDelegate((PlanetVO)stateChange));
			}else{
				if(delegate instanceof MotPlanetDelegate){
					((MotPlanetDelegate)delegate).update((PlanetVO)stateChange);
				}
			}			
			
		}else if(stateChange instanceof PlayerVO){
			
			// getPlayer also searches removed players, so an update for a removed player refreshes
			// that delegate instead of re-adding it. A new computer player that is the monster
			// goes to the monster slot through addPlayer.
			PlayerDelegate delegate = getPlayer(((PlayerVO)stateChange).getName());				
			if(delegate == null){
				if(stateChange instanceof UserPlayerVO){
					addPlayer(new MotUserPlayerDelegate((UserPlayerVO)stateChange));
				}else if(stateChange instanceof ComputerPlayerVO){
					addPlayer(new MotComputerPlayerDelegate((ComputerPlayerVO)stateChange));
				}
			}else{
				if(delegate instanceof MotUserPlayerDelegate){
					((MotUserPlayerDelegate)delegate).update((UserPlayerVO)stateChange);
				}else if(delegate instanceof MotComputerPlayerDelegate){
					((MotComputerPlayerDelegate)delegate).update((ComputerPlayerVO)stateChange);
				}
			}				
						
			
		}else if(stateChange instanceof ResearchProjectUpdateVO){
			// Research updates go only to user players. A missing player is logged as a warning,
			// not thrown.
			UserPlayerDelegate user = getUserPlayer(((ResearchProjectUpdateVO) stateChange).getPlayer());
			if(user == null){
				Logger.logWarning("No Player for " + stateChange);
			}else{
				((MotUserPlayerDelegate) user).update((ResearchProjectUpdateVO) stateChange);
			}
			
		}else if(stateChange instanceof PlayerDetailsVO){
			PlayerDelegate player = getPlayer(((PlayerDetailsVO) stateChange).getName());				
			if(player == null){
				Logger.logWarning("No Player for " + stateChange);
			}else if(player instanceof MotUserPlayerDelegate){
				((MotUserPlayerDelegate) player).update((PlayerDetailsVO) stateChange);
			}else if(player instanceof MotComputerPlayerDelegate){
				((MotComputerPlayerDelegate) player).update((PlayerDetailsVO) stateChange);
			}					

		}else if(stateChange instanceof PlayerConstantsVO){
			PlayerDelegate player = getPlayer(((PlayerConstantsVO) stateChange).getName());
			if(player == null){
				Logger.logWarning("No Player for " + stateChange);
			}else if(player instanceof MotPlayerDelegate){
				((MotPlayerDelegate)player).update((PlayerConstantsVO)stateChange);
			}
		
		}else if(stateChange instanceof PlayerTechnologiesVO){
			PlayerTechnologiesVO user = (PlayerTechnologiesVO) stateChange;
			
			// The cast assumes the named player is a user player. An unknown name is skipped
			// without a warning, unlike the branches above.
			MotUserPlayerDelegate playerDelegate = (MotUserPlayerDelegate) getPlayer(user.getPlayer());
			if(playerDelegate != null){
				playerDelegate.update(user);
			}			

		}else if(stateChange instanceof PlayerTechnologyVO){
			PlayerTechnologyVO user = (PlayerTechnologyVO) stateChange;
			
			MotUserPlayerDelegate playerDelegate = (MotUserPlayerDelegate) getPlayer(user.getPlayer());
			if(playerDelegate != null){
				playerDelegate.addTechnology(user.getTechnology());
			}

		}else if (stateChange instanceof CraftDesignsVO) {

			CraftDesignsVO craftDesigns = (CraftDesignsVO) stateChange;
			
			PlayerDelegate del = getPlayer(craftDesigns.getPlayer());
			if((del != null) && (del instanceof MotUserPlayerDelegate)){
				((MotUserPlayerDelegate)del).update(craftDesigns);
			}

		} else if(stateChange instanceof CraftDesignUpdateVO){

			CraftDesignUpdateVO craftDesignUpdate = (CraftDesignUpdateVO)stateChange;
			
			PlayerDelegate del = getPlayer(craftDesignUpdate.getOwner());

			if((del != null) && (del instanceof MotUserPlayerDelegate)){
				((MotUserPlayerDelegate)del).update(craftDesignUpdate);
			}

		} else if(stateChange instanceof CraftDesignVO){

			CraftDesignVO craftDesign = (CraftDesignVO)stateChange;
			// A bare design names no player, so it goes to the user player that owns the main
			// window.
			UserPlayerDelegate owner = MainWindow.getOwner();
			
			if((owner != null) && (owner instanceof MotUserPlayerDelegate)){
				((MotUserPlayerDelegate)owner).update(craftDesign);
			}

		} else if(stateChange instanceof GalaxyDetails){			
			
			// The whole object is replaced; nothing is merged.
			galaxyDetails = (GalaxyDetails)stateChange;

		} else if(stateChange instanceof SectorOwnerGrid){	

			sectorOwnerGrid = (SectorOwnerGrid)stateChange;

		}else if(stateChange instanceof NewBattleEvent){
			NewBattleEvent event = (NewBattleEvent)stateChange;
			
			// The cache is registered under the battle's name before setup runs, and any existing
			// cache with that name is replaced.
			BattleDelegateCache delegateCache = new BattleDelegateCache();
			battleCaches.put(event.getBattle().getName(), delegateCache);
			delegateCache.setup(event);
			
		}else if(stateChange instanceof BattleEvent){
			
			// Events for an unknown battle are logged at debug level and dropped.
			String battleName = ((BattleEvent)stateChange).getBattle();
			BattleDelegateCache battleCache = battleCaches.get(battleName);
			
			if(battleCache == null){				
				Logger.logDebug("No battle " + battleName + " for event " + stateChange);
			}else{
				
				// The adapter is checked first, so an adapter that is also a StateContainer takes
				// only the adapter update here, unlike in update(BattleStateUpdateEventAdapter),
				// which applies both.
				if(stateChange instanceof BattleStateUpdateEventAdapter){
					battleCache.update((BattleStateUpdateEventAdapter) stateChange);
				}else if(stateChange instanceof StateContainer){
					battleCache.update((StateContainer) stateChange);
				}	
			}			
			
		}else if(stateChange instanceof BattleValueObject){
			
			String battleName = ((BattleValueObject)stateChange).getBattle();
			BattleDelegateCache battleCache = battleCaches.get(battleName);
			
			if(battleCache == null){
				
				Logger.logDebug("No battle " + battleName + " for event " + stateChange);
				
			}else{
				// addOrUpdate receives null for the container, whereas the BattleObjectVO branch
				// below passes the container on.
				battleCache.addOrUpdate(null, (BattleValueObject) stateChange);		
			}	
			
		}else if(stateChange instanceof BattleObjectVO){
			
			String battleName = ((BattleObjectVO)stateChange).getBattle();
			BattleDelegateCache battleCache = battleCaches.get(battleName);
			
			if(battleCache == null){				
				Logger.logDebug("No battle " + battleName + " for event " + stateChange);
			}else{
				battleCache.update(container, (BattleObjectVO)stateChange);
			}
				
		} else if(stateChange instanceof RelationVO){
			RelationVO relationVO = (RelationVO)stateChange;
			// getRelation ignores player order, so a value object with the two players swapped
			// updates the same entry.
			MotRelationDelegate relation = getRelation(relationVO.getPlayer1Name(), relationVO.getPlayer2Name());
			if(relation == null){
				relations.add(new MotRelationDelegate(relationVO));
			}else{
				relation.update(relationVO);
			}

		} else if(stateChange instanceof TradeRouteListVO){
			// The list holds every route, so it replaces the cached ones.
			TradeRouteVO[] routes = ((TradeRouteListVO)stateChange).getTradeRoutes();
			if((routes == null) || (routes.length == 0)){
				tradeRoutes = null;
			}else{
				tradeRoutes = new TradeRouteDelegate[routes.length];
				for(int i = 0; i < routes.length; i++){
					tradeRoutes[i] = new MotTradeRouteDelegate(routes[i]);
				}
			}

		} else if(stateChange instanceof DateVO){
			date = ((DateVO)stateChange).getDate();			
		
		} else if(stateChange instanceof TechnologyAvailableForResearchVO){
			TechnologyList techs = ((TechnologyAvailableForResearchVO)stateChange).getAllAsList();
			// A null list leaves no technologies cached.
			techsAvailableForResearch = (techs == null) ? null : techs.getAllAsArray();
			
		} else if(stateChange instanceof RenameListVO){
			// A rename list may cover a solar system, several planets and one moo. Each item is
			// re-keyed in its map, and the new name is copied into the objects that store the old
			// one.
			RenameListVO renameList = (RenameListVO)stateChange;
			
			if(renameList.getSolarSystem() != null){
				
				MotStellarObjectDelegate solarSystem = (MotStellarObjectDelegate) stellarObjects.get(renameList.getSolarSystem().getOldName());
				
				if(renameList.getSolarSystem().getNewName() != null){
					// Inside this block, planets and moos name local arrays that shadow the static
					// maps.
					PlanetDelegate[] planets = null;
					if(solarSystem instanceof SolarSystemDelegate){
						planets = ((SolarSystemDelegate)solarSystem).getPlanets();
					}
					// Collected before setName, because these lookups compare against the system's
					// current name, and the moos still store the old name; after the rename they
					// would no longer match.
					MoveableOwnedObjectDelegate[] mooEnroutes = getMoosEnroute(solarSystem);
					// Passing true includes moos at the system's planets, so their orbit's
					// stellar-object reference is updated here as well.
					MoveableOwnedObjectDelegate[] moos = getMOOsInOrbitAt(solarSystem, true);
					
					// Removes the entry under the old key, renames, then puts it under the new
					// key; without the remove, the delegate would stay under both names.
					stellarObjects.remove(renameList.getSolarSystem().getOldName());
					solarSystem.setName(renameList.getSolarSystem().getNewName());
					stellarObjects.put(solarSystem.getName(), solarSystem);
					
					//Update any affected delegates					
					if(planets != null){
						// Each planet stores its system's name in its value object, so it is
						// pointed at the new name.
						for(int i = 0; i < planets.length; i++){
							((MotPlanetDelegate)planets[i]).getPlanetVO().setSolarSystem(renameList.getSolarSystem().getNewName());
						}
					}
					if(mooEnroutes != null){
						for(int i = 0; i < mooEnroutes.length; i++){
							mooEnroutes[i].getNavigator().getDestination().setStellarObject(renameList.getSolarSystem().getNewName());
						}
					}
					if(moos != null){
						for(int i = 0; i < moos.length; i++){
							// This also covers moos at the system's planets, since they were
							// collected with includeMoosAtPlanets true.
							moos[i].getOrbit().setStellarObject(renameList.getSolarSystem().getNewName());
						}
					}					
				}
			}
			
			if(renameList.getPlanets() != null){
				// Renames are applied in list order, and planets here refers to the static map.
				RenameVO[] planetRenames = renameList.getPlanets().toArray(new RenameVO[0]);
				RenameVO planetRename = null;
				
				for(int i = 0; i < planetRenames.length; i++){
					planetRename = planetRenames[i];
					MotPlanetDelegate planet = (MotPlanetDelegate) planets.get(planetRename.getOldName());
					// The owner of this planet's mining station stores this planet's name as its
					// mining colony, so it is fetched now and updated after the rename.
					MotPlanetDelegate miningColony = (MotPlanetDelegate)planet.getOwnerOfMiningStation();
					// Gathered before setName, for the same reason as for the solar system: the
					// lookups compare against the current planet name.
					MoveableOwnedObjectDelegate[] mooEnroutes = getMoosEnroute(planet);
					MoveableOwnedObjectDelegate[] moos = getMOOsInOrbitAt(planet);
					
					planets.remove(planetRename.getOldName());
					planet.setName(planetRename.getNewName());
					planets.put(planet.getName(), planet);

					//Update any affected delegates
					if(miningColony != null){
						miningColony.getPlanetVO().setMiningColony(planetRename.getNewName());
					}
					if(mooEnroutes != null){
						for(int j = 0; j < mooEnroutes.length; j++){
							mooEnroutes[j].getNavigator().getDestination().setPlanet(planetRename.getNewName());
						}
					}
					if(moos != null){
						for(int j = 0; j < moos.length; j++){
							// The orbit's stellar object is also reset to the planet's solar
							// system name, besides the planet name.
							moos[j].getOrbit().setStellarObject(planet.getSolarSystemName());
							moos[j].getOrbit().setPlanet(planetRename.getNewName());
						}
					}
				}
			}
			
			if(renameList.getMoo() != null){
				RenameVO mooRename = renameList.getMoo();
				// Cast to MotMoveableOwnedObjectDelegate to reach its value object. An unknown old
				// name skips the moo rename.
				MotMoveableOwnedObjectDelegate moo = (MotMoveableOwnedObjectDelegate) getMoo(mooRename.getOldName());
				
				if(moo != null){
					CraftDelegate[] crafts = null;
					if(moo instanceof FleetDelegate){
						// Fetched before the rename. Afterwards each craft's fleet field is set to
						// the new name, so getCraftsInFleet finds them under it.
						crafts = ((FleetDelegate)moo).getCrafts();
					}
					
					moos.remove(mooRename.getOldName());
					// The name lives in the value object, and moos.put keys the entry by getName
					// once the value object has been renamed.
					moo.getMoveableOwnedObjectVO().setName(mooRename.getNewName());
					moos.put(moo.getName(), moo);
					
					if(crafts != null){
						for(int i = 0; i < crafts.length; i++){
							((MotCraftDelegate)crafts[i]).getCraftValue().setFleet(mooRename.getNewName());
						}
					}				
				}
				
			}
			
		} else if(stateChange instanceof RemoveMooVO){
			
			// A craft in a fleet is first taken out of that fleet, and a fleet left with no crafts
			// is removed as well. For example, removing the last craft of fleet F drops both the
			// craft and F.
			RemoveMooVO removeMoo = (RemoveMooVO)stateChange;
			MoveableOwnedObjectDelegate targetMoo = getMoo(removeMoo.getName());
			
			if(targetMoo != null){
				if(targetMoo instanceof CraftDelegate){
					CraftDelegate craft = ((CraftDelegate) targetMoo);
					if(craft.getFleet() != null){
						MoveableOwnedObjectDelegate fleet = getMoo(craft.getFleet());
						if(fleet instanceof MotFleetDelegate){
							MotFleetDelegate motFleet = (MotFleetDelegate)fleet;
							motFleet.remove(craft.getName());
							if(motFleet.getQtyCrafts() == 0){
								moos.remove(motFleet.getName());
							}
						}
					}
				}
			}			
			// Runs even when the name is not cached, in which case it has no effect.
			moos.remove(removeMoo.getName());
			
	} else if(stateChange instanceof FlushCraftCacheVO){
		// Do nothing we have handled this event
	}else if(stateChange instanceof StateUpdateEvent){		
		// Nested updates are applied in place and share the outer container and mooList, so moo
		// value objects nested here also count as present.
		ValueObject[] stateChanges = ((StateUpdateEvent)stateChange).getStateUpdates();
		if(stateChanges != null){
			for(int i = 0; i < stateChanges.length; i++){
				applyStateUpdate(container, stateChanges[i], mooList);
			}
		}
			
	}else if(stateChange instanceof DeadPlayerVO){
		// Dead players are stored only in removedPlayers. The lookup uses the outer object's name,
		// while a new entry is keyed by the nested player value object's name.
		DeadPlayerVO deadPlayer = (DeadPlayerVO) stateChange;
		
		PlayerDelegate delegate = removedPlayers.get(deadPlayer.getName());
		PlayerVO deadPlayerVO = deadPlayer.getPlayer();
		
		if(delegate == null){
			if(deadPlayerVO instanceof UserPlayerVO){
				removedPlayers.put(deadPlayerVO.getName(), new MotUserPlayerDelegate((UserPlayerVO)deadPlayerVO));
			}else if(deadPlayerVO instanceof ComputerPlayerVO){
				removedPlayers.put(deadPlayerVO.getName(), new MotComputerPlayerDelegate((ComputerPlayerVO)deadPlayerVO));
			}
		}else{
			if(delegate instanceof MotUserPlayerDelegate){
				((MotUserPlayerDelegate)delegate).update((UserPlayerVO)deadPlayerVO);
			}else if(delegate instanceof MotComputerPlayerDelegate){
				((MotComputerPlayerDelegate)delegate).update((ComputerPlayerVO)deadPlayerVO);
			}
		}			
	}

}

/**
 * Iterates over a copy of the values, so removing entries from moos during the loop does not
 * disturb the iteration.
 */
private static void removeMatchingMoos(ValueObject[] stateChanges){
	// Remove all matching moos from our list
	ArrayList<MoveableOwnedObjectDelegate> copy = new ArrayList<MoveableOwnedObjectDelegate>(moos.values());
	for(MoveableOwnedObjectDelegate delegate : copy){
		if(matchesAnyMooVo(delegate, stateChanges)){
			moos.remove(delegate.getName());
		}
	}
}

/**
 * Returns true when any moo value object in the array has the delegate's name. Other value objects
 * are ignored, and a null array gives false.
 */
private static boolean matchesAnyMooVo(MoveableOwnedObjectDelegate delegate, ValueObject[] stateChanges){
	if(stateChanges == null){
		return false;
	}else{
		for(int i = 0; i < stateChanges.length; i++){
			if(stateChanges[i] instanceof MoveableOwnedObjectVO){
				MoveableOwnedObjectVO vo = (MoveableOwnedObjectVO)stateChanges[i];
				if(Comp.same(delegate.getName(), vo.getName())){
					return true;					
				}							
			}
		}
		return false;
		
	}
}

/**
 * Returns null until a monster player is added and again after flush.
 */
public static PlayerDelegate getMonsterPlayer() {
	return monsterPlayer;
}

}
