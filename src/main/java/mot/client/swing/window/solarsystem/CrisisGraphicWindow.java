/*
 * Plays a crisis animation captioned with the crisis label and the planet name. If the window is
 * still showing when the animation ends, it pops up the given message and closes. A click on the
 * animation stops it and hides the window through actionPerformed. Image settings for "Crisis" are
 * read once into statics shared by all instances, and handleTick forwards ticks to the panel.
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

public class CrisisGraphicWindow extends MotInternalWindow implements ActionListener
{
	private static String IMAGE_TYPE = null;
	private static String IMAGE_NAME = null;
	private static String[] STAGES = null;

	private AnimationPanel animationPanel;
	private String planet;
	private String message;

	public CrisisGraphicWindow( MotInternalWindow owner, String planet, UserPlayerDelegate user, String message )
			throws ApplicationError, ValidationError
	{
		super( user, owner, L.planetBombarded, null );
		this.planet = planet;
		this.message = message;

		// Only the first window reads the "Crisis" config; later ones reuse the statics.
		if ( IMAGE_NAME == null )
		{
			ImageAnimationConfig imageAnimationConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig( "Crisis" );
			IMAGE_NAME = imageAnimationConfig.getImage();
			STAGES =  imageAnimationConfig.getStagesMandatoryAsSplit();
			IMAGE_TYPE = imageAnimationConfig.getImageType();
		}

		// Caption is the crisis label, a space, then the planet string.
		animationPanel =  new AnimationPanel( this, L.crisisLabel + " " + planet, IMAGE_NAME, STAGES, IMAGE_TYPE, "Crisis" )
		{
			@Override
			protected void onAnimationEnd()
			{
				CrisisGraphicWindow.this.animationEnded();
			}
			@Override
			public void motMouseClicked( MouseEvent e )
			{
				// A click closes the window the same way as an action; the null event is not read.
				CrisisGraphicWindow.this.actionPerformed( null );
			}
		}; 

		Font font = new Font("Serif", Font.BOLD, 28);
		animationPanel.changeFont( font, Color.BLACK );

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
		// Stops the animation before hiding so it does not keep running after the window closes.
		animationPanel.stop();
		hide();
	}

	protected void animationEnded()
	{
		// Skipped when the player already closed the window, so no late popup appears.
		if ( isShowing() )
		{
			try
			{
				// Popup title is the crisis label followed by " on " and the planet string.
				MotShowMessageDialog.showInPopup( this, message, L.crisisLabel + " on " + planet );
			}
			catch ( Exception ex )
			{
				// Failures are only logged; the window is still hidden below.
				Logger.logError( "MainWindow.actionPerformed() Failed due to error ", ex );
			}
			hide();
		}
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		// Null until the constructor assigns the panel.
		if ( animationPanel != null )
		{
			animationPanel.handleTick();
		}
	}
}
