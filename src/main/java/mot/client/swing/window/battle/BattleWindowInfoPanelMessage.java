/*
 * Shows a single text message in a label, and passes the display duration to the base panel.
 */
package mot.client.swing.window.battle;

import mot.client.swing.common.MotLabel;

public class BattleWindowInfoPanelMessage extends BattleWindowInfoPanelBase
{
	public BattleWindowInfoPanelMessage(String text, long duration)
	{
		super("CSP", 1, 1, 0, 0, 0, duration);
		
		MotLabel label = new MotLabel(text, 2, true);
		this.add(label);
	}
}
