package mot.engine.planets;

import mot.common.designs.BattleStationDesign;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.technology.Hull;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
* A BattleStation project.
*/
public class ProjectBattleStation extends XMLBean implements Project
{
	private BattleStationDesign battleStationDesign;

	/**
	* Empty public constructor.
	*/
	public ProjectBattleStation()
	{
	}

	/**
	* Standard constructor.
	* @param BattleStationDesign battle_station_design
	*/
	public ProjectBattleStation( BattleStationDesign battle_station_design)
	{
		this.battleStationDesign = battle_station_design;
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
		return true;
	}

	/**
	 * Build on the given planet.
	 * @param ProjectBuilder builder
	 * @throws ApplicationError
	 */
	@Override
	public void build( ProjectBuilder builder)
			throws ApplicationError
	{
		if ( Logger.isInfo()) Logger.logInfo( "BattleStation.build() Build BattleStation "+ getName()+ " on planet "+ builder.getName());
		Hull battle_station = battleStationDesign.getBattleStation();
		// The new orbital has its core module and the owner's battle station modules added before
		// it is attached to the builder.
		Orbital orbital = new Orbital( battle_station, null, null);
		orbital.addCoreModule();
		orbital.addBattleStationModules( builder.getOwner());
		// Replaces any orbital the builder already had.
		builder.setOrbital( orbital);
		return;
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
		return battleStationDesign.getCostToBuildOnPlanet();
	}

	/**
	 * Get bonus award value for taking a battle station.
	 * @return int
	 * @throws ApplicationError
	 */
	public int getValue()
		throws ApplicationError
	{
		// The award is the hull's build cost divided by 1.45 and truncated, so a cost of 145 gives
		// 100.
		return (int) (battleStationDesign.getBattleStation().getCostToBuild()/1.45);
	}

	/**
	 * Get the underlying design.
	 * @return ProjectDesign
	 */
	@Override
	public ProjectDesign getProjectDesign()
	{
		return battleStationDesign;
	}

	/**
	 * Get the name of this project.
	 * @return String
	 */
	@Override
	public String getName()
	{
		return battleStationDesign.getName();
	}

	/**
	 * @see XMLBean#getElementName()
	 */
	@Override
	protected String getElementName()
	{
		return "battle-station-project";
	}

	/**
	 * @see XMLBean#writeContent( XMLWriter)
	 */
	@Override
	protected void writeContent( XMLWriter xml_writer)
			throws ApplicationError
	{
		battleStationDesign.toXML( xml_writer);
	}

	/**
	 * Get a reference to the hull design this project builds.
	 * @return Hull
	 * @throws ApplicationError
	 */
	public Hull getBattleStation()
		throws ApplicationError
	{
		return battleStationDesign.getBattleStation();
	}

	/**
	 * Get the battle station design this project uses.
	 * @return BattleStationDesign
	 */
	public BattleStationDesign getBattleStationDesign() {
		return this.battleStationDesign;
	}

	/**
	 * Set the battle station design this project builds.
	 * @param BattleStationDesign battle_station_design_o
	 */
	public void setBattleStationDesign( BattleStationDesign battle_station_design_o) {
		this.battleStationDesign = battle_station_design_o;
	}

	/**
	* Set the reference to a technology this project uses.
	* Creates the design from the referenced hull if there is none yet,
	* otherwise renames the existing design.
	* @param TechnologyReference technology_ref
	* @throws ApplicationError
	*/
	public void setTechnologyReference( TechnologyReference technology_ref)
		throws ApplicationError
	{
		if ( battleStationDesign == null) {
			// The cast assumes the reference points at a hull; any other technology throws
			// ClassCastException.
			battleStationDesign= new BattleStationDesign( (Hull) technology_ref.getTechnology());
		} else {
			// An existing design keeps its hull and only takes the reference's name.
			battleStationDesign.setName( technology_ref.getName());
		}
	}
}
