/*
 * Builds an internal options window that edits the shared Settings singleton and the player's
 * ecology and development percentages. The constructor runs init, which creates every control with
 * its validator and lays the controls out in four titled tables inside a scroll pane. It then runs
 * setup, which copies current values into those controls, attaches live-change tasks and shows the
 * window. Volume and music file edits take effect at once through those change tasks. Every other
 * value is only written back when save runs from the Save button or the default dialog button.
 * save checks the fire-all exclusion list, may ask before switching to full screen, turns percent
 * fields back into fractions and finishes by persisting Settings.
 */
package mot.client.swing.window.file;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;

import javax.swing.SwingConstants;

import mot.client.actions.MotTask;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.sounds.JukeBox;
import mot.client.sounds.Sounds;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.MotButtonGroup;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.buttons.MotRadioButton;
import mot.client.swing.combos.GalaxyFactoryCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotFlowPanel;
import mot.client.swing.common.MotLaF;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.WindowLocator;
import mot.client.swing.window.file.actions.CloseOptionsWindowButton;
import mot.client.swing.window.file.actions.ExportTechnologiesButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.validators.FileValidator;
import mot.client.validators.FloatValidator;
import mot.client.validators.IntegerValidator;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.Settings;
import mot.common.lang.L;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Holds one control per user setting plus the code that moves values between those controls,
 * Settings and ProxyStore; closing with Save or the default dialog button always runs save before
 * hide, so a failed save keeps the window open.
 */
public class OptionsWindow extends MotInternalWindow {
   
   // ----------
   // Constants.
   // ----------
   
   private static final int                DEFAULT_QTY_COLONISTS_PER_CLICK  = 5;         
   
   // ----------
   // Variables.
   // ----------  
   
   private MotTextField                                percentTerraformTextField;
   /**
    * Terraform and development shares shown as whole percents; setup fills them from fractions
    * times 100, and save divides by 100 before passing them to ProxyStore.
    */
   private MotTextField                                percentDevelopmentTextField;
   
   private MotTextField                                percentResearchTextField;
   private MotTextField                                percentProductionTextField;
   
   /**
    * Plain toggles that setup loads from, and save writes back to, the matching galaxy map flags
    * in Settings.
    */
   private MotCheckBox                                 showPlanetNamesOnGalaxyMap;
   private MotCheckBox                                 showPlanetWondersOnGalaxyMap;
   private MotCheckBox                                 showPlanetProjectsOnGalaxyMap;
   private MotCheckBox                                 showPlanetBuildListsOnGalaxyMap;
   private MotCheckBox                                 showSolarSystemLeadersOnGalaxyMap;
   private MotCheckBox                                 usePictureOfLeaderOnGalaxyMap;
   private MotCheckBox                                 drawOrbitRingsInGalaxyMap;
   
   /**
    * Float fields whose validator ranges are also printed in their row labels, so the label text
    * follows any change to the bounds.
    */
   private MotTextField                                zoomToDisplayPlanetsOnGalaxyMap;
   private MotTextField                                sunOrbitRadiusFactorOnGalaxyMap;
                        
   /**
    * Unlike the other boxes, this one is never written by save; each click toggles the live galaxy
    * map panel, and setup reads its state back from that panel.
    */
   private MotCheckBox                                 showAIDebugOnGalaxyMap;
                               
   /**
    * Transport auto-deploy flags, stored by save into the matching galaxy map settings.
    */
   private MotCheckBox                                 autoDeployColonists;
   private MotCheckBox                                 autoDeployStation;
   private MotCheckBox                                 autoDeployTradeRoute;   
   private MotCheckBox                                 autoDeployTroops;
   
   /**
    * Per-click load quantities, each limited by its validator to 1 through 25.
    */
   private MotTextField                                qtyColonistsToLoadPerClick;
   private MotTextField                                qtyTroopsToLoadPerClick;
   
   /**
    * Window mode choices; they share one button group, so exactly one is selected once setup has
    * run.
    */
   private MotRadioButton                              fullScreenOption;
   private MotRadioButton                              maximisedOption;
   private MotRadioButton                              windowOption;
  
   /**
    * Window size in pixels; save writes both values back whichever window mode is chosen.
    */
   private MotTextField                                screenWidth;
   private MotTextField                                screenHeight;
   /**
    * Volumes are edited as percents from 0 to 100, while Settings and the sound classes work with
    * fractions from 0.0 to 1.0.
    */
   private MotTextField                                effectsVolume;
   private MotTextField                                musicVolume;
   /**
    * Shows the first configured song; a change replaces the whole playlist at once through its
    * change task rather than waiting for save.
    */
   private MotTextField                                musicFile;
   
   
   /**
    * Interval fields, stored by save as whole numbers.
    */
   private MotTextField                                autoSaveInterval;
   private MotTextField                                graphInterval;
   
   /**
    * Scroll speed and animation frame counts, each range-checked by its validator.
    */
   private MotTextField                                mouseScrollSpeed;
   private MotTextField                                qtyFramesPerSecond;
   private MotTextField                                qtyFramesPerTurn;
   
   /**
    * The exclusion field has no validator, so its comma-separated weapon names are checked only in
    * save.
    */
   private MotTextField                                craftMoveDelayOnBattleMap;
   private MotCheckBox                                 battleMapShowShieldAndHullDamage;
   private MotTextField                                battleMapExcludeFromFireAll;
   
