/*
 * Builds the welcome menu inside an internal window, set over a background image. When the proxy
 * store allows several users, the menu has two modes: a single player menu and a multi player
 * menu. The mode buttons flip isMultiPlayer and call setup again, which clears the content pane
 * and builds the whole menu anew.
 */
package mot.client.swing.window.file;

import javax.swing.SwingConstants;

import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ComponentTableWithBackground;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.ExitGameButton;
import mot.client.swing.window.common.actions.NewGameButton;
import mot.client.swing.window.common.actions.OpenForumWindowButton;
import mot.client.swing.window.file.actions.LoadGameButton;
import mot.client.swing.window.file.actions.OpenMultiPlayerConnectWindowButton;
import mot.common.bean.Settings;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class StartupWindow extends MotInternalWindow
{
  /**
   * Read once when the class loads.
   */
  public static final String  GAME_BACKGROUND_IMAGE = PropertyManager.getMandatoryNoError("image.background.game");

  /**
   * Points to the window constructed last; the constructor sets it.
   */
  public static StartupWindow instance              = null;

  /**
   * Starts false, so the first menu is always the single player one; it only has an effect when
   * canHaveMultipleUsers is true.
   */
  private boolean             isMultiPlayer;

  public StartupWindow() throws ApplicationError
  {
    super(null, null, L.WELCOME, null);

    instance = this;

    setup();
    show();
  }

  private void setup() throws ApplicationError
  {
    ComponentTable table = null;
    ComponentTable cpnStore = null;
    boolean bIsMultiUserMode = ProxyStore.canHaveMultipleUsers();
    int menuItems;
    // The multi player menu needs both the multi-user store and the flag set by MultiPlayerButton.
    if (bIsMultiUserMode && isMultiPlayer)
    {
      // Equals the six buttons added below.
      menuItems = 6;

      table = new ComponentTable("", menuItems, 1, 8, 0, 5);
      table.add(new SinglePlayerButton(), "HT");
      table.add(new NewGameButton(this, true), "HT");
      table.add(new OpenMultiPlayerConnectWindowButton(this, true), "HT");
      table.add(new LoadGameButton(this, null, null, true), "HT");
      table.add(new OpenMultiPlayerConnectWindowButton(this, false), "HT");
      table.add(new ExitGameButton(this), "HT");
    }
    else
    {
      String sSavedGame = Settings.getInstance().getLastGameSaved();
      String sUser = Settings.getInstance().getLastGamePlayer();
      // The row count is worked out before any button is added. For example, a single-user store
      // with a last saved game gives 3 + 1 = 4 rows: new game, load, load last save and exit.
      if (bIsMultiUserMode)
      {
        menuItems = 4;
      }
      else
      {
        menuItems = 3;
      }
      if (sSavedGame != null)
      {
        menuItems++;
      }

      table = new ComponentTable("", menuItems, 1, 8, 0, 5);
      if (bIsMultiUserMode)
      {
        table.add(new MultiPlayerButton(), "HT");
      }
      table.add(new NewGameButton(this, false), "HT");
      table.add(new LoadGameButton(this, null, null, false), "HT");

      if (sSavedGame != null)
      {
        // A second load button aimed at the last saved game and its player.
        table.add(new LoadGameButton(this, sSavedGame, sUser, false), "HT");
      }
      table.add(new ExitGameButton(this), "HT");
    }

    table.setOpaque(false);

    // Four rows for the menu, the version label, the discussion label and the forum button.
    cpnStore = new ComponentTable("", 4, 1, 0, 0, 0);

    String version = PropertyManager.getVersion();

    cpnStore.add(table, "HVSP");
    cpnStore.add(new MotLabel(version, -2, null, null, SwingConstants.CENTER, false), "H");
    cpnStore.add(new MotLabel("<html><br/><center>Join the Discussion<br/>www.community.example/discussion</center></html>", null, -2, 0, false, null), "H");
    cpnStore.add(new OpenForumWindowButton(this), "HT");
    cpnStore.setOpaque(false);

    String image = ImageConfigFactory.getImageConfigNoError("Border200x250").getImage();
    ComponentTable cpnBackgroundImage = new ComponentTableWithBackground("", 1, 1, 25, 0, 0, image);
    cpnBackgroundImage.add(cpnStore, "HVSP");

    GameBackgroundPanel backgroundPanel;
    // The panel gets 325 in either multi-user case and 275 otherwise.
    if (bIsMultiUserMode || isMultiPlayer)
    {
      backgroundPanel = new GameBackgroundPanel(cpnBackgroundImage, 325);
    }
    else
    {
      backgroundPanel = new GameBackgroundPanel(cpnBackgroundImage, 275);

    }
    // Clearing first stops repeated setup calls from the mode buttons from stacking menus on top
    // of each other.
    this.getContentPane().removeAll();
    this.getContentPane().add(backgroundPanel, null);
    this.getContentPane().doLayout();
    this.getContentPane().repaint();
  }

  class MultiPlayerButton extends MotButton
  {
    public MultiPlayerButton()
    {
      super("Multi Player Menu");
    }

    /**
     * Switches to the multi player menu by rebuilding the window contents.
     */
    protected void _doAction() throws ApplicationError, ValidationError
    {
      isMultiPlayer = true;
      setup();
    }
  }

  class SinglePlayerButton extends MotButton
  {
    public SinglePlayerButton()
    {
      super("Single Player Menu");
    }

    /**
     * Switches back to the single player menu by rebuilding the window contents.
     */
    protected void _doAction() throws ApplicationError, ValidationError
    {
      isMultiPlayer = false;
      setup();
    }
  }
}
