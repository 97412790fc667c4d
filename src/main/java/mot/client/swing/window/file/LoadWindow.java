/*
 * Shows a modal-style window for picking a saved game, previewing its galaxy and players, and
 * loading it. Selecting a file triggers an asynchronous preview fetch whose callback pushes the
 * summary into the preview panels, the player list and the race selector. The saved-file list is
 * also filled asynchronously when the window is built. In multiplayer mode the window adds a
 * player selector and starts listening for remote connections.
 */
package mot.client.swing.window.file;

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
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.NameControlH;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotMessageDialog;
import mot.client.swing.window.file.actions.LoadGameButton;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.GalaxySummary;
import mot.common.bean.PlayerSummary;
import mot.common.bean.SavedGameFile;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectSummary;
import mot.common.command_delegates.RequestResponseCR;
import mot.common.command_results.FileNamesCR;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class LoadWindow  extends MotInternalWindow
{
  private FileSelectionPanel          filePanel;
  private GalaxyWindowPreviewPanel    galaxyViewPanel;
  private GalaxyPlayerSummaryPanel    galaxyPlayerSummaryPanel;
  private MotButton                   loadButton;
  private MotButton                   cancelButton;


  /**
   * Passed on unchanged to LoadGameButton.load when the user presses Load.
   */
  private CompletedCallback           loadCallback;
  private RaceCombo                   raceComboBox;
  private boolean                     isMultiPlayer;

  /**
   * Runs when the file selection changes; with no file name selected it does nothing, otherwise it
   * requests the preview and updates the window only if a non-null summary comes back.
   */
  ActionListener previewGalaxyAction = new MotActionListener()
  {
    // Previewing is silent, unlike the load and cancel buttons.
    @Override
    protected boolean playSound()
    {
      return false;
    }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError
    {
      String fileName = filePanel.getFileName();

      if (fileName != null)
      {
        CompletedCallback callback = new CompletedCallback()
        {
          public void complete(Object response) throws ApplicationError, ValidationError
          {
            GalaxySummary summary = (GalaxySummary) response;

            if (summary != null)
            {
              LoadWindow.this.update(summary);
            }
          }
        };

        ProxyStore.getInstance().fetchGalaxyPreview(fileName, callback, null);
      }
    }
  };



  private MotLabel dateLabel;

  /**
   * init must run before show so every component exists when the window first appears.
   */
  public LoadWindow(MotInternalWindow parentWindow, UserPlayerDelegate playerDelegate, CompletedCallback loadCallback, boolean isMultiPlayer) throws ApplicationError, ValidationError
  {
    super(playerDelegate, parentWindow, L.LOAD_WINDOW, null);

    this.loadCallback = loadCallback;
    this.isMultiPlayer = isMultiPlayer;

    init();

    show();

    waitUntilClosed();
  }

  /**
   * Inside the anonymous button classes "this" is the button, so this accessor hands them the
   * enclosing window instead.
   */
  private MotInternalWindow getLoadWindow()
  {
    return this;
  }

  private void init() throws ApplicationError
  {
    //buttons
    loadButton = new MotButton(" " + L.LOAD + " ", 6, true)
    {
      @Override
      protected void _doAction() throws ApplicationError, ValidationError
      {
        // The race may be unselected here, because every preview resets the race selector to no
        // selection.
        LoadGameButton.load(
                             filePanel.getFileName(),
                             raceComboBox.getRace(),
                             loadCallback,
                             null,
                             getLoadWindow(),
                             isMultiPlayer);
      }
    };

    cancelButton = new MotButton(" " + L.CANCEL + " ", 6, false)
    {
      @Override
      protected void _doAction() throws ApplicationError, ValidationError
      {
        // Clearing the name means getSelectedFile returns the cleared value after a cancel.
        filePanel.clearFileName();

        getInternalWindow().hide();

        if (parent != null)
        {
          parent = new StartupWindow();
        }
      }
    };

    //main components
    filePanel = new FileSelectionPanel(loadButton, previewGalaxyAction);
    galaxyViewPanel = new GalaxyWindowPreviewPanel();
    galaxyPlayerSummaryPanel = new GalaxyPlayerSummaryPanel();

    filePanel.setPreferredSize(new Dimension(500, 600));
    filePanel.setMinimumSize(new Dimension(300, 400));

    PanelUtils.setTheBloodySize(galaxyViewPanel, new Size(500, 400));

    raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList() , null, false, new Size(25, 25), true, false, null);

    // The row count matches the number of cells added below: the race selector row exists only in
    // multiplayer mode.
    ComponentTable fileAndRaceTable = new ComponentTable("HV", isMultiPlayer ? 2 : 1, 1, 0, 4, 0);
    fileAndRaceTable.add(filePanel, "HVSP");

    if (isMultiPlayer)
    {
      fileAndRaceTable.add(new NameControlH("Player Selection:  ", 3, raceComboBox));
    }

    dateLabel = new MotLabel(10, true, 0);

    // Three rows, in order: galaxy preview, date or version-warning label, and the scrollable
    // player summary that takes the spare space.
    ComponentTable previewTable = new ComponentTable("HV", 3, 1, 0, 4, 0);
    previewTable.add(galaxyViewPanel);
    previewTable.add(dateLabel);
    previewTable.add(galaxyPlayerSummaryPanel.getScrollPane(), "HVSP");

    ComponentTable contentTable = new ComponentTable("HV,HV,HVSP", 1, 3, 4, 0, 4);
    contentTable.add(fileAndRaceTable);
    contentTable.add(previewTable);

    BackgroundImagePanelFinal bannerPanel = new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("GameBannerV"));
    bannerPanel.setMinimumSizeToDisplayImage(new Size(200,200));
    contentTable.add(bannerPanel);

    MotButtonPanel buttonPanel = new MotButtonPanel(loadButton, cancelButton);

    ComponentTable windowTable = new ComponentTable("HV", 2, 1, 0, 4, 0);
    windowTable.add(contentTable, "HVSP");
    windowTable.add(buttonPanel);

    //add to main panel
    getContentPane().add(addTitleBar(windowTable), null);

    filePanel.setFocusOnFileField();

    // Fills the file list asynchronously; the panel may briefly show no files until the callback
    // runs.
    updateFiles();

    if (isMultiPlayer)
    {
      ProxyStore.getInstance().getRemoteConnectionServerProxy().startListingForConnections();
    }
  }
