/*
 * Lets the user pick a file name, shows a preview of the galaxy stored in the selected file, and
 * saves the current game under that name. The constructor builds the layout, asks ProxyStore for
 * the saved-file list, shows the window and does not return until waitUntilClosed returns.
 * Choosing a file sends a preview request to ProxyStore. Its callback passes the GalaxySummary to
 * update, which wraps the stellar objects in delegates and feeds both preview panels. Save stores
 * the game, records it in Settings and hides the window, Cancel only hides it, and the default
 * dialog button runs Save.
 */
package mot.client.swing.window.file;

import java.awt.Dimension;

import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.other.SummaryStellarObjectDeligate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotMessageDialog;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.GalaxySummary;
import mot.common.bean.PlayerSummary;
import mot.common.bean.SavedGameFile;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectSummary;
import mot.common.command_results.FileNamesCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SaveWindow extends MotInternalWindow {

	/**
	 * Read by the Save button, the file-name listener and getSelectedFile, so it must be assigned
	 * before any of them can fire.
	 */
	private FileSelectionPanel				filePanel;
	private GalaxyWindowPreviewPanel		galaxyViewPanel;
	private GalaxyPlayerSummaryPanel		galaxyPlayerSummaryPanel;
	private MotButton						okButton, cancelButton;

	public SaveWindow(MotInternalWindow owner, UserPlayerDelegate owningPlayer) throws ApplicationError {
		super(owningPlayer, owner, L.SAVE_WINDOW, null);
		init();
		// init must run first so the window is fully built before it is shown.
		this.show();
		waitUntilClosed();
	}

	private void init() throws ApplicationError {
		this.okButton = new MotButton(" " + L.SAVE + " ", 6, true) {
			@Override
			protected void _doAction() throws ApplicationError, ValidationError {
				String fileName = filePanel.getFileName();
				// If save throws, the two lines below are skipped, so the last-saved record is not
				// updated and the window stays open.
				ProxyStore.getInstance().save(fileName, this);
				Settings.getInstance().updateLastGameSaved(fileName, SaveWindow.this.owner.getName());
				// The window is hidden, not disposed.
				SaveWindow.this.getInternalWindow().setVisible(false);
			}
		};
		this.cancelButton = new MotButton(" " + L.CANCEL + " ", 6, false) {
			@Override
			protected void _doAction() throws ApplicationError, ValidationError {
				SaveWindow.this.getInternalWindow().setVisible(false);
			}
		};
		MotActionListener fileNameListener = new MotActionListener() {
			@Override
			protected void _doAction() throws ApplicationError, ValidationError {
				String fileName = filePanel.getFileName();
				// A null name means nothing usable is selected, so no preview request is sent.
				if ( fileName != null ) {
					CompletedCallback previewCallback = new CompletedCallback() {
						@Override
						public void complete(Object object) throws ApplicationError, ValidationError {
							GalaxySummary summary = (GalaxySummary) object;
							// A null summary leaves the previous preview on screen.
							if ( summary != null ) SaveWindow.this.update(summary);
						}
					};
					ProxyStore.getInstance().fetchGalaxyPreview(fileName, previewCallback, this);
				}
			}
		};
		this.filePanel = new FileSelectionPanel(okButton, fileNameListener);
		this.galaxyViewPanel = new GalaxyWindowPreviewPanel();
		this.galaxyPlayerSummaryPanel = new GalaxyPlayerSummaryPanel();
		filePanel.setPreferredSize(new Dimension(500, 600));
		filePanel.setMinimumSize(new Dimension(300, 400));
		PanelUtils.setTheBloodySize(galaxyViewPanel, new Size(500, 400));
		ComponentTable table = new ComponentTable("HV", 2, 1, 0, 4, 0);
		table.add(galaxyViewPanel);
		table.add(galaxyPlayerSummaryPanel.getScrollPane(), "HVSP");
		ComponentTable table1 = new ComponentTable("HV,HV,HVSP", 1, 3, 4, 0, 4);
		table1.add(filePanel);
		table1.add(table);
		BackgroundImagePanelFinal bipf = new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("GameBannerV"));
		bipf.setMinimumSizeToDisplayImage(new Size(200, 200));
		table1.add(bipf);
		MotButtonPanel panel = new MotButtonPanel(this.okButton, this.cancelButton);
		ComponentTable table2 = new ComponentTable("HV", 2, 1, 0, 4, 0);
		table2.add(table1, "HVSP");
		table2.add(panel);
		this.getContentPane().add(addTitleBar(table2), null);
		// updateFiles runs last because its callback fills filePanel, which must already exist.
		filePanel.setFocusOnFileField();
		updateFiles();
	}

	/** Reloads the list of saved game files */
	public void updateFiles() {
		try {
			CompletedCallback callback = new CompletedCallback() {
				@Override
				public void complete(Object response) throws ApplicationError, ValidationError {
					SavedGameFile[] result = ((FileNamesCR) response).getResult();
					filePanel.update(result);
				}
			};
			ProxyStore.getInstance().getSavedGameFiles(callback, null);
		} catch (ApplicationError e) {
			Logger.logError("Update Failed", e);
		} catch (ValidationError e) {
			MotMessageDialog.showError(this, e);
		}
	}

	/**
	 * The summary must not be null. Each StellarObjectSummary is wrapped in one
	 * SummaryStellarObjectDeligate at the same index, so an empty array gives empty delegates.
	 */
	public void update(GalaxySummary summary) throws ApplicationError {
		SectorOwnerGrid sectorOwnerGrid = summary.getSectorOwnerGrid();
		StellarObjectSummary[] stellarObjects = summary.getStellarObjects();
		GalaxyDetails galaxyDetails = summary.getGalaxyDetails();
		StellarObjectDelegate[] delegates = new StellarObjectDelegate[stellarObjects.length];
		for (int i = 0; i < stellarObjects.length; i++) {
			delegates[i] = new SummaryStellarObjectDeligate(stellarObjects[i]);
		}
		update(summary.getPlayers(), sectorOwnerGrid, delegates, galaxyDetails);
	}

	public void update(PlayerSummary[] players, SectorOwnerGrid sectorOwnerGrid, StellarObjectDelegate[] stellarObjects, GalaxyDetails galaxyDetails)
			throws ApplicationError {
		// Both panels receive the same players array: the summary list first, then the galaxy
		// preview.
		this.galaxyPlayerSummaryPanel.update(players);
		this.galaxyViewPanel.update(players, sectorOwnerGrid, stellarObjects, galaxyDetails);
	}

	public String getSelectedFile() {
		// Returns whatever the file panel holds at the moment, which the listener above treats as
		// possibly null.
		return filePanel.getFileName();
	}

	// don't process global key events
	@Override
	public boolean processKeyEventsGlobally() {
		return false;
	}

	@Override
	public void processDefaultDialogButton() {
		// Gives the default dialog button the same save path as clicking Save, only without the
		// sound.
		okButton.doActionNoSound();
	}

}
