/*
 * A project that gives the building planet's owner one new transport, registered with the owner's
 * transport manager. The TransportDesign only supplies the name and cost. It starts as a default
 * instance and is not written as XML content.
 */
package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.TransportDesign;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;
import mot.engine.transports.Transport;

/**
 * Business abstraction for transport builder.
 */
public class ProjectTransport extends XMLBean implements Project
{
   private TransportDesign design = new TransportDesign();


   public boolean canBuildProjectNow(ProjectBuilder planet) { return true; }


   public void build(ProjectBuilder planet) throws ApplicationError
   {
      if (Logger.isInfo())
         Logger.logInfo("Transport.build() Build Transport " + getName() + " on planet " + planet.getName());
         
      // Add the transport to the player
      planet.getOwner().getTransportManagerNotNull().setTransport(new Transport(planet.getOwner()));
   }


   @Override
   public ProjectDesign getProjectDesign() { return design; }


   @Override
   public String getName() { return design.getName(); }


   @Override
   public int getCostToBuildOnPlanet()
      throws ApplicationError
   {
      return design.getCostToBuildOnPlanet();
   }


   @Override
   protected String getElementName() { return "transport-project"; }


   /**
    * Adds no child content, so the design is not stored inside the transport-project element.
    */
   @Override
   protected void writeContent(XMLWriter xml) throws ApplicationError
   {
   }
   

   public TransportDesign getDesign() { return design; }
   public void setDesign(TransportDesign design) { this.design = design; }
   
   
   public void setTechnologyReference(TechnologyReference tr)
      throws ApplicationError
   {
      // The reference's technology and name are ignored. A missing design is only restored to a
      // default one.
      if (design == null)
         design = new TransportDesign();
   }
}
