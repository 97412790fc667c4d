/*
 * Exposes a source, a target and a Weapon, and every accessor may throw ApplicationError.
 */
package mot.common.event;

import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

public interface WeaponSourceToTargetEvent
  {

  String getSource() throws ApplicationError;

  String getTarget() throws ApplicationError;

  Weapon getWeapon() throws ApplicationError;

  }
