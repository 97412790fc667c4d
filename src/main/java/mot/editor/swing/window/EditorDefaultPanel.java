/*
 * Builds the editor form for a new solar system: a name field, two integer position fields whose
 * bounds come from the cached galaxy size, and a button that is given this panel. The button can
 * then read the entered values through the getters at the end. Both construction and update first
 * require a local server proxy. Update then asks the listener's view to refresh its state.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.validators.IntegerValidator;
import mot.common.bean.GalaxyDetails;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.actions.NewSolarSystemButton;

/**
 * The default panel for the editor, with fields for the name and position of a new solar system.
 */
public class EditorDefaultPanel extends ComponentTable implements UpdatableEditorPanel
{
	private EditorWindowListener	listener;
	private MotTextField					x;
	private MotTextField					y;
	private MotTextField					name;

	public EditorDefaultPanel(EditorWindowListener listener) throws ApplicationError
	{
		super("HV,HVP", 5, 2, 0, 5, 4);

		// The listener.
		this.listener = listener;

		// First ensure that a local server can be connected.
		if (ProxyStore.getInstance().getLocalServerProxy() == null) { throw new ApplicationError(
				L.EDITOR_REQUIRES_LOCAL_CLIENT); }

		GalaxyDetails galaxyDetails = DeligateCacheManager.getGalaxyDetails();

		name = new MotTextField(10);
		// X is accepted from 35 to the galaxy width minus 35; for example, a width of 500 allows
		// 35 to 465. Y is bounded the same way by the height.
		x = new MotTextField(4, new IntegerValidator("X Position", 35, galaxyDetails.getSize().getX() - 35));
		y = new MotTextField(4, new IntegerValidator("Y Position", 35, galaxyDetails.getSize().getY() - 35));

		this.add(new MotLabel("Name"));
		this.add(name);
		this.add(new MotLabel("X Position"));
		this.add(x);
		this.add(new MotLabel("Y Position"));
		this.add(y);

		// Passing this panel lets the button read the name and position through the getters below.
		this.add(new MotButtonPanel(new NewSolarSystemButton(listener, this)), "HVx");
		this.add(new JPanel(), "HVx");

		try
		{
			// A ValidationError here is printed and not rethrown, so the constructor fails only
			// with ApplicationError.
			this.setContent();
		}
		catch (ValidationError e)
		{
			e.printStackTrace();
		}
	}

	public void setContent() throws ApplicationError, ValidationError
	{
		// Intentionally left blank.
	}

	/**
	 * Unlike the constructor, a missing local proxy is reported here as a ValidationError.
	 */
	@Override
	public void update() throws ApplicationError, ValidationError
	{
		// First ensure that a local server can be connected.
		if (ProxyStore.getInstance().getLocalServerProxy() == null) { throw new ValidationError(
				L.EDITOR_REQUIRES_LOCAL_CLIENT); }

		// Update the state of the view.
		this.listener.getView().updtateState();
	}

	/**
	 * Reads the field's text as an int, and any ValidationError from that conversion reaches the
	 * caller.
	 */
	public int getXValue() throws ValidationError
	{
		return x.getTextAsInt();
	}

	public int getYValue() throws ValidationError
	{
		return y.getTextAsInt();
	}

	public String getSSName()
	{
		return name.getText();
	}
}
