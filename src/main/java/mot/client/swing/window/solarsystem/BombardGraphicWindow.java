/*
 * Plays a bombardment animation captioned with the planet's name. If the window is still open when
 * the animation finishes, it pops up the given message and then closes. A click on the animation
 * goes to actionPerformed, which stops the animation and hides the window. The three image
 * settings come from the "Bombard" animation config, are read once and are then kept in static
 * fields shared by every instance. handleTick passes each timer tick to the animation panel.
 */
package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.panels.AnimationPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotShowMessageDialog;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class BombardGraphicWindow extends MotInternalWindow implements ActionListener
{
	/**
	 * Filled in by the first constructor call; IMAGE_NAME still being null means none of the three
	 * statics has been loaded yet.
	 */
	private static String IMAGE_TYPE = null;
	private static String IMAGE_NAME = null; 
	private static String[] STAGES = null;

	private AnimationPanel animationPanel;
	private String planet;
	private String message;

	public BombardGraphicWindow( MotInternalWindow owner, String planet, UserPlayerDelegate user, String message )
	throws ApplicationError, ValidationError
	{
		super( user, owner, L.planetBombarded, null );
		this.planet = planet;
		this.message = message;

		// Only the first window reads the config; later windows reuse the cached statics.
		if ( IMAGE_NAME == null )
		{
			ImageAnimationConfig imageAnimationConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig( "Bombard" );
			IMAGE_NAME = imageAnimationConfig.getImage();
			STAGES =  imageAnimationConfig.getStagesMandatoryAsSplit();
			IMAGE_TYPE = imageAnimationConfig.getImageType();
		}

		animationPanel =  new AnimationPanel( this, L.bombardLabel + " " + planet, IMAGE_NAME, STAGES, IMAGE_TYPE, "Bombard" )
		{
			@Override
			protected void onAnimationEnd()
			{
				// The animation ending is the point where the message popup appears.
				BombardGraphicWindow.this.animationEnded();
			}

			@Override
			public void motMouseClicked( MouseEvent e )
			{
				// A click anywhere on the animation closes the window the same way as an action
				// event; the null event is never read by actionPerformed.
				BombardGraphicWindow.this.actionPerformed( null );
			}
			
		}; 

		Font font = new Font("Serif", Font.BOLD, 28);
		animationPanel.changeFont( font, Color.BLACK );
		
		// The panel and its overrides are all in place before show(), so the window appears
		// complete.
		getContentPane().add ( animationPanel, BorderLayout.CENTER );
		
		show();
		waitUntilClosed();
	}

	/**
	 *	Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed( ActionEvent e )
	{
		// Stops the animation before hiding so the panel does not keep running for a window that
		// is gone.
		animationPanel.stop();
		hide();
	}

	protected void animationEnded()
	{
		// If the player already closed the window by clicking, the end of the animation shows no
		// popup and does not hide a second time.
		if ( isShowing() )
		{
			// A failure while showing the popup is only logged, and the window is still hidden
			// afterwards.
			try
			{
				MotShowMessageDialog.showInPopup( this, message, L.bombardLabel + " " + planet );
			}
			catch ( Exception ex )
			{
				Logger.logError( "MainWindow.actionPerformed() Failed due to error ", ex );
			}
			hide();
		}
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		// animationPanel stays null until the constructor assigns it after the super call, so a
		// tick before then does nothing.
		if ( animationPanel != null )
		{
			animationPanel.handleTick();
		}
	}
}
