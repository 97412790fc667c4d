/*
 * Builds a panel of craft design statistics: a table of radio buttons, each paired with a value
 * label, and a details label that shows a longer text for the selected statistic. setDesign stores
 * the design and statistics in fields and fills the value labels. The radio button listeners read
 * those same fields when they run, so the details text always comes from the latest call. After
 * each setDesign the selected button's listener is fired again, so the details text follows the
 * new design without another click.
 */
package mot.client.swing.window.craft;

import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.common.bean.CraftDesignStatistics;
import mot.common.designs.CraftDesign;
import mot.common.lang.L;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

/*
 Displays individual craft statistic details
 */
public class CraftDesignStatsPanel extends BackgroundImagePanel {

    /**
     * Static, so it is resolved once when the class loads and shared by every instance;
     * getImageName hands its image name to the background painting in the superclass.
     */
    private static final ImageConfig BACKGROUND_IMAGE = ImageConfigFactory.getImageConfigNoError("CraftDesignStatsBackground");

    @Override
    protected String getImageName() {
        return BACKGROUND_IMAGE.getImage();
    }

    private PlayerDelegate owner;

    private JLabel warpSpeedLabel = new JLabel();
    private JLabel battleSpeedLabel = new JLabel();
    private JLabel manouverabilityLabel = new JLabel();
    private JLabel shieldBlockLabel = new JLabel();
    private JLabel attackerBonusLabel = new JLabel();
    private JLabel defenderBonusLabel = new JLabel();
    private JLabel hitPointsLabel = new JLabel();
    private JLabel crewLabel = new JLabel();
    private JLabel cloakLabel = new JLabel();
    private JLabel psiLabel = new JLabel();
    private JLabel initiativeLabel = new JLabel();
    private JLabel assaultLabel = new JLabel();
    private JLabel detailsLabel = new JLabel(" ");

    private ComponentTable infoPanel;

    /**
     * Current design and statistics, replaced on each setDesign and read later by the listeners
     * and describe methods.
     */
    private CraftDesign cd;
    private CraftDesignStatistics stats;

    /**
     * Every radio button joins this group, so at most one is selected, and setDesign walks it to
     * find the one to refresh.
     */
    private ButtonGroup craftStatsBG = new ButtonGroup();
    private JScrollPane scrollPanel;


