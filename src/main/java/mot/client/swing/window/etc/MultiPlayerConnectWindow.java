/*
 * Shows a window where the player enters a server address and picks a race, an ancient race (sent
 * as the alignment) and a colour, plus setup options when a new game is being created. The
 * constructor builds the controls in setListData, lays them out in init, fills in the race
 * details, then shows the window, starts polling for StartGameEvent and calls waitUntilClosed
 * last. Every change to a combo or an option calls connectButton.notifyDetailsChanged.
 * saveSelection writes the combo indices and the address under the setupwin-mp-* keys, and
 * setListData reads them back the next time the window opens.
 */
package mot.client.swing.window.etc;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.bean.GameEditor;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.combos.AncientRaceCombo;
import mot.client.swing.combos.ColourCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.common.NameControlV;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.lists.SetupOptionsList;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.actions.ConnectButton;
import mot.client.swing.window.etc.actions.ConnectCancelButton;
import mot.client.swing.window.etc.actions.ConnectJoinButton;
import mot.client.swing.window.etc.actions.ConnectJoinWaitButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.event.StartGameEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.L;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class MultiPlayerConnectWindow extends MotInternalWindow {
   /**
    * Holds the server address; it is handed to the connect button, prefilled from setupwin-mp-ip
    * and written back by saveSelection.
    */
   private MotTextField serverIP;
   private MotLabel connectionStatus;
   private ConnectButton connectButton;

   private RaceCombo raceComboBox;
   private AncientRaceCombo ancientComboBox;
   private ColourCombo colourComboBox;
   private SetupOptionsList optionsList;

   private JLabel raceLabel;
   private JLabel alignmentDescriptionLabel;

   /**
    * Reset to false just before the window is shown; no code in this class sets it to true.
    */
   public boolean isCancel;

   private MultiPlayerConnectStatus status;
   private JLabel infoLabel;
   private ConnectCancelButton cancelButton;
   /**
    * Picks the connect button type, whether the colour and ancient combos are laid out, and
    * whether the options list is shown beside the main panel.
    */
   public boolean newGame;

   public MultiPlayerConnectWindow(MotInternalWindow parent, boolean newGame)
         throws ApplicationError, ValidationError {
      super(null, parent, L.ec, null);

      // These labels are created before setListData because it passes alignmentDescriptionLabel to
      // the AncientRaceCombo constructor, and updateRaceDetails later writes into raceLabel and
      // infoLabel.
      this.raceLabel = PanelUtils.createLabel("", 5, SwingConstants.CENTER);
      this.infoLabel = new HtmlLabel(SwingConstants.LEFT, 2, false);
      this.alignmentDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 2, false);

      this.status = new MultiPlayerConnectStatus();
      this.newGame = newGame;

      setListData();
      // This builds and lays out the whole window, so it must run after
      // setListData has created every control it places and before updateRaceDetails reads them.
      init();
      // Needs raceLabel, optionsList and connectButton to exist, so it runs only after
      // setListData; it passes the initial race to optionsList.changeRace before the saved options
      // are applied on the next line.
      updateRaceDetails();
      optionsList.setOptionsFromLast();

      isCancel = false;
      show();
      startPolling(StartGameEvent.class, null);
      waitUntilClosed();
   }

   public void setListData() throws ApplicationError {

      // Shared by every setup option so that any option change refreshes the connect button;
      // stateChanged cannot throw checked exceptions, so failures are logged instead.
      ChangeListener cl = new ChangeListener() {
         public void stateChanged(ChangeEvent arg0) {
            try {
               connectButton.notifyDetailsChanged();
            } catch (Exception e) {
               Logger.logError("Failed", e);
            }
         }
      };

      PropertyManager.getMandatoryAsColor("window.setup.color.background.galaxy");

      raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), null, false, new Size(100, 100), false,
            newGame, null);
      ancientComboBox = new AncientRaceCombo(GraphicsFactory.getRaceGraphicsList(), alignmentDescriptionLabel, new Size(
            100, 100));
      colourComboBox = new ColourCombo(new Size(100, 100));

      optionsList = new SetupOptionsList();
      optionsList.createOptions(cl);

      // A race change also refreshes the label, the info text and the race-dependent options
      // through updateRaceDetails.
      raceComboBox.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            updateRaceDetails();
            connectButton.notifyDetailsChanged();
         }

      });
      colourComboBox.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            connectButton.notifyDetailsChanged();
         }

      });
      ancientComboBox.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            connectButton.notifyDetailsChanged();
         }

      });

      serverIP = new MotTextField(40, 12, null);
      connectionStatus = new MotLabel("", 5, SwingConstants.LEFT, true);
      // A new game gets a ConnectJoinWaitButton and joining an existing game gets a
      // ConnectJoinButton; both receive the address field and this window.
      connectButton = (newGame) ? new ConnectJoinWaitButton(serverIP, this) : new ConnectJoinButton(serverIP, this);
      // Enlarge the button fonts
      connectButton.setFont(new Font(connectButton.getFont().getName(), connectButton.getFont().getStyle(),
            connectButton.getFont().getSize() + 8));
      cancelButton = new ConnectCancelButton(this);
      cancelButton.setFont(new Font(cancelButton.getFont().getName(), cancelButton.getFont().getStyle(), cancelButton
            .getFont().getSize() + 8));

      Settings settings = Settings.getInstance();

      // Each value is null if nothing was saved before, and in that case the combo keeps its
      // default selection.
      Integer raceInt = settings.getGenericSettingInt("setupwin-mp-race");
      Integer ancientInt = settings.getGenericSettingInt("setupwin-mp-ancient");
      Integer colourInt = settings.getGenericSettingInt("setupwin-mp-colour");
      String prevIP = settings.getGenericSetting("setupwin-mp-ip");

      // Restoring the selections has to come after connectButton is created, because
      // setSelectedIndex can fire the item listeners above, and they call
      // connectButton.notifyDetailsChanged.
      if (raceInt != null)
         raceComboBox.setSelectedIndex(raceInt);
      if (ancientInt != null)
         ancientComboBox.setSelectedIndex(ancientInt);
      if (colourInt != null)
         colourComboBox.setSelectedIndex(colourInt);
      if (prevIP != null)
         serverIP.setText(prevIP);

   }

   private void init() throws ApplicationError {
      this.setTitle(L.et);

      Color bgColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.race");

      // Fields get width 3 on a main window wider than 1200 pixels and width 0 otherwise.
      int fieldWidth = 0;
      if (isBigScreenConfig())
         fieldWidth = 3;

      ComponentTable panel1 = new ComponentTable("HV,HVSP", 1, 2, 10, 15, 0);
      panel1.add(new PadPanel(new NameControlV(L.ex, 8, serverIP, bgColor, 0, 0, 10), 5, bgColor));
      panel1.add(new PadPanel(connectionStatus, 5, bgColor));
      panel1.setBackground(bgColor);

      ComponentTable panel2a = new ComponentTable("HV", 2, 1, 0, 0, 5);
      JPanel infoPanel = PanelUtils.createNamedControlV(raceLabel, infoLabel, bgColor);
      panel2a.setBackground(bgColor);
      panel2a.add(infoPanel);
      panel2a.add(alignmentDescriptionLabel);

      raceComboBox.setBackground(bgColor);

      ComponentTable panel2;

      // There are three layouts. Joining shows only the race combo and the info panel. A new game
      // on a big screen shows all three combos and the info panel. A new game on a smaller screen
      // shows the three combos and leaves out the info panel.
      if (!newGame) {
         panel2 = new ComponentTable("HV,HVSP", 1, 2, 10, 15, 0);
         panel2.add(new NameControlV(L.es, fieldWidth, raceComboBox, bgColor));
         panel2.add(panel2a);
      } else if (isBigScreenConfig()) {
         panel2 = new ComponentTable("HV,HV,HV,HVSP", 1, 4, 10, 15, 0);
         panel2.add(new NameControlV(L.es, fieldWidth, raceComboBox, bgColor));
         panel2.add(new NameControlV(L.eo, fieldWidth, colourComboBox, bgColor));
         panel2.add(new NameControlV(L.er, fieldWidth, ancientComboBox, bgColor));
         panel2.add(panel2a);
      } else {
         panel2 = new ComponentTable("HV,HV,HV", 1, 3, 10, 15, 0);
         panel2.add(new NameControlV(L.es, fieldWidth, raceComboBox, bgColor));
         panel2.add(new NameControlV(L.eo, fieldWidth, colourComboBox, bgColor));
         panel2.add(new NameControlV(L.er, fieldWidth, ancientComboBox, bgColor));
      }
      panel2.setBackground(bgColor);
      panel2.setOpaque(true);

      MotButtonPanel buttonPanel = new MotButtonPanel();
      buttonPanel.add(connectButton);
      buttonPanel.add(new PadPanel(10));
      buttonPanel.add(cancelButton);
      buttonPanel.setBackground(bgColor);

      Object imageName = null;
      BackgroundImagePanelFinal picturePanel;
      if (GameEditor.hasEditor()) {
         picturePanel = new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("GameBannerH"));
      } else {
         picturePanel = new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("GameBannerH"));
      }

      // Four stacked rows: server settings, player settings, the buttons, and the banner picture,
      // which takes the spare space.
      ComponentTable panel = new ComponentTable("HV", 4, 1, 0, 5, 10);
      panel.setBackground(bgColor);
      panel.setOpaque(true);
      panel.add(new MotBorder(panel1, "Server Settings", bgColor));
      panel.add(new MotBorder(panel2, "Player Settings", bgColor));
      panel.add(buttonPanel);
      panel.add(picturePanel, "HVSP");

      // Everything above is already painted with the race background; this second colour applies
      // only to the alignment description label.
      bgColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.ancient");

      alignmentDescriptionLabel.setBackground(bgColor);
      alignmentDescriptionLabel.setOpaque(true);

      // For a new game, the main panel takes 65 percent of the width and the options list takes
      // the remaining 35 percent.
      if (newGame) {
         PadPanel options = new PadPanel(optionsList, 15);
         ComponentTable panelWithOptions = new ComponentTable("HV,HV", 1, 2, 0, 0, 0);
         panelWithOptions.setGridWidths("0.65,0.35");
         panelWithOptions.add(new MotBorder(panel));
         panelWithOptions.add(options);
         getContentPane().add(wrapWithTitlePanel(panelWithOptions), null);
      } else
         getContentPane().add(wrapWithTitlePanel(panel), null);
   }

   // True when the main window is wider than 1200 pixels
   private boolean isBigScreenConfig() throws ApplicationError {
      boolean bigScreen = false;
      // For example, a width of 1280 gives true, while a width of exactly 1200 gives false.
      if (MainWindow.getInstance().getSize().width > 1200)
         bigScreen = true;
      return bigScreen;
   }

   /**
    * Reads the current race, options, colour and alignment and sends them in one newGameUserPlayer
    * request; the proxy is given the callback to report completion.
    */
   public void registerNewPlayerOnServer(CompletedCallback callback) throws ApplicationError, ValidationError {
      ServerProxy proxy = ProxyStore.getInstance();
      SetupOptions opts = getOptions();
      String alignment = getAlignment();
      String race = raceComboBox.getRace();

      PlayerColor color = colourComboBox.getPlayerColor();
      proxy.newGameUserPlayer(new NewGameUserPlayerData(race, opts, color, alignment), callback, null);
   }

   /**
    * Keeps the race label, the race-specific options and the info text in step with the selected
    * race, then re-evaluates the connect button.
    */
   private void updateRaceDetails() {
      try {
         String race = raceComboBox.getRace();
         raceLabel.setText(race);
         optionsList.changeRace(race);
         String infoText = raceComboBox.getDescription();
         // A null description leaves the previous info text in place rather than clearing it.
         if (infoText != null) {
            infoLabel.setText("<html><body>" + infoText + "</body></html>");
         }
         connectButton.notifyDetailsChanged();

      } catch (ApplicationError ae) {
         Logger.logError("Failed", ae);
      }

   }

   public SetupOptions getOptions() throws ApplicationError {
      ImageConfig raceIcon = (ImageConfig) raceComboBox.getSelectedItem();
      return optionsList.getOptions();
   }

   public String getRace() {
      return raceComboBox.getRace();
   }

   public String getAlignment() {
      return ancientComboBox.getRace();
   }

   public PlayerColor getPlayerColor() throws ApplicationError {
      return colourComboBox.getPlayerColor();
   }

   /**
    * Each index is stored as a string, so selected index 2 is saved as "2"; setListData reads it
    * back with getGenericSettingInt. The options list saves its own state before settings.save
    * writes all values.
    */
   public void saveSelection() throws ApplicationError {
      Settings settings = Settings.getInstance();
      settings.addGenericSetting("setupwin-mp-race", "" + raceComboBox.getSelectedIndex());
      settings.addGenericSetting("setupwin-mp-ancient", "" + ancientComboBox.getSelectedIndex());
      settings.addGenericSetting("setupwin-mp-colour", "" + colourComboBox.getSelectedIndex());
      settings.addGenericSetting("setupwin-mp-ip", serverIP.getText());

      optionsList.saveSelection();
      settings.save();
   }

   public MultiPlayerConnectStatus getStatus() {
      return status;
   }

   /**
    * Affects only the three combos; the address field, the options list and the buttons are left
    * unchanged.
    */
   public void setEditable(boolean editable) {
      this.raceComboBox.setEditable(editable);
      this.ancientComboBox.setEditable(editable);
      this.colourComboBox.setEditable(editable);

   }

   @Override
   public boolean processKeyEventsGlobally() {
      return false;
   }

   public RaceCombo getRaceComboBox() {
      return raceComboBox;
   }

   public AncientRaceCombo getAncientComboBox() {
      return ancientComboBox;
   }

   /**
    * Looks up the description of the given alignment through the ancient combo and shows it in the
    * label beneath the race info.
    */
   public void updateAlignmentDescription(String alignment) {
      String desc = ancientComboBox.getDescription(alignment);
      alignmentDescriptionLabel.setText(desc);

   }
}
