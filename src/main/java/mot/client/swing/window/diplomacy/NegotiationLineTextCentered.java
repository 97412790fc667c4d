/*
 * Provides the same one-cell wrapper as NegotiationLineText, but builds the table with the single
 * layout spec "HVSP" instead of "HV,HVSP". The longer constructor lets the caller choose the
 * label's justification.
 */
package mot.client.swing.window.diplomacy;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.common.util.ApplicationError;

public class NegotiationLineTextCentered extends ComponentTable {


	//---------------------------------------------------------------------------
	public NegotiationLineTextCentered(String value, int fontSizeDifference) throws ApplicationError {
		super("HVSP", 1, 1, 0, 0, 0);

		// The short form still justifies text to the left; only the five-argument form can centre
		// it, as NegotiationPanel does for its war lines.
		MotLabel text = new MotLabel(value, fontSizeDifference, SwingConstants.LEFT, false);
		add(text);
	}

	//---------------------------------------------------------------------------
	public NegotiationLineTextCentered(String value, int fontSizeDifference, int textJustification, boolean bold, Color color) throws ApplicationError {
		super("HVSP", 1, 1, 0, 0, 0);

		MotLabel text = new MotLabel(value, fontSizeDifference, textJustification, bold, color);
		add(text);
	}



}
