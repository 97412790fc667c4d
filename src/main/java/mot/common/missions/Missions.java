/*
 * Holds the predefined missions and the craft designs they use, loaded from xml/missions.xml into
 * one shared instance. getInstance parses the resource on first use, preLoad builds the instance
 * from a DOM tree through the DomTree constructor, setInstance replaces it, and flush clears it so
 * the next getInstance reloads. Designs and missions are each kept in a list with a lazily built
 * array cache that the matching add resets, and the lookup methods search those arrays by name.
 */
package mot.common.missions;

import java.util.ArrayList;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

/**
 * A Missions is a container for the details of predefined missions
 */
public class Missions extends XMLBean {
	static private final String ELEMENT_NAME = "missions";
	static private final String XML_FILE = "xml/missions.xml";

	private ArrayList<CraftDesign> craftDesigns = null;
	private transient CraftDesign[] _craftDesigns = null;
	private ArrayList<Mission> missions = null;
	private transient Mission[] _missions = null;

	/**
	 * @throws ApplicationError
	 */
	public Missions() throws ApplicationError {
		super();
	}
	
	/**
	 * Constructor
	 * @param tree
	 * @throws ApplicationError
	 */
	public Missions(DomTree tree) throws ApplicationError {
		// Reads every craft-design node under the missions root into the design list, in document
		// order.
		DomNode root = tree.getNodeByName(ELEMENT_NAME);
		DomNode[] list = root.getNodesByName("craft-design");
		if(list!=null) {
			for( int i = 0; i < list.length; ++i )
				setCraftDesign(new CraftDesign(list[i]));
		}
		list = root.getNodesByName("mission");
		if(list!=null) {
			// mission nodes are not read here
			for( int i = 0; i < list.length; ++i ) {
			}
		}
	}
	
	/**
	 * Get the CraftDesigns
	 * @return the CraftDesigns
	 */
	public CraftDesign[] getCraftDesigns() {
		// Same lazy cache as Mission.getCombatants: null until a design has been added, rebuilt
		// only after add has cleared it.
		if(_craftDesigns==null) {
			if(this.craftDesigns==null)
				return null;
			_craftDesigns = new CraftDesign[this.craftDesigns.size()];
			int i = 0;
			for( CraftDesign craftDesign : this.craftDesigns )
				_craftDesigns[i++] = craftDesign;
		}
		return _craftDesigns;
	}
	
	/**
	 * Set the CraftDesign
	 * @param craftDesign
	 * @throws ApplicationError
	 */
	public void setCraftDesign(CraftDesign craftDesign) throws ApplicationError {
		add(craftDesign);
	}
	
	/**
	 * Add the CraftDesign
	 * @param craftDesign
	 */
	public void add(CraftDesign craftDesign) {
		if(this.craftDesigns==null)
			this.craftDesigns = new ArrayList<CraftDesign>();
		// Dropping the cache makes the next getCraftDesigns or getCraftDesign include the new
		// design.
		this._craftDesigns = null;
		this.craftDesigns.add(craftDesign);
	}
	
	/**
	 * Get the Missions
	 * @return the missions
	 */
	public Mission[] getMissions() {
		if(_missions==null) {
			if(this.missions==null)
				return null;
			_missions = new Mission[this.missions.size()];
			int i = 0;
			for( Mission mission : this.missions )
				_missions[i++] = mission;
		}
		return _missions;
	}
	
	/**
	 * Set the Mission
	 * @param mission
	 * @throws ApplicationError
	 */
	public void setMission(Mission mission) throws ApplicationError {
		add(mission);
	}
	
	/**
	 * Add the Mission
	 * @param mission
	 */
	public void add(Mission mission) {
		if(this.missions==null)
			this.missions = new ArrayList<Mission>();
		// Dropping the cache makes the next getMissions, getMission or getRandomMission see the
		// new mission.
		this._missions = null;
		this.missions.add(mission);
	}
	
	@Override
	protected void encode(XMLWriter writer) throws ApplicationError {
		// All craft designs are written before all missions, each group in insertion order.
		if(this.craftDesigns!=null)
			for( CraftDesign craftDesign : this.craftDesigns )
				craftDesign.toXML(writer);
		if(this.missions!=null)
			for( Mission mission : this.missions )
				mission.toXML(writer);
	}
	
