/*
 * Lays out one horizontal row: the name label, a " : " separator, the text label and then an
 * IconPanel built with null arguments. X_AXIS BoxLayout keeps them left to right in the order they
 * are added.
 */
package mot.client.swing.window.solarsystem;

import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.IconPanel;

public class NamedIconPanel extends JPanel
{

	public NamedIconPanel( String name, String text, Image image, int width, int height, int paintShift )
	{
		setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
		
		add( PanelUtils.createLabel( name ) );
		add( PanelUtils.createLabel( " : " ) );
		add( PanelUtils.createLabel( text ) );
		IconPanel ip = new IconPanel( null, null, null );
		add( ip );		
	}
}
