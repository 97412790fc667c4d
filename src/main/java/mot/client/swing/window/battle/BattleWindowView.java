/*
 * Battle-screen view that builds the map panel, a bottom strip holding a message list and five
 * damage bars, and the control panel, and places them in the shared main window when activated.
 * The listener drives it: the constructor registers the view with the listener, activation sends
 * key events to the listener, and the listener's state supplies the selection checked on each
 * tick. focus and the isVisible overloads multiply map coordinates by the listener's scale to
 * decide whether to scroll. Each call to focus refreshes the damage bars and the weapon panel.
 */
package mot.client.swing.window.battle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MissilesDelegate;
import mot.client.swing.animation.AnimationSettings;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.SelectWeaponPanel;
import mot.client.swing.window.battle.actions.ActionMode;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowMessageList;
import mot.client.swing.window.main.MainWindowView;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.WeaponInstanceVO;

public class BattleWindowView extends MainWindowView implements MotBattleMapActions
{
  private BattleWindowListener listener;
  private BattleWindowControlPanel controlPanel = null;
  private BattleMapPanel mapPanel = null;
  private MainWindowMessageList infoField;
  private ComponentTable bottomPanel;

  private DamagePanel physicalDamage;
  private DamagePanel engineDamage;
  private DamagePanel psiDamage;
  private DamagePanel crewDamage;
  private DamagePanel shieldDamage;

  public BattleWindowView(BattleWindowListener listener) throws ApplicationError
  {
    this.listener = listener;
    // Registers this view with the listener before the panels below are created from the same
    // listener.
    this.listener.setView(this);

    this.mapPanel = new BattleMapPanel(listener);
    this.mapPanel.setSize(listener.getScale());

    this.infoField = new MainWindowMessageList();

    // Every bar starts empty at zero damage and uses the bordered constructor, which reads its
    // background and border colours from configuration.
    this.physicalDamage = new DamagePanel(AnimationSettings.red, 0, true); 
    this.engineDamage = new DamagePanel(AnimationSettings.pink, 0, true); 
    this.psiDamage = new DamagePanel(AnimationSettings.yellow, 0, true); 
    this.crewDamage = new DamagePanel(AnimationSettings.orange, 0, true); 
    this.shieldDamage = new DamagePanel(AnimationSettings.cyan, 0, true); 

    // The message list goes in first with its own layout flags, followed by label and bar pairs;
    // each label takes the map's background colour.
    ComponentTable t = new ComponentTable("HV, HV, HV, HV, HV, HV, HV, HV, HV, HV, HV, HV, HV", 2, 11, 1, 3, 0);
    t.setGridWidths("50,50,50,50,50,50,50,50,50,50,50,50,50");
    t.add(this.infoField,"HVSPF");

    t.add(PanelUtils.createLabel("Physical", SwingConstants.RIGHT, this.mapPanel.getBackground()));
    t.add(physicalDamage);
    t.add(PanelUtils.createLabel("Mov", SwingConstants.RIGHT, this.mapPanel.getBackground()));
    t.add(engineDamage);
    t.add(PanelUtils.createLabel("Psi", SwingConstants.RIGHT, this.mapPanel.getBackground()));
    t.add(psiDamage);
    t.add(PanelUtils.createLabel("Crew", SwingConstants.RIGHT, this.mapPanel.getBackground()));
    t.add(crewDamage);
    t.add(PanelUtils.createLabel("Shield", SwingConstants.RIGHT, this.mapPanel.getBackground()));
    t.add(shieldDamage);
    // An empty label fills the cell after the last bar.
    t.add(PanelUtils.createLabel("", SwingConstants.RIGHT, this.mapPanel.getBackground()));

    this.controlPanel = new BattleWindowControlPanel(listener);
    this.controlPanel.setPreferredSize(new Dimension(500, 60));
    this.controlPanel.setMinimumSize(new Dimension(500, 60));
    // Bottom strip: the message and damage table on the left, the controls on the right.
    this.bottomPanel = new ComponentTable("HVS,HVS", 1, 2, 0, 0, 0);
    this.bottomPanel.setGridWidths("600,400");
    this.bottomPanel.add(t);
    this.bottomPanel.add(this.controlPanel);
    this.bottomPanel.setPreferredSize(new Dimension(2000, 60));
  }

  @Override
  public void deactivate() throws ApplicationError
  {
    // Removes every component from the main window's content pane, not just this view's, and stops
    // key events from reaching the listener.
    MainWindow w = MainWindow.getInstance();
    w.getContentPane().removeAll();
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(listener);
  }

