/*
 * Builds the load-game window and drives its data flow. The constructor calls init, which
 * assembles the file list, galaxy preview, player summary, banner and Load/Cancel buttons and then
 * requests the saved-file list; the window is then shown and waitUntilClosed is called. Data
 * arrives through callbacks: the file-list reply fills the FileSelectionPanel, choosing a file
 * runs previewGalaxyAction, and that request's reply goes to update, which refreshes the preview,
 * the player summary and the race combo. In multiplayer mode a race chooser row is added and the
 * remote connection server starts listening for connections.
 */
package mot.client.swing.window.etc;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.other.SummaryStellarObjectDeligate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.NameControlH;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotMessageDialog;
import mot.client.swing.window.etc.actions.LoadGameButton;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.GalaxySummary;
import mot.common.bean.PlayerSummary;
import mot.common.bean.SavedGameFile;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectSummary;
import mot.common.command_results.FileNamesCR;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class LoadWindow extends MotInternalWindow {

    private FileSelectionPanel filePanel;
    private GalaxyWindowPreviewPanel galaxyViewPanel;
    private GalaxyPlayerSummaryPanel galaxyPlayerSummaryPanel;

    private MotButton loadButton;
    private MotButton cancelButton;


    private CompletedCallback loadCallback;
    private RaceCombo raceComboBox;
    /**
     * Fixed at construction. It decides whether the race row exists and whether connection
     * listening starts.
     */
    private boolean isMultiPlayer;

    public LoadWindow(MotInternalWindow container, UserPlayerDelegate parentObserver, CompletedCallback loadCallback, boolean isMultiPlayer) throws ApplicationError, ValidationError {

        super(parentObserver, container, GameStrings.loadWindow, null);

        this.loadCallback = loadCallback;
        this.isMultiPlayer = isMultiPlayer;

        init();
        show();
        waitUntilClosed(); 
    }

    /**
     * Lets the anonymous button classes pass the window itself, since inside them "this" means the
     * button.
     */
    private MotInternalWindow getLoadWindow() {
        return this;
    }


    private void init() throws ApplicationError {

        //build buttons

        loadButton = new MotButton(GameStrings.loadButton) {
            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                // Loads by the name currently in the field and the race picked in the combo. The
                // combo has no selection after each preview refresh until the user chooses a race.
                LoadGameButton.load(
                        filePanel.getFileName(),
                        raceComboBox.getRace(),
                        loadCallback,
                        null,
                        getLoadWindow(), isMultiPlayer);

            }
        };

        cancelButton = new MotButton(GameStrings.cancelButton) {

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                // Clearing the name also resets the panel's last reported selection, so choosing
                // the same file later previews it again.
                filePanel.clearFileName();
                LoadWindow.this.getInternalWindow().hide();
                // A StartupWindow is created only when a parent is set, and it is stored in
                // parent.
                if (LoadWindow.this.parent != null) {
                    LoadWindow.this.parent = new StartupWindow();
                }
            }
        };

        //build panels
        filePanel = new FileSelectionPanel(loadButton, previewGalaxyAction);
        galaxyViewPanel = new GalaxyWindowPreviewPanel();
        galaxyPlayerSummaryPanel = new GalaxyPlayerSummaryPanel();

        //set sizes and locations
        filePanel.setPreferredSize(new Dimension(500, 600));
        filePanel.setMinimumSize(new Dimension(300, 400));

        PanelUtils.setTheBloodySize(galaxyViewPanel, new Size(500, 400));

        raceComboBox = new RaceCombo(
                GraphicsFactory.getRaceGraphicsList(),
                null,
                false,
                new Size(25, 25), true, false, null);

        //build table
        ComponentTable loadGamePane = new ComponentTable("HV", isMultiPlayer?2:1, 1, 0, 4, 0);

        loadGamePane.add(filePanel, "HVSP");

        if (isMultiPlayer) {
            loadGamePane.add(new NameControlH("Player Selection:  ", 3, raceComboBox));
        }

        ComponentTable loadRightPane = new ComponentTable("HV", 2, 1, 0, 4, 0);

        loadRightPane.add(galaxyViewPanel);

        loadRightPane.add(galaxyPlayerSummaryPanel.getScrollPane(), "HVSP");


        ComponentTable loadLeftLeftPane = new ComponentTable("HV,HV,HVSP", 1, 3, 4, 0, 4);

        loadLeftLeftPane.add(loadGamePane);

        loadLeftLeftPane.add(loadRightPane);
        BackgroundImagePanelFinal wte = new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("GameBannerV"));
        wte.setMinimumSizeToDisplayImage(new Size(200, 200));
        loadLeftLeftPane.add(wte);

        MotButtonPanel loadButtonPane = new MotButtonPanel(loadButton, cancelButton);


        ComponentTable loadLeftPane = new ComponentTable("HV", 2, 1, 0, 4, 0);

        loadLeftPane.add(loadLeftLeftPane, "HVSP");

        loadLeftPane.add(loadButtonPane);

        getContentPane().add(wrapWithTitlePanel(loadLeftPane), null);

        filePanel.setFocusOnFileField();

        // The file list fills asynchronously: updateFiles only sends the request, and the list
        // appears when its callback runs.
        updateFiles();

        if (isMultiPlayer) {
            ProxyStore.getInstance().getRemoteConnectionServerProxy().startListingForConnections();
        }
    }

    public void updateFiles() {
        try {

            CompletedCallback callback = new CompletedCallback() {
                public void complete(Object response) throws ApplicationError, ValidationError {

                    // The reply is cast to FileNamesCR. Its array goes straight to
                    // filePanel.update, where a null array empties the list.
                    SavedGameFile[] files = ((FileNamesCR) response).getResult();

                    if (Logger.isDebug()) {
                        Logger.logDebug("LoadWindow.updateFiles() files=" + Comp.toString(files) + " " + System.currentTimeMillis());
                    }

                    filePanel.update(files);
                }
            };

            ProxyStore.getInstance().getSavedGameFiles(callback, null);

        } catch (ApplicationError aex) {
            Logger.logError("Update Failed", aex);
        } catch (ValidationError e) {
            MotMessageDialog.showError(LoadWindow.this, e);
        }
    }

    /**
     * Used as the file panel's select listener, so it runs once per change of selected name, not
     * for repeated clicks on the same file.
     */
    ActionListener previewGalaxyAction = new MotActionListener() {
        protected boolean isLongRunning() {
            return false;
        }

        @Override
        protected void execute() throws ApplicationError, ValidationError {
            String fileName = filePanel.getFileName();

            // Only a null name is skipped; any other text is sent as a preview request.
            if (fileName != null) {

				CompletedCallback callback = new CompletedCallback() {
					public void complete(Object response) throws ApplicationError, ValidationError {

                        GalaxySummary galaxySummary = (GalaxySummary) response;

                        // A null summary leaves the previous preview on screen.
                        if (galaxySummary != null) {
						    LoadWindow.this.update(galaxySummary);
                        }
					}
				};

                ProxyStore.getInstance().fetchGalaxyPreview(fileName, callback, null);
			}
        }
    };

    public void update(GalaxySummary galaxySummary) throws ApplicationError {


        SectorOwnerGrid sog = galaxySummary.getSectorOwnerGrid();
        StellarObjectSummary stellarObjects[] = galaxySummary.getStellarObjects();
        GalaxyDetails galaxyDetails = galaxySummary.getGalaxyDetails();


        // Each StellarObjectSummary is wrapped in a SummaryStellarObjectDeligate at the same
        // index; for example, three summaries give a three-element delegate array for the radar
        // panel.
        StellarObjectDelegate[] icdArray = new StellarObjectDelegate[stellarObjects.length];

        for (int i = 0; i < stellarObjects.length; i++) {
            SummaryStellarObjectDeligate s = new SummaryStellarObjectDeligate(stellarObjects[i]);
            icdArray[i] = s;
        }

        update(galaxySummary.getPlayers(), sog, icdArray, galaxyDetails);
    }

    public void update(PlayerSummary details[], SectorOwnerGrid sog, StellarObjectDelegate[] stellarObjects,GalaxyDetails aGalaxyDetails) throws ApplicationError {

        // The same player array feeds the summary list, the radar's colour lookup and the race
        // combo.
        galaxyPlayerSummaryPanel.update(details);

        galaxyViewPanel.update(details, sog, stellarObjects,aGalaxyDetails);

        raceComboBox.updateContent(details);
        // Index -1 clears the combo's selection, so a race chosen for an earlier preview does not
        // carry over to a new file.
        raceComboBox.setSelectedIndex(-1);
    }

    public String getSelectedFile() {
        return filePanel.getFileName();
    }

    @Override
    public boolean processKeyEventsGlobally() {
        return false;
    }
}
