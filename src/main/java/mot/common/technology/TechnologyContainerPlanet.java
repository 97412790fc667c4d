/*
 * Accessors that a planet-side holder exposes for each technology category (hulls, scanners,
 * shields, weapons, wonders and misc), each allowed to fail with ApplicationError.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;

public interface TechnologyContainerPlanet
{
  public Hulls getHulls() throws ApplicationError;

  public Scanners getScanners() throws ApplicationError;

  public Shields getShields() throws ApplicationError;

  public Weapons getWeapons() throws ApplicationError;

  public Wonders getWonders() throws ApplicationError;

  public MiscTechnologies getMiscTechnologies() throws ApplicationError;

}
