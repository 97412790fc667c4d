/*
 * Holds a craft design as component names: one hull and one engine as strings, computers, shields,
 * scanners and specials as NameLists where a name repeats once per unit fitted, and weapons inside
 * a WeaponBaysDesign. A design can be built from technology objects, from another design, from a
 * value object or from a DOM node, and writeContent writes it back out as XML. Cost, space,
 * colonising and build checks turn the stored names into technology objects through Technologies
 * or the list classes each time they run, so the design itself only ever holds names. A null list
 * means the category is absent; the add methods create a list on first use, and most getters
 * answer null, 0 or "None" for an absent category.
 */
package mot.common.designs;

import java.io.Serializable;
import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.common.bean.MotComparable;
import mot.common.bean.NameList;
import mot.common.bean.NamedObject;
import mot.common.bean.SalvageList;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyContainer;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBundle;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.CraftDesignVO;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A buildable project design. same(CraftDesign) compares the components, while same(ProjectDesign)
 * compares only the names.
 */
public class CraftDesign extends NamedObject implements Serializable, MotComparable, ProjectDesign
{
	/**
	 * Technology names; null means none fitted. add() and the setters overwrite these values
	 * rather than adding to them.
	 */
	private String hull, engine;
	/**
	 * Repeated names count as separate units, which is how getQty and the XML round trip keep
	 * quantities.
	 */
	private NameList computers, shields, scanners, specials;
	/**
	 * Null until a weapon is first added; removeAllWeapons sets it back to null.
	 */
	private WeaponBaysDesign weaponBays;
	private String image;

	/**
	 * Empty design with every component null; getRemainingSpace cannot be used until a hull is
	 * set.
	 */
	public CraftDesign()
	{
	}
	
	public CraftDesign(String name)
	{
		super(name);
	}

	/**
	 * Sorts each technology by its runtime type. A later hull or engine overwrites an earlier one,
	 * weapons go in with 0 as addWeapon's type, and a technology of any other type is dropped
	 * without warning.
	 */
	public CraftDesign(String name, Technology... techs) throws ApplicationError
	{
		super(name);
		for (int n=0; n<techs.length; n++)
		{
			if (techs[n] instanceof Hull) setHull((Hull) techs[n]); else
			if (techs[n] instanceof Engine) setEngine((Engine) techs[n]); else
			if (techs[n] instanceof Computer) setComputer((Computer) techs[n]); else
			if (techs[n] instanceof Weapon) setWeapon((Weapon) techs[n]); else
			if (techs[n] instanceof Scanner) setScanner((Scanner) techs[n]); else
			if (techs[n] instanceof Special) setSpecial((Special) techs[n]); else
			if (techs[n] instanceof Shield) setShield((Shield) techs[n]);
		}
		
		// Checked after the loop, so the hull can come anywhere in the argument list.
		if (getHull()==null) throw new ApplicationError("Craft Design must have a Hull");
	}
	
	public CraftDesign(CraftDesign d) throws ApplicationError
	{
		// Full copy that includes computers, scanners and shields.
		this(d,true, true, true);
	}

	/**
	 * Copies the name, image, hull and engine strings. Each list goes into a new object, and the
	 * three flags leave computers, scanners or shields null in the copy; weapon bays and specials
	 * are always copied when present.
	 */
	public CraftDesign(CraftDesign d, boolean addComputers, boolean addScanners, boolean addShields) throws ApplicationError
	{
		super(d.getName());
		
		setImage(d.getImage());
		setHull(d.getHull());
		setEngine(d.getEngine());
		if (d.getWeaponBays()!=null) setWeaponBays(new WeaponBaysDesign(d.getWeaponBays()));
		// Builds a Specials from the names, then setSpecials(Specials) turns it back into a
		// NameList through getNamesList.
		if (d.getSpecials()!=null) setSpecials(new Specials(d.getSpecials()));
		if (d.getComputers()!=null && addComputers) setComputers(new Computers(d.getComputers()));
		if (d.getShields()!=null && addShields) setShields(new Shields(d.getShields()));
		if (d.getScanners()!=null && addScanners) setScanners(new Scanners(d.getScanners()));
	}

	public CraftDesign(CraftDesignVO vo) throws ApplicationError
	{
		super(vo.getName());
		
		setImage(vo.getImage());
		setHull(vo.getHull());
		setEngine(vo.getEngine());
		// The value object's lists are wrapped in new NameList and WeaponBaysDesign objects rather
		// than stored directly.
		if (vo.getWeapons()!=null) setWeaponBays(new WeaponBaysDesign(vo.getWeapons()));
		if (vo.getSpecials()!=null) setSpecials(new NameList(vo.getSpecials()));
		if (vo.getComputers()!=null) setComputers(new NameList(vo.getComputers()));
		if (vo.getShields()!=null) setShields(new NameList(vo.getShields()));
		if (vo.getScanners()!=null) setScanners(new NameList(vo.getScanners()));
	}

