package mot.client.swing.lists;

import mot.common.bean.PlayerAssets;

/**
 * This class hold the information so that the 
 * {@link RelationListCellRenderer} can renderer the list of statements. 
 *
 */
public class RelationStatementItem
{
	/** PlayerAssets or null */
	public PlayerAssets assets;
	/** a Planet, Technology, money amount or named object */
	public Object payload; 

	
	/**
	 * Saves hold of the params.
	 * @param assets PlayerAssets or null
	 * @param payload Planet, Technology, money amount or named object
	 */
	public RelationStatementItem(PlayerAssets assets, Object payload)
	{
		this.assets = assets;
		this.payload = payload;
	}

	/**
	 * Saves hold of the params.
	 * @param payload the statement content
	 */
	public RelationStatementItem(Object payload)
	{
		// Assets stay null, so the renderer shows this item without indent.
		this.payload = payload;
	}


}
