/*
 * Holds one player's personality: the chances it acts on in diplomacy, its war thresholds, its
 * craft design leanings, its spy shares and its relations to the other players. Its economic and
 * combat bonuses live in a PlayerCharacterBasic, and this class forwards those calls to it. The
 * options constructor fills everything in one pass: first the basic character, then the
 * personality fields read by option name, then the relations copied from the engine. After the
 * other constructors, setters fill the fields instead. writeContent writes the state as XML
 * elements. Bonus setters create the basic character when it is missing, but the bonus getters and
 * a few setters need it to exist already.
 */
package mot.engine.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import mot.common.bean.Immunity;
import mot.common.bean.ImmunityBio;
import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityMindControl;
import mot.common.bean.ImmunityPsi;
import mot.common.bean.ImmunityReplicaBeam;
import mot.common.bean.ImmunityTroopTransport;
import mot.common.bean.NamedObject;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.relations.Relation;

/**
 * The personality of a player: its diplomatic and military tendencies and its bonuses.
 */
public class PlayerCharacter extends NamedObject
{
private static final String BIO_CONFORMITY = "Bio Conformity";
private static final String BIO_GENETIC_TRANSFORMATION = "Bio Genetic Transformation";
private static final String ELECTROLITIC_AUGUMENTATION = "Electrolitic Augumentation";
private static final String CRYSTALINE_AUGUMENTATED_METALS = "Crystaline Augumentated Metals";
private static final String PSI_EMHANCEMENT = "Psi Enhancment";
private static final String CLOAKING_SPACE_INVERTER = "Cloaking Space Inverter";

	/**
	 * Basic information about the character.
	 */
	private PlayerCharacterBasic basicCharacter;
	
	// The probability to blockade or attack.
	private double blockadeOrAttackProbability;
	
	// The probability to make a demand.
	private double demandProbability;

	// The rating to accept peace proposals.
	private double acceptPeaceProbability;
	
	// The rating to accept alliance when like.
	private double acceptAlianceProbabilityWhenLike;
	
	// The rating to accept alliance when fond.
	private double acceptAlianceProbabilityWhenFond;
	
	// The rating to accept swap technology when neutral.
	private double acceptSwapTechProbabilityWhenNeutral = 0.5;
	
	// The rating to accept swap technology when dislike.
	private double acceptSwapTechProbabilityWhenDislike = 0.25;

	// The introversion rating of the character.
	private double introversionRating;
	
	// Maximum time between fleets.
	private int maxTimeBetweenFleets;

	// Qty craft of other players planet max to declare war.
	private int qtyCraftPerPlanetToDeclareWar;
	/**
	 * The overall quantity of craft which will cause a war.
	 */
	private int qtyCraftToDeclareWar;

	// The relations to the other players.
	private Relation relationships[];
	
	/**
	 * The craft design specials, ordered by preference.
	 */
	private String[] craftDeasignSpecials;
	
	// The special weapons wanted on craft.
	private String[] craftsSpecialWeapons;
	
	// If crafts want psy-shields.
	private boolean craftsWantPsiShields;
	
	/**
	 * Are the weights with personality used at all.
	 */
	private boolean craftsPlayerPersonalityOn;
	
	/**
	 * Null until first used, then filled from the race options.
	 */
	private Map diplomaticStatements;
	
	/**
	 * Moral choices this character accepts, split on commas from the acceptable-moral-choices
	 * option and written back as one comma-joined element.
	 */
	private String[] acceptableMoralChoices;
	
	/**
	 * Read from the isolationist boolean option and written under the same element name.
	 */
	private boolean isolationist;
	
	/**
	 * Created on first use.
	 */
	private ResourcefulProcessor resourcefulProcessor;
	/**
	 * The separator in the options field craft design specials.
	 */
	private static final String SPECIALS_DELIMITER = ",";
	
	/**
	 * Share of spies kept at home, read from spy-defend-percent and written back under that name.
	 */
	private double spyDefendPercent;
	/**
	 * Share of spies sent against the most hated player, from spy-attack-most-hated-percent.
	 */
	private double spyAttackMostHatedPercent;
	/**
	 * Share of spies sent against the largest player, from spy-attack-largest-percent.
	 */
	private double spyAttackLargestPercent;

	/**
	 * The race option holding the diplomatic statements.
	 */
	private static final String STATEMENT_OPTION_NAME = "DIPLOMATIC_STATEMENTS";
	
	/**
	 * Leaves every field at its default: the two swap-tech chances are 0.5 and 0.25, and
	 * basicCharacter, relationships and the string arrays are null. Set the basic character, or
	 * call a bonus setter that creates one, before calling any bonus getter.
	 */
	public PlayerCharacter()
	{
		super();
	}
	
