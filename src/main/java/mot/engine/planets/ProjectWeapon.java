/*
 * Wraps a WeaponDesign as a project a planet can build, cost, value and write to XML as a
 * weapon-project element. Every other method reads through the design, so it must be set by a
 * constructor, setWeaponDesign or setTechnologyReference before use. Building adds the design's
 * weapon to the planet's weapon list.
 */
package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.WeaponDesign;
import mot.common.technology.TechnologyReference;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
 * Business abstraction of a weapon to be built.
 */
public class ProjectWeapon extends XMLBean implements Project
{
   // Variables
   private WeaponDesign weaponDesign;


   public ProjectWeapon()
   {
   }


   public ProjectWeapon(WeaponDesign weaponDesign)
   {
      this.weaponDesign = weaponDesign;
   }


   public boolean canBuildProjectNow(ProjectBuilder planet) { return true; }


   public void build(ProjectBuilder planet) throws ApplicationError
   {
      if (Logger.isInfo())
         Logger.logInfo("Weapon.build() Build Weapon " + getName() + " on planet " + planet.getName());
         
      Weapons weapons = planet.getWeapons();
      // A planet with no weapon list first gets a new one stored on it, so the first weapon built
      // there has a list to join.
      if (weapons == null)
      {
         weapons = new Weapons();
         planet.setWeapons(weapons);
      }
      weapons.add(weaponDesign.getWeapon()); // Add the weapon to the list of weapons
   }


   public int getCostToBuildOnPlanet()
      throws ApplicationError
   {
      return weaponDesign.getCostToBuildOnPlanet();
   }


   public int getValue()
      throws ApplicationError
   {
      // The build cost times 10 is divided by 1.45 as a double, then truncated, weighing weapons
      // twice as much as shields. For example, a cost of 10 gives 100 / 1.45 = 68.97, returned as
      // 68.
      return (int)(weaponDesign.getWeapon().getCostToBuild() * 10 / 1.45);
   }


   public ProjectDesign getProjectDesign() { return weaponDesign; }


   public String getName() { return weaponDesign.getName(); }


   protected String getElementName() { return "weapon-project"; }


   protected void writeContent(XMLWriter xml)
      throws ApplicationError
   {
      weaponDesign.toXML(xml);
   }


   public Weapon getWeapon()
      throws ApplicationError
   {
      return weaponDesign.getWeapon();
   }


   public WeaponDesign getWeaponDesign()  { return weaponDesign; }
   public void setWeaponDesign(WeaponDesign weaponDesign)   { this.weaponDesign = weaponDesign; }
   
   
   public void setTechnologyReference(TechnologyReference tr)
      throws ApplicationError
   {
      // With no design yet, one is made from the referenced technology, which must be a Weapon for
      // the cast to succeed. An existing design keeps its weapon and only takes the reference's
      // name.
      if (weaponDesign == null)
         weaponDesign = new WeaponDesign((Weapon)tr.getTechnology());
      else
         weaponDesign.setName(tr.getName());
   }


}
