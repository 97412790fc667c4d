/*
 * Draws nothing and always reports itself exclusive. It only occupies a slot in the animation list
 * for its life, which is 0 by default, between the animations queued around it.
 */
package mot.client.swing.animation;

import mot.client.animation.BattleAnimation;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class DelayAnimation extends BattleAnimation {

  public DelayAnimation(int life) {
    super(life, true, 0, null);
    
    if (Logger.isDebug()) {
      Logger.logDebug("DelayAnimation.init()");
    }
  }

  public DelayAnimation() {
    super(0, true, 0, null);
    
    if (Logger.isDebug()) {
      Logger.logDebug("DelayAnimation.init()");
    }
  }

  public boolean isExclusive() {
    return true;
  }

  public void paintActive(Object graphics) throws ApplicationError {
    // there is no paint for this class
  }

  public void toString(StringBuffer buf) {
    buf.append("DelayAnimation");
  }
}
