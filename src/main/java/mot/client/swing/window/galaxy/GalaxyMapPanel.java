/*
 * Draws a zoomable galaxy map inside a scroll pane with hidden scrollbars, and keeps a list of
 * hit-testable shapes that mouse listeners and callers query for selection. Each paint either
 * rebuilds that shape list from the delegate cache and the server proxy (when the rebuild flag is
 * set), or updates the existing shapes and moves the trail animations to the current frame. It
 * then tiles the background and draws nebulae, sector ownership, animations, stellar objects,
 * planets, moo groups, notices and the moo selection list. Galaxy coordinates are multiplied by
 * zoomScale to get pixels, and at ZOOM_TO_DISPLAY_PLANETS or above solar systems expand into
 * orbiting planets with orbit rings. Setters and rebuildContent only store state for the next
 * paint, while refresh rebuilds at once.
 */
package mot.client.swing.window.galaxy;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import mot.client.actions.ActiveRectangle;
import mot.client.actions.ActiveRectangleList;
import mot.client.actions.IndexedSelectionPolicy;
import mot.client.alarms.AlarmSystem;
import mot.client.animation.GalaxyAnimation;
import mot.client.animation.GalaxyAnimationList;
import mot.client.animation.GalaxyAnimationRegister;
import mot.client.animation.GalaxyOrbitDescription;
import mot.client.bean.CraftGraphicsWrapper;
import mot.client.bean.GalaxyMapLabelSizeDetails;
import mot.client.bean.MoveableObjectLocation;
import mot.client.bean.MoveableObjectLocationFactory;
import mot.client.deligates.LabeledObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.notices.MotNotice;
import mot.client.notices.MotNoticeProjectComplete;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.config.SelectionAnimation;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.client.telemetry.Telemetry;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Rectangle;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

public class GalaxyMapPanel extends JPanel implements GalaxyZoomedPanel {
    /**
     * Zoom threshold shared by every zoom check here: at or above it, solar systems get planet
     * shapes, orbit rings and planet-anchored moos, and below it stellar objects are drawn as
     * scaled icons.
     */
    public static final int ZOOM_TO_DISPLAY_PLANETS = 3;

    private static final int PLANET_TITLE_X_OFFSET_PER_CHAR = 3;
    /**
     * Basic pixel gap for label spacing, also multiplied by 5 or 10 to size waypoint margins and
     * by 2 or 5 to offset moo counts.
     */
    private static final int PLANET_TEXT_GAP = 1;
    /**
     * Multiplies the drawn sun width to get the base radius of the orbit rings; at 1.0 the ring
     * base equals the sun width.
     */
    private static final float SUN_ORBIT_FACTOR = 1.0f;
    private static final float PLANET_SIZE_FACTOR = 0.9f;
    /**
     * Multiplies the orbit spacing to get the sun size at planet zoom, and the sun width again
     * when planets are placed around it.
     */
    private static final float SUN_SIZE_FACTOR = 1.0f;
    /**
     * Pixel size of orbital craft icons, also the margin around a planet's waypoint image and the
     * horizontal shift between a player's own and others' moo groups in one orbit.
     */
    private static final int ORBITAL_SIZE = 20;
    
    /**
     * Pixels per galaxy unit. Shapes store pixel positions computed at build time, so a new value
     * shows only after a rebuild. The start value of 30 is above the planet threshold.
     */
    private float zoomScale = 30.0f;
    /**
     * Every clickable map shape, plus the current moo selection list. Paint order follows this
     * list's iteration order, and lookups by name search it.
     */
    private ActiveRectangleList objects;
    private Size galaxySize;
    private Nebula[] nebulae;
    /**
     * Trail animations between map shapes. It is cleared and refilled on every rebuild, and
     * finished entries are dropped in updateAnimations.
     */
    private GalaxyAnimationList animations = new GalaxyAnimationList();
    /**
     * Frame counter advanced after each paint that gets past the owner check. It selects nebula
     * frames and drives rotation angles and the stage of trail animations.
     */
    private int animationStage = 0;
    /**
     * Bold copy of the first Graphics font, created once during the first full paint.
     */
    private Font font;
    /**
     * Until this is set, paintComponent draws only the Swing background and the frame counter does
     * not advance.
     */
    private String owner;
    private JScrollPane scrollPane = null;
    private Settings settings; 
    /**
     * One-shot callback run during the next paint, after the nebulae are drawn, and then cleared.
     */
    private WindowShowingNotification nowShowingNotification = null;
    /**
     * Starts true so that the first paint with an owner builds the shape list. It is cleared only
     * by paintComponent.
     */
    private boolean rebuild = true;
    /**
     * When true, labels and orbital icons are drawn even for systems never visited (last visited
     * date below zero).
     */
    private boolean showAllNames;
    /**
     * Passed to the proxy's moo query on each rebuild.
     */
    private boolean showAllMoos;

    /**
     * Loaded once per class from the property store and shared by all instances.
     */
    private static Color orbitRingColor = 
        PropertyManager.getMandatoryAsColorNoError("window.color.galaxy.map.orbit.ring");
    /**
     * Fill colour for the finished part of a project's progress bar under a planet label.
     */
    private static Color PROGRESS_BAR_DONE_COLOUR = new Color(10, 100, 10);
    /**
     * 40% opaque source-over composite shared by label pads, progress bars and notice pads.
     */
    private AlphaComposite labelAlphaComposite;
    private String wayPointImage;

    /**
     * Base pixel size of a planet, to which one fifth of the planet's own size is added; for
     * example a size of 50 gives 20 + 10 = 30 pixels.
     */
    private static final double MEAN_PLANET_SIZE = 20.0;
    /**
     * Upper limit on orbit spacing, set to half the largest configured planet size.
     */
    private static int MAX_PLANET_RADIUS;  
    static {
        // If the planet configuration fails to load, the cap falls back to 50 so that the class
        // still initialises.
        try {
            MAX_PLANET_RADIUS = PlanetGraphicsFactory.getMaxPlanetSize() / 2;
        } catch (ApplicationError e) {
            Logger.logError("Failed to load Planet Config", e);
            MAX_PLANET_RADIUS = 50;
        }
    }
    
    /**
     * Wraps this panel in a scroll pane that never shows scrollbars, so the view moves only
     * through the viewport position. The listener gets clicks on the panel, and the viewport's
     * view is this same panel, so it also gets mouse motion.
     */
    public GalaxyMapPanel(GalaxyMapListener listener, boolean showAllNames, boolean showAllMoos) throws ApplicationError {  
        objects = new ActiveRectangleList(new IndexedSelectionPolicy());
        this.showAllNames = showAllNames;
        this.showAllMoos = showAllMoos;
        
        scrollPane = new JScrollPane(this,
                                     JScrollPane.VERTICAL_SCROLLBAR_NEVER, 
                                     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        settings = Settings.getInstance();
        
        addMouseListener(listener);
        scrollPane.getViewport().getView().addMouseMotionListener(listener);
        
        // Built once and reused by every translucent pad drawn by this panel.
        labelAlphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4F);
        
        wayPointImage = ImageConfigFactory.getImageForConfig("WayPoint");
    }
       
