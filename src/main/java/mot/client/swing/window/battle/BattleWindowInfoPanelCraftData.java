/*
 * Builds the data tab for one battle craft as a column of seven rows. The rows hold the hull icon,
 * a live damage view, hull, shield, crew and other attributes, a psi summary against the first
 * enemy craft, and the fleet leader's picture and first two abilities. Every value except the
 * damage view is computed once in the constructor and fixed into labels. updatePanel refreshes
 * only damagePanel, so the other figures change only when a new panel is built.
 */
package mot.client.swing.window.battle;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PicturePanel;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.client.swing.window.empire.LeaderPicturePanel;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.leaders.GeneralLeader;
import mot.common.technology.Shields;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

public class BattleWindowInfoPanelCraftData extends BattleWindowInfoPanelBase {
    private                 DamagePanel        damagePanel = new DamagePanel();
    
    /** Creates a new instance of BattleWindowInfoPanelCraftData */
    public BattleWindowInfoPanelCraftData(BattleDelegate battleDelegate, BattleCraftDelegate craftDelegate) throws ApplicationError {
        // The seven layout entries match the seven components added below, one per row.
        super("HV,HV,HV,HV,HV,HV,HVSP", 1, 7, 1, 4, 1);

        Shields    shieldTechs    = craftDelegate.getCraft().getCraftDesign().getShieldTechs();
        int        psiDifference  = 0;
        int        psiBlocked     = 0;
        // Psi damage is held as a fraction; scaling by 100 and casting truncates, so 0.257 becomes
        // 25.
        int        psiCraftDamage = (int)(craftDelegate.getState().getPsiDamagePercent()*100);
        Formatter.whole(psiCraftDamage);
        int        psiLevelMyCraft = craftDelegate.getPsiLevel();
        int        psiLevelEnemyCraft = 0;
        int        psiToApplyToCraft = 0;
        String     psiLevelEnemy = null;
        
        // Only the first enemy of this craft's owner found in the delegate cache is compared; with
        // none, the enemy fields keep their zero and null defaults.
        BattleCraftDelegate enemyCraft = getEnemyCraft(battleDelegate, craftDelegate);
        if (enemyCraft != null) {
            psiLevelEnemy        = enemyCraft.getOwner();
            psiLevelEnemyCraft   = enemyCraft.getPsiLevel();
            psiDifference        = psiLevelEnemyCraft - psiLevelMyCraft;
            // Shields matter only when the enemy's psi is higher than this craft's. With enemy 30
            // and own 10 the difference is 20; if psiBlockShields(20) yields 12, then 8 is blocked
            // and 12 plus the craft's psi damage is applied.
            if (shieldTechs != null && psiDifference > 0) {
                int psiThroughShields = (int)shieldTechs.psiBlockShields(psiDifference);
                psiBlocked         = psiDifference - psiThroughShields;
                psiToApplyToCraft  = psiThroughShields + psiCraftDamage;
            } else {
                // Without shield techs, or with a difference of zero or less, the effect is the
                // difference floored at 0, plus the craft's psi damage.
                psiToApplyToCraft = Comp.max(0, psiDifference) + psiCraftDamage;
            }
               
        } else {
            // With no enemy in the cache, the craft's own psi level is shown as the effect.
            psiToApplyToCraft   = craftDelegate.getPsiLevel();
        }
        
        double damage          = craftDelegate.getState().getDamagePercent();
        int    maxDamage       = craftDelegate.getMaxDamage();
        // Hull damage is a fraction of the maximum, so 0.25 of 200 is formatted as a whole number
        // and shown as "50 of 200".
        String currentDamage   = Formatter.whole(damage*maxDamage);
        
        double shields         = craftDelegate.getState().getShieldPercent();
        // A design without shield techs reports a maximum, and therefore a charge, of 0.
        int    maxShields      = (int)(shieldTechs != null ? shieldTechs.getPower() : 0);
        String currentShields  = Formatter.whole(shields*maxShields);
    
        String  buildQuality   = Formatter.percentLabelNoSign(craftDelegate.getCraft().getBuildQualityAsPercent());
        
        double crew            = craftDelegate.getState().getCrewPercent();
        int    maxCrew         = craftDelegate.getCraft().getCraftDesign().getHullTech().getCrew();
        String currentCrew     = Formatter.whole(crew*maxCrew);
        
        // Twelve labels, six name/value pairs, fill this table's 3 by 4 cells.
        ComponentTable           attributePanel = new ComponentTable("HV,HV,HV,HV", 3, 4, 1, 5, 1);
        attributePanel.setGridHeights("0.3,0.3,0.3");
        attributePanel.add(new MotLabel("Hull Damage"));
        attributePanel.add(new MotLabel(currentDamage + " of " + maxDamage));
        attributePanel.add(new MotLabel("Shield Charge"));
        attributePanel.add(new MotLabel(currentShields + " of " + maxShields));
        attributePanel.add(new MotLabel("Crew"));
        attributePanel.add(new MotLabel(currentCrew + " of "  + maxCrew));
        attributePanel.add(new MotLabel("Speed"));
        attributePanel.add(new MotLabel(craftDelegate.getSpeed()+""));
        attributePanel.add(new MotLabel("Morale"));
        attributePanel.add(new MotLabel(craftDelegate.getMorale()+""));
        attributePanel.add(new MotLabel("Build Quality"));
        attributePanel.add(new MotLabel(buildQuality));
        
        // Eighteen labels fill the 3 by 6 cells; the miss-turn, surrender and retreat thresholds
        // are fixed numbers, not values read from the craft.
        ComponentTable           psiPanel = new ComponentTable("HV,HV,HV,HV,HV,HV", 3, 6, 1, 5, 1);
        psiPanel.setGridHeights("0.3,0.3,0.3");
        psiPanel.add(new MotLabel("Psi " + craftDelegate.getOwner()));
        psiPanel.add(new MotLabel(psiLevelMyCraft+""));
        psiPanel.add(new MotLabel("Psi Craft Damage"));
        psiPanel.add(new MotLabel(psiCraftDamage+""));
        psiPanel.add(new MotLabel("Psi Effect to Cause Miss Turn"));
        psiPanel.add(new MotLabel(10+""));
        psiPanel.add(new MotLabel("Psi " + psiLevelEnemy));
        psiPanel.add(new MotLabel(psiLevelEnemyCraft+""));
        psiPanel.add(new MotLabel("Psi Effect on Craft"));
        psiPanel.add(new MotLabel(psiToApplyToCraft+" "));
        psiPanel.add(new MotLabel("Psi Effect to Cause Surrender"));
        psiPanel.add(new MotLabel(100+""));
        psiPanel.add(new MotLabel("Psi Background"));
        // Both ints are added before the empty string is appended, so this shows their sum; a
        // difference of 20 and a psi damage of 25 show 45.
        psiPanel.add(new MotLabel(psiDifference + psiCraftDamage+""));
        psiPanel.add(new MotLabel("Psi Effect Blocked"));
        psiPanel.add(new MotLabel(psiBlocked+""));
        psiPanel.add(new MotLabel("Psi Effect to Cause Retreat"));
        psiPanel.add(new MotLabel(50+""));
        
        GeneralLeader  leader = null;
        String         leaderAbility1Name = null;
        String         leaderAbility1Value = null;
        String         leaderAbility2Name = null;
        String         leaderAbility2Value = null;
        
        // Only a craft in a fleet can have a leader, taken from the fleet delegate, and the
        // abilities listed depend on the leader's level.
        if (craftDelegate.getCraft().getFleet() != null) {
            leader = craftDelegate.getCraft().getFleetDelegate().getLeader();
            if (leader != null) {
                NameValuePair[] abilities = leader.getDetails().getAbilities(leader.getLevel());
                // Only the first two abilities are shown; a missing ability leaves its name and
                // value null.
                if (abilities != null && abilities.length > 0) {
                    leaderAbility1Name  = abilities[0].getName();
                    leaderAbility1Value = abilities[0].getValue();
                }
                if (abilities != null && abilities.length > 1) {
                    leaderAbility2Name  = abilities[1].getName();
                    leaderAbility2Value = abilities[1].getValue();
                }
            }
        }
        
        // Each of the three rows is a name, a value and a padding cell, nine cells in all.
        ComponentTable           leaderPanel = new ComponentTable("HV,HV,HVSP", 3, 3, 1, 5, 1);
        leaderPanel.add(new MotLabel("Leader"));
        leaderPanel.add(new MotLabel(craftDelegate.getLeaderName()));
        leaderPanel.add(new PadPanel());
        leaderPanel.add(new MotLabel(leaderAbility1Name));
        leaderPanel.add(new MotLabel(leaderAbility1Value));
        leaderPanel.add(new PadPanel());
        leaderPanel.add(new MotLabel(leaderAbility2Name));
        leaderPanel.add(new MotLabel(leaderAbility2Value));
        leaderPanel.add(new PadPanel());
        
        CraftDesign design = craftDelegate.getCraft().getCraftDesign();
            
        add(new TechnologyIconPanel(design.getHullTech(), null, 0, new Size(40, 40)));
        add(damagePanel);
        add(attributePanel);
        add(new PicturePanel(ImageConfigFactory.getInstance().getImageConfig("PsiIcon")));
        add(psiPanel);
        
        // The leader is still null here when the craft has no fleet or its fleet has no leader.
        add(new LeaderPicturePanel(leader, new Size(60, 40)));
        add(leaderPanel);
        
        // Fills the damage view once so that it is current before the first outside update
        // arrives.
        updatePanel(craftDelegate);
    }
    
    private BattleCraftDelegate getEnemyCraft(BattleDelegate battleDelegate, BattleCraftDelegate craftDelegate) throws ApplicationError {
        // The constructor treats a null result as no enemy present.
        return battleDelegate.getDelegateCache().getFirstEnemyBattleCraft(craftDelegate.getOwner());
    }
    
    public void updatePanel(ImageObjectDelegate delegate) throws ApplicationError {
        damagePanel.updatePanel(delegate);
    }
}
