/*
 * Adds a scanner technology to whatever builds it. build takes the builder's scanner collection,
 * first creating and attaching an empty one when the builder has none, then adds the design's
 * scanner. Cost, name and saved content come from the wrapped ScannerDesign.
 */
package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

public class ProjectScanner extends XMLBean implements Project {

  // Fields
  private ScannerDesign scannerDesign;

  public ProjectScanner() {}

  public ProjectScanner(ScannerDesign scannerDesign) {
    this.scannerDesign = scannerDesign;
  }

  @Override
  public boolean canBuildProjectNow(ProjectBuilder builder) {
    // always OK
    return true;
  }

  @Override
  public void build(ProjectBuilder builder) throws ApplicationError {

    if (Logger.isInfo()) Logger.logInfo("Scanner.build() Build Scanner " + getName() + " on planet " + builder.getName());

    Scanners scanners = builder.getScanners();

    // Setting the new collection on the builder before adding makes sure the scanner is kept on a
    // builder that had no scanners yet.
    if (scanners == null) {
      scanners = new Scanners();
      builder.setScanners(scanners);
    }

    scanners.add(scannerDesign.getScanner());
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return scannerDesign.getCostToBuildOnPlanet();
  }

  public int getValue() throws ApplicationError {
    // Three times the scanner's build cost divided by 1.45, truncated; for example, a cost of 100
    // gives 300 / 1.45 = 206.9, returned as 206.
    return (int)(scannerDesign.getScanner().getCostToBuild() * 3 / 1.45);
  }


  @Override
  public ProjectDesign getProjectDesign() {
    return this.scannerDesign;
  }

  @Override
  public String getName() {
    return scannerDesign.getName();
  }

  @Override
  protected String getElementName() {
    return "scanner-project";
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    scannerDesign.toXML(writer);
  }

  public Scanner getScanner() throws ApplicationError {
    return scannerDesign.getScanner();
  }

  public ScannerDesign getScannerDesign() {
    return scannerDesign;
  }

  public void setScannerDesign(ScannerDesign scannerDesign) {
    this.scannerDesign = scannerDesign;
  }

  /**
   * With no design yet, one is made from the referenced scanner technology; otherwise only the
   * design's name is taken from the reference.
   */
  public void setTechnologyReference(TechnologyReference tr) throws ApplicationError {
    if (scannerDesign == null) {
      this.scannerDesign = new ScannerDesign((Scanner)tr.getTechnology());
    } else {
      this.scannerDesign.setName(tr.getName());
    }
  }

}
