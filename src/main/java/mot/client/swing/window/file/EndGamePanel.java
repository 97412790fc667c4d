/*
 * Background-image panel for the end of a game: it shows the given message in a large centred
 * label with a table of score rows beneath it. Each row pairs a category name, its formatted score
 * from the GameScore and an icon panel for the matching quantity or craft list, and a total row
 * follows. drawSizeRelativeObjects positions the message and the table's scroll pane with
 * fractional coordinates, and getImage supplies the configured end-game background.
 */
package mot.client.swing.window.file;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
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
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class EndGamePanel extends BackgroundImagePanel
{
    /**
     * Resolved once per panel from the image configuration under the key EndGame and returned by
     * getImage.
     */
    private String image = ImageConfigFactory.getImageForConfig("EndGame");
    private ComponentTable iconTable;
    private JLabel messageLabel;
    private JScrollPane iconTableScrollPane;
    
    public EndGamePanel(String message, GameScore gameScore) throws ApplicationError
    {
    	messageLabel = new MotLabel(message, 24, SwingConstants.CENTER,true);
        
        
        int pop = gameScore.getQtyPopulation();
        int res = gameScore.getQtyTechnology();
        
        int craftBuild = gameScore.getScoreDataNotNull().getTotalQtyCraftsBuilt();
        int craftDestroyed = gameScore.getScoreDataNotNull().getTotalQtyCraftsDestroyed();
        int craftInvaded = gameScore.getScoreDataNotNull().getTotalQtyCraftsInvaded();
        
        double totalScore = gameScore.getPopulationScore() + gameScore.getTechnologyScore() + gameScore.getCraftsBuiltScore() + gameScore.getCraftsDestroyedScore() + gameScore.getCraftsInvadedScore();
        
        IconPanel popPanel = new IconPanelPopulation(pop);
        // The research icon takes the technology count; the two extra arguments are passed as
        // zero.
        IconPanel resPanel = new IconPanelResearch(res, 0, 0);
        IconPanel craftBuiltPanel = new IconPanelCraftQuantity(gameScore.getScoreDataNotNull().getCraftBuilt());
        IconPanel craftDestroyedPanel = new IconPanelCraftQuantity(gameScore.getScoreDataNotNull().getCraftDestroyed());
        IconPanel craftInvadedPanel = new IconPanelCraftQuantity(gameScore.getScoreDataNotNull().getCraftInvaded());
        
        // The icon panels are made non-opaque, like the table, scroll pane and viewport below, so
        // the background image shows through the table.
        popPanel.setOpaque(false);
        resPanel.setOpaque(false);
        craftBuiltPanel.setOpaque(false);
        craftDestroyedPanel.setOpaque(false);
        craftInvadedPanel.setOpaque(false);
        
        // Cells are added in threes per row, in the order category label, score text, icon panel;
        // the final total row instead passes the HT2 constraint with its value.
        iconTable = new ComponentTable("TH,T,THV",6,3,6,3,3);
        
        // A fixed 250 by 25 size for the category labels keeps the first column aligned.
        Dimension labelSize = new Dimension(250,25);
        
        
        iconTable.add(new MotLabel(L.POPULATION1, 0, labelSize,null, SwingConstants.LEFT, false, null));
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getPopulationScore()) + ""));
        iconTable.add(popPanel);
        
        iconTable.add(new MotLabel(L.RESEARCH, 0, labelSize,null, SwingConstants.LEFT, false, null));
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getTechnologyScore()) + ""));
        iconTable.add(resPanel);
        
        iconTable.add(new MotLabel(L.CRAFTS_BUILT, 0, labelSize,null, SwingConstants.LEFT, false, null));
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getCraftsBuiltScore()) + ""));
        iconTable.add(craftBuiltPanel);
        
        iconTable.add(new MotLabel(L.CRAFTS_DESTROYED, 0, labelSize,null, SwingConstants.LEFT, false, null));
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getCraftsDestroyedScore()) + ""));
        iconTable.add(craftDestroyedPanel);
        
        iconTable.add(new MotLabel(L.CRAFTS_INVADED, 0, labelSize,null, SwingConstants.LEFT, false, null));
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(gameScore.getCraftsInvadedScore()) + ""));
        iconTable.add(craftInvadedPanel);
        
        iconTable.add(new MotLabel("Total", 6, labelSize,null, SwingConstants.LEFT, false, null));
        iconTable.add(new MotLabel(Formatter.wholeNoUnits(totalScore), 6, labelSize,null, SwingConstants.LEFT, false, null),"HT2");
        
        // Scroll bars appear only when the table outgrows its allotted area.
        iconTableScrollPane = new JScrollPane(iconTable,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            
        iconTableScrollPane.setOpaque(false);
        iconTableScrollPane.getViewport().setOpaque(false);
        iconTable.setOpaque(false);
        add(messageLabel);
        add(iconTableScrollPane);
    }

    @Override
    protected void drawSizeRelativeObjects()
    {
        // Each child is positioned with fractional arguments and then laid out again at once, so
        // its contents follow the new bounds.
        setPosition(iconTableScrollPane, 0.68, 0.25,0.03, 0.94);
        iconTableScrollPane.doLayout();
        
        setPosition(messageLabel, 0.10, 0.10,0.05, 0.90);
        messageLabel.doLayout();
    }

    @Override
    protected String getImage()
    {
        return image;
    }
    
}
