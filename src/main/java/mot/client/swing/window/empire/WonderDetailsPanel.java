/*
 * Shows a wonder's picture above a two-column table of its technology abilities as name/value
 * pairs. The constructor builds empty parts and then fills them through update, which callers
 * reuse to show another wonder or clear the panel. The description and detail flags are stored but
 * do not change what is shown.
 */
package mot.client.swing.window.empire;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.common.bean.PlayerWonderDetails;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;

public class WonderDetailsPanel extends ComponentTable implements MouseListener
{		
	private WonderPicturePanel picturePanel;
	private ComponentTable labelTable;
	private boolean includeDescription;
	private boolean includeDetails;

	private PlayerWonderDetails playerWonder;
	
	public WonderDetailsPanel(PlayerWonderDetails playerWonder, Size maxSize, boolean includeDescription, boolean includeDetails) throws ApplicationError
	{
		super("P", 2, 1, 0, 1, 1);

        this.includeDescription = includeDescription;
        this.includeDetails = includeDetails;
        
        picturePanel = new WonderPicturePanel(null);
		// Two columns: ability name on the left, value on the right.
		labelTable = new ComponentTable("HV,HVS", 1, 2, 0, 5, 1);

		// All mouse handlers below are empty, so presses have no effect.
		addMouseListener(this);

		PanelUtils.setTheBloodySize(picturePanel, maxSize.getX(), maxSize.getY());
		add(picturePanel, "HSP");
		add(labelTable, "HSP");
		
		update(playerWonder);
	}

	public void update(PlayerWonderDetails playerWonder) throws ApplicationError
	{
		this.playerWonder = playerWonder;
		if (playerWonder != null)
		{
			picturePanel.update(playerWonder);
			
			NameValuePair[] abilities = playerWonder.getWonderTech().getAbilities();
			// Row count is set to the ability count before the old labels are removed. For
			// example, 3 abilities give 3 rows of 2 labels. Precondition: getAbilities returns
			// non-null.
			labelTable.setQtyRows(abilities.length);
			labelTable.removeAll();
	
			for(int i = 0; i < abilities.length; i++)
			{
				labelTable.add(new MotLabel(abilities[i].getName()));
				labelTable.add(new MotLabel(abilities[i].getValue()));
			}
		}
		else
		{
			// The cast makes the null argument pick the PlayerWonderDetails overload.
			picturePanel.update((PlayerWonderDetails)null);
			labelTable.removeAll();	
		}
	}

	public void mousePressed(MouseEvent e)
	{
	}
	
	public void mouseClicked(MouseEvent e)
	{
	}
	
	public void mouseReleased(MouseEvent e)
	{
	}
	
	public void mouseEntered(MouseEvent e)
	{
	}
	
	public void mouseExited(MouseEvent e)
	{
	}

	public PlayerWonderDetails getPlayerWonder()
	{
		return playerWonder;
	}
}
