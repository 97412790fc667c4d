/*
 * Static drawing helpers that paint images, labels, tiled backgrounds and battle objects onto a
 * Graphics2D, loading each named image through ImageCache with the container's toolkit. The
 * drawBattlePlanet, drawBattleCraft and drawBattleObject overloads gather state values and funnel
 * into the full drawBattleObject. That method draws the rotated body through drawRotatedImage,
 * then overlays shields, label, decorators, status bars and selection marks. Rotation is
 * temporary: drawRotatedImage turns the Graphics2D transform, draws, and turns it back. The label
 * methods change the Graphics2D font and color, and labelHeight is a static cache shared by every
 * caller.
 */
package mot.client.swing.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;

import mot.client.animation.GraphicalAnimationContainer;
import mot.client.animation.MovementRegister;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.animation.AnimationSettings;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.config.SelectionAnimation;
import mot.client.telemetry.Telemetry;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Decorator;
import mot.common.bean.DecoratorList;
import mot.common.bean.ImageObject;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class ImageUtils {

    /**
     * Width and height in pixels of each decorator icon, and also the horizontal step between
     * icons in the decorator row.
     */
    private final static int DECORATOR_SIZE     = 8;
    /**
     * One-pixel stroke for the status bars drawn above and below a battle object.
     */
    private final static Stroke thinStroke      = new BasicStroke(1);
    /**
     * Line height cached from the font metrics of the first centered-label call; zero means not
     * yet measured, and later calls reuse it whatever font they use.
     */
    private static int labelHeight              = 0;

    /**
     * Direction that needs no rotation: directonToRotation subtracts it, so a direction of 270
     * draws the image as stored.
     */
    public static final int DEFAULT_DIRECTION = 270;
    /**
     * Created lazily by getDefaultStroke.
     */
    private static Stroke defaultStroke = null;

    /**
     * Near-black fill used by drawMooRange.
     */
    private final static Color mooRangeColor    = new Color(10, 10, 10);

    public static void drawBattlePlanet(GraphicalAnimationContainer gac, Graphics2D g2,
                                        BattlePlanetDelegate ap, ImageObjectDelegate bm,
                                        boolean showMove)
        throws ApplicationError
    {
        Location loc = ap.getLocation();

        // A planet is drawn at DEFAULT_DIRECTION, so only its animation rotation turns it. The
        // -1.0 movement and psi values and the 1.0 crew keep those bars hidden, and the null color
        // and cloak list select the plain image.
        drawBattleObject(gac, g2, ap, bm,
                         ap.getState().getDamagePercent(), ap.getState().getShieldPercent(),
                         loc, DEFAULT_DIRECTION,
                         -1.0, -1.0, 1.0, null, null, ap.getState().getDecorators(), null,
                         showMove);
    }

    public static void drawBattleCraft(GraphicalAnimationContainer gac, Graphics2D g2,
                                       BattleCraftDelegate bc, ImageObjectDelegate bm,
                                       CraftState cs, boolean showMove)
        throws ApplicationError
    {
        // Location and direction are taken from the craft state itself.
        drawBattleCraft(gac, g2, bc, bm, cs.getLocation(), cs.getDirection(), cs, showMove);
    }

    public static void drawBattleCraft(GraphicalAnimationContainer gac, Graphics2D g2,
                                       BattleCraftDelegate bc, ImageObjectDelegate bm,
                                       Location loc, int direction, CraftState cs,
                                       boolean showMove)
        throws ApplicationError
    {
        double shieldPercent = cs.getShieldPercent();

        // Unlike the planet path, player color and cloak list are passed, so drawBattleObject asks
        // the delegate for a color or cloak variant of the image; no label is drawn.
        drawBattleObject(gac, g2, bc, bm,
                         cs.getDamagePercent(), shieldPercent,
                         loc, direction,
                         cs.getMovementDamagePercent(), cs.getPsiDamagePercent(),
                         cs.getCrewPercent(), cs.getPlayerColor(),
                         cs.getCloakedToPlayerNames(), cs.getDecorators(), null, showMove);
    }

    public static void drawBattleObject(GraphicalAnimationContainer gac, Graphics2D g2,
                                        BattleObjectDelegate bo, ImageObjectDelegate bm,
                                        CraftState cs, String label)
        throws ApplicationError
    {
        // Without a craft state, the delegate's own location, direction and state are used, with
        // no player color or cloak list. In both branches showMove is false, so only the selection
        // mark can appear.
        if (cs == null) {
            drawBattleObject(gac, g2, bo, bm,
                             bo.getState().getDamagePercent(), bo.getState().getShieldPercent(),
                             bo.getLocation(), bo.getDirection(),
                             bo.getState().getMovementDamagePercent(),
                             bo.getState().getPsiDamagePercent(),
                             bo.getState().getCrewPercent(), null, null, 
                             bo.getState().getDecorators(), label, false);
        }
        else {
            drawBattleObject(gac, g2, bo, bm,
                             cs.getDamagePercent(), cs.getShieldPercent(),
                             cs.getLocation(), cs.getDirection(),
                             cs.getMovementDamagePercent(), cs.getPsiDamagePercent(),
                             cs.getCrewPercent(), cs.getPlayerColor(),
                             cs.getCloakedToPlayerNames(), cs.getDecorators(), label, false);
        }
    }

    public static void drawBattleObject(GraphicalAnimationContainer gac, Graphics2D g2,
                                        BattleObjectDelegate bo, ImageObjectDelegate bm,
                                        double damagePercent, double shieldPercent,
                                        Location loc, int direction,
                                        double moveDamagePercent, double psiDamagePercent, double crewPercent, 
                                        PlayerColor pc, String[] cloakedToPlayerNames, 
                                        DecoratorList decorators, String label, boolean showMove)
        throws ApplicationError
    {
        // An object without an image size is logged and not drawn at all.
        Size imageSize = bo.getImageSize();
        if (imageSize==null) {
            Logger.logWarning("ImageUtils.drawBattleObject() No image size for " + bo.getName());
            bo.getImageSize();
            return;
        }

        // The image is centered on loc: a 40x30 image at (100,100) gives x=80, y=85, x2=120,
        // y2=115.
        int cdx = imageSize.getX(); // centered dx
        int cdy = imageSize.getY();
        int x = loc.getX()-cdx/2;
        int y = loc.getY()-cdy/2;
        int x2 = x+cdx;
        int y2 = y+cdy;

        Container c   = gac.getContainer();
        UserPlayerDelegate upd =  gac.getWindowOwner();
        String imageName = null;
        // With neither a player color nor a cloak list the default image is used; otherwise
        // useInverted stays null unless a cloak list exists.
        if (pc == null && cloakedToPlayerNames == null) {
            imageName = bo.getImage();
        }
        else {
            Boolean useInverted = null;
            if (cloakedToPlayerNames != null) {
                // For the user's own object the value depends on whose animation is running.
                // During another player's animation it is true when that player is not in the
                // cloak list; otherwise it is true.
                if (Comp.same(upd.getName(), bo.getOwner())) {
                    // this is the user's craft being animated - cloaking may change
                    PlayerDelegate aoap = gac.getOwnerOfActiveAnimation();
                    if (aoap != null && !Comp.same(upd, aoap)) {
                        useInverted = !Comp.in(aoap.getName(), cloakedToPlayerNames);
                    }
                    else {
                        useInverted = true;
                    }
                }
                else {
                    // For another player's object, useInverted is true when the user is not in the
                    // cloak list.
                    useInverted = !Comp.in(upd.getName(), cloakedToPlayerNames);
                }
            }
            imageName = bo.getImage(pc, useInverted);
        }

        // the animation rotation rotates the image without effecting the
        // location of the image in the battlearea
        drawRotatedImage(c, g2, imageName, x, y, cdx, cdy, 
                         loc, direction+bo.getAnimationRotation());
        // Sets a 1-pixel stroke before the overlays are drawn.
        g2.setStroke(getDefaultStroke());

        // Shields are drawn only from 1% up, as an image 4 pixels larger than the body on every
        // side.
        if (shieldPercent>=0.01) {
            drawImage(c, g2, MovementRegister.getShieldImage(shieldPercent),
                      x-4, y-4, cdx+8, cdy+8);
        }

        // The label is an image name, drawn 5 pixels beyond the body on every side.
        if (label != null) {
            drawImage(c, g2, label, x-5, y-5, cdx+10, cdy+10);
        }

        // Decorators form a row starting at the body's left edge, centered 3 pixels above its top.
        // Icons not visible to all are shown only when the user owns the object.
        if (decorators != null) {
            Decorator[] decArray = decorators.getDecorators();
            if (decArray != null) {
                int dx = x;
                int dy = y-3;
                for (int i=0; i<decArray.length; i++) {
                    if (decArray[i].visibleToAll() || Comp.same(upd.getName(), bo.getOwner())) {
                        drawImageCenteredAt(c, g2, decArray[i].getImageConfig(),
                                            dx, dy,
                                            DECORATOR_SIZE, DECORATOR_SIZE);
                        // A nonzero quantity is printed just right of the icon, and dx advances by
                        // the text width plus DECORATOR_SIZE. For example, qty 12 measuring 7
                        // pixels moves the next icon 15 pixels right.
                        int qty = decArray[i].getQty();
                        if (qty!=0) {
                            String txt = "" + qty;
                            dx += drawLabel(c, g2, txt,
                                            dx+4, dy+3, Color.WHITE, false, 6);
                        }
                        dx += DECORATOR_SIZE;
                    }
                }
            }
        }

        // indicate damage
        if (damagePercent>=0.001) {
            g2.setColor(AnimationSettings.red);
            g2.setStroke(thinStroke);
            g2.drawLine(x, y2+2, (int)(x+(x2-x)*damagePercent), y2+2);
        }

        // indicate movement damage
        if (moveDamagePercent>=0.01) {
            g2.setColor(AnimationSettings.pink);
            g2.setStroke(thinStroke);
            g2.drawLine(x, y-1, (int)(x+(x2-x)*moveDamagePercent), y-1);
        }

        // indicate psi damage
        if (psiDamagePercent>=0.01) {
            g2.setColor(AnimationSettings.yellow);
            g2.setStroke(thinStroke);
            g2.drawLine(x, y-2, (int)(x+(x2-x)*psiDamagePercent), y-2);
        }

        // indicate lack of crew
        if (crewPercent<1.0) {
            // Crew shortage is measured the other way: the length is the missing share, so 0.75
            // crew on a 40-pixel body draws 10 pixels, 3 pixels below the body. Full crew draws
            // nothing.
            g2.setColor(AnimationSettings.orange);
            g2.setStroke(thinStroke);
            g2.drawLine(x, y2+3, (int)(x+(x2-x)*(1-crewPercent)), y2+3);
        }

        // The chosen object gets the large selection image, which takes precedence over the
        // next-to-move mark. Both are centered on loc with an 8-pixel margin: a 40-pixel body
        // gives a 56-pixel box starting 28 pixels left of loc.x.
        if (bm != null && bm.equals(bo)) {
            int selW = cdx + 6;
            int selH = cdy + 6;
            drawImage(c, g2, SelectionAnimation.getImageLarge(),
                      loc.getX()-(selW/2)-5, loc.getY()-(selH/2)-5, 
                      selW+10, selH+10);
        }
        else if (showMove) {
            int selW = cdx + 6;
            int selH = cdy + 6;
            drawImage(c, g2, SelectionAnimation.getNextToMoveImage(),
                      loc.getX()-(selW/2)-5, loc.getY()-(selH/2)-5, 
                      selW+10, selH+10);
        }
    }

    public static void drawRotatedImage(Container  c, Graphics2D g2,
                                        ImageObject  io)
        throws ApplicationError
    {
        // Uses the object's own location and direction.
        drawRotatedImage(c, g2, io, io.getLocation(), io.getDirection());
    }

    public static void drawRotatedImage(Container    c, Graphics2D g2,
                                        ImageObject  io,
                                        Location     location,
                                        int          angleInDegrees)
        throws ApplicationError
    {
        // Centers the image on location using the object's width and height, and rotates about
        // that same point.
        int cdx = io.getWidth();
        int cdy = io.getHeight();
        int x = location.getX()-cdx/2;
        int y = location.getY()-cdy/2;

        drawRotatedImage(c, g2, io.getImage(), x, y, cdx, cdy,
                         location, angleInDegrees);
    }

    public static void drawRotatedImageCenteredAt(Container  c, Graphics2D g2,
                                                  String     imageToDraw,
                                                  int        x,
                                                  int        y,
                                                  int        width,
                                                  int        height,
                                                  int        angleInDegrees)
        throws ApplicationError
    {
        // A null pivot makes drawRotatedImage turn about the image center, which is (x,y) up to
        // integer halving.
        drawRotatedImage(c, g2, imageToDraw,
                         x-width/2,
                         y-height/2,
                         width, height, null, angleInDegrees);
    }

    public static void drawRotatedImageDeligate(Container            c,
                                                Graphics2D           g2,
                                                ImageObjectDelegate  iod,
                                                Location             location,
                                                int                  angleInDegrees)
        throws ApplicationError
    {
        // Sizes the image from the delegate and centers it on location, which is also the rotation
        // pivot.
        Size imageSize = iod.getImageSize();
        int cdx = imageSize.getX();
        int cdy = imageSize.getY();

        int x = location.getX()-cdx/2;
        int y = location.getY()-cdy/2;

        drawRotatedImage(c, g2, iod.getImage(), x, y, cdx, cdy, location, angleInDegrees);
    }

    public static void drawRotatedImageDeligate(Container            c,
                                                Graphics2D           g2,
                                                ImageObjectDelegate  iod,
                                                Location             location,
                                                int                  angleInDegrees,
                                                double               percentSize)
        throws ApplicationError
    {
        Size imageSize = iod.getImageSize();
        // Both sides are scaled and truncated before centering: a 40x25 image at 0.5 becomes
        // 20x12.
        int cdx = (int)(imageSize.getX() * percentSize);
        int cdy = (int)(imageSize.getY() * percentSize);

        int x = location.getX()-cdx/2;
        int y = location.getY()-cdy/2;

        drawRotatedImage(c, g2, iod.getImage(), x, y, cdx, cdy, location, angleInDegrees);
    }

    public static void drawRotatedImage(Container  c, Graphics2D g2,
                                        String     imageToDraw,
                                        int        x,
                                        int        y,
                                        int        width,
                                        int        height,
                                        Location   rotXY,
                                        int        angleInDegreesWRTUp)
    {
        // Counts rotated renders when telemetry is on.
        if (Telemetry.enabled) {
            Telemetry.totalRenders++;
        }
        if (Logger.enabled) {
            Logger.logDebug("PAINT [drawRotatedImage " + imageToDraw + "]");
        }
        Image scaledImage = ImageCache.getImage(c.getToolkit(), imageToDraw);

        // The angle comes from directonToRotation; a zero angle skips both transform changes.
        double rotationAngle = Math.toRadians(directonToRotation(angleInDegreesWRTUp));
        if (rotationAngle!=0) {
            // Without a pivot the image turns about its own center; otherwise it turns about
            // rotXY, which the callers here set to the point the image is centered on.
            if (rotXY==null) {
                g2.rotate(rotationAngle, x+(width/2), y+(height/2));
            }
            else {
                g2.rotate(rotationAngle, rotXY.getX(), rotXY.getY());
            }
        }

        g2.drawImage(scaledImage, x, y, width, height, c);

        // The inverse rotation about the same pivot restores the Graphics2D transform, so drawing
        // after this call is not turned. This relies on the pivot and angle matching the first
        // rotate.
        if (rotationAngle!=0) {
            if (rotXY==null) {
                g2.rotate(-rotationAngle, x+(width/2), y+(height/2));
            }
            else {
                g2.rotate(-rotationAngle, rotXY.getX(), rotXY.getY());
            }
        }
    }

    /**
     * draw an image from overall top left(x,y) and width,height
     */
    public static void drawImage(Container  c, Graphics2D g2,
                                 String     imageToDraw,
                                 int        x,
                                 int        y,
                                 int        width,
                                 int        height)
    {
        // Counts plain image draws when telemetry is on; the image is scaled into the given box.
        if (Telemetry.enabled) {
            Telemetry.totalImages++;
        }
        if (Logger.enabled) {
            Logger.logDebug("PAINT [drawImage " + imageToDraw + "]");
        }
        Image im = ImageCache.getImage(c.getToolkit(), imageToDraw);
        g2.drawImage(im, x, y, width, height, c);
    }

    /**
     * alternate method for drawing an image to the graphics object
     * that uses the image's default width and height and allows
     * you to provide a center location for the image
     */
    public static void drawCenteredImage(Container  c, Graphics2D g2,
                                         String     imageToDraw,
                                         int        cx,
                                         int        cy)
    {
        if (Logger.enabled) {
            Logger.logDebug("PAINT [drawCenteredImage " + imageToDraw + "]");
        }
        Image scaledImage = ImageCache.getImage(c.getToolkit(), imageToDraw);

        // Draws at the image's own pixel size, centered on (cx, cy).
        int width  = scaledImage.getWidth(c);
        int height = scaledImage.getHeight(c);
        int x = cx - width/2;
        int y = cy - height/2;

        g2.drawImage(scaledImage, x, y, width, height, c);
    }

    /**
     * draw an image with top left of image at x,y
     */
    public static void _drawImageAt(Container  c, Graphics2D g2,
                                    String     imageToDraw,
                                    int        x,
                                    int        y,
                                    int        width,
                                    int        height)
    {
        if (Logger.enabled) {
            Logger.logDebug("PAINT [_drawImageAt " + imageToDraw + "]");
        }

        // A null name draws nothing, after the debug log.
        if (imageToDraw == null) {
            return;
        }

        Image scaledImage = ImageCache.getImage(c.getToolkit(), imageToDraw);
        g2.drawImage(scaledImage, x, y, width, height, c);
    }

    public static void drawImageCenteredAt(GraphicalAnimationContainer gac, Graphics2D g2,
                                           ImageAnimationConfig iad, int x, int y)
    {
        // Uses the configured image size and the config's current image.
        Size imageSize = iad.getImageSize();
        _drawImageCenteredAt(gac.getContainer(), g2, iad.getActualImage(), x, y, 
                             imageSize.getX(), imageSize.getY());
    }

    public static void drawImageCenteredAt(GraphicalAnimationContainer gac, Graphics2D g2,
                                           ImageAnimationConfig iad, int x, int y, int dx, int dy)
    {
        // Same as the previous overload, but with an explicit width and height.
        _drawImageCenteredAt(gac.getContainer(), g2, iad.getActualImage(), x, y, dx, dy);
    }

    public static void drawImageCenteredAt(GraphicalAnimationContainer gac, Graphics2D g2,
                                           String imageName, Location l, int dx, int dy)
    {
        _drawImageCenteredAt(gac.getContainer(), g2, imageName, l.getX(), l.getY(), dx, dy);
    }

    public static void _drawImageCenteredAt(Container  c, Graphics2D g2,
                                            String     imageToDraw,
                                            int        x,
                                            int        y,
                                            int        dx,
                                            int        dy)
    {
        if (Logger.enabled) {
            Logger.logDebug("PAINT [_drawImageCenteredAt " + imageToDraw + "]");
        }

        if (imageToDraw == null) {
            return;
        }

        Image scaledImage = ImageCache.getImage(c.getToolkit(), imageToDraw);
        // (x, y) is the center: a 20x10 box at (50,50) is drawn from (40,45).
        g2.drawImage(scaledImage, x-dx/2, y-dy/2, dx, dy, c);
    }

    public static void drawImageCenteredAt(Container  c, Graphics2D g2,
                                           ImageAnimationConfig   iad,
                                           int        x,
                                           int        y,
                                           int        dx,
                                           int        dy)
    {
        // Draws nothing for a null config, or when no image is returned for the current tick.
        if (iad == null) {
            return;
        }

        if (Logger.enabled) {
            Logger.logDebug("PAINT [drawImageCenteredAt " + iad.getImage() + "]");
        }
        // The image is chosen by the tick number from MovementRegister.
        String im = iad.getActualImage(MovementRegister.getTickNo());
        if (im == null) {
            return;
        }
        Image scaledImage = ImageCache.getImage(c.getToolkit(), im);
        g2.drawImage(scaledImage, x-dx/2, y-dy/2, dx, dy, c);
    }

    public static void drawCenteredLabel(Container c, Graphics2D g2,
                                         String txt, int x, int y)
    {
        // Centers horizontally on x using the current font's width, and lifts the baseline by half
        // the cached labelHeight.
        FontMetrics fm = g2.getFontMetrics();
        int width = fm.stringWidth(txt);
        if (labelHeight == 0) {
            labelHeight = fm.getHeight();
        }
        g2.drawString(txt, x-width/2, y-labelHeight/2);
    }

    public static void drawCenteredLabel(Container c,
                                         Graphics2D g2,
                                         String txt,
                                         int x, int y,
                                         Color color,
                                         boolean isBold,
                                         int size)
    {
        // The width is measured with g2's font as it is before the switch. The new font and color
        // stay set on g2 after the call, unlike drawLabel, which restores the font.
        FontMetrics fm = g2.getFontMetrics();
        int width = fm.stringWidth(txt);

        x -= width/2;

        // Save the current font
        Font f = g2.getFont();
        g2.setColor(color);
        g2.setFont(new Font(f.getName(), isBold?Font.BOLD:Font.PLAIN, size));
        g2.drawString(txt, x, y);
    }

    /*
     * left is at x, baseline at y
     * returns width of label
     */
    public static int drawLabel(Container c,
                                Graphics2D g2,
                                String txt,
                                int x, int y,
                                Color color,
                                boolean isBold,
                                int size)
    {
        // Save the current font
        Font f = g2.getFont();
        // Width is measured after switching to the requested font, so it matches the drawn text.
        // Callers use it to place the next item, as the decorator row does. The color is left set.
        g2.setColor(color);
        g2.setFont(new Font(f.getName(), isBold?Font.BOLD:Font.PLAIN, size));
        FontMetrics fm = g2.getFontMetrics();
        int width = fm.stringWidth(txt);

        g2.drawString(txt, x, y);

        // reset the font
        g2.setFont(f);

        return width;
    }

    public static void drawCenteredXYLabel(Container c,
                                           Graphics2D g2,
                                           String txt,
                                           int x, int y,
                                           Color color,
                                           boolean isBold,
                                           int size)
    {
        // Centers on both axes, taking the width from the current font and the height from the
        // shared labelHeight cache; the requested font and color remain set afterwards.
        FontMetrics fm = g2.getFontMetrics();
        int width = fm.stringWidth(txt);
        if (labelHeight == 0) {
            labelHeight = fm.getHeight();
        }

        x -= width/2;
        y -= labelHeight/2;

        // Save the current font
        Font f = g2.getFont();
        g2.setColor(color);
        g2.setFont(new Font(f.getName(), isBold?Font.BOLD:Font.PLAIN, size));
        g2.drawString(txt, x, y);
    }

    public static void tileImageNoScale(Container c, Graphics2D g2,
                                        String img, Area area)
    {
        if (Logger.enabled) {
            Logger.logDebug("PAINT [tileImageNoScale " + img + "]");
        }
        // Tiles at the image's natural size from the area's top left. The last row and column are
        // drawn as whole tiles that may extend past the right and bottom edges.
        Image im    = ImageCache.getImage(c.getToolkit(), img);
        int imw     = im.getWidth(c);
        int imh     = im.getHeight(c);

        // An image without a positive width is not drawn.
        if (imw < 1) {
            return;
        }

        int left        = area.getLeft();
        int top         = area.getTop();
        int right       = left + area.getWidth();
        int bottom      = top + area.getHeight();
        int width       = area.getWidth();
        int height      = area.getHeight();

        for (int i=left; i<right; i+=imw) {
            for (int j=top; j<bottom; j+=imh) {
                g2.drawImage(im, i, j, c);
            }
        }
    }

    public static void tileImage(Container c, Graphics2D g2,
                                 String img, Area area)
    {
        if (Logger.enabled) {
            Logger.logDebug("PAINT [tileImage " + img + "]");
        }
        Image im = ImageCache.getImage(c.getToolkit(), img);
        int imageWidth          = im.getWidth(c);
        int imageHeight         = im.getHeight(c);

        if (imageWidth < 1) {
            return;
        }

        int left        = area.getLeft();
        int top         = area.getTop();
        int right       = left + area.getWidth();
        int bottom      = top + area.getHeight();
        int width       = area.getWidth();
        int height      = area.getHeight();

        for (int i=left; i<right; i+=imageWidth) {
            // Edge tiles are squeezed rather than cropped. With a 100-pixel-wide area and a
            // 64-pixel image, columns start at 0 (64 wide) and at 64, where the whole image is
            // scaled into 36 pixels.
            int xdimen = Comp.min(imageWidth, right-i);
            for (int y2 = top; y2<bottom; y2+=imageHeight) {
                int ydimen = Comp.min(imageHeight, bottom-y2);
                g2.drawImage(im, i, y2, xdimen, ydimen, c);
            }
        }
    }

    /**
     * draw at center or tile 'area' depending on state of settings in 'aba'
     */
    public static void drawAnimatedBattleArea(Container c, Graphics2D g2,
                                              AnimatedBattleAreaDetails aba)
        throws ApplicationError
    {
        // Either tiles the area or draws one image of the configured width and height at the
        // center location; when there is no image, nothing is drawn.
        if (aba.tileArea()) {
            String img = aba.getAnimationConfig().getActualImage();

            if (img == null) {
                return;
            }

            tileImage(c, g2, img, aba.getArea());
        }
        else {
            Location l = aba.getCenterLocation();
            String img = aba.getAnimationConfig().getActualImage();

            if (img == null) {
                return;
            }

            _drawImageCenteredAt(c, g2, img, l.getX(), l.getY(),
                                 aba.getWidth(), aba.getHeight());
        }
    }

    public static double directonToRotation(int direction) {
        // Converts to a rotation in degrees relative to 270: 270 gives 0, 0 gives 90, 180 gives
        // -90, and 90 gives -180, which is wrapped to 180.
        int newDir = direction - DEFAULT_DIRECTION;
        if (newDir <= -180) {
            newDir = newDir + 360;
        }
        return newDir;
    }

    private static Stroke getDefaultStroke() {
        // Created on first use and then shared.
        if (defaultStroke==null) {
            defaultStroke = new BasicStroke(1);
        }
        return defaultStroke;
    }

    public static void drawMooRange(Graphics2D g2, Location l, int mooRange) {
        // Fills a circle of radius mooRange around l: radius 50 at (200,200) fills the 100x100 box
        // from (150,150).
        g2.setColor(mooRangeColor);
        g2.fillOval(l.getX()-mooRange, l.getY()-mooRange, mooRange*2, mooRange*2);
    }
}
