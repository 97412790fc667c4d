/*
 * Contract for objects that report a production value and a ProjectDesign.
 */
package mot.common.designs;

public interface DesignBuilder {

  public int getProduction();
  public ProjectDesign getProjectDesign();
}
