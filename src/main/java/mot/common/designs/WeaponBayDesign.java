/*
 * Holds the weapons fitted to a bay as a list of weapon names, which stays null until a first name
 * is added and is then created by the adding methods. Names are resolved to weapon technologies
 * only when a query needs them, such as group counts or building a Weapons object. writeContent
 * emits one weapon element per name and the DomNode constructor reads those elements back through
 * setWeapon, so a bay survives an XML round trip.
 */
package mot.common.designs;

import java.io.Serializable;

import mot.common.bean.NameList;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.WeaponBayVO;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class WeaponBayDesign extends XMLBean implements Serializable
	{
	
	/**
	 * Null means no weapons have been added; the query methods check for null before using it.
	 */
	private NameList weapons;
	
	public WeaponBayDesign()
		{
		}
	
	public WeaponBayDesign(WeaponBayDesign design) throws ApplicationError
		{
		weapons = new NameList(design.getWeapons());
		}	
	
	/**
	 * A null Weapons argument leaves the list null rather than empty.
	 */
	public WeaponBayDesign(Weapons weapons)
		{
		this.weapons = (weapons==null)?null:weapons.getNamesList();
		}
	
	public WeaponBayDesign(NameList list)
		{
		weapons = list;
		}
	
	public WeaponBayDesign(WeaponBayVO vo) throws ApplicationError
		{
		if (vo != null)
			{
			weapons = vo.getNamesList();
			}
		}
	
	public WeaponBayDesign(DomNode node) throws ApplicationError
		{
		String[] nodes = node.getNodeValuesByName_String("weapon");
		if (nodes!=null)
			{
			for (int i=0;i<nodes.length;i++)
				{
				setWeapon(nodes[i]);
				}
			}		
		
		}
	
	public NameList getWeapons()
		{
		return weapons;
		}
	
	public void setWeapons(NameList list)
		{
		weapons = list;
		}

	/**
	 * Appends each weapon's name to any names already present rather than replacing them, creating
	 * the list only when there is at least one weapon.
	 */
	public void setWeapons(Weapons listToAdd)
		{
		if (listToAdd!=null)
			{
			Weapon[] array = listToAdd.getWeapons();
			if (array!=null)
				for (int i=0;i<array.length;i++)
					{
					if (weapons==null)
						{
						weapons = new NameList();
						}
					weapons.add(array[i].getName());
					}
			}
		}
	
	public Weapons getWeaponsList() throws ApplicationError
		{
		if (weapons!=null) 
			{
			// An empty list gives null, the same as no list, so callers need only one check.
			if (weapons.getQuantity()== 0) return null;
			return new Weapons(weapons.getNamesAsArray());
			}
		return null;
		}
	
	public void setWeapon(String weaponName) throws ApplicationError
		{
		if (weapons==null)
			{
			weapons = new NameList();
			}
		weapons.add(weaponName);		
		}
	
	public void add(Weapon weapon)
		{
		setWeapon(weapon);
		}
	
	public void setWeapon(Weapon weapon)
		{
		if (weapon!=null)
			{
			if (weapons==null)
				{
				weapons = new NameList();
				}
			weapons.add(weapon.getName());
			}
		}

	public void removeFirst(Weapon weapon)
		{
		if (weapon==null | weapons==null) return;
		weapons.removeFirst(weapon.getName());
		}

	public void removeAll(Weapon weapon)
		{
		if (weapon==null | weapons==null) return;
		weapons.removeAll(weapon.getName());
		}
	
	public int getQtyWeapons() 
		{
		if (weapons==null) return 0;
		return weapons.getQuantity();
		}

	/**
	 * Resolves every stored name to its weapon and counts matches, so a weapon listed twice counts
	 * twice; e.g. names A, A, B with only A in the group give 2.
	 */
	public int getQuantityWeaponsWithGroup(String group) throws ApplicationError
		{
		int count = 0;
		if (weapons!=null) 
			{
			String sNames[] = weapons.getNamesAsArray();
			if (sNames!=null)
				{
				for (int i=0;i<sNames.length;i++)
					{
					if (Comp.same(Technologies.getWeapon(sNames[i]).getGroup(),group))
						count++;
					}
				}
			}
		return count;
		}
	
	public int getQuantity(String weaponName) throws ApplicationError
		{
		if (weapons!=null) return weapons.getQuantity(weaponName);
		return 0;
		}

	/**
	 * Looks the name up as a weapon first, then compares by that weapon's name.
	 */
	public boolean contains(String weaponName) throws ApplicationError
		{
		return contains(Technologies.getWeapon(weaponName));
		}
	
	public boolean contains(Weapon weapon) throws ApplicationError
		{
		if (weapons!=null && weapon!=null)
			return weapons.contains(weapon.getName());
		return false;
		}
	
	public boolean containsGroup(String group) throws ApplicationError
		{
		if (weapons!=null)
			{
			String sNames[] = weapons.getNamesAsArray();
			if (sNames!=null)
				{
				for (int i=0;i<sNames.length;i++)
					{
					if (Comp.same(Technologies.getWeapon(sNames[i]).getGroup(),group))
						return true;					
					}
				}
			}
		return false;
		}
	
	
	
	
	
	/**
	 * Two null lists count as the same, but a null list and an empty one do not, since only the
	 * null cases are handled before delegating to NameList.same.
	 */
	public boolean same(WeaponBayDesign listToAdd)
		{
		if (listToAdd==null) return false;
		if (weapons==null && listToAdd.getWeapons()== null) return true;
		if (weapons==null || listToAdd.getWeapons()== null) return false;
		return weapons.same(listToAdd.getWeapons());
		
		}
	
	@Override protected void writeContent(XMLWriter writer) throws ApplicationError 
		{
		if (weapons!=null)
			{
			String sNames[] = weapons.getNamesAsArray();
			if (sNames!=null)
				{
				for (int i=0;i<sNames.length;i++)
					{
					writer.addElement("weapon",sNames[i]);
					}
				}
			}
		}
	
	@Override protected String getElementName() {return "weapon-bay";}

	public String toString()

		{
		if (weapons==null ) return "[]";
		return "["+weapons.toString()+"]";
		
		}

	
	
	

	
	
	}