    /**
     * Paints one frame. The shape list is rebuilt or advanced first so that all later drawing uses
     * current positions. Any exception is logged and flushed, and the user is asked whether to
     * shut down; errors raised by that dialog are swallowed.
     */
    public void paintComponent(Graphics g)
    {
        try
        {
            super.paintComponent(g);
            
            // Returning here also skips the frame counter increment at the end of the method.
            if (owner == null)
                return;

            // A rebuild replaces every shape and animation. Without one, shapes update in place
            // and animations move to the current stage. The two never both run in a single paint.
            if (rebuild)
            {
                rebuildObjects();
                rebuild = false;
                // The alarm system is told only when content was rebuilt, not on ordinary frames.
                AlarmSystem.getInstance().notifyContentRebuilt();
            }
            else
                updateAnimations();
    
            // The start time is read only when debug logging is on, because the elapsed time is
            // logged only in that case.
            long start 
                = Logger.enabled ? System.currentTimeMillis() 
                                 : 0;
            
            String imageName = ImageConfigFactory.getImageForConfig("GalaxyMap");
    
            // The image is tiled at its native size over the whole panel, not only the visible
            // viewport.
            if (imageName != null)
                ImageUtils.tileImageNoScale(this, (Graphics2D)g, imageName, new Area(0, 0, getWidth(), getHeight()));
    
            // Print nebulae
            if (nebulae != null)
            {
                for (int i = 0; i < nebulae.length; i++)
                {
                    // The nebula frame follows animationStage. Nebulae are drawn before every map
                    // shape so they sit underneath. For example, location (10, 4) and diameter 3
                    // at zoom 30 give a 90-pixel image centred at (300, 120).
                    String png = nebulae[i].getNedulaGraphics().getPicture(animationStage);
                    Location loc = nebulae[i].getLocation();
                    int cx = (int)(loc.getX() * zoomScale);
                    int cy = (int)(loc.getY() * zoomScale);
                    int diameter = (int)(nebulae[i].getDiameter() * zoomScale);
                    ImageUtils._drawImageCenteredAt(this, (Graphics2D)g, png, cx, cy, diameter, diameter);
                }
            }
    
            if (nowShowingNotification != null)
            {
                // Runs after the background and nebulae are drawn, and is cleared so that it fires
                // only once.
                nowShowingNotification.nowShowingNotification();
                nowShowingNotification = null;
            }
            
            // Lazy setup
            if (font == null)
            {
                // Only the style changes to bold; the name and point size come from the Graphics
                // font.
                font = g.getFont();
                font = new Font(font.getName(), Font.BOLD, font.getSize());
                g.setFont(font);
            }

            // Default drawing colour for anything that does not set its own.
            g.setColor(Color.CYAN);
                        
            // Now print galactic objects
            paintObjects((Graphics2D)g);
            
            if (Logger.enabled)
            {
                long stop = System.currentTimeMillis();
                Logger.logDebug("PAINT [" + (stop - start) + "]");
            }
        } catch (Exception e) {
            Logger.logError("MainWindow.painContent() Failed due to error ", e);
            
            Logger.flushLog();
            
            try {
                if (MotConfirmationDialog.showInPopup(null, "Error " + e +"\nShutdown application?", "Error Dialog"))
                    System.exit(0);
                
            } catch (Exception e2) {
                // fall through
            }
        }
        
        // Reached after a finished or a failed paint, but not after the early return when there is
        // no owner.
        animationStage++;
    }
    
