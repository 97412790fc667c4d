/*
 * Builds an outpost hull and hands it to a transport that carries it out and deploys it.
 * canBuildProjectNow makes sure a transport will exist, upgrading the design to include one when
 * none is free. build then creates the orbital from the hull and its scanner, chooses or creates
 * the transport, and starts a TransportTaskDeployStation from the builder planet to the target
 * orbit. The target is held as a StellarObjectReference, resolved each time it is read, and saved
 * with the design.
 */
package mot.engine.planets;

import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.lang.GameStrings;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.ProjectBuilder;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

public class ProjectOutpost extends XMLBean implements Project {

  // Fields
  private OutpostDesign outpostDesign;

  private StellarObjectReference target;


  public ProjectOutpost() {}

  public ProjectOutpost(OutpostDesign outpostDesign, StellarObject target) {
    this.outpostDesign = outpostDesign;
    setTarget(target);
  }

  @Override
  public boolean canBuildProjectNow(ProjectBuilder projectBuilder) throws ApplicationError {
    // Worked case with no free transport: the first call sets includeTransport, messages the owner
    // and returns false. Any later call returns true, because the design now brings its own
    // transport.
    if (projectBuilder.getOwner().getTransportManagerNotNull().getFreeTransport() != null) {
      return true;
    }

    // Always Transport
    if (outpostDesign.isIncludeTransport()) {
      return true;
    }

    // Add Transport
    outpostDesign.setIncludeTransport(true);
    MessageEF message = new MessageEF("Project " + getName() + GameStrings.upgradedTransport + projectBuilder.getName() + GameStrings.noFreeTransports);
    MotEngine.instance.broadcast(message, projectBuilder.getOwner());
    return false;
  }

  @Override
  public void build(ProjectBuilder builder) throws ApplicationError {
    build(builder, true);
  }


  /**
   * addRightBefore is passed straight to the deploy task; the one-argument build passes true.
   */
  public void build(ProjectBuilder builder, boolean addRightBefore) throws ApplicationError {

    if (Logger.isInfo()) Logger.logInfo("OutpostProject.build() Build Outpost " + getName()
                                                      + " on planet " + builder.getName() +
                                                      " deploy to " + getTarget());


    Hull outpost = outpostDesign.getOutpost();
    Scanner scanner = Technologies.getScanner(outpost.getMeta());
    Orbital orbital = new Orbital(outpost, scanner, null);

    Player player = builder.getOwner();
    Transport transport;

    // A design that includes a transport gets a fresh one registered with the owner's transport
    // manager; otherwise a free existing one is used.
    if (outpostDesign.isIncludeTransport()) {
      transport = new Transport(player);
      player.getTransportManagerNotNull().setTransport(transport);
    } else {
      transport = player.getTransportManagerNotNull().getFreeTransport();
    }

    // Computer players get a transport created on demand; for other players a missing transport
    // logs a warning and nothing is deployed.
    if (transport == null) {
      if (player.isComputerPlayer()) {
        transport = new Transport(player);
        player.getTransportManagerNotNull().setTransport(transport);
      } else {
        Logger.logWarning("ProjectOutpost.build() No Transport to build project - SHOULD NOT GET HERE");
        return;
      }
    }
    // The builder is cast to Planet, so this project must be built by a planet; a null target
    // gives the task a null orbit.
    new TransportTaskDeployStation(transport, (Planet)builder, getTarget() == null ? null : getTarget().getOrbit(),
                                   orbital, addRightBefore);
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return outpostDesign.getCostToBuildOnPlanet();
  }

  @Override
  public ProjectDesign getProjectDesign() {
    return this.outpostDesign;
  }

  @Override
  public String getName() {
    return outpostDesign.getName();
  }

  @Override
  protected String getElementName() {
    return "outpost-project";
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    outpostDesign.toXML(writer);
    if (target != null) {
      target.toXML(writer, "target");
    }
  }

  /**
   * Stores a reference rather than the object; a null object clears the target.
   */
  public void setTarget(StellarObject path) {
    if (path != null) {
      target = path.getObjectReference();
    } else {
      target = null;
    }
  }

  public void setTarget(StellarObjectReference path) {
    target = path;
  }

  public StellarObject getTarget() {
    if (target == null) {
      return null;
    }
    return target.getStellarObject();
  }

  public Hull getOutpost() throws ApplicationError {
    return outpostDesign.getOutpost();
  }

  public boolean isIncludeTransport() {
    return outpostDesign.isIncludeTransport();
  }

  public void setIncludeTransport(boolean includeTransport) {
    outpostDesign.setIncludeTransport(includeTransport);
  }

  public OutpostDesign getOutpostDesign() {
    return outpostDesign;
  }

  public void setOutpostDesign(OutpostDesign outpostDesign) {
    this.outpostDesign = outpostDesign;
  }

  /**
   * With no design yet, one is created from the referenced hull technology; with a design already
   * present, only its name is replaced from the reference.
   */
  public void setTechnologyReference(TechnologyReference tr) throws ApplicationError {
    if (outpostDesign == null) {
      this.outpostDesign = new OutpostDesign((Hull)tr.getTechnology());
    } else {
      this.outpostDesign.setName(tr.getName());
    }
  }
}
