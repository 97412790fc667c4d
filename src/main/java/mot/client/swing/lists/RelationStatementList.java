package mot.client.swing.lists;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import mot.common.util.ApplicationError;

/**
 * JList that displays the relation statements.
 *
 */
public class RelationStatementList extends JList
{
  private DefaultListModel model;
	/**
	 * Creates the JList and sets the model and the selection model.
	 * @throws ApplicationError
	 */
	public RelationStatementList(DefaultListModel model) throws ApplicationError
	{
		super();
		
		this.model = model;
		super.setModel(model);
		
		//this list only allows for a single selection	
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The selection background matches the normal one, so selected rows show no highlight.
		this.setSelectionBackground(this.getBackground());
	}

	public DefaultListModel getStatamentModel()
	{
	  return this.model;
	}
}
