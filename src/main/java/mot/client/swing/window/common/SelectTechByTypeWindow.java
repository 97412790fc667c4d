/*
 * Lets the user pick one technology in two steps: a type from the first drop-down, then a name
 * from the second, which is refilled each time the type changes. Names come either from the full
 * catalogue in Technologies or, when all is false, mostly from the owner's own lists. Select turns
 * the chosen type and name back into a Technology, Cancel clears the choice, and both hide the
 * window; the caller reads getSelection() afterwards. The constructor builds and wires the window
 * but does not show it.
 */
package mot.client.swing.window.common;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.LocalDefaults;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class SelectTechByTypeWindow extends MotInternalWindow implements ActionListener {
	private JComboBox typeComboBox = new JComboBox();
	private JComboBox listComboBox = new JComboBox();
	private JButton cancelButton = new JButton();
	private JButton closeButton = new JButton();
    private static final Dimension SIZE = new Dimension(249, 159);
    private static final String title = "Select Technology Window";
	/**
	 * Starts as previousSelection and changes only when Select resolves a technology or Cancel
	 * clears it.
	 */
	public Technology selection;
	/**
	 * True draws names from the full catalogue; false draws them from the owner for every type
	 * except module and misc.
	 */
	private boolean all;
	
	public SelectTechByTypeWindow(MotInternalWindow parent, ArrayList techTypeList, UserPlayerDelegate owner, Technology previousSelection, boolean all) throws ApplicationError {
		super(owner, parent, title, SelectTechByTypeWindow.SIZE);
		this.all = all;
		setup(techTypeList, previousSelection);
	}
	
	public void setup(ArrayList techTypeList, Technology previousSelection) throws ApplicationError {
		selection = previousSelection;
		// With no layout manager, each component is placed by explicit pixel bounds sized to fit
		// the fixed 249x159 window.
		getContentPane().setLayout(null);
		typeComboBox.setBounds(new Rectangle(5, 15, 230, 20));
		JLabel label1 = new JLabel();
		label1.setText("Technology Type");
		label1.setFont(LocalDefaults.defaultFont);
		label1.setBounds(new Rectangle(5, 0, 175, 14));
		
		JLabel label2 = new JLabel();
		label2.setText("Technolog Names");
		label2.setFont(LocalDefaults.defaultFont);
		label2.setBounds(new Rectangle(5, 45, 175, 15));
		
		listComboBox.setBounds(new Rectangle(5, 60, 230, 20));
		
		cancelButton.setText(" Cancel ");
		cancelButton.setFont(LocalDefaults.defaultFont);
		cancelButton.setBounds(new Rectangle(25, 95, 85, 25));
		cancelButton.setActionCommand("Cancel");
		closeButton.setText(" Select ");
		closeButton.setFont(LocalDefaults.defaultFont);
		closeButton.setBounds(new Rectangle(135, 95, 85, 25));		
		closeButton.setActionCommand("Close");
		
		
		getContentPane().add(closeButton, null);
		getContentPane().add(cancelButton, null);
		getContentPane().add(listComboBox, null);
		getContentPane().add(label2, null);	
		getContentPane().add(label1, null);
		getContentPane().add(typeComboBox, null);
		// A null list falls back to the craft types.
		if(techTypeList == null)
		  techTypeList = getBuiltOnCraftTechTypeList();
		Iterator i = techTypeList.iterator();
		// The empty first entry matches no type in populateTechnologyNames, so choosing it leaves
		// the name list unchanged.
		typeComboBox.addItem("");
		while(i.hasNext()) {
			// Each entry must be a String, or this cast throws ClassCastException.
			String type = (String)i.next();
			typeComboBox.addItem(type);
		}
		
		// This runs before any listener is attached, so setting the type fires no event and the
		// names are filled by an explicit call. A type that is not in the list leaves the empty
		// entry selected.
		if(previousSelection != null) {
			typeComboBox.setSelectedItem(previousSelection.getTechType());
			populateTechnologyNames();
		}
		
		// Only the type combo reports changes; the name combo is read only when Select is pressed.
		closeButton.addActionListener(this);
		cancelButton.addActionListener(this);
		typeComboBox.addActionListener(this);
	}

  /**
   * Each call builds a new list, so callers may change it freely.
   */
  public final static ArrayList getBuiltOnCraftTechTypeList() {
    ArrayList techTypeList = new ArrayList();
    techTypeList.add("hull");
    techTypeList.add("computer");
    techTypeList.add("weapon");
    techTypeList.add("shield");
    techTypeList.add("scanner");
    techTypeList.add("special");
    techTypeList.add("engine");
    return techTypeList;
  }
  
  public final static ArrayList getBuiltOnPlanetTechTypeList() {
    ArrayList techTypeList = new ArrayList();
    techTypeList.add("factory");
    techTypeList.add("laboratory");
    techTypeList.add("biotechnology");
    return techTypeList;
  }
  
  /**
   * Holds all twelve types that populateTechnologyNames knows.
   */
  public final static ArrayList getAllTechTypeList() {
    ArrayList techTypeList = new ArrayList();
    techTypeList.add("factory");
    techTypeList.add("laboratory");
    techTypeList.add("biotechnology");
    techTypeList.add("hull");
    techTypeList.add("computer");
    techTypeList.add("weapon");
    techTypeList.add("shield");
    techTypeList.add("scanner");
    techTypeList.add("special");
    techTypeList.add("engine");
    techTypeList.add("misc");
    techTypeList.add("module");
    return techTypeList;
  }
	
	public void actionPerformed(ActionEvent actionevent) {
    	// The guard avoids building the message string when debug logging is off.
    	if(Logger.isDebug()) Logger.logDebug("SelectTechByTypeWindow.actionPerformed() Action=" + actionevent.getActionCommand());
    
		// ActionListener cannot throw checked exceptions, so an ApplicationError is logged here
		// instead of propagating.
		try {
			doActionPerformed(actionevent);
		} catch (ApplicationError e) {
			Logger.logError("", e);
		}
	}

	public void doActionPerformed(ActionEvent actionevent) throws ApplicationError {
		// Close is the Select button's command.
		if(Comp.same(actionevent.getActionCommand(), "Close")) {			
			String techType = (String)typeComboBox.getSelectedItem();
			String techName = (String)listComboBox.getSelectedItem();
	    	if(Logger.isDebug()) Logger.logDebug("SelectTechByTypeWindow.actionPerformed() Close techType=" + techType + " techName=" + techName);
	    
			// If either box is empty, for example when no type is chosen so the name list has no
			// item, selection keeps its earlier value.
			if(techType != null && techName != null) {
				try {
					selection = Technologies.getTechnology(techType, techName);
				} 
				catch (ApplicationError e) {
					Logger.logError("Failed techType=" + techType + " techName=" + techName, e);
					//means technology not found
				}				
			}
			hide();
		}
		else if(Comp.same(actionevent.getActionCommand(), "Cancel")) {
			//Dialog cancelled
			this.selection = null;
			hide();
		}
		else if(Comp.same(actionevent.getActionCommand(), "comboBoxChanged")) {
			populateTechnologyNames();
		}		
		
	}
	
	// Fills the name list with the technologies of the selected type
	private void populateTechnologyNames() throws ApplicationError {
		String techType = (String)typeComboBox.getSelectedItem();
        // For example, type "weapon" lists every weapon in Technologies here, but only the owner's
        // weapons in the branch below.
        if(all) {
			if(Comp.same(techType, "factory")) 
				populateList(Technologies.getFactories());
			else if(Comp.same(techType, "laboratory"))
				populateList(Technologies.getLaboratories());
			else if(Comp.same(techType, "biotechnology"))
				populateList(Technologies.getBiotechnologies());
			else if(Comp.same(techType, "hull"))
				populateList(Technologies.getHulls());
			else if(Comp.same(techType, "computer"))
				populateList(Technologies.getComputers());
			else if(Comp.same(techType, "weapon"))
				populateList(Technologies.getWeapons());
			else if(Comp.same(techType, "shield"))
				populateList(Technologies.getShields());
			else if(Comp.same(techType, "scanner"))
				populateList(Technologies.getScanners());
			else if(Comp.same(techType, "special"))
				populateList(Technologies.getSpecials());
			else if(Comp.same(techType, "engine"))
				populateList(Technologies.getEngines());
			else if(Comp.same(techType, "module"))
				populateList(Technologies.getModules());
			else if(Comp.same(techType, "misc"))
				populateList(Technologies.getMiscTechnologies());
        }
        else {
			// This branch reads the owner's lists, so owner must not be null; module and misc
			// still come from the full catalogue.
			if(Comp.same(techType, "factory")) 
				populateList(owner.getFactories());
			else if(Comp.same(techType, "laboratory"))
				populateList(owner.getLaboratories());
			else if(Comp.same(techType, "biotechnology"))
				populateList(owner.getBiotechnologies());
			else if(Comp.same(techType, "hull"))
				populateList(owner.getHulls());
			else if(Comp.same(techType, "computer"))
				populateList(owner.getComputers());
			else if(Comp.same(techType, "weapon"))
				populateList(owner.getWeapons());
			else if(Comp.same(techType, "shield"))
				populateList(owner.getShields());
			else if(Comp.same(techType, "scanner"))
				populateList(owner.getScanners());
			else if(Comp.same(techType, "special"))
				populateList(owner.getSpecials());
			else if(Comp.same(techType, "engine"))
				populateList(owner.getEngines());
			else if(Comp.same(techType, "module"))
				populateList(Technologies.getModules());
			else if(Comp.same(techType, "misc"))
				populateList(Technologies.getMiscTechnologies());
        }
	}
	
	private void populateList(TechnologyList list) {
		// Clearing first makes a type change replace the names rather than append to them; a null
		// list leaves the box empty.
		listComboBox.removeAllItems();
		
		if(list == null)
			return;
		
		Technology techs[] = list.getAllAsArray(true);
		addTechnologiesToList(techs);
	}
	private void populateListByGroup(TechnologyList list, String groupName) {
		listComboBox.removeAllItems();
		
		if(list == null || groupName == null)
			return;
		
		Technology techs[] = list.getAllWithGroup(groupName);
		addTechnologiesToList(techs);
	}
	
	private void addTechnologiesToList(Technology techs[]) {
		// Only names are stored, so Select later looks the technology up again by type and name.
		for(int i = 0; i < techs.length; i++)
			listComboBox.addItem(techs[i].getName());
	}
	
	/**
	 * Null after Cancel; otherwise the resolved pick or previousSelection.
	 */
	public Technology getSelection() {
		return selection;
	}
}
