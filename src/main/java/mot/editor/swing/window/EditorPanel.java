/*
 * Container that swaps in the editor matching the current selection: a player, planet, solar
 * system, space anomaly, moveable object or nebula. It shows a default panel when nothing is
 * selected. Each call clears the old children, adds the chosen editor and a close button below it,
 * then revalidates and repaints so the swap shows at once.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.SpaceAnomalyDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.common.bean.Nebula;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.actions.CloseEditorButton;

public class EditorPanel extends ComponentTable {

	private JPanel editorContent;
	private EditorWindowListener listener;

	public EditorPanel(EditorWindowListener listener) throws ApplicationError {
		super("HVSP", 2, 1, 0, 0, 0);
		this.listener = listener;
		setContent(listener.getState().getSelection(), null);
	}

	/**
	 * Branches are tested in order. CraftDelegate and FleetDelegate are caught before the general
	 * MoveableOwnedObjectDelegate check, so EditorCraftPanel only receives other moveable types.
	 * The other array is cast to MoveableOwnedObjectDelegate[] only in those two branches.
	 */
	public void setContent(NamedObjectDelegate nod, NamedObjectDelegate []other) throws ApplicationError {
		// Removing the previous editor first keeps exactly one editor plus one close button in the
		// panel.
		removeAll();
		if (nod == null)
			add(new EditorDefaultPanel(listener));
		else if (nod instanceof PlayerDelegate)
			add(new EditorPlayerPanel(listener, (PlayerDelegate)nod));
		else if (nod instanceof PlanetDelegate)
			add(new EditorPlanetPanel(listener, (PlanetDelegate)nod));
		else if (nod instanceof SolarSystemDelegate)
			add(new EditorSolarSystemPanel(listener, (SolarSystemDelegate)nod));
		else if (nod instanceof SpaceAnomalyDelegate)
			add(new EditorSpaceAnomalyPanel(listener, (SpaceAnomalyDelegate)nod));
		else if (nod instanceof CraftDelegate || nod instanceof FleetDelegate)
			add(new EditorMooPanel(listener, (MoveableOwnedObjectDelegate)nod, (MoveableOwnedObjectDelegate[])other));
		else if (nod instanceof MoveableOwnedObjectDelegate)
			add(new EditorCraftPanel(listener, (MoveableOwnedObjectDelegate)nod, (MoveableOwnedObjectDelegate[])other));
		else
			add(new JPanel());
		// The close button is added after whichever editor was chosen, including the default and
		// empty cases.
		add(new PadPanel(new CloseEditorButton(), 10),"");
		// The panel's children change after it is displayed, so validate lays them out again and
		// repaint redraws them.
		validate();
		repaint();
	}

	/**
	 * Shows the editor for a clicked nebula, with the close button below it.
	 */
	public void setContent(Nebula nebula) throws ApplicationError, ValidationError {
		removeAll();
		add(new EditorNebulaPanel(listener, nebula));
		add(new PadPanel(new CloseEditorButton(), 10),"");
		validate();
		repaint();
	}

	/**
	 * Shows the panel for no selection.
	 */
	public void removeContent() throws ApplicationError {
		// Passing null selects the EditorDefaultPanel branch of setContent.
		setContent(null, null);
	}
}
