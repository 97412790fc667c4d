/*
 * Builds one row of a diplomatic proposal that lists a planet by name with a small animated planet
 * view. Its delete button removes the planet from the wanted or offered side, depending on
 * fromWanted, and then refreshes the negotiation panel followed by the relation panel so both
 * redraw from the edited proposal.
 */
package mot.client.swing.window.diplomacy;

import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.solarsystem.PlanetAnimationPanel;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NegotiationLinePlanet extends ComponentTable {

	private PlayerDiplomacyPanel raceRelationPanel;
	private boolean fromWanted;
	private String planetName;
	private PlanetDelegate planet;
	
	public NegotiationLinePlanet(PlayerDiplomacyPanel raceRelationPanel, String planetName, boolean fromWanted, int textSize) throws ApplicationError {
		super("HV,C,HV,H,HVSP", 1, 5, 0, 5, 0);
		this.raceRelationPanel = raceRelationPanel;
		this.planetName = planetName;
		this.fromWanted = fromWanted;
	
		// The planet must already be cached, because it feeds a 20x20 PlanetAnimationPanel tied to
		// the relation panel's parent window.
		planet = DeligateCacheManager.getPlanet(this.planetName);		
		
		add(new PadPanel(40, 20));
	    add(new PlanetAnimationPanel(this.raceRelationPanel.getParentWindow(), planet, new Size(20, 20)));
	    add(new MotLabel(this.planetName, textSize, SwingConstants.LEFT, false));
	    add(new MotButton(L.DELETE, 0, false, 4, 2) {
				protected void performAction() throws ApplicationError, ValidationError {
					// The proposal is fetched at click time and edited by planet name before both
					// panels are updated; the proposal change must come first or the panels would
					// redraw the old list.
					DiplomaticProposal p = NegotiationLinePlanet.this.raceRelationPanel.getProposal();
					
					if (NegotiationLinePlanet.this.fromWanted) {
						p.removeWantedPlanet(NegotiationLinePlanet.this.planetName);
					} else {
						p.removeOfferedPlanet(NegotiationLinePlanet.this.planetName);
					}
					NegotiationLinePlanet.this.raceRelationPanel.getNegotiationPanel().update();
					NegotiationLinePlanet.this.raceRelationPanel.update();

				}		
			});
	    add(new PadPanel());
	}

}
