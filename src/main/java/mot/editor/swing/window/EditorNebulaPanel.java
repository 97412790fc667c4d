/*
 * Builds an editor form for one nebula's position and diameter and writes edits back into the
 * local server's copy of it. The constructor requires a local server proxy, bounds each field from
 * the galaxy size, adds delete and update buttons, then fills the fields through setContent. The
 * update button calls update, which fetches the nebula again by name, sets its location and
 * diameter from the parsed fields and rebuilds the map.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.validators.IntegerValidator;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.actions.DeleteNebulaButton;
import mot.editor.swing.window.actions.UpdateEditorButton;

public class EditorNebulaPanel extends ComponentTable implements
		UpdatableEditorPanel {
	private EditorWindowListener listener;
	private Nebula nebula;
	
	private MotTextField x;
	private MotTextField y;
	private MotTextField diameter;
	
	private DeleteNebulaButton deleteButton;
	
	public EditorNebulaPanel(EditorWindowListener listener, Nebula nebula) throws ApplicationError, ValidationError {
		// Six rows by two columns, matching the three label and field pairs and the three
		// components added after them.
		super("HV,HVP", 6, 2, 0,5,4);
		
		this.listener = listener;
		this.nebula = nebula;
		
		if (ProxyStore.getInstance().getLocalServerProxy() == null) {
			throw new ApplicationError(L.EDITOR_REQUIRES_LOCAL_CLIENT);
		}
		
		GalaxyDetails galaxyDetails = DeligateCacheManager.getGalaxyDetails();
		
		// Positions must lie at least 100 from each galaxy edge; for a galaxy 1000 wide the X
		// field accepts 100 to 900.
		x = new MotTextField(4, new IntegerValidator("X Position", 100, galaxyDetails.getSize().getX() - 100));
		y = new MotTextField(4, new IntegerValidator("Y Position", 100, galaxyDetails.getSize().getY() - 100));
		diameter = new MotTextField(3, new IntegerValidator("Diameter", 150, galaxyDetails.getSize().getY() - 100));
		
		deleteButton = new DeleteNebulaButton(listener,nebula);
		
		add(new MotLabel("X Position"));
		add(x);
		
		add(new MotLabel("Y Position"));
		add(y);

		add(new MotLabel("Diameter"));
		add(diameter);
		
		add(new MotButtonPanel(deleteButton),"HVx");
		
		add(new MotButtonPanel(new UpdateEditorButton(this)),"HVx");

		add(new JPanel(),"HVx");
		
		// Runs last because setContent also writes to deleteButton, which must already exist.
		setContent();
	}

	public void setContent() throws ApplicationError, ValidationError {
		// A null nebula blanks the fields and gives the delete button nothing to remove, so
		// pressing it does nothing.
		if (nebula == null) {
			x.setText(null);
			y.setText(null);
			diameter.setText(null);
			deleteButton.setNebula(null);
		} else {
			x.setText("" + nebula.getLocation().getX());
			y.setText("" + nebula.getLocation().getY());
			diameter.setText("" + nebula.getDiameter());
			deleteButton.setNebula(nebula);
		}
	}

	@Override
	public void update() throws ApplicationError, ValidationError {
		LocalServerProxy localServerProxy = ProxyStore.getInstance().getLocalServerProxy();
		if(localServerProxy == null) { throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT); }
		// Edits go to the nebula fetched from the local server by name, not to the instance this
		// panel holds; the locals below shadow the text-field fields.
		Nebula nebula = localServerProxy.getNebula(this.nebula.getName());
		
		int x = this.x.getTextAsInt();
		int y = this.y.getTextAsInt();
		int diameter = this.diameter.getTextAsInt();
		
		nebula.setLocation(new Location(x,y));
		nebula.setDiameter(diameter);
		listener.getView().getMapPanel().rebuildContent();
	}
}
