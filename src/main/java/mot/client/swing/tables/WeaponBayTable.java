/*
 * Lays out a labelled weapon table for each bay of a weapons design in one vertical panel, with a
 * column header on the first table only. The tables array, filled in bay order, is what the other
 * methods walk to clear or find selections and to refresh models.
 */
package mot.client.swing.tables;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

import mot.client.swing.common.PanelUtils;
import mot.common.designs.WeaponBayDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class WeaponBayTable extends JPanel {

	/**
	 * Index i holds the table for bay i of the design given to the constructor; updateModel relies
	 * on that order.
	 */
	public WeaponTable[] tables;
	
	public WeaponBayTable( WeaponBaysDesign design ) throws ApplicationError {
		this( design, false, null );
	}
	
	private JLabel createOpaqueLabel(String text) {
		JLabel label = PanelUtils.createLabel( text );
		label.setOpaque( true );

		return label;
	}

	public WeaponBayTable( WeaponBaysDesign design, boolean includeCosts, ListSelectionListener listener ) throws ApplicationError {
	  setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );

		WeaponBayDesign[] bays = design.getBaysAsArray();
		tables = new WeaponTable[ bays.length ];

		// only the first bay's table gets a column header
		boolean createWithHeader = true;
		
		TechnologyTablePanel panel;

		for (int i = 0; i < bays.length; i++) {

			// Bay labels count from 0, so two bays read Weapons Bay 0 and Weapons Bay 1; a single
			// bay is labelled just Weapons.
			if (bays.length > 1) {
				add( createOpaqueLabel( "Weapons Bay " + i ), null );
			} else {
				add( createOpaqueLabel( "Weapons" ), null );
			}
			
			if (createWithHeader) {
				panel = WeaponTable.createWithHeader( bays[i].getWeaponsList(), includeCosts, listener );
				tables[i] = (WeaponTable) panel.getTable();
				add( panel, null );
				
				createWithHeader = false;
			} else {
				tables[i] = WeaponTable.create( bays[i].getWeaponsList(), includeCosts, listener );
				add( tables[i], null );
			}
		}
	}

	/**
	 * Clears every bay except the given one, so a selection in one bay can clear the others.
	 */
	public void clearSelection( JTable table ) {
		if (tables == null) return;
		
		for (int i = 0; i < tables.length; i++) {
			if (table != tables[i]) {
				tables[i].getSelectionModel().clearSelection();
			}
		}
	}
	
	public void clearSelection() {
		if (tables == null) return;
		
		for (int i = 0; i < tables.length; i++) {
			tables[i].getSelectionModel().clearSelection();
		}
	}

	public Technology getSelectedTechnology() {
		if (tables == null) return null;

		// The first bay in order with a selection wins; null if none has one.
		for (int i = 0; i < tables.length; i++) {
			Technology tech = tables[i].getSelectedTechnology();
			if (tech != null) return tech;
		}
		
		return null;
	}
	
	public void setSelectedTechnology(Technology tech) {
		if (tables == null) return;

		for (int i = 0; i < tables.length; i++) {
			// Selects the technology in every bay whose model contains it, not just the first.
			if ( tables[i].getTechnologyModel().contains( tech ) ) {
			  tables[i].setSelectedTechnology( tech );
			}
		}
	}

	public void updateModel( WeaponBaysDesign design ) throws ApplicationError {
		if (tables == null) return;

		WeaponBayDesign[] bays = design.getBaysAsArray();

		// Pairs table i with bay i, so the new design needs at least as many bays as there are
		// tables.
		for (int i = 0; i < tables.length; i++) {
		  tables[i].getTechnologyModel().updateModel( bays[i].getWeaponsList() );
		}
	}
}
