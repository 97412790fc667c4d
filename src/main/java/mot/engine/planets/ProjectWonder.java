/*
 * Project that completes a wonder on a planet for its owner: it records the wonder in the player's
 * wonder set, adds the wonder's influence and charges its achievement cost. Building the empire
 * capital first strips the old capital wonder and trims a trade route there if needed. A space
 * station wonder also builds its station through ProjectSpaceStation.
 */
package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.WonderDesign;
import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.technology.Wonder;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.ProjectBuilder;
import mot.engine.players.Player;
import mot.engine.players.PlayerWonder;
import mot.engine.players.PlayerWonders;

public class ProjectWonder extends XMLBean implements Project {

	private WonderDesign design;

	public ProjectWonder() {
		super();
	}

	public ProjectWonder(WonderDesign wonderDesign) {
		this.design = wonderDesign;
	}

	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) {
		return true;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError, ValidationError {
		if (Logger.isInfo()) {
			Logger.logInfo("ProjectWonder.build() Build Wonder " + getName() + " on planet " + builder.getName());
		}
		if (builder instanceof Planet) {
			Planet planet = (Planet) builder;
			Player player = builder.getOwner();
			Wonder wonder = design.getWonder();
			int currentTurn = MotEngine.instance.getDate();
			PlayerWonders wonders = player.getPlayerWondersNotNull();
			Wonder capitalWonder = Technologies.getEmpireCapital();
			// Read before the new wonder is set, so this is the previous capital, which may be
			// another planet.
			Planet buildOnPlanet = player.getCapital();
			// Applies only when the capital wonder is being built and the player already has a
			// capital; the old entry is removed before the trade route limit is recomputed for
			// that system.
			if (wonder == capitalWonder && buildOnPlanet != null) { // remove old capital
				if (Logger.isDebug()) {
					Logger.logDebug("ProjectWonder.build() remove old Empire Capitol");
				}
				wonders.removeWonder(capitalWonder);
				// may need to remove a Trade Route if the base TRC decreases
				SolarSystem ss = buildOnPlanet.getSolarSystem();
				TradeRoutes trs = MotEngine.instance.getTradeRoutes();
				if (trs != null) {
					int maxTrc = player.getMaxSolarSystemTradeRoutes(ss);
					TradeRoute[] trades = trs.getTradeRoutes(ss);
					// At most one route, the longest per TradeRouteFactory, is dropped per build;
					// 4 routes against a maximum of 3 leaves 3.
					if (trades != null && trades.length > maxTrc) {
						TradeRoute trade = TradeRouteFactory.getLongestTradeRoute(trades);
						if (trade != null) {
							// remove and invalidate trade route
							trs.remove(trade);
							player.notifyTradeRouteInvalid(trade);
						}
					}
				}
			}
			// build Space Station (if wonder is a Space Station)
			if (wonder.isSpaceStation()) {
				Hull hull = Technologies.getHull(wonder.getSpaceStationHull());
				if (hull != null) {
					SpaceStationDesign ss = new SpaceStationDesign(hull);
					ProjectSpaceStation projectSpaceStation = new ProjectSpaceStation(ss);
					// The station is built on the same planet before the wonder is registered.
					projectSpaceStation.build(planet);
				} else {
					Logger.logWarning("ProjectWonder.build() No Hull " + wonder.getSpaceStationHull());
				}
			}
			PlayerWonder playerWonder = new PlayerWonder(wonder, planet, currentTurn);
			wonders.setWonder(playerWonder);
			// Influence and achievement cost are optional; null means the wonder has none.
			if (wonder.getInfluence() != null) {
				planet.addInfluence(wonder.getInfluence().intValue());
			}
			if (wonder.getAchievementCost() != null) {
				// The cost is subtracted from the current credit; a credit of 30 and a cost of 20
				// leave 10.
				int fp = player.getAchievementCredit();
				fp -= wonder.getAchievementCost().intValue();
				player.setAchievementCredit(fp);
			}
		} else {
			// A non-Planet builder is rejected here, after the info log has already named it.
			throw new ValidationError("Only a planet can build a wonder");
		}
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return design;
	}

	@Override
	public String getName() {
		return design.getName();
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return design.getCostToBuildOnPlanet();
	}

	@Override
	protected String getElementName() {
		return "wonder-project";
	}

	@Override
	protected void encode(XMLWriter writer) throws ApplicationError {
		design.toXML(writer);
	}

	public WonderDesign getDesign() {
		return design;
	}

	public void setDesign(WonderDesign design) {
		this.design = design;
	}

	public void setWonderDesign(WonderDesign design) {
		this.design = design;
	}

	@Override
	public String toString() {
		return "ProjectWonder " + design;
	}


}