	/**
	 * Reads name, image, hull and engine from child values, plus an optional weapon-bays element.
	 * Each repeated special, computer, shield or scanner element adds one unit, which mirrors the
	 * one element per unit that writeContent writes.
	 */
	public CraftDesign(DomNode node) throws ApplicationError
	{
		super(node.getNodeValueByName_String("name"));

		setImage(node.getNodeValueByName_String("image"));
		setHull(node.getNodeValueByName_String("hull"));
		setEngine(node.getNodeValueByName_String("engine"));
		
		DomNode sub;
		sub = node.getNodeByName("weapon-bays");
		if (sub!=null) setWeaponBays(new WeaponBaysDesign(sub));
		
		// specials
		String[] specials = node.getNodeValuesByName_String("special");
		// A null array means the node has no such elements, so the list stays null.
		if (specials!=null)
		{
			for (int n=0; n<specials.length; n++)
			{
				setSpecial(specials[n]);
			}
		}
		
		// computers
		String[] computers = node.getNodeValuesByName_String("computer");
		if (computers!=null)
		{
			for (int n=0; n<computers.length; n++)
			{
				setComputer(computers[n]);
			}
		}
		
		// shields
		String[] shields = node.getNodeValuesByName_String("shield");
		if (shields!=null)
		{
			for (int n=0; n<shields.length; n++)
			{
				setShield(shields[n]);
			}
		}
		
		// scanners
		String[] scanners = node.getNodeValuesByName_String("scanner");
		if (scanners!=null)
		{
			for (int n=0; n<scanners.length; n++)
			{
				setScanner(scanners[n]);
			}
		}
	}

	/**
	 * Plain accessors return the live fields. Changing a returned NameList changes this design.
	 */
	public String getImage()
	{
		return image;
	}

	public String getHull()
	{
		return hull;
	}

	public String getEngine()
	{
		return engine;
	}

	public NameList getComputers()
	{
		return computers;
	}

	public WeaponBaysDesign getWeaponBays()
	{
		return weaponBays;
	}

	public NameList getShields()
	{
		return shields;
	}

	public NameList getScanners()
	{
		return scanners;
	}

	public NameList getSpecials()
	{
		return specials;
	}


	public void setImage(String image)
	{
		this.image = image;
	}

	public void setHull(String hull)
	{
		this.hull = hull;
	}

	public void setEngine(String engine)
	{
		this.engine = engine;
	}

	public void setComputers(NameList computers)
	{
		this.computers = computers;
	}

	public void setWeaponBays(WeaponBaysDesign weaponBays)
	{
		this.weaponBays = weaponBays;
	}

	public void setShields(NameList shields)
	{
		this.shields = shields;
	}

	public void setScanners(NameList scanners)
	{
		this.scanners = scanners;
	}

	public void setSpecials(NameList specials)
	{
		this.specials = specials;
	}

	/**
	 * Stores only the technology's name; passing null clears the slot.
	 */
	public void setHull(Hull hull)
	{
		this.hull = hull==null?null:hull.getName();
	}

	public void setEngine(Engine engine)
	{
		this.engine = engine==null?null:engine.getName();
	}

	/**
	 * Null is ignored. Each call appends one unit, so calling it twice with the same computer fits
	 * two.
	 */
	public void setComputer(Computer computer)
	{
		if (computer==null) return;
		if (computers==null) computers= new NameList();
		computers.add(computer.getName());
	}

	/**
	 * Adds with 0 as addWeapon's type. Unlike addWeapon(Weapon), it does not make sure a bay
	 * exists first.
	 */
	public void setWeapon(Weapon weapon)
	{
		if (weaponBays==null) weaponBays=new WeaponBaysDesign();
		weaponBays.addWeapon(weapon, 0);
	}

	public void setShield(Shield shield)
	{
		if (shield==null) return;
		if (shields==null) shields= new NameList();
		shields.add(shield.getName());
	}

	public void setScanner(Scanner scanner)
	{
		if (scanner==null) return;
		if (scanners==null) scanners= new NameList();
		scanners.add(scanner.getName());
	}

	public void setSpecial(Special special)
	{
		if (special==null) return;
		if (specials==null) specials= new NameList();
		specials.add(special.getName());
	}



	/**
	 * Display forms: "None" for an absent component, and list names joined with the separator " ,"
	 * exactly as written.
	 */
	public String getHullName()
	{
		return hull==null?"None":hull;
	}

	public String getComputersName()
	{
		return computers==null?"None":computers.getNamesSeparated(" ,");
	}

	public String getEngineName()
	{
		return engine==null?"None":engine;
	}

	public String getWeaponsName()
	{
		return weaponBays==null?"None":weaponBays.getWeaponNames();
	}
	

	public String getShieldsName()
	{
		return shields==null?"None":shields.getNamesSeparated(" ,");
	}

	public String getScannersName()
	{
		return scanners==null?"None":scanners.getNamesSeparated(" ,");
	}

	public String getSpecialsName()
	{
		return specials==null?"None":specials.getNamesSeparated(" ,");
	}
	
