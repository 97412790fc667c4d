/*
 * Describes a named object drawn with a text label on the galaxy map. It supplies ownership, text
 * colour and a label size measured with the given graphics context.
 */
package mot.client.deligates;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.bean.GalaxyMapLabelSizeDetails;
import mot.common.util.ApplicationError;

public interface LabeledObjectDelegate extends NamedObjectDelegate {

	public boolean hasOwner() throws ApplicationError;

	public Color getTextColor() throws ApplicationError;
	
	public GalaxyMapLabelSizeDetails getGalaxyMapLabelSizeDetails(Graphics2D g) throws ApplicationError;

}
