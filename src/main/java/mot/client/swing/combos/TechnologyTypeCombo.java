/*
 * Lets the user pick a technology type and, when given a target list, refills that list with the
 * matching technologies of a technology container. Each action event calls refreshSubList. That
 * method maps the selected type name to one of the container's collections, hands its array to the
 * list, and then notifies the change listener with the list as source. Type names come from
 * SelectTechByTypeWindow, and a name that matches no branch leaves the list's content as it was.
 */
package mot.client.swing.combos;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.lists.FakeList;
import mot.client.swing.window.common.SelectTechByTypeWindow;
import mot.common.technology.TechnologyContainer;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class TechnologyTypeCombo extends JComboBox {
	private FakeList subList;
	private TechnologyContainer owner;
	private ChangeListener changeListener;
	
	public TechnologyTypeCombo() {
		for (String item : (ArrayList<String>) SelectTechByTypeWindow.getAllTechTypeList()) {
			addItem(item);
		}
		
		// Runs before the second constructor adds its listener, so this first selection does not
		// fill the list; filling starts with the first later change.
		setSelectedIndex(0);
	}
	
	public TechnologyTypeCombo(FakeList subList, TechnologyContainer owner, ChangeListener changeListener) {
		this();
		
		this.subList = subList;
		this.owner = owner;
		this.changeListener = changeListener;
		
		// Without a target list no listener is added, and owner and changeListener go unused; with
		// one, both are dereferenced in refreshSubList and must be non-null.
		if (subList != null) {
			addActionListener(new MotActionListener() {
				@Override
				protected void execute() throws ApplicationError, ValidationError {
					refreshSubList();
				}
			});
		}
	}
	
	
	public String getTechnologyType() {
		return (String) getSelectedItem();
	}
	

	private void refreshSubList() throws ApplicationError {
		String techType = getTechnologyType();
		
		// Each branch passes the collection's array with 0, or null for both arguments when the
		// container has no such collection. The first matching branch wins.
		if (Comp.same(techType, "factory")) {
			if (owner.getFactories() != null) {
				subList.setContent(owner.getFactories().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
		
		else if (Comp.same(techType, "laboratory")) {
			if (owner.getLaboratories() != null) {
				subList.setContent(owner.getLaboratories().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
		
		else if (Comp.same(techType, "biotechnology")) {
			if (owner.getBiotechnologies() != null) {
				subList.setContent(owner.getBiotechnologies().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
		
		else if (Comp.same(techType, "hull")) {
			if (owner.getHulls() != null) {
				subList.setContent(owner.getHulls().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}		
		
		else if (Comp.same(techType, "computer")) {
			if (owner.getComputers() != null) {
				subList.setContent(owner.getComputers().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
		
		else if (Comp.same(techType, "weapon")) {
			if (owner.getWeapons() != null) {
				subList.setContent(owner.getWeapons().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}			
		
		else if (Comp.same(techType, "shield")) {
			if (owner.getShields() != null) {
				subList.setContent(owner.getShields().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
				
		else if (Comp.same(techType, "scanner")) {
			if (owner.getScanners() != null) {
				subList.setContent(owner.getScanners().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
		else if (Comp.same(techType, "special")) {
			if (owner.getSpecials() != null) {
				subList.setContent(owner.getSpecials().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
		
		else if (Comp.same(techType, "engine")) {
			if (owner.getEngines() != null) {
				subList.setContent(owner.getEngines().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}

		else if (Comp.same(techType, "misc")) {
			if (owner.getMiscTechnologies() != null) {
				subList.setContent(owner.getMiscTechnologies().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}

		else if (Comp.same(techType, "module")) {
			if (owner.getModules() != null) {
				subList.setContent(owner.getModules().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
		
		else if (Comp.same(techType, "laboratory")) {
			if (owner.getLaboratories() != null) {
				subList.setContent(owner.getLaboratories().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}
		
		else if (Comp.same(techType, "factory")) {
			if (owner.getFactories() != null) {
				subList.setContent(owner.getFactories().getAllAsArray(), 0);
			}
			
			else {
				subList.setContent(null, null);
			}
		}

		// Fired after every refresh, even when no branch matched, so listeners can read the list's
		// current content.
		changeListener.stateChanged(new ChangeEvent(subList));
	}
}