	/**
	 * Raw names, which may be null. This differs from the display getters that return "None".
	 */
	public String getHullTechName()
	{
		return hull;
	}

	public String getEngineTechName()
	{
		return engine;
	}

	/**
	 * Array and list forms also return null for an absent category, not an empty result.
	 */
	public String[] getComputersTechNames()
	{
		return computers==null?null:computers.getNamesAsArray();
	}

	public String[] getShieldsTechNames()
	{
		return shields==null?null:shields.getNamesAsArray();
	}

	public String[] getScannersTechNames()
	{
		return scanners==null?null:scanners.getNamesAsArray();
	}

	public String[] getSpecialsTechNames()
	{
		return specials==null?null:specials.getNamesAsArray();
	}
	
	public ArrayList<String> getComputerNamesAsList()
	{
		return computers==null?null:computers.getNames();
	}

	public ArrayList<String> getShieldNamesAsList()
	{
		return shields==null?null:shields.getNames();
	}

	public ArrayList<String> getScannerNamesAsList()
	{
		return scanners==null?null:scanners.getNames();
	}

	public ArrayList<String> getSpecialNamesAsList()
	{
		return specials==null?null:specials.getNames();
	}
	
	
	/**
	 * Zero when there are no bays at all; the other weapon getters return null in that case.
	 */
	public int getQtyWeapons() throws ApplicationError
	{
		return weaponBays==null?0:weaponBays.getQtyWeapons();
	}

	public Weapon[] getWeapons() throws ApplicationError
	{
		return weaponBays==null?null:weaponBays.getAllWeapons();
	}

	public Weapons getWeaponTechs() throws ApplicationError
	{
		return weaponBays==null?null:weaponBays.getAllWeaponsAsList();
	}

	public Weapons getWeaponTechsNoDuplicates() throws ApplicationError
	{
		return weaponBays==null?null:weaponBays.getAllWeaponsNoDuplicates();
	}

	public WeaponBundle[] getDistinctWeapons() throws ApplicationError
	{
		return weaponBays==null?null:weaponBays.getDistinctWeapons();
	}

	/**
	 * Adds qty copies of the weapon with the given type. A qty of zero or less adds nothing, but
	 * the bays object is still created.
	 */
	public void setWeapon(Weapon weapon, int type, int qty)
	{
		if (weaponBays==null) weaponBays=new WeaponBaysDesign();
		while (qty-->0) weaponBays.addWeapon(weapon, type);
	}



	/**
	 * Quantity is remaining space divided by the weapon's space, using integer division and
	 * computed once before adding. For example, 25 free and 10 per weapon adds 2. A zero weapon
	 * space throws ArithmeticException, and a negative remaining space adds nothing.
	 */
	public void fillWithWeapon(Weapon weapon, int type) throws ApplicationError
	{
		if (weaponBays==null) weaponBays=new WeaponBaysDesign();
		int space=weapon.getSpace();
		int remainingSpace=getRemainingSpace();
		int qty=remainingSpace/space;
		for (int n=0; n<qty; n++) weaponBays.addWeapon(weapon, type);
	}

	/**
	 * Adds a single computer to the design.
	 * @param sc
	 */
	public void setComputer(String sc) throws ApplicationError
	{
		// computers are additive
		if (computers==null) computers= new NameList();
		// Appended without a null check, so a null name would be stored as an entry.
		computers.add(sc);
	}

	public void setShield(String ss)  throws ApplicationError
	{
		// shields are additive
		if (shields==null) shields= new NameList();
		shields.add(ss);
	}

	public void setScanner(String s)throws ApplicationError
	{
		// scanners are additive
		if (scanners==null) scanners= new NameList();
		scanners.add(s);
	}

	public void setSpecial(String ss)throws ApplicationError
	{
		// specials can be added
		if (specials==null) specials= new NameList();
		specials.add(ss);
	}

	/**
	 * Creates the list first, then adds one unit per loop through setSpecial(Special), which does
	 * nothing when s is null.
	 */
	public void addSpecials(Special s, int qty) throws ApplicationError
	{
		// specials can be added
		if (specials==null) specials= new NameList();
		while (qty-- >0) setSpecial(s);
	}

	
	/**
	 * Each call resolves names anew through Technologies or a list constructor, so changing the
	 * result does not change the design until it is passed back to a setter.
	 */
	public Hull getHullTech() throws ApplicationError
	{
		return hull==null?null:Technologies.getHull(hull);
	}
	public Engine getEngineTech() throws ApplicationError
	{
		return engine==null?null:Technologies.getEngine(engine);
	}
	public Computers getComputerTechs() throws ApplicationError
	{
		return computers==null?null:new Computers(computers);

	}
	/**
	 * Same technologies with duplicates removed, for callers that need each technology only once,
	 * such as getAllTechnologiesNoDuplicates.
	 */
	public Computers getComputerTechsNoDuplicates() throws ApplicationError
	{
		if (computers==null) return null;
		Computers c = new Computers(computers);
		c.removeDuplicates();
		return c;
	}
	public Shields getShieldTechs() throws ApplicationError
	{
		return shields==null?null:new Shields(shields);
	}
	
