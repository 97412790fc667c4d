/*
 * Builds the end-of-game score screen: a large centred message above a scrollable table with one
 * row per scoring category, drawn over the background image named by the "EndGame" config key. The
 * constructor reads every value from the GameScore once, so the panel is a snapshot and does not
 * follow later changes to that score. Each row pairs a category label, its score formatted by
 * Formatter.wholeNoUnits, and an icon panel built from the matching counts. A last row shows the
 * summed total. Placement happens in layoutComponents, and the image comes from getImageName.
 */
package mot.client.swing.window.etc;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.panels.IconPanel;
import mot.client.swing.panels.IconPanelCraftQuantity;
import mot.client.swing.panels.IconPanelPopulation;
import mot.client.swing.panels.IconPanelResearch;
import mot.common.bean.stats.GameScore;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class EndGamePanel extends BackgroundImagePanel {

    /**
     * Resolved once per instance from the config key and returned unchanged by getImageName.
     */
    private String image = ImageConfigFactory.getImageForConfig("EndGame");

    private ComponentTable iconTable;

    private JLabel messageLabel;
    private JScrollPane iconTableScrollPane;

    public EndGamePanel(String message, GameScore gameScore) throws ApplicationError {

        messageLabel  = new MotLabel(message, 24, SwingConstants.CENTER, true);


        int qtyPopulation = gameScore.getQtyPopulation();
        int qtyTechnology = gameScore.getQtyTechnology();

        int globalQtyCraftsBuilt = gameScore.getScoreDataNotNull().getTotalQtyCraftsBuilt();
        int globalQtyCraftsDestroyed = gameScore.getScoreDataNotNull().getTotalQtyCraftsDestroyed();
        int globalQtyCraftsInvaded = gameScore.getScoreDataNotNull().getTotalQtyCraftsInvaded();

        // The total is the plain sum of the five category scores, formatted only after summing;
        // for example population 120 + technology 40 + built 15 + destroyed 30 + invaded 5 = 210.
        double scoreTotal =
                gameScore.getPopulationScore() +
                gameScore.getTechnologyScore() +
                gameScore.getCraftsBuiltScore() +
                gameScore.getCraftsDestroyedScore() +
                gameScore.getCraftsInvadedScore();

        IconPanel populationIconPanel = new IconPanelPopulation(qtyPopulation);
        IconPanel researchIconPanel = new IconPanelResearch(qtyTechnology, 0);
        // Every craft panel takes its per-type data through getScoreDataNotNull, the same accessor
        // the constructor uses for all craft figures.
        IconPanelCraftQuantity craftsBuiltIconPanel = new IconPanelCraftQuantity(gameScore.getScoreDataNotNull().getCraftBuilt());
        IconPanelCraftQuantity craftsDestroyedIconPanel = new IconPanelCraftQuantity(gameScore.getScoreDataNotNull().getCraftDestroyed());
        IconPanelCraftQuantity craftsInvadedIconPanel = new IconPanelCraftQuantity(gameScore.getScoreDataNotNull().getCraftInvaded());

        // The icon panels, the table and the scroll pane are all made non-opaque so that none of
        // them paints a background over the panel's image.
        populationIconPanel.setOpaque(false);
        researchIconPanel.setOpaque(false);
        craftsBuiltIconPanel.setOpaque(false);
        craftsDestroyedIconPanel.setOpaque(false);
        craftsInvadedIconPanel.setOpaque(false);

        // Cells are added in reading order. The first five rows hold three cells each (label,
        // score, icons), and a final total row holds two, the second carrying the "HT2" option.
        iconTable = new ComponentTable("TH,T,THV", 6, 3, 6, 3, 3);
        Dimension scoreNameLabelsDim = new Dimension(250, 25);

        iconTable.add(new MotLabel(GameStrings.populationLabel, 0, scoreNameLabelsDim, null, SwingConstants.LEFT, false, null));        
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getPopulationScore()), null));        
        iconTable.add(populationIconPanel);
        
        iconTable.add(new MotLabel(GameStrings.researchLabel, 0, scoreNameLabelsDim, null, SwingConstants.LEFT, false, null));           
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getTechnologyScore()), null));        
        iconTable.add(researchIconPanel);
        
        iconTable.add(new MotLabel(GameStrings.builtLabel, 0, scoreNameLabelsDim, null, SwingConstants.LEFT, false, null));    
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getCraftsBuiltScore()), null));        
        iconTable.add(craftsBuiltIconPanel);
        
        iconTable.add(new MotLabel(GameStrings.killedLabel, 0, scoreNameLabelsDim, null, SwingConstants.LEFT, false, null));    
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getCraftsDestroyedScore()), null));        
        iconTable.add(craftsDestroyedIconPanel);
        
        iconTable.add(new MotLabel(GameStrings.takenLabel, 0, scoreNameLabelsDim, null, SwingConstants.LEFT, false, null));  
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getCraftsInvadedScore()), null));        
        iconTable.add(craftsInvadedIconPanel);
        
        iconTable.add(new MotLabel("Total", 6, scoreNameLabelsDim, null, SwingConstants.LEFT, false, null)); 
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(scoreTotal), 6, scoreNameLabelsDim, null, SwingConstants.LEFT, false, null), "HT2"); 

        // Scroll bars appear only when the table outgrows the area given to the scroll pane in
        // layoutComponents.
        iconTableScrollPane = new JScrollPane(iconTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);        
        iconTableScrollPane.setOpaque(false);
        // The viewport needs its own call because a JScrollPane viewport is opaque by default and
        // would otherwise hide the image behind the table.
        iconTableScrollPane.getViewport().setOpaque(false);
        iconTable.setOpaque(false);

        add(messageLabel);
        add(iconTableScrollPane);

    }

    @Override
    protected void layoutComponents() {
        // On every call both children are repositioned with fractional arguments. doLayout follows
        // each move so the child arranges its own contents for its new bounds.
        setRelativeBounds(iconTableScrollPane, .68, .25, .03, .94);
        iconTableScrollPane.doLayout();

        setRelativeBounds(messageLabel, 0.1, 0.1, 0.05, 0.9);
        messageLabel.doLayout();

    }

    @Override
    protected String getImageName() {
        return image;
    }
}
