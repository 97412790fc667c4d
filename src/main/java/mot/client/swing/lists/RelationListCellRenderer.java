/*
 * Renders each RelationStatementItem as a single label in a reused panel. The wording depends on
 * the payload's type: planet, technology, money, named object or its plain string form. Items that
 * carry assets are indented, and the colours follow the list's selection state.
 */
package mot.client.swing.lists;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.main.MainWindow;
import mot.common.references.PlanetReferenceBean;
import mot.common.technology.Technology;

/**
 * This is a renderer for the statements list.
 *
 */
public class RelationListCellRenderer extends JPanel implements ListCellRenderer
{
	private static final int PADDING = 2;
	private HashMap planetImages ;
	
	public RelationListCellRenderer()
	{
	  this.planetImages = new HashMap();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// One panel is shared by all rows, so the previous row's label must be removed first.
		this.removeAll();
		RelationStatementItem item = (RelationStatementItem)value;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setFont(list.getFont());
		// Three spaces indent items that carry PlayerAssets; items without assets get no prefix.
		String prefix = (item.assets == null) ? "" : "   ";
		// When MainWindow.getWidth() is above 1200 the label is a MotLabel created left aligned;
		// otherwise it is a plain JLabel.
		JLabel label = (MainWindow.getWidth() > 1200 ) ? new MotLabel(null, 4, SwingConstants.LEFT, false) : new JLabel();
		if (item.payload instanceof PlanetReferenceBean)
    {
      PlanetReferenceBean planet = (PlanetReferenceBean)item.payload;
      label.setText(prefix + "Planet "+planet.getName());
      
    }
    else if (item.payload instanceof Technology)
    { 
      Technology tech = (Technology)item.payload;
      label.setText(prefix + "Technology "+tech.getTechType()+ " " + tech.getName());
    }
    else if (item.payload instanceof Integer)
    { 
      // An Integer payload is shown as money, e.g. 500 becomes Money 500 after the prefix.
      Integer money = (Integer)item.payload;
      label.setText(prefix +"Money "+money);
    }
    else if (item.payload instanceof NamedObjectDelegate)
    { 
      NamedObjectDelegate name = (NamedObjectDelegate)item.payload;
    
      label.setText(prefix+name.getName());
    }
    else
    {
      // Any other payload, null included, goes through string concatenation, so a null payload
      // shows as null.
      label.setText(prefix + item.payload);
    }
		this.add(label);		
		if (isSelected)
		{
			this.setBackground(list.getSelectionBackground());
			this.setForeground(list.getSelectionForeground());
		}
		else
		{
			this.setBackground(list.getBackground());
			this.setForeground(list.getForeground());
		}
		
		return this;
	}
}
