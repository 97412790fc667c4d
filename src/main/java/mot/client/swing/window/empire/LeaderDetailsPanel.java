/*
 * Shows one leader as a picture with an optional caption row and description row, chosen by flags
 * fixed at construction. It can report presses to a LeaderSelectListener. The constructor sizes
 * the table from the flags, wires mouse handling only when a listener exists, adds the components
 * and then fills them through update. Callers call update again whenever the shown leader changes.
 * Tooltips carry the description when it is not shown inline, and an experience/promotion table on
 * the picture and caption.
 */
package mot.client.swing.window.empire;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.lists.LeaderSelectListener;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class LeaderDetailsPanel extends ComponentTable implements MouseListener
{
	// images to use when no leader exists
    private static final String  IMAGE_GENERAL = PropertyManager.getMandatoryNoError("image.general.none");
    private static final String  IMAGE_GOVERNOR = PropertyManager.getMandatoryNoError("image.govenor.none");
    
	/**
	 * Null makes the panel display-only, with no mouse listeners added.
	 */
	private LeaderSelectListener listener;
	private LeaderPicturePanel picturePanel;    
	private HtmlLabel nameLabel;
	private HtmlLabel descriptionLabel;
	private boolean includeLeaderType;
	private boolean includeDescription;
	private boolean includeLevel;
	private boolean includeExperience;

	private Leader leader;
	
	public LeaderDetailsPanel(Leader leader, Size maxSize, boolean includeLeaderType, boolean includeDescription, boolean includeLevel, boolean includeExperience) throws ApplicationError
	{
		this(leader, maxSize, includeLeaderType, includeDescription, includeLevel, includeExperience, null);
	}
	
	public LeaderDetailsPanel(Leader leader, Size maxSize, boolean includeLeaderType, boolean includeDescription, boolean includeLevel, boolean includeExperience, LeaderSelectListener listener) throws ApplicationError
	{
		super("P", 2, 1, 0, 1, 1);
		
		this.listener = listener;
		this.leader = leader;
		
		setOpaque(true);
		
		// Starts at 2 and adds one per enabled row. For example, leader type plus description
		// gives 2+1+1 = 4 rows.
		int qtyRows = 2;
		if (includeLeaderType || includeLevel)
		{
			qtyRows++;
		}
		if (includeDescription)
		{
			qtyRows++;
		}
		
		if (includeExperience)
		{
			qtyRows++;
		}
		
		setQtyRows(qtyRows);
		
        this.includeLeaderType = includeLeaderType;
        this.includeDescription = includeDescription;
        this.includeLevel = includeLevel;
        this.includeExperience = includeExperience;
        
        // create panels
        picturePanel = new LeaderPicturePanel(null);
   
        nameLabel = new HtmlLabel(SwingConstants.CENTER, 0, false); // 1 row		
        descriptionLabel = new HtmlLabel("", SwingConstants.CENTER); // 1 row
        
        // Registered on the picture, both labels and the panel itself, so a press anywhere on the
        // panel selects the leader.
        if (listener != null)
        {
        	picturePanel.addMouseListener(this);
        	nameLabel.addMouseListener(this);
        	descriptionLabel.addMouseListener(this);
        	addMouseListener(this);
        }

		// add all components
		PanelUtils.setTheBloodySize(picturePanel, maxSize.getX(), maxSize.getY());
		add(picturePanel, "CSP");
		
		// nameLabel is only added when type, level or experience is shown. update still sets its text.
		if (includeLeaderType || includeLevel || includeExperience)
		{
			add(nameLabel, "HV");
		}
		if (includeDescription)
		{
			add(descriptionLabel, "HV");
		}
		
		update(leader);
	}

	public void update(Leader leader) throws ApplicationError
	{
		this.leader = leader;
		if (leader != null)
		{
			leader.getDetails();
			
			picturePanel.update(leader);
		
			// update text
			String leaderType = (leader instanceof GeneralLeader) ? L.GENERAL : L.GOVENOR;
			if (!includeLeaderType)
			{// nothing there
				leaderType ="";
			}
			String name = leaderType + (includeLevel? L._LEVEL_ + leader.getLevel() : "");	
			
			if(includeExperience)
			{
				name += " Experience " + leader.getExperience();
			}
	
			nameLabel.setTextCentered(name);
			String description = leader.getDetails().getDescription();
			// The description goes either inline, or into tooltips on the panel, picture and name
			// when it is hidden.
			if (includeDescription)
			{
				descriptionLabel.setTextCentered(description, 45);// longer lines
				this.setToolTipText(null);
			}
			else
			{
				descriptionLabel.setTextCentered(null);
				this.setToolTipText(description);
				this.picturePanel.setToolTipText(description);
				this.nameLabel.setToolTipText(description);
			}
			
			// show experience on mouse over
			String overText=	"<html>Current Experience: " + leader.getExperience() + "<br/>" +
								"Experience required to get promoted to the next level<br/>" +
								"Level 2: 100<br/>" + 
								"Level 3: 500<br/>" +  
								"Level 4: 2000<br/>" + 
								"Level 5: 10000<br/>" + 
								"Level 6: 50000<br/>" + 
								"Level 7: 100000</html>";
			
			// This overwrites the description tooltip just set on the name and picture. Only the
			// panel background keeps the description tooltip.
			this.nameLabel.setToolTipText(overText);
			this.picturePanel.setToolTipText(overText);	
		}
		else
		{
			// The cast makes the null argument pick the Leader overload of update.
			picturePanel.update((Leader)null);
			nameLabel.setText("");
			descriptionLabel.setText("");

			// remove the tooltip
			this.setToolTipText(null);
			this.picturePanel.setToolTipText(null);
			this.nameLabel.setToolTipText(null);
		}
	}

	/**
	 * Selection fires on press, not click. The stored leader, possibly null, is passed, and
	 * listener errors are only logged.
	 */
	public void mousePressed(MouseEvent e)
	{
		if (listener != null)
		{
			try
			{
				listener.selectLeader(leader);
			}
			catch (ApplicationError e1)
			{
				Logger.logError("LeaderListHorizontal.mousePressed()", e1);
			}	
		}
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

	public Leader getLeader()
	{
		return leader;
	}
	
	public boolean contains(String name)
	{
		return Comp.same(leader, name);
	}
}