   private MotCheckBox                                 battleWindowShowImuneAnimations;
   
   /**
    * Solar system window display toggles, loaded and saved like the galaxy map flags.
    */
   private MotCheckBox                                 planetTextUseOwnerColourInSolarSystemWindow;
   private MotCheckBox                                 solarSystemWindowScrollOnlyColonies;
   private MotCheckBox                                 solarSystemWindowShowOnlyColonies;
                      
   /**
    * Title handed to the base window in the constructor.
    */
   private static final String                         OPTIONS_WINDOW = "Options Window";
   /**
    * Accepted music file extensions; they feed both the file validator and the text of the music
    * file row label.
    */
   private static final String []                      VALID_EXTENSIONS = {"midi","mid","wav"};
   
   /**
    * Offers the galaxy layout algorithm; setup selects by the stored id used as an index, and save
    * stores the combo's id.
    */
   private GalaxyFactoryCombo                          galaxyFactoryCombo;
      
   // ------------
   // Constructor.
   // ------------
   public OptionsWindow(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError {
      super(owner, parent, OPTIONS_WINDOW, null);
      WindowLocator.setDefault(this);
      // init must come before setup, because setup writes into the controls init creates; setup
      // ends with show(), so the window only appears once it has been filled.
      init();      
      setup();                           
   }
   
   // -----------------
   // Utility Methods.
   // -----------------
   private OptionsWindow getOptionsWindow() {
      // Lets the anonymous button created in init pass this window as parent, since inside that
      // button's body this refers to the button.
      return this;
   }
   
   // ---------------------
   // Initilisation Method.
   // ---------------------
   private void init() throws ApplicationError {      
      
      // Layout Dependent Members.
      int sizeIncrease = 0;
      // The font size increase depends on the main window width and is passed to every text field
      // and label; for example a width of 1280 gives 2, 1800 gives 6, and 1100 keeps 0.
      if (MainWindow.getWidth() > 1600) {
         sizeIncrease = 6;
      } else if (MainWindow.getWidth() > 1170) {
         sizeIncrease = 2;
      }  
      
      // Each percent field accepts whole numbers from 0 to 100 inclusive; the research and
      // production fields are built the same way.
      percentTerraformTextField   = new MotTextField(5,sizeIncrease, new IntegerValidator("Terraform Percent",new Integer(0), new Integer(100)));
      percentDevelopmentTextField = new MotTextField(5,sizeIncrease, new IntegerValidator("Development Percent",new Integer(0), new Integer(100)));
      percentResearchTextField    = new MotTextField(5,sizeIncrease, new IntegerValidator("Research Percent",new Integer(0), new Integer(100)));
      percentProductionTextField  = new MotTextField(5,sizeIncrease, new IntegerValidator("Production Percent",new Integer(0), new Integer(100)));
      
      fullScreenOption = new MotRadioButton();
      maximisedOption = new MotRadioButton();
      windowOption = new MotRadioButton();     
      
      // Grouping the three radio buttons lets only one stay selected, which save relies on when it
      // tests full screen, then maximised, else normal window.
      MotButtonGroup group = new MotButtonGroup(); 
      group.add(fullScreenOption);
      group.add(maximisedOption);
      group.add(windowOption); 
      
      // Width is bounded to 1024 through 2400 and height to 768 through 1900 pixels.
      screenWidth   = new MotTextField(4,sizeIncrease,new IntegerValidator("Screen Width" ,new Integer(1024),new Integer(2400)));
      screenHeight  = new MotTextField(4,sizeIncrease,new IntegerValidator("Screen Height",new Integer(768),new Integer(1900)));
      effectsVolume = new MotTextField(3,sizeIncrease,new IntegerValidator("Effects Volume" ,new Integer(0),new Integer(100)));
      musicVolume   = new MotTextField(3,sizeIncrease, new IntegerValidator("Music Volume" ,new Integer(0),new Integer(100)));
      // The music file field checks its text with the file validator against the extensions in
      // VALID_EXTENSIONS.
      musicFile     = new MotTextField(20,sizeIncrease, new FileValidator("Music File" ,VALID_EXTENSIONS));
      
      // The autosave interval allows 0 through 99, and the graph interval allows 1 through 1000.
      autoSaveInterval = new MotTextField(2,sizeIncrease,new IntegerValidator("Autosave Interval" ,new Integer(0),new Integer(99)));
      graphInterval    = new MotTextField(4,sizeIncrease,new IntegerValidator("Graph Interval" ,new Integer(1),new Integer(1000)));
      
      percentTerraformTextField.setToolTipText("The percentage of a planets production used to terraform the planet. This will value will be added to the ecology percent when the planet can perform terraforming and auto is on.");
      percentDevelopmentTextField.setToolTipText("This is the percentage of a planets production that will be used to build factories when a planet can have more factories built and auto is on.");
      
      showPlanetNamesOnGalaxyMap = new MotCheckBox();
      showPlanetWondersOnGalaxyMap = new MotCheckBox();
      showPlanetProjectsOnGalaxyMap = new MotCheckBox();
      showPlanetBuildListsOnGalaxyMap = new MotCheckBox();
      showSolarSystemLeadersOnGalaxyMap = new MotCheckBox();
      usePictureOfLeaderOnGalaxyMap = new MotCheckBox();
      drawOrbitRingsInGalaxyMap = new MotCheckBox();
      // The task runs on every click and flips the AI debug flag on the live galaxy map panel at
      // once; the box can only be changed while Logger reports debug mode.
      showAIDebugOnGalaxyMap = new MotCheckBox(null,new MotTask(){
         public void doActionNoSound() throws ApplicationError, ValidationError {
            MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyMapPanel().toggleShowAIDebug();
         }         
      });
      showAIDebugOnGalaxyMap.setEnabled(Logger.isDebug());
      
      // Zoom is limited to 1.0 through 10.0 and the sun orbit factor to 0.5 through 4.0; the last
      // constructor argument is passed as given.
      zoomToDisplayPlanetsOnGalaxyMap = new MotTextField(4,sizeIncrease,new FloatValidator("Zoom to Display Planets" ,new Float(1.0f),new Float(10.0F),new Integer(1)));
      sunOrbitRadiusFactorOnGalaxyMap = new MotTextField(4,sizeIncrease,new FloatValidator("Sun Orbit Factor" ,new Float(0.5f),new Float(4.0F),new Integer(2)));
      
      autoDeployColonists = new MotCheckBox();
      autoDeployStation = new MotCheckBox();
      autoDeployTradeRoute = new MotCheckBox();     
      autoDeployTroops  = new MotCheckBox();
      
      // Both load quantities share the same 1 to 25 bounds.
      qtyColonistsToLoadPerClick = new MotTextField(2,sizeIncrease,new IntegerValidator("Load Colonists per Click" ,new Integer(1),new Integer(25)));
      qtyTroopsToLoadPerClick = new MotTextField(2,sizeIncrease,new IntegerValidator("Load Troops per Click" ,new Integer(1),new Integer(25)));
      
      battleWindowShowImuneAnimations = new MotCheckBox();
      
      // Craft move delay is limited to 0 through 20.
      craftMoveDelayOnBattleMap = new MotTextField(2,sizeIncrease,new IntegerValidator("Battle Map Delay to move Craft" ,new Integer(0),new Integer(20)));
      battleMapExcludeFromFireAll = new MotTextField(30,sizeIncrease,null);
      battleMapShowShieldAndHullDamage = new MotCheckBox();
      
      galaxyFactoryCombo = new GalaxyFactoryCombo();
                        
      // Scroll speed allows 1 through 5, and both frame counts allow 5 through 40, matching the
      // ranges quoted in their notes.
      mouseScrollSpeed = new MotTextField(2,sizeIncrease,new IntegerValidator("Terraform Percent" ,new Integer(1),new Integer(5)));  
      qtyFramesPerSecond = new MotTextField(5,sizeIncrease,new IntegerValidator("Terraform Percent" ,new Integer(5),new Integer(40)));
      qtyFramesPerTurn = new MotTextField(5,sizeIncrease,new IntegerValidator("Terraform Percent" ,new Integer(5),new Integer(40)));
      
      solarSystemWindowScrollOnlyColonies = new MotCheckBox();
      solarSystemWindowShowOnlyColonies = new MotCheckBox();
      planetTextUseOwnerColourInSolarSystemWindow = new MotCheckBox();
      
      // ------------------
      // Set up Components.
      // ------------------  
         
      // Galaxy ComponentTable.
      ComponentTable galaxySettingsPanel = new ComponentTable("TH,TH,TRP",18,3,10,5,10);
      galaxySettingsPanel.add(new MotLabel("Planet Percent Terraform", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(new MotFlowPanel(percentTerraformTextField, new MotLabel("%", sizeIncrease, SwingConstants.LEFT, false)));
      galaxySettingsPanel.add(new MotLabel("Percentage of planet's output allocated", sizeIncrease, SwingConstants.LEFT, false));
      
      galaxySettingsPanel.add(new MotLabel("Planet Percent Development", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(new MotFlowPanel(percentDevelopmentTextField, new MotLabel("%", sizeIncrease, SwingConstants.LEFT, false)));
      galaxySettingsPanel.add(new MotLabel("Percentage of planet's output allocated", sizeIncrease, SwingConstants.LEFT, false));
      
      galaxySettingsPanel.add(new MotLabel("Show Planet Names on Galaxy Map", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(showPlanetNamesOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Show Planet Wonders on Galaxy Map", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(showPlanetWondersOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Show Planet Projects on Galaxy Map", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(showPlanetProjectsOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Show Planet Build Lists on Galaxy Map", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(showPlanetBuildListsOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Show Solar System Leaders on Galaxy Map", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(showSolarSystemLeadersOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
    
      galaxySettingsPanel.add(new MotLabel("If leader is shown use the leaders image", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(usePictureOfLeaderOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Show Orbit Rings on Galaxy Map", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(drawOrbitRingsInGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Show AI Debug on Galaxy Map", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(showAIDebugOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel("Only works on local / single players games (exists for debugging and is cheating)", sizeIncrease, SwingConstants.LEFT, false));
      
      galaxySettingsPanel.add(new MotLabel("Transport - Auto Deploy Colonists", sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(autoDeployColonists);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Transport - Auto Deploy Orbitals" , sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(autoDeployStation);
      galaxySettingsPanel.add(new MotLabel());    
      
      galaxySettingsPanel.add(new MotLabel("Transport - Auto Deploy Trade Route" , sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(autoDeployTradeRoute);
      galaxySettingsPanel.add(new MotLabel());    
      
      galaxySettingsPanel.add(new MotLabel("Transport - Auto Deploy Troops" , sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(autoDeployTroops);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Load Transport - Quanity of colonists per click" , sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(qtyColonistsToLoadPerClick);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Load Transport - Quanity of troops per click" , sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(qtyTroopsToLoadPerClick);
      galaxySettingsPanel.add(new MotLabel());
      
      // The label text embeds the validator's range, so the user sees the allowed zoom bounds next
      // to the field.
      galaxySettingsPanel.add(new MotLabel("Zoom to start showing planets "+zoomToDisplayPlanetsOnGalaxyMap.getValidatorValueRange() , sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(zoomToDisplayPlanetsOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
      
      galaxySettingsPanel.add(new MotLabel("Planet orbit distance from sun "+sunOrbitRadiusFactorOnGalaxyMap.getValidatorValueRange() , sizeIncrease, SwingConstants.LEFT, false));
      galaxySettingsPanel.add(sunOrbitRadiusFactorOnGalaxyMap);
      galaxySettingsPanel.add(new MotLabel());
      
      // Battle map table with six rows; the exclusion field and its long note are added with an
      // extra TR2 constraint.
      ComponentTable combatSettingsPanel = new ComponentTable("TR,TR,TRP",6,3,10,5,10);   
      combatSettingsPanel.add(new MotLabel("Hide Imune weapon fire animations on battle Map" , sizeIncrease, SwingConstants.LEFT, false));
      combatSettingsPanel.add(battleWindowShowImuneAnimations);
      combatSettingsPanel.add(new MotLabel());  
      
      combatSettingsPanel.add(new MotLabel("Movement delay on battle map" , sizeIncrease, SwingConstants.LEFT, false));
      combatSettingsPanel.add(craftMoveDelayOnBattleMap);
      combatSettingsPanel.add(new MotLabel());   
      combatSettingsPanel.add(new MotLabel("Speed of move annimation" , sizeIncrease, SwingConstants.LEFT, false));
      combatSettingsPanel.add(qtyFramesPerTurn);
      combatSettingsPanel.add(new MotLabel("Quantity of Frames used to annimate a craft movement (between 5 and 40)" , sizeIncrease, SwingConstants.LEFT, false));
      combatSettingsPanel.add(new MotLabel("Damage Animation shows hull and shield damage" , sizeIncrease, SwingConstants.LEFT, false));
      combatSettingsPanel.add(battleMapShowShieldAndHullDamage);
      combatSettingsPanel.add(new MotLabel());
      
      combatSettingsPanel.add(new MotLabel("Excluded from Fire All" , sizeIncrease, SwingConstants.LEFT, false));
      combatSettingsPanel.add(battleMapExcludeFromFireAll,"TR2");
      combatSettingsPanel.add(new MotLabel());
      combatSettingsPanel.add(new MotLabel("Exclude from 'Fire All' weapons must be individually selected and fired in a battle", sizeIncrease, SwingConstants.LEFT, false),"TR2");
      
      // General settings table with 14 rows of label, control and note; the red notes sit beside
      // the three window mode buttons.
      ComponentTable contentPanel = new ComponentTable("TH,TH,TRP",14,3,10,5,10);         
      contentPanel.add(new MotLabel("Full Screen Mode", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(fullScreenOption);
      contentPanel.add(new MotLabel("Restart game for Window Mode to take effect",  sizeIncrease,null,null,SwingConstants.LEFT,false,Color.RED,null));
      contentPanel.add(new MotLabel("Maximised Window", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(maximisedOption);
      contentPanel.add(new MotLabel("!! NOT ALL MODES WILL WORK ON ALL SYSTEMS !!",  sizeIncrease,null,null,SwingConstants.LEFT,false,Color.RED,null));
      contentPanel.add(new MotLabel("Normal Window", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(windowOption);
      contentPanel.add(new MotLabel("If game fails to restart delete settings.xml in the data folder",  sizeIncrease,null,null,SwingConstants.LEFT,false,Color.RED,null));
      contentPanel.add(new MotLabel("Screen Width", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(new MotFlowPanel(screenWidth, new MotLabel("px", sizeIncrease, SwingConstants.LEFT, false)));
      contentPanel.add(new MotLabel("Only used in 'Normal' Window Mode", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(new MotLabel("Screen Height", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(new MotFlowPanel(screenHeight, new MotLabel("px", sizeIncrease, SwingConstants.LEFT, false)));
      contentPanel.add(new MotLabel("Only used in 'Normal' Window Mode", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(new MotLabel("Sounds Effects Volums", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(new MotFlowPanel(effectsVolume, new MotLabel("%", sizeIncrease, SwingConstants.LEFT, false)));
      contentPanel.add(new MotLabel("Effects volume when 0 is quiet and 100 is full volume", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(new MotLabel("Music Volume", sizeIncrease, SwingConstants.LEFT, false)); 
      contentPanel.add(new MotFlowPanel(musicVolume, new MotLabel("%", sizeIncrease, SwingConstants.LEFT, false)));
      contentPanel.add(new MotLabel("Music volume when 0 is silent and 100 is full volume", sizeIncrease, SwingConstants.LEFT, false)); 
      contentPanel.add(new MotLabel("Music File", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(musicFile);
      contentPanel.add(new MotLabel("Background Music ("+Comp.toString(VALID_EXTENSIONS,",")+")", sizeIncrease, SwingConstants.LEFT, false)); 
      contentPanel.add(new MotLabel("Autosave Interval", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(autoSaveInterval); 
      contentPanel.add(new MotLabel("The time in turns between auto save", sizeIncrease, SwingConstants.LEFT, false)); 
      contentPanel.add(new MotLabel("Graph Interval", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(graphInterval); 
      contentPanel.add(new MotLabel("The time in turns between statistical samples of game", sizeIncrease, SwingConstants.LEFT, false)); 
      contentPanel.add(new MotLabel("Frames Per Second", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(qtyFramesPerSecond);
      contentPanel.add(new MotLabel("The FPS for all animation (value between 5 and 40) * Requires Game Restart *", sizeIncrease, SwingConstants.LEFT, false)); 
      
      contentPanel.add(new MotLabel("Mouse Scroll Speed", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(mouseScrollSpeed);
      contentPanel.add(new MotLabel("Value between 1 (slow) and 5 (fast)", sizeIncrease, SwingConstants.LEFT, false)); 
      
      contentPanel.add(new MotLabel("Export Technologies", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(new ExportTechnologiesButton());
      contentPanel.add(new MotLabel("Read the Guide to Modding MoT on www.game-guide.example", sizeIncrease, SwingConstants.LEFT, false)); 
      
      contentPanel.add(new MotLabel("Galaxy Factory", sizeIncrease, SwingConstants.LEFT, false));
      contentPanel.add(galaxyFactoryCombo);
      contentPanel.add(new MotLabel("Algorithm used to layout stars on the map (on new game)", sizeIncrease, SwingConstants.LEFT, false));     
            
      // Solar system table, three rows of label, checkbox and empty note cell.
      ComponentTable solarSystemPanel = new ComponentTable("TH,TH,TRP",3,3,10,5,10);   
      solarSystemPanel.add(new MotLabel("Planet List paints details in owner's colour" , sizeIncrease, SwingConstants.LEFT, false));
      solarSystemPanel.add(planetTextUseOwnerColourInSolarSystemWindow);
      solarSystemPanel.add(new MotLabel());
      solarSystemPanel.add(new MotLabel("Scroll Colonies Only" , sizeIncrease, SwingConstants.LEFT, false));
      solarSystemPanel.add(solarSystemWindowScrollOnlyColonies);
      solarSystemPanel.add(new MotLabel());
      solarSystemPanel.add(new MotLabel("Show Colonies Only" , sizeIncrease, SwingConstants.LEFT, false));
      solarSystemPanel.add(solarSystemWindowShowOnlyColonies);
      solarSystemPanel.add(new MotLabel());
      
      // Outer single-column table of nine cells: four heading labels, each followed by its
      // settings table, then a padding panel added last to take up the remaining space.
      ComponentTable optionPanel = new ComponentTable("HV",9,1,0,0,0);            
      optionPanel.add(new MotLabel("General" ,sizeIncrease+4, SwingConstants.LEFT,true,MotLaF.backgroundColorHighlightStrong, MotLaF.textColor));
      optionPanel.add(contentPanel);
      optionPanel.add(new MotLabel("Galaxy Map" ,sizeIncrease+4, SwingConstants.LEFT,true,MotLaF.backgroundColorHighlightStrong, MotLaF.textColor));
      optionPanel.add(galaxySettingsPanel);
      optionPanel.add(new MotLabel("Battle Map" ,sizeIncrease+4, SwingConstants.LEFT,true,MotLaF.backgroundColorHighlightStrong, MotLaF.textColor));
      optionPanel.add(combatSettingsPanel);
      optionPanel.add(new MotLabel("Solar System" ,sizeIncrease+4, SwingConstants.LEFT,true,MotLaF.backgroundColorHighlightStrong, MotLaF.textColor));
      optionPanel.add(solarSystemPanel);
      optionPanel.add(new PadPanel(),"HVSP");
   
      // Only the scroll pane of the outer table goes into the window, so the long settings list
      // scrolls while the button panel below stays fixed.
      getContentPane().add(optionPanel.getScrollPane(), BorderLayout.CENTER);
   
      // If save throws a ValidationError, hide is never reached, so the window stays open with the
      // user's input for correction.
      MotAction saveAction = new MotAction() {            
         protected void _doAction() throws ApplicationError,ValidationError {
            save();
            hide();                  
         }           
      };
      
      // Cancel only hides the window; volume and music file changes already applied by the change
      // tasks stay in Settings and are not rolled back.
      MotAction cancelAction = new MotAction() {            
         protected void _doAction() throws ApplicationError,ValidationError {
            hide();                  
         }           
      };     
      
      // Both the save and the cancel button go into the button panel.
      CloseOptionsWindowButton ok = new CloseOptionsWindowButton(L.SAVE,saveAction);
      CloseOptionsWindowButton cancel = new CloseOptionsWindowButton(L.CANCEL,cancelAction);
     
      MotButtonPanel buttonPanel = new MotButtonPanel(ok, cancel);
                   
      // Opens the build list editor as a child of this window and blocks until that editor is
      // closed.
      buttonPanel.add(new MotButton(L.MANAGE_BUILD_LISTS){
         {
            setToolTipText(L.TT_MANAGE_BUILD_LISTS);
         }            
         protected void _doAction() throws ApplicationError,ValidationError {
            new EditBuildListsWindow(getOptionsWindow(),MainWindow.getOwner()).waitUntilClosed();
         }              
      });
         
      getContentPane().add(buttonPanel,BorderLayout.SOUTH);                    
   }
   
   // ---------------------
   // Initialise Contents.
   // ---------------------
   private void setup() throws ApplicationError {
      // Stored shares are fractions, so they are shown times 100; for example an ecology share of
      // 0.35 is displayed as 35.
      PlayerCharacterBasic pc = owner.getPlayerCharacter();
      percentTerraformTextField.setText(Formatter.whole(pc.getPlayerEcologyPercent()*100));
      percentDevelopmentTextField.setText(Formatter.whole(pc.getPlayerDevelopmentPercent()*100));
      
      Settings set = Settings.getInstance();
      // Full screen wins over maximised, and normal window is chosen only when neither flag is
      // set, so exactly one radio button ends up selected.
      if (set.isFullScreen()) {
         fullScreenOption.setSelected(true);
      } else if (set.getMaximised() > 0) {
         maximisedOption.setSelected(true);
      } else {
         windowOption.setSelected(true);
      }
      screenWidth.setText(Formatter.whole(set.getWindowSizeX()));
      screenHeight.setText(Formatter.whole(set.getWindowSizeY()));
      // Volumes are converted the same way; a stored 0.8 appears as 80.
      effectsVolume.setText(Formatter.whole(set.getVolumeEffects()*100));
      musicVolume.setText(Formatter.whole(set.getVolumeMusic()*100));
      autoSaveInterval.setText(Formatter.whole(set.getAutosaveInterval()));
      graphInterval.setText(Formatter.whole(set.getGraphInterval()));
      qtyColonistsToLoadPerClick.setText(Formatter.whole(set.getQtyColonistsToLoadPerShuttle()));
      qtyTroopsToLoadPerClick.setText(Formatter.whole(set.getQtyTroopsToLoadPerShuttle()));
            
      showPlanetNamesOnGalaxyMap.setSelected(set.isGalaxyMapShowNames());
      showPlanetWondersOnGalaxyMap.setSelected(set.isGalaxyMapShowWonders());
      showPlanetProjectsOnGalaxyMap.setSelected(set.isGalaxyMapShowProjects());
      showPlanetBuildListsOnGalaxyMap.setSelected(set.isGalaxyMapShowBuildLists());
      showSolarSystemLeadersOnGalaxyMap.setSelected(set.isGalaxyMapShowLeaders());
      usePictureOfLeaderOnGalaxyMap.setSelected(set.isGalaxyMapUsePictureOfLeader());
      drawOrbitRingsInGalaxyMap.setSelected(set.isDrawOrbitRingsInGalaxyMap());
      // Read from the galaxy map panel rather than from Settings, because that panel holds the AI
      // debug flag.
      showAIDebugOnGalaxyMap.setSelected(MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyMapPanel().isShowAIDebug());
      
      autoDeployColonists.setSelected(set.isAutoDeployColonistsOnGalaxyMap());
      autoDeployStation.setSelected(set.isAutoDeployStationOnGalaxyMap());
      autoDeployTradeRoute.setSelected(set.isAutoDeployTradeRouteOnGalaxyMap());
      autoDeployTroops.setSelected(set.isAutoDeployTroopsOnGalaxyMap());
           
      battleWindowShowImuneAnimations.setSelected(set.isBattleMapHideImuneAnnimations());
      craftMoveDelayOnBattleMap.setText(Formatter.whole(set.getCraftMoveDelay()));
      battleMapShowShieldAndHullDamage.setSelected(set.isBattleMapShowShieldAndHullDamage());
      // Joined with commas, the same separator save splits on, so an unchanged field saves back
      // the same list.
      battleMapExcludeFromFireAll.setText(set.getWeaponsToExcludeFromFireAllAsString(","));
     
      mouseScrollSpeed.setText(Formatter.whole(set.getMouseScrollWheelSpeed()));
      qtyFramesPerSecond.setText(Formatter.whole(set.getFramesPerSecond()));
      qtyFramesPerTurn.setText(Formatter.whole(set.getQtyFramesPerTurn()));
      
      solarSystemWindowScrollOnlyColonies.setSelected(set.isSolarSystemWindowScrollOnlyColonies());
      solarSystemWindowShowOnlyColonies.setSelected(set.isSolarSystemWindowShowOnlyColonies());
      planetTextUseOwnerColourInSolarSystemWindow.setSelected(set.isSolarSystemWindowPlanetTextUseOwnerColour());
      
      // The stored galaxy factory id is used directly as the combo index.
      galaxyFactoryCombo.setSelectedIndex(set.getGalaxyFactoryId());
      
      // Floats are shown through string concatenation, so a stored 2.5 appears as 2.5.
      zoomToDisplayPlanetsOnGalaxyMap.setText(""+set.getGalaxyZoomToDisplayPlanets());
      sunOrbitRadiusFactorOnGalaxyMap.setText(""+set.getGalaxySunOrbitFactor());
      
      // Only the first song is shown; when there are no songs the field keeps its empty initial
      // text.
      String [] songs = set.getSongs();
      if (songs != null && songs.length > 0) {
         musicFile.setText(songs[0]);
      }
      
      // Runs when the field changes: the text is divided by 100, for example 40 becomes 0.4, and
      // only a value that differs from the stored one updates Settings and the live sound volume.
      effectsVolume.setChangeTask(new MotTask() {           
         public void doActionNoSound() throws ApplicationError, ValidationError {            
            double vol = effectsVolume.getTextAsDouble()/100;  
            Settings set = Settings.getInstance();
            if (vol != set.getVolumeEffects()) {
               if (vol >= 0.0 && vol <= 1.0) {
                  set.setVolumeEffects(vol);
                  Sounds.setVolume(vol);
               } else {
                  Logger.logWarning("SHOULD NOT GET HERE");
               }
               
               // After any change, even one outside 0.0 to 1.0, the sound of the first weapon is
               // played so the user can hear the new level.
               Sounds.getWeaponSound(Technologies.getWeapons().getWeaponAtIndex(0)).play();
            }
         }               
      });
      
      // Same conversion as the effects task, applied to Settings and to the JukeBox singleton; a
      // value equal to the stored one does nothing.
      musicVolume.setChangeTask(new MotTask() {           
         public void doActionNoSound() throws ApplicationError, ValidationError {            
            double vol = musicVolume.getTextAsDouble()/100;  
            Settings set = Settings.getInstance();
            if (vol != set.getVolumeMusic()) {
               if (vol >= 0.0 && vol <= 1.0) {
                  set.setVolumeMusic(vol);
                  JukeBox jb = JukeBox.getInstance();
                  jb.setVolume(vol);
               } else {
                  Logger.logWarning("SHOULD NOT GET HERE");
               }
            }
         }               
      });
      
      // Replaces the playlist at once when the field changes, without waiting for save.
      musicFile.setChangeTask(new MotTask() {           
         public void doActionNoSound() throws ApplicationError, ValidationError {            
            String newFile = musicFile.getText();
            Settings set = Settings.getInstance();
            // A null name, or one already among the configured songs, skips the change and only
            // logs a warning.
            if (newFile != null && !Comp.in(newFile,set.getSongs())) {
               File file = new File(newFile);
               if (file.exists()) {
                  JukeBox jb = JukeBox.getInstance();
                  // Both song lists are cleared and playback stopped before the new file is added,
                  // so the jukebox restarts with just the chosen file.
                  set.deleteSongs();
                  jb.deleteSongs();
                  jb.stop();
                  set.setSong(newFile);
                  jb.add(file);
                  jb.start();
               } else {
                  // A missing file is reported as a ValidationError, and Settings and the jukebox
                  // stay unchanged.
                  throw new ValidationError("File does not exist");
               }
            } else {
               Logger.logWarning("SHOULD NOT GET HERE");
            }
         }               
      });
      
      // Shown only after every control holds its current value and the change tasks are attached.
      show();
   }
   
   // --------------------
   // Save Changes.
   // --------------------
   private void save() throws ApplicationError, ValidationError {
      // The exclusion list is checked before anything else, so an unknown weapon aborts the save
      // with no setting changed.
      Settings set = Settings.getInstance();
      // Tokens are not trimmed; for example "Laser,Missile" is checked as the two names Laser and
      // Missile, each needing a nonzero weapon count in its group, while a space after a comma
      // becomes part of the looked-up name.
      String [] toExcludeArray = battleMapExcludeFromFireAll.getText().length() == 0 ? new String[0] : battleMapExcludeFromFireAll.getText().split(",");
      if (toExcludeArray != null) {
         for (int i = 0; i < toExcludeArray.length; i++) {
           if (Technologies.getWeapons().getQuantityWithGroup(toExcludeArray[i]) == 0) {
              throw new ValidationError("Weapon "+toExcludeArray[i]+" does not exist");
           }
         }
      }
      try {
         // No dialog appears when full screen is already set to 1; otherwise declining the
         // confirmation throws "No Changes made" before any value below is written, and the window
         // stays open.
         if (fullScreenOption.isSelected()) {
            boolean ok = set.getFullScreen() == 1 ? true : 
                         MotConfirmationDialog.showInPopup(this,"Screen Settings take effect on restart<br/>Not all settings are supported by all systems<br/>Should the game fail on startup delete the file settings.xml to revert to defaults.",L.CONFIRM);
            if (ok) {
               set.setFullScreen(1);
               set.setMaximised(0);
            } else {
               throw new ValidationError("No Changes made");
            }
         } else if (maximisedOption.isSelected()) {
            set.setFullScreen(0);
            set.setMaximised(1);
         } else {
            set.setFullScreen(0);
            set.setMaximised(0);
         }         
         // Values are read through the fields' typed getters after their validators have bounded
         // them.
         set.setWindowSizeX(screenWidth.getTextAsInt());
         set.setWindowSizeY(screenHeight.getTextAsInt());
         // Percent fields are turned back into fractions, for example 80 becomes 0.8.
         set.setVolumeEffects(effectsVolume.getTextAsDouble() / 100);
         set.setVolumeMusic(musicVolume.getTextAsDouble() / 100);
         set.setAutosaveInterval(autoSaveInterval.getTextAsInt());
         set.setGraphInterval(graphInterval.getTextAsInt());
         set.setQtyColonistsToLoadPerShuttle(qtyColonistsToLoadPerClick.getTextAsInt());
         set.setQtyTroopsToLoadPerShuttle(qtyTroopsToLoadPerClick.getTextAsInt());
         
         set.setGalaxyMapShowNames(showPlanetNamesOnGalaxyMap.isSelected());
         set.setGalaxyMapShowProjects(showPlanetProjectsOnGalaxyMap.isSelected());
         set.setGalaxyMapShowWonders(showPlanetWondersOnGalaxyMap.isSelected());
         set.setGalaxyMapShowBuildLists(showPlanetBuildListsOnGalaxyMap.isSelected());
         set.setGalaxyMapShowLeaders(showSolarSystemLeadersOnGalaxyMap.isSelected());
         set.setGalaxyMapUsePictureOfLeader(usePictureOfLeaderOnGalaxyMap.isSelected());
         set.setDrawOrbitRingsInGalaxyMap(drawOrbitRingsInGalaxyMap.isSelected());
         
         set.setAutoDeployColonistsOnGalaxyMap(autoDeployColonists.isSelected());
         set.setAutoDeployStationOnGalaxyMap(autoDeployStation.isSelected());
         set.setAutoDeployTradeRouteOnGalaxyMap(autoDeployTradeRoute.isSelected());
         set.setAutoDeployTroopsOnGalaxyMap(autoDeployTroops.isSelected());
         
         // Whatever this checkbox shows is stored as the setting that hides immune weapon
         // animations.
         set.setBattleMapHideImuneAnnimations(battleWindowShowImuneAnimations.isSelected());
         set.setCraftMoveDelay(craftMoveDelayOnBattleMap.getTextAsInt());
         // Stores the same array that was validated at the start of save.
         set.setWeaponsToExcludeFromFireAll(toExcludeArray);
         
         set.setMouseScrollWheelSpeed(mouseScrollSpeed.getTextAsInt());
         set.setFramesPerSecond(qtyFramesPerSecond.getTextAsInt());
         set.setQtyFramesPerTurn(qtyFramesPerTurn.getTextAsInt());
         
         
         set.setSolarSystemWindowScrollOnlyColonies(solarSystemWindowScrollOnlyColonies.isSelected());
         set.setSolarSystemWindowShowOnlyColonies(solarSystemWindowShowOnlyColonies.isSelected());
         set.setSolarSystemWindowPlanetTextUseOwnerColour(planetTextUseOwnerColourInSolarSystemWindow.isSelected());
                                   
         set.setGalaxyZoomToDisplayPlanets(zoomToDisplayPlanetsOnGalaxyMap.getTextAsFloat());
         set.setGalaxySunOrbitFactor(sunOrbitRadiusFactorOnGalaxyMap.getTextAsFloat());
         
         // Stores the combo's id, which setup later uses as the selection index.
         set.setGalaxyFactoryId(galaxyFactoryCombo.getId());
         
         owner.getPlayerCharacter();
         
         // An ecology text of "25" becomes 25.0 and then 0.25; a null text leaves ecology null.
         Double ecology = null;
         String ecologyString = percentTerraformTextField.getText();
         if (ecologyString != null) {
            ecology = Double.parseDouble(ecologyString);
            ecology = ecology / 100;
         }         
         
         Double development = null;
         String developmentString = percentDevelopmentTextField.getText();
         if (developmentString != null) {
            development = Double.parseDouble(developmentString);
            development = development / 100;
         }         
                  
         // Only the ecology and development arguments carry values here; every other percent is
         // passed as null.
         ProxyStore.getInstance().setPlayerCharacterPercents(null, null, null, null, null, ecology, development, null, null);
        
         // Persisting Settings is the last step, so any exception earlier in save leaves the file
         // unwritten.
         set.save();
         
      } catch (NumberFormatException e) {
         // Double.parseDouble throws NumberFormatException on text that is not a number, such as
         // "abc", and that exception is reported to the user as a ValidationError.
         throw new ValidationError("Please enter numbers as terraform and development percents");
      }
   }
   
   // ---------------------------------------------------------------------------
   // Default dialog button: save the settings and close the window.
   // ---------------------------------------------------------------------------
   public void processDefaultDialogButton() throws ApplicationError,ValidationError {    
      // Same sequence as the Save button, so a failed save also keeps the window open here.
      save();   
      hide();   
   }
         
   /**
    * Returns the field that both setup and save read, so a box replaced through the setter below
    * is the one they use.
    */
   public MotCheckBox getAutoDeployTradeRoute() {
      return autoDeployTradeRoute;
   }

   /**
    * Replaces the field reference only; the checkbox already placed in the galaxy table stays
    * where it is.
    */
   public void setAutoDeployTradeRoute(MotCheckBox autoDeployTradeRoute) {
      this.autoDeployTradeRoute = autoDeployTradeRoute;
   }

   /**
    * Returns the field that setup and save read for the troop auto-deploy flag.
    */
   public MotCheckBox getAutoDeployTroops() {
      return autoDeployTroops;
   }

   /**
    * Replaces the field reference only, just as the trade route setter does.
    */
   public void setAutoDeployTroops(MotCheckBox autoDeployTroops) {
      this.autoDeployTroops = autoDeployTroops;
   }

   /**
    * Returns false, so this window takes no part in global key event handling.
    */
   public boolean processKeyEventsGlobally() {
      return false;
   }
}
