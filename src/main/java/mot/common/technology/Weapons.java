/*
 * Holds a list of weapon technologies. It can be built from single weapons, repeated quantities,
 * names looked up through Technologies, weapon bay value objects or a parsed XML tree, and every
 * path adds through add or setWeapon. The full weapon array, max range, best attack weapon, best
 * beam weapon, best infinite-shot weapon and salvage product are computed from getWeapons() on
 * first use and kept in transient fields until refreshDerived clears them. The missile, group and
 * anti-missile searches recompute on each call. getPlanetWeapons and getCraftWeapons filter
 * weapons against per-location quantity caps, counted in an existing Weapons list.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.vo.WeaponBayVO;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Weapons
		extends TechnologyList
{
	private static final String ELEMENT_NAME = "weapons";

	private transient Weapon[] weapons = null;
	private transient Long maxRange = null;
	private transient Weapon maxDamageAttackWeapon = null;
	private transient Weapon maxDamageBeamWeapon = null;
	private transient Weapon infinateMaxDamageAttackWeapon = null;
	private transient Double salvageEffect = null;

	public Weapons()
	{
	}

	public Weapons(Weapons original)
	{
		super(original);
	}

	public Weapons(Weapon w1)
	{
		add(w1);
	}

	public Weapons(Weapon w1, Weapon ... w)
	{
		add(w1);
		if (w != null)
		{
			for (int i = 0; i < w.length; i++)
				add(w[i]);
		}
	}

	/**
	 * A qty of zero or less leaves the list empty; the same Weapon instance is added qty times.
	 */
	public Weapons(Weapon w, int qty)
	{
		for (int i = 0; i < qty; i++)
			add(w);
	}

	public Weapons(String[] weaponNames)
			throws ApplicationError
	{
		if (weaponNames != null)
		{
			for (int i = 0; i < weaponNames.length; i++)
			{
				Weapon w = Technologies.getWeapon(weaponNames[i]);
				add(w);
			}
		}
	}

	public Weapons(ArrayList<String> weaponNames)
			throws ApplicationError
	{
		if (weaponNames != null)
		{
			for (int i = 0; i < weaponNames.size(); i++)
			{
				Weapon w = Technologies.getWeapon(weaponNames.get(i));
				add(w);
			}
		}
	}

	/**
	 * The name is looked up again on every iteration, so qty lookups are made; a null name adds
	 * nothing.
	 */
	public Weapons(String weaponName, int qty)
			throws ApplicationError
	{
		if (weaponName != null)
		{
			for (int i = 0; i < qty; i++)
			{
				Weapon w = Technologies.getWeapon(weaponName);
				add(w);
			}
		}
	}

	public Weapons(Weapon[] weapons)
	{
		if (weapons != null)
			for (int i = 0; i < weapons.length; i++)
				add(weapons[i]);
	}

	/**
	 * Each bay's weapons are added in bay order, so weapons from several bays all end up in one
	 * list.
	 */
	public Weapons(WeaponBayVO[] vos)
		throws ApplicationError
	{
		if (vos != null)
		{
			for (int i = 0; i < vos.length; i++)
				add(vos[i].getWeaponsAsList());
		}
	}

	/**
	 * Only "weapon" children of the "weapons" element are read; each one is parsed into its own
	 * Weapon before it is added.
	 */
	public Weapons(DomTree weaponNode)
	{
		DomNode root = weaponNode.getNodeByName(ELEMENT_NAME);
		DomNode[] nodes = root.getNodesByName("weapon");
		if (nodes != null)
		{
			for (int i = 0; i < nodes.length; i++)
			{
				Weapon w = new Weapon(nodes[i]);
				setWeapon(w);
			}
		}
	}

	// Clears the cached values derived from the weapon list
	@Override
	protected void refreshDerived()
	{
		weapons = null;
		maxRange = null;
		maxDamageAttackWeapon = null;
		maxDamageBeamWeapon = null;
		infinateMaxDamageAttackWeapon = null;
		salvageEffect = null;
	}

	/**
	 * The array is built from getAll(true) once and the same instance is returned afterwards, so
	 * writes into it are seen by every caller until refreshDerived. A null collection returns null
	 * and leaves nothing cached, so the next call tries again.
	 */
	public Weapon[] getWeapons()
	{
		if (weapons == null)
		{
			Collection col = getAll(true);
			if (col == null)
				return null;
			weapons = new Weapon[col.size()];
			Iterator iter = col.iterator();
			int i = 0;
			while (iter.hasNext())
				weapons[i++] = (Weapon)iter.next();
		}
		return weapons;
	}

	/**
	 * Unlike getWeapons, this reads getAll(false) and builds a new array on every call, with no
	 * caching.
	 */
	public Weapon[] getCurrentWeapons()
	{
		Collection col = getAll(false);
		if (col == null)
			return null;
		Weapon w[] = new Weapon[col.size()];
		Iterator iter = col.iterator();
		int i = 0;
		while (iter.hasNext())
			w[i++] = (Weapon)iter.next();
		return w;
	}

	/**
	 * An empty or null list yields 0; the cached Long keeps its full long value, so ranges above
	 * the int range survive.
	 */
	public long getMaxRange()
			throws ApplicationError
	{
		// For an empty list maxRange stays null, so the scan is repeated on every call.
		if (maxRange == null)
		{
			Weapon[] weapons = getWeapons();
			for (int i = 0; weapons != null && i < weapons.length; i++)
			{
				if (maxRange == null || maxRange.longValue() < weapons[i].getRange())
					maxRange = new Long(weapons[i].getRange());
			}
		}
		if (maxRange == null)
			return 0;
		return maxRange.longValue();
	}

	/**
	 * With useDebugicate true every weapon's damage counts; otherwise only weapons whose
	 * getQtyShots() is null count. For damages 10 (no shot count) and 30 (5 shots), true gives 40
	 * and false gives 10.
	 */
	public int getDamageSum(boolean useDebugicate)
	{
		Weapon[] weapons = getWeapons();
		if (weapons == null)
			return 0;
		int damage = 0;
		for (int i = 0; i < weapons.length; i++)
		{
			if (useDebugicate == true)
				damage += weapons[i].getDamage();
			else
			{
				if (weapons[i].getQtyShots() == null)
					damage += weapons[i].getDamage();
			}
		}
		return damage;
	}

	public void setWeapon(String weaponName)
			throws ApplicationError
	{
		Weapon weapon = (Weapon) Technologies.getWeapons().get(weaponName);
		add(weapon);
	}

	@Override
	protected BasicNameValueList getAttributesWithSchema(
			boolean merge, boolean addSchema)
			throws ApplicationError
	{
		// With addSchema set, only the two schema attributes are returned and the superclass
		// attributes are not merged in.
		if (addSchema)
		{
			BasicNameValueList list = new UnsortedNameValuePairList();
			list.add(new NameValuePair("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance"));
			list.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_weapons.xsd"));
			return list;
		}
		return super.getAttributesWithSchema(merge, addSchema);
	}

	protected String getElementName()
	{
		return ELEMENT_NAME;
	}

	public Weapon getMaxDamageAttackWeapon()
	{
		if (maxDamageAttackWeapon == null)
		{
			Weapon[] weapons = getWeapons();
			for (int i = 0; weapons != null && i < weapons.length; i++)
				if (weapons[i].isAttackGroup())
				{
					// Using <= means a tie goes to the later weapon in the array: two attack
					// weapons of damage 8 yield the second one. The same rule holds in every
					// max-damage search below.
					if (maxDamageAttackWeapon == null ||
							maxDamageAttackWeapon.getDamage() <= weapons[i].getDamage())
						maxDamageAttackWeapon = weapons[i];
				}
		}
		return maxDamageAttackWeapon;
	}

	public Weapon getMaxDamageBeamWeapon()
	{
		if (maxDamageBeamWeapon == null)
		{
			Weapon[] weapons = getWeapons();
			for (int i = 0; weapons != null && i < weapons.length; i++)
				if (weapons[i].isBeamOrProjectile())
				{
					if (maxDamageBeamWeapon == null ||
							maxDamageBeamWeapon.getDamage() <= weapons[i].getDamage())
						maxDamageBeamWeapon = weapons[i];
				}
		}
		return maxDamageBeamWeapon;
	}

	public Weapon getMaxDamageMissile()
	{
		Weapon maxDamageMissileWeapon = null;
		Weapon[] weapons = getWeapons();
		for (int i = 0; weapons != null && i < weapons.length; i++)
			if (weapons[i].isMissile())
			{
				if (maxDamageMissileWeapon == null ||
						maxDamageMissileWeapon.getDamage() <= weapons[i].getDamage())
					maxDamageMissileWeapon = weapons[i];
			}
		return maxDamageMissileWeapon;
	}

	public Weapon getMaxDamageWeaponWithGroup(String groupName)
	{
		Weapon maxDamageMissileWeapon = null;
		Weapon[] weapons = getWeapons();
		for (int i = 0; weapons != null && i < weapons.length; i++)
		{
			if (Comp.same(weapons[i].getGroup(), groupName))
			{
				if (maxDamageMissileWeapon == null ||
						maxDamageMissileWeapon.getDamage() <= weapons[i].getDamage())
					maxDamageMissileWeapon = weapons[i];
			}
		}
		return maxDamageMissileWeapon;
	}

	/**
	 * Only beam-or-projectile weapons with a null shot count are candidates; the result is null if
	 * none qualify.
	 */
	public Weapon getMaxDamageAttackWeaponWithInfinateShots()
	{
		if (infinateMaxDamageAttackWeapon == null)
		{
			Weapon[] weapons = getWeapons();
			for (int i = 0; weapons != null && i < weapons.length; i++)
				if (weapons[i].isBeamOrProjectile() && weapons[i].getQtyShots() == null)
				{
					if (infinateMaxDamageAttackWeapon == null ||
							infinateMaxDamageAttackWeapon.getDamage() <= weapons[i].getDamage())
						infinateMaxDamageAttackWeapon = weapons[i];
				}
		}
		return infinateMaxDamageAttackWeapon;
	}

	public Weapon getBestGroundWeaponDamage()
	{
		return getMaxDamageAttackWeaponWithInfinateShots();
	}

	public Weapon getMaxDamageAntiMissileWeaponNotRetarget()
			throws ApplicationError
	{
		Weapon maxDamageWeapon = null;
		Weapon[] weapons = getWeapons();
		for (int i = 0; weapons != null && i < weapons.length; i++)
		{
			// Candidates are retarget beams whose first parameter reads as 0; getParam1AsInt may
			// throw ApplicationError, which is passed on to the caller.
			if (weapons[i].isRetargetBeam() && weapons[i].getParam1AsInt() == 0)
			{
				if (maxDamageWeapon == null ||
						maxDamageWeapon.getDamage() <= weapons[i].getDamage())
					maxDamageWeapon = weapons[i];
			}
		}
		return maxDamageWeapon;
	}

	public Weapon getWeapon(String weaponName)
	{
		return (Weapon)super.get(weaponName);
	}

	/**
	 * Null or empty input returns null rather than an empty list; each name is resolved against
	 * this list, not the global technologies.
	 */
	public Weapons getWeapons(String[] weaponNames)
	{
		if (weaponNames == null || weaponNames.length == 0)
			return null;
		Weapons w = new Weapons();
		for (int i = 0; i < weaponNames.length; i++)
			w.add(getWeapon(weaponNames[i]));
		return w;
	}

	public void setWeapon(Weapon weapon)
	{
		add(weapon);
	}

	public Weapon getWeaponAtIndex(int index)
	{
		return (Weapon)getTechnologyAtIndex(index);
	}

	/**
	 * Each distinct technology keeps its bundle quantity in the WeaponBundle; null is returned
	 * when there are none.
	 */
	public WeaponBundle[] getDistinctWeapons()
	{
		TechnologyBundle[] bundles = getDistinct();
		if (bundles == null || bundles.length == 0)
			return null;
		WeaponBundle[] weaponBundles = new WeaponBundle[bundles.length];
		for (int i = 0; i < bundles.length; i++)
			weaponBundles[i] = new WeaponBundle(
					(Weapon)bundles[i].getTechnology(), bundles[i].getQty());
		return weaponBundles;
	}

	public String getDescription(boolean averageDamage)
	{
		String desc = null;
		int qty = getQuantity();
		// An empty list is shown as "-"; this check also keeps the division below from dividing by
		// zero.
		if (qty == 0)
			return "-";
		if (averageDamage)
		{
			// This is integer division of the sum that excludes weapons with a shot count, divided
			// by the total quantity including them. For example, a sum of 25 over 2 weapons gives
			// "12X2".
			long damage = getDamageSum(false) / qty;
			desc = "" + damage + "X" + qty;
		}
		else
		{
			// Builds "nameXqty" entries joined by ", ", such as "AX2, BX1", from the distinct
			// bundles.
			TechnologyBundle[] bundles = getDistinct();
			for (int i = 0; i < bundles.length; i++)
			{
				if (desc == null)
					desc = "";
				else
					desc += ", ";
				desc += bundles[i].getName() + "X" + bundles[i].getQty();
			}
		}
		return desc;
	}

	public double getSalvageEffect()
	{
		if (salvageEffect == null)
		{
			Weapon[] weapons = getWeapons();
			// The float literal 1f widens exactly to 1.0, so an empty list or one with no salvage
			// effects yields 1.0.
			double effect = 1f;
			for (int i = 0; weapons != null && i < weapons.length; i++)
				if (weapons[i].getSalvageEffect() != null)
					effect *= weapons[i].getSalvageEffect();
			salvageEffect = effect;
		}
		return salvageEffect;
	}

	public Weapon[] getPlanetWeapons(Weapons existingWeapons)
	{
		Weapon[] weapons = getCurrentWeapons();
		if (weapons == null)
			return null;
		ArrayList list = null;
		for (int i = 0; i < weapons.length; i++)
		{
			int maxQtyOnPlanet = weapons[i].getMaxQtyOnPlanet();
			// A cap of 0 always excludes the weapon. A null existingWeapons includes every weapon
			// with a non-zero cap. A negative cap means no limit. Otherwise the weapon is included
			// only while its existing count is below the cap: with a cap of 2, one existing copy
			// is allowed and two are not.
			if (maxQtyOnPlanet == 0)
				;
			else if (existingWeapons == null)
			{
				if (list == null)
					list = new ArrayList();
				list.add(weapons[i]);
			}
			else if (maxQtyOnPlanet < 0 || existingWeapons.getQuantity(weapons[i]) < maxQtyOnPlanet)
			{
				if (list == null)
					list = new ArrayList();
				list.add(weapons[i]);
			}
		}
		if (list == null)
			return null;
		// The result is null, never an empty array, when no weapon qualifies.
		return (Weapon[])list.toArray(new Weapon[list.size()]);
	}
	public Weapon[] getCraftWeapons(Weapons existingWeapons)
	{
		// This uses the cached getWeapons array, while the planet variant uses getCurrentWeapons;
		// the cap rules match the planet variant but use getMaxQtyOnCraft.
		Weapon[] weapons = getWeapons();
		if (weapons == null)
			return null;
		ArrayList list = null;
		for (int i = 0; i < weapons.length; i++)
		{
			int maxQtyOnCraft = weapons[i].getMaxQtyOnCraft();
			if (maxQtyOnCraft == 0)
				;
			else if (existingWeapons == null)
			{
				if (list == null)
					list = new ArrayList();
				list.add(weapons[i]);
			}
			else if (maxQtyOnCraft < 0 ||
					existingWeapons.getQuantity(weapons[i]) < maxQtyOnCraft)
			{
				if (list == null)
					list = new ArrayList();
				list.add(weapons[i]);
			}
		}
		if (list == null)
			return null;
		return (Weapon[])list.toArray(new Weapon[list.size()]);
	}
}
