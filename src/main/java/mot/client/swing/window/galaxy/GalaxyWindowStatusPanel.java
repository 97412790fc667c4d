package mot.client.swing.window.galaxy;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

import mot.client.actions.MotAction;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.panels.ResearchProgressBar;
import mot.client.swing.window.galaxy.actions.EndTurnButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MotListener;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

/**
 * Panel of the galaxy window that displays turn specific information.
 * Also provides a button to end the turn.
 */
public class GalaxyWindowStatusPanel extends ComponentTable {	
	/** End turn button */
	private EndTurnButton endTurnButton;
	
	/** Transport label */
	private MotLabel transportField = new MotLabel();
	
	/** Funds label */
	private MotLabel fundsField = new MotLabel();
	
	/** Year label */
	private MotLabel yearField = new MotLabel();
	
	/** Progress bar for reserch */
	private ResearchProgressBar researchProgressBar;
	
	/** Spy label */
	private MotLabel spyField = new MotLabel();
	
	/**
	 * Constructor.  Paramaterizes the panel based on values in the bundle
	 */
	public GalaxyWindowStatusPanel(MotListener mouseWheelListener) throws ApplicationError {
		// Four columns pair each icon with its value; the layout spec and widths must stay in step
		// with the add order below.
		super("L,HV,L,HV", 4, 4, 0, 3, 3);
		
		// Propogate grid widths
		setGridWidths("0.0f,0.5f,0.0f,0.5f");
		
		// Add the etched border
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		
		// Open the research window when the progress bar is clicked
		MotAction researchAction = new MotAction() {
			@Override
			public void doubleClick() throws ApplicationError, ValidationError {						
			}
			@Override
			public void click() throws ApplicationError, ValidationError {
				// getGalaxyMapConfiguration is fetched at click time, so the research window opens
				// for whichever configuration is then active.
				MainWindow.getInstance().getGalaxyMapConfiguration().getListener().playActionSound();
				MainWindow.getInstance().getGalaxyMapConfiguration().getListener().openResearchWindow(MainWindow.getOwner(), false, false);
			}
		};				
		
		// Create the research progress bar and the end turn button
		researchProgressBar = new ResearchProgressBar(true, researchAction);
		endTurnButton = new EndTurnButton();
		
		// Forward mouse wheel events on the end turn button to the listener
		endTurnButton.addMouseWheelListener(mouseWheelListener);
		
		// Add the images
		ImagePanel transport = new ImagePanel(ImageConfigFactory.getImageForConfig("TransportIcon"), new Size(15, 20));
		ImagePanel gold = new ImagePanel(ImageConfigFactory.getImageForConfig("Gold"), new Size(15, 20));		
		ImagePanel clock = new ImagePanel(ImageConfigFactory.getImageForConfig("HourGlass"), new Size(15, 20));
		ImagePanel spyImage = new ImagePanel(ImageConfigFactory.getImageForConfig("SpyIcon"), new Size(15, 20));
		
		// Create the year label
		JLabel dl = PanelUtils.createLabel(GameStrings.yearLabel);
		
		// Add the labels
		add(researchProgressBar, "FHVPS");
		// Cells fill row by row, so each icon must be added directly before its value label.
		add(gold);
		add(fundsField);
		add(transport);
		add(transportField);
		add(clock);
		add(yearField);				
		add(spyImage);
		add(spyField);
		add(endTurnButton, "FHVPS");
		
		// Add tool tips
		transport.setToolTipText(GameStrings.transportsAvailableTooltip);
		transportField.setToolTipText(GameStrings.transportsAvailableTooltip);
		gold.setToolTipText(GameStrings.fundsTooltip);
		fundsField.setToolTipText(GameStrings.fundsTooltip);
		// dl is never added to the panel, so this tool tip is never shown.
		dl.setToolTipText(GameStrings.dateTooltip);
		yearField.setToolTipText(GameStrings.dateTooltip);
		spyImage.setToolTipText(GameStrings.spiesAvailableTooltip);
		spyField.setToolTipText(GameStrings.spiesAvailableTooltip);
		
		// Make this panel opaque
		setOpaque(true);
		
		// Forward mouse wheel events on the entire panel to the listener
		addMouseWheelListener(mouseWheelListener);
	}
	
	/**
	 * Update the status panel with the given values
	 */
	public void updateStatus(UserPlayerDelegate player) throws ApplicationError, ValidationError {
		// A null player leaves the previous values on display.
		if (player != null) {
			// Set the free transport
			int freeTransport = player.getQtyFreeTransport();
			transportField.setText("" + freeTransport);
			
			// Set the funds
			int funds = player.getFunds();
			int netIncome = player.getNetIncome();
			// Funds are shown with the signed net income right after them, e.g. funds and net
			// income with its sign.
			fundsField.setText(Formatter.whole(funds) + Formatter.wholeWithSign(netIncome));
			
			// Set the year			
			yearField.setText("" + DeligateCacheManager.getDate());			
			
			// Set the spies
			spyField.setText("" + player.getQtySpiesDefending());
			
			// Flag the update to the progress bar
			researchProgressBar.updateStatus(player);
		}
	}
	
	/** Get the end turn button */
	public EndTurnButton getEndTurnButton() {
		return endTurnButton;
	}
}
