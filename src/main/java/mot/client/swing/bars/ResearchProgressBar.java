/*
 * Extends the progress bar to show the current research project, with the technology name in a
 * label over the bar, optionally after a tube icon. updateStatus takes a player delegate and feeds
 * the project's cost and work into the inherited bar as the maximum and current value. It also
 * copies the technology name and description into the label and the tooltips. With no project it
 * zeroes the bar and clears every text.
 */
package mot.client.swing.bars;

import java.awt.Dimension;

import javax.swing.BoxLayout;

import mot.client.actions.MotAction;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.panels.ImagePanel;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class ResearchProgressBar extends ProgressBarPanel
{
    private MotLabel technologyNameLabel;
    private ImagePanel tubeIcon;


    public ResearchProgressBar(boolean withTubeIcon, MotAction action) throws ApplicationError
    {
         super(action);
         technologyNameLabel=new MotLabel();
        technologyNameLabel.setOpaque(false);
        // The horizontal box layout places the label, or the icon table, in a row over the area
        // the parent paints.
        setLayout(new BoxLayout(this,BoxLayout.X_AXIS));

        if (withTubeIcon)
        {
            ComponentTable table=new ComponentTable("C, HVSP",1,2,0,4, 0 );
            table.setOpaque(false);
            tubeIcon= new ImagePanel("images/icons/tube.png",new Size(10,15));
            table.add(tubeIcon);
            table.add(technologyNameLabel);
            add(table);
            // The bar registers itself on both children, so presses over the icon or the text
            // reach the same mousePressed and click action.
            tubeIcon.addMouseListener(this);
             technologyNameLabel.addMouseListener(this);           // so when text disapears the bar still works, everywhere over it causes the action
        }
        else
        {
            add(technologyNameLabel);
            technologyNameLabel.addMouseListener(this);           // so when text disapears the bar still works, everywhere over it causes the action
        }

        setMinimumSize(new Dimension(50,20));
        setPreferredSize(new Dimension(50,20));         
    }

    public void updateStatus(UserPlayerDelegate delegate) throws ApplicationError
    {
        ResearchProjectDelegate researchProject=delegate.getResearchProject();
        if (researchProject!=null)
        {
            // Cost to research becomes the maximum and work done becomes the current value, so the
            // done part shows the share of the cost already worked.
            updateStatus(researchProject.getCostToResearch(), researchProject.getWork());
            technologyNameLabel.setText(researchProject.getTechnology().getName());
            technologyNameLabel.setToolTipText(researchProject.getTechnology().getDescription());
            if (tubeIcon!=null)
                tubeIcon.setToolTipText(researchProject.getTechnology().getDescription());
            setToolTipText(researchProject.getTechnology().getDescription());
        }
        else
        {
            // A maximum of 0 makes the inherited drawContent paint only the remaining colour.
            updateStatus(0,0);
            technologyNameLabel.setText(null);
            technologyNameLabel.setToolTipText(null);
            if (tubeIcon!=null)
                tubeIcon.setToolTipText(null);
            setToolTipText(null);
        }
    }
}