    /**
     * Paint order sets the layering: sector grid, animations, then shapes in list order, and the
     * moo selection list last so it covers everything. Without a sector owner grid nothing of this
     * is drawn, leaving only the background and nebulae.
     */
    private void paintObjects(Graphics2D g) throws ApplicationError, ValidationError
    {
        if (Telemetry.enabled)
            Telemetry.galaxyFps++;
        
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        
        // The selection is read once per frame and compared against each shape to decide on
        // highlights.
        NamedObjectDelegate delegate = findSelectedDelegate();
        // This local owner is the user's player delegate and hides the owner name field inside
        // this method; it decides which planet labels get a pad.
        UserPlayerDelegate owner = MainWindow.getOwner();
        
        if (DeligateCacheManager.getSectorOwnerGrid() == null)
            return; // Not setup
        
        paintSectorGrid(g);

        // Visible area in panel pixels. Planets and stellar objects outside it are skipped, while
        // moo groups are drawn whenever they are marked visible.
        Rectangle viewable = PanelUtils.tooRectangle(scrollPane.getViewport().getViewRect());
        
        GalaxyAnimation[] animations = this.animations.getAll();
        
        if (animations != null)
        {
            for (int i = 0; i < animations.length; i++)
                animations[i].paint(g);
        }
        
        // Shapes whose type matches none of the branches below, such as nebula shapes, are not
        // drawn here.
        for (Iterator it = objects.getAll(); it.hasNext();)
        {
            ActiveRectangle obj = (ActiveRectangle)it.next();

            if (obj instanceof GalaxyMapMoo)
            {
                GalaxyMapMoo ob = (GalaxyMapMoo)obj;

                if (ob.isVisible())
                    paintMoo(ob, delegate, g);
            }
            else if (obj instanceof GalaxyMapPlanet)
            {
                GalaxyMapPlanet planet = (GalaxyMapPlanet)obj;

                // Only paint if in current view
                if (viewable.intersects(obj))
                {
                    // The waypoint image is ORBITAL_SIZE larger than the planet, that is 10 pixels
                    // on each side, and is drawn first so the planet covers its centre.
                    if (planet.isWaypoint())
                        ImageUtils.drawImage(this, g, wayPointImage, planet.getLeft() - ORBITAL_SIZE / 2, planet.getTop()  - ORBITAL_SIZE / 2, 
                                planet.getWidth() + ORBITAL_SIZE, planet.getHeight() + ORBITAL_SIZE);
                    ImageUtils.drawImage(this, g, planet.getPicture(), planet.getLeft(), planet.getTop(), planet.getWidth(), planet.getHeight());

                    PlanetDelegate planetDelegate = planet.getPlanet();

                    SolarSystemDelegate solarSystem = planetDelegate.getSolarSystem();
                    
                    // Labels, orbital icons and asteroid rings need the system to have been
                    // visited (date at or above zero) or showAllNames.
                    if (solarSystem.getLastVisitedDate() >= 0 || showAllNames)
                    {
                        paintLabel(planetDelegate, planet.getLeft(), planet.getTop(), planet.getWidth(), planet.getHeight(), 
                                planet.getProject(), owner, g);
                        
                        Orbital orbital = planetDelegate.getOrbital();
                        
                        // The orbital icon uses the planet owner's name and colour, so an orbital
                        // is expected only on an owned planet.
                        if (orbital != null)
                            paintCraftIcon(g, orbital, planetDelegate.getOwner(), obj);
                        
                        // Asteroids ?
                        if (planetDelegate.hasAsteroids())
                            ImageUtils.drawImage(this, g, 
                                AnimationConfigFactory.getInstance().getAsteroidRingAnimationConfig().getActualImage(),
                                planet.getLeft() - 3, planet.getTop() - 3, 
                                planet.getWidth() + 6, 
                                planet.getHeight() + 6);
                    }

                    // Highlight if this planet is the current selection
                    if (planet.contains(delegate))
                        ImageUtils.drawImage(this, g, SelectionAnimation.getImageLarge(), 
                                planet.getLeft() - 3, planet.getTop() - 3, 
                                planet.getWidth() + 6, 
                                planet.getHeight() + 6);
                }
            }
            else if (obj instanceof GalaxyMapStellarObject)
            {
                if (viewable.intersects(obj))
                {
                    GalaxyMapStellarObject galaxyMapSo = (GalaxyMapStellarObject)obj;

                    // The margin is 5 pixels on each side, 10 in total, around the stellar object.
                    if (galaxyMapSo.isWaypoint())
                        ImageUtils.drawImage(this, g, wayPointImage, galaxyMapSo.getLeft() - PLANET_TEXT_GAP * 5, galaxyMapSo.getTop() - PLANET_TEXT_GAP * 5, 
                                galaxyMapSo.getWidth() + PLANET_TEXT_GAP * 10, galaxyMapSo.getHeight() + PLANET_TEXT_GAP * 10);
                    
                    Location rotateAbout = galaxyMapSo.getRotateAbout();
                    
                    // Graphics with a pivot turn by animationStage modulo 360, one step per frame,
                    // about the point worked out in addStellarObject.
                    if (rotateAbout != null)
                        ImageUtils.drawRotatedImage(this, g, galaxyMapSo.getPicture(), 
                                                    galaxyMapSo.getLeft(), galaxyMapSo.getTop(), 
                                                    galaxyMapSo.getWidth(), galaxyMapSo.getHeight(), 
                                                    rotateAbout, animationStage % 360);
                    else
                        ImageUtils.drawImage(this, g, galaxyMapSo.getPicture(), 
                                             galaxyMapSo.getLeft(), galaxyMapSo.getTop(), 
                                             galaxyMapSo.getWidth(), galaxyMapSo.getHeight());

                    StellarObjectDelegate stellarObject = galaxyMapSo.getStellarObject();

                    if (stellarObject.getLastVisitedDate() >= 0 || showAllNames)
                    {
                        paintLabel(stellarObject, galaxyMapSo.getLeft(), galaxyMapSo.getTop(), 
                                   galaxyMapSo.getWidth(), galaxyMapSo.getHeight(), null, owner, g);

                        // May be null
                        StellarObjectOrbitalDelegate soOrbital = stellarObject.getStellarObjectOrbital();
                        
                        // The station orbital may be null, so the icon is drawn only when it
                        // exists.
                        if (soOrbital != null)
                            paintCraftIcon(g, soOrbital.getOrbital(), soOrbital.getOwner(), obj);
                    }

                    // Orbit rings only when zoomed in far enough to display planets
                    if (zoomScale >= ZOOM_TO_DISPLAY_PLANETS &&
                        stellarObject instanceof SolarSystemDelegate && 
                        settings.isDrawOrbitRingsInGalaxyMap())
                    {
                        paintOrbitRings(g, galaxyMapSo, (SolarSystemDelegate)stellarObject);
                    }

                    // Stellar objects get the small selection image, while planets use the large
                    // one.
                    if (galaxyMapSo.contains(delegate))
                        ImageUtils.drawImage(this, g, SelectionAnimation.getImage(), 
                                             galaxyMapSo.getLeft() - 3, galaxyMapSo.getTop() - 3, 
                                             galaxyMapSo.getWidth() + 6, galaxyMapSo.getHeight() + 6);
                    
                }
            }
            else if (obj instanceof GalaxyMapNotice)
                paintNotice((GalaxyMapNotice)obj, g);
        }
        
        // Drawn after the loop so that the open moo list sits above every map shape.
        GalaxyMapMooList mooList = objects.getMooList();
        
        if (mooList != null)
            mooList.render(this,  g, viewable);
    }

    /**
     * Lays out a notice as a left-pointing arrow at the shape's left edge, with a translucent pad
     * filling the rest of the width. The composite is restored before the arrow and text, so only
     * the pad is translucent.
     */
    private void paintNotice(GalaxyMapNotice notice, Graphics2D g)
    {
        // An arrow points back at the target; the description sits on a dark pad after it.
        int left = notice.getLeft();
        int top = notice.getTop();
        int centreY = top + notice.getHeight() / 2;
        int padLeft = left + GalaxyMapNotice.ARROW_WIDTH;
        
        Composite originalComposite = g.getComposite();
        g.setComposite(labelAlphaComposite);
        g.setColor(Color.BLACK);
        g.fillRoundRect(padLeft, top, notice.getWidth() - GalaxyMapNotice.ARROW_WIDTH, notice.getHeight(), 4, 4);
        g.setComposite(originalComposite);
        
        g.setColor(Color.CYAN);
        g.drawLine(left, centreY, padLeft, centreY);
        // The two short strokes go 5 pixels right and 4 up or down from the arrow tip, forming the
        // head.
        g.drawLine(left, centreY, left + 5, centreY - 4);
        g.drawLine(left, centreY, left + 5, centreY + 4);
        // The text starts half the width margin into the pad, with its baseline one margin plus
        // one text height below the top.
        g.drawString(notice.getNotice().getDescription(), padLeft + GalaxyMapNotice.WIDTH_MARGIN / 2, 
                     top + GalaxyMapNotice.HEIGHT_MARGIN + GalaxyMapNotice.TEXT_HEIGHT1);
    }

    /**
     * Centres a rotating icon of ORBITAL_SIZE over the shape's top edge, with the icon's bottom on
     * that edge. The angle is (animationStage % 90) * 4, so it steps by 4 from 0 to 356 and
     * repeats every 90 frames. The image is keyed by owner name, hull tech name and owner colour.
     */
    private void paintCraftIcon(Graphics2D g, Orbital orbital, PlayerDelegate owner, ActiveRectangle obj)
        throws ApplicationError
    {
        ImageUtils.drawRotatedImage(this, g,
                                    CraftGraphicsWrapper.getSmallImage(owner.getName(), orbital.getHullTech().getName(), owner.getColor()), 
                                    obj.getLeft() + obj.getWidth() / 2 - ORBITAL_SIZE / 2, obj.getTop() - ORBITAL_SIZE, ORBITAL_SIZE, ORBITAL_SIZE,
                                    null, (animationStage % 90) * 4);
    }