	@Override
	protected String getElementName() {
		return ELEMENT_NAME;
	}

	
	
	private static Missions instance = null;

	/**
	 * Get the singleton instance.
	 * @return the singleton instance
	 * @throws ApplicationError
	 */
	public synchronized static Missions getInstance() throws ApplicationError {
		// Synchronized so that concurrent first callers parse the resource only once; the parsed
		// result is cast to Missions.
		if(instance == null)
			instance = (Missions)XMLDocumentHandler.parseResource(XML_FILE);
		return instance;
	}
	
	/**
	 * Set the singleton instance.
	 * @param missions the missions
	 */
	public synchronized static void setInstance(Missions missions) {
		Missions.instance = missions;
	}
	
	
	/**
	 * Get a missions at random
	 * @return a mission at random
	 * @throws ApplicationError
	 */
	public Mission getRandomMission() throws ApplicationError {
		Mission[] mission = getMissions();
		if(mission==null || mission.length==0 )
			return null;
		// With no missions null is returned, and a single mission is returned directly without
		// calling Utils.random.
		if(mission.length==1)
			return mission[0];		
		return (Mission) Utils.random(mission);
	}
	
	/**
	 * Get the name of a missions at random
	 * @return the name of a mission at random
	 * @throws ApplicationError
	 */
	public String getRandomMissionName() throws ApplicationError {
		Mission mission = getRandomMission();
		if(mission==null)
			return null;
		return mission.getName();
	}	
	
	/**
	 * Get a CraftDesign by its name
	 * @param name
	 * @return the CraftDesign with the given name
	 */
	public CraftDesign getCraftDesign(String name) {
		CraftDesign[] craftDesigns = getCraftDesigns();
		if(name==null || craftDesigns==null || craftDesigns.length == 0)
			return null;
			
		// Linear search returning the first design whose name matches through Comp.same, so with
		// duplicate names the earliest added wins; a null name returns null before searching.
		for( int i=0; i < craftDesigns.length; ++i )
			if(Comp.same(name, craftDesigns[i].getName()))
				return craftDesigns[i];
		return null;
	}
	
	/**
	 * Get a Mission by its name
	 * @param name
	 * @return the Mission with the given name
	 */
	public Mission getMission(String name) {
		Mission[] missions = getMissions();
		if(name==null || missions==null || missions.length == 0)
			return null;
			
		// Same first-match rule by name as getCraftDesign.
		for( int i=0; i < missions.length; ++i )
			if(Comp.same(name, missions[i].getName()))
				return missions[i];
		return null;
	}
	
	/**
	 * Get the CraftDesigns for a given Mission
	 * @param mission
	 * @return the CraftDesigns for the given mission
	 */
	public CraftDesign[] getCraftDesigns(Mission mission) {
		if(mission==null)
			return null;
		Combatant[] combatants = mission.getCombatants();
		if(combatants==null)
			return null;
		// One slot per combatant in combatant order, so a design used twice appears twice; an
		// unresolved name leaves its slot null and logs a warning, and callers must handle those
		// nulls.
		CraftDesign[] craftDesigns = new CraftDesign[combatants.length];
		for( int i = 0; i < craftDesigns.length; ++i ) {
			craftDesigns[i] = getCraftDesign(combatants[i].getCraftDesignName());
			if(craftDesigns[i]==null) {
				Logger.logWarning("Missions.getCraftDesigns() does not have craft design "+combatants[i].getCraftDesignName());
			}
		}
		return craftDesigns;
	}
	
	/**
	 * Pre-load the instance
	 * @throws ApplicationError
	 */
	public static synchronized void preLoad() throws ApplicationError {
		// Builds the instance from the DOM through the tree constructor rather than
		// XMLDocumentHandler.parseResource, replacing any instance already held.
		instance = new Missions(DomFactory.load(XML_FILE));
	}
	
	/**
	 * Flush the static instance; getInstance reloads it when next required.
	 */
	public static synchronized void flush() {
		instance = null;
	}
}
