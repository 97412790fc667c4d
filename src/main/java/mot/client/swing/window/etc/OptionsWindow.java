/*
 * Builds the options window, where the player edits the auto-terraform and auto-development
 * percentages, the window mode and size, the sound and music volumes, the background music file
 * and the autosave interval. The constructor runs init, which builds the widgets and layout and
 * the save and cancel actions, and then setup. Setup copies current values from the owner's player
 * character and the Settings singleton into the fields, attaches change tasks that apply volume
 * and music edits at once, and shows the window. On save, saveSettings writes the fields back to
 * Settings, sends the two percentages through ProxyStore and then calls settings.save.
 */
package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import mot.client.actions.MotTask;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.sounds.JukeBox;
import mot.client.sounds.Sounds;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotFlowPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.WindowLocator;
import mot.client.swing.window.etc.actions.CloseOptionsWindowButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.validators.FileValidator;
import mot.client.validators.IntegerValidator;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.Settings;
import mot.common.lang.GameStrings;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class OptionsWindow extends MotInternalWindow
{
  /**
   * The percent fields show whole numbers from 0 to 100, while the player character keeps
   * fractions, so setup multiplies by 100 and saveSettings divides by 100.
   */
  private MotTextField percentTerraformTextField;
  private MotTextField percentDevelopmentTextField;
  private MotTextField percentResearchTextField;
  private MotTextField percentProductionTextField;
  /**
   * The three mode buttons share one ButtonGroup in init, so selecting one clears the others, and
   * setup always selects exactly one of them.
   */
  private JRadioButton fullScreenOption;
  private JRadioButton maximisedOption;
  private JRadioButton windowOption;
  private MotTextField screenWidth;
  private MotTextField screenHeight;
  private MotTextField effectsVolume;
  private MotTextField musicVolume;
  private MotTextField musicFile;
  private MotTextField autoSaveInterval;
  private static final String OPTIONS_WINDOW = "Options Window";
  /**
   * Used both by the music file's FileValidator and, joined with commas, in that row's label text.
   */
  private static final String[] VALID_EXTENSIONS = new String[] {"midi", "mid", "wav"};

  
  
  /**
   * The order matters: init creates every field and setup then reads
   * into them, so swapping the two calls would dereference null fields.
   */
  public OptionsWindow(MotInternalWindow owner, UserPlayerDelegate player) throws ApplicationError
  {
    super(player, owner, OPTIONS_WINDOW, null);
    WindowLocator.setDefault(this);
    init();
    setup();
  }

  /**
   * Only builds the layout and the save/cancel actions; it does not load any values.
   */
  private void init() throws ApplicationError 
  {
    // The font size step follows the main window's width: above 1600 it is 6, above 1170 it is 2,
    // and otherwise 0. For example, a width of 1280 gives 2, and every field and label below uses
    // this value.
    int fontCount = 0;
    if (MainWindow.getWidth() > 1600)
    {
      fontCount = 6;
    }
    else if (MainWindow.getWidth() > 1170)
    {
      fontCount = 2;          
    }
    
    // Each field gets a column width and a validator with an inclusive range, so the percentages
    // accept only 0 to 100.
    percentTerraformTextField = new MotTextField(5, fontCount, new IntegerValidator("Terraform Percent", 0, 100));
    percentDevelopmentTextField = new MotTextField(5, fontCount, new IntegerValidator("Development Percent", 0, 100));
    percentResearchTextField = new MotTextField(5, fontCount, new IntegerValidator("Research Percent", 0, 100));
    percentProductionTextField = new MotTextField(5, fontCount, new IntegerValidator("Production Percent", 0, 100));    
    fullScreenOption  = new JRadioButton();
    maximisedOption  = new JRadioButton();
    windowOption  = new JRadioButton();
    ButtonGroup group = new ButtonGroup();
    group.add(fullScreenOption);
    group.add(maximisedOption);
    group.add(windowOption);    
    // Window size is limited to 1024 to 2400 pixels wide and 768 to 1900 pixels high, which
    // matters only in normal window mode.
    screenWidth = new MotTextField(4, fontCount, new IntegerValidator("Screen Width", 1024, 2400));    
    screenHeight = new MotTextField(4, fontCount, new IntegerValidator("Screen Height", 768, 1900));    
    effectsVolume = new MotTextField(3, fontCount, new IntegerValidator("Effects Volume", 0, 100));
    musicVolume = new MotTextField(3, fontCount, new IntegerValidator("Music Volume", 0, 100));
    musicFile = new MotTextField(20, fontCount, new FileValidator("Music File", VALID_EXTENSIONS));
    // Two columns and a range of 0 to 99 turns.
    autoSaveInterval = new MotTextField(2, fontCount, new IntegerValidator("Autosave Interval", 0, 99));
    percentTerraformTextField.setToolTipText("The percentage of a planets production used to terraform the planet. This will value will be added to the ecology percent when the planet can perform terraforming and auto is on.");
    percentDevelopmentTextField.setToolTipText("This is the percentage of a planets production that will be used to build factories when a planet can have more factories built and auto is on.");
    
    // The table has 11 rows of 3 cells that fill in the order of the add calls below: a caption,
    // an input, then a note. The 33 adds fill the rows exactly, so adding or removing one shifts
    // every later cell.
    ComponentTable panel = new ComponentTable("TR,TR,TRP", 11, 3, 10, 5, 10);
    int alignment = SwingConstants.LEFT;
    panel.add(new MotLabel("Planet Percent Terraform", fontCount, alignment, false));
    panel.add(new MotFlowPanel(percentTerraformTextField, new MotLabel("%",  fontCount, alignment, false)));
    panel.add(new MotLabel("Percentage of planet's output allocated when Auto-Terraform is ON", fontCount, alignment, false));
    panel.add(new MotLabel("Planet Percent Development", fontCount, alignment, false));
    panel.add(new MotFlowPanel(percentDevelopmentTextField, new MotLabel("%",  fontCount, alignment, false)));
    panel.add(new MotLabel("Percentage of planet's output allocated when Auto-Development is ON", fontCount, alignment, false));
    panel.add(new MotLabel("Full Screen Mode", fontCount, alignment, false));
    panel.add(fullScreenOption);
    // Red notes sit beside the three mode buttons because mode changes take effect only after a
    // restart.
    panel.add(new MotLabel("Restart game for Window Mode to take effect", fontCount, null, null, alignment, false, Color.RED, null));
    panel.add(new MotLabel("Maximised Window", fontCount, alignment, false));
    panel.add(maximisedOption);
    panel.add(new MotLabel("!! NOT ALL MODES WILL WORK ON ALL SYSTEMS !!", fontCount, null, null, alignment, false, Color.RED, null));
    panel.add(new MotLabel("Normal Window", fontCount, alignment, false));
    panel.add(windowOption);
    panel.add(new MotLabel("If game fails to restart delete settings.xml in the data folder", fontCount, null, null, alignment, false, Color.RED, null));
    panel.add(new MotLabel("Screen Width", fontCount, alignment, false));
    panel.add(new MotFlowPanel(screenWidth, new MotLabel("px",  fontCount, alignment, false)));
    panel.add(new MotLabel("Only used in 'Normal' Window Mode", fontCount, alignment, false));
    panel.add(new MotLabel("Screen Height", fontCount, alignment, false));
    panel.add(new MotFlowPanel(screenHeight, new MotLabel("px",  fontCount, alignment, false)));
    panel.add(new MotLabel("Only used in 'Normal' Window Mode", fontCount, alignment, false));
    panel.add(new MotLabel("Sounds Effects Volums", fontCount, alignment, false));
    panel.add(new MotFlowPanel(effectsVolume, new MotLabel("%",  fontCount, alignment, false)));
    panel.add(new MotLabel("Effects volume when 0 is quiet and 100 is full volume", fontCount, alignment, false));
    panel.add(new MotLabel("Music Volume", fontCount, alignment, false));
    panel.add(new MotFlowPanel(musicVolume, new MotLabel("%",  fontCount, alignment, false)));
    panel.add(new MotLabel("Music volume when 0 is silent and 100 is full volume", fontCount, alignment, false));
    panel.add(new MotLabel("Music File", fontCount, alignment, false));
    panel.add(musicFile);
    panel.add(new MotLabel("Background Music (" + Comp.toString(VALID_EXTENSIONS, ",") + ")", fontCount, alignment, false));
    panel.add(new MotLabel("Autosave Interval", fontCount, alignment, false));
    panel.add(autoSaveInterval);
    panel.add(new MotLabel("The time in turns between auto save", fontCount, alignment, false));    
    getContentPane().add(panel, BorderLayout.CENTER);

    // saveSettings runs before hide, so any ValidationError it throws, such as when the
    // full-screen confirmation is declined, skips hide and leaves the window open.
    final MotAction SAVE_ACTION = new MotAction()
    {
      @Override
      protected void execute() throws ApplicationError, ValidationError
      {
        saveSettings();
        OptionsWindow.this.hide();
      }      
    };

    // Cancel only hides the window. Volume and music changes already applied to Settings by the
    // change tasks in setup stay in place, since nothing here resets them, and settings.save is
    // called only from saveSettings.
    final MotAction CANCEL_ACTION = new MotAction()
    {
      @Override
      protected void execute() throws ApplicationError, ValidationError
      {
        OptionsWindow.this.hide();
      }      
    };
    
    CloseOptionsWindowButton okButton = new CloseOptionsWindowButton(GameStrings.saveButton, SAVE_ACTION);
    CloseOptionsWindowButton cancelButton = new CloseOptionsWindowButton(GameStrings.cancelButton, CANCEL_ACTION);
    MotButtonPanel buttonPanel = new MotButtonPanel(okButton, cancelButton);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }
  
  private void setup() throws ApplicationError
  {
    // Stored fractions are shown as whole percentages; for example, 0.25 becomes "25".
    PlayerCharacterBasic character = owner.getPlayerCharacter();
    percentTerraformTextField.setText(Formatter.whole(character.getPlayerEcologyPercent()*100));
    percentDevelopmentTextField.setText(Formatter.whole(character.getPlayerDevelopmentPercent()*100));
    Settings settings = Settings.getInstance();
    
    // Full screen takes precedence over maximised, which is any value above zero, and normal
    // window is the fallback.
    if (settings.isFullScreen())
    {
      fullScreenOption.setSelected(true);
    }
    else 
    {
      if (settings.getMaximised() > 0)
      {
        maximisedOption.setSelected(true);
      }
      else
      {
        windowOption.setSelected(true);
      }
    }
    screenWidth.setText(Formatter.whole(settings.getWindowSizeX()));
    screenHeight.setText(Formatter.whole(settings.getWindowSizeY()));
    // Volumes are stored as fractions from 0 to 1; for example, 0.8 is shown as "80".
    effectsVolume.setText(Formatter.whole(settings.getVolumeEffects() * 100));
    musicVolume.setText(Formatter.whole(settings.getVolumeMusic() * 100));
    autoSaveInterval.setText(Formatter.whole(settings.getAutosaveInterval()));
    // Only the first stored song is shown, and a null or empty list leaves the field blank.
    String[] song = settings.getSongs(); 
    if (song != null && song.length > 0)
    {
      musicFile.setText(song[0]);
    }

    // Turns the entered percent into a fraction ("40" becomes 0.4) and acts only when it differs
    // from the stored value. It updates Settings and the Sounds volume, then plays the first
    // weapon's sound as an audible sample. The 0 to 100 validator keeps the value inside the range
    // checked here.
    effectsVolume.setChangeTask(new MotTask()
    {
      public void run() throws ApplicationError, ValidationError
      {
        double volume = effectsVolume.getTextAsDouble() / 100;
        Settings settings = Settings.getInstance();
        if (volume != settings.getVolumeEffects())
        {
          if (volume >= 0 && volume <= 1)
          {
            settings.setVolumeEffects(volume);
            Sounds.setVolume(volume);
          }
          else { Logger.logWarning("SHOULD NOT GET HERE");}
          Sounds.getWeaponSound(Technologies.getWeapons().getWeaponAtIndex(0)).play();
        }
      }
    });

    // Same conversion and comparison as for effects volume, but it applies the value to the
    // JukeBox and plays no sample.
    musicVolume.setChangeTask(new MotTask()
    {
      public void run() throws ApplicationError, ValidationError
      {
        double volume = musicVolume.getTextAsDouble() / 100;
        Settings settings = Settings.getInstance();
        if (volume != settings.getVolumeMusic())
        {
          if (volume >= 0 && volume <= 1)
          {
            settings.setVolumeMusic(volume);
            JukeBox.getInstance().setVolume(volume);
          }
          else 
          {
            Logger.logWarning("SHOULD NOT GET HERE");
          }
        }
      }
    });

    // Acts only when the text names a file not already in the song list. A file that does not
    // exist raises a ValidationError before anything changes. Otherwise every song is cleared from
    // Settings and the JukeBox, playback stops, the single new file is stored and added, and
    // playback restarts.
    musicFile.setChangeTask(new MotTask()
    {
      public void run() throws ApplicationError, ValidationError
      {
        String file = musicFile.getText();
        Settings settings = Settings.getInstance();
        if (file != null && !Comp.in(file, settings.getSongs()))
        {
          File theFile = new File(file);
          if (!theFile.exists())
          {
            throw new ValidationError("File does not exist");
          }
          JukeBox jukeBox = JukeBox.getInstance();
          settings.deleteSongs();
          jukeBox.deleteSongs();
          jukeBox.stop();
          settings.setSong(file);
          jukeBox.add(theFile);
          jukeBox.start();
        }
        else 
        {
          Logger.logWarning("SHOULD NOT GET HERE");
        }
      }
    });
 
    // Shown last, so the window appears with its values loaded and change tasks attached.
    show();
  }

  /**
   * Writes every field back into Settings, pushes the two percentages to ProxyStore, and then
   * persists the settings.
   */
  private void saveSettings() throws ApplicationError, ValidationError
  {
    Settings settings = Settings.getInstance();
    try
    {
      if (fullScreenOption.isSelected())
      {
        boolean saveChanges = false; 
        // Confirmation is asked only when switching into full screen. Keeping full screen saves
        // without asking, and declining throws "No Changes made" before any setting below is
        // written.
        if (settings.getFullScreen() != 1)
        {
          if (MotConfirmationDialog.showInPopup(this, "Screen Settings take effect on restart<br/>Not all settings are supported by all systems<br/>Should the game fail on startup delete the file settings.xml to revert to defaults.", GameStrings.confirmButton))
          {
            saveChanges = true;
          }
        }
        else //value not changed
        {
          saveChanges = true;
        }
        if (saveChanges) 
        {          
          settings.setFullScreen(1);
          settings.setMaximised(0);
        }
        else 
        {
          throw new ValidationError("No Changes made");
        }
      }
      else 
      {
        // Maximised and normal window modes are written without confirmation; each clears the
        // full-screen flag.
        if (maximisedOption.isSelected())
        {          
          settings.setFullScreen(0);
          settings.setMaximised(1);
        }
        else
        {
          settings.setFullScreen(0);
          settings.setMaximised(0);
        }
      }
      settings.setWindowSizeX(screenWidth.getTextAsInt());
      settings.setWindowSizeY(screenHeight.getTextAsInt());
      // Percent text becomes a fraction; for example, "75" is stored as 0.75.
      settings.setVolumeEffects(effectsVolume.getTextAsDouble() / 100);
      settings.setVolumeMusic(musicVolume.getTextAsDouble() / 100);
      settings.setAutosaveInterval(autoSaveInterval.getTextAsInt());
      PlayerCharacterBasic character = owner.getPlayerCharacter();
      // A null text leaves its percentage null. Only the terraform and development arguments are
      // filled here, and every other argument of the proxy call is passed as null.
      Double percentTerraform = null;
      String terraformPercent = percentTerraformTextField.getText();
      if (terraformPercent != null)
      {
        percentTerraform = new Double(Double.parseDouble(terraformPercent)/100);
      }
      Double percentDevelopment = null;
      String developPercent = percentDevelopmentTextField.getText();
      if (developPercent != null)
      {
        percentDevelopment = new Double(Double.parseDouble(developPercent)/100);
      }
   
      ProxyStore.getInstance().setPlayerCharacterPercents(null, null, null, null, null, percentTerraform, percentDevelopment, null, null);
      // Runs only if every step above succeeds. If something fails earlier, values already set on
      // the Settings instance remain in memory but are not persisted here.
      settings.save();
    }
    catch (NumberFormatException e)
    {
      // A parse failure, such as text "abc", is reported to the user as a ValidationError.
      throw new ValidationError("Please enter numbers as terraform and development percents");      
    }
  }
}