    /**
     * Draws one circle per orbit index recorded for the system. The value named diameter is used
     * as a radius, since each arc spans twice it around the centre. For example, with sun width 40
     * and spacing 40, three orbits give radii 80, 120 and 160.
     */
    private void paintOrbitRings(Graphics2D g, Rectangle galaxyMapSo, SolarSystemDelegate solarSystem)
    {
        g.setColor(orbitRingColor);
        
        // The ring base comes from the drawn sun width. At planet zoom that width is itself the
        // orbit spacing times SUN_SIZE_FACTOR.
        int sunSize = (int)(galaxyMapSo.getWidth() * SUN_ORBIT_FACTOR);
        int orbitSpacing = getOrbitSpacing();

        int orbits = GalaxyAnimationRegister.getQtyOrbitIndexes(solarSystem.getName());
        
        Location centreLoc = galaxyMapSo.getCenterLocation();
        
        for (int i = 0; i < orbits; i++)
        {
            int diameter = sunSize + orbitSpacing * (i + 1);
            g.drawArc(centreLoc.getX() - diameter, 
                      centreLoc.getY() - diameter, 
                      diameter * 2, 
                      diameter * 2, 
                      0,
                      360);
        }
    }
    
    /**
     * Centres the name under the object and starts it PLANET_TEXT_GAP below the bottom edge. For
     * example, left 100, width 30 and label width 40 give x = 100 + 15 - 20 = 95, and top 50 with
     * height 30 gives y = 81. The text baseline is raised by a fifth of the label height from the
     * bottom of the label box.
     */
    private void paintLabel(LabeledObjectDelegate objDelegate, int left, int top, int width, int height, 
                            GalaxyMapProject project, UserPlayerDelegate user, Graphics2D g) throws ApplicationError
    {
        if (Telemetry.enabled)
            Telemetry.galaxyLabels++;
        
        String labelToPrint = objDelegate.getName();
        
        GalaxyMapLabelSizeDetails sizeDetails = objDelegate.getGalaxyMapLabelSizeDetails(g);
        int labelWidth = sizeDetails.getWidth();
        int labelHeight = sizeDetails.getHeight();
        
        int adjustedY = top + height + PLANET_TEXT_GAP;
        int adjustedX = left + width / 2 - labelWidth / 2;
        int labelLineBaseline = adjustedY + labelHeight;
        
        // Pads start 2 pixels left of the text and are label width + 4 wide, leaving a 2-pixel
        // margin on each side.
        int labelBackgroundX = adjustedX - PLANET_TEXT_GAP * 2;
        
        if (project != null)
        {
            // Show progress bar
            Size projectImageSize = project.getImageSize();
            
            // The project's clickable rectangle is placed again on every paint, left of the label
            // by half the image width plus 10 pixels, because its position is known only here.
            project.setRectangle(adjustedX - projectImageSize.getX() / 2 - 10, adjustedY, projectImageSize.getX(), projectImageSize.getY());
            ImageUtils.drawImage(this, g, project.getImage(), project.getLeft(), project.getTop(), project.getWidth(), project.getHeight());
            
            // Draw building under construction progress bar
            Composite originalComposite = g.getComposite();

            float percentageComplete = project.getPercentComplete();
            // Both parts are truncated from label width + 4. For example, width 40 at 25% gives 11
            // done and 33 still to do, which fill the 44-pixel pad.
            int completed = (int)((labelWidth + 4) * percentageComplete);
            int stillToDo = (int)((labelWidth + 4) * (1.0 - percentageComplete));
            
            g.setComposite(labelAlphaComposite);

            // At zero progress only the dark remainder is drawn.
            if (completed > 0)
            {
                g.setColor(PROGRESS_BAR_DONE_COLOUR);
            
                g.fillRoundRect(labelBackgroundX, adjustedY - 1, completed, labelHeight + 2, 4, 4);            
            }
            
            g.setColor(Color.BLACK);

            g.fillRoundRect(labelBackgroundX + completed, adjustedY - 1, stillToDo, labelHeight + 2, 4, 4);
            
            g.setComposite(originalComposite);
            
        }
        else if (objDelegate instanceof PlanetDelegate && ((PlanetDelegate)objDelegate).isOwnedBy(user))
        {
            // Pad own planets
            Composite originalComposite = g.getComposite();
            g.setComposite(labelAlphaComposite);
            g.setColor(Color.BLACK);
            g.fillRoundRect(labelBackgroundX, adjustedY - 1, labelWidth + 4, labelHeight + 2, 4, 4);            
            g.setComposite(originalComposite);
        }

        Color textColor = Color.LIGHT_GRAY;
        
        // Owned objects use the colour the delegate reports, and unowned ones stay light grey.
        if (objDelegate.hasOwner())
            textColor = objDelegate.getTextColor();

        g.setColor(textColor);
        g.drawString(labelToPrint, adjustedX, labelLineBaseline - labelHeight * 0.2f);
    }

    /**
     * Draws a moo group using the image of its most visible moo. It returns before the highlight
     * and count when that moo has no image. The count is drawn beside the bottom-right corner only
     * for groups of more than one moo whose moo is not already in the open selection list.
     */
    private void paintMoo(GalaxyMapMoo ob, NamedObjectDelegate delegate, Graphics2D g) throws ApplicationError
    {
        if (Telemetry.enabled)
            Telemetry.galaxyMoo++;
        
        MoveableOwnedObjectDelegate moo = ob.getMostVisibleMoo();
        
        String png = moo.getImage();
        
        if (png == null)
        {
            // No image configured for this craft
            return;
        }
        
        ImageUtils.drawImage(this, g, png, ob.getLeft(), ob.getTop(), ob.getWidth(), ob.getHeight());
        
        // Highlight if the most visible moo is the current selection
        if (moo != null && moo.equals(delegate))
            ImageUtils.drawImage(this, g, SelectionAnimation.getImage(), 
                    ob.getLeft() - 3, ob.getTop() - 3, 
                    ob.getWidth() + 6, ob.getHeight() + 6);
        
        int qtyMoosInGroup = ob.getQtyMoos();
        
        GalaxyMapMooList mooList = objects.getMooList();
        
        if (qtyMoosInGroup > 1 && (mooList == null || !mooList.contains(moo)))
            ImageUtils.drawLabel(this, g, "" + qtyMoosInGroup, 
                                 ob.getRight() + PLANET_TEXT_GAP * 2, ob.getBottom() - PLANET_TEXT_GAP * 5,
                                 Color.LIGHT_GRAY, false, 10);
    }

    /**
     * Returns null unless the active window configuration's listener is a galaxy map listener, so
     * other configurations get no selection highlights on this map.
     */
    private NamedObjectDelegate findSelectedDelegate() throws ApplicationError
    {
        MainWindowListener listener = MainWindow.getInstance().getActiveConfiguration().getListener();
        
        NamedObjectDelegate delegate;
        
        if (listener instanceof GalaxyMapListener)
            delegate = ((GalaxyMapListener)listener).getSelection();
        else
            delegate = null;
        
        return delegate;
    }
    
