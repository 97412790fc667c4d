/*
 * Lets the user choose one of four fixed screen resolutions written as width, "X", height, and
 * parses the chosen string back into its two numbers.
 */
package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.common.util.ApplicationError;

public class ScreenResolutionCombo extends JComboBox {
	private static final String TIMES = "X";

	public ScreenResolutionCombo() throws ApplicationError {
		addItem("1024X768");
		addItem("1280X1024");
		addItem("1600X900");
		addItem("1920X1080");
	}
	
	
	public int getScreenWidth() throws ApplicationError {
		String screen = (String) getSelectedItem();
		
		if (screen == null) {
			return -1;
		}
		
		// Splits at the last "X": for "1280X1024" this is 4, giving width "1280"; a missing or
		// leading "X" returns -1.
		int xLocation = screen.lastIndexOf(TIMES);
		
	    if (xLocation > 0) {
	    	String width = screen.substring(0, xLocation);
	    	
	    	try {
	    		return Integer.parseInt(width);
	    	}
	    	catch (NumberFormatException e) {
	    		throw new ApplicationError("Invalid " + width);
	    	}
	    }
		
		else {
			return -1;
		}
	}
	
	
	public int getScreenHeight() throws ApplicationError {
		String screen = (String) getSelectedItem();
		
		if (screen == null) {
			return -1;
		}
		
		int xLocation = screen.lastIndexOf(TIMES);
		
	    if (xLocation > 0) {
	    	// Everything after the "X" is the height, e.g. "1024"; text that is not a number
	    	// raises ApplicationError.
	    	String height = screen.substring(xLocation+1);
	    	
	    	try {
	    		return Integer.parseInt(height);
	    	}
	    	catch (NumberFormatException e) {
	    		throw new ApplicationError("Invalid " + height);
	    	}
	    }
		
		else {
			return -1;
		}
	}
}