	public Shields getShieldTechsNoDuplicates() throws ApplicationError
	{
		if (shields==null) return null;
		Shields x = new Shields(shields);
		x.removeDuplicates();
		return x;
	}

	public Scanners getScannerTechs() throws ApplicationError
	{
		return scanners==null?null:new Scanners(scanners);
	}

	public Scanners getScannerTechsNoDuplicates() throws ApplicationError
	{
		if (scanners==null) return null;
		Scanners x = new Scanners(scanners);
		x.removeDuplicates();
		return x;
	}

	public Specials getSpecialTechs() throws ApplicationError
	{
		return specials==null?null:new Specials(specials);
	}

	/**
	 * As getSpecialTechs, but an empty list instead of null.
	 */
	public Specials getSpecialTechsNotNull() throws ApplicationError
	{
		return specials==null?new Specials():new Specials(specials);
	}

	public Specials getSpecialTechsNoDuplicates() throws ApplicationError
	{
		if (specials==null) return null;
		Specials x = new Specials(specials);
		x.removeDuplicates();
		return x;
	}
	


	/**
	 * Stores the list's names, which is how add() writes back a list after a group has been
	 * removed from it.
	 */
	public void setComputers(Computers t) throws ApplicationError
	{
		computers=t==null?null:t.getNamesList();
	}

	public void setShields(Shields t) throws ApplicationError
	{
		shields=t==null?null:t.getNamesList();
	}

	public void setScanners(Scanners t) throws ApplicationError
	{
		scanners=t==null?null:t.getNamesList();
	}

	public void setSpecials(Specials t) throws ApplicationError
	{
		specials=t==null?null:t.getNamesList();
	}



	public TechnologyBundle[] getUsableSalvage(DesignBuilder b, SalvageList salvage) throws ApplicationError
	{
		// Returns null when there is no salvage, otherwise the salvage list's distinct bundles for
		// this design.
		if (salvage==null) return null;

		return salvage.getDistinct(this);
	}
	
	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError
	{
		// Building on a planet costs exactly the base design cost.
		return getCostToBuild();
	}

	/**
	 * Design cost is composed from many sources:
	 * Hull - cost to build, which also gives the cost factor
	 * Engine, Computers, Weapons, Shields, Scanners, Specials - cost with hull factor
	 * 
	 * @return int
	 * @throws ApplicationError
	 */
	public int getCostToBuild() throws ApplicationError
	{
		// Every part is resolved before the sum is taken, and an absent part adds nothing.
		Hull hullTech=this.getHullTech();
		Engine engineTech=this.getEngineTech();
		Computers computerTechs=this.getComputerTechs();
		Weapons weaponTechs=this.getWeaponTechs();
		Shields shieldTechs=this.getShieldTechs();
		Scanners scannerTechs=this.getScannerTechs();
		Specials specialTechs=this.getSpecialTechs();
	
		int costToBuild=0;
		// Without a hull the factor stays 1.0 and the hull adds no cost.
		double hullFactor=1D;
		
		if (hullTech!=null)
		{
			// The hull's own cost is added unscaled, while its factor scales every other part.
			// Example: a hull costing 100, an engine returning 30 and weapons returning 45 for
			// that factor give 175.
			costToBuild+=hullTech.getCostToBuild();
			hullFactor=hullTech.getCostToBuildFactor();
		}
		if (engineTech!=null) costToBuild+=engineTech.getCostToBuild(hullFactor);
		if (computerTechs!=null) costToBuild+=computerTechs.getCostToBuild(hullFactor);
		if (weaponTechs!=null) costToBuild+=weaponTechs.getCostToBuild(hullFactor);
		if (shieldTechs!=null) costToBuild+=shieldTechs.getCostToBuild(hullFactor);
		if (scannerTechs!=null) costToBuild+=scannerTechs.getCostToBuild(hullFactor);
		if (specialTechs!=null) costToBuild+=specialTechs.getCostToBuild(hullFactor);
		
		return costToBuild;
	}

	public int getCostToBuildUsingExistingTechs(TechnologyList techList) throws ApplicationError
	{
		// Splits the design's technologies by whether techList already holds them; only the
		// entries collected in notInList are priced.
		WorkTupple t = collectTechnologies(techList);

		Technology[] t2=t.notInList.getAllAsArray();
		
		Hull h = Technologies.getHull(hull);

		// Result is 0 when the hull name does not resolve or nothing was collected as missing.
		// Otherwise it is the sum of each missing technology's cost at the hull's factor.
		if (h!=null && t2!=null)
		{	
			double costToBuildFactor=h.getCostToBuildFactor();
			int sum=0;
			for (int n=0; n<t2.length; n++)
			{
				sum+=t2[n].getCostToBuild(costToBuildFactor);
			}
			return sum;
		}
		

		return 0;
	}

