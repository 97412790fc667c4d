/*
 * Shows a technology list in a combo box through a list model and a custom renderer, preselecting
 * the last technology. The second constructor can narrow the list to one group.
 */
package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.client.swing.models.TechnologyListComboModel;
import mot.client.swing.renderers.TechnologyComboRenderer;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;

public class TechnologyCombo extends JComboBox {
	private TechnologyListComboModel model;

	public TechnologyCombo(TechnologyList technologyList, boolean showName) {
		model = new TechnologyListComboModel(technologyList);
		
		setModel(model);
		
		setRenderer(new TechnologyComboRenderer(showName));
		
		// Preselects the last item; an empty list gives index -1, meaning no selection.
		setSelectedIndex(technologyList.getQuantity() - 1);
	}
	
	public TechnologyCombo(TechnologyList technologyList, String group, boolean showName) throws ApplicationError {
		if (technologyList == null) {
			// With a null list the combo keeps Swing's default empty model and gets no renderer,
			// and model stays null, so getSelectedTech returns null.
			return;
		}
		
		if (group == null) {
			if (technologyList != null && technologyList.getQuantity() > 0) {
				model = new TechnologyListComboModel(technologyList);
				
				setModel(model);
				
				setSelectedIndex(technologyList.getQuantity() - 1);
			}
		}
		
		else {
			// The group's technologies are wrapped in a new GeneralTechnologyList for the model; a
			// null result leaves model null.
			Technology[] techs = technologyList.getAllWithGroup(group);
			
			if (techs != null) {
				model = new TechnologyListComboModel(new GeneralTechnologyList(techs));
				
				setModel(model);
				
				setSelectedIndex(techs.length - 1);
			}
		}
		
		setRenderer(new TechnologyComboRenderer(showName));
	}
	
	public Technology getSelectedTech() {
		int selectedIndex = getSelectedIndex();
		
		// Reads from this class's own model rather than getSelectedItem, and checks bounds, so no
		// selection or no model gives null.
		if (model != null && selectedIndex >= 0 && selectedIndex < model.getSize()) {
			return (Technology) model.getElementAt(selectedIndex);
		}
		
		else {
			return null;
		}
	}
}
