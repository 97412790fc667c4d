/*
 * Builds the "propose treaty" strip for one player: a caption and a grid of buttons, with pad
 * panels on either side. Each button is created only if the owner's relation with that player
 * allows it and the current DiplomaticProposal can still accept it. Each click edits that proposal
 * and then calls raceRelationPanel.update. createOrUpdate fills a single treatyButtonPanel that
 * stays in the layout. update(player) refills that same instance, so the constructor must call
 * createOrUpdate before adding the panel.
 */
package mot.client.swing.window.diplomacy;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/** Display the treaty options for the selected player */
public class TreatyPanel extends ComponentTable {
  private DiplomacyWindow parent;
  private PlayerDiplomacyPanel raceRelationPanel;
  private ComponentTable treatyButtonPanel = null;
  private java.awt.Color backgroundColour;
  private int textSizeDifference = 0;
  private int qtyButtonsPerRow;

  public TreatyPanel(DiplomacyWindow parent, PlayerDelegate selectedPlayer, PlayerDiplomacyPanel raceRelationPanel, Color backgroundColour, int textSizeDifference, int qtyButtonsPerRow) throws ApplicationError {
    super("-", 1, 4, 0, 0, 0);

    // These fields must be assigned before createOrUpdate runs, because it reads
    // raceRelationPanel, qtyButtonsPerRow and backgroundColour.
    this.parent = parent;
    this.raceRelationPanel = raceRelationPanel;
    this.backgroundColour = backgroundColour;
    this.textSizeDifference = textSizeDifference;
    this.qtyButtonsPerRow = qtyButtonsPerRow;

    // On this first call treatyButtonPanel is still null, so createOrUpdate creates it; the add
    // below relies on that.
    createOrUpdate(selectedPlayer);

    add(new PadPanel(), "HVSP");
    add(new MotLabel(L.PROPOSE_TREATY, textSizeDifference, SwingConstants.CENTER, true), "HV");
    add(treatyButtonPanel, "HV");
    add(new PadPanel(), "HVSP");

    setOpaque(true);
    setBackground(backgroundColour);
  }

