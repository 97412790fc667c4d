/*
 * Shows a ground invasion: a looping animation above a row with the attacker counter, a Close
 * button and the defender counter. Both counters start at the event's troop numbers and are walked
 * down to its remaining numbers over time. On each tick at least CHANGE_INTERVAL ms after the last
 * change, handleTick picks one side at random, weighted by how many losses each side still has to
 * show, and lowers that counter while playing that side's sound. Only one sound plays at a time,
 * tracked in activeSound. The window closes only through hide, which stops the sound and the
 * animation.
 */
package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.panels.AnimationPanel;
import mot.client.swing.panels.AnimationTimerInterface;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.event.PlanetInvadeEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;
import mot.common.util.Utils;
import mot.common.util.ValidationError;

public class InvadeGraphicWindow extends MotInternalWindow implements ActionListener, AnimationTimerInterface
{
	/**
	 * Minimum gap in milliseconds between two counter changes.
	 */
	private static final long CHANGE_INTERVAL = 500;
	
	private static String IMAGE_TYPE = null;
	private static String IMAGE_NAME = null;
	private static String[] STAGES = null;
	
	private AnimationPanel animationPanel;
	private PlanetInvadeEvent event;
	private String message;

	private ForceTable attackers;
	private ForceTable defenders;
	private Sound activeSound;
	private Sound winSound;
	private Sound loseSound;
	
	/**
	 * Time of the last counter change; the constructor sets it ahead of the current time to delay
	 * the first change.
	 */
	private long lastTickTime = 0;
	
	public InvadeGraphicWindow( MotInternalWindow owner, PlanetInvadeEvent event, UserPlayerDelegate user )
			throws ApplicationError, ValidationError
	{
		super( user, owner, L.invadePlanetLabel, null );
		this.event = event;

		if ( IMAGE_NAME == null )
		{
			ImageAnimationConfig imageAnimationConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig( "Invade" );
			IMAGE_NAME = imageAnimationConfig.getImage();
			STAGES =  imageAnimationConfig.getStagesMandatoryAsSplit();
			IMAGE_TYPE = imageAnimationConfig.getImageType();
		}

		winSound = Sounds.getSound( "Ground_Win" );
		loseSound = Sounds.getSound( "Ground_Lose" );
		
		animationPanel =  new AnimationPanel( this, L.invasionOf + event.getTarget(), IMAGE_NAME, STAGES, IMAGE_TYPE );
		// Set to loop; this class does not override onAnimationEnd, so the window does not close
		// on its own when the animation finishes.
		animationPanel.setInfinate( true );

		Font font = new Font("Serif", Font.BOLD, 28);
		animationPanel.changeFont( font, Color.BLACK );

		getContentPane().add ( animationPanel, BorderLayout.CENTER );

		ComponentTable table = new ComponentTable( "HV,PC,HV", 1, 3, 0, 0, 0 );

		attackers = new ForceTable(   L.attackersLabel + ": " + event.getAttackerRace(), event.getQtyAttackers() );
		defenders = new ForceTable(   L.defendersLabel + ": " + event.getDefenderRace(), event.getQtyDefenders() );
		// When the owner's name equals the attacker race, the player is the attacker: attacker
		// losses play the lose sound and defender losses the win sound. Otherwise the two are
		// swapped.
		if ( Comp.same( this.owner.getName(), event.getAttackerRace() ) )
		{
			attackers.setSound( loseSound );
			defenders.setSound( winSound );
		}
		else
		{
			attackers.setSound( winSound );
			defenders.setSound( loseSound );
		}
		// Cells are added left to right: attackers, Close button, defenders.
		table.add( attackers );
		table.add( PanelUtils.createButton( L.closeButton, this ) );
		table.add( defenders );

		getContentPane().add ( table, BorderLayout.SOUTH );

		// Setting the time 1000 ms ahead plus the 500 ms interval means the first counter change
		// comes about 1.5 seconds after opening.
		lastTickTime = Calendar.getInstance().getTimeInMillis() + 1000;
		
		show();
		waitUntilClosed();
	}

	@Override
	public void hide()
	{
		// Sound and animation are stopped only while the window is visible, so hiding an already
		// hidden window does not stop them again.
		if ( isShowing() )
		{
			stopSound();
			animationPanel.stop();
		}
		super.hide();
	}

	/**
	 *	Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed( ActionEvent e )
	{
		hide();
	}

	/**
	 * Synchronized because ForceTable.playSound also swaps activeSound.
	 */
	private synchronized void stopSound()
	{
		if ( activeSound != null )
		{
			activeSound.stop();
			activeSound = null;
		}
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		if ( animationPanel != null )
		{
			animationPanel.handleTick();
		}
		if ( isShowing() == true )
		{
			long currentTick = Calendar.getInstance().getTimeInMillis();
			// Example: 300 ms since the last change returns early, while 600 ms proceeds and
			// resets the clock.
			if ( ( currentTick - lastTickTime ) < CHANGE_INTERVAL )
			{
				return;
			}
			lastTickTime = currentTick;
			
			// Losses still to show are the displayed count minus the event's remaining troops; for
			// example, 20 shown with 12 remaining gives lostA = 8.
			int lostA = attackers.count - event.getRemainingAttackers();
			int lostD = defenders.count - event.getRemainingDefenders();
			// When both counters already match the event, nothing changes and no sound plays.
			if ( lostD == 0 && lostA == 0 )
			{
				return;
			}
			// A value below lostD hits the defenders and anything else hits the attackers. With
			// lostD = 3 and lostA = 1, three values out of four pick the defenders.
			int value = Utils.random( lostD + lostA );
			if ( value < lostD )
			{
				defenders.applyLosses( lostD );
			}
			else
			{
				attackers.applyLosses( lostA );
			}
		}
	}

	/**
	 * One side's counter: a title above a large count label. count holds the number currently on
	 * screen and is read by handleTick.
	 */
	class ForceTable extends ComponentTable
	{
		public JLabel titleLabel;
		public JLabel countLabel;
		public int count;
		private Sound sound;
		
		public ForceTable( String title, int count )
		throws ApplicationError
		{
			super( "", 2, 1, 5 ,0 ,5 );
			
			this.count = count;
			Color back = PropertyManager.getMandatoryAsColor( "window.invadeWindow.counter.background" );
			
			titleLabel = new JLabel( title );
			countLabel = new JLabel( "" + count, SwingConstants.CENTER );
			Font font = new Font("Serif", Font.BOLD, 28);
			countLabel.setFont( font );
			countLabel.setBackground( back );
			countLabel.setOpaque( true );
			
			add( titleLabel, "C" );
			add( countLabel, "HV" );		
		}
		
		/**
		 * Stops whatever sound the window is playing before recording and starting this one, so
		 * each new loss cuts off the previous sound.
		 */
		private synchronized void playSound() throws ApplicationError
		{
			if ( sound != null )
			{
				InvadeGraphicWindow.this.stopSound();
				activeSound = sound;
				sound.play();
			}
		}
		
		public void setSound( Sound sound )
		{
			this.sound = sound;
		}
		
		public void applyLosses( int lost )
		throws ApplicationError
		{
			playSound();
			// The drop is Utils.random(min(5, lost)) + 1. With lost = 8 the random bound is 5, and
			// with lost = 2 it is 2.
			count = count - ( Utils.random( Comp.min( 5, lost ) ) + 1 );
			// Clamped so the label never shows a negative troop count.
			if ( count < 0 )
			{
				count = 0;
			}
			countLabel.setText( "" + count );
		}
	}
}
