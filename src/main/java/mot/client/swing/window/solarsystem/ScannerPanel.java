/*
 * Shows a scanner's description as plain text over a background image, choosing the scanner's own
 * image when getImage is non-null and the default scanner picture otherwise.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.Scanner;

class ScannerPanel extends PlainTextBackgroundImagePanel
{
	private Scanner scanner;
	
	private static final String defaultImage = "images/backgrounds/project_scanner.jpg";
	
	public ScannerPanel(Scanner scanner)
	{
		super(scanner.getDescription());
		this.scanner = scanner;
	}
	
	@Override
	protected String getImageName()
	{
		if (scanner != null && scanner.getImage() != null)
		{
			return scanner.getImage();				
		}
		return defaultImage;
	}
}