  /** Create the dynamic buttons based on which treaty options are possible. */
  private ComponentTable createOrUpdate(PlayerDelegate player) throws ApplicationError {
    // The relation can be null. In that case every relation-based button is skipped, and only the
    // Nothing button can appear.
    RelationDelegate relation = MainWindow.getOwner().getRelation(player);

    // The proposal is read only to decide which buttons to show. Each action fetches it again, so
    // it works on whatever proposal the panel holds at click time.
    DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

    ArrayList<MotButton> buttons = new ArrayList<MotButton>();
    if(relation != null && relation.canHaveAllianceTreaty() && proposal.canAddAllianceTreaty()) {
      buttons.add(
        new MotButton(L.ALLIANCE, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            // An already executed proposal is cleared first, so the new choice starts a fresh
            // proposal instead of adding to a finished one. Every action below repeats this step.
            if(proposal.isExecuted()) {
              proposal.clear();
            }
            // Removing existing treaties before setting one means a proposal carries at most one
            // treaty type; every button follows this rule.
            proposal.removeTreaies();
            proposal.setAlliance(true);
            raceRelationPanel.update();
          }
        }
      );
    }
    if(relation != null && relation.isAliance() && proposal.canCancelAllianceTreaty()) {
      buttons.add(
        new MotButton(L.CANCEL_ALLIANCE, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            if(proposal.isExecuted()) {
              proposal.clear();
            }
            proposal.removeTreaies();
            proposal.setCancelAlliance(true);
            raceRelationPanel.update();
          }
        }
      );
    }
    if(relation != null && relation.canHaveNonAgressionTreaty() && proposal.canAddNonAgressionTreaty()) {
      buttons.add(
        new MotButton(L.NON_AGRESSION, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            if(proposal.isExecuted()) {
              proposal.clear();
            }
            proposal.removeTreaies();
            proposal.setNonAggression(true);
            raceRelationPanel.update();
          }
        }
      );
    }
    if(relation != null && relation.isNonAggression() && proposal.canCancelNonAgressionTreaty()) {
      buttons.add(
        new MotButton(L.CANCEL_NON_AGRESSION, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            if(proposal.isExecuted()) {
              proposal.clear();
            }
            proposal.removeTreaies();
            proposal.setCancelNonAggression(true);
            raceRelationPanel.update();
          }
        }
      );
    }
    if(relation != null && relation.canHavePeaceTreaty() && proposal.canAddPeaceTreaty()) {
      buttons.add(
        new MotButton(L.REQUEST_PEACE, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            if(proposal.isExecuted()) {
              proposal.clear();
            }
            proposal.removeTreaies();
            proposal.setPeace(true);
            raceRelationPanel.update();
          }
        }
      );
    }
    if(relation != null && relation.canHaveResearchTreaty() && proposal.canAddResearchTreaty()) {
      buttons.add(
        new MotButton(L.RESEARCH, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            if(proposal.isExecuted()) {
              proposal.clear();
            }
            proposal.removeTreaies();
            proposal.setResearch(true);
            raceRelationPanel.update();
          }
        }
      );
    }
    if(relation != null && (relation.canHaveTradeTreaty() && (proposal.canAddTradeTreaty()))) {
      buttons.add(
        new MotButton(L.TRADE, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            if(proposal.isExecuted()) {
              proposal.clear();
            }
            // The returned player is not used; the action continues exactly as the other treaty
            // buttons do.
            raceRelationPanel.getSelectedPlayer();
            proposal.removeTreaies();
            proposal.setTrade(true);
            raceRelationPanel.update();
          }
        }
      );
    }
    if(relation != null && (relation.canHaveWarTreaty() && proposal.canAddWarTreaty())) {
      buttons.add(
        new MotButton(L.WAR, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            if(proposal.isExecuted()) {
              proposal.clear();
            }
            proposal.removeTreaies();
            proposal.setWar(true);
            raceRelationPanel.update();
          }
        }
      );
    }
    // This button needs no relation and is offered whenever the proposal already holds a treaty;
    // its action only clears treaties and refreshes.
    if(proposal.hasTreaty()) {
      buttons.add(
        new MotButton(L.NOTHING, 0, false, 4, 2) {
          @Override
          protected void performAction() throws ApplicationError, ValidationError {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();

            if(proposal.isExecuted()) {
              proposal.clear();
            }
            proposal.removeTreaies();
            raceRelationPanel.update();
          }
        }
      );
    }

    // The grid is sized from the button list. For example, 4 buttons and 3 per row give
    // 4/3+1 = 2 rows and Comp.min(4, 3) columns. Later calls reuse this grid and size it again.
    // qtyButtonsPerRow must be non-zero, or the division throws.
    if(treatyButtonPanel == null) {
      treatyButtonPanel = new ComponentTable("HV,HV,HV,HV,HV,HV,HV,HV,HV,HV", buttons.size() / qtyButtonsPerRow + 1, Comp.min(buttons.size(), qtyButtonsPerRow), 5, 5, 2);
    }
    else {
      // Reusing the panel keeps its place in this TreatyPanel's layout; only its contents and
      // its row and column counts are replaced.
      treatyButtonPanel.removeAll();
      treatyButtonPanel.setQtyRows(buttons.size() / qtyButtonsPerRow + 1);
      treatyButtonPanel.setQtyCols(Comp.min(buttons.size(), qtyButtonsPerRow));
    }

    // i tracks the column position within the current row and wraps to 0 after the last column.
    // With 3 per row, 4 buttons leave i at 1 (1, 2, 0, 1), so a pad panel fills the rest of the
    // short row. With 3 buttons, i ends at 0 and no pad is added.
    int i = 0;
    for(MotButton button : buttons) {
      treatyButtonPanel.add(button, "-");
      if(i == qtyButtonsPerRow - 1) i = 0;
      else i++;
    }
    if(i > 0) {
      treatyButtonPanel.add(new PadPanel(), "HVSPx");
    }
    // The colour is set again on every call so the refilled grid matches the surrounding strip.
    treatyButtonPanel.setOpaque(true);
    treatyButtonPanel.setBackground(backgroundColour);

    return treatyButtonPanel;
  }

  /**
   * Rebuilds the buttons for the given player, for example after the proposal changes, so only
   * options that are still valid stay visible.
   */
  public void update(PlayerDelegate player) throws ApplicationError {
    MainWindow.getOwner();

    createOrUpdate(player);
  }
}
