package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBeanInterface;
import mot.engine.common.ProjectBuilder;

/**
* A Project for a Colony or Planet.
*/
public interface Project extends XMLBeanInterface
{
	/**
	* Build this project on the given planet.
	* @param ProjectBuilder planet
	* @throws ApplicationError
	* @throws ValidationError
	*/
	public void build( ProjectBuilder planet)
			throws ApplicationError, ValidationError;

	/**
	* Whether this can be build NOW on the given planet.  Returns true if so
	* build() should then be called.
	* @param ProjectBuilder planet
	* @return boolean
	* @throws ApplicationError
	* @throws ValidationError
	*/
	public boolean canBuildProjectNow( ProjectBuilder planet)
			throws ApplicationError, ValidationError;

	/**
	 * The design describing what this project builds.
	 */
	public ProjectDesign getProjectDesign();

	/**
	 * Get cost to build this project.
	 * @return int
	 * @throws ApplicationError
	 */
	public int getCostToBuildOnPlanet()
			throws ApplicationError;

	/**
	* Get the name of this project.
	* @return String
	*/
	public String getName();
}
