/*
 * Builds one row of a diplomatic proposal that lists a craft by name with its hull image. Its
 * delete button removes the craft from the wanted or offered side of the proposal, depending on
 * fromWanted, and then refreshes the negotiation panel followed by the relation panel.
 */
package mot.client.swing.window.diplomacy;

import javax.swing.SwingConstants;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.HullImagePanel;
import mot.common.bean.DiplomaticProposal;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NegotiationLineCraft extends ComponentTable {

	private PlayerDiplomacyPanel raceRelationPanel;
	private boolean fromWanted;
	private CraftDelegate craft;
	private String craftName;
	
	public NegotiationLineCraft(PlayerDiplomacyPanel raceRelationPanel, String craftName, boolean fromWanted, int textSize) throws ApplicationError {
		super("HV,C,HV,H,HVSP", 1, 5, 0, 5, 0);
		this.raceRelationPanel = raceRelationPanel;
		this.craftName = craftName;
		this.fromWanted = fromWanted;
	
		// The craft must already be in DeligateCacheManager, because its design supplies the hull
		// technology that HullImagePanel draws with factor 0.5.
		craft = DeligateCacheManager.getCraft(this.craftName);		
		
		add(new PadPanel(40, 20));
	    add(new HullImagePanel(craft.getCraftDesign().getHullTech(), 0.5, null));
	    add(new MotLabel(this.craftName, textSize, SwingConstants.LEFT, false));
	    add(new MotButton(L.DELETE, 0, false, 4, 2) {
				protected void performAction() throws ApplicationError, ValidationError {
					// The proposal is fetched at click time and changed in place, by craft name,
					// before both panels are updated, so they redraw from the edited proposal.
					DiplomaticProposal p = NegotiationLineCraft.this.raceRelationPanel.getProposal();
					
					if (NegotiationLineCraft.this.fromWanted) {
						p.removeWantedCraft(NegotiationLineCraft.this.craftName);
					} else {
						p.removeOfferedCraft(NegotiationLineCraft.this.craftName);
					}
					NegotiationLineCraft.this.raceRelationPanel.getNegotiationPanel().update();
					NegotiationLineCraft.this.raceRelationPanel.update();

				}		
			});
	    add(new PadPanel());
	}

}
