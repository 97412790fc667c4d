/*
 * Describes one predefined mission: its description, battle map size, start location, the
 * combatants placed on the map, and the prizes awarded when it is completed. Combatants are
 * collected through add or setCombatant into a list, and getCombatants builds a cached array from
 * it that add discards. The prize fields hold only names; the getPrize*Object methods resolve them
 * through the general and governor lists, Technologies and the Missions singleton's craft designs.
 * releasePrizes uses those lookups to give a player the leader, technology, craft and achievement
 * credit, and getCraftDesignQtyTupples collapses the combatants into per-design counts.
 */
package mot.common.missions;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.bean.NamedObject;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesignQtyTupple;
import mot.common.lang.L;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovernorDetailsList;
import mot.common.leaders.LeaderDetails;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.event.PrizeGiftEF;
import mot.engine.leaders.LeaderFactory;
import mot.engine.players.Player;

/**
 * A Mission contains details of a predefined mission
 */
public class Mission extends NamedObject {
	private static final String ELEMENT_NAME = "mission";
	
	private String description;
	private Size battleMapSize;
	private Location startLocation;
	private String prizeLeader;
	private String prizeTechnology;
	private String prizeCraft;
	private int achievementCredit;
	
	/**
	 * Source of truth for the combatants, kept in insertion order; it stays null until the first
	 * add.
	 */
	private ArrayList<Combatant> list = null;
	/**
	 * Array view of list built lazily by getCombatants; transient so it is not persisted, and
	 * reset to null by add so the next call rebuilds it.
	 */
	private transient Combatant[] combatants = null;
	
	@Override
	protected String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * Get the Combatants
	 * @return the Combatants
	 */
	public Combatant[] getCombatants() {
		// The array is rebuilt only after add has cleared it; if no combatant was ever added the
		// method returns null rather than an empty array, so callers must check for null.
		if(combatants==null) {
			if(this.list==null)
				return null;
			combatants = new Combatant[this.list.size()];
			int i = 0;
			for( Combatant combatant : this.list )
				combatants[i++] = combatant;
		}
		return combatants;
	}
	
	/**
	 * Set the Combatant
	 * @param combatant
	 * @throws ApplicationError
	 */
	public void setCombatant(Combatant combatant) throws ApplicationError {
		add(combatant);
	}
	
	/**
	 * Add the Combatant
	 * @param combatant
	 */
	public void add(Combatant combatant) {
		if(this.list==null)
			this.list = new ArrayList<Combatant>();
		// Clearing the cache before adding keeps a stale array from being returned again without
		// the new combatant; an array already handed out is not modified.
		this.combatants = null;
		this.list.add(combatant);
	}
	
	@Override
	protected void encode(XMLWriter writer) throws ApplicationError {
		// Parent fields come first, then the optional map size and start location, then each
		// combatant in list order, then the prize names and credit; an unset size or location
		// produces no element at all.
		super.encode(writer);
		writer.addElement("description", this.description);
		if(this.battleMapSize != null)
			this.battleMapSize.toXML(writer, "battle-map-size");
		if(this.startLocation != null)
			this.startLocation.toXML(writer, "start-location");
		if(this.list!=null)
			for( Combatant combatant : this.list)
				combatant.toXML(writer);
		writer.addElement("prize-leader", this.prizeLeader);
		writer.addElement("prize-technology", this.prizeTechnology);
		writer.addElement("prize-craft", this.prizeCraft);
		writer.addElement("achievement-credit", this.achievementCredit);
	}
	
	/**
	 * Get the leader (if any) to be given to the player
	 * @return the leader to be given
	 * @throws ApplicationError
	 */
	public LeaderDetails getPrizeLeaderObject() throws ApplicationError {
		// The name is looked up as a general first and only when that fails as a governor, so a
		// name present in both lists resolves to the general; an unknown name yields null.
		if(this.prizeLeader!=null) {
			LeaderDetails details = GeneralDetailsList.getInstance().getGeneralDetails(this.prizeLeader);
			if (details==null)
				details = GovernorDetailsList.getInstance().getGovenorDetails(this.prizeLeader);		
			return details;
		}
		return null;
	}
	
	/**
	 * Get the Technology (if any) to be given to the player
	 * @return the Technology to be given
	 * @throws ApplicationError
	 */
	public Technology getPrizeTechnologyObject() throws ApplicationError {
		if(this.prizeTechnology!=null) {
			return Technologies.getTechnology(this.prizeTechnology);
		}
		return null;
	}
	
	/**
	 * Get the CraftDesign (if any) to be given to the player
	 * @return the CraftDesign to be given
	 * @throws ApplicationError
	 */
	public CraftDesign getPrizeCraftObject() throws ApplicationError {
		if(this.prizeCraft!=null) {
			// Resolved against the craft designs loaded into the Missions singleton, the same set
			// the combatants are resolved against.
			return Missions.getInstance().getCraftDesign(this.prizeCraft);
		}
		return null;
	}
	
