/*
 * Shows a craft design on a swappable background image: five technology lists (weapons, shields,
 * specials, computer, scanner), engine and hull labels, a salvage list, an optional build-quality
 * panel and an optional technology-type selection panel. Each child is placed by relative values
 * in layoutComponents. The select methods choose the background that getImageName hands to the
 * base panel. setDesign fills every list and label from a design, adds combat damage to the hull
 * name, and picks an optional hull thumbnail; paintForeground draws that thumbnail with a damage
 * bar. handleGlobalMouseClick turns screen clicks on fixed hit areas into listener calls.
 */
package mot.client.swing.window.craft;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.TargetIcon;
import mot.client.swing.labels.TechnologyLabel;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.renderers.ListItemControlPanelFactoryTechnology;
import mot.client.swing.renderers.ListItemControlPanelListener;
import mot.common.bean.CraftDesignStatistics;
import mot.common.bean.CraftGraphics;
import mot.common.bean.Rectangle;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.WeaponBundle;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class CraftDesignPicturePanel extends BackgroundImagePanel
{
	/**
	 * Constants
	 */
	private static final ImageConfig BACKGROUND_IMAGE = ImageConfigFactory.getImageConfigNoError("CraftDesignPictureBackground");
	
	/**
	 * Per-area backgrounds set by the select methods. The is methods test them by reference, so an
	 * ImageConfig passed to setBackgroundImage matches none of them unless it is one of these same
	 * instances.
	 */
	private static final ImageConfig BACKGROUND_IMAGE_HULL = ImageConfigFactory.getImageConfigNoError("CraftDesignPictureBackgroundHull");	
	private static final ImageConfig BACKGROUND_IMAGE_ENGINE = ImageConfigFactory.getImageConfigNoError("CraftDesignPictureBackgroundEngine");	
	private static final ImageConfig BACKGROUND_IMAGE_COMPUTER = ImageConfigFactory.getImageConfigNoError("CraftDesignPictureBackgroundComputer");	
	private static final ImageConfig BACKGROUND_IMAGE_SCANNER = ImageConfigFactory.getImageConfigNoError("CraftDesignPictureBackgroundScanner");
	private static final ImageConfig BACKGROUND_IMAGE_SHIELDS = ImageConfigFactory.getImageConfigNoError("CraftDesignPictureBackgroundShields");	
	private static final ImageConfig BACKGROUND_IMAGE_SPECIALS = ImageConfigFactory.getImageConfigNoError("CraftDesignPictureBackgroundSpecials");	

	private static final ImageConfig BACKGROUND_IMAGE_WEAPONS = ImageConfigFactory.getImageConfigNoError("CraftDesignPictureBackgroundWeapons");


	/**
	 * Used by the three-argument constructor: the space station image when a design is given, the
	 * no-space-station image when the design is null.
	 */
	public static final ImageConfig BACKGROUND_IMAGE_SPACE_STATION = ImageConfigFactory.getImageConfigNoError("SpaceStationDesignPictureBackground");
	public static final ImageConfig BACKGROUND_IMAGE_NO_SPACE_STATION = ImageConfigFactory.getImageConfigNoError("NoSpaceStationDesignPictureBackground");
	public static final ImageConfig BACKGROUND_IMAGE_NO_BATTLE_STATION = ImageConfigFactory.getImageConfigNoError("NoBattleStationDesignPictureBackground");

	/**
	 * Attributes
	 */
	private ImageConfig selectedBackgroundImage = BACKGROUND_IMAGE;

	// aspects of technology
	private PlayerDelegate owner;
	/**
	 * Shared by the engine and hull labels and by both list renderers, so every technology click
	 * in the panel reaches this one listener.
	 */
	private TechnologyLabelClickListener listener;
	/**
	 * Weapons, shields, specials and salvage are added to the panel through their scroll panes,
	 * while computer and scanner are added directly; layoutComponents must position whichever of
	 * the two was added.
	 */
	private FakeTechnologyLabelList weaponsList;
	private FakeTechnologyLabelList shieldsList;
	private FakeTechnologyLabelList specialsList;
	private FakeTechnologyLabelList computerList;
	private FakeTechnologyLabelList scannerList;
	private TechnologyLabel engineLabel;
	private TechnologyLabel hullLabel;
	/**
	 * When false, setDesign always sets image to null, so no thumbnail is painted.
	 */
	private boolean showHullThumb;
	/**
	 * Null unless withBuildQuality was passed to the full constructor; every use checks for null
	 * first.
	 */
	private BuildQualityPanel buildQualityPanel;

	// salvage
	private MotLabel salvageLabel;
	private FakeTechnologyLabelList salvageList;
	
	// selection panel
	private TechnologyTypeSelectionPanel techTypeSelectionPanel;
	
	// ship image stuff
	private String image;
	/**
	 * Set in the same branch as a non-null image, so paintForeground can read it whenever image is
	 * not null.
	 */
	private Size size;

	private static Color textColour = Color.BLACK;
	
	private Timer flashTimer;
	/**
	 * Null outside combat; when present, its damage fraction feeds the hull label text, the damage
	 * bar and the build-quality panel.
	 */
	private CraftDelegate craft;

	private JScrollPane scrollPanel;

	/**
	 * Like every select method below, stores the constant and repaints so that getImageName
	 * returns the new image on the next paint.
	 */
	public void selectHullBackground()
	{
		selectedBackgroundImage = BACKGROUND_IMAGE_HULL;
		this.repaint();
	}

	public void selectEngineBackground()
	{
		selectedBackgroundImage = BACKGROUND_IMAGE_ENGINE;
		this.repaint();
	}

	public void selectComputerBackground()
	{
		selectedBackgroundImage = BACKGROUND_IMAGE_COMPUTER;
		this.repaint();
	}

	public void selectScannerBackground()
	{
		selectedBackgroundImage = BACKGROUND_IMAGE_SCANNER;
		this.repaint();
	}	
	
	public void selectShieldsBackground()
	{
		selectedBackgroundImage = BACKGROUND_IMAGE_SHIELDS;
		this.repaint();
	}	

	public void selectSpecialsBackground()
	{
		selectedBackgroundImage = BACKGROUND_IMAGE_SPECIALS;
		this.repaint();
	}
	
	public void selectWeaponsBackground()
	{
		selectedBackgroundImage = BACKGROUND_IMAGE_WEAPONS;
		this.repaint();
	}	

	public boolean isHullBackgroundSelected() throws ApplicationError, ValidationError
	{
		return selectedBackgroundImage == BACKGROUND_IMAGE_HULL;
	}

	public boolean isEngineBackgroundSelected()
	{
		return selectedBackgroundImage == BACKGROUND_IMAGE_ENGINE;
	}

	public boolean isComputerBackgroundSelected()
	{
		return selectedBackgroundImage == BACKGROUND_IMAGE_COMPUTER;
	}
	
	public boolean isScannerBackgroundSelected()
	{
		return selectedBackgroundImage == BACKGROUND_IMAGE_SCANNER;
	}	
	
	public boolean isShieldsBackgroundSelected()
	{
		return selectedBackgroundImage == BACKGROUND_IMAGE_SHIELDS;
	}	

	public boolean isSpecialsBackgroundSelected()
	{
		return selectedBackgroundImage == BACKGROUND_IMAGE_SPECIALS;
	}
	
	public boolean isWeaponsBackgroundSelected()
	{
		return selectedBackgroundImage == BACKGROUND_IMAGE_WEAPONS;
	}
	
	@Override
	protected String getImageName()
	{
		return selectedBackgroundImage.getImage();
	}
	
	/**
	 * Unlike the select methods, this does not repaint; the caller must repaint for the change to
	 * show.
	 */
	public void setBackgroundImage(ImageConfig image)
	{
		selectedBackgroundImage = image;
	}

	public CraftDesignPicturePanel(PlayerDelegate owner, PlayerDelegate commander, CraftDesign design) throws ApplicationError
	{
		// Passes nulls and false for the rest, so this panel has no click listener, context panel,
		// craft, build quality, thumbnail, help text or selection panel.
		this(owner, commander, design, null, null, null, null, null, false, false, false);

		// Overrides the default background chosen by the full constructor, based only on whether a
		// design was given.
		if (design == null) {
			selectedBackgroundImage = BACKGROUND_IMAGE_NO_SPACE_STATION;			
		}
		else {
			selectedBackgroundImage = BACKGROUND_IMAGE_SPACE_STATION;									
		}
		
	}
	
	public CraftDesignPicturePanel(PlayerDelegate owner, PlayerDelegate commander, CraftDesign design, CraftDesignStatistics statistics, TechnologyLabelClickListener listener,
			TechnologyTypeSelectionListener techTypeSelectionListener, ListItemControlPanelListener contextPanelListener,
			CraftDelegate craft, boolean withBuildQuality, boolean showHullThumb, boolean withHelpText) throws ApplicationError
	{
		this.owner = owner;
		this.listener = listener;
		this.craft = craft;


		this.showHullThumb = showHullThumb;
		
		this.selectedBackgroundImage = BACKGROUND_IMAGE;
		
		// Stays null without a context listener; the renderers then get no control-panel factory.
		ListItemControlPanelFactoryTechnology factory = null; 
		if(contextPanelListener != null)
		{
			factory = new ListItemControlPanelFactoryTechnology(contextPanelListener, false);
		}
		

		// create the technology lists
		CellRendererTechnologyLabel renderer = new CellRendererTechnologyLabel(false, false, false, null, true, 0, false, textColour, null, false, listener, null, factory);
		// All five lists share one renderer, which is built with the static text colour and the
		// click listener.
		this.weaponsList = new FakeTechnologyLabelList(renderer);
		this.shieldsList = new FakeTechnologyLabelList(renderer);
		this.specialsList = new FakeTechnologyLabelList(renderer);
		this.computerList = new FakeTechnologyLabelList(renderer);
		this.scannerList = new FakeTechnologyLabelList(renderer);

		// engine and hull labels
		engineLabel = new TechnologyLabel(listener, false, true);
		engineLabel.setForeground(textColour);
		hullLabel = new TechnologyLabel(listener, false, true);
		hullLabel.setForeground(textColour);

		// salvage label and list
		CellRendererTechnologyLabel salvageRenderer = new CellRendererTechnologyLabel(false, true, false, new Size(15, 15), true, 1, false, Color.CYAN, null, false, listener, null, factory);
		// Starts with no text; setSalvage sets it only when there is salvage to show.
		salvageLabel = new MotLabel(null, 3, false);
		salvageLabel.setForeground(Color.CYAN);
		salvageList = new FakeTechnologyLabelList(salvageRenderer);
		
		// build quality
		if (withBuildQuality)
		{
			buildQualityPanel = new BuildQualityPanel(textColour);
		}

		// transparent
		weaponsList.setOpaque(false);
		shieldsList.setOpaque(false);
		specialsList.setOpaque(false);
		// The computer and scanner lists are missing here, but makeTransparent clears their
		// opacity when they are added below.
		salvageLabel.setOpaque(false);
		salvageList.setOpaque(false);
		
		// setup help text
		if (withHelpText)
		{
			// Tooltip texts come from the L string table and are only set when help text was
			// requested.
			hullLabel.setToolTipText(L.qS);
			engineLabel.setToolTipText(L.qT);
			computerList.setToolTipText(L.qU);
			scannerList.setToolTipText(L.qV);
			weaponsList.setToolTipText(L.qW);
			shieldsList.setToolTipText(L.qX);
			specialsList.setToolTipText(L.qY);
			salvageList.setToolTipText(L.rb);
		}

		// update details
		if (design != null)
		{
			// Runs before the children are added; with a null design the lists and labels stay
			// empty until setDesign or updateDesign is called.
			this.setDesign(design, commander, statistics);
		}
		
		// add components
		this.add(makeScrollPaneTransparent(shieldsList.getScrollPane()));
		this.add(makeScrollPaneTransparent(weaponsList.getScrollPane()));
		this.add(makeTransparent(computerList));
		this.add(makeTransparent(scannerList));
		this.add(makeScrollPaneTransparent(specialsList.getScrollPane()));
		this.add(makeTransparent(salvageLabel));
		this.add(makeScrollPaneTransparent(salvageList.getScrollPane()));
		this.add(makeTransparent(engineLabel));
		this.add(makeTransparent(hullLabel));
		if (this.buildQualityPanel != null)
		{
			this.add(makeTransparent(this.buildQualityPanel));
		}
		
		// add a tech type selection panel.
		if(techTypeSelectionListener != null)
		{
			this.techTypeSelectionPanel = new TechnologyTypeSelectionPanel(techTypeSelectionListener);
			this.add(makeTransparent(this.techTypeSelectionPanel));
		}
		
		// Runs only after every child, including the optional panels, has been added.
		updateSize(true);
	}

	/**
	 * Uses the scroll pane's bounds, which are in this panel's coordinate space, so the point must
	 * be in panel coordinates and not screen coordinates.
	 */
	public void selectAreaAt(Point point)
	{
		// only the shields area is checked
		if(isPointWithin(point, this.shieldsList.getScrollPane()))
		{
			this.selectShieldsBackground();
		}	
	}
	
	private boolean isPointWithin(Point point, Component component)
	{
		return component.getBounds().contains(point);
	}
	
	public void handleGlobalMouseClick(MouseEvent me, TechnologyTypeSelectionListener listener) throws ApplicationError, ValidationError 
	{
		// Each hit area is converted to screen space and tested separately with no else, so a
		// click inside overlapping areas fires every matching listener method in the order shown.
		Point screenPos = me.getLocationOnScreen();
		
		//convert to absolute screen coordinates
		if(Comp.contained(screenPos, PanelUtils.tooOnScreen(this.getShieldsArea(), this)))
		{
			listener.selectShields();
		}
		
		if(Comp.contained(screenPos, PanelUtils.tooOnScreen(this.getHullArea(), this)))
		{
			listener.selectHull();
		}
		if(Comp.contained(screenPos, PanelUtils.tooOnScreen(this.getComputerArea(), this)))
		{
			listener.selectComputer();
		}
		
		if(Comp.contained(screenPos, PanelUtils.tooOnScreen(this.getWeaponsArea(), this)))
		{
			listener.selectWeapons();
		}
		if(Comp.contained(screenPos, PanelUtils.tooOnScreen(this.getScannerArea(), this)))
		{
			listener.selectScanner();
		}
		if(Comp.contained(screenPos, PanelUtils.tooOnScreen(this.getSpecialsArea(), this)))
		{
			listener.selectSpecials();
		}
		if(Comp.contained(screenPos, PanelUtils.tooOnScreen(this.getEngineArea(), this)))
		{
			listener.selectEngine();
		}

	}
	
	/**
	 * Returns the shields area of the craft design picture
	 * @return
	 */
	private Rectangle getShieldsArea()
	{	 
		// Hit areas are their own relative values and are kept apart from layoutComponents; moving
		// a child there does not move its clickable area, and the two sets differ now.
		return this.relativeRect(0.11, 0.1, 0.73, 0.18);
	}
	
	private Rectangle getHullArea()
	{
		return this.relativeRect(0.16, 0.2, 0.01, 0.2);
	}

	private Rectangle getComputerArea()
	{
		return this.relativeRect(0.32, 0.11, 0.15, 0.2);
	}

	private Rectangle getWeaponsArea()
	{
		return this.relativeRect(0.41, 0.15, 0.35, 0.3);
	}

	private Rectangle getScannerArea()
	{
		return this.relativeRect(0.32, 0.11, 0.58, 0.2);
		
	}

	private Rectangle getSpecialsArea()
	{
		return this.relativeRect(0.62, 0.2, 0.33, 0.35);
		
	}

	private Rectangle getEngineArea()
	{
		// Same height as the engine label, and wider (0.3 against 0.1), so it covers the label.
		return this.relativeRect(0.925, 0.07, 0.5, 0.3);
	}

	private Rectangle getSalvageArea()
	{
		return this.relativeRect(0.62, 0.3, 0.01, 0.15);
	}

	@Override
	protected void layoutComponents()
	{
		// The scroll-pane-wrapped lists are positioned through their scroll panes, because those
		// are the components added to this panel.
		setRelativeBounds(shieldsList.getScrollPane(), 0.11, 0.1, 0.76, 0.18);
		setRelativeBounds(hullLabel, 0.23, 0.05, 0.02, 0.15);
		setRelativeBounds(computerList, 0.32, 0.11, 0.2, 0.2);
		setRelativeBounds(weaponsList.getScrollPane(), 0.41, 0.15, 0.35, 0.3);
		setRelativeBounds(scannerList, 0.32, 0.11, 0.62, 0.2);
		setRelativeBounds(specialsList.getScrollPane(), 0.62, 0.2, 0.33, 0.35);
		setRelativeBounds(engineLabel, 0.925, 0.07, 0.57, 0.1);
		setRelativeBounds(salvageLabel, 0.575, 0.05, 0.005, 0.15);
		setRelativeBounds(salvageList.getScrollPane(), 0.62, 0.3, 0.01, 0.15);
		
		if (this.buildQualityPanel != null)
		{
			setRelativeBounds(buildQualityPanel, 0.011, 0.05, 0.405, 0.2);	
		}
		
		// do layout for subcomponents
		shieldsList.doLayout();
		weaponsList.doLayout();
		specialsList.doLayout();
		shieldsList.getScrollPane().doLayout();
		weaponsList.getScrollPane().doLayout();
		specialsList.getScrollPane().doLayout();
		computerList.doLayout();
		scannerList.doLayout();
		salvageList.doLayout();
		salvageList.getScrollPane().doLayout();
		
		if (this.buildQualityPanel != null)
		{
			this.buildQualityPanel.doLayout();
		}
		
		if(techTypeSelectionPanel != null)
		{
			// Laid out last and only when the panel exists.
			setRelativeBounds(techTypeSelectionPanel, 0.5, 0.5, 0, 0.15);
			
			techTypeSelectionPanel.doLayout();
		}
	}
	
	@Override
	protected void paintForeground(Graphics2D g)
	{
		if (image != null)
		{
			// The thumbnail is centred at this point. Its size is the hull graphic's size times
			// 1.5, truncated: a 40 by 30 graphic is drawn at 60 by 45.
			int x = scaleWidth(0.11);
			int y = scaleHeight(0.12);
			
			// scale up the image
			int w = (int) (this.size.getX() * 1.5);
			int h = (int) (this.size.getY() * 1.5);
			
			ImageUtils._drawImageCenteredAt(this, g, image, x, y, w, h);
			
			//damage bar
			if (this.craft != null)
			{
				try
				{
					// The bar starts half the scaled width to the left of the centre and sits 2
					// px below the image. Its length is the drawn width times the damage fraction,
					// so 0.25 of 60 px gives 15 px.
					double damagePercent = this.craft.getDamageAsPercent();
					// No bar is drawn at zero damage.
					if (damagePercent > 0)
					{						
						Color healthBarColor = PropertyManager.getMandatoryAsColor("damagebar.color");
						g.setColor(healthBarColor);						
						g.fillRect(x - (w / 2), y + (h / 2) + 2, (int)(w * damagePercent), 4);
					}
				} catch (ApplicationError e)
				{
					// If the damage fraction or the mandatory colour property fails, the error is
					// logged and only the bar is skipped; the thumbnail has already been drawn.
					Logger.logError("Unable to paint damage bar", e);
				}
			}
		}
	}

	private JScrollPane makeScrollPaneTransparent(JScrollPane scrollPane)
	{
		scrollPane.setOpaque(false);
		// The border is cleared only when a viewport exists.
		if(scrollPane.getViewport() != null)
		{
			scrollPane.getViewport().setOpaque(false);
			scrollPane.setBorder(null);
		}
		return scrollPane;
	}
	
	private JComponent makeTransparent(JComponent jComponent)
	{
		jComponent.setOpaque(false);
		return jComponent;
	}


	/**
	 * Null and an empty array both clear the list and the heading text; any other array replaces
	 * the content and shows the L.pF heading.
	 */
	public void setSalvage(TechnologyBundle[] salvage) throws ApplicationError
	{
		// if no salvage, clears the list
		if (salvage == null || salvage.length == 0)
		{
			salvageList.clearContent();
			salvageLabel.setText(null);
		}
		else
		{
			salvageList.setContent(salvage, null);
			salvageLabel.setText(L.pF);
		}
		
		// invalidate, then doLayout, then repaint, so the changed content is positioned before it
		// is drawn; setDesign and clearDesign finish the same way.
		invalidate();
		doLayout();
		repaint();
	}
	
	/**
	 * Returns whatever the salvage list currently holds, which is the last array given to
	 * setSalvage.
	 */
	public Technology[] getUsableSalvage()
	{
		return salvageList.getContent();
	}
	
	public void updateDesign(CraftDesign design, PlayerDelegate commander, CraftDesignStatistics statistics) throws ApplicationError
	{
		this.setDesign(design, commander, statistics);
	}
	
	/**
	 * design must not be null, because its fields are read with no check. owner must not be null
	 * when a thumbnail or build-quality panel is in use, since its name is read then.
	 */
	public void setDesign(CraftDesign design, PlayerDelegate commander, CraftDesignStatistics statistics) throws ApplicationError
	{
		TargetIcon.getInstance();
		 
		weaponsList.removeAll();
		// Weapon bays are merged into distinct weapon bundles before display.
		if (design.getWeaponBays() != null)
		{
			WeaponBundle[] weaponBundles = design.getWeaponBays().getDistinctWeapons();
			weaponsList.setContent(weaponBundles, null);
		}

		weaponsList.validate();
		shieldsList.setContent(design.getShieldTechs(), null);
		specialsList.setContent(design.getSpecialTechs(), null);
		computerList.setContent(design.getComputerTechs(), null);
		scannerList.setContent(design.getScannerTechs(), null);

		// A missing engine or hull is shown as "-" with no technology.
		if (design.getEngine() == null)
			engineLabel.setTechnology("-", null);
		else
			engineLabel.setTechnology(design.getEngine(), design.getEngineTech());
		
		if (design.getHull() == null)
			hullLabel.setTechnology("-", null);
		else
		{
			String hullName = design.getHull();
			
			// if combat, add damage
			if(this.craft != null )
			{
				double damageAsPercent = this.craft.getDamageAsPercent();
				if(damageAsPercent > 0.0)
				{
					if(statistics != null)
					{
						int maxDamage = statistics.getMaxDamage();
						// With a max damage of 200 and a damage fraction of 0.25, this appends " [
						// " + L.mU + " " + Formatter.whole(50.0) + " of 200]" to the hull name. No
						// damage text is added when statistics is null.
						hullName += ("" + " [ " + L.mU + " " + Formatter.whole(maxDamage * damageAsPercent) + " of " + maxDamage + "]");
					}
				}
			}

			hullLabel.setTechnology(hullName, design.getHullTech());
		}
		
		// When the thumbnail is enabled but no hull graphics are found, no thumbnail is drawn.
		if (showHullThumb && owner.getName() != null && design.getHull() != null)
		{	
			// The hull graphics are looked up by the owner's name and the hull name.
			CraftGraphics graphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(owner.getName(), design.getHull());
			if (graphics != null)
			{
				// The file path is the picture name plus its extension, under images/crafts/.
				this.image = "images/crafts/" + graphics.getPictureNormal() + graphics.getFileExtension();
				this.size = graphics.getSize();
			}
			else
			{
				this.image = null;
			}
		}
		else
		{
			this.image = null;
		}

		if (buildQualityPanel != null)
		{
			// if there is a craft, show its quality
			if (this.craft != null)
			{
				buildQualityPanel.setContent(this.craft);
			}
			else if (owner.getName() != null && design.getHull() != null)
			{
				if(owner instanceof UserPlayerDelegate)
				{
					double quality = ((UserPlayerDelegate)owner).getBuildQuality(design.getName());
					buildQualityPanel.setContent(quality);
				}
				else
				{
					buildQualityPanel.setContent(0.0);
				}
			}
		}

		invalidate();
		doLayout();
		repaint();
	}


	/**
	 * Clears the design
	 */
	public void clearDesign() throws ApplicationError
	{
		weaponsList.clearContent();
		shieldsList.clearContent();
		specialsList.clearContent();
		computerList.clearContent();
		scannerList.clearContent();
		engineLabel.setTechnology(null);
		hullLabel.setTechnology(null);
		salvageList.clearContent();
		salvageLabel.setText(null);

		invalidate();
		doLayout();
		repaint();
	}
	


	/**
	 * Returns the scroll pane wrapping this panel, creating it on first use
	 */
	public JScrollPane getScrollPane()
	{
		if(this.scrollPanel == null)
		{
			// Created once with this panel as its view and both scrollbars shown only when needed;
			// later calls return the same instance.
			this.scrollPanel = new JScrollPane(this,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		
		return this.scrollPanel;
	}

	/**
	 * Null when no selection listener was passed to the constructor.
	 */
	public TechnologyTypeSelectionPanel getTechTypeSelectionPanel()
	{
		return techTypeSelectionPanel;
	}
}
