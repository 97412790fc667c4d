/*
 * Holds a list of Special technologies and derives combined figures from them: summed bonuses, the
 * single best Special for one attribute, a minimum rating or a product of factors. Most figures
 * are computed from getAll(true) on first request and kept in a transient field, and
 * refreshDerived nulls every one of those fields so the next call recomputes. The getBest...
 * lookups other than getBestShieldSpan are not cached and rescan the list on each call.
 * Constructors fill the list from names resolved through Technologies, from another Specials, or
 * from the special nodes of a DOM tree. XML output uses the specials element and can add schema
 * attributes.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;

import mot.common.bean.NameList;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Specials extends TechnologyList 
{
	private static final String STATION_FIGHTERS_BAYS = "Station Fighters Bays";
	private static final String ELEMENT_NAME = "specials";
	/**
	 * Each transient field below is a lazily computed cache where null means not yet computed;
	 * transient keeps them out of default Java serialization, so they are rebuilt after a
	 * deserialized object is first queried.
	 */
	private transient Double battleTurningBonus = null;
	private transient Double battleSpeedBonus = null;
	private transient Double speedBonus = null;
	private transient Double attackerModification = null;
	private transient Double defenderModification = null;
	private transient Double rangeModification = null;
	private transient Double initiativeBonus = null;
	private transient Double maxDamageBonus = null;
	private transient Double canColoniseRating = null;
	private transient Integer qtyBerths = null;
	private transient Integer qtyFighters = null;
	private transient Integer qtyHoloEmiters = null;
	private transient Double influence = null;
	private transient Double salvageEffect = null;
	private transient ShieldSpan shieldSpan = null;
	private transient Double repairEffect = null;
	private transient Boolean missileRetarget = null;
	/**
	 * Cached array form of the list; it stays null while the list is empty, so callers of
	 * getSpecials must handle null.
	 */
	private transient Special[] specials;

	public Specials() 
	{
	}
	
	/**
	 * Copies through the TechnologyList copy constructor; the caches start empty and fill on first
	 * use.
	 */
	public Specials(Specials specials) throws ApplicationError
	{
		super(specials);
	}
	
	public Specials(Special specials) 
	{
		this.add(specials);
	}
	
	/**
	 * Resolves each name through Technologies.getSpecial and adds the result in array order; a
	 * null array leaves the list empty.
	 */
	public Specials(String[] names) throws ApplicationError 
	{
		if (names != null)
		for (int i=0;i<names.length;i++) 
			this.add(Technologies.getSpecial(names[i]));
	}

	/**
	 * Same lookup as the array constructor, taking names from a list in index order.
	 */
	public Specials(ArrayList<String> names) throws ApplicationError 
	{
		if (names != null)
		for (int i=0;i<names.size();i++) 
			this.add(Technologies.getSpecial(names.get(i)));
	}

	/**
	 * A null NameList or a null name array both leave the list empty.
	 */
	public Specials(NameList nameList) throws ApplicationError 
	{
		if (nameList != null) 
		{
			String[] names = nameList.getNamesAsArray();
			if (names != null)
			for (int i=0;i<names.length;i++)
				this.add(Technologies.getSpecial(names[i]));
		}
	}
	
	/**
	 * Builds one Special from each special node under the specials element and adds it through
	 * setSpecial; with no such nodes the list stays empty.
	 */
	public Specials(DomTree domTree) 
	{
		DomNode domNode = domTree.getNodeByName(ELEMENT_NAME);
		DomNode[] specialsNode = domNode.getNodesByName("special");
		if (specialsNode != null) 
		{
			for (int i=0;i<specialsNode.length;i++) 
			{
				Special special = new Special(specialsNode[i]);
				this.setSpecial(special);
			}
		}
	}

	/**
	 * Nulls every cache field, including the specials array; a cache field left out here would
	 * keep returning its old value after the reset.
	 */
	@Override
	protected void refreshDerived() 
	{
		battleTurningBonus = null;
		battleSpeedBonus = null;
		speedBonus = null;
		attackerModification = null;
		defenderModification = null;
		rangeModification = null;
		initiativeBonus = null;
		maxDamageBonus = null;
		canColoniseRating = null;
		specials = null;
		qtyBerths = null;
		qtyFighters = null;
		qtyHoloEmiters = null;
		influence = null;
		salvageEffect = null;
		shieldSpan = null;
		repairEffect = null;
		missileRetarget = null;
	}

	/**
	 * Sums each Special's speed bonus, passing 0.0 as the Comp.nnv default, and caches the total,
	 * e.g. bonuses 0.5 and 1.0 give 1.5; a null collection caches 0.0.
	 */
	public Double getSpeedBonusAsDouble() 
	{
		if (speedBonus == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				speedBonus = new Double(0.0);
			}
			else 
			{	
				double value = 0.0;
				for (Special special : collection) 
				{
					value = value + Comp.nnv(special.getSpeedBonus(), 0.0);
				}
				speedBonus = new Double(value);
			}
		}
		return speedBonus;
	}

	/**
	 * Unboxes the cached total from getSpeedBonusAsDouble.
	 */
	public double getSpeedBonus() 
	{
		return getSpeedBonusAsDouble();
	}

	/**
	 * Same cached-sum pattern as getSpeedBonusAsDouble, applied to battle turning bonuses.
	 */
	public double getBattleTurningBonus() 
	{
		if (battleTurningBonus == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				battleTurningBonus = new Double(0.0);
			}
			else 
			{
				double value = 0.0;
				for (Special special : collection) 
				{
					value = value + Comp.nnv(special.getBattleTurningBonus(), 0.0);
				}
				battleTurningBonus = new Double(value);
			}
		}
		return battleTurningBonus;
	}

	/**
	 * Cached sum of battle speed bonuses, built the same way as the other totals.
	 */
	public double getBattleSpeedBonus() 
	{
		if (battleSpeedBonus == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				battleSpeedBonus = new Double(0.0);
			}
			else 
			{
				double value = 0.0;
				for (Special special : collection) 
				{
					value = value + Comp.nnv(special.getBattleSpeedBonus(), 0.0);
				}
				battleSpeedBonus = new Double(value);
			}
		}
		return battleSpeedBonus;
	}

	/**
	 * Not cached: scans on each call and keeps the Special with the largest non-null battle speed
	 * bonus; the strict comparison keeps the first of equal values, and null comes back when no
	 * Special has one.
	 */
	public Special getBestBattleSpeedBonus() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special.getBattleSpeedBonus() != null) 
				{
					if (returnSpecial == null || returnSpecial.getBattleSpeedBonus() < special.getBattleSpeedBonus()) 
					{
						returnSpecial = special;
					}
				}
			}	
		}
		return returnSpecial;
	}

	/**
	 * Cached sum of defender modifications; 0.0 when the collection is null.
	 */
	public double getDefenderModification() 
	{
		if (defenderModification == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				defenderModification = new Double(0.0);
			}
			else 
			{
				double value = 0.0;
				for (Special special : collection) 
				{
					value = value + Comp.nnv(special.getDefenderModification(), 0.0);
				}
				defenderModification = new Double(value);
			}
		}
		return defenderModification;
	}

	/**
	 * Cached sum of attacker modifications, built like the other totals.
	 */
	public double getAttackerModification() 
	{
		if (attackerModification == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				attackerModification = new Double(0.0);
			}
			else 
			{
				double value = 0.0;
				for (Special special : collection) 
				{
					value = value + Comp.nnv(special.getAttackerModification(), 0.0);
				}
				attackerModification = new Double(value);
			}
		}
		return attackerModification;
	}

	/**
	 * Cached sum of range modifications over all Specials.
	 */
	public double getRangeModification() 
	{
		if (rangeModification == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				rangeModification = new Double(0.0);
			}
			else 
			{	
				double value = 0.0;
				for (Special special : collection) 
					value = value + Comp.nnv(special.getRangeModification(), 0.0);
				rangeModification = new Double(value);
			}
		}
		return rangeModification;
	}

	/**
	 * Cached sum of initiative bonuses over all Specials.
	 */
	public double getInitiativeBonus() 
	{
		if (initiativeBonus == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				initiativeBonus = new Double(0.0);
			}
			else 
			{
				double value = 0.0;
				for (Special special : collection) 
				{
					value = value + Comp.nnv(special.getInitiativeBonus(), 0.0);
				}
				initiativeBonus = new Double(value);
			}
		}
		return initiativeBonus;
	}

	/**
	 * Cached sum of maximum damage bonuses over all Specials.
	 */
	public double getMaxDamageBonus() 
	{
		if (maxDamageBonus == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				maxDamageBonus = new Double(0.0);
			}
			else 
			{
				double value = 0.0;
				for (Special special : collection) 
				{
					value = value + Comp.nnv(special.getMaxDamageBonus(), 0.0);
				}
				maxDamageBonus = new Double(value);
			}
		}
		return maxDamageBonus;
	}

	/**
	 * Unlike the sums, keeps the lowest non-null rating, e.g. ratings 3.0 and 2.0 give 2.0; when
	 * none is found it caches -1 so the scan is not repeated.
	 */
	public Double getCanColoniseRating() 
	{
		if (canColoniseRating == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				canColoniseRating = new Double(-1.0);
			}
			else 
			{
				for (Special special : collection) 
				{
					if (special.getCanColoniseRating() != null) 
					{
						if (canColoniseRating == null || special.getCanColoniseRating() < canColoniseRating) 
						{
							canColoniseRating = special.getCanColoniseRating();
						}
					}
				}
				if (canColoniseRating == null) 
					canColoniseRating = new Double(-1);
			}
		}
		// The -1 marker is turned back into null for the caller.
		if (canColoniseRating == -1) 
			return null;
		return canColoniseRating;
	}

	/**
	 * Converts the berth total to a primitive, giving 0 for null.
	 */
	public int getQtyBerthsAsInt() 
	{
		Integer value = getQtyBerths();
		if (value == null) 
			return 0;
		return value;
	}

	/**
	 * Sums berth counts, skipping null entries and null counts; an empty or null collection caches
	 * 0.
	 */
	public Integer getQtyBerths() 
	{
		if (qtyBerths == null) 
		{
			Collection<Special> collection = this.getAll(true);
			int value = 0;
			if (collection != null) 
			{
				for (Special special : collection) 
				{
					if (special != null && special.getQtyBerths() != null) 
					{
						value = value + special.getQtyBerths();
					}
				}
			}
			qtyBerths = new Integer(value);
		}
		return qtyBerths;
	}

	/**
	 * Sums fighter counts the same way as getQtyBerths, caching 0 when nothing contributes.
	 */
	public Integer getQtyFighters() 
	{
		if (qtyFighters == null) 
		{
			Collection<Special> collection = this.getAll(true);
			int value = 0;
			if (collection != null) 
			{
				for (Special special : collection) 
				{
					if (special != null && special.getQtyFighters() != null) 
					{
						value = value + special.getQtyFighters();
					}
				}
			}
			qtyFighters = new Integer(value);
		}
		return qtyFighters;
	}

	/**
	 * Picks the Special with the lowest colonise rating, matching the minimum used by
	 * getCanColoniseRating; e.g. ratings 3.0 and 2.0 select the 2.0 Special.
	 */
	public Special getBestCanColonise() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null && special.getCanColoniseRating() != null) 
				{
					if (returnSpecial == null || returnSpecial.getCanColoniseRating() > special.getCanColoniseRating()) 
					{
						returnSpecial = special;
					}
				}
			}
		}
		return returnSpecial;
	}

	/**
	 * Picks the Special with the most berths; ties keep the first one met.
	 */
	public Special getBestQtyBerths() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null && special.getQtyBerths() != null) 
				{
					if (returnSpecial == null || returnSpecial.getQtyBerths() < special.getQtyBerths()) 
					{
						returnSpecial = special;
					}
				}
			}
		}
		return returnSpecial;
	}

	/**
	 * Only Specials with negative space count, and the most negative wins, e.g. spaces -2 and -5
	 * select the -5 Special; with none it returns null.
	 */
	public Special getBestSpacePod() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null) 
				{
					if (special.getSpace() < 0) 
					{
						if (returnSpecial == null || returnSpecial.getSpace() > special.getSpace()) 
						{
							returnSpecial = special;
						}
					}
				}
			}
		}
		return returnSpecial;
	}

	/**
	 * Only Specials with a positive holo craft count qualify; the largest count wins.
	 */
	public Special getBestHoloEmiter() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null &&  special.getQtyHoloCraft() != null && special.getQtyHoloCraft() > 0) 
				{
					if (returnSpecial == null || returnSpecial.getQtyHoloCraft() < special.getQtyHoloCraft()) 
					{
						returnSpecial = special;
					}
				}
			}
		}
		return returnSpecial;
	}

	/**
	 * Keeps the Special with the largest non-null defender modification; null when none has one.
	 */
	public Special getBestDefenderModification() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null &&  special.getDefenderModification() != null) 
				{
					if (returnSpecial == null || returnSpecial.getDefenderModification() < special.getDefenderModification()) 
					{
						returnSpecial = special;
					}
				}
			}
		}
		return returnSpecial;
	}

	/**
	 * Keeps the Special with the largest non-null attacker modification.
	 */
	public Special getBestAttackerModification() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null &&  special.getAttackerModification() != null) 
				{
					if (returnSpecial == null || returnSpecial.getAttackerModification() < special.getAttackerModification()) 
					{
						returnSpecial = special;
					}
				}
			}
		}
		return returnSpecial;
	}

	/**
	 * Keeps the Special with the largest non-null maximum damage bonus.
	 */
	public Special getBestMaxDamageBonus() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null &&  special.getMaxDamageBonus() != null) 
				{
					if (returnSpecial == null || returnSpecial.getMaxDamageBonus() < special.getMaxDamageBonus()) 
					{
						returnSpecial = special;
					}
				}
			}
		}
		return returnSpecial;
	}
	
	/**
	 * Keeps the Special with the largest non-null speed bonus.
	 */
	public Special getBestSpeedBonus() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null &&  special.getSpeedBonus() != null) 
				{
					if (returnSpecial == null || returnSpecial.getSpeedBonus() < special.getSpeedBonus()) 
					{
						returnSpecial = special;
					}
				}
			}
		}
		return returnSpecial;
	}

	/**
	 * Keeps the Special with the largest non-null repair effect.
	 */
	public Special getBestRepairEffect() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special != null &&  special.getRepairEffect() != null) 
				{
					if (returnSpecial == null || returnSpecial.getRepairEffect() < special.getRepairEffect()) 
					{
						returnSpecial = special;
					}
				}
			}
		}
		return returnSpecial;
	}

	/**
	 * Counts holo craft only from Specials whose group matches HoloEmiter through Comp.same, e.g.
	 * two such Specials with 2 and 3 give 5; both branches cache the total before returning it.
	 */
	public int getQtyHoloEmiter() 
	{
		if (qtyHoloEmiters == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				qtyHoloEmiters = new Integer(0);
				return 0;
			}
			else 
			{
				int value = 0;
				for (Special special : collection) 
				{
					if (Comp.same(special.getGroup(), "HoloEmiter")) 
					{
						if (special.getQtyHoloCraft() != null) 
							value = value + special.getQtyHoloCraft();
					}
				}
				qtyHoloEmiters = new Integer(value);
				return value;
			}
		}
		else 
		{
			return qtyHoloEmiters;
		}
	}

	/**
	 * Cached sum of influence values over all Specials.
	 */
	public double getInfluence() 
	{
		if (influence == null) 
		{
			Collection<Special> collection = this.getAll(true);
			if (collection == null) 
			{
				influence = new Double(0.0);
			}
			else 
			{
				double value = 0.0;
				for (Special special : collection) 
				{
					value = value + Comp.nnv(special.getInfluence(), 0.0);
				}
				influence = new Double(value);
			}
		}
		return influence;
	}
	
	/**
	 * Looks the name up in the full Technologies specials list and adds whatever that lookup
	 * returns.
	 */
	public void setSpecial(String special) throws ApplicationError 
	{
		this.add( Technologies.getSpecials().get(special) );
	}
	
	/**
	 * With a custom schema the root element gets the XML Schema instance namespace and a
	 * no-namespace schema location; useDefaultSchema is then ignored, and otherwise the parent
	 * decides.
	 */
	@Override
	protected BasicNameValueList getAttributesWithSchema(boolean useDefaultSchema,boolean useCustomSchema) throws ApplicationError 
	{
		if (useCustomSchema) 
		{
			BasicNameValueList attributes = new UnsortedNameValuePairList();
			attributes.add(new NameValuePair("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance"));
			attributes.add(new NameValuePair("xsi:noNamespaceSchemaLocation","xml/tech_specials.xsd"));
			return attributes;
		}
		else 
		{
			return super.getAttributesWithSchema(useDefaultSchema,useCustomSchema);
		}
	}
	
	@Override
	protected String getElementName() 
	{
		return ELEMENT_NAME;
	}
	
	/**
	 * Looks up by id in the parent list and casts the result to Special.
	 */
	public Special getSpecial(String id) 
	{
		return (Special)super.get(id);
	}

	public Special getSpecialAtIndex(int index) 
	{
		return (Special)getTechnologyAtIndex(index);
	}

	public void setSpecial(Special special) 
	{
		this.add(special);
	}

	/**
	 * Returns the cached array itself, so writes to its elements change what later calls see; an
	 * empty list gives null and is rescanned on every call.
	 */
	public Special[] getSpecials() 
	{
		if (specials == null)
		{
			Collection<Special> list = this.getAll(true);
			if (list != null && list.size() > 0) 
			{
				specials = list.toArray(new Special[list.size()]);
			}
		}
		return specials;
	}

	/**
	 * Multiplies the non-null salvage factors starting from 1.0, e.g. 0.5 and 0.8 give 0.4; with
	 * no factors the result is 1.0.
	 */
	public Double getSalvageEffect() 
	{
		if (salvageEffect == null) 
		{
			Special[] specials = this.getSpecials();
			double effect = 1.0;
			for (int i=0;specials != null && i<specials.length;i++) 
			{
				if (specials[i].getSalvageEffect() != null) 
				{
					effect = effect * specials[i].getSalvageEffect();
				}
			}
			salvageEffect = effect;
		}
		return salvageEffect;
	}

	/**
	 * Keeps the shield span with the largest span percent, the first of equal ones; with none
	 * found the cache stays null and the array is rescanned on the next call.
	 */
	public ShieldSpan getBestShieldSpan() 
	{
		if (shieldSpan == null) 
		{
			Special[] specials = this.getSpecials();
			for (int i=0;specials != null && i<specials.length;i++) 
			{
				if (specials[i].getShieldSpan() != null) 
				{
					if (shieldSpan == null) 
					{
						shieldSpan = specials[i].getShieldSpan();
					}
					else if (shieldSpan.getSpanPercent() < specials[i].getShieldSpan().getSpanPercent()) 
					{
						shieldSpan = specials[i].getShieldSpan();
					}
				}
			}
		}
		return shieldSpan;
	}

	/**
	 * True as soon as any Special reports immunity to the target; a null target or an empty list
	 * gives false.
	 */
	public boolean isImune(String target) 
	{
		if (target == null) 
			return false;
		Special[] specials = this.getSpecials();
		if (specials == null) 
			return false;
		for (int i = 0;i<specials.length;i++) 
		{
			if (specials[i].isImmuneTo(target)) 
				return true;
		}
		return false;
	}

	/**
	 * Adds the non-null repair effects starting from 0.0, e.g. 0.1 and 0.2 give 0.3, and caches
	 * the sum.
	 */
	public Double getRepairEffect() 
	{
		if (repairEffect == null) 
		{
			Special[] specials = this.getSpecials();
			double effect = 0.0;
			for (int i=0;specials != null && i<specials.length;i++) 
			{
				if (specials[i].getRepairEffect() != null) 
				{
					effect = effect + specials[i].getRepairEffect();
				}
			}
			repairEffect = effect;
		}
		return repairEffect;
	}

	public boolean hasMissileRetarget() 
	{
		if (missileRetarget == null) 
		{
			Special[] specials = this.getSpecials();
			boolean retarget = false;
			// The !retarget condition ends the scan at the first Special reporting true; a false
			// value does not stop it.
			for (int i=0;!retarget && specials != null && i<specials.length;i++) 
			{
				if (specials[i].getMissileRetarget() != null) 
				{
					retarget = specials[i].getMissileRetarget();
				}
			}
			missileRetarget = retarget;
		}
		return (missileRetarget == null ? false : missileRetarget);
	}

	/**
	 * Keeps the Special with the largest non-null fleet battle speed bonus; the next four fleet
	 * getters follow the same pattern for their own attribute.
	 */
	public Special getBestFleetBattleSpeedBonus() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special.getFleetBattleSpeedBonus() != null) 
				{
					if (returnSpecial == null || returnSpecial.getFleetBattleSpeedBonus() < special.getFleetBattleSpeedBonus()) 
					{
						returnSpecial = special;
					}
				}
			}	
		}
		return returnSpecial;
	}

	public Special getBestFleetAttackerModification() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special.getFleetAttackerModification() != null) 
				{
					if (returnSpecial == null || returnSpecial.getFleetAttackerModification() < special.getFleetAttackerModification()) 
					{
						returnSpecial = special;
					}
				}
			}	
		}
		return returnSpecial;
	}

	public Special getBestFleetDefenderModification() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special.getFleetDefenderModification() != null) 
				{
					if (returnSpecial == null || returnSpecial.getFleetDefenderModification() < special.getFleetDefenderModification()) 
					{
						returnSpecial = special;
					}
				}
			}	
		}
		return returnSpecial;
	}

	public Special getBestFleetRangeModification() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special.getFleetRangeModification() != null) 
				{
					if (returnSpecial == null || returnSpecial.getFleetRangeModification() < special.getFleetRangeModification()) 
					{
						returnSpecial = special;
					}
				}
			}	
		}
		return returnSpecial;
	}

	public Special getBestFleetInitiativeBonus() 
	{
		Collection<Special> collection = this.getAll(true);
		Special returnSpecial = null;
		if (collection != null) 
		{
			for (Special special : collection) 
			{
				if (special.getFleetInitiativeBonus() != null) 
				{
					if (returnSpecial == null || returnSpecial.getFleetInitiativeBonus() < special.getFleetInitiativeBonus()) 
					{
						returnSpecial = special;
					}
				}
			}	
		}
		return returnSpecial;
	}
	
	/**
	 * True if any Special carries any of the five fleet modifiers, checking attacker, defender,
	 * battle speed, range, then initiative and stopping at the first one found.
	 */
	public boolean hasBattleBonuses() 
	{
		Special fleet;
		fleet = getBestFleetAttackerModification();
		if (fleet != null && fleet.getFleetAttackerModification() != null) return true;
		fleet = getBestFleetDefenderModification();
		if (fleet != null && fleet.getFleetDefenderModification() != null) return true;
		fleet = getBestFleetBattleSpeedBonus();
		if (fleet != null && fleet.getFleetBattleSpeedBonus() != null) return true;
		fleet = getBestFleetRangeModification();
		if (fleet != null && fleet.getFleetRangeModification() != null) return true;
		fleet = getBestFleetInitiativeBonus();
		if (fleet != null && fleet.getFleetInitiativeBonus() != null) return true;
		return false;
	}

	/**
	 * Looks the bays up by their fixed id; when absent it logs a warning and returns null, so
	 * callers must check.
	 */
	public Special getStationFighterBays() 
	{
		Special fighters = getSpecial(STATION_FIGHTERS_BAYS);
		if (fighters == null) 
			Logger.logWarning("Special "+STATION_FIGHTERS_BAYS+" missing");
		return fighters;
	}

	/**
	 * Returns whatever getMostAdvancedWithGroup selects for the FighterBays group.
	 */
	public Technology getFighterBays() 
	{
		return getMostAdvancedWithGroup("FighterBays");
	}
	
}