	public void setRelationships(Relation[] relationships)
	{
		this.relationships = relationships;
	}
	public void setBlockadeOrAttackProbability(double blockadeOrAttackProbability)
	{
		this.blockadeOrAttackProbability = blockadeOrAttackProbability;
	}
	public void setAcceptPeaceProbability(double acceptPeaceProbability)
	{
		this.acceptPeaceProbability = acceptPeaceProbability;
	}
	public void setAcceptAlianceProbabilityWhenLike(double acceptAlianceProbabilityWhenLike)
	{
		this.acceptAlianceProbabilityWhenLike = acceptAlianceProbabilityWhenLike;
	}
	public void setAcceptAlianceProbabilityWhenFond(double acceptAlianceProbabilityWhenFond)
	{
		this.acceptAlianceProbabilityWhenFond = acceptAlianceProbabilityWhenFond;
	}
	public void setIntroversionRating(double introversionRating)
	{
		this.introversionRating = introversionRating;
	}
	public void setMaxTimeBetweenFleets(int maxTimeBetweenFleets)
	{
		this.maxTimeBetweenFleets = maxTimeBetweenFleets;
	}
	public void setQtyCraftPerPlanetToDeclareWar(int qtyCraftPerPlanetToDeclareWar)
	{
		this.qtyCraftPerPlanetToDeclareWar = qtyCraftPerPlanetToDeclareWar;
	}
	public void setQtyCraftToDeclareWar(int qtyCraftToDeclareWar)
	{
		this.qtyCraftToDeclareWar = qtyCraftToDeclareWar;
	}
	
	public double getBlockadeOrAttackProbability()
	{
		return blockadeOrAttackProbability;
	}
	public double getAcceptPeaceProbability()
	{
		return acceptPeaceProbability;
	}
	public double getAcceptAlianceProbabilityWhenLike()
	{
		return acceptAlianceProbabilityWhenLike;
	}
	public double getAcceptAlianceProbabilityWhenFond()
	{
		return acceptAlianceProbabilityWhenFond;
	}
	public double getSwapTechProbabilityWhenNeutral()
	{
		return acceptSwapTechProbabilityWhenNeutral;
	}
	public double getSwapTechProbabilityWhenDislike()
	{
		return acceptSwapTechProbabilityWhenDislike;
	}
	
	public double getIntroversionRating()
	{
		return introversionRating;
	}
	public int getMaxTimeBetweenFleets()
	{
		return maxTimeBetweenFleets;
	}
	/**
	 * How many times stronger than an independent's defenders a fleet must be before attacking
	 * it: 1.5, more for an introverted race.
	 */
	public double getPowerFactorToCreateAttackIndependentTask()
	{
		// For example, an introversion rating of 0.25 gives 1.75. A rating of zero leaves the
		// plain 1.5.
		return 1.5 + introversionRating;
	}
	public int getQtyCraftPerPlanetToDeclareWar()
	{
		return qtyCraftPerPlanetToDeclareWar;
	}
	public int getQtyCraftToDeclareWar()
	{
		return qtyCraftToDeclareWar;
	}
	public Relation[] getRelationships()
	{
		return relationships;
	}
	
	/**
	 * The resourceful processor for the player character. A default one is created on first use.
	 * 
	 * @return
	 */
	public ResourcefulProcessor getResourcefulProcessor()
	{
		if (resourcefulProcessor == null)
		{
			// Kept in the field, so every later call returns this same instance.
			resourcefulProcessor = new ResourcefulProcessorBasic(); 
		}
		
		return resourcefulProcessor;
	}
	
	/**
	 * Add a new Relation for a player.
	 * @param relation
	 */
	public void setRelation(Relation relation)
	{
		// Builds a new array one longer than the old one and adds the relation at the end. Nothing
		// checks for an existing relation to the same player, so a duplicate is kept and
		// getRelationshipTo returns the earlier one.
		ArrayList array = new ArrayList();
		if (relationships != null)
		{
			for(int i = 0; i < relationships.length; i++)
			{
				array.add(relationships[i]);
			}
		}

		array.add(relation);
		relationships = (Relation[])array.toArray(new Relation[array.size()]);
	}
	
	/**
	 * Removes a relationship from player.
	 * 
	 * @param player
	 */
	public void removeRelationshipsTo(Player player) throws ApplicationError
	{
		// Drops each relation whose contains check is true for the player and keeps the rest in
		// their order. When relationships is null it stays null.
		ArrayList array = new ArrayList();
		if (relationships != null)
		{
			for(int i = 0; i < relationships.length; i++)
			{
				// Uses Relation.contains rather than the identity checks of getRelationshipTo.
				if (!relationships[i].contains(player))
				{
					array.add(relationships[i]);
				}
			}
			relationships = (Relation[])array.toArray(new Relation[array.size()]);
		}
	}
	
