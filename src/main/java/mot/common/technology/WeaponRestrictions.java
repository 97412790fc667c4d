/*
 * Empty type; Weapon stores one through setRestrictions.
 */
package mot.common.technology;

public class WeaponRestrictions
{
}