	/**
	 * Release the prizes to the player
	 * @param player
	 * @param orbit
	 * @throws ApplicationError
	 */
	public void releasePrizes(Player player, Orbit orbit) throws ApplicationError {

		// Each prize kind is handled on its own, so a mission may award any mix of leader,
		// technology, craft and credit, and an unset prize simply skips its block.
		LeaderDetails leader = getPrizeLeaderObject();
		if(leader!=null) {
			if(Logger.isDebug())
				Logger.logDebug("Mission.releasePrizes() player "+player.getName()+" given "+leader);
			// A player who already has the prize leader is given a random available leader
			// instead; if none is available the replacement is null and nothing is offered.
			if(player.hasLeader(leader)) {
				leader = LeaderFactory.getRandomAvailableLeader();
				if(Logger.isDebug())
					Logger.logDebug("Mission.releasePrizes() player "+player.getName()+" given "+leader+" instead");
			}
			if(leader!=null)
				player.offerLeaderTo(leader);
		}
		
		Technology technology = getPrizeTechnologyObject();
		if(technology!=null) {
			if(Logger.isDebug())
				Logger.logDebug("Mission.releasePrizes() player "+player.getName()+" given "+technology);
			// A technology the player has already discovered is skipped entirely: it is not added,
			// no notification is sent and nothing is broadcast.
			if(player.hasDiscovered(technology)==false) {
				player.addTechnology(technology);
				player.notifyTechnologyDiscovered(technology, false);
				String msg = L.YOU_HAVE_DISCOVERED_DETAILS_OF_THE_TECHNOLOGY+technology.getFullName();
				MotEngine.instance.broadcast(new PrizeGiftEF(true, null, technology.getFullName(), msg), player);
			}
		}

		CraftDesign designCraft = getPrizeCraftObject();
		if(designCraft!=null) {
			// The craft is created for the player at the given orbit; unlike the leader and
			// technology prizes there is no check against what the player already has, so every
			// call creates another craft.
			Craft craft = CraftFactory.getCraftInstance(designCraft, player, player, orbit, true, false);
			if(Logger.isDebug())
				Logger.logDebug("Mission.releasePrizes() player "+player.getName()+" given "+craft.getName());
			String msg = L.YOU_HAVE_DISCOVERED_AN_ABANDONED_CRAFT+craft.getName();
			MotEngine.instance.broadcast(new PrizeGiftEF(true, "PrizeCraft", null, msg), player);
		}
		
		// Only positive credit is added; zero or a negative value leaves the player's total
		// unchanged.
		if(this.achievementCredit>0) {
			player.setAchievementCredit(player.getAchievementCredit()+this.achievementCredit);
		}
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @return Returns the battleMapSize.
	 */
	public Size getBattleMapSize() {
		return this.battleMapSize;
	}
	
	/**
	 * @param battleMapSize The battleMapSize to set.
	 */
	public void setBattleMapSize(Size battleMapSize) {
		this.battleMapSize = battleMapSize;
	}
	
	/**
	 * @return Returns the startLocation.
	 */
	public Location getStartLocation() {
		return this.startLocation;
	}
	
	/**
	 * @param startLocation The startLocation to set.
	 */
	public void setStartLocation(Location startLocation) {
		this.startLocation = startLocation;
	}
	
	/**
	 * @return Returns the prizeLeader.
	 */
	public String getPrizeLeader() {
		return this.prizeLeader;
	}
	
	/**
	 * @param prizeLeader The prizeLeader to set.
	 */
	public void setPrizeLeader(String prizeLeader) {
		this.prizeLeader = prizeLeader;
	}
	
	/**
	 * @return Returns the prizeTechnology.
	 */
	public String getPrizeTechnology() {
		return this.prizeTechnology;
	}
	
	/**
	 * @param prizeTechnology The prizeTechnology to set.
	 */
	public void setPrizeTechnology(String prizeTechnology) {
		this.prizeTechnology = prizeTechnology;
	}
	
	/**
	 * @return Returns the prizeCraft.
	 */
	public String getPrizeCraft() {
		return this.prizeCraft;
	}
	
	/**
	 * @param prizeCraft The prizeCraft to set.
	 */
	public void setPrizeCraft(String prizeCraft) {
		this.prizeCraft = prizeCraft;
	}

	/**
	 * Get the CraftDesignQtyTupples
	 * @return the CraftDesignQtyTupples
	 * @throws ApplicationError
	 */
	public CraftDesignQtyTupple[] getCraftDesignQtyTupples() throws ApplicationError {
		// Counts combatants per design: for combatants naming designs A, B, A the result holds A
		// with quantity 2 and B with quantity 1, in the order each design first appears.
		ArrayList<CraftDesignQtyTupple> tupples = new ArrayList<CraftDesignQtyTupple>();
		
		Combatant[] combatants = getCombatants();
		if(combatants==null)
			return null;
		for( int i=0; i < combatants.length; ++i ) {
			// Combatants whose design name has no match in Missions are skipped silently, so they
			// are missing from the counts.
			CraftDesign design = Missions.getInstance().getCraftDesign(combatants[i].getCraftDesignName());
			if(design==null)
				continue;
			// Comp.find locates an existing tuple by the design name, so a repeated design
			// increments one entry instead of adding a second.
			CraftDesignQtyTupple tupple = (CraftDesignQtyTupple)Comp.find(design.getName(), tupples);
			if(tupple!=null)
				tupple.incQty(1);
			else
				tupples.add(new CraftDesignQtyTupple(design, 1));
		}
		
		// When no combatant resolves to a design, null is returned rather than an empty array.
		if(tupples==null || tupples.size()==0)
			return null;
		
		return tupples.toArray(new CraftDesignQtyTupple[tupples.size()]);
	}

	/**
	 * @return Returns the achievementCredit.
	 */
	public int getAchievementCredit() {
		return this.achievementCredit;
	}
	
	/**
	 * @param achievementCredit The achievementCredit to set.
	 */
	public void setAchievementCredit(int achievementCredit) {
		this.achievementCredit = achievementCredit;
	}
}