  @Override
  public void activate() throws ApplicationError
  {
    MainWindow w = MainWindow.getInstance();
    // The map goes in the centre and the strip at the bottom. The listener is a key event
    // dispatcher only while the view is active.
    w.getContentPane().add(this.bottomPanel, BorderLayout.SOUTH);
    w.getContentPane().add(this.mapPanel.getScrollPane(), BorderLayout.CENTER);
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(listener);
  }

  public void setDescription(ImageObjectDelegate o) throws ApplicationError
  {
    if (o != null)
    {
      // The player's own crafts get a detailed description and all other crafts show only their
      // name. Every description is a temporary message with priority 2.
      if (o instanceof BattleCraftDelegate)
      {
        BattleCraftDelegate bCraft = (BattleCraftDelegate) o;
        CraftDelegate craft = bCraft.getCraft();
        if (bCraft.isControlledBy(MainWindow.getOwner()))
        {
          this.infoField.addTemporaryMessage(craft.getDescription(1, true, false), false,
            null, null, 2);
        }
        else
        {
          this.infoField.addTemporaryMessage(craft.getName(), false, null, null, 2);
        }
      }
      else if (o instanceof MissilesDelegate)
      {
        // Missiles show their name and the quantity of the first weapon entry; a name "Salvo" with
        // quantity 4 gives "Salvox4". With no weapons, only the name is shown.
        MissilesDelegate missiles = (MissilesDelegate) o;
        if (missiles.getWeapons() != null
          && missiles.getWeapons().length > 0)
        {
          WeaponInstanceVO wi = missiles.getWeapons()[0];
          this.infoField.addTemporaryMessage(missiles.getName() + "x" + wi.getQty(), false, null, null, 2);
        }
        else
        {
          this.infoField.addTemporaryMessage(o.getName(), false, null, null, 2);
        }
      }
      else
      {
        this.infoField.addTemporaryMessage(o.getName(), false, null, null, 2);
      }
    }
  }

  public boolean isVisible(ImageObjectDelegate o) throws ApplicationError
  {
    if (o == null)
      return false;
    // The location is taken as the centre of the image. A 20 by 10 image at (100, 60) gives a box
    // at x 90, y 55 with width 20 and height 10. With odd sizes, integer division drops the half
    // pixel.
    Location l = o.getLocation();
    Size size = o.getImageSize();
    int width = size.getX();
    int height = size.getY();
    return isVisible(l.getX() - width / 2, l.getY() - height / 2, width, height);
  }

  public boolean isVisible(Area area) throws ApplicationError
  {
    if (area == null)
      return false;
    return isVisible(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight());
  }

