/*
 * Builds the relation view for one player and keeps it current. The constructor asks MainWindow's
 * owner whether relations exist and either assembles the full layout or adds only a
 * NoRelationsPanel; relBar being set is what marks the full layout. update refreshes statements,
 * the button row, the four sub-panels and the bar from the owner. askQuestion writes to the
 * negotiations model, which the treaty panel, trade panel and question list all share, and then
 * calls update.
 */
package mot.client.swing.window.empire;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JScrollPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonGeneric;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.lists.RelationListCellRenderer;
import mot.client.swing.lists.RelationStatementList;
import mot.client.swing.models.NegotiationListModel;
import mot.client.swing.models.RelationStatementListModel;
import mot.client.swing.panels.RacePicturePanelWithFlag;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

/**
 * Shows the diplomatic relation between the owning player and one other player.
 * With diplomatic relations it holds the race picture, the communication statements,
 * the treaty and trade negotiation panels with their yes / no buttons, the espionage
 * and spy recruiting panels and a diplomatic relation bar.
 * Without diplomatic relations it only shows a notice panel.
 * 
 */
@SuppressWarnings("serial")
public class RaceRelationPanel extends ComponentTable implements UpdatablePlayerContainer
{
  private PlayerDelegate player;
  private RelationsWindow parent;

  /**
   * Shared by treatyTab, tradeTab and the question list, so all three work on the same model;
   * askQuestion also writes to it.
   */
  private NegotiationListModel    negotiations = new NegotiationListModel();
  private RelationStatementListModel statements   = new RelationStatementListModel();

  /**
   * Non-null only when relations exist, so update uses it to tell the two layouts apart; the tab
   * and button fields below are null in the same case.
   */
  private RaceRelationBar   relBar;
  private EspionagePanel spyTab;
  private RecruitePanel  recruiteTab;
  private TreatyPanel    treatyTab;
  private TradePanel     tradeTab;

  private MotButtonGeneric yesButton;
  private MotButtonGeneric noButton;
  private MotButtonPanel   buttonPanel;

