/*
 * Vertical panel listing the players of a galaxy. Each update discards the previous content and
 * builds a three-column table with one row per PlayerSummary: race picture, name with the type in
 * brackets, and flag. A final row of padding follows. getScrollPane lazily wraps the panel in a
 * vertical scroll pane that is reused afterwards.
 */
package mot.client.swing.window.file;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.RacePicturePanel;
import mot.client.swing.window.empire.FlagPicturePanel;
import mot.common.bean.PlayerSummary;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class GalaxyPlayerSummaryPanel extends JPanel
{
    private JScrollPane scrollPane;
    public GalaxyPlayerSummaryPanel()
    {
        super();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public void update(PlayerSummary[] sum) throws ApplicationError
    {
        // Everything is removed first, so repeated updates replace rather than append; a null
        // array fails at sum.length.
        removeAll();
        // There is one row per player plus one for the padding row, so three players give four
        // rows of three cells.
        ComponentTable ct = new ComponentTable("HV,P,HV",(sum.length +1),3,4,4,4);
        
        for (int i = 0; i < sum.length; ++i)
        {
            addPlayerPanel(ct, sum[i]);
        }
        
        ct.add(new PadPanel());
        ct.add(new PadPanel());
        ct.add(new PadPanel());
        add(ct);            
        
        // validate and repaint make the newly swapped-in children show at once.
        this.validate();
        this.repaint();
    }
    
    private void addPlayerPanel(ComponentTable ct, PlayerSummary sum) throws ApplicationError
    {           
        
        String player = sum.getName() + " [" + sum.getType() + "]";
        
        RacePicturePanel rpp = new RacePicturePanel(sum.getName(),false,5, false);
 
        FlagPicturePanel fpp = new FlagPicturePanel(sum.getPlayerColor());      
        MotLabel playerLabel = new MotLabel(player, 10, true,SwingConstants.CENTER, SwingConstants.CENTER);
         
        PanelUtils.setTheBloodySize(rpp, new Size(50,50));
        PanelUtils.setTheBloodySize(fpp, new Size(50,50));     
        
        ct.add(rpp, "HV");
        ct.add(playerLabel, "PHV");
        ct.add(fpp, "HV");
        
    }

	public JScrollPane getScrollPane()
	{
		if (scrollPane == null)
		{
			scrollPane = new JScrollPane(this,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			Settings.setScrollSpeed(scrollPane);
		}
		return scrollPane;
	}
}
