/*
 * Wraps a SpaceStationDesign and an optional target orbit as a project that a planet builds by
 * handing a new orbital to a transport deploy task. canBuildProjectNow and build work as a pair
 * around the design's includeTransport flag. When the owner has no free transport, the check turns
 * the flag on, warns the owner and refuses once. The next check then passes, and build makes a
 * fresh transport instead of taking a free one. The design and target are written to XML as a
 * space-station-project element.
 */
package mot.engine.planets;

import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.lang.L;
import mot.common.technology.Hull;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.ProjectBuilder;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

/**
 * Business abstraction of a spaceStation to be built.
 */
public class ProjectSpaceStation extends XMLBean implements Project
{
   // Variables
   private SpaceStationDesign spaceStationDesign;
   /**
    * Orbit the station is deployed to; when null it is left out of the XML.
    */
   private Orbit target;


   public ProjectSpaceStation()
   {
   }


   public ProjectSpaceStation(SpaceStationDesign spaceStationDesign)
   {
      this.spaceStationDesign = spaceStationDesign;
   }


   public ProjectSpaceStation(SpaceStationDesign spaceStationDesign, Orbit target)
   {
      this.spaceStationDesign = spaceStationDesign;
      setTarget(target);
   }


   public boolean canBuildProjectNow(ProjectBuilder planet)
      throws ApplicationError
   {
      // Any free transport in the owner's manager is enough, whatever the flag says.
      if (planet.getOwner().getTransportManagerNotNull().getQtyFreeTransport() > 0)
         return true;
         
      if (spaceStationDesign.isIncludeTransport())
         return true;

      // Broadcast the warning
      spaceStationDesign.setIncludeTransport(true);
      // The flag has just been switched on, so this refusal happens once: the next call returns
      // true at the includeTransport test, and build will create a transport rather than look for
      // a free one.
      MessageEF messageEF = new MessageEF("Project " + getName() + L.iq + planet.getName() + L.ir);
      MotEngine.instance.broadcast(messageEF, planet.getOwner());
         
      return false;
   }


   public void build(ProjectBuilder planet) throws ApplicationError
   {
      // Building through the Project interface always asks for immediate deployment.
      build(planet, true);
   }


   public void build(ProjectBuilder planet, boolean immediate) throws ApplicationError
   {
      // The ProjectBuilder is cast to Planet further down, so this path only works when a Planet
      // builds the station.
      if (Logger.isInfo()) Logger.logInfo("SpaceStation.build() Build SpaceStation " + getName() + " on planet " + planet.getName());
         
      // Setup orbital
      Orbital orbital = new Orbital(spaceStationDesign.getSpaceStation(), null, null);

      Player player = planet.getOwner();

      // Setup transport to deploy craft
      Transport transport;
      // With includeTransport set, a new transport is registered with the owner's manager and
      // used, even if free transports exist.
      if (spaceStationDesign.isIncludeTransport())
      {
         // Create a new transport
         transport = new Transport(player);
         player.getTransportManagerNotNull().setTransport(transport);
      }
      else
         // It should have a free transport, we checked when indicating that the project can be built
         transport = player.getTransportManagerNotNull().getFreeTransport();

      // A free transport can be missing by now, since the check and the build are separate calls.
      if (transport == null)
      {
         // Computer players get a transport made on the spot. Human owners get a message instead.
         if (player.isComputerPlayer())
         {
            // No free transport found, create one anyway, assigned to the computer player
            transport = new Transport(player);
            player.getTransportManagerNotNull().setTransport(transport);
         }
         else
         {
            // Need to broadcast a message
            broadcastNoTransport(planet);
         }
      }
         
      // Create the transportTask
      new TransportTaskDeployStation(transport, (Planet)planet, target, orbital, immediate);
   }


   /**
    * Sends the message only to the planet's owner, combining the planet name, the project name and
    * two language strings.
    */
   private void broadcastNoTransport(ProjectBuilder planet)
      throws ApplicationError
   {
      MessageEF messageEF = new MessageEF(planet.getName() + L.is + getName() + L.ir);
      MotEngine.instance.broadcast(messageEF, planet.getOwner());
   }


   public int getCostToBuildOnPlanet()
      throws ApplicationError
   {
      return spaceStationDesign.getCostToBuildOnPlanet();
   }


   public ProjectDesign getProjectDesign() { return spaceStationDesign; }


   public String getName() { return spaceStationDesign.getName(); }


   protected void writeContent(XMLWriter xml)
      throws ApplicationError
   {
      spaceStationDesign.toXML(xml);
      // The target is written under the element name "target" so it can be told apart from other
      // orbits in the content.
      if (target != null) target.toXML(xml, "target");
   }


   protected String getElementName() { return "space-station-project"; }


   // Setters & getters
   public void setTarget(Orbit orbit) { this.target = orbit; }
   /**
    * Wraps the planet reference in an Orbit with a null first argument and replaces any earlier
    * target.
    */
   public void setTarget(PlanetReference pr)
   {
      target = new Orbit(null, pr);
   }
   public Orbit getTarget() { return target; }
   
   public Hull getSpaceStation()
      throws ApplicationError
   {
      return spaceStationDesign.getSpaceStation();
   } 


   public boolean isIncludeTransport()
   {
      return spaceStationDesign.isIncludeTransport();
   }


   public SpaceStationDesign getSpaceStationDesign()  { return spaceStationDesign; }
   public void setSpaceStationDesign(SpaceStationDesign spaceStationDesign)   { this.spaceStationDesign = spaceStationDesign; }
   
   
   public void setTechnologyReference(TechnologyReference tr)
      throws ApplicationError
   {
      // With no design yet, one is made from the referenced technology, which must be a Hull. An
      // existing design only takes the reference's name.
      if (spaceStationDesign == null)
         spaceStationDesign = new SpaceStationDesign((Hull)tr.getTechnology());
      else
         spaceStationDesign.setName(tr.getName());
   }


   public void setIncludeTransport(boolean includeTransport)
   {
      spaceStationDesign.setIncludeTransport(includeTransport);
   }
}