	/**
	 * Finds the Relation for this object and returns it, or null if does not find one.
	 * 
	 * @param player
	 * @return
	 */
	public Relation getRelationshipTo(Player player) throws ApplicationError
	{
		if (relationships != null)
		{
			for(int i = 0; i < relationships.length; i++)
			{
				Relation relation = relationships[i];
				
				// Compared by reference, so the Player object passed in must be the same instance
				// the relation holds. The player may be on either side, and the first match wins.
				if (relation.getPlayer1() == player) return relation;
				if (relation.getPlayer2() == player) return relation;
			}
		}

		return null;
	}
	
	/**
	 * This will get a relationship value. If it does not find a Relation it will return the default rating of 0.
	 * 
	 * @param player - The player to get relationship to.
	 * @return - The value of the raltionship or the default of 0.
	 * @throws ApplicationError
	 */
	public int getRelationshipRatingTo(Player player) throws ApplicationError
	{
		Relation relation = getRelationshipTo(player);
		// A missing relation reads as 0, the same value as an existing neutral-valued relation, so
		// callers cannot tell the two apart.
		if (relation != null) return relation.getRelationshipValue();
		
		return 0;
	}
	
	public String[] getCraftDeasignSpecials()
	{
		return craftDeasignSpecials;
	}
	public void setCraftDesignSpecials(String value)
	{
		// Splits the delimited list into its entries.
		StringTokenizer st = new StringTokenizer(value, SPECIALS_DELIMITER, false);
		// countTokens sizes the array exactly. Empty entries are skipped and spaces are kept, so
		// "shield,,cloak, armor" gives three entries: "shield", "cloak" and " armor".
		craftDeasignSpecials = new String[st.countTokens()];
		int i = 0;
		while(st.hasMoreElements())
		{
			String tool = (String)st.nextElement();
			craftDeasignSpecials[i++] = tool;
		}
	}

	/**
	 * Needs a working MotEngine instance, because relations are looked up in its relation store.
	 * The basic character is built from the same race options, personality and player list before
	 * any other field is read.
	 */
	public PlayerCharacter(String player, RaceOptions options, Double personality, String[] otherPlayers) throws ApplicationError
	{
		super(player);
		
		setBasicCharacter(new PlayerCharacterBasic(player, options, personality, otherPlayers));
		// Copied straight into introversionRating, which
		// getPowerFactorToCreateAttackIndependentTask adds to its 1.5 base.
		double intropointRating = options.getDoubleForName("introversion-rating");
		introversionRating = intropointRating;

		ArrayList array = new ArrayList();
		// A null otherPlayers array gives an empty relations array, not null.
		for (int i=0;otherPlayers!=null && i < otherPlayers.length; i++)
		{
			// Skips the player's own name, so no relation to itself is created.
			if (!Comp.same(player, otherPlayers[i]))
			{
				Relation relationship =
					MotEngine.getInstance().getRelationsNotNull().get(player, otherPlayers[i]);
				// A missing pair only logs a warning and is left out, so the array can hold fewer
				// relations than there are other players.
				if (relationship == null)
				{
					Logger.logWarning("PlayerCharacter.init() no relationship between " + player + " and " +
						otherPlayers[i]);
				}
				else
				{
					// Stores a new Relation built from the engine's relation, not the engine's
					// object itself.
					array.add(new Relation(relationship));
				}
			}
		}
		
		relationships =
			(Relation[])array.toArray(new Relation[array.size()]);
		
		// The option keys read from here on must stay spelled exactly as written. Several of them,
		// such as the propability ones, differ from the element names that writeContent writes.
		demandProbability = options.getDoubleForName("demand-probability");

		blockadeOrAttackProbability =
			options.getDoubleForName("blockade-or-attack-probability");

		acceptPeaceProbability = 
			options.getDoubleForName("accept-peace-propability");

		acceptAlianceProbabilityWhenLike = 
			options.getDoubleForName("accept-alliance-propability-when-like");

		acceptAlianceProbabilityWhenFond =
			options.getDoubleForName("accept-alliance-propability-when-fond");

		acceptSwapTechProbabilityWhenNeutral = 
			options.getDoubleForName("accept-swap-tech-propability-when-neutral");

		acceptSwapTechProbabilityWhenDislike =
			options.getDoubleForName("accept-swap-tech-propability-when-dislike");

		maxTimeBetweenFleets = options.getIntForName("max-time-between-fleets");

		qtyCraftPerPlanetToDeclareWar =
			options.getIntForName("qty-craft-per-planet-to-declare-war");
		qtyCraftToDeclareWar =
			options.getIntForName("qty-craft-to-declare-war");
		// spy settings
		spyDefendPercent = options.getDoubleForName("spy-defend-percent");
		spyAttackMostHatedPercent =
			options.getDoubleForName("spy-attack-most-hated-percent"); 
		spyAttackLargestPercent =
			options.getDoubleForName("spy-attack-largest-percent");

		String craftsDesigned =
			options.getStringForName("craft-design-specials"); 
		// Without this option craftDeasignSpecials stays null and is not an empty array.
		if (craftsDesigned != null)
		{
			setCraftDesignSpecials(craftsDesigned);
		}

		craftsSpecialWeapons = options.getSplitStringForName("crafts-special-weapons", ",");

		craftsWantPsiShields = options.getBoolForName("crafts-want-psi-shields");
		// Only a personality above 1.0 turns on the design weights. For example, null or 1.0 gives
		// false and 1.5 gives true, which gates every designes method below.
		craftsPlayerPersonalityOn = personality != null && personality.doubleValue() > 1.0;
		
		acceptableMoralChoices = options.getSplitStringForName("acceptable-moral-choices", ",");
		
		isolationist = options.getBoolForName("isolationist");
	}
	
