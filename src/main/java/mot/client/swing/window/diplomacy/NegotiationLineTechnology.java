/*
 * Builds one proposal row for a technology, showing its icon and name, with a delete button that
 * removes that Technology object from the wanted or offered side and refreshes both panels. If the
 * technology has a description, the row also gets an HTML tooltip made of the description, the
 * research cost, and one line for each parent in the technology tree.
 */
package mot.client.swing.window.diplomacy;

import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeNode;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NegotiationLineTechnology extends ComponentTable {

	private PlayerDiplomacyPanel raceRelationPanel;
	private boolean fromWanted;
	private Technology tech;
	
	public NegotiationLineTechnology(PlayerDiplomacyPanel raceRelationPanel, Technology tech, boolean fromWanted, int textSize) throws ApplicationError {
		super("HV,C,HV,H,HVSP", 1, 5, 0, 5, 0);
		this.raceRelationPanel = raceRelationPanel;
		this.tech = tech;
		this.fromWanted = fromWanted;
		
		add(new PadPanel(40, 20));
	    add(new TechnologyIconPanel(this.tech, new Size(20, 20)));
	    add(new MotLabel(this.tech.getName(), textSize, SwingConstants.LEFT, false));
	    add(new MotButton(L.DELETE, 0, false, 4, 2) {
				protected void performAction() throws ApplicationError, ValidationError {
					// Removal is by the Technology object itself, whereas the craft and planet
					// rows remove by name.
					DiplomaticProposal p = NegotiationLineTechnology.this.raceRelationPanel.getProposal();
					
					if (NegotiationLineTechnology.this.fromWanted) {
						p.removeWantedTechnology(NegotiationLineTechnology.this.tech);
					} else {
						p.removeOfferedTechnology(NegotiationLineTechnology.this.tech);
					}
					NegotiationLineTechnology.this.raceRelationPanel.getNegotiationPanel().update();
					NegotiationLineTechnology.this.raceRelationPanel.update();
				}		
			});
	    add(new PadPanel());
	    
	    String desc = tech.getDescription();
	    // No tooltip is set at all when the description is null. A technology missing from the
	    // tree, or one whose parent array is null, just gets no Discovered After lines.
	    if (desc!=null) {
	    	String after = "";
	    	TechnologyTreeNode node = TechnologyTree.getInstance().getNode(tech);
	    	if (node != null) {
		    	Technology[] parents = node.getParentsAsArray();
		    	if (parents!=null) {
		    		// Each parent adds its own line, so parents A and B append "<br/>Discovered
		    		// After: A<br/>Discovered After: B" after the cost.
		    		for (int i=0;i<parents.length; i++) {
		    			after = after + "<br/>Discovered After: "+parents[i].getName();
		    		}
		    	}
	    	}
	    	
	    	setToolTipText("<html>"+desc+"<br/>Cost to Research: "+tech.getCostToResearch() +after+"</html>");
	    }
    	
	}

}
