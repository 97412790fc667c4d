/*
 * Wraps one MotLabel holding a single left-aligned line of negotiation text in a one-cell
 * ComponentTable, so NegotiationPanel can stack such lines as rows of a proposal. The second
 * constructor builds the same layout but also sets boldness and colour.
 */
package mot.client.swing.window.diplomacy;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.common.util.ApplicationError;

public class NegotiationLineText extends ComponentTable {


	//---------------------------------------------------------------------------
	public NegotiationLineText(String value, int fontSizeDifference) throws ApplicationError {
		super("HV,HVSP", 1, 1, 0, 0, 0);

		MotLabel text = new MotLabel(value, fontSizeDifference, SwingConstants.LEFT, false);
		add(text);
	}

	//---------------------------------------------------------------------------
	public NegotiationLineText(String value, int fontSizeDifference, boolean bold, Color color) throws ApplicationError {
		super("HV,HVSP", 1, 1, 0, 0, 0);

		MotLabel text = new MotLabel(value, fontSizeDifference, SwingConstants.LEFT, bold, color);
		add(text);
	}
}
