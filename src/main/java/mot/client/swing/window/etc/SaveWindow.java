/*
 * Shows the save-game window: a file selection panel, a galaxy preview with a player summary, a
 * banner image, and save and cancel buttons. The constructor builds, shows and then waits until
 * the window is closed. Saved file names arrive asynchronously from ProxyStore into the file
 * panel, and choosing a file fetches that save's galaxy summary to fill the preview. Saving passes
 * the chosen name to ProxyStore, records it in Settings with the owner's name, and hides the
 * window.
 */
package mot.client.swing.window.etc;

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
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SaveWindow extends MotInternalWindow 
{
  private FileSelectionPanel filePanel;
  private GalaxyWindowPreviewPanel galaxyViewPanel;
  private GalaxyPlayerSummaryPanel galaxyPlayerSummaryPanel;
  private MotButton okButton;
  private MotButton cancelButton;

  public SaveWindow(MotInternalWindow owner, UserPlayerDelegate startingPlayer) throws ApplicationError
  {
    super(startingPlayer, owner, GameStrings.saveWindow, null);
    init();
    show();
    // Blocks until the window closes, so the constructor returns only after save or cancel.
    // getSelectedFile still reads the file panel afterwards.
    waitUntilClosed();
  }

  private void init() throws ApplicationError
  {
    // Passes itself to ProxyStore.save, then records the file name together with the owner's name
    // as the last saved game before hiding the window.
    okButton = new MotButton(GameStrings.saveButton)
    {
      @Override
      protected void performAction() throws ApplicationError, ValidationError
      {
        String fileName = SaveWindow.this.filePanel.getFileName();
        ProxyStore.getInstance().save(fileName, this);
        Settings.getInstance().updateLastGameSaved(fileName, SaveWindow.this.owner.getName());
        SaveWindow.this.getInternalWindow().setVisible(false);
      }
    };
    cancelButton = new MotButton(GameStrings.cancelButton)
    {
      @Override
      protected void performAction() throws ApplicationError, ValidationError
      {
        SaveWindow.this.getInternalWindow().setVisible(false);
      }
    };
    // When the file panel reports a choice with a non-null name, it requests that save's galaxy
    // preview. The callback casts the result to GalaxySummary and updates the preview only when
    // the result is not null.
    MotActionListener fileLoadListener = new MotActionListener()
    {
      @Override
      protected void execute() throws ApplicationError, ValidationError
      {
        String fileName = SaveWindow.this.filePanel.getFileName();
        if (fileName != null)
        {
          final CompletedCallback CALL_BACK = new CompletedCallback()
          {
            public void complete(Object command) throws ApplicationError, ValidationError
            {
              GalaxySummary summary = (GalaxySummary)command;
              if (summary != null)
              {
                SaveWindow.this.update(summary);
              }
            }
          };
          ProxyStore.getInstance().fetchGalaxyPreview(fileName, CALL_BACK, this);
        }
      }
    };
    // The file panel receives the save button and the file listener so it can drive both.
    filePanel = new FileSelectionPanel(okButton, fileLoadListener);
    galaxyViewPanel = new GalaxyWindowPreviewPanel();
    galaxyPlayerSummaryPanel = new GalaxyPlayerSummaryPanel();
    filePanel.setPreferredSize(new Dimension(500, 600));
    filePanel.setMinimumSize(new Dimension(300, 400));
    // Fixes the preview map's size at 500 by 400.
    PanelUtils.setTheBloodySize(galaxyViewPanel, new Size(500, 400));
    ComponentTable previewPanel = new ComponentTable("HV", 2, 1, 0, 4, 0);
    previewPanel.add(galaxyViewPanel);
    previewPanel.add(galaxyPlayerSummaryPanel.getScrollPane(), "HVSP");
    // One row with three cells: file list, preview column, and banner. The buttons sit in a second
    // row of the outer table.
    ComponentTable mainPanel = new ComponentTable("HV,HV,HVSP", 1, 3, 4, 0, 4);
    mainPanel.add(filePanel);
    mainPanel.add(previewPanel);
    BackgroundImagePanelFinal imageHolderPanel = new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("GameBannerV"));
    imageHolderPanel.setMinimumSizeToDisplayImage(new Size(200, 200));
    mainPanel.add(imageHolderPanel);
    MotButtonPanel buttonPanel = new MotButtonPanel(okButton, cancelButton);
    ComponentTable mainWindowPanel = new ComponentTable("HV", 2, 1, 0, 4, 0);
    mainWindowPanel.add(mainPanel, "HVSP");
    mainWindowPanel.add(buttonPanel);
    getContentPane().add(wrapWithTitlePanel(mainWindowPanel), null);
    filePanel.setFocusOnFileField();
    // Runs last because its callback writes into filePanel, which must already exist.
    updateFiles();
  }

  /**
   * Requests the saved game list; the callback casts the result to FileNamesCR and hands its file
   * array to the file panel. An ApplicationError is only logged, while a ValidationError is shown
   * to the user in an error dialog.
   */
  public void updateFiles()
  {
    try
    {
      final CompletedCallback CALL_BACK = new CompletedCallback()
      {
        public void complete(Object command) throws ApplicationError, ValidationError
        {
          FileNamesCR fileNamesCR = (FileNamesCR)command;
          SavedGameFile[] files = fileNamesCR.getResult();
          SaveWindow.this.filePanel.update(files);        
        }
      };
      ProxyStore.getInstance().getSavedGameFiles(CALL_BACK, null);
    }
    catch (ApplicationError e)
    {
      Logger.logError("Update Failed", e);
    }
    catch (ValidationError e)
    {
      MotMessageDialog.showError(this, e);
    }
  }

  /**
   * Wraps each StellarObjectSummary in a delegate at the same index, then passes players, sector
   * grid, delegates and galaxy details to the four-argument update.
   */
  public void update(GalaxySummary summary) throws ApplicationError
  {
    SectorOwnerGrid sectorOwnerGrid = summary.getSectorOwnerGrid();
    StellarObjectSummary[] objectSummaries = summary.getStellarObjects();
    GalaxyDetails galaxyDetails = summary.getGalaxyDetails();
    StellarObjectDelegate[] delegates = new StellarObjectDelegate[objectSummaries.length];
    for (int i=0; i < objectSummaries.length; i++)
    {
      delegates[i] = new SummaryStellarObjectDeligate(objectSummaries[i]);
    }
    update(summary.getPlayers(), sectorOwnerGrid, delegates, galaxyDetails);
  }

  /**
   * Both preview panels receive the same player summaries, so the list and the map stay in step.
   */
  public void update(PlayerSummary[] summaries, SectorOwnerGrid sectorOwnerGrid, StellarObjectDelegate[] stellarObjects, GalaxyDetails galaxyDetails) throws ApplicationError
  {
    galaxyPlayerSummaryPanel.update(summaries);
    galaxyViewPanel.update(summaries, sectorOwnerGrid, stellarObjects, galaxyDetails);
  }

  public String getSelectedFile()
  {
    return filePanel.getFileName();
  }
  
  @Override
  public boolean processKeyEventsGlobally()
  {
  	return false;
  }
}