	/**
	 * The basic character is passed to the superclass and kept in the basicCharacter field. Every
	 * other field keeps its default here.
	 */
	public PlayerCharacter(PlayerCharacterBasic basicCharacter)
	{
		// Whatever the superclass takes from basicCharacter is set there, and the same object is
		// also kept here for the bonus calls.
		super(basicCharacter);
		this.basicCharacter = basicCharacter;
	}

	/**
	 * Writes the character's settings as XML elements.
	 * 
	 * @param xml
	 * @throws ApplicationError
	 */
	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError
	{
		// The superclass content comes first and the basic character's XML second, then this
		// class's fields in a fixed order.
		super.writeContent(xml);
		getBasicCharacter().toXML(xml);
		
		xml.addElement("blockade-or-attack-probability", blockadeOrAttackProbability);
		xml.addElement("accept-peace-probability", acceptPeaceProbability);
		xml.addElement("accept-aliance-probability-when-like", acceptAlianceProbabilityWhenLike);
		xml.addElement("accept-aliance-probability-when-fond", acceptAlianceProbabilityWhenFond);
		xml.addElement("accept-swap-tech-probability-when-neutral", acceptSwapTechProbabilityWhenNeutral);
		xml.addElement("accept-swap-tech-probability-when-dislike", acceptSwapTechProbabilityWhenDislike);
		xml.addElement("introversion-rating", introversionRating);
		xml.addElement("max-time-between-fleets", maxTimeBetweenFleets);
		xml.addElement("qty-craft-per-planet-to-declare-war", qtyCraftPerPlanetToDeclareWar);
		xml.addElement("qty-craft-to-declare-war", qtyCraftToDeclareWar);
		// The specials array is passed to Comp.toString with a comma separator, which matches the
		// delimiter setCraftDesignSpecials splits on.
		xml.addElement("craft-design-specials", Comp.toString(craftDeasignSpecials, ","));
		xml.addElement("spy-defend-percent", spyDefendPercent);
		xml.addElement("spy-attack-most-hated-percent", spyAttackMostHatedPercent);
		xml.addElement("spy-attack-largest-percent", spyAttackLargestPercent);
		// Writes one crafts-special-weapons element per entry instead of a single joined list.
		// When the array is null, none is written.
		if (craftsSpecialWeapons != null)
		{
			for(int i=0;i < craftsSpecialWeapons.length; i++)
			{
				xml.addElement("crafts-special-weapons", craftsSpecialWeapons[i]);
			}
		}
		xml.addElement("crafts-want-psi-shields", craftsWantPsiShields);
		xml.addElement("crafts-player-personality-on", craftsPlayerPersonalityOn);
		if (relationships != null)
		{
			for (int i=0;i<relationships.length;i++)
			{
				// Relations missing either player are left out of the XML.
				if (relationships[i].getPlayer1() != null && relationships[i].getPlayer2() != null)
					relationships[i].toXML(xml);
			}
		}
		xml.addElement("acceptable-moral-choices", Comp.toString(acceptableMoralChoices, ","));
		xml.addElement("isolationist", isolationist);
	}

	@Override
	protected String getElementName()
	{
		// The element name under which this object's XML is written.
		return "player-character";
	}

	/**
	 * @return the spyDefendPercent
	 */
	public double getSpyDefendPercent()
	{
		return spyDefendPercent;
	}

	/**
	 * @param spyDefendPercent the spyDefendPercent to set
	 */
	public void setSpyDefendPercent(double spyDefendPercent)
	{
		this.spyDefendPercent = spyDefendPercent;
	}

	/**
	 * @return the spyAttackMostHatedPercent
	 */
	public double getSpyAttackMostHatedPercent()
	{
		return spyAttackMostHatedPercent;
	}

	/**
	 * @param spyAttackMostHatedPercent the spyAttackMostHatedPercent to set
	 */
	public void setSpyAttackMostHatedPercent(double spyAttackMostHatedPercent)
	{
		this.spyAttackMostHatedPercent = spyAttackMostHatedPercent;
	}

