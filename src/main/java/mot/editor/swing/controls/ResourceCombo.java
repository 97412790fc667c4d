/*
 * Drop-down holding a "none" label followed by one new instance of each of six resource types,
 * drawn by CellRendererResource. getResource returns the selected entry only when it is a
 * Resource. setSelection picks the slot from the runtime type of the resource it is given.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.client.swing.renderers.CellRendererResource;
import mot.common.lang.L;
import mot.common.resources.Resource;
import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceBoralium;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;

public class ResourceCombo extends JComboBox {
	
	public ResourceCombo() {
		super();
		setRenderer(new CellRendererResource());
		// Index 0 is a label, not a Resource, so choosing it makes getResource return null.
		addItem(L.noneLabel);
		addItem(new ResourceAntiMatter());
		addItem(new ResourceCloakPalm());
		addItem(new ResourcePsiFungus());
		addItem(new ResourceTritanOre());
		addItem(new ResourceWarpCrystal());
		addItem(new ResourceBoralium());
	}

	public Resource getResource() {
	 	Object result = getSelectedItem();
	 	// The instanceof check also covers a null selection after clear(), giving null in both
	 	// cases.
	 	return (result instanceof Resource) ? (Resource)result : null;
	}
	
	public void setSelection(Resource resource) {
		// Slots are chosen by instanceof in this order, so a subclass of a listed type selects
		// that type's slot. A null or unlisted resource selects index 0, the none label.
		if (resource == null)
			setSelectedIndex(0);
		else if (resource instanceof ResourceAntiMatter)
			setSelectedIndex(1);
		else if (resource instanceof ResourceCloakPalm)
			setSelectedIndex(2);
		else if (resource instanceof ResourcePsiFungus)
			setSelectedIndex(3);
		else if (resource instanceof ResourceTritanOre)
			setSelectedIndex(4);
		else if (resource instanceof ResourceWarpCrystal)
			setSelectedIndex(5);
		else if (resource instanceof ResourceBoralium)
			setSelectedIndex(6);
		else
			setSelectedIndex(0);
	}
	
	public void clear() {
		// Index -1 clears the selection, after which getResource returns null.
		setSelectedIndex(-1);
	}
}