    /**
     * Fills sectors owned by known players and draws grid lines, limited to the cells around the
     * viewport. The grid spans the smaller of the panel size and the scaled galaxy size, and cell
     * sizes are truncated to whole pixels. For example, 3000 pixels over 20 columns gives
     * 150-pixel columns; a view starting at x 450 and 800 wide gives columns 3 up to 9.
     */
    private void paintSectorGrid(Graphics2D g) throws ApplicationError
    {
        Rectangle viewable = PanelUtils.tooRectangle(scrollPane.getViewport().getViewRect());

        JViewport viewPort = scrollPane.getViewport();
        int viewPortWidth = viewPort.getWidth();
        int viewPortHeight = viewPort.getHeight();

        SectorOwnerGrid sectorOwners = DeligateCacheManager.getSectorOwnerGrid();
        
        int rows = sectorOwners.getQtyRows();
        int cols = sectorOwners.getQtyCols();
        
        Dimension gridSize = getSize();
        
        double boxWidth = Comp.min(gridSize.getWidth(), galaxySize.getX() * zoomScale);
        double boxHeight = Comp.min(gridSize.getHeight(), galaxySize.getY() * zoomScale);
       
        int colWidth = (int)(boxWidth / cols);
        int rowHeight = (int)(boxHeight / rows);
        
        int startcol = (int)Math.floor(viewable.getLeft() / (double)colWidth);
        int startRow = (int)Math.floor(viewable.getTop() / (double)rowHeight);

        // A negative view origin is clamped so that the loops start at the first cell.
        if (startcol < 0)
            startcol = 0;
        if (startRow < 0)
            startRow = 0;
            
        // The extra one column and row cover a cell only partly visible at the far edge.
        int endcol = startcol + (int)Math.ceil(viewPortWidth / (double)colWidth) + 1;

        int endRow = startRow + (int)Math.ceil(viewPortHeight / (double)rowHeight) + 1;
        
        Composite originalComp = g.getComposite();
        
        // Fills and grid lines are both drawn at 35% opacity.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35F));
        
        for (int j = startcol; j < endcol && j < cols; j++)
        {
            for (int i = startRow; i < endRow && i < rows; i++)
            {
                // The grid is indexed row first, then column.
                SectorInfluenceItem sectorOwner = sectorOwners.getSectorOwner(i, j);
                
                if (sectorOwner != null)
                {
                    PlayerDelegate playerDel = DeligateCacheManager.getPlayer(sectorOwner.getPlayer());
                    
                    // Sectors whose player is not in the cache stay unfilled.
                    if (playerDel != null)
                    {
                        g.setColor(playerDel.getColor().getSectorColor());
                        g.fillRect(j * colWidth, i * rowHeight, colWidth, rowHeight);
                    }
                }
            }
        }

        g.setColor(Color.GRAY);

        // Vertical lines run the full grid height, and horizontal lines the full grid width, but
        // only for the visible columns and rows.
        for (int j = startcol; j < endcol && j < cols; j++)
        {
            int left = j * colWidth;
            g.drawLine(left, 0, left, (int)boxHeight);
        }

        for (int i = startRow; i < endRow && i < rows; i++)
        {
            int top = i * rowHeight;
            g.drawLine(0, top, (int)boxWidth, top);
        }
        
        // Restored so that the shapes painted afterwards are fully opaque.
        g.setComposite(originalComp);        
    }

    /**
     * Runs on frames without a rebuild. Every shape gets an update call, then each animation is
     * either removed when complete or moved to the current frame. The loop walks the array taken
     * before any removal.
     */
    private void updateAnimations() throws ApplicationError, ValidationError
    {
        for (Iterator it = objects.getAll(); it.hasNext();)
            ((ActiveRectangle)it.next()).update();

        GalaxyAnimation[] animations = this.animations.getAll();
        
        if (animations != null)
        {
            for (int i = 0; i < animations.length; i++)
            {
                if (animations[i].isComplete())
                    this.animations.remove(animations[i]);
                else
                    animations[i].setStage(animationStage);
            }
        }
    }

    /**
     * Rebuilds at once but leaves the rebuild flag as it is, so a pending deferred rebuild still
     * runs on the next paint.
     */
    public void refresh() throws ApplicationError, ValidationError
    {
        rebuildObjects();
    }
    
    /**
     * Rebuilds in an order that later steps depend on. Stellar objects and planets come first
     * because moo placement looks shapes up by name, and mining trails and notices search for
     * planet shapes. Clearing the animations drops the progress of any trail in flight.
     */
    private void rebuildObjects() throws ApplicationError, ValidationError
    {
        galaxySize = DeligateCacheManager.getGalaxyDetails().getSize();
        nebulae = DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray();
        
        objects.removeAll();
        animations.removeAll();
        
        ServerProxy proxy = ProxyStore.getInstance();

        StellarObjectDelegate[] sos = DeligateCacheManager.getStellarObjects();
        
        for (int i = 0; sos != null && i < sos.length; i++)
            addStellarObject(sos[i]);
        
        MoveableOwnedObjectDelegate[] mooLocations;
        
        // The moos come from the server proxy, while all other content comes from the delegate
        // cache.
        mooLocations = proxy.getMoos(showAllMoos);
        
        boolean displayPlanets = zoomScale >= ZOOM_TO_DISPLAY_PLANETS;
                
        // Moos are grouped by shared location, and the grouping is told whether planets are
        // displayed.
        MoveableObjectLocation[] sortedByLocation = MoveableObjectLocationFactory.sortMoosByLocation(mooLocations, true, displayPlanets);
        
        if (sortedByLocation != null)
            for (int i = 0; sortedByLocation != null && i < sortedByLocation.length; i++)    
                addMoos(sortedByLocation[i], true);
        
        // Add mining trail animations between planets
        addMiningTrails();
        
        addNotices();
        
        // Nebulae go after the notices, so a click on a notice inside one hits the notice first.
        for (int i = 0; nebulae != null && i < nebulae.length; i++)
        {
            // Nebula shapes use the same scaling as the nebula drawing in paintComponent, so
            // clicks match what is drawn.
            int diameter = (int)(nebulae[i].getDiameter() * zoomScale);
            objects.add(new GalaxyMapNebula(nebulae[i], (int)(nebulae[i].getLocation().getX() * zoomScale),
                    (int)(nebulae[i].getLocation().getY() * zoomScale), diameter, diameter));
        }
    }