	/**
	 * @return the spyAttackLargestPercent
	 */
	public double getSpyAttackLargestPercent()
	{
		return spyAttackLargestPercent;
	}

	/**
	 * @param spyAttackLargestPercent the spyAttackLargestPercent to set
	 */
	public void setSpyAttackLargestPercent(double spyAttackLargestPercent)
	{
		this.spyAttackLargestPercent = spyAttackLargestPercent;
	}

	public void setCraftsSpecialWeapons(String[] craftsSpecialWeapons)
	{
		this.craftsSpecialWeapons = craftsSpecialWeapons;
	}
	public void setCraftsSpecialWeapons(String value)
	{
		// The first value creates a one-slot array.
		if (craftsSpecialWeapons == null)
		{
			craftsSpecialWeapons = new String[1];
			craftsSpecialWeapons[0] = value;
		}
		else
		{
			// Later values grow the array by one: the old entries fill the first slots and the new
			// value goes last. For example, ["laser","torpedo"] plus "mine" gives three entries.
			String[] tools = new String[craftsSpecialWeapons.length+1];
			Comp.copy(tools, craftsSpecialWeapons);
			tools[craftsSpecialWeapons.length] = value;
			craftsSpecialWeapons = tools;
		}
	}
	/**
	 * @return the craftsSpecialWeapons
	 */
	public String[] getCraftsSpecialWeapons()
	{
		return craftsSpecialWeapons;
	}

	/**
	 * @param craftsWantPsiShields the craftsWantPsiShields to set
	 */
	public void setCraftsWantPsiShields(boolean craftsWantPsiShields)
	{
		this.craftsWantPsiShields = craftsWantPsiShields;
	}

	/**
	 * @return the craftsWantPsiShields
	 */
	public boolean getCraftsWantPsiShields()
	{
		return craftsWantPsiShields;
	}

	/**
	 * @param craftsPlayerPersonalityOn
	 */
	public void setCraftsPlayerPersonalityOn(boolean craftsPlayerPersonalityOn)
	{
		this.craftsPlayerPersonalityOn = craftsPlayerPersonalityOn;
	}

	/**
	 * @return the craftsPlayerPersonalityOn
	 */
	public boolean getCraftsPlayerPersonalityOn()
	{
		return craftsPlayerPersonalityOn;
	}

	/**
	 * @param demandProbability the demandProbability to set
	 */
	public void setDemandProbability(double demandProbability)
	{
		this.demandProbability = demandProbability;
	}

	/**
	 * @return the demandProbability
	 */
	public double getDemandProbability()
	{
		return demandProbability;
	}

	/**
	 * Looks up a race-specific statement by key. The race options are found by this object's name,
	 * which the options constructor sets to the player name.
	 */
	public String getDiplomaticStatement(String key) throws ApplicationError
	{
		// Loads the statements from the race options on first use.
		if (diplomaticStatements == null)
		{
			// The map is set before loading, so the options are read at most once. Even a failed
			// load leaves an empty map behind.
			diplomaticStatements = new HashMap();
			SetupOption raceOption =
				OptionsFactory.getRaceOptions(getName()).getForName(STATEMENT_OPTION_NAME);
			// When the race has no statement option, or the option has no parameters, this returns
			// null. The empty map stays, so every later call returns null for any key without
			// trying to load again.
			if (raceOption != null)
			{
				BasicNameValuePairList list = raceOption.getParameters();
				if (list != null)
				{
					NameValuePair[] array = list.getAsArray();
					if (array != null)
					{
						for (int i=0; i<array.length; i++)
						{
							// A name that appears twice keeps the later value.
							diplomaticStatements.put(array[i].getName(), array[i].getValue());
						}
					}
				}
				else
					return null;
			}
			else
				return null;
		}
			
		// Returns null for a key that was not among the loaded parameters.
		return (String)diplomaticStatements.get(key);
	}
	
	public void setDiplomaticStatementsToNull()
	{
		// Puts an empty map in place of null. getDiplomaticStatement then skips loading from the
		// race options and returns null for every key.
		diplomaticStatements = new HashMap();
	}
	
	public String[] getAcceptableMoralChoices()
	{
		return acceptableMoralChoices;
	}
	
