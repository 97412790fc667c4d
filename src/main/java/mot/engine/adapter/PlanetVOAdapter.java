/*
 * Copies an engine Planet into a PlanetVO for one viewing player. Related engine objects are
 * reduced to names or arrays of names: owner, origin, solar system, resource, technologies, mining
 * colony and crisis. Growth, output and percentage values are copied one by one through setters,
 * and the planet project is converted by EngineVoFactory. Only the viewable flag depends on the
 * player argument.
 */
package mot.engine.adapter;

import mot.common.designs.Orbital;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.vo.PlanetCrisisVO;
import mot.common.vo.PlanetVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class PlanetVOAdapter extends PlanetVO
{

	public PlanetVOAdapter( Planet planet, Player player ) throws ApplicationError
	{
		// A planet may have no owner. A null owner becomes a null owner name.
		Player owner = planet.getOwner();
		
		setName( planet.getName() );
		Player origin = planet.getOrigin();
		// With no origin the origin name is not set, so it keeps whatever value the VO starts
		// with.
		if ( origin != null ) setOrigin( origin.getName() );
		setOwner( owner == null ? null : owner.getName() );
		
		setSolarSystem( planet.getSolarSystem().getName() );
		setSize( planet.getSize() );
		setMoneyBonus( planet.getMoneyBonus() );
		setMaxPopulation( planet.getMaxPopulation() );
		setMinimumEcologyOutput( planet.getMinimumEcologyOutput() );
		setProductionBonus( planet.getProductionBonus() );
		setReproductionBonus( planet.getReproductionBonus() );
		setResearchBonus( planet.getResearchBonus() );
		setPopulation( planet.getPopulation() );
		setQtyFactories( planet.getQtyFactories() );
		setTeraforming( planet.getTeraforming() );
		setQtyColonistsOnrouteTo( planet.getQtyColonistsOnrouteTo() );
		setColonistsEtaOnrouteTo( planet.getColonistsEtaOnrouteTo() );
		setQtyGroundDefense( planet.getQtyGroundDefense() );
		
		setInfluence( planet.getInfluence() );
		setProjectBuildListName( planet.getProjectBuildListName() );
		setHasAsteroids( planet.getHasAsteroids() );
		setHasNatives( planet.hasNatives() );
		setViewable( planet.isViewableBy( player ) );
		setPercentDevelopment( planet.getPercentDevelopment() );
		setPercentEcology( planet.getPercentEcology() );
		setPercentProduction( planet.getPercentProduction() );
		setPercentResearch( planet.getPercentResearch() );
		setAutoDevelopment( planet.getAutoDevelopment() );
		setAutoEcology( planet.getAutoEcology() );
		setFactoriesGrowth( planet.getFactoriesGrowth() );
		setPopulationGrowth( planet.getPopulationGrowth() );
		setProduction( planet.getProduction() );
		setEcologyOutput( planet.getEcologyOutput() );
		// Stores the output obtained with the flag true. The next line reads it back through
		// getProductionOutput, so these two setters must stay in this order.
		setProductionOutput( planet.getProductionOutput( true ) );
		// The lost amount is the output with the flag false minus the output with the flag true.
		// For example, 120 and 100 give a lost output of 20.
		setLostProductionOutput( planet.getProductionOutput( false ) - getProductionOutput() );
		setResearchOutput( planet.getResearchOutput( true ) );
		// Uses the same pattern as production. It relies on setResearchOutput having just run:
		// with 50 and 40, the lost research output is 10.
		setLostResearchOutput( planet.getResearchOutput( false ) - getResearchOutput() );
		setDevelopmentOutput( planet.getDevelopmentOutput() );
		setTeraformingGrowth( planet.getTeraformingGrowth() );
		setMoneyOutput( planet.getMoneyOutput() );
		// A planet without a resource gets a null resource name.
		setResource( planet.getResource() == null ? null : planet.getResource().getName() );
		setMiningMoney( planet.getMiningStationMoney() );
		setMiningPopulation( planet.getMiningStationPopulation() );
		setMiningProduction( planet.getMiningStationProduction() );
		setMiningResearch( planet.getMiningStationResearch() );
		
		setMinimumEcologyPercent( planet.getMinimumEcologyPercent() );
		
		boolean isBlockaded = planet.isBlockaded();
		boolean isDominated = planet.isDominated(); 
		setBlockaded( isBlockaded );
		setDominated( isDominated );
		
		Scanners scanners = planet.getScanners();
		Shields shields = planet.getShields();
		Weapons weapons = planet.getWeapons();
		Orbital orbital = planet.getOrbital();
		
		// A missing scanners, shields or weapons object becomes a null array rather than an empty
		// one.
		setScanners( scanners == null ? null : scanners.getNamesAsArray() );
		setShields( shields == null ? null : shields.getNamesAsArray() );
		setWeapons( weapons == null ? null : weapons.getNamesAsArray() );
		// The Orbital design object is stored as is, not converted to a name.
		setOrbital( orbital );
		// Records the name of the planet that the mining station belongs to, or null when the
		// planet has no mining station.
		setMiningColony( planet.getMiningStation() == null ? null : planet.getMiningStation().getPlanet().getName() );
		setNotifiedFactoriesComplete( planet.getNotifiedFactoriesComplete() );
		setNotifiedTerraformComplete( planet.getNotifiedTerraformComplete() );
		// Read directly from the planet's field, since no getter is called here.
		setOwnerWantsNoProject( planet.ownerWantsNoProject );
		setRepeatProject( planet.getRepeatProject() );
		// EngineVoFactory converts the current project using the planet as context.
		setProject( EngineVoFactory.getPlanetProject( planet, planet.getProject() ) );
		// The crisis value object is built only when a crisis exists, copying its name,
		// description and start date. Otherwise the crisis is left unset.
		if ( planet.getCrisis() != null ) setCrisis( new PlanetCrisisVO( planet.getCrisis().getName(), planet.getCrisis().getDescription(), planet.getCrisis().getDateStarted() ) );
	}
}
