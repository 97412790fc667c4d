/*
 * Gives access to each category of technology through its own collection getter, thirteen in all,
 * each of which may throw ApplicationError; TechnologyOwner extends it with discovery and missed
 * queries.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;

public interface TechnologyContainer
{
	public abstract Biotechnologies getBiotechnologies() throws ApplicationError;

	public abstract Computers getComputers() throws ApplicationError;

	public abstract Engines getEngines() throws ApplicationError;

	public abstract Factories getFactories() throws ApplicationError;

	public abstract Hulls getHulls() throws ApplicationError;

	public abstract Laboratories getLaboratories() throws ApplicationError;

	public abstract Scanners getScanners() throws ApplicationError;

	public abstract Shields getShields() throws ApplicationError;

	public abstract Specials getSpecials() throws ApplicationError;

	public abstract Weapons getWeapons() throws ApplicationError;

	public abstract Modules getModules() throws ApplicationError;

	public abstract Theories getTheories() throws ApplicationError;
	
	public abstract MiscTechnologies getMiscTechnologies() throws ApplicationError;
}