	/**
	 * Passes the hull, the engine and the distinct entries of each list through WorkTupple.fill
	 * together with techList, so each distinct technology is checked once however many units are
	 * fitted.
	 */
	private WorkTupple collectTechnologies(TechnologyList techList) throws ApplicationError
	{
		WorkTupple t = new WorkTupple();
		
		t.fill(getHullTech(), techList);
		t.fill(getEngineTech(), techList);
		Computers c = getComputerTechs();
		if (c!=null) t.fill(c.getDistinct(), techList);
		
		WeaponBaysDesign wb = getWeaponBays();
		if (wb!=null) t.fill(wb.getDistinctWeapons(), techList);
		
		Shields sh = getShieldTechs();
		if (sh!=null) t.fill(sh.getDistinct(), techList);
		Scanners sc = getScannerTechs();
		if (sc!=null) t.fill(sc.getDistinct(), techList);
		Specials s = getSpecialTechs();
		if (s!=null) t.fill(s.getDistinct(), techList);

		return t;
	}

	public int getRemainingSpace() throws ApplicationError
	{
		// Uses the weapon bays directly, since WeaponBaysDesign computes its own space.
		return CraftDesign.getRemainingSpace(getHullTech(), getEngineTech(), getComputerTechs(), weaponBays, getShieldTechs(), getScannerTechs(), getSpecialTechs());
	}
	
	/**
	 * Requires a non-null hull, because h is dereferenced with no check. Starts from the hull's
	 * space and subtracts the engine's space at the hull's cost factor, then each other part's
	 * space. Example: hull 100, engine 20, weapons 30 gives 50. The result goes negative when the
	 * design is overfilled.
	 */
	public static int getRemainingSpace(Hull h, Engine e, Computers c, WeaponBaysDesign w, Shields s, Scanners sc, Specials sp) throws ApplicationError
	{
		int space=h.getSpace();

		double hullCostFactor=h.getCostToBuildFactor();
		if (e!=null) space-=e.getSpace(hullCostFactor);
		if (c!=null) space-=c.getSpace();
		if (w!=null) space-=w.getSpace();
		if (s!=null) space-=s.getSpace();
		if (sc!=null) space-=sc.getSpace();
		if (sp!=null) space-=sp.getSpace();
		return space;
	}

	/**
	 * Adds the technology repeatedly until the craft is full.
	 * @param t
	 * @throws ApplicationError
	 */
	public void fill(Technology t) throws ApplicationError
	{
		if (t==null)
		{
			Logger.logWarning("CraftDesign.fill() Cannot add technology null");
			return;
		}
		if (Logger.isDebug()) Logger.logDebug("CraftDesign.fill() type="+t.getTechType()+" name="+t.getName());

		int space=t.getSpace();
		int remainingSpace=getRemainingSpace();
		// Same integer division as fillWithWeapon: 47 free and 15 per unit adds 3. Each unit then
		// goes through add(t) without replacing groups.
		int qty=remainingSpace/space;
		
		for (int n=0; n<qty; n++)
		{
			add(t);
		}
	}
	
	public void add(Technology t) throws ApplicationError
	{
		add(t, false);
	}
	
	/**
	 * With replaceSameGroups, a shield, computer, scanner or special first removes every fitted
	 * item of its own group, then adds itself. Example: shields A (group x) and B (group y) plus C
	 * (group x) become B and C. Weapons ignore the flag, and a hull or engine always replaces the
	 * one held.
	 */
	public void add(Technology t, boolean replaceSameGroups) throws ApplicationError
	{
		if (t==null)
		{
			Logger.logWarning("CraftDesign.add() Cannot add technology null");
			return;
		}
		if (Logger.isDebug()) Logger.logDebug("CraftDesign.add() type="+t.getTechType()+" name="+t.getName());

		// if replacing, first remove the technologies of the same group
		if (t instanceof Weapon)
		{
			addWeapon((Weapon) t);
		}
		else if (t instanceof Shield)
		{
			if (replaceSameGroups)
			{
				String group = ((Shield) t).getGroup();
				Shields s= getShieldTechs();
				// The group is removed from a freshly resolved list, which is then written back as
				// names before the new unit is added.
				if (group!=null && s!=null && s.containsGroup(group)) {s.removeGroup(group); setShields(s);}
			}
			if (shields==null) shields= new NameList();
			shields.add(t.getName());
		}
		else if (t instanceof Computer)
		{
			if (replaceSameGroups)
			{
				String group = ((Computer) t).getGroup();
				Computers s= getComputerTechs();
				if (group!=null && s!=null && s.containsGroup(group)) {s.removeGroup(group); setComputers(s);}
			}
			if (computers==null) computers= new NameList();
			computers.add(t.getName());
		}
		else if (t instanceof Scanner)
		{
			if (replaceSameGroups)
			{
				String group = ((Scanner) t).getGroup();
				Scanners s= getScannerTechs();
				if (group!=null && s!=null && s.containsGroup(group)) {s.removeGroup(group); setScanners(s);}
			}
			if (scanners==null) scanners= new NameList();
			scanners.add(t.getName());
		}
		else if (t instanceof Special)
		{
			if (replaceSameGroups)
			{
				String group = ((Special) t).getGroup();
				Specials s= getSpecialTechs();
				if (group!=null && s!=null && s.containsGroup(group)) {s.removeGroup(group); setSpecials(s);}
			}
			if (specials==null) specials= new NameList();
			specials.add(t.getName());
		}
		else if (t instanceof Hull)
		{
			hull=t.getName();
		}
		else if (t instanceof Engine)
		{
			engine=t.getName();
		}
		else
		{
			Logger.logWarning("CraftDesign.add() Cannot add technology "+t.getName());
		}
	}

