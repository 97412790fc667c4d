/*
 * Shows a player's wonders as one WonderDetailsPanel per wonder, all drawn at the image size given
 * at construction.
 */
package mot.client.swing.lists;

import mot.client.swing.window.empire.WonderDetailsPanel;
import mot.common.bean.PlayerWonderDetails;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class WonderList extends FakeList
{
	private Size imageSize;

	public WonderList(Size imageSize)
	{
		this.imageSize = imageSize;
	}

	public void update(PlayerWonderDetails[] wonders)
		throws ApplicationError
	{
		// Null clears the list and forces relayout and repaint, while an empty array gives an
		// empty panel array; no row is ever selected.
		if (wonders == null)
		{
			setContent(null, null);
			invalidate();
			repaint();
		}
		else
		{
			WonderDetailsPanel[] panels = new WonderDetailsPanel[wonders.length];
			for (int i = 0; i < wonders.length; i++)
				panels[i] = new WonderDetailsPanel(wonders[i], imageSize, false, true);

			setContent(panels, null);
		}
	}
}