  /**
   * @param player the race to be displayed
   * @param parent the window that has all the race panels
   */
  public RaceRelationPanel(PlayerDelegate player, RelationsWindow parent) throws ApplicationError
  {
    super("HV", 3, 1, 3, 0, 0);

    this.player = player;
    this.parent = parent;

    UserPlayerDelegate owner = MainWindow.getOwner();
    if(owner.hasDiplomaticRelationsWith(player))
    {
      // Mandatory property; the same colour backs the treaty and trade pads, the negotiation
      // border and the question area.
      Color trade_background = PropertyManager.getMandatoryAsColor("window.relations.color.background.highlight");
      treatyTab = new TreatyPanel(parent, player, this, negotiations, trade_background);
      tradeTab = new TradePanel(parent, this, negotiations, trade_background);

      ComponentTable trade_panel = new ComponentTable("HV", 2, 1, 0, 0, 0);
      trade_panel.setGridHeights("50,50");
      trade_panel.add(new PadPanel(treatyTab, 2, trade_background));
      trade_panel.add(new PadPanel(tradeTab, 2, trade_background));

      ComponentTable question_panel = new ComponentTable("HV", 2, 1, 3, 0, 0);

      RelationStatementList question_list = new RelationStatementList(negotiations);
      question_list.setCellRenderer(new RelationListCellRenderer());
      JScrollPane question_scroll_panel = new JScrollPane(question_list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      // Created without actions; askQuestion supplies them, and update shows a button only while
      // it has one.
      yesButton = new MotButtonGeneric(L.yesLabel, null);
      noButton = new MotButtonGeneric(L.noLabel, null);
      buttonPanel = new MotButtonPanel();

      question_panel.add(question_scroll_panel, "HVSP");
      question_panel.add(buttonPanel, "HV");

      ComponentTable question2_panel = new ComponentTable("HV,HVSP", 1, 2, 0, 0, 0);
      question2_panel.add(new PadPanel(trade_panel, 20));
      question2_panel.add(question_panel);

      RelationStatementList statementList = new RelationStatementList(statements);
      statementList.setCellRenderer(new RelationListCellRenderer());
      JScrollPane statementScrollPanel = new JScrollPane(statementList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      statementScrollPanel.setBackground(Color.BLACK);

      ComponentTable mainTable = new ComponentTable("HV,HV", 2, 2, 0, 0, 0);
      statementScrollPanel.setPreferredSize(new Dimension(400, 400));
      statementScrollPanel.setMinimumSize(new Dimension(300, 300));
      mainTable.setGridWidths("50,50");

      mainTable.add(new PadPanel(new RacePicturePanelWithFlag(player), 10), "HVS");
      mainTable.add(new MotBorder(statementScrollPanel, L.communication));
      mainTable.add(new MotBorder(question2_panel, L.negotiation, trade_background), "HV2");

      ComponentTable spyPanel = new ComponentTable("HVSP,HV", 1, 2, 0, 0, 0);
      spyTab = new EspionagePanel(parent, parent);
      recruiteTab = new RecruitePanel(parent, parent);
      spyPanel.add(new MotBorder(spyTab, L.espionageLabel));
      spyPanel.add(new MotBorder(recruiteTab, L.recruitSpiesButton));

      RelationDelegate relation = owner.getRelation(player);
      // The bar starts at the current relation value; update later resets it from a fresh lookup.
      relBar = new RaceRelationBar(relation.getValue());

      add(mainTable, "HVSP");
      add(spyPanel);
      add(new PadPanel(relBar));

      // setOpaque(true) is needed for a Swing component to paint its background colour.
      trade_panel.setOpaque(true);
      trade_panel.setBackground(trade_background);

      question_panel.setOpaque(true);
      question_panel.setBackground(trade_background);

      question_list.setOpaque(true);
      question_list.setBackground(trade_background);
    }
    else
    {
      add(new NoRelationsPanel(), "HVSP");
    }
    // Fills statements, buttons and sub-panels once at construction; without relations this call
    // does nothing.
    update();
  }

  @Override
  public void update() throws ApplicationError
  {
    if(relBar != null)
    {
      UserPlayerDelegate owner = MainWindow.getOwner();
      // The statements are rebuilt from the owner's treaty names and diplomatic events on every
      // update.
      statements.setTreaties(owner.getTreatyNames(player));
      statements.setMemories(owner.getDiplomaticEvents(player));

      // The row is cleared and refilled each time, so it shows only the buttons that currently
      // apply, in the order yes, no, send.
      buttonPanel.removeAll();

      if(yesButton.hasAction())
        buttonPanel.add(yesButton);
      if(noButton.hasAction())
        buttonPanel.add(noButton);
      // The send button comes from tradeTab and appears only while it has negotiations.
      if(tradeTab.hasNegotiations())
        buttonPanel.add(tradeTab.getSendButton());

      spyTab.update(player);
      recruiteTab.update(player);
      treatyTab.update(player);
      tradeTab.update(player);

      RelationDelegate relation = owner.getRelation(player);
      relBar.setValue(relation.getValue());

      // validate recomputes the layout after the button row's children changed, and repaint then
      // redraws.
      validate();
      repaint();
    }
  }

  /**
   * Only conversation statements are cleared; this touches the model even when there are no
   * relations.
   */
  public void clearConversationStatements()
  {
    statements.clearConversationStatements();
    validate();
    repaint();
  }

  @Override
  public Insets getInsets()
  {
    // A fixed 5 pixel margin on every side, returned as a new Insets on each call.
    return new Insets(5, 5, 5, 5);
  }

  @Override
  public PlayerDelegate getSelectedPlayer()
  {
    return player;
  }

  public void askQuestion(String question, MotAction yesAction, MotAction noAction) throws ApplicationError
  {
    // The wrap width scales with the panel: a width of 600 gives 50 from getWidth()/12, which
    // Comp.max combines with 50.
    String html_question = MessagePanel.toHtml(question, Comp.max(getWidth() / 12, 50), false);

    // The null checks cover the no-relations layout, where the buttons were never created.
    if(yesButton != null)
      yesButton.setAction(yesAction);

    if(noButton != null)
      noButton.setAction(noAction);

    // With no action at all the text is only a statement in the negotiation list; with either
    // action it becomes the question the yes/no buttons answer.
    if(yesAction == null && noAction == null)
    {
      negotiations.addStatement(html_question);
    }
    else
    {
      negotiations.setQuestion(html_question);
    }

    // update then shows the buttons that now have actions.
    update();
  }

  /**
   * Null when there are no diplomatic relations.
   */
  public MotButtonGeneric getNoButton()
  {
    return noButton;
  }

  /**
   * Null when there are no diplomatic relations.
   */
  public RecruitePanel getRecruiteTab()
  {
    return recruiteTab;
  }
}
