/*
 * Shows an espionage report on another player in an internal window: the player's wars, traders
 * and alliances in a details table beside a technology list, with Close and three filter toggles
 * below. The constructor stores the player, builds the layout in init and shows the window. init
 * also requests the player's technologies from ProxyStore, and the callback stores them in data
 * and fills the list. The toggles then rebuild the list from data, either whole or as a difference
 * against the owner's technologies, and Close hides the window.
 */
package mot.client.swing.window.empire;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.TechList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.command_results.TechnologyListCR;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.ValidationError;

public class EspionageReportWindow extends MotInternalWindow implements ActionListener
{
  private static final Dimension SIZE = new Dimension(450, 300);

  private PlayerDelegate           player;
  /**
   * Technologies fetched for the spied player; null until the fetch callback runs, and every
   * filter branch checks for that first.
   */
  private TechnologyList           data;
  private TechList                 list        = new TechList(null, null, null, true);

  public EspionageReportWindow(MotInternalWindow owner, UserPlayerDelegate userPlayer, PlayerDelegate player) throws ApplicationError, ValidationError
  {
    super(userPlayer, owner, L.espionageReportWindow + "[ " + player.getName() + " ]", SIZE);
    // Must be set before init, which reads the enemies, traders and alliances from this player.
    this.player = player;
    init();
    show();
  }

  /**
   * Builds the panels and buttons; the technology list stays empty until the
   * fetch callback fills data.
   */
  private void init() throws ApplicationError, ValidationError
  {
    JPanel wars_panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    String enemies[] = player.getEnemyPlayers();
    // A null array from the delegate leaves the wars row empty rather than failing; traders and
    // alliances below are handled the same way.
    if(enemies != null)
    {
      for(int i = 0; i < enemies.length; i++)
        wars_panel.add(new JLabel(enemies[i]));
    }

    JPanel trade_panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    BasicNameValueList traders = player.getTraders();
    if(traders != null)
    {
      // Only the trader names are shown and the values of the pairs are ignored; a null array is
      // caught by the loop condition.
      NameValuePair tmp[] = traders.getAsArray();
      for(int i = 0; tmp != null && i < tmp.length; i++)
        trade_panel.add(new JLabel(tmp[i].getName()));
    }

    JPanel alliance_panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    String alliances[] = player.getAlliances();
    if(alliances != null)
    {
      for(int i = 0; i < alliances.length; i++)
        alliance_panel.add(new JLabel(alliances[i]));
    }

    // Labels and their panels are added in pairs, so the rows read label then names for wars,
    // traders and alliances in that order.
    ComponentTable details_table = new ComponentTable("RT,RT", 3, 2, 5, 3, 3);
    details_table.add(new JLabel(L.warsLabel));
    details_table.add(wars_panel);

    details_table.add(new JLabel(L.tradersLabel));
    details_table.add(trade_panel);

    details_table.add(new JLabel(L.alliancesLabel));
    details_table.add(alliance_panel);

    ComponentTable ct = new ComponentTable("HV,HV", 1, 2, 5, 3, 3);
    ct.add(new MotBorder(details_table, L.treatyDetails));

    ct.add(list.getScrollPane());
    getContentPane().add(ct, "Center");

    /*
     * Construct a panel of buttons to close the window and to filter the
     * technology list.
     */
    JPanel button_panel = new JPanel();
    ButtonGroup button_group = new ButtonGroup();

    button_panel.add(PanelUtils.createButton(L.closeButton, this));
    button_panel.add(PanelUtils.createToggleButton(L.allLabel, this, button_group, true));
    button_panel.add(PanelUtils.createToggleButton(L.undiscoveredYou, this, button_group));
    button_panel.add(PanelUtils.createToggleButton(L.undiscoveredThem, this, button_group));

    getContentPane().add(button_panel, "South");

    CompletedCallback callback = new CompletedCallback()
    {
      @Override
      public void complete(Object obj) throws ApplicationError
      {
        // Keeps the full result so the filter buttons can rebuild their views from it later, then
        // shows it unfiltered.
        data = ((TechnologyListCR) obj).getResultAsList();
        list.update(data);
      }
    };

    ProxyStore.getInstance().fetchTechnologies(player, callback, null);
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    // ActionListener cannot throw checked exceptions, so an ApplicationError from the filters is
    // logged here and the window stays open.
    try
    {
      doActionPerformed(event);
    }
    catch(ApplicationError e)
    {
      Logger.logError("Error " + e, e);
    }
  }

  public void doActionPerformed(ActionEvent event) throws ApplicationError
  {
    if(Logger.isDebug())
      Logger.logDebug("EspionageReportWindow.actionPerformed() " + event.getActionCommand());

    // Commands are compared with the L labels passed to PanelUtils when the buttons were made; a
    // command matching none of them does nothing.
    if(Comp.same(event.getActionCommand(), L.closeButton))
    {
      hide();
    }
    else if(Comp.same(event.getActionCommand(), L.allLabel))
    {
      // Before the fetch completes data is null and the filters leave the list as it is.
      if(data != null)
        list.update(data.getAllAsArray(false));
    }
    else if(Comp.same(event.getActionCommand(), L.undiscoveredYou))
    {
      if(data != null)
      {
        // Shows what the spied player knows that the owner lacks: the owner's technologies are
        // removed from a list built from data. Example: data {A,B,C} and owner {B} give {A,C}.
        TechnologyList diff = new GeneralTechnologyList(data);
        diff.remove(owner.getTechnologies());
        list.update(diff);
      }
    }
    else if(Comp.same(event.getActionCommand(), L.undiscoveredThem))
    {
      if(data != null)
      {
        // The reverse difference, what the owner has that the spied player has not: owner {A,D}
        // and data {A,B} give {D}.
        TechnologyList diff = new GeneralTechnologyList(owner.getTechnologies());
        diff.remove(data);
        list.update(diff);
      }
    }
  }
}