	/**
	 * Unlike setWeapon(Weapon), this adds an empty bay first when there are none, then adds the
	 * weapon with 0 as its type.
	 */
	public void addWeapon(Weapon w) throws ApplicationError
	{
		if (weaponBays==null) weaponBays=new WeaponBaysDesign();
		if (weaponBays.getQty()<1) weaponBays.setWeaponBay(new WeaponBayDesign());
		weaponBays.addWeapon(w, 0);
	}


	/**
	 * Removes a single unit from the matching list, or one weapon through removeWeapon. A null
	 * list is left null, and the hull and engine are never removed here.
	 */
	public void remove(Technology t) throws ApplicationError
	{
		if (t==null)
		{
			Logger.logWarning("CraftDesign.remove() Cannot add technology null");
			return;
		}
		if (Logger.isDebug()) Logger.logDebug("CraftDesign.remove() type="+t.getTechType()+" name="+t.getName());

		if (t instanceof Weapon)
		{
			removeWeapon((Weapon) t);
		}
		else if (t instanceof Shield)
		{
			if (shields==null) return;
			// NameList.remove is given the Technology itself, whereas removeAll is given the name.
			shields.remove(t);
		}
		else if (t instanceof Computer)
		{
			if (computers==null) return;
			computers.remove(t);
		}
		else if (t instanceof Scanner)
		{
			if (scanners==null) return;
			scanners.remove(t);
		}
		else if (t instanceof Special)
		{
			if (specials==null) return;
			specials.remove(t);
		}
		else if (t instanceof Hull)
		{
			// the hull is not removed
		}
		else if (t instanceof Engine)
		{
			// the engine is not removed
		}
		else
		{
			Logger.logWarning("CraftDesign.remove() Cannot remove technology "+t.getName());
		}
	}
	
	/**
	 * Removes every unit with the technology's name from the matching category.
	 */
	public void removeAll(Technology t) throws ApplicationError
	{
		if (t==null)
		{
			Logger.logWarning("CraftDesign.removeAll() Cannot remove technology null");
			return;
		}
		if (Logger.isDebug()) Logger.logDebug("CraftDesign.removeAll() type="+t.getTechType()+" name="+t.getName());

		if (t instanceof Weapon)
		{
			if (weaponBays==null) return;
			weaponBays.removeAll((Weapon) t);
		}
		else if (t instanceof Shield)
		{
			if (shields==null) return;
			shields.removeAll(t.getName());
		}
		else if (t instanceof Computer)
		{
			if (computers==null) return;
			computers.removeAll(t.getName());
		}
		else if (t instanceof Scanner)
		{
			if (scanners==null) return;
			scanners.removeAll(t.getName());
		}
		else if (t instanceof Special)
		{
			if (specials==null) return;
			specials.removeAll(t.getName());
		}
		else if (t instanceof Hull)
		{
			// the hull is not removed
		}
		else if (t instanceof Engine)
		{
			// the engine is not removed
		}
		else
		{
			Logger.logWarning("CraftDesign.remove() Cannot add technology "+t.getName());
		}
	}
	
	public void removeWeapon(Weapon w) throws ApplicationError
	{
		if (weaponBays==null) return;
		// Removes the first matching weapon, with 0 as the second argument, the same value
		// addWeapon uses.
		weaponBays.removeFirstWeapon(w, 0);
	}

	public void removeAllWeapons()
	{
		// Drops all bays, so the weapon getters return null or 0 afterwards.
		weaponBays=null;
	}

	/**
	 * Every category the design uses must be covered by the container; a category the design
	 * leaves null always passes. If the container has no list for a category the design does use,
	 * the answer is false.
	 */
	public boolean canBeBuiltBy(TechnologyContainer tc) throws ApplicationError
	{
		if (getHull()!=null)
		{
			if (tc.getHulls()==null) return false;
			if (!tc.getHulls().contains(getHull())) return false;
		}
	
		if (getEngine()!=null)
		{
			if (tc.getEngines()==null) return false;
			if (!tc.getEngines().contains(getEngine())) return false;
		}
		
		if (getWeaponBays()!=null)
		{
			if (tc.getWeapons()==null) return false;
			// Weapons are checked as the array of all weapons across the bays, while other lists
			// are checked as resolved technology lists.
			if (!tc.getWeapons().contains(getWeaponBays().getAllWeapons())) return false;
		}
		
		if (getComputers()!=null)
		{
			if (tc.getComputers()==null) return false;
			if (!tc.getComputers().contains(getComputerTechs())) return false;
		}
		
		if (getShields()!=null)
		{
			if (tc.getShields()==null) return false;
			if (!tc.getShields().contains(getShieldTechs())) return false;
		}

		if (getScanners()!=null)
		{
			if (tc.getScanners()==null) return false;
			if (!tc.getScanners().contains(getScannerTechs())) return false;
		}

		if (getSpecials()!=null)
		{
			if (tc.getSpecials()==null) return false;
			if (!tc.getSpecials().contains(getSpecialTechs())) return false;
		}
		
		return true;
	}