	public void setAcceptableMoralChoices(String[] choices)
	{
		this.acceptableMoralChoices = choices;
	}
	public void setAcceptableMoralChoices(String choices)
	{
		// Unlike the StringTokenizer used for the craft specials, String.split keeps empty inner
		// entries and drops only trailing empty ones, so "a,,b" gives ["a","","b"]. A null
		// argument throws NullPointerException.
		this.acceptableMoralChoices = choices.split(",");
	}
	/**
	 * @return the acceptSwapTechProbabilityWhenNeutral
	 */
	public double getAcceptSwapTechProbabilityWhenNeutral()
	{
		return acceptSwapTechProbabilityWhenNeutral;
	}
	/**
	 * @param acceptSwapTechProbabilityWhenNeutral the acceptSwapTechProbabilityWhenNeutral to set
	 */
	public void setAcceptSwapTechProbabilityWhenNeutral(double acceptSwapTechProbabilityWhenNeutral)
	{
		this.acceptSwapTechProbabilityWhenNeutral = acceptSwapTechProbabilityWhenNeutral;
	}
	/**
	 * @return the acceptSwapTechProbabilityWhenDislike
	 */
	public double getAcceptSwapTechProbabilityWhenDislike()
	{
		return acceptSwapTechProbabilityWhenDislike;
	}
	/**
	 * @param acceptSwapTechProbabilityWhenDislike the acceptSwapTechProbabilityWhenDislike to set
	 */
	public void setAcceptSwapTechProbabilityWhenDislike(double acceptSwapTechProbabilityWhenDislike)
	{
		this.acceptSwapTechProbabilityWhenDislike = acceptSwapTechProbabilityWhenDislike;
	}

	/**
	 * @return the basicCharacter
	 */
	public PlayerCharacterBasic getBasicCharacter()
	{
		return basicCharacter;
	}

	
	/**
	 * @param basicCharacter the basicCharacter to set
	 */
	public void setBasicCharacter(PlayerCharacterBasic basicCharacter)
	{
		this.basicCharacter = basicCharacter;
	}

	
	/**
	 * @param productionBonus the productionBonus to set
	 */
	public void setProductionBonus(double productionBonus)
	{
		// Creates an empty basic character when none is set, so this and the other bonus setters
		// work after the no-argument constructor.
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setProductionBonus(productionBonus);
	}
	
	/**
	 * @param researchBonus the researchBonus to set
	 */
	public void setResearchBonus(double researchBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setResearchBonus(researchBonus);
	}
	
	/**
	 * @param developmentBonus the developmentBonus to set
	 */
	public void setDevelopmentBonus(double developmentBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setDevelopmentBonus(developmentBonus);
	}
	
	/**
	 * @param reproductionBonus the reproductionBonus to set
	 */

	public void setReproductionBonus(double reproductionBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setReproductionBonus(reproductionBonus);
	}
	
	/**
	 * @param factoryPerPopulationBonus the factoryPerPopulationBonus to set
	 */
	public void setFactoryPerPopulationBonus(double factoryPerPopulationBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setFactoryPerPopulationBonus(factoryPerPopulationBonus);
	}
	
	/**
	 * @param ecologyBonus the ecologyBonus to set
	 */
	public void setEcologyBonus(double ecologyBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setEcologyBonus(ecologyBonus);
	}

	/**
	 * @param maxPopulationBonus the maxPopulationBonus to set
	 */
	public void setMaxPopulationBonus(double maxPopulationBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setMaxPopulationBonus(maxPopulationBonus);
	}
	
