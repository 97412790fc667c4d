/*
 * Assigns spies to the solar system held by the window state and updates the container when the
 * request completes.
 */
package mot.client.swing.window.empire.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.actions.UpdatableContainer;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class EspionageSolarSystemButton extends MotButton implements CompletedCallback
{
	private UpdatableContainer container;
	private SolarSystemWindowState state;
	
	public EspionageSolarSystemButton(UpdatableContainer container, SolarSystemWindowState state)
	{
		super(L.espionageLabel);
		this.container=container;
		this.state=state;
		this.setToolTipText(L.spySystemEspionage);
	}
	
	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// Does nothing without a state or a system, so in that case complete and the container
		// update are never reached.
		if(state!=null && state.getSolarSystem()!=null)
			ProxyStore.getInstance().addSpyStellarObject(state.getSolarSystem(), this, this);
	}
	
	@Override
	public void complete(Object obj) throws ApplicationError, ValidationError
	{
		// Runs after the spy request completes, refreshing the container that was given to this
		// button.
		container.update();
	}
}