    /**
     * Works out the pixel box for a stellar object. At planet zoom it is a square as large as the
     * orbit spacing. Otherwise it is the image size times the zoom, never less than the native
     * size; zoom 0.5 keeps the native size and zoom 2 doubles it. The location scaled by the zoom
     * becomes left and top.
     */
    private void addStellarObject(StellarObjectDelegate stellarObject) throws ApplicationError
    {
        boolean displayPlanets = zoomScale >= ZOOM_TO_DISPLAY_PLANETS;
        
        StellarObjectGraphics graphics = stellarObject.getGraphics(displayPlanets);

        Size imageSize = graphics.getSize();
        
        int width, height;
        
        if (displayPlanets)
            width = height = (int)(getOrbitSpacing() * SUN_SIZE_FACTOR);
        else
        {
            width = (int)(imageSize.getX() * Comp.max(1.0, zoomScale));
            height = (int)(imageSize.getY() * Comp.max(1.0, zoomScale));
        }
        
        int left = (int)(stellarObject.getLocation().getX() * zoomScale);
        int top = (int)(stellarObject.getLocation().getY() * zoomScale);

        Location rotateAbout = null;
        
        Location gfxRotateAbout = graphics.getRotateAbout();

        // Rotating graphics ignore the sizes above and use the native image size, quartered when
        // planets are hidden. The pivot is taken as an offset from the top-left corner of an image
        // centred on (left, top). For example, a 200 by 100 image with pivot (100, 50) becomes 50
        // by 25 with pivot offset (25, 12).
        if (gfxRotateAbout != null)
        {
            width = imageSize.getX();
            height = imageSize.getY();
            
            // Scale down when planets are not displayed
            
            int rotationWidth = gfxRotateAbout.getX();
            int rotationHeight = gfxRotateAbout.getY();
            
            if (!displayPlanets)
            {
                width /= 4;
                height /= 4;
                
                rotationWidth /= 4;
                rotationHeight /= 4;
            }

            rotateAbout = new Location(left - width / 2 + rotationWidth, top - height / 2 + rotationHeight);
        }

        boolean isMoveableDestination = stellarObject.isWayPoint();

        GalaxyMapStellarObject object 
            = new GalaxyMapStellarObject(stellarObject, left, top, width, height, !displayPlanets, 
                                         displayPlanets, graphics, rotateAbout, 
                                         animationStage, isMoveableDestination);
        
        objects.add(object);
        
        // The system's visibility is applied to its own shape and passed on to each of its
        // planets.
        boolean visible = stellarObject.isVisible();
        
        object.setVisible(visible);
        
        // Planets are created only at planet zoom, so below it no planet shapes exist for the
        // later lookups.
        if (displayPlanets && stellarObject instanceof SolarSystemDelegate)
        {
            PlanetDelegate[] planets = ((SolarSystemDelegate)stellarObject).getPlanets();
            
            if (planets != null)
            {
                for (int i = 0; i < planets.length; i++)
                    addPlanet(left, top, (int)(width * SUN_SIZE_FACTOR), planets[i], visible);
            }
        }
    }
    
    /**
     * Adds a planet shape orbiting the sun's box. The orbit radius is the sun width plus orbit
     * index times the spacing; for example, width 40, spacing 40 and index 2 give 120. The
     * planet's pixel size is the mean size plus a fifth of its own size.
     */
    private void addPlanet(int left, int top, int width, PlanetDelegate planet, boolean solarSystemVisible) throws ApplicationError
    {
        GalaxyOrbitDescription orbit = GalaxyAnimationRegister.getOrbitFor(planet.getName(), planet.getSolarSystem().getName());

        int orbitIdx = orbit.getOrbitIndex();        
        int orbitSize = width + orbitIdx * getOrbitSpacing();
        
        planet.getImageSize();
        
        int planetSize = (int)(MEAN_PLANET_SIZE + planet.getSize() / 5);
      
        OrbitVO fleetWayPoint = MainWindow.getOwner().getFleetWayPoint();
        // The planet is marked as a waypoint when the user's fleet waypoint names it.
        boolean isMoveableDestination = fleetWayPoint != null && Comp.same(fleetWayPoint.getPlanet(), planet.getName());
        
        GalaxyMapPlanet object = new GalaxyMapPlanet(planet, left, top, orbit, orbitSize, planetSize, 
                isMoveableDestination);
        
        objects.add(object);
        
        object.setVisible(solarSystemVisible);
        
        // Projects are shown only on viewable planets. The project is linked to the planet so its
        // label can draw it, and it is also added as its own clickable shape.
        if (planet.isViewable())
        {
            // Check if there is a project at this planet
            ProjectDesign projDesign = planet.getProjectDesign();
            
            if (projDesign != null)
            {
                GalaxyMapProject project = new GalaxyMapProject(object, projDesign);
                object.setProject(project);
                objects.add(project);
            }
        }
    }

    /**
     * For each planet shape with a mining colony, adds a trail from the colony planet's shape to
     * the mining planet's shape. A colony planet with no shape only produces a warning. Below
     * planet zoom there are no planet shapes, so no trails are added.
     */
    private void addMiningTrails() throws ApplicationError
    {
        for (Iterator it = objects.getAll(); it.hasNext();)
        {
            ActiveRectangle rect = (ActiveRectangle)it.next();
            
            if (rect instanceof GalaxyMapPlanet)
            {
                GalaxyMapPlanet miningPlanetArea = (GalaxyMapPlanet)rect;
                
                if (miningPlanetArea.getPlanet().hasMiningColony())
                {
                    GalaxyMapPlanet miningColonyArea = 
                        findPlanetRectangle(miningPlanetArea.getPlanet().getMiningColonyDelegate().getName());
                        
                    // Add any mine trail animations
                    if (miningColonyArea != null)
                    {
                        TrailAnimationResourceMine mineAnimation =
                            new TrailAnimationResourceMine(miningColonyArea, miningPlanetArea, this);

                        // The trail starts at the current frame so that it lines up with the
                        // counter.
                        mineAnimation.setStage(animationStage);
                        animations.add(mineAnimation);
                    }
                    else
                        Logger.logWarning("No Planet Active Rectangle for " + miningPlanetArea.getPlanet().getName());
                }
            }
        }
    }

    private void addNotices() throws ApplicationError
    {
        MotNotice[] notices = DeligateCacheManager.getGalaxyMapNotices();
        // A Graphics is taken only when there are notices. Swing returns null when the panel is
        // not displayable, and the loop then adds no notices.
        Graphics2D canvas = notices.length == 0 ? null : (Graphics2D)getGraphics();
        
        // A notice shows beside its planet only while the planet is on the map; its width is
        // measured with the panel's font.
        for (int i = 0; canvas != null && i < notices.length; i++)
        {
            GalaxyMapPlanet target = notices[i] instanceof MotNoticeProjectComplete
                ? findPlanetRectangle(((MotNoticeProjectComplete)notices[i]).getPlanet()) : null;
            
            if (target != null)
                objects.add(new GalaxyMapNotice(notices[i], target, canvas));
        }
        
        // The Graphics was obtained here, so it is disposed here.
        if (canvas != null)
            canvas.dispose();
    }

    /**
     * Only the scrollbar of the open moo list can be dragged. Every other point returns null.
     */
    public ActiveRectangle getDraggableObjectAt(int x, int y)
    {
        ActiveRectangle select = null;
        
        GalaxyMapMooList mooList = objects.getMooList();

        if (mooList != null)
        {
            GalaxyMapMooScrollBar scrollBar = mooList.getScrollBar();
            
            if (scrollBar != null && scrollBar.contains(x, y))
                select = scrollBar;
        }
        
        return select;
    }