  /**
   * Both the top-left and bottom-right corners, multiplied by the scale, must lie inside the
   * viewport's view rectangle. At scale 2 the box above checks the points (180, 110) and (220,
   * 130).
   */
  public boolean isVisible(int x, int y, int width, int height) throws ApplicationError
  {
    double scale = this.listener.getScale();

    Rectangle visible = this.mapPanel.getScrollPane().getViewport().getViewRect();
    if (visible.contains(x * scale, y * scale) && visible.contains((x + width) * scale, (y + height) * scale))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Scrolls to the object if it is not visible and updates the weapon and damage displays.
   */
  public void focus(ImageObjectDelegate c) throws ApplicationError
  {
    // Scrolls only when the object is not fully visible, but the weapon panel and damage bars are
    // updated either way.
    if (c != null && isVisible(c) == false)
    {
      this.focus(c.getArea());
    }
    this.controlPanel.updateWeaponSelect(c);
    if (c instanceof BattleObjectDelegate)
    {
      BattleObjectDelegate b = (BattleObjectDelegate)c;
      this.physicalDamage.setDamage(b.getState().getDamagePercent());
      this.engineDamage.setDamage(b.getState().getMovementDamagePercent());
      this.psiDamage.setDamage(b.getState().getPsiDamagePercent());
      // Crew and shield report how much is left, so the bar shows the share lost: 0.75 crew left
      // fills a quarter of the bar.
      this.crewDamage.setDamage(1-b.getState().getCrewPercent());
      this.shieldDamage.setDamage(1-b.getState().getShieldPercent());
    }
    else
    {
      // Null or non-battle objects empty all five bars.
      this.physicalDamage.setDamage(0);
      this.engineDamage.setDamage(0);
      this.psiDamage.setDamage(0);
      this.crewDamage.setDamage(0);
      this.shieldDamage.setDamage(0);
    }
  }

  public void focus(Area a) throws ApplicationError
  {
    if (a == null)
      return;

    // The area is multiplied by the listener's scale before its centre is taken, so callers pass
    // it in map coordinates.
    a.scale(this.listener.getScale());

    // The whole map panel size is used as the client area for the inherited focus overload.
    Dimension dimension = this.mapPanel.getSize();
    Area clientArea = new Area(0, 0, (int) dimension.getWidth(), (int) dimension.getHeight());
    this.focus(clientArea, a.getCenterLocation());
  }

  public void handleTick() throws ApplicationError
  {
      // Update message list (e.g. to adjust how long a 'temporary' message is displayed )
    this.infoField.tick();

    // Flash the launch fighters button while the selected object has fighters to launch
    ImageObjectDelegate o = this.listener.getState().getSelected();
    // Stays false for a null or non-battle selection, which makes the control panel restore the
    // button's normal colour.
    boolean hasFighters = false;
    if (o != null && o instanceof BattleObjectDelegate)
    {
        BattleObjectDelegate boD = (BattleObjectDelegate)o;
        hasFighters = boD.hasFightersToLaunch();
    }
    this.controlPanel.handleTick(hasFighters);
  }

  // ---------------------------------------------------------------------------------
  // Message Handlers
  // ---------------------------------------------------------------------------------

  /**
   * Report an unexpected application error.
   */
  @Override
  public void reportApplicationError(Exception e)
  {
    // Logs the full exception but shows only its message text.
    Logger.logError("Failed due to error ", e);
    this.infoField.addMessage(e.getMessage());
  }

  @Override
  public void reportValidationError(ValidationError e)
  {
    this.infoField.addErrorMessage(e.getMessage(), true);
  }

  @Override
  public void showMessage(String m, boolean temporary, Color colour, String transparentString)
  {
    // A temporary message is also added to the permanent list, because addMessage runs in both
    // cases.
    if (temporary)
    {
        this.infoField.addTemporaryMessage(m, true, colour, transparentString, 0);
    }
    this.infoField.addMessage(m);
  }

  @Override
  public void showTemporaryMessage(String m, boolean maintain, Color colour, String transparentString, int priority)
  {
    this.infoField.addTemporaryMessage(m, maintain, colour, transparentString, priority);
  }

  @Override
  public boolean isDisplayingTemporaryMessage()
  {
    return this.infoField.isDisplayingTemporaryMessage();
  }

  // ---------------------------------------------------------------------------------
  // Getters/Setters
  // ---------------------------------------------------------------------------------

  public BattleWindowControlPanel getControlPanel()
  {
    return controlPanel;
  }

  public BattleMapPanel getMapWindow()
  {
    return mapPanel;
  }

  public void setMapWindow(BattleMapPanel mapPanel)
  {
    this.mapPanel = mapPanel;
  }

  @Override
  public JScrollPane getMapPanelScrollPane()
  {
    return mapPanel.getScrollPane();
  }

  @Override
  public BattleMapPanel getMapPanel()
  {
    return this.mapPanel;
  }

  public MainWindowMessageList getInfoField()
  {
    return infoField;
  }

  public JToggleButton getAutoButton()
  {
    return this.controlPanel.getAutoButton();
  }

  public ActionMode getExpressButton()
  {
    return this.controlPanel.getModeButton();
  }

  public SelectWeaponPanel getSelectWeaponPanel()
  {
    return this.controlPanel.getSelectWeaponPanel();
  }

  public void updateWeaponSelect(ImageObjectDelegate c) throws ApplicationError
  {
    this.controlPanel.updateWeaponSelect(c);
  }

    public DamagePanel getCrewDamage()
  {
    return crewDamage;
  }

  public void setCrewDamage(DamagePanel crewDamage)
  {
    this.crewDamage = crewDamage;
  }

  public DamagePanel getEngineDamage()
  {
    return engineDamage;
  }

  public void setEngineDamage(DamagePanel engineDamage)
  {
    this.engineDamage = engineDamage;
  }

  public DamagePanel getPhysicalDamage()
  {
    return physicalDamage;
  }

  public void setPhysicalDamage(DamagePanel physicalDamage)
  {
    this.physicalDamage = physicalDamage;
  }

  public DamagePanel getPsiDamage()
  {
    return psiDamage;
  }

  public void setPsiDamage(DamagePanel psiDamage)
  {
    this.psiDamage = psiDamage;
  }

  @Override
  public void refresh()//No action currently
  {}
}