	/**
	 * Like the bonus setters above, this creates the basic character on demand before storing the
	 * share.
	 */
	public void setPlayerEcologyPercent(double playerEcologyPercent)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setPlayerEcologyPercent(playerEcologyPercent);
	}

	
	public void setPlayerDevelopmentPercent(double playerDevelopmentPercent)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setPlayerDevelopmentPercent(playerDevelopmentPercent);
	}

	
	public void setPlayerResearchPercent(double playerResearchPercent)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setPlayerResearchPercent(playerResearchPercent);
	}

	
	public void setPlayerProductionPercent(double playerProductionPercent)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setPlayerProductionPercent(playerProductionPercent);
	}

	
	public void setPlayerMoneyPercent(double playerMoneyPercent)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setPlayerMoneyPercent(playerMoneyPercent);
	}

	
	/**
	 * @param psiRating the psiRating to set
	 */
	public void setPsiRating(int psiRating)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setPsiRating(psiRating);
	}
	
	/**
	 * @param technology the missed technologies to set
	 */
	public void setMissedTechnologies(TechnologyList technology)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setMissedTechnologies(technology);
	}
	/**
	 * Same as the TechnologyList overload, but it passes the general list type to the basic
	 * character.
	 */
	public void setMissedTechnologies(GeneralTechnologyList technology)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setMissedTechnologies(technology);
	}
	
	/**
	 * @param battleTurningBonus the battleTurningBonus to set
	 */
	public void setBattleTurningBonus(double battleTurningBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setBattleTurningBonus(battleTurningBonus);
	}
	
	/**
	 * @param battleSpeedBonus the battleSpeedBonus to set
	 */
	public void setBattleSpeedBonus(double battleSpeedBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setBattleSpeedBonus(battleSpeedBonus);
	}
	
	/**
	 * @param initiativeBonus the initiativeBonus to set
	 */
	public void setInitiativeBonus(double initiativeBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setInitiativeBonus(initiativeBonus);
	}
	
	/**
	 * @param speedBonus the speedBonus to set
	 */
	public void setSpeedBonus(double speedBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setSpeedBonus(speedBonus);
	}
	
	/**
	 * @param maxDamageBonus the maxDamageBonus to set
	 */
	public void setMaxDamageBonus(double maxDamageBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setMaxDamageBonus(maxDamageBonus);
	}
	
	/**
	 * @param cloakLevel the cloakLevel to set
	 */
	public void setCloakLevel(int cloakLevel)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setCloakLevel(cloakLevel);
	}
	
	/**
	 * @param tradingBonus the tradingBonus to set
	 */
	public void setTradingBonus(double tradingBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setTradingBonus(tradingBonus);
	}
	
	/**
	 * @param assaultBonus the assaultBonus to set
	 */
	public void setAssaultBonus(double assaultBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setAssaultBonus(assaultBonus);
	}
	
	/**
	 * @param spyBonus the spyBonus to set
	 */
	public void setSpyBonus(double spyBonus)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setSpyBonus(spyBonus);
	}
	
	public void setResourceful(boolean isResourceful)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setResourceful(isResourceful);
	}
	
	/**
	 * @param chanceToDiscoverSalvagedTech the chanceToDiscoverSalvagedTech to set
	 */
	public void setChanceToDiscoverSalvagedTech(double chanceToDiscoverSalvagedTech)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setChanceToDiscoverSalvagedTech(chanceToDiscoverSalvagedTech);
	}
	
	/**
	 * Each immunity setter creates the basic character on demand and hands the immunity object to
	 * it.
	 */
	public void setImmunity(Immunity tool)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setImmunity(tool);
	}
	
	public void setImmunityBio(ImmunityBio tool)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setImmunityBio(tool);
	}
	public void setImmunityPsi(ImmunityPsi tool)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setImmunityPsi(tool);
	}
	public void setImmunityGravity(ImmunityGravity tool)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setImmunityGravity(tool);
	}
	public void setImmunityMindControl(ImmunityMindControl tool)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setImmunityMindControl(tool);
	}
	public void setImmunityReplicaBeam(ImmunityReplicaBeam tool)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setImmunityReplicaBeam(tool);
	}
	public void setImmunityTroopTransport(ImmunityTroopTransport tool)
	{
		if (basicCharacter == null) basicCharacter = new PlayerCharacterBasic();
		basicCharacter.setImmunityTroopTransport(tool);
	}


	/**
	 * The flag chooses the basic character's total bonus instead of its base bonus. Like every
	 * getter below, it has no null check, so basicCharacter must already be set.
	 */
	public double getProductionBonus(boolean withULS)
	{
		if (withULS)
			return basicCharacter.getProductionTotalBonus();

		return basicCharacter.getProductionBonus();
	}

	/**
	 * Uses the same flag rule as getProductionBonus: true gives the total research bonus, false
	 * the base one.
	 */
	public double getResearchBonus(boolean withULS)
	{
		if (withULS)
			return basicCharacter.getResearchTotalBonus();
			
		return basicCharacter.getResearchBonus();
	}

	/**
	 * Uses the same flag rule for the development bonus.
	 */
	public double getDevelopmentBonus(boolean withULS)
	{
		if (withULS)
			return basicCharacter.getDevelopmentTotalBonus();
			
		return basicCharacter.getDevelopmentBonus();
	}
	
	public double getReproductionBonus()
	{
		return basicCharacter.getReproductionBonus();
	}

	public double getFactoryPerPopulationBonus()
	{
		return basicCharacter.getFactoryPerPopulationBonus();
	}

	public double getEcologyBonus()
	{
		return basicCharacter.getEcologyBonus();
	}

	public double getMaxPopulationBonus()
	{
		return basicCharacter.getMaxPopulationBonus();
	}

	public double getPlayerEcologyPercent()
	{
		return basicCharacter.getPlayerEcologyPercent();
	}

	public double getPlayerDevelopmentPercent()
	{
		return basicCharacter.getPlayerDevelopmentPercent();
	}

	public double getPlayerResearchPercent()
	{
		return basicCharacter.getPlayerResearchPercent();
	}

	public double getPlayerProductionPercent()
	{
		return basicCharacter.getPlayerProductionPercent();
	}
	/**
	 * The isolationist shares come from the basic character, while the isolationist flag itself is
	 * held in this class.
	 */
	public double getPlayerIsolationistResearchPercent()
	{
		return basicCharacter.getPlayerIsolationistResearchPercent();
	}

	public double getPlayerIsolationistProductionPercent()
	{
		return basicCharacter.getPlayerIsolationistProductionPercent();
	}
	public double getPlayerMoneyPercent()
	{
		return basicCharacter.getPlayerMoneyPercent();
	}
	
	public int getPsiRating()
	{
		return basicCharacter.getPsiRating();
	}

	/**
	 * Returns the basic character's missed technologies as a TechnologyList, whichever list type
	 * was used to set them.
	 */
	public TechnologyList getMissedTechnologies() throws ApplicationError
	{
		return basicCharacter.getMissedTechnologiesAsList();
	}
	
	public double getBattleTurningBonus()
	{
		return basicCharacter.getBattleTurningBonus();
	}
	
	public double getBattleSpeedBonus()
	{
		return basicCharacter.getBattleSpeedBonus();
	}
	
	public double getInitiativeBonus()
	{
		return basicCharacter.getInitiativeBonus();
	}
	
	public double getSpeedBonus()
	{
		return basicCharacter.getSpeedBonus();
	}
	
	public double getMaxDamageBonus()
	{
		return basicCharacter.getMaxDamageBonus();
	}
	
	public int getCloakLevel()
	{
		return basicCharacter.getCloakLevel();
	}
	
	public double getTradingBonus()
	{
		return basicCharacter.getTradingBonus();
	}
	
	public double getAssaultBonus()
	{
		return basicCharacter.getAssaultBonus();
	}
	
	public double getSpyBonus()
	{
		return basicCharacter.getSpyBonus();
	}
	
	public boolean getIsResourceful()
	{
		return basicCharacter.getIsResourceful();
	}
	public boolean isResourceful()
	{
		return basicCharacter.isResourceful();
	}
	/**
	 * The check is done by the basic character against the immunities that were set on it.
	 */
	public boolean isImune(Weapon weapon)
	{
		return basicCharacter.isImune(weapon);
	}
	

	public double getChanceToDiscoverSalvagedTech()
	{
		return basicCharacter.getChanceToDiscoverSalvagedTech();
	}
	
	public int getCharisma()
	{
		return basicCharacter.getCharisma();
	}
	

	public double getEloquenceBonus()
	{
		return basicCharacter.getEloquenceBonus();
	}
	

	public Immunity[] getImmunities()
	{
		return basicCharacter.getImmunities();
	}

	public int getMaxTradeRoutes()
	{
		return basicCharacter.getMaxTradeRoutes();
	}

	/**
	 * Increases the special bonuses of the player from an option.
	 * 
	 * @param option
	 */
	public void increasesBonusesFromOptions(SetupOption option) throws ApplicationError
	{
		// Forwards the option so the basic character can raise its own bonuses. basicCharacter
		// must already exist, because this does not create one.
		basicCharacter.increasesBonusesFromOptions(option);
	}

	public void increasesBonusesFromOptions(SetupOptions options) throws ApplicationError
	{
		basicCharacter.increasesBonusesFromOptions(options);
	}	
	
	/**
	 * Unlike the bonus setters above, this and the next two setters do not create a missing basic
	 * character. They forward straight to basicCharacter, so it must be set first.
	 */
	public void setCharisma(int charisma)  throws ApplicationError
	{
		basicCharacter.setCharisma(charisma);
	}
	
	public void setMaxTradeRoutes(int maxTradeRoutes) throws ApplicationError
	{
		basicCharacter.setMaxTradeRoutes(maxTradeRoutes);
	}

	public void setEloquenceBonus(double eloquenceBonus)  throws ApplicationError
	{
		basicCharacter.setEloquenceBonus(eloquenceBonus);
	}

	public boolean designesInvaderCraft()
	{
		// This and the next four checks need the personality weights turned on and one bonus past
		// a fixed limit. For example, an assault bonus of 0.5 gives false and 0.6 gives true.
		return craftsPlayerPersonalityOn && basicCharacter.getAssaultBonus() > 0.5;
	}

	public boolean designesPsiCraft()
	{
		// A psi rating must be above 10, so a rating of 10 itself gives false.
		return craftsPlayerPersonalityOn && basicCharacter.getPsiRating() > 10;
	}

	public boolean designesPlaguerCraft()
	{
		// Compares the max population bonus against 0.1, strictly greater.
		return craftsPlayerPersonalityOn && basicCharacter.getMaxPopulationBonus() > 0.1;
	}

	public boolean designesDamageBotCraft()
	{
		// Compares the development bonus against 0.1, strictly greater.
		return craftsPlayerPersonalityOn && basicCharacter.getDevelopmentBonus() > 0.1;
	}

	public boolean designesDroidMinerCraft()
	{
		// The only check here that uses >=, so a battle speed bonus of exactly 0.2 already gives
		// true.
		return craftsPlayerPersonalityOn && basicCharacter.getBattleSpeedBonus() >= 0.2;
	}

	public boolean isIsolationist()
	{
		return isolationist;
	}

	public void setIsolationist(boolean isolationist)
	{
		this.isolationist = isolationist;
	}
}
