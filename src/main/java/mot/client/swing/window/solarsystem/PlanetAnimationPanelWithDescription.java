/*
 * Vertical, transparent box that describes a planet with centred text rows above its animation.
 * The rows are the type, size and terraforming, then each non-zero bonus, the resource and
 * natives. The animation caption shows the blockaded, guarded or dominated status. setPlanet
 * clears and rebuilds everything for a new planet, and a null planet leaves the box empty. Row
 * colour depends on whether the planet has an owner. handleTick and setClickAction forward to the
 * animation panel once setup has made one, and same() matches panels by planet reference.
 */
package mot.client.swing.window.solarsystem;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.actions.SimpleAction;
import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.bean.MotComparable;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.PropertyManager;

public class PlanetAnimationPanelWithDescription extends BoxPanel implements MotComparable
{
	private MotInternalWindow owner;
	private PlanetDelegate planet;
	private PlanetAnimationPanel planetAnimationPanel;

	/**
	 * No owner is set here, so the animation panel is created with a null owner. A null planet
	 * leaves the box empty until setPlanet is called.
	 */
	public PlanetAnimationPanelWithDescription( PlanetDelegate planet_ )
	throws ApplicationError
	{
		super( 1 );
		
		this.planet = planet_;
		if ( planet != null )
		{
			setup();
		}
	}

	/**
	 * Unlike the other constructor this calls setup unconditionally, so the planet must not be
	 * null.
	 */
	public PlanetAnimationPanelWithDescription( MotInternalWindow owner_,  PlanetDelegate planet_ )
		throws ApplicationError
	{
		super( 1 );
		
		this.owner = owner_;
		this.planet = planet_;
		setup();
	}

	public void setPlanet( PlanetDelegate planet_ )
	throws ApplicationError
	{
		this.planet = planet_;
		// Old rows are removed first so they do not pile up; revalidate and repaint then redo the
		// layout for the new children.
		removeAll();
		if ( planet != null )
		{
			setup();
		}
		revalidate();
		repaint();
	}

	/**
	 *	build the description rows and the planet animation
	 */
	public void setup()
	throws ApplicationError
	{
		// setup appends without clearing and needs a non-null planet. The first row is the type
		// name, a space, the whole-number size, '*' and the terraforming fraction.
		String planetDesc = planet.getPlanetTypeName() 
			+ ' ' + Formatter.whole( planet.getSize() )
			+ '*' + Formatter.fraction( planet.getTeraforming() );
		this.add( createInfoRow( planet, planetDesc ) );
		
		// Bonus rows appear only for non-zero bonuses, in the order production, research,
		// reproduction (shown with the fertility name), money.
		if ( planet.getProductionBonus() != 0 )
		{
			this.add( createInfoRow( planet, planet.getProductionBonusName() ) );
		}
		if ( planet.getResearchBonus() != 0 )
		{
			this.add( createInfoRow( planet, planet.getResearchBonusName() ) );
		}
		if ( planet.getReproductionBonus() != 0 )
		{
			this.add( createInfoRow( planet, planet.getFertilityBonusName() ) );
		}
		if ( planet.getMoneyBonus() != 0 )
		{
			this.add( createInfoRow( planet, planet.getMoneyBonusName() ) );
		}
		if ( planet.getResource() != null )
		{
			this.add( createInfoRow( planet, planet.getResource().getTitle() ) );
		}
		if ( planet.hasNatives() )
		{
			this.add( createInfoRow( planet, L.nativesLabel ) );
		}

		planetAnimationPanel = new PlanetAnimationPanel( owner, planet );
		// Only one status is shown; blockaded wins over guarded, and guarded over dominated.
		if ( planet.isBlockaded() )
		{
			planetAnimationPanel.setText( L.blockadedStatus );
			planetAnimationPanel.changeFont( 0, true );
		}
		else if ( planet.isGuarded() )
		{
			// guarded
			planetAnimationPanel.setText( L.guardedStatus );
			planetAnimationPanel.changeFont( 0, true );
		}
		else if ( planet.isDominated() )
		{
			// dominated
			planetAnimationPanel.setText( L.dominatedStatus );
			planetAnimationPanel.changeFont( 0, true );
		}

		// Wrapped in a centred, gap-free, transparent flow panel, like the info rows.
		JPanel p = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		p.add( planetAnimationPanel );
		p.setOpaque( false );
		this.add( p );
		this.setOpaque( false );
	}

	/**
	 *	create a centred, transparent row holding one label
	 */
	private JPanel createInfoRow( PlanetDelegate planet_, String info )
	{
		JLabel infoComp = PanelUtils.createLabel( info );
		// Each row is coloured by the planet's ownership.
		infoComp.setForeground( getPlanetTextColor( planet_ ) );
		infoComp.setOpaque( false );

		JPanel p = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		p.add( infoComp );
		p.setOpaque( false );
		return p;
	}

	private Color getPlanetTextColor( PlanetDelegate planet )
	{
		try
		{
			// Unowned planets use the disabled text colour and owned ones the enabled colour; if
			// the property lookup throws, black is used.
			if ( planet.getOwner() == null )
			{
				return ( PropertyManager.getMandatoryAsColor( "window.color.text.disabled" ) );
			}
			else
			{
				return ( PropertyManager.getMandatoryAsColor( "window.color.text.enabled" ) );
			}
		}
		catch ( ApplicationError ae )
		{
		}
		return Color.BLACK;
	}

	public PlanetDelegate getPlanet()
	{
		return planet;
	}

	@Override
	public boolean same( MotComparable sasParam )
	{
		if ( sasParam == null || ( ! ( sasParam instanceof PlanetAnimationPanelWithDescription ) ) )
		{
			return false;
		}
		// Compares planet references, not contents, so panels for two distinct but equal delegates
		// are not the same, while two panels with null planets are.
		return ( ( (PlanetAnimationPanelWithDescription)sasParam ).getPlanet() == planet );
	}

	public void handleTick() throws ApplicationError
	{
		// Null until setup has run at least once.
		if ( planetAnimationPanel != null )
		{
			planetAnimationPanel.handleTick();
		}
	}


	public void setClickAction( SimpleAction action ) 
	{
		// Ignored if setup has not yet created the animation panel.
		if ( planetAnimationPanel != null )
		{
			planetAnimationPanel.setClickAction( action );
		}
	}
}
