/*
 * Shows the side panel for a selected transport: a hull image, the task description, command
 * buttons, and the list of transports orbiting the same planet. setSelection fills each part from
 * the transport delegate, and updateSelection repeats it for the stored transport.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.TransportList;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.designs.TransportDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;

public class GalaxyWindowContextTransportPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel {

	private GalaxyWindowListener listener;
	
	private ImagePanel hullImagePanel;
	private GalaxyWindowContextButtonPanel buttonPanel;
	private MessagePanel messagePanel;
	private TransportList transportsPanel;
	private BoxPanel detailsPanel;

	private TransportDelegate selection;

	public GalaxyWindowContextTransportPanel(GalaxyWindowListener listener) throws ApplicationError {
		super("HV",9,1,0,0,0);
		this.listener = listener;
		
		hullImagePanel = new ImagePanel();
		PanelUtils.setTheBloodySize(hullImagePanel,new Size(100,100));
		
		buttonPanel = new GalaxyWindowContextButtonPanel(listener);
		messagePanel = new MessagePanel(null, 200, null, null, "HV");
		transportsPanel = new TransportList();
		detailsPanel = new BoxPanel();
		
		add(new MotBorder(hullImagePanel,L.hullLabel));
		add(new PadPanel(5));
		add(new MotBorder(messagePanel,"Transport Task"));
		add(new PadPanel(5));
		add(new MotBorder(buttonPanel,L.commandsLabel));
		add(new PadPanel(5));
		add(new MotBorder(transportsPanel,L.transportsInOrbit));
		add(new PadPanel(5));
		add(detailsPanel,"HVPS");
	}
	
	public TransportDelegate getSelection() {
		return this.selection;
	}
	
	public void setSelection(TransportDelegate transport) throws ApplicationError {
		this.selection = transport;
		// The same project image is used for every transport, whichever one is selected.
		hullImagePanel.setImage(TransportDesign.getProjectImage());
		
		String taskDescription = transport.getTaskDescription();
		NavigatorVO fleetNavigator = transport.getNavigator();
		// When the transport has a navigator, its description goes on a new HTML line after the
		// task text.
		if(fleetNavigator!=null)
			taskDescription = taskDescription + "<br/>" + fleetNavigator.getDescription();
		
		messagePanel.setHTMLText(taskDescription);
		
		// The button panel receives the transport itself, not this panel.
		buttonPanel.setContent(transport);
		
		// If the transport is not in orbit, or its orbit has no planet, the list is emptied.
		// Otherwise it shows the main window owner's transports cached at that planet.
		if(transport.getOrbit()==null || transport.getOrbit().getPlanet()==null)
			transportsPanel.setContent(null);
		else { 
			PlanetDelegate planet = DeligateCacheManager.getPlanet(transport.getOrbit().getPlanet());
			TransportDelegate[] transports = DeligateCacheManager.getTransportsAt(MainWindow.getOwner(),planet);
			transportsPanel.setContent(transports);
		}
		
		this.revalidate();
	}

	@Override
	public void clearState() throws ApplicationError {}

	@Override
	public void handleTick() throws ApplicationError {}

	@Override
	public void updateSelection() throws ApplicationError {
		// Needs an earlier setSelection, because the stored transport is used at once.
		setSelection(selection);
	}

}