	public boolean canColonise() throws ApplicationError
	{
		Specials s=getSpecialTechs();
		if (s==null) return false;
		// True when any colonising rating is reported, whatever its value.
		return (s.getCanColoniseRating()!=null);
	}

	public boolean canColonise(PlanetDelegate d) throws ApplicationError
	{
		return canColonise(d.getTeraforming());
	}

	public boolean canColonise(double terrain) throws ApplicationError
	{
		Specials s=getSpecialTechs();
		if (s==null) return false;
		Double d=s.getCanColoniseRating();
		if (d==null) return false;
		// Inclusive comparison: with a rating of 0.5, terrain 0.5 or 0.7 returns true and 0.4
		// returns false.
		return terrain >= d;
	}

	/**
	 * Writes one element per unit, so repeated names repeat in the XML and the DOM constructor
	 * rebuilds the same counts. The element order is hull, engine, computers, weapon bays,
	 * shields, scanners, specials.
	 */
	@Override
	protected void writeContent(XMLWriter xmlWriter) throws ApplicationError
	{
		super.writeContent(xmlWriter);
		if (hull!=null) xmlWriter.addElement("hull", hull);
		if (engine!=null) xmlWriter.addElement("engine", engine);
		if (computers!=null)
		{
			String[] ss = computers.getNamesAsArray();
			if (ss!=null)
			{
				for (int n=0; n<ss.length; n++) xmlWriter.addElement("computer", ss[n]);
			}
		}
		if (weaponBays!=null)
		{
			weaponBays.toXML(xmlWriter);
		}
		if (shields!=null)
		{
			String[] ss = shields.getNamesAsArray();
			if (ss!=null)
			{
				for (int n=0; n<ss.length; n++) xmlWriter.addElement("shield", ss[n]);
			}
		}
		if (scanners!=null)
		{
			String[] ss = scanners.getNamesAsArray();
			if (ss!=null)
			{
				for (int n=0; n<ss.length; n++) xmlWriter.addElement("scanner", ss[n]);
			}
		}
		if (specials!=null)
		{
			String[] ss = specials.getNamesAsArray();
			if (ss!=null)
			{
				for (int n=0; n<ss.length; n++) xmlWriter.addElement("special", ss[n]);
			}
		}
	}

	@Override
	protected String getElementName()
	{
		// Also returned by getProjectElementName.
		return "craft-design";
	}

	/**
	 * Debug line listing each part with its space, followed by the design's remaining space, which
	 * needs a hull.
	 */
	public void log(String player) throws ApplicationError
	{
		StringBuffer text= new StringBuffer();
		if (getHull()!=null) text.append("\nHull ="+describeTechnology(getHullTech()));
		if (getEngine()!=null) text.append("\nEngine ="+describeTechnology(getEngineTech()));
		if (getComputers()!=null) text.append("\nComputers ="+describeTechnologies(getComputerTechs()));
		if (getShields()!=null) text.append("\nShields ="+describeTechnologies(getShieldTechs()));
		if (getScanners()!=null) text.append("\nScanners ="+describeTechnologies(getScannerTechs()));
		if (getSpecials()!=null) text.append("\nSpecials ="+describeTechnologies(getSpecialTechs()));
		if (getWeaponBays()!=null) text.append("\nWeapons = "+getWeaponBays().getWeaponNames()+"[ space "+getWeaponBays().getSpace()+"]");
		Logger.logDebug("Player "+player+" Designed New Craft "+getName()+" [remaining space="+getRemainingSpace()+"]"+text.toString());		
	}
	
	private String describeTechnology(Technology t)
	{
		return t.getName()+" [space "+t.getSpace()+"]";
	}
	private String describeTechnologies(TechnologyList tl)
	{
		// "None" covers both null and empty lists. Each entry is followed by ", ", then the total
		// space is appended.
		if (tl==null || tl.getQuantity()==0) return "None";
		Technology[] t= tl.getAllAsArray(true);
		StringBuffer b = new StringBuffer();
		for (int n=0; n<t.length; n++)
		{
			b.append(describeTechnology(t[n]));
			b.append(", ");
		}
		return b.toString()+"[total space "+tl.getSpace()+"]";
	}

