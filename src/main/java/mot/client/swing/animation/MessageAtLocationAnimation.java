/*
 * Draws a bold red text that rises from a fixed battle location as the animation advances. Its
 * life comes from AnimationConfig.damageAnimation(). The location, text and weapon are stored at
 * construction, and the text is drawn whenever the active frame is painted.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.swing.common.PenUtils;
import mot.client.swing.config.AnimationConfig;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MessageAtLocationAnimation extends EventAnimation
{
  
  private Weapon weapon;
  private Location location;
  private String text;
  private GraphicalAnimationContainer container;
  
  public MessageAtLocationAnimation(MotEvent event, GraphicalAnimationContainer container, Location location, String message, Weapon weapon) throws ApplicationError
  {
    super(event, AnimationConfig.damageAnimation(), true, 0, null);
    this.location = location;
    this.text = message;
    this.weapon = weapon;
    
    if (Logger.isDebug())
      Logger.logDebug("MessageAtLocationAnimation.init() " + this.location + " " + message);
    
  }
  
  public void paintActive(Object canvas) throws ApplicationError
  {
    super.paintActive(canvas);
    Graphics2D g = (Graphics2D)canvas;
    
    int x = location.getX();
    int y = location.getY();
    
    PenUtils.setFontBold(g);
    g.setColor(Color.RED);
    int stage = this.getStage();
    // x moves left 4 pixels per character and y moves up 3 pixels per stage. Example: a
    // 5-character text at (200,100) on stage 4 is drawn at (180,88).
    g.drawString(this.text, x - text.length() * 4, y - stage * 3);
    
  }
  
  public void toString(StringBuffer buf)
  {
    // Appends the location only when it is set, then lists any linked animations.
    buf.append("MessageAtLocationAnimation(");
    if (location != null) buf.append(location);
    this.linkedAnimationsToString(buf);
    buf.append(")");
    
  }

}
