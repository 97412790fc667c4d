/*
 * Paints the battle map and sets its mouse cursor. The panel sits in its own scroll pane and
 * passes mouse events to the battle window listener. draw reads the battle, the selection and the
 * animation list from the listener of the active battle map configuration. It paints layers from
 * back to front: star map, lower animations, animated areas, planet, crafts, upper animations,
 * missiles and droid mines, then the post-process animation passes. It then picks a cursor from
 * the animation and selection state and, for a controlled selection, draws the move-to destination
 * icons under the mouse.
 */
package mot.client.swing.window.battle;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.animation.BattleAnimation;
import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleAutomatonDelegate;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleDroidMineDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MissilesDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.GalaxyDefinitions;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class BattleMapPanel extends JPanel {
    /**
     * Fallback width and height of the move-to icons when no selected object size is used.
     */
    private static final int OUTLINE_SIZE = 20;

	/**
	 * Custom cursors are static, so every panel shares them; each stays null until its icon loads
	 * with a positive size, and a failed load is tried again on the next call.
	 */
	private static Cursor ATTACK_CURSOR_HIT = null;

	private static Cursor ATTACK_CURSOR_MISS = null;

	private static Cursor EXPRESS_CURSOR_MISS = null;

	private static Cursor EXPRESS_CURSOR_HIT = null;

	private static Cursor busyCursor = null;

	/**
	 * Only the busy branch of draw assigns this; the other branches compare a candidate cursor
	 * against it before calling setCursor.
	 */
	private Cursor currentCursor = null;

	/**
	 * Cursor the panel had when it was built, restored when no busy, attack or express cursor
	 * applies.
	 */
	private Cursor defaultCursor = null;

	/**
	 * When true, paintComponent logs debug timestamps around each paint.
	 */
	private static boolean timerlogOn = false;

	private JScrollPane scrollPane = null;

	private BattleWindowListener listener;

	/**
	 * Image names from the configuration, cached after the first lookup; a null result is looked
	 * up again on the next paint.
	 */
	private String starMapNebula;

	private String starMap;

	/**
	 * Cached names of the icons drawn at the hovered and the actual move-to destinations.
	 */
	private String craftMovementIconHover;

	private String craftMovementIconActual;

	/**
	 * Builds the hit attack cursor on first use with its hotspot at the icon centre, e.g. a 32 by
	 * 24 icon gives hotspot (16, 12). A missing icon, or one whose size is not yet known (getWidth
	 * returns -1), leaves the cursor null.
	 */
	private static Cursor getAttackHitCursor() {
		if (BattleMapPanel.ATTACK_CURSOR_HIT == null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Image image = ImageConfigFactory.getIconForConfigNoError("AttackCursorHit");

			if (image != null) {
				int w = image.getWidth(null);
				int h = image.getHeight(null);
				if (w > 0 && h > 0) {
					BattleMapPanel.ATTACK_CURSOR_HIT = toolkit.createCustomCursor(image, new Point(w / 2, h / 2), "MotAttackCursor1");
				}
			}
		}

		return BattleMapPanel.ATTACK_CURSOR_HIT;
	}

	/**
	 * Same lazy build as the hit cursor, from the miss icon.
	 */
	private static Cursor getAttackMissCursor() {
		if (BattleMapPanel.ATTACK_CURSOR_MISS == null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Image image = ImageConfigFactory.getIconForConfigNoError("AttackCursorMiss");

			if (image != null) {
				int w = image.getWidth(null);
				int h = image.getHeight(null);
				if (w > 0 && h > 0) {
					BattleMapPanel.ATTACK_CURSOR_MISS = toolkit.createCustomCursor(image, new Point(w / 2, h / 2), "MotAttackCursor2");
				}
			}
		}

		return BattleMapPanel.ATTACK_CURSOR_MISS;
	}

	/**
	 * Chooses the hit or miss attack cursor from the state's cursor-hit flag; the result can be
	 * null when the icon is unavailable.
	 */
	public Cursor getAttackCursor() {
	    if (listener.getState().isCursorHit()) {
	        return getAttackHitCursor();
	    } else {
	        return getAttackMissCursor();
	    }
	}

	/**
	 * Lazy express miss cursor with a centred hotspot, built like the attack cursors.
	 */
	private static Cursor getExpressMissCursor() {
		if (BattleMapPanel.EXPRESS_CURSOR_MISS == null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Image image = ImageConfigFactory.getIconForConfigNoError("ExpressCursorMiss");

			if (image != null) {
				int w = image.getWidth(null);
				int h = image.getHeight(null);
				if (w > 0 && h > 0) {
					BattleMapPanel.EXPRESS_CURSOR_MISS = toolkit.createCustomCursor(image, new Point(w / 2, h / 2), "MotExpressCursor1");
				}
			}
		}

		return BattleMapPanel.EXPRESS_CURSOR_MISS;
	}

	/**
	 * Lazy express hit cursor; stays null until its icon loads.
	 */
	private static Cursor getExpressHitCursor() {
		if (BattleMapPanel.EXPRESS_CURSOR_HIT == null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Image image = ImageConfigFactory.getIconForConfigNoError("ExpressCursorHit");

			if (image != null) {
				int w = image.getWidth(null);
				int h = image.getHeight(null);
				if (w > 0 && h > 0) {
					BattleMapPanel.EXPRESS_CURSOR_HIT = toolkit.createCustomCursor(image, new Point(w / 2, h / 2), "MotExpressCursor2");
				}
			}
		}

		return BattleMapPanel.EXPRESS_CURSOR_HIT;
	}

	/**
	 * The standard wait cursor, created once and shared.
	 */
	private static Cursor getBusyCursor() {
		if (BattleMapPanel.busyCursor == null) {
			BattleMapPanel.busyCursor = new Cursor(Cursor.WAIT_CURSOR);
		}
		return BattleMapPanel.busyCursor;
	}

    /**
     * Express counterpart of getAttackCursor, also driven by the cursor-hit flag.
     */
    public Cursor getExpressCursor() {
       if (listener.getState().isCursorHit()) {
            return getExpressHitCursor();
        } else {
            return getExpressMissCursor();
        }
    }



	/**
	 * Creates the scroll pane around this panel, so getScrollPane returns a pane whose view is
	 * this panel.
	 */
	public BattleMapPanel(BattleWindowListener pListener) throws ApplicationError {
		super();
		this.listener = pListener;
		this.setBackground(Color.BLACK);
		this.setOpaque(true);

		this.scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The viewport's view is this panel, so the listener receives mouse motion over the map;
		// clicks come through the mouse listener added next.
		this.scrollPane.getViewport().getView().addMouseMotionListener(pListener);
		this.addMouseListener(pListener);

		// Remembered so draw can restore it after an attack, express or busy cursor.
		this.defaultCursor = this.getCursor();
	}

	/**
	 * Sizes the panel to the galaxy bounds times the scale, truncated to whole pixels; e.g. a
	 * right bound of 1000 and a scale of 0.75 gives a width of 750. Setting the preferred size as
	 * well lets the scroll pane size its scrollbars.
	 */
	public void setSize(double pScale) {
		int width =  (int)(GalaxyDefinitions.DEFAULT_BOUNDS.getRight() * pScale);
		int height = (int)(GalaxyDefinitions.DEFAULT_BOUNDS.getBottom() * pScale);

		this.setSize(width, height);
		this.setPreferredSize(new Dimension(width, height));
	}

	@Override
	public void paint(Graphics pG) {

		super.paint(pG);
	}

	/**
	 * All map painting goes through draw; any exception goes to the main window's error reporting
	 * instead of leaving the Swing paint call.
	 */
	@Override
	protected void paintComponent(Graphics pG) {

		if (BattleMapPanel.timerlogOn) {
			Logger.logDebug("***** paint() Start " + new Date().getTime());
		}

		try {
			this.draw((Graphics2D) pG);
		} catch (Exception e) {
			MainWindow.getExestingInstance().reportApplicationError(e);
		}

		if (BattleMapPanel.timerlogOn) {
			Logger.logDebug("***** paint() Finish " + new Date().getTime());
		}
	}

	/**
	 * Picks the nebula or plain background from the battle's nebula flag, caching each name
	 * separately so a change of flag still gets the right image.
	 */
	private final String getStarMapImage(BattleDelegate pBattle) throws ApplicationError {
		if (pBattle.inNebula()) {
			if (this.starMapNebula == null) {
				this.starMapNebula = ImageConfigFactory.getImageForConfig("BattleMapNebula");
			}
			return this.starMapNebula;
		} else {
			if (this.starMap == null) {
				this.starMap = ImageConfigFactory.getImageForConfig("BattleMap");
			}
			return this.starMap;
		}
	}

	/**
	 * Icon drawn centred on the destination the mouse hovers over.
	 */
	private final String getCraftMovementIconHoverImage() throws ApplicationError {
	    if (craftMovementIconHover == null) {
	        craftMovementIconHover = ImageConfigFactory.getImageForConfig("CraftMovementIconHover");
	    }
	    return craftMovementIconHover;
	}

    /**
     * Icon drawn at the actual destination the state reports for that hover.
     */
    private final String getCraftMovementIconActualImage() throws ApplicationError {
        if (craftMovementIconActual == null) {
            craftMovementIconActual = ImageConfigFactory.getImageForConfig("CraftMovementIconActual");
        }
        return craftMovementIconActual;
    }

	/**
	 * Nothing is drawn unless the main window has the battle map configuration active. The star
	 * map is drawn before the scale is applied, so it fills the panel in pixels, while everything
	 * after it uses map coordinates times the scale.
	 */
	public void draw(Graphics2D pG) throws ApplicationError {

		final MainWindow win = MainWindow.getInstance();
		if (!win.isBattleMapConfigurationActive()) {
			return;
		}
		// Takes the listener from the main window's battle configuration, shadowing the panel's
		// own listener field.
		final BattleWindowListener listener = win.getBattleWinConfig().getListener();

		final UserPlayerDelegate player = listener.getOwner();
		final BattleDelegate battle = listener.getBattle();
		final BattleCraftDelegate[] crafts = battle.getCrafts();

		final ImageObjectDelegate selected = listener.getState().getSelected();

		final BattleAnimationList anims = listener.getState().getAnimations();
		final int animationQty = anims.getQuantity();

		// With no crafts and no animations there is nothing to show, so even the star map is
		// skipped.
		if (crafts == null && animationQty == 0) {
			return;
		}


		BattleObjectDelegate currentCraft = null;
		// if there is no selected object then use the next craft who's turn it is.
		if(animationQty == 0 && selected == null) {
			// The object whose turn is next is marked as waiting only when nothing is animating
			// and nothing is selected.
			currentCraft = battle.getNextObjectToMove();
			PlayerDelegate currentOwner = currentCraft.getOwnerDelegate();
			// Owners are compared by reference: objects of this player or of an automated owner
			// are not marked, so only an object of another, non-automated owner shows as waiting.
			if (currentOwner == player) {
				currentCraft = null;
			} else if (currentOwner.isAutomated()) {
				currentCraft = null;
			}
		}

		// Add Star Map
		final String starMap = getStarMapImage(battle);
		// A null image name skips the background.
		if (starMap != null) {
			ImageUtils.drawImage(this, pG, starMap, 0, 0, this.getWidth(), this.getHeight());
		}

		final double scale = listener.getScale();
		// From here on every coordinate is in battle map units, multiplied by the listener's
		// scale.
		pG.scale(scale, scale);


		// Animations fetched with FALSE are painted first, beneath areas, planet and crafts,
		// non-active before active.
		final BattleAnimation[] anims4 = anims.getNonActiveAnimations(Boolean.FALSE);
		if (anims4 != null) {
			for (int a = 0; a < anims4.length; a++) {
				anims4[a].paintNonActive(pG, anims);
			}
		}

		final BattleAnimation[] anims1 = anims.getActiveAnimations(Boolean.FALSE);
		if (anims1 != null) {
			for (int a = 0; a < anims1.length; a++) {
				anims1[a].paintActive(pG);
			}
		}

		// Add Animated Areas
		final AnimatedBattleAreaDetails[] areas = battle.getAnnimatedBattleAreas();
		if (areas != null) {
			for (int a = 0; a < areas.length; a++) {
				// An area is skipped whenever the animation list vetoes it.
				if (!anims.vetoDrawAnimatedArea(areas[a])) {
				ImageUtils.drawAnimatedBattleArea(this, pG, areas[a]);
				}
			}
		}

		// Add planet
		if (battle.getPlanet() != null) {
			final BattlePlanetDelegate planet = battle.getPlanet();
			// The planet is marked as waiting when it is the next object to move.
			if (!anims.vetoDrawObject(planet, null)) {
				ImageUtils.drawBattlePlanet(win, pG, planet, selected, planet == currentCraft);
			}
		}

		// Add crafts
		if (crafts != null) {
			for (int a = 0; a < crafts.length; a++) {
				// A craft's debug state sees its location on every draw, during animations too.
				final CraftDelegate craft = crafts[a].getCraft();
				if (craft != null && craft.getDebugState() != null) {
					craft.getDebugState().notifyDrawBattleObject(crafts[a].getState().getLocation());
				}
				// A craft vetoed by the animation list is not drawn here; the others are drawn
				// with the selection and their waiting flag.
				if (!anims.vetoDrawObject(crafts[a], null)) {
					boolean isWaitingForYou = (crafts[a] == currentCraft);
					ImageUtils.drawBattleCraft(win, pG, crafts[a], selected, crafts[a].getState(), isWaitingForYou);
				}
			}
		}

		// Animations over the top of crafts and planet.
		final BattleAnimation[] anims3 = anims.getNonActiveAnimations(Boolean.TRUE);
		if (anims3 != null) {
			for (int a = 0; a < anims3.length; a++) {
				anims3[a].paintNonActive(pG, anims);
			}
		}

		final BattleAnimation[] anims2 = anims.getActiveAnimations(Boolean.TRUE);
		if (anims2 != null) {
			for (int a = 0; a < anims2.length; a++) {
				anims2[a].paintActive(pG);
			}
		}

		// missiles and droid mines
		final BattleAutomatonDelegate[] automatons = battle.getAutomatons();
		if (automatons != null) {
			for (int a = 0; a < automatons.length; a++) {
				if (!anims.vetoDrawObject(automatons[a], null)) {
					final int direction = automatons[a].getDirection();

					final Location loc = automatons[a].getLocation();
					Location moveToLoc = null;
					// A missile or droid mine whose target has a location in the animation list is
					// turned to face the oldest such location instead of using its stored
					// direction; without one it keeps its stored direction.
					if (automatons[a] instanceof MissilesDelegate) {
						moveToLoc = anims.getOldestLocationFor(((MissilesDelegate) automatons[a]).getTarget());
						if (moveToLoc != null) {
							final int animatedDirection = loc.getDirectionFor(moveToLoc);
							ImageUtils.drawRotatedImageDeligate(this, pG, automatons[a], loc, animatedDirection);
						} else {
							ImageUtils.drawRotatedImageDeligate(this, pG, automatons[a], loc, direction);
						}
					} else if (automatons[a] instanceof BattleDroidMineDelegate) {
						moveToLoc = anims.getOldestLocationFor(((BattleDroidMineDelegate) automatons[a]).getTarget());
						if (moveToLoc != null) {
							final int animatedDirection = loc.getDirectionFor(moveToLoc);
							ImageUtils.drawRotatedImageDeligate(this, pG, automatons[a], loc, animatedDirection);
						} else {
							ImageUtils.drawRotatedImageDeligate(this, pG, automatons[a], loc, direction);
						}
					} else {
						// Other automatons always use their stored direction.
						ImageUtils.drawRotatedImageDeligate(this, pG, automatons[a], loc, direction);
					}
				}
			}
		}

		// Animations over the top of ships.
		final BattleAnimation[] anims5 = anims.getActiveAnimations(null);
		// After all objects, the lists fetched with null get a post-process pass: active
		// animations with true, then non-active ones with false.
		if (anims5 != null) {
			for (int a = 0; a < anims5.length; a++) {
				anims5[a].paintPostProcess(pG, true, anims);
			}
		}
		final BattleAnimation[] anims6 = anims.getNonActiveAnimations(null);
		if (anims6 != null) {
			for (int a = 0; a < anims6.length; a++) {
				anims6[a].paintPostProcess(pG, false, anims);
			}
		}

		pG.scale(1, 1);

		// Cursor choice: busy while animations play; attack or express cursors for a selected
		// object this client controls when the auto button is off; otherwise the default.
		if (listener.isShowingAnimations()) {
			currentCursor = getBusyCursor();
			this.setCursor(currentCursor);
		} else if (selected != null && listener.isControlled(selected) && !listener.getView().getAutoButton().isSelected()) {

			// Planets and orbitals always get the attack cursor, as does any selection while
			// attack mode is on; no move-to icons are drawn in this branch.
			if (listener.isBattlePlanet(selected) || listener.isOrbital(selected) || listener.isAttack()) {

				final Cursor c = getAttackCursor();
				// A null cursor (icon not loaded) leaves the current cursor as it is.
				if (c != null && currentCursor != c) {
					this.setCursor(c);
				}

			} else {

				// Express mode takes precedence over the default cursor for a movable selection.
				if (listener.isExpress()) {

					final Cursor c = getExpressCursor();
					if (c != null && currentCursor != c) {
						this.setCursor(c);
					}

				} else if (defaultCursor != null && currentCursor != defaultCursor) {

					this.setCursor(defaultCursor);
				}

				LocationAndDirection mouseOverLoc = listener.getState().getMouseOverMoveToDest();
				String image = getCraftMovementIconHoverImage();
				// Icons are drawn only while the mouse hovers over a move-to destination and the
				// hover icon name resolves.
				if (mouseOverLoc != null && image != null) {


					// The size starts at the outline size, but a non-null selection replaces it
					// with its own image size.
					int width = BattleMapPanel.OUTLINE_SIZE;
					int height = BattleMapPanel.OUTLINE_SIZE;
					if (selected != null && selected instanceof ImageObjectDelegate) {
						ImageObjectDelegate obj = selected;
						final Size size = obj.getImageSize();
						width = size.getX();
						height = size.getY();
					}

					// The icon is centred on the destination and rotated to its direction; e.g. a
					// 40 by 30 selection at (100, 200) draws from (80, 185), with the hover icon
					// one unit lower at y 186.
					ImageUtils.drawRotatedImage(this, pG, image, (mouseOverLoc.getX() - (width / 2)), (1 + mouseOverLoc.getY() - (height / 2)), width,
							height, null, mouseOverLoc.getDirection().intValue());

					// The actual-destination icon reuses the same size, has no one-unit offset and
					// is drawn only when the state reports an actual destination.
					mouseOverLoc = listener.getState().getMouseOverActualDest();
					image = getCraftMovementIconActualImage();
					if (mouseOverLoc != null) {
					ImageUtils.drawRotatedImage(this, pG, image, (mouseOverLoc.getX() - (width / 2)), (mouseOverLoc.getY() - (height / 2)), width,
							height, null, mouseOverLoc.getDirection().intValue());
					}
				}
			}

		} else if (defaultCursor != null && currentCursor != defaultCursor) {

			// No controlled selection, or the auto button is on: restore the default cursor.
			this.setCursor(defaultCursor);
		}

	}


	/**
	 * @return Returns the scrollPane.
	 */
	public JScrollPane getScrollPane() {
		return this.scrollPane;
	}

}