    /**
     * When a design is given, setDesign runs before any button exists, so the group is empty and
     * no details event fires then. With a null design the value labels keep their initial empty
     * text and the details label keeps its single space.
     */
    public CraftDesignStatsPanel(PlayerDelegate owner, PlayerDelegate attacker, PlayerDelegate defender, CraftDesign design, CraftDesignStatistics statistics)
            throws ApplicationError {
        this.owner = owner;

        if (design != null) {
            setDesign(design, attacker, defender, statistics);
        }

        // Each listener reads stats when clicked, not when created, so it shows the description
        // for whatever setDesign stored last. Null stats sets null text on the details label.
        MotActionListener warpSpeedListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getWarpSpeedDescription());
            }
        };
        MotActionListener attackListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getAttackBonusDescription());
            }
        };
        MotActionListener manouverabilityListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getManouverabilityDescription());
            }
        };
        // Crew, shield block and psi build their text from the design as well as the statistics,
        // so they use helper methods instead of a single statistics getter.
        MotActionListener crewListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(describeCrewBerths());
            }
        };
        MotActionListener shieldBlockListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(describeShieldBlock());
            }
        };
        MotActionListener assaultListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getAssaultBonusDescription());
            }
        };
        MotActionListener battleSpeedListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getBattleSpeedDescription());
            }
        };
        MotActionListener defenceListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getDefenceBonusDescription());
            }
        };
        MotActionListener initiativeListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getInitiativeDescription());
            }
        };

        MotActionListener psiListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(describePsi());
            }
        };
        MotActionListener maxDamageListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getMaxDamageDescription());
            }
        };
        MotActionListener cloakListener = new MotActionListener() {
            @Override
            protected void execute() throws ApplicationError, ValidationError {
                detailsLabel.setText(stats == null ? null : stats.getCloakDescription());
            }
        };

        // The table places components in the order they are added, so the sequence below decides
        // the layout and must stay in step with the layout string.
        infoPanel = new ComponentTable("TPR,TR,TR,TR,TR,TR,TR,TR,TR,TR,TR,TR,TR,TPR", 3, 14, 0, 3, 0);
        infoPanel.setOpaque(false);
        infoPanel.add(new JPanel());
        // Each statistic is added as a button followed by its value label, so the two sit next to
        // each other.
        infoPanel.add(makeTransparent(createRadioButton("Warp Spd", warpSpeedListener)));
        infoPanel.add(makeTransparent(warpSpeedLabel));

        infoPanel.add(makeTransparent(createRadioButton("Attack", attackListener)));
        infoPanel.add(makeTransparent(attackerBonusLabel));

        infoPanel.add(makeTransparent(createRadioButton("Manvblty", manouverabilityListener)));
        infoPanel.add(makeTransparent(manouverabilityLabel));

        infoPanel.add(makeTransparent(createRadioButton("Crew", crewListener)));
        infoPanel.add(makeTransparent(crewLabel));

        infoPanel.add(makeTransparent(createRadioButton("Shield Block", shieldBlockListener)));
        infoPanel.add(makeTransparent(shieldBlockLabel));

        infoPanel.add(makeTransparent(createRadioButton("Assault", assaultListener)));
        infoPanel.add(makeTransparent(assaultLabel));

        // Two filler panels separate the first six statistics from the second six.
        infoPanel.add(new JPanel());
        infoPanel.add(new JPanel());
        infoPanel.add(makeTransparent(createRadioButton("Battle Spd", battleSpeedListener)));
        infoPanel.add(makeTransparent(battleSpeedLabel));
        infoPanel.add(makeTransparent(createRadioButton("Defend", defenceListener)));
        infoPanel.add(makeTransparent(defenderBonusLabel));
        infoPanel.add(makeTransparent(createRadioButton("Initiative", initiativeListener)));
        infoPanel.add(makeTransparent(initiativeLabel));
        infoPanel.add(makeTransparent(createRadioButton("Psi", psiListener)));
        infoPanel.add(makeTransparent(psiLabel));
        infoPanel.add(makeTransparent(createRadioButton("Max Damage", maxDamageListener)));
        infoPanel.add(makeTransparent(hitPointsLabel));
        infoPanel.add(makeTransparent(createRadioButton("Cloak", cloakListener)));
        infoPanel.add(makeTransparent(cloakLabel));
        infoPanel.add(new JPanel());
        // Added last with its own constraint, after the final filler, so the description sits
        // below all the statistic rows.
        infoPanel.add(detailsLabel, "SPF");

        add(infoPanel);

        updateSize(true);
    }

    /**
     * Routes every button through the shared group, so selecting one clears the others.
     */
    private JComponent createRadioButton(String label, ActionListener listener) {
        return PanelUtils.createRadioButton(label, listener, craftStatsBG, false);
    }

    @Override
    protected void layoutComponents() {
        // Places the table using fractions of this panel's size, then lays it out at once so its
        // children follow the new bounds.
        setRelativeBounds(infoPanel, 0.1, 0.8, 0.05, 0.9);
        infoPanel.doLayout();
    }

    @Override
    protected void paintForeground(Graphics2D g2) {
    }

    private JScrollPane makeScrollPaneTransparent(JScrollPane scrollPane) {
        scrollPane.setOpaque(false);
        if (scrollPane.getViewport() != null) {
            scrollPane.getViewport().setOpaque(false);
            scrollPane.setBorder(null);
        }
        return scrollPane;
    }

    /**
     * Returns the same component so the call can be nested straight inside add.
     */
    private JComponent makeTransparent(JComponent comp) {
        comp.setOpaque(false);
        return comp;
    }

    /**
     * Public entry point for refreshing the panel; it does the same work as setDesign.
     */
    public void updateDesign(CraftDesign cd, PlayerDelegate attacker, PlayerDelegate defender, CraftDesignStatistics stats) throws ApplicationError {
        setDesign(cd, attacker, defender, stats);
    }

    /**
     * Labels that come from the statistics fall back to L.noneLabel when stats is null. Shield
     * block, defend and crew are read from the design itself, so cd must be non-null here even
     * when stats is null.
     */
    public void setDesign(CraftDesign cd, PlayerDelegate attacker, PlayerDelegate defender, CraftDesignStatistics stats) throws ApplicationError {
        this.stats = stats;
        this.cd = cd;

        if (stats != null) {
            warpSpeedLabel.setText("" + stats.getWarpSpeed());
            battleSpeedLabel.setText("" + stats.getBattleSpeed());
            manouverabilityLabel.setText("" + Formatter.whole(stats.getManouverability()));
            hitPointsLabel.setText("" + stats.getMaxDamage());
            cloakLabel.setText("" + stats.getCloak());
            attackerBonusLabel.setText(Formatter.percentLabelNoSign(stats.getAttackBonus()));
            initiativeLabel.setText("" + stats.getInitiative());
            psiLabel.setText("" + stats.getPsi());
            assaultLabel.setText(Formatter.fraction(stats.getAssaultBonus()));
        } else {
            warpSpeedLabel.setText(L.noneLabel);
            battleSpeedLabel.setText(L.noneLabel);
            manouverabilityLabel.setText(L.noneLabel);
            hitPointsLabel.setText(L.noneLabel);
            cloakLabel.setText(L.noneLabel);
            attackerBonusLabel.setText(L.noneLabel);
            initiativeLabel.setText(L.noneLabel);
            psiLabel.setText(L.noneLabel);
            assaultLabel.setText(L.noneLabel);
        }

        // A design with no shields shows "-"; otherwise it shows the damage its shield technology
        // blocks.
        if (cd.getShields() == null) {
            shieldBlockLabel.setText("-");
        } else {
            shieldBlockLabel.setText("" + cd.getShieldTechs().getDamageBlocked());
        }

        // Crew is hull crew plus berths from specials; for example, hull crew 10 with 2 special
        // berths shows 12. Without specials it is hull crew alone and defend shows "-".
        if (cd.getSpecials() == null) {
            defenderBonusLabel.setText("-");
            crewLabel.setText(Formatter.whole(cd.getHullTech().getCrew()));
        } else {
            Specials specials = cd.getSpecialTechs();
            defenderBonusLabel.setText(Formatter.percentLabelNoSign(specials.getDefenderModification()));
            crewLabel.setText(Formatter.whole(cd.getHullTech().getCrew() + specials.getQtyBerthsAsInt()));
        }

        // fire the event for the selected button. Update the description on the side to keep up to date
        Enumeration allBgs = craftStatsBG.getElements();
        // Only a selected button fires, and only its first action listener is called. If nothing
        // is selected yet, the details label keeps its old text.
        AbstractButton selectedButton;
        while (allBgs.hasMoreElements()) {
            selectedButton = (AbstractButton) allBgs.nextElement();
            if (selectedButton.isSelected() && selectedButton.getActionListeners() != null) {
                selectedButton.getActionListeners()[0].actionPerformed(null);
            }
        }
        // Marks the layout stale so label text of a new length is measured again on the next
        // validation.
        invalidate();
    }

    /**
     * Starts from the statistics' psi description. When the design has shields with a psi rating
     * above zero, it adds that rating as a defence percentage in brackets.
     */
    private String describePsi() throws ApplicationError {
        if (stats == null) return null;
        String description = stats.getPsiDescription();

        Shields shieldTech = cd.getShieldTechs();
        if (cd.getShields() != null && shieldTech.getPsiRating() > 0) {
            description += " (" + Formatter.percentLabel(shieldTech.getPsiRating()) + " " + L.forDefence + " )";
        }
        return description;
    }

    /**
     * Returns null when no design or hull is set. Otherwise it spells out the crew sum as hull
     * crew plus special berths.
     */
    private String describeCrewBerths() throws ApplicationError {

        if (cd == null || cd.getHull() == null) {
            return null;
        }

        double special = 0;
        if (cd.getSpecials() != null) {
            // Berths are truncated to an int before being stored in the double, so a fractional
            // count loses its fraction.
            special = cd.getSpecialTechs().getQtyBerths().intValue();
        }

        String descr =
                L.crewLabel + " = " +
                L.hullLabel + " " + L.crewLabel + " " + cd.getHullTech().getCrew() +
                " + " +
                L.specialBonusLabel + " " + Formatter.fraction(special);

        return descr;
    }

    /**
     * Returns null without a design. Otherwise it shows the sum behind the shield block value as
     * shield part plus special part.
     */
    private String describeShieldBlock() throws ApplicationError {

        if (cd == null) {
            return null;
        }

        double shield = 0;
        if (cd.getShields() != null) {
            // Stored in a double, so plain concatenation prints a blocked value of 5 as "5.0".
            shield = cd.getShieldTechs().getDamageBlocked();
        }

        double special = 0;
        if (cd.getSpecials() != null) {
        }

        // The shield part is printed raw and the special part as a percentage without a sign.
        String descr =
                L.shieldBlockLabel + " = " +
                L.shieldLabel + " " + shield +
                " + " +
                L.specialBonusLabel + " " + Formatter.percentLabelNoSign(special);

        return descr;
    }

    /**
     * Builds the scroll pane on the first call with this panel as its view, showing scroll bars
     * only as needed. Later calls return the same instance, so the panel is never wrapped twice.
     */
    public JScrollPane getScrollPane() {
        if (scrollPanel == null) {
            scrollPanel = new JScrollPane(this,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPanel;
    }
}
