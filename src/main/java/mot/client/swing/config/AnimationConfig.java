/*
 * Static shortcuts that each read one named integer from the shared animation configuration
 * through AnimationConfigFactory.getLife. A key missing from the loaded intervals gives that
 * factory's default of 10 instead of an error, so callers always get a usable number.
 */
package mot.client.swing.config;

import mot.common.util.ApplicationError;

public class AnimationConfig {
  public static int warpCoreOverloadMineFlashing() throws ApplicationError {
    return AnimationConfigFactory.getInstance().getLife("WarpCoreOverloadMineFlashing");
  }

  public static int flashInterval() throws ApplicationError {
    return AnimationConfigFactory.getInstance().getLife("FlashInterval");
  }

  public static int warpCoreOverloadAnimation() throws ApplicationError {
    return AnimationConfigFactory.getInstance().getLife("WarpCoreOverloadAnimation");
  }

  public static int damageAnimation() throws ApplicationError {
    return AnimationConfigFactory.getInstance().getLife("DamageAnimation");
  }
}