    /**
     * Finds the shape for a navigator destination. A matching planet shape is returned as soon as
     * it is found. Otherwise the last stellar object whose name matches is returned, or null.
     * Below planet zoom a planet name finds no shape, so the destination's stellar object is used
     * instead.
     */
    private ActiveRectangle findStellarObjectRectangle(String planetName, String stellarObjectName)
    {
        GalaxyMapStellarObject stellarObjectArea = null;
        
        for (Iterator it = objects.getAll(); it.hasNext();)
        {
            ActiveRectangle rect = (ActiveRectangle)it.next();

            if (planetName != null && rect instanceof GalaxyMapPlanet &&
                    Comp.same(((GalaxyMapPlanet)rect).getPlanet().getName(), planetName))
                return rect;
            else if (rect instanceof GalaxyMapStellarObject)
            {
                GalaxyMapStellarObject mapStellarObject = (GalaxyMapStellarObject)rect;
                
                if (Comp.same(mapStellarObject.getStellarObject().getName(), stellarObjectName))
                    stellarObjectArea = mapStellarObject;
            }
        }
        
        return stellarObjectArea;
    }

    /**
     * Returns the first planet shape with this name, or null, which is always the case below
     * planet zoom.
     */
    private GalaxyMapPlanet findPlanetRectangle(String planetName)
    {
        for (Iterator it = objects.getAll(); it.hasNext();)
        {
            ActiveRectangle rect = (ActiveRectangle)it.next();

            if (rect instanceof GalaxyMapPlanet &&
                    Comp.same(((GalaxyMapPlanet)rect).getPlanet().getName(), planetName))
                return (GalaxyMapPlanet)rect;
        }
        
        return null;
    }
    
    /**
     * Spacing is ten times the zoom, truncated and then capped at MAX_PLANET_RADIUS. Zoom 3 gives
     * 30, while zoom 30 gives 300 before the cap.
     */
    private int getOrbitSpacing()
    {
        float orbitGap = (int)(zoomScale * 30.0f / (ZOOM_TO_DISPLAY_PLANETS));
        
        if (orbitGap > MAX_PLANET_RADIUS)
            orbitGap = MAX_PLANET_RADIUS;
                
        return (int)orbitGap;
    }
    
    /**
     * Adds one or two shapes for a group of moos at one place. Moos in free space sit at their
     * scaled location. Moos in orbit are anchored to the planet or stellar object shape they
     * circle. A stationary orbit is split into the player's own moos and everyone else's, and
     * moving fleets also get warp trails. The currently selected moo is chosen as the shown moo of
     * its group, so it stays visible.
     */
    private void addMoos(MoveableObjectLocation mooLocation, boolean createAnimations)
        throws ApplicationError
    {
        MoveableOwnedObjectDelegate selectedMoo 
            = MainWindow.getInstance().getGalaxyMapListener().getSelectedMoo();
    
        ActiveRectangle planetHighlightActiveRectangle = null;

        OrbitVO orbit = mooLocation.getOrbit();
        NavigatorVO navigator = mooLocation.getNavigator();
        
        if (orbit == null)
        {
            // The 10-pixel shift moves the group's corner back, taking the location as roughly the
            // centre of a 20-pixel craft.
            int cx = (int)(mooLocation.getLocation().getX() * zoomScale) - 10;
            int cy = (int)(mooLocation.getLocation().getY() * zoomScale) - 10;

            MoveableOwnedObjectDelegate[] mooArr = mooLocation.getMoos();
                    
            MoveableOwnedObjectDelegate mostVisableMoo = null;
            
            if (selectedMoo != null && mooLocation.contains(selectedMoo))
                mostVisableMoo = selectedMoo;
            else
                mostVisableMoo = mooLocation.getMostVisible();

            GalaxyMapMoo moo;

            moo = new GalaxyMapMoo(mooLocation, mooArr, mostVisableMoo, cx, cy, createAnimations, 
                                   planetHighlightActiveRectangle);

            objects.add(moo);
            
            addWarpTrails(moo);
        }
        else // Orbit
        {
            ActiveRectangle baseROB = null;
            
            // Orbit anchors are looked up by name in the shape list. Planet shapes exist only at
            // planet zoom, so below it the stellar object is used even for a planet orbit.
            if (zoomScale >= ZOOM_TO_DISPLAY_PLANETS)
            {
                String planet = orbit.getPlanet();
                
                if (planet != null)
                    baseROB = objects.get(planet);
                else
                    baseROB = objects.get(orbit.getStellarObject());
            }
            else
                baseROB = objects.get(orbit.getStellarObject());
            
            if (navigator == null)
            {
                // Split between owner and other races
                MoveableOwnedObjectDelegate[] mooArr = mooLocation.getPlayerMoos();

                int marginX = 0;

                if (mooArr != null)
                {
                    MoveableOwnedObjectDelegate moo = null;
                    
                    if (selectedMoo != null && mooLocation.playerListContains(selectedMoo))
                        moo = selectedMoo;
                    else
                        moo = mooLocation.getPlayerMooMostVisible();
                    
                    GalaxyMapMoo mapMoo = new GalaxyMapMoo(mooLocation, mooArr, moo, 0, 0, 
                                                           createAnimations, baseROB);
                   
                    objects.add(mapMoo);

                    // When the player has moos here, the other players' group is shifted by
                    // ORBITAL_SIZE so the two groups do not overlap.
                    marginX = ORBITAL_SIZE;
                }

                mooArr = mooLocation.getOtherMoos();
                if (mooArr != null)
                {
                    MoveableOwnedObjectDelegate moo = null;
                    
                    if (selectedMoo != null && mooLocation.otherListContains(selectedMoo))
                        moo = selectedMoo;
                    else
                        moo = mooLocation.getOtherMooMostVisible();
                    
                    GalaxyMapMoo mapMoo = new GalaxyMapMoo(mooLocation, mooArr, moo, 0, 0, 
                                                           createAnimations, baseROB, marginX);
                   
                    objects.add(mapMoo);
                }
            }
            else
            {
                // Fleet Moving
                MoveableOwnedObjectDelegate[] mooArr = mooLocation.getMoos();
                
                MoveableOwnedObjectDelegate moo = null;
                
                if (selectedMoo != null && mooLocation.contains(selectedMoo))
                    moo = selectedMoo;
                else
                    moo = mooLocation.getMostVisible();
                
                GalaxyMapMoo mapMoo = new GalaxyMapMoo(mooLocation, mooArr, moo, 0, 0, 
                                                       createAnimations, baseROB);

                objects.add(mapMoo);
                
                // Warp trails are added only for moving or free-space groups, not for stationary
                // orbit groups.
                addWarpTrails(mapMoo);
            }
        }
    }