	/**
	 * Compares the components only; name and image are ignored.
	 */
	public boolean same(CraftDesign c)
	{
		if (c==null) return false;
		if (!Comp.same(hull, c.getHull())) return false;
		if (!Comp.same(engine, c.getEngine())) return false;
		if (!Comp.same(computers, c.getComputers())) return false;
		// The same weapon bays reference, including both being null, counts as equal. A null on
		// this side against a non-null one is false, and otherwise WeaponBaysDesign.same decides.
		if (weaponBays!=c.getWeaponBays())
		{
			if (weaponBays==null) return false;
			if (!weaponBays.same(c.getWeaponBays())) return false;
		}
		if (!Comp.same(shields, c.getShields())) return false;
		if (!Comp.same(scanners, c.getScanners())) return false;		
		if (!Comp.same(specials, c.getSpecials())) return false;
		
		return true;
	}

	public String getProjectElementName()
	{
		return getElementName();
	}

	/**
	 * Copies the components of the given design into this one.
	 * 
	 * @param c
	 */
	public void update(CraftDesign c) throws ApplicationError
	{
		if (c==null) return;

		hull=c.getHull();
		engine=c.getEngine();
		
		if (c.getComputers()!=null) this.computers=new NameList(c.getComputers());
		else this.computers=null;

		if (c.getShields()!=null) this.shields=new NameList(c.getShields());
		else this.shields=null;

		if (c.getScanners()!=null) this.scanners=new NameList(c.getScanners());
		else this.scanners=null;

		if (c.getSpecials()!=null) this.specials=new NameList(c.getSpecials());
		else this.specials=null;

		if (c.getWeaponBays()!=null) this.weaponBays=new WeaponBaysDesign(c.getWeaponBays());
		else this.weaponBays=null;
	
	}

	@Override
	public boolean same(MotComparable b)
	{
		// A null or non-CraftDesign argument is never the same.
		if (b==null || !(b instanceof CraftDesign)) return false;
		return same((CraftDesign) b);
	}

	public int getQuantityWeaponsWithGroup(String group) throws ApplicationError
	{
		return weaponBays==null?0:weaponBays.getQuantityWeaponsWithGroup(group);
	}

	/**
	 * One entry per distinct technology across all categories; absent categories are passed to add
	 * as null.
	 */
	public TechnologyList getAllTechnologiesNoDuplicates() throws ApplicationError
	{
		TechnologyList t = new GeneralTechnologyList();
		
		t.add(getHullTech());
		t.add(getEngineTech());
		t.add(getWeaponTechsNoDuplicates());
		t.add(getComputerTechsNoDuplicates());
		t.add(getShieldTechsNoDuplicates());
		t.add(getScannerTechsNoDuplicates());
		t.add(getSpecialTechsNoDuplicates());
		
		return t;
	}

	public boolean contains(Technology t) throws ApplicationError
	{
		if (t==null) return false;
		
		String name = t.getName();
		
		// Hull and engine match only by identity with the objects Technologies returns, while the
		// other categories match by name.
		if (t==getHullTech()) return true;
		if (t==getEngineTech()) return true;
		if (weaponBays!=null && weaponBays.contains(name)) return true;
		if (computers!=null && computers.contains(name)) return true;
		if (shields!=null &&shields.contains(name)) return true;
		if (scanners!=null &&scanners.contains(name)) return true;
		if (specials!=null &&specials.contains(name)) return true;

		return false;
	}

	public int getQty(Technology t) throws ApplicationError
	{
		if (t==null) return 0;
		
		String name = t.getName();
		
		// A matching hull or engine counts as 1. Other types count name occurrences in their own
		// category, and 0 is returned when that category is absent or the type is not handled.
		if (t==getHullTech()) return 1;
		if (t==getEngineTech()) return 1;
		
		if (t instanceof Weapon)
		{
			if (weaponBays!=null) return weaponBays.getQuantity(name);
		}
		else if (t instanceof Computer)
		{
			if (computers!=null) return computers.getQuantity(name);
		}
		else if (t instanceof Shield)
		{
			if (shields!=null) return shields.getQuantity(name);
		}
		else if (t instanceof Scanner)
		{
			if (scanners!=null) return scanners.getQuantity(name);
		}
		else if (t instanceof Special)
		{
			if (specials!=null) return specials.getQuantity(name);
		}

		return 0;
	}

	@Override
	public boolean same(ProjectDesign pd)
	{
		if (pd==null) return false;
		if (!(pd instanceof CraftDesign)) return false;
		CraftDesign cd = (CraftDesign) pd;
		// Project designs are equal when their names match, whatever their components.
		return Comp.same(getName(), cd.getName());
	}

	public boolean isMilitary() throws ApplicationError
	{
		// Military means at least one weapon, or specials that report fighters.
		return containsWeapons() || containsFighters();
	}
	
	public boolean containsFighters() throws ApplicationError
	{
		Specials s=getSpecialTechs();
		if (s==null) return false;
		// Any non-null fighter quantity counts, whatever its value.
		return s.getQtyFighters()!=null;
	}
	
	public boolean containsWeapons()
	{
		WeaponBaysDesign b=getWeaponBays();
		if (b==null) return false;
		// Bays that hold no weapons do not count.
		return b.getQtyWeapons()>0;
	}
}
