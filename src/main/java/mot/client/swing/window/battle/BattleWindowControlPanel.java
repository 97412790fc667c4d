/*
 * Builds the battle window's bottom-right control strip: a grid of battle action buttons, an auto
 * toggle, a missile-defence control and a turn bar, shown beside a weapon-selection panel. The
 * owning view passes the selected object to updateWeaponSelect and calls handleTick on each timer
 * tick, which flashes the launch-fighters button while fighters can be launched. Every action
 * button gets the same listener, which must be a BattleWindowListener or the constructor fails
 * with a cast error.
 */
package mot.client.swing.window.battle;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.panels.SelectWeaponPanel;
import mot.client.swing.window.battle.actions.ActionCompleteBattle;
import mot.client.swing.window.battle.actions.ActionEndTurn;
import mot.client.swing.window.battle.actions.ActionLaunchFighters;
import mot.client.swing.window.battle.actions.ActionMode;
import mot.client.swing.window.battle.actions.ActionNextCraft;
import mot.client.swing.window.battle.actions.ActionRetreat;
import mot.client.swing.window.battle.actions.ActionWait;
import mot.client.swing.window.battle.actions.MissileDefenceMode;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.main.MotListener;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class BattleWindowControlPanel extends ComponentTable implements MotBattleMapActions
{
    private JButton nextCraftButton;
    private JButton endTurnButton;
    private JButton retreatButton;
    private JButton launchFightersButton;
    private JButton waitButton;
    private JButton completeButton;
    private ActionMode expressButton;
    private MissileDefenceMode missileDefence;
    private JToggleButton autoButton;
    private SelectWeaponPanel selectWeaponPanel;
    private JProgressBar turnField;
    /**
     * Counts the ticks seen while fighters are available. It sets the flashing pace in handleTick
     * and is never reset.
     */
    private int counter = 0;

    private Color red;
    /**
     * The launch-fighters button's default background, which handleTick restores.
     */
    private Color normal;

    public BattleWindowControlPanel(MotListener listener) throws ApplicationError
    {
        super("HVS,HVS",1,2,2 ,2,2);

        this.nextCraftButton = new ActionNextCraft((BattleWindowListener) listener);
        this.endTurnButton = new ActionEndTurn((BattleWindowListener) listener);
        this.retreatButton = new ActionRetreat((BattleWindowListener) listener);
        this.launchFightersButton = new ActionLaunchFighters((BattleWindowListener) listener);
        this.waitButton = new ActionWait((BattleWindowListener) listener);
        this.completeButton = new ActionCompleteBattle((BattleWindowListener) listener);
        this.expressButton = new ActionMode((BattleWindowListener) listener);
        this.missileDefence = new MissileDefenceMode((BattleWindowListener) listener);
        this.autoButton = new JToggleButton("Auto");
        this.selectWeaponPanel = new SelectWeaponPanel(null);

        this.red = PropertyManager.getMandatoryAsColor("window.main.endturn_busy.background");
        // Read right after the button is built, before handleTick can recolour it. handleTick
        // compares the button's background against this exact object.
        this.normal = this.launchFightersButton.getBackground();

        // Horizontal bar with a range of 0 to 25, so setTurn values above 25 show as a full bar.
        this.turnField = new JProgressBar(0,0,25);
        this.turnField.setString(L.hJ);
        this.turnField.setPreferredSize(new Dimension(40,20));

        // Lets the background colour set by handleTick be painted on the button.
        this.launchFightersButton.setOpaque(true);

        // Ten controls go into a five-column grid, and the order of the add calls below decides
        // where each one lands.
        ComponentTable t = new ComponentTable("HV,HV,HV,HV,HV",2,5,0,2,2);
        t.setGridWidths("0.2,0.2,0.2,0.2,0.2");
        t.setGridHeights("0.5,0.5");
        t.add(this.nextCraftButton);
        t.add(this.endTurnButton);
        t.add(this.waitButton);
        t.add(this.launchFightersButton);

        t.add(this.retreatButton);
        t.add(this.expressButton);
        t.add(this.autoButton);
        t.add(this.completeButton);

        t.add(this.missileDefence);
        t.add(this.turnField);

        // Two outer cells: the control grid first and the weapon panel second.
        this.setGridWidths("700,300");
        this.add(t);
        this.add(this.selectWeaponPanel);
    }

    // ------------------------------------------------------------------
    // Methods
    // ------------------------------------------------------------------

    public void updateWeaponSelect(ImageObjectDelegate c) throws ApplicationError
    {
        // Anything that is not a battle object, including null, clears the weapon panel by passing
        // it null.
        if (c!=null && (c instanceof BattleObjectDelegate))
        {
            this.selectWeaponPanel.update((BattleObjectDelegate)c);
        }
        else
        {
            this.selectWeaponPanel.update((BattleObjectDelegate) null);
        }
    }

    public void setTurn(int turn)
    {
        this.turnField.setValue(turn);
    }

    // ------------------------------------------------------------------
    // Getters/Setters
    // ------------------------------------------------------------------

    public JToggleButton getAutoButton()
    {
        return autoButton;
    }

    public MissileDefenceMode getMissileDefenceButton()
    {
        return missileDefence;
    }

    public void setAutoButton(JToggleButton autoButton)
    {
        this.autoButton = autoButton;
    }

    public ActionMode getModeButton()
    {
        return expressButton;
    }

    public SelectWeaponPanel getSelectWeaponPanel()
    {
        return selectWeaponPanel;
    }

    public void setSelectWeaponPanel(SelectWeaponPanel selectWeaponPanel)
    {
        this.selectWeaponPanel = selectWeaponPanel;
    }

    public void handleTick(boolean hasFighter)
    {
        // The colour changes on every sixth counted tick: counter 0 sets red, 6 sets normal, 12
        // sets red again. Ticks in between leave the colour as it is.
        if (counter % 6 == 0
            && hasFighter)
        {
            if (counter / 6 % 2 == 0)
            {
                this.launchFightersButton.setBackground(red);
            }
            else
            {
                this.launchFightersButton.setBackground(normal);
            }
        }

        // Without fighters the button goes back to its normal colour at once and counter stops
        // advancing. When fighters return, the flashing picks up from the same phase.
        if (!hasFighter)
        {
            if (this.launchFightersButton.getBackground() != normal)
            {
                this.launchFightersButton.setBackground(normal);
            }
        }
        else
        {
            counter++;
        }
    }
};