    /**
     * Adds a warp trail from the group to the destination shape of each member that has a
     * navigator. The duplicate check means members sharing a destination add a single trail.
     */
    private void addWarpTrails(GalaxyMapMoo moo)
        throws ApplicationError
    {
        MoveableOwnedObjectDelegate[] mooArr = moo.getMoos();

        if (mooArr == null)
            return;
        
        for (int i = 0; i < mooArr.length; i++)
        {
            MoveableOwnedObjectDelegate child = mooArr[i];

            NavigatorVO navigator = child.getNavigator();

            if (navigator != null)
            {
                ActiveRectangle destArea =
                    findStellarObjectRectangle(
                        navigator.getDestination().getPlanet(),
                        navigator.getDestination().getStellarObject());

                // If Already has a warp trail do not add another
                if (!animations.containsTrailAnimation(moo, destArea))
                {
                    TrailAnimationWarp trailAnimationWarp =
                        new TrailAnimationWarp(moo, destArea, this);
                    
                    trailAnimationWarp.setStage(animationStage);
                    
                    animations.add(trailAnimationWarp);
                }

            }
        }
    }

    /**
     * Returns every moo in the group shown for the delegate, or null when no group holds it.
     */
    public MoveableOwnedObjectDelegate[] getSelectionList(MoveableOwnedObjectDelegate delegate)
    {
        GalaxyMapMoo moo = objects.getMoo(delegate);
        
        if (moo != null)
            return moo.getAllMoos();
        else
            return null;
    }
    
    /**
     * Null clears the selection list. A moo without a group leaves everything unchanged. If the
     * open list already shows the moo, only its selection moves. Otherwise a new list is placed
     * beside the moo's shape, showing at most four rows.
     */
    public void setSelection(MoveableOwnedObjectDelegate selectedMoo) throws ApplicationError
    {
        if (selectedMoo == null)
        {
            objects.setMooList(null);
            return;
        }
        
        GalaxyMapMoo moo = objects.getMoo(selectedMoo);
        
        if (moo == null)
            return;

        // Get the full list
        MoveableOwnedObjectDelegate[] mooList = moo.getAllMoos();
        
        GalaxyMapMooList existingList = objects.getMooList();
        
        if (existingList != null && 
            existingList.isVisibleInScrollPanel(selectedMoo))
        {
            existingList.setSelection(selectedMoo);
        }
        else
        {
            // New list needs to be shown 
            ActiveRectangle ob = objects.get(selectedMoo);
            
            if (ob == null)
                return;
            
            // Decide which side to display the list on
            int width = GraphicsFactory.getRaceGraphicsList().getBiggestCraftSize() + 2; 
            int height = GraphicsFactory.getRaceGraphicsList().getBiggestCraftSize() + 8 + 2;
            
            int left = 0;
            int top = 0;
            boolean labelAbove = true;
            
            Rectangle viewable = PanelUtils.tooRectangle(scrollPane.getViewport().getViewRect());

            // The list goes left if it would come within width + 10 of the viewport's right edge,
            // right if it would come that close to the left edge, and otherwise to the side of the
            // orbited object the moo is on. For example, with viewport right 1000 and width 32, a
            // shape whose right edge is past 958 gets its list at left - 37.
            if (ob.getRight() > (viewable.getRight() - (width + 10))) // Not enough space to the right
                left = ob.getLeft() - width - 5;
            else if (ob.getLeft() < (viewable.getLeft() + (width + 10)))
                left = ob.getRight() + 5;
            else if (moo.getXDistanceFromOrbitedObject() < 0)
                left = ob.getLeft() - width - 5;
            else
                left = ob.getRight() + 5;
            
            int numListItemsToDisplay = Comp.min(mooList.length, 4);
            
            int listHeight = numListItemsToDisplay * height;

            // The list hangs down from the shape's top when it fits above the viewport bottom.
            // Otherwise it ends at the shape's top, and labelAbove becomes false.
            if (ob.getTop() + listHeight < viewable.getBottom())
            {
                top = ob.getTop();
            }
            else
            {
                top = ob.getTop() - listHeight;
                labelAbove = false;
            }
            
            GalaxyMapMooList mooListAREA = new GalaxyMapMooList(mooList, selectedMoo, 
                                                                left, top, width, height, 
                                                                labelAbove);
            objects.setMooList(mooListAREA);
        }
    }
    
    /**
     * Places the list of the listener's selected moo again, after the moos changed.
     */
    public void updateSelection() throws ApplicationError
    {
        // When the listener has no selected moo this passes null, which closes the list.
        setSelection(MainWindow.getInstance().getGalaxyMapListener().getSelectedMoo());
    }

    public void updateMooList(MoveableOwnedObjectDelegate mostVisibleMoo) throws ApplicationError
    {
        objects.updateMooList(mostVisibleMoo);
        
        // The list changes now, but the map is rebuilt only on the next paint.
        rebuildContent();
    }

    public void clearMooList()
    {
        objects.setMooList(null);
    }
    
    public boolean isShowingMooList()
    {
        return objects.getMooList() != null;
    }

    /**
     * True only while a list is open and its selected moo has a navigator.
     */
    public boolean isShowingMooListWithTargetDestination()
        throws ApplicationError
    {
        boolean showingWithHasTargetDestination = false;

        GalaxyMapMooList mooList = objects.getMooList();
        
        if (mooList != null)
        {
            MoveableOwnedObjectDelegate selectedMoo = mooList.getSelection();
            
            if (selectedMoo != null)
                showingWithHasTargetDestination = selectedMoo.hasNavigator();
        }
            
        return showingWithHasTargetDestination;
    }

    /**
     * Converts the viewport from pixels back to galaxy units, truncating each value. For example,
     * a view at (600, 300) of 800 by 600 at zoom 30 gives (20, 10, 26, 20).
     */
    public Rectangle getViewArea()
    {
        java.awt.Rectangle viewRect = scrollPane.getViewport().getViewRect();
        
        int x = (int)(viewRect.x / zoomScale);
        int y = (int)(viewRect.y / zoomScale);
        int width = (int)(viewRect.width / zoomScale);
        int height = (int)(viewRect.height / zoomScale);
        
        return new Rectangle(x, y, width, height);
    }
    
    public JScrollPane getScrollPane()
    {
        return scrollPane;
    }

    public ActiveRectangleList getObjects()
    {
        return objects;
    }
    
    public float getZoomScale()
    {
        return zoomScale;
    }

    /**
     * Only stores the value. Shapes keep their old pixel positions until rebuildContent or refresh
     * runs.
     */
    public void setZoomScale(float zoomScale)
    {
        this.zoomScale = zoomScale;
    }
    
    /**
     * Setting a non-null owner lets paintComponent draw the map.
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * Only sets the flag. The rebuild happens in the next paintComponent call, and this method
     * does not repaint by itself.
     */
    public void rebuildContent()
    {
        rebuild = true;
    }

    public WindowShowingNotification getNowShowingNotification()
    {
        return nowShowingNotification;
    }

    public void setNowShowingNotification(WindowShowingNotification nowShowingNotification)
    {
        this.nowShowingNotification = nowShowingNotification;
    }

    /**
     * Returns the live list, so changes made by callers affect what is painted and updated.
     */
    public GalaxyAnimationList getAnimations()
    {
        return animations;
    }
}
