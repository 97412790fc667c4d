/*
 * Wraps a ShieldDesign as a project a planet can build, cost, value and write to XML as a
 * shield-project element. Every other method reads through the design, so it must be set by a
 * constructor, setShieldDesign or setTechnologyReference before use. Building adds the design's
 * shield to the planet's shield list.
 */
package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.ShieldDesign;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
 * Business abstraction of a shield to be built.
 */
public class ProjectShield extends XMLBean implements Project
{
   // Variables
   private ShieldDesign shieldDesign;


   public ProjectShield()
   {
   }


   public ProjectShield(ShieldDesign shieldDesign)
   {
      this.shieldDesign = shieldDesign;
   }


   public boolean canBuildProjectNow(ProjectBuilder planet) { return true; }


   public void build(ProjectBuilder planet) throws ApplicationError
   {
      if (Logger.isInfo())
         Logger.logInfo("Shield.build() Build Shield " + getName() + " on planet " + planet.getName());
         
      Shields shields = planet.getShields();
      // A planet with no shield list first gets a new one stored on it, so the first shield built
      // there has a list to join.
      if (shields == null)
      {
         shields = new Shields();
         planet.setShields(shields);
      }
      shields.add(shieldDesign.getShield()); // Add the shield to the list of shields
   }


   public int getCostToBuildOnPlanet()
      throws ApplicationError
   {
      return shieldDesign.getCostToBuildOnPlanet();
   }


   public int getValue()
      throws ApplicationError
   {
      // The build cost times 5 is divided by 1.45 as a double, then truncated. For example, a cost
      // of 10 gives 50 / 1.45 = 34.48, returned as 34.
      return (int)(shieldDesign.getShield().getCostToBuild() * 5 / 1.45);
   }


   public ProjectDesign getProjectDesign() { return shieldDesign; }


   public String getName() { return shieldDesign.getName(); }


   protected String getElementName() { return "shield-project"; }


   protected void writeContent(XMLWriter xml)
      throws ApplicationError
   {
      shieldDesign.toXML(xml);
   }


   public Shield getShield()
      throws ApplicationError
   {
      return shieldDesign.getShield();
   } 


   public ShieldDesign getShieldDesign()  { return shieldDesign; }
   public void setShieldDesign(ShieldDesign shieldDesign)   { this.shieldDesign = shieldDesign; }
   
   
   public void setTechnologyReference(TechnologyReference tr)
      throws ApplicationError
   {
      // With no design yet, one is made from the referenced technology, which must be a Shield for
      // the cast to succeed. An existing design keeps its shield and only takes the reference's
      // name.
      if (shieldDesign == null)
         shieldDesign = new ShieldDesign((Shield)tr.getTechnology());
      else
         shieldDesign.setName(tr.getName());
   }
}
