/*
 * Shows a transport design's description over a background image that comes from TransportDesign's
 * static project image rather than from the design itself.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.designs.TransportDesign;

class TransportDesignPanel extends PlainTextBackgroundImagePanel
{
	private TransportDesign transportDesign;
	
	public TransportDesignPanel(TransportDesign transportDesign)
	{
		super(transportDesign.getDescription());
		this.transportDesign = transportDesign;
	}
	
	@Override
	protected String getImageName()
	{
		return TransportDesign.getProjectImage();
	}
}
