/*
 * Holds the settings for an animation that uses two stroke images, read from one XML node: name,
 * life, interval, both image names, the stroke size, gap and step. AnimationConfigFactory files
 * each instance by its name, so two nodes with the same name leave only the later one. The class
 * adds no logic beyond storing and returning these values.
 */
package mot.client.swing.config;

import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLInput;

public class ImageDuelStrokeAnimationConfig implements XMLInput {
  private String                name;
  private int                   life;
  private int                   interval;
  private String                strokeImage1;
  private String                strokeImage2;
  private Size                  strokeSize;
  private int                   strokeGap;
  private int                   strokeStep;

  /**
   * Leaves the ints at 0 and the references null, for filling through the setters.
   */
  public ImageDuelStrokeAnimationConfig() {
  }
  
  /**
   * Reads each field from the child element with the matching hyphenated name. Any failure from
   * DomNode is passed on to the caller as ApplicationError.
   */
  public ImageDuelStrokeAnimationConfig(DomNode node) throws ApplicationError {
    this.name = node.getNodeValueByName_String("name");
    this.life = node.getNodeValueByName_Int("life");
    this.interval = node.getNodeValueByName_Int("interval");
    this.strokeImage1 = node.getNodeValueByName_String("stroke-image1");
    this.strokeImage2 = node.getNodeValueByName_String("stroke-image2");
    this.strokeSize = node.getNodeValueByName_Size("stroke-size");
    this.strokeGap = node.getNodeValueByName_Int("stroke-gap");
    this.strokeStep = node.getNodeValueByName_Int("stroke-step");
  }

  public String getName() {
    return name;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public int getStrokeGap() {
    return strokeGap;
  }
  
  public void setStrokeGap(int strokeGap) {
    this.strokeGap = strokeGap;
  }
  
  public String getStrokeImage1() {
    return strokeImage1;
  }
  
  public void setStrokeImage1(String strokeImage1) {
    this.strokeImage1 = strokeImage1;
  }

  public String getStrokeImage2() {
    return strokeImage2;
  }
  
  public void setStrokeImage2(String strokeImage2) {
    this.strokeImage2 = strokeImage2;
  }
  
  public Size getStrokeSize() {
    return strokeSize;
  }

  public void setStrokeSize(Size strokeSize) {
    this.strokeSize = strokeSize;
  }

  public int getStrokeStep() {
    return strokeStep;
  }

  public void setStrokeStep(int strokeStep) {
    this.strokeStep = strokeStep;
  }
  
  public int getInterval() {
    return interval;
  }
  
  public void setInterval(int interval) {
    this.interval = interval;
  }
  
  public int getLife() {
    return life;
  }
  
  public void setLife(int life) {
    this.life = life;
  }
}
