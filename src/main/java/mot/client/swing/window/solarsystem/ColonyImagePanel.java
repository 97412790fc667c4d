/*
 * Animation panel that shows a colony's race artwork, or the fixed "NoColonyImage" picture when
 * there is no planet. update switches the image name, file type and stage suffixes in place, so
 * one panel can follow a changing selection. With a null planet it restores the same placeholder
 * state the constructor starts with.
 */
package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.AnimationPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.bean.RaceGraphicsForColony;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;

public class ColonyImagePanel extends AnimationPanel
{
	private static final String IMAGE_NAME = "NoColonyImage";

	private String image;

	public ColonyImagePanel( MotInternalWindow owner )
	throws ApplicationError
	{
		// Starts on the placeholder image with no text, no stages and an empty image type, the
		// same values that update(null) sets back.
		super( owner,
				null,
				ImageConfigFactory.getInstance().getImageConfig( IMAGE_NAME ).getImage(),
				null,//String[] stages,
				""//String imageType
		);
	}

	public void update( PlanetDelegate planet )
	throws ApplicationError
	{
		if ( planet != null )
		{
			String raceName = planet.getOriginName( );
			// The artwork is chosen by the planet's origin race name, not by the planet itself, so
			// all colonies of one race share it.
			RaceGraphicsForColony graphics = GraphicsFactory.getRaceGraphicsList().getGraphicsFor( raceName ).getColonyGraphics();
			setName( graphics.getImageName() );
			setFileType( graphics.getImageType() );
			setLife( graphics.getImagesSuffixesAsArray() );
		}
		else
		{
			setName( ImageConfigFactory.getInstance().getImageConfig( IMAGE_NAME ).getImage() );
			setFileType( "" );
			setLife( null );
		}
	}

	/**
	 * Left empty, so this panel does none of the layout work of its own.
	 */
	@Override
	protected void layoutComponents()
	{
	}

	// ==========================================================
	// overrides
	@Override
	protected boolean canDisplayImage()
	{
		// Returns true regardless of planet, including for the placeholder.
		return true;
	}
}
