/*
 * Plays a colonisation animation captioned with the given message. If the window is still showing
 * when the animation ends, it may offer to rename the new colony's solar system, and then it
 * closes. The Close button below the animation and a click on the animation both reach
 * actionPerformed, which stops the animation and hides the window. Image settings for "Colonise"
 * are read once into statics shared by all instances. handleTick forwards ticks to the animation
 * panel.
 */
package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.panels.AnimationPanel;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotMessageDialog;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class ColoniseGraphicWindow extends MotInternalWindow implements ActionListener
{
	/**
	 * Cached on the first construction; a null IMAGE_NAME means the "Colonise" config has not been
	 * read yet.
	 */
	private static String IMAGE_TYPE = null;
	private static String IMAGE_NAME = null;
	private static String[] STAGES = null;

	private AnimationPanel animationPanel;
	private PlanetDelegate planet;

	public ColoniseGraphicWindow( MotInternalWindow owner, PlanetDelegate newPlanet, UserPlayerDelegate user, String message )
 			throws ApplicationError, ValidationError
	{
		super( user, owner, L.planetColonised, null );
		this.planet = newPlanet;

		if ( IMAGE_NAME == null )
		{
			ImageAnimationConfig imageAnimationConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig( "Colonise" );
			IMAGE_NAME = imageAnimationConfig.getImage();
			STAGES =  imageAnimationConfig.getStagesMandatoryAsSplit();
			IMAGE_TYPE = imageAnimationConfig.getImageType();
		}

		animationPanel =  new AnimationPanel( this, message, IMAGE_NAME, STAGES, IMAGE_TYPE, "Colonise" )
		{
			@Override
			protected void onAnimationEnd()
			{
				ColoniseGraphicWindow.this.animationEnded();
			}
			
			@Override
			public void motMouseClicked( MouseEvent e )
			{
				// A click on the animation acts like the Close button; the null event is not read.
				ColoniseGraphicWindow.this.actionPerformed( null );
			}
			
		}; 

		Font font = new Font("Serif", Font.BOLD, 24);
		animationPanel.changeFont( font, Color.BLACK );
		
		getContentPane().add ( animationPanel, BorderLayout.CENTER );
		
 		// This button panel holds the Close button and sits below the animation
 		// panel.
 		JPanel buttonPanel = new JPanel();
		// This window is passed as the button's listener, so pressing Close runs actionPerformed.
		buttonPanel.add( PanelUtils.createButton( L.closeButton, this ) );
		getContentPane().add ( buttonPanel, BorderLayout.SOUTH );

		show();
		waitUntilClosed();
	}


	/**
	 *	Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed( ActionEvent e )
	{
		animationPanel.stop();
		hide();
	}

	protected void animationEnded()
	{
		// If the window was already closed by the player, the rename prompt is skipped entirely.
		if ( isShowing() )
		{
			try
			{
				PlanetDelegate[] planets;
				planets = planet.getSolarSystem().getColonies();
				// The player is asked to rename the system only when it has exactly one colony; a
				// null array, or two or more colonies, skips the prompt.
				if ( planets != null && planets.length == 1 )
				{

					// rename new solar system
					String oldname = planet.getSolarSystem().getName( );
					// The current system name is passed along with the prompt and is kept as
					// oldname for the comparison below.
					String newname = MotInputDialog.showInPopup( this, L.solarSystemNamePrompt, L.renameNewColony, oldname );
					// A cancelled prompt (null) or an unchanged name sends no rename request.
					if ( newname != null && ! Comp.same( oldname, newname ) )
					{
						ProxyStore.getInstance().renameStellarObject( planet.getSolarSystem(), newname, null, null );
					}
				}
			}
			catch ( ValidationError ex )
			{
				// A ValidationError, such as a rejected name, is shown to the player; any other
				// exception is only logged. Both paths still reach hide().
				MotMessageDialog.showError( this, ex );
			}
			catch ( Exception ex )
			{
				Logger.logError( "MainWindow.actionPerformed() Failed due to error ", ex );
			}
			// The window closes whether or not the rename was made or succeeded.
			hide();
		}
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		// Null until the constructor assigns the panel after the super call.
		if ( animationPanel != null )
		{
			animationPanel.handleTick();
		}
	}
	
}
