/*
 * Animation panel for a planet. The image, stages and type come from the planet graphics for its
 * terraforming level, the crisis name (if any) is drawn as red text, and the drawing is scaled by
 * a factor from the planet's size. When the planet has asteroids, paintForeground draws the
 * asteroid ring over it at the same scaled size, centred, and rotated by the panel's current
 * rotation. The panel is sized 100 by 100 unless the second constructor is given a size.
 */
package mot.client.swing.window.solarsystem;

import java.awt.Graphics2D;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.panels.AnimationPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.bean.Size;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class PlanetAnimationPanel extends AnimationPanel
{
	private PlanetDelegate planet;
	private double scale;
	private ImageAnimationConfig asteroidRingImage;

	public PlanetAnimationPanel( MotInternalWindow owner, PlanetDelegate planet )
			throws ApplicationError
	{
		// Arguments are built by static helpers because nothing can run before the super call. The
		// crisis name is the text when there is a crisis, otherwise null.
		super( owner,
				planet.getCrisis()!=null?planet.getCrisis().getName():null,//String text, 
				PropertyManager.getMandatoryAsColorNoError( "redtext.color" ), //Color textColor,
				3, //int textJustification, 
				true, //boolean textTransparent,
				getPlanetImage( planet ), //String name
				getPlanetStages( planet ), //String[] stages,
				getPlanetImageType( planet ), //String imageType
				null //String commandName
		);
		this.planet = planet;

		// One factor is used for both width and height, so the planet keeps its proportions.
		scale = PlanetGraphicsFactory.getScale( planet.getSize() );
		if ( planet.hasAsteroids() )
		{
			// Left null when there are no asteroids; paintForeground tests this null to skip the
			// ring.
			asteroidRingImage = AnimationConfigFactory.getInstance().getAsteroidRingAnimationConfig(); 
		}
		PanelUtils.setTheBloodySize( this, 100, 100 );
	}

	/**
	 * The same picture in a panel of the given size.
	 */
	public PlanetAnimationPanel( MotInternalWindow owner, PlanetDelegate planet, Size size )
			throws ApplicationError
	{
		// The 100 by 100 size is applied first and then replaced by the given size.
		this( owner, planet );
		PanelUtils.setTheBloodySize( this, size );
	}

	private static String getPlanetImage( PlanetDelegate planet )
	throws ApplicationError
	{
		// All three helpers key on the terraforming value, so image, stages and type come from the
		// same graphics entry.
		return PlanetGraphicsFactory.getPlanetGraphics( planet.getTeraforming() ).getImage();
	}

	private static String[] getPlanetStages( PlanetDelegate planet )
	throws ApplicationError
	{
		return PlanetGraphicsFactory.getPlanetGraphics( planet.getTeraforming() ).getStagesAsArray();
	}

	/**
	 *	get image type of the planet
	 */
	private static String getPlanetImageType( PlanetDelegate planet )
	throws ApplicationError
	{
		return PlanetGraphicsFactory.getPlanetGraphics( planet.getTeraforming() ).getImageType();
	}

	// ==========================================================
	// overrides
	@Override
	protected boolean canDisplayImage()
	{
		return true;
	}

	@Override
	protected double getWidthScale()
	{
		return scale;
	}

	@Override
	protected double getHeightScale()
	{
		return scale;
	}

	@Override
	protected void paintForeground( Graphics2D g2 )
	{
		if ( asteroidRingImage != null )
		{
			// The ring is scaled exactly like the planet so the two line up.
			int w = (int)( width * getWidthScale() ); 
			int h = (int)( height * getHeightScale() );
			
			int posX = 0;
			int posY = 0;
			// Centres the scaled ring: a 100 wide panel with scale 0.6 gives w = 60 and posX = 20.
			// At a scale of 1 or more the offset stays 0.
			if ( width > w )
			{
				posX = ( width - w ) / 2;;
			}			
			if ( height > h )
			{
				posY = ( height - h ) / 2;;
			}
			
			int rotation = getRotation();
			// A rotation of zero uses the plain draw and any other value the rotated draw.
			if ( rotation == 0 )
			{
				ImageUtils.drawImage( this, g2, asteroidRingImage.getActualImage(), posX, posY, w, h );
			}
			else
			{
				ImageUtils.drawRotatedImage( this, g2, asteroidRingImage.getActualImage(), posX, posY, w, h, null, rotation );
			}
		}
	}
	
}
