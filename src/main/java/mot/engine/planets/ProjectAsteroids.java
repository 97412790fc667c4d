package mot.engine.planets;

import mot.common.designs.AsteroidDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
* Build over asteroids.
*/
public class ProjectAsteroids extends XMLBean implements Project
{
	private AsteroidDesign asteroidDesign;

	/**
	* Empty public constructor.
	*/
	public ProjectAsteroids()
	{
	}

	public ProjectAsteroids( AsteroidDesign asteroid_design)
	{
		this.asteroidDesign = asteroid_design;
	}

	/**
	* Build from an asteroid field construction tech.
	* @param AsteroidFieldConstruction techcon
	*/
	public ProjectAsteroids( AsteroidFieldConstruction techcon)
	{
		this.asteroidDesign = new AsteroidDesign( techcon);
	}

	/**
	 * Whether this can be build NOW on the given planet.  Returns true if so
	 * build() should then be called.
	 * @param ProjectBuilder builder
	 * @return boolean
	 */
	@Override
	public boolean canBuildProjectNow( ProjectBuilder builder)
	{
		// Asteroid projects have no build precondition.
		return true;
	}

	/**
	 * Toggle the asteroids of the given planet.
	 * @param ProjectBuilder builder
	 * @throws ApplicationError
	 */
	@Override
	public void build( ProjectBuilder builder)
			throws ApplicationError
	{
		// Builders that are not planets are ignored without error.
		if ( builder instanceof Planet) {
			Planet planet = (Planet) builder;
			// Building toggles, so a second build removes the asteroids again.
			planet.setHasAsteroids( !planet.getHasAsteroids());
		}
	}

	/**
	 * Get cost to build this project.
	 * @return int
	 * @throws ApplicationError
	 */
	@Override
	public int getCostToBuildOnPlanet()
			throws ApplicationError
	{
		return asteroidDesign.getCostToBuildOnPlanet();
	}

	/**
	 * Get the name of this asteroid.
	 * @return String
	 */
	@Override
	public String getName()
	{
		return asteroidDesign.getName();
	}

	/**
	 * @see XMLBean#getElementName()
	 */
	@Override
	protected String getElementName()
	{
		return "asteroid-project";
	}

	/**
	 * @see XMLBean#writeContent( XMLWriter)
	 */
	@Override
	protected void writeContent( XMLWriter xml_writer)
			throws ApplicationError
	{
		asteroidDesign.toXML( xml_writer);
	}

	public String getProjectElementName()
	{
		return getElementName();
	}

	@Override
	public ProjectDesign getProjectDesign()
	{
		return asteroidDesign;
	}

	/**
	* Get a reference to the underlying asteroid design.
	* @return AsteroidDesign
	*/
	public AsteroidDesign getAsteroidDesign()
	{
		return asteroidDesign;
	}

	/**
	* Set a reference to the underlying asteroid design.
	* @param AsteroidDesign asteroid_design
	*/
	public void setAsteroidDesign( AsteroidDesign asteroid_design)
	{
		this.asteroidDesign = asteroid_design;
	}
}