//=============================================================================================================================================
  public void updateFiles()
  {
    try
    {
      CompletedCallback callback = new CompletedCallback()
      {
        public void complete(Object response) throws ApplicationError, ValidationError
        {
          if (response instanceof FileNamesCR)
          {
            SavedGameFile[] files = ((FileNamesCR) response).getResult();

            if (Logger.isDebug())
            {
              Logger.logDebug("LoadWindow.updateFiles() files=" + Comp.toString(files) + " " + System.currentTimeMillis());
            }

            filePanel.update(files);
          }
          else if (response instanceof RequestResponseCR)
          {
            filePanel.update((SavedGameFile[]) null);
          }
        }

      };

      ProxyStore.getInstance().getSavedGameFiles(callback, null);
    }
    catch (ApplicationError ae)
    {
      Logger.logError("Update Failed", ae);
    }
    catch (ValidationError ve)
    {
      MotMessageDialog.showError(this, ve);
    }
  }
//=============================================================================================================================================
  public void update(GalaxySummary summary) throws ApplicationError
  {
    SectorOwnerGrid sectorOwnerGrid = summary.getSectorOwnerGrid();
    StellarObjectSummary[] stellarObjects = summary.getStellarObjects();
    GalaxyDetails galaxyDetails = summary.getGalaxyDetails();
    StellarObjectDelegate[] soDs = new StellarObjectDelegate[stellarObjects.length];

    for (int i = 0; i < stellarObjects.length; i++)
    {
      soDs[i] = new SummaryStellarObjectDeligate(stellarObjects[i]);
    }

    update(summary.getPlayers(), sectorOwnerGrid, soDs, galaxyDetails, summary.getDate(), summary.getLoadedFileVersion());
  }
//=============================================================================================================================================
  public void update(PlayerSummary[] summaries, SectorOwnerGrid sectorOwnerGrid, StellarObjectDelegate[] so, GalaxyDetails galaxyDetails, int date, String loadedFileVersion) throws ApplicationError
  {
    galaxyPlayerSummaryPanel.update(summaries);
    galaxyViewPanel.update(summaries, sectorOwnerGrid, so, galaxyDetails);
    // The race choices are rebuilt from the saved game's players, and the index -1 leaves none
    // selected so the user must pick again for each file.
    raceComboBox.updateContent(summaries);
    raceComboBox.setSelectedIndex(-1);

    String currentVersion = PropertyManager.getMandatory("save.file.version");

    // A null loaded version is treated as matching, so the date is shown; only a known, different
    // version replaces the date with a warning. For example date 120 shows L.GAME_DATE_ followed
    // by 120.
    if (loadedFileVersion != null && !Comp.same(currentVersion, loadedFileVersion))
    {
      dateLabel.setText("WARNING saved using  v" + loadedFileVersion);
    }
    else
    {
      dateLabel.setText(L.GAME_DATE_ + date);
    }
  }
//=============================================================================================================================================
  public String getSelectedFile()
  {
    return filePanel.getFileName();
  }

  public boolean processKeyEventsGlobally()
  {
    return false;
  }
}
