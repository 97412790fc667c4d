/*
 * Turns raw Swing mouse and keyboard events on the main window into calls that subclasses
 * override: motMouseClicked for clicks, motKeyTyped for unhandled keys, findRectangleAt and
 * dragMap for drags, and onHover and onHeldAt for pointer position. Press and release set the left
 * and right drag flags that mouseDragged reads. Each drag step hands the movement since the
 * previous event to a grabbed ActiveRectangle, to the view focus, or to dragMap. mouseMoved
 * records the pointer and starts or stops a Swing timer that scrolls the view in steps while the
 * pointer rests near a viewport edge. Key events run through built-in keys, then registered
 * ShortcutListeners, then motKeyTyped, with errors reported through the view.
 */
package mot.client.swing.window.main;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.window.galaxy.GalaxyWindowButtonMenu;
import mot.client.swing.window.galaxy.actions.ShortcutListener;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 Base class for window mouse events
 */
public abstract class MainWindowListener implements MotListener {

    /**
     * View that receives focus moves, messages and error reports; it is set by the two-argument
     * constructor or setView and is read by the key, drag, scroll and tooltip code, so it must be
     * set before events arrive.
     */
    private MainWindowView view;

    /**
     * Drag flags are set by mousePressed for buttons 1 and 3 and cleared on release or exit;
     * mouseDragged acts only while one is set, and checks the left one first.
     */
    public boolean leftDragging = false;
    public boolean rightDragging = false;
    /**
     * Rectangle grabbed during the current left drag; once found, it receives every later step of
     * that drag instead of the view.
     */
    public ActiveRectangle draggedRectangle = null;

    /**
     * Screen position of the previous press or drag event; mouseDragged measures each step from it
     * and then moves it forward, so deltas are per step rather than from the original press.
     */
    private int mouseDownX;
    private int mouseDownY;
    private long mouseDownTime;

    /**
     * Listen to keypresses
     */
    protected ArrayList shortcutListeners = new ArrayList();

    /**
     * After the pointer rests 500 ms in an edge band, the timer fires every 5 ms and each tick
     * moves the view 5 pixels, nominally about 1000 pixels per second.
     */
    private static final int TIMER_PERIOD = 5;
    private static final int TIMER_INITIAL_DELAY = 500;
    private static final int SCROLL_STEP = 5;
    private Timer scrollTimer;
    /**
     * Last pointer position from mouseMoved, in component coordinates; autoScroll shifts it along
     * with the view, and the timer passes it to onHeldAt.
     */
    private int mouseX;
    private int mouseY;

    private long tooltipTime = 0;

    /**
     * Width in pixels of the band along each viewport edge that triggers auto-scroll.
     */
    private static final int SCROLL_MARGIN = 20;

    private String owner;
    /**
     * Modifier keys held at the last key event.
     */
    private int keyModifiers = 0;

    protected MainWindowListener() {
    }

    protected MainWindowListener(String owner, MainWindowView view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * Return the player who owns us
     */
    public UserPlayerDelegate getOwner() {
        // The player is looked up anew on each call; a missing player, or one that is not a
        // UserPlayerDelegate, yields null because instanceof is false for null.
        PlayerDelegate result = DeligateCacheManager.getPlayer(owner);
        return (result instanceof UserPlayerDelegate) ? (UserPlayerDelegate) result : null;
    }

    /**
     * Return the name of the player who owns us
     */
    public String getOwnerName() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * @see java.awt.event.MouseListener#mouseEntered(MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * @see java.awt.event.MouseListener#mouseExited(MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
        // Leaving the component stops auto-scroll and drops any drag, so a drag does not resume if
        // the pointer comes back with the button still held.
        if (scrollTimer != null) {
            scrollTimer.stop();
        }
        // Stop dragging too
        leftDragging = false;
        rightDragging = false;
        draggedRectangle = null;
    }

    /**
     * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        // Seeds the reference point for the first mouseDragged delta.
        mouseDownX = e.getXOnScreen();
        mouseDownY = e.getYOnScreen();
        mouseDownTime = e.getWhen();

        int button = e.getButton();
        if (button == MouseEvent.BUTTON1) {
            // A new left press forgets the previously grabbed rectangle, so the next drag looks
            // one up afresh.
            leftDragging = true;
            draggedRectangle = null;
        } else if (button == MouseEvent.BUTTON3) {
            rightDragging = true;
        }
        // Single clicks are handled on press; the second press of a double click has a count of 2
        // and is skipped here, to be handled on its release instead.
        if (e.getClickCount() == 1) {
            motMouseClicked(e);
        }
    }

    /**
     * @see java.awt.event.MouseListener#mouseReleased(MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {

        leftDragging = false;
        rightDragging = false;
        draggedRectangle = null;

        // Only the release of a double click reaches motMouseClicked, so a double click produces
        // two calls: one on the first press and one on this release.
        if (e.getClickCount() == 2) {
            motMouseClicked(e);
        }

    }

    /**
     * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Handle only when a click is completed
     */
    public abstract void motMouseClicked(MouseEvent e);

    /**
     * Called to handle key presses
     */
    public boolean dispatchKeyEvent(KeyEvent e) {
        boolean result = false;
        // Stored for isCtrlKeyDown, isShiftKeyDown and isAltKeyDown, which therefore reflect the
        // last key event, not the current mouse event.
        keyModifiers = e.getModifiersEx();

        // When the view declines global key processing, the event is ignored and false is
        // returned.
        if (view.processKeyEventsGlobally()) {

            try {
                if (e.getID() == KeyEvent.KEY_TYPED) {
                    // Built-in keys are checked first and never reach the shortcut listeners: p or
                    // P toggles pause, colon toggles the logger, question mark shows the help
                    // text, and x stops battle configuration animations only while that
                    // configuration is active; otherwise x falls through to the shortcuts.
                    if (Character.toLowerCase(e.getKeyChar()) == 'p') {
                        MainWindow.getExestingInstance().reversePause();

                    } else if (e.getKeyChar() == ':') {
                        // Toggle the logger
                        Logger.enabled = !Logger.enabled;
                    } else if (e.getKeyChar() == '?') {
                        String ttip = getHelpText();
                        if (ttip != null) {
                            Color background = GalaxyWindowButtonMenu.getTipBackground();
                            view.showTemporaryMessage(ttip, false, background, null, 4);
                        }
                    } else if (Character.toLowerCase(e.getKeyChar()) ==  'x' && MainWindow.getExestingInstance().isBattleMapConfigurationActive()){
                        //stop all animations on the stellar battle configuration window
                        MainWindow.getExestingInstance().getBattleWinConfig().getListener().
                                stopAllAnimations();
                    }else {
                        boolean consumed = false;
                        // Listeners are asked in the order they were added, each with the
                        // lower-cased character, and the loop stops at the first that reports the
                        // key consumed; only an unconsumed key goes to motKeyTyped.
                        for (Iterator iter = shortcutListeners.iterator(); iter.hasNext() && !consumed; ) {
                            consumed = ((ShortcutListener) iter.next()).keyPressed(Character.toLowerCase(e.getKeyChar()), e.getModifiers());
                        }
                        if (!consumed) {
                            motKeyTyped(e);
                        }

                    }
                } else if ((e.getID() == KeyEvent.KEY_PRESSED) && (e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
                    // Escape produces no typed character, so it is caught as a key press and
                    // passed to motKeyTyped directly.
                    motKeyTyped(e);
                }
            } catch (ValidationError ve) {
                // Validation errors are shown and the error sound is played; a failure of the
                // sound is only logged, so it cannot replace the original error.
                view.reportValidationError(ve);
                try {
                    Sounds.getErrorSound().play();
                } catch (ApplicationError ae) {
                    Logger.logError("Sound failed", ae);
                }
            } catch (Exception ae) {
                view.reportApplicationError(ae);
            }
        }
        // result is never changed, so every path returns false.
        return result;
    }

    public boolean isCtrlKeyDown() {
        return (keyModifiers & InputEvent.CTRL_DOWN_MASK) != 0;
    }

    public boolean isShiftKeyDown() {
        return (keyModifiers & InputEvent.SHIFT_DOWN_MASK) != 0;
    }

    public boolean isAltKeyDown() {
        return (keyModifiers & InputEvent.ALT_DOWN_MASK) != 0;
    }

    /**
     Called to handle key presses
     */
    protected abstract void motKeyTyped(KeyEvent e) throws ApplicationError, ValidationError;

    protected abstract String getHelpText();

    /**
     * Add an item to the list of shortcut listeners
     */
    public void addShortcutLisneter(ShortcutListener listener) {
        shortcutListeners.add(listener);
    }

    /**
     * Called on mouse click drag
     */
    public synchronized void mouseDragged(MouseEvent e) {
        try {
            // The delta is previous minus current, so it runs opposite to the pointer: moving from
            // screen (100,100) to (103,98) gives dx -3 and dy 2.
            int dx = mouseDownX - e.getXOnScreen();
            int dy = mouseDownY - e.getYOnScreen();

            // Events with no movement are ignored and leave the reference point unchanged.
            if ((dx != 0) || (dy != 0)) {
                mouseDownX = e.getXOnScreen();
                mouseDownY = e.getYOnScreen();
                mouseDownTime = e.getWhen();

                int x = e.getX();
                int y = e.getY();

                if (leftDragging) {
                    if (draggedRectangle != null) {
                        // Already dragging - so drag same rectangle again
                        draggedRectangle.mouseDragged(dx, dy);
                    } else {
                        // The first moving step of a left drag decides its target: a rectangle at
                        // the pointer if findRectangleAt returns one, otherwise the view focus.
                        draggedRectangle = findRectangleAt(x, y);
                        if (draggedRectangle != null) {
                            draggedRectangle.mouseDragged(dx, dy);
                        } else {
                            view.moveFocus(dx, dy);
                        }

                    }
                } else if (rightDragging) {
                    // The map drag receives the negated delta, which is the direction the pointer
                    // moved; in the example above that is (3,-2).
                    dragMap(x, y, -dx, -dy);
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed, so one bad step does not stop later drag
            // events.
            Logger.logError("MouseDragged Fail", ex);
        }
    }

    /**
     Called by mouse dragged to determine the active rectangle
     */
    protected ActiveRectangle findRectangleAt(int x, int y) {
        // Do Nothing - overide me - return any rectangle clicked
        return null;
    }

    /**
     * Called by mouse dragged to drag the map around
     */
    protected void dragMap(int x, int y, int dx, int dy) {
    }

    /**
     * Called when mouse moved
     */
    public void mouseMoved(MouseEvent e) {
        mouseX = e.getX();
        mouseY = e.getY();

        try {
            // Hover errors are logged, so the scroll and tooltip handling below still runs.
            onHover(mouseX, mouseY);
        } catch (Exception ex) {
            Logger.logError("MouseMoved Fail", ex);
        }

        // See if we are in scrolling region
        if (isInTopScrollRegion(e.getX(), e.getY()) || isInBottomScrollRegion(e.getX(), e.getY())
                || isInLeftScrollRegion(e.getX(), e.getY()) || isInRightScrollRegion(e.getX(), e.getY())) {
            // Each move inside an edge band restarts the timer, so auto-scroll begins only after
            // the pointer has stayed still for 500 ms; leaving the bands stops it.
            if (scrollTimer != null) {
                scrollTimer.restart();
            } else {
                // Created lazily on the first entry into a band and reused afterwards.
                scrollTimer = new Timer(TIMER_PERIOD, new ScrollTimerAction());
                scrollTimer.setInitialDelay(TIMER_INITIAL_DELAY);
                scrollTimer.start();
            }
        } else {
            if (scrollTimer != null) {
                scrollTimer.stop();
            }
        }
        showTooltip();
    }

    /**
     * Show the tooltip where the mouse is if it hasn't been shown recently
     */
    private void showTooltip() {

        // Fires at most once per second; the synthetic MOUSE_MOVED event at (10,10) on the map
        // panel prompts the shared ToolTipManager.
        long now = System.currentTimeMillis();
        if (now - tooltipTime > 1000) {
            tooltipTime = now;
            JPanel mapPanel = this.view.getMapPanel();
            MouseEvent mEvent = new MouseEvent(mapPanel, MouseEvent.MOUSE_MOVED, now, 0, 10, 10, 0, false);
            ToolTipManager.sharedInstance().mouseMoved(mEvent);
        }
    }

    /**
     * Called when hovering at a particular point
     */
    protected void onHover(int x, int y) throws ApplicationError, ValidationError {
    }

    public boolean isInTopScrollRegion(int x, int y) {
        // The point is checked against the viewport's view rectangle, so x and y must be in view
        // coordinates; with a view rectangle at (200,0) of size 800 by 600, the top band is y
        // below 20, the bottom y above 580, the left x below 220 and the right x above 980.
        Rectangle r = view.getMapPanelScrollPane().getViewport().getViewRect();
        if (r.contains(x, y) && (y < (r.y + SCROLL_MARGIN))) {
            return true;
        }
        return false;
    }

    public boolean isInBottomScrollRegion(int x, int y) {
        Rectangle r = view.getMapPanelScrollPane().getViewport().getViewRect();
        view.getMapPanelScrollPane().getViewport().getMousePosition();
        if (r.contains(x, y) && (y > (r.y + r.height - SCROLL_MARGIN))) {
            return true;
        }
        return false;
    }

    public boolean isInLeftScrollRegion(int x, int y) {
        Rectangle r = view.getMapPanelScrollPane().getViewport().getViewRect();
        if (r.contains(x, y) && (x < (r.x + SCROLL_MARGIN))) {
            return true;
        }
        return false;
    }

    public boolean isInRightScrollRegion(int x, int y) {
        Rectangle r = view.getMapPanelScrollPane().getViewport().getViewRect();
        if (r.contains(x, y) && (x > (r.x + r.width - SCROLL_MARGIN))) {
            return true;
        }
        return false;
    }

    /**
     * Class that handles timer events - scrolling the map or firing onHeldAt
     */
    private class ScrollTimerAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // This only logs, and only in debug mode, when run off the event thread; Swing Timer
            // actions normally run on that thread.
            if (Logger.isDebug() && !SwingUtilities.isEventDispatchThread()) {
                Logger.logError("", new Exception("NOT IN EVENT THREAD"));
            }

            // See if we are autoscrolling
            if (!autoScroll()) {
                try {
                    onHeldAt(mouseX, mouseY);
                } catch (ApplicationError ae) {
                    MainWindow.getExestingInstance().reportApplicationError(ae);
                }
            }
        }
    }

    public void setView(MainWindowView view) {
        this.view = view;
    }

    /**
     * Called when the mouse is held at a particular location
     */
    protected void onHeldAt(int x, int y) throws ApplicationError {
    }

    protected boolean autoScroll() {

        int dx = 0;
        int dy = 0;

        // See if we are in region
        if (isInTopScrollRegion(mouseX, mouseY)) {
            dy = -SCROLL_STEP;
        }

        if (isInBottomScrollRegion(mouseX, mouseY)) {
            dy = SCROLL_STEP;
        }

        if (isInLeftScrollRegion(mouseX, mouseY)) {
            dx = -SCROLL_STEP;
        }

        if (isInRightScrollRegion(mouseX, mouseY)) {
            dx = SCROLL_STEP;
        }

        if ((dx != 0) || (dy != 0)) {
            // The stored pointer moves with the view, keeping it at the same place inside the
            // moving view rectangle so the next tick still finds it in the band.
            mouseX += dx;
            mouseY += dy;
            view.moveFocus(dx, dy);
            return true;
        }
        return false;
    }

    public void playSound(String soundString) {
        try {
            SoundEffect sound = Sounds.getSound(soundString);
            sound.play();
        } catch (ApplicationError e) {
            Logger.logError("Sound " + soundString + " failed", e);
        }
    }

    public void playActionSound() {
        try {
            Sounds.getActionSound().play();
        } catch (ApplicationError e) {
            Logger.logError("Sound action failed", e);
        }
    }

    public abstract void componentResized() throws ApplicationError;


    /**
     Left click on an object - select
     */
    public void click(MoveableOwnedObjectDelegate obj) throws ApplicationError, ValidationError {
    }


    /**
     Handle only when a click is completed
     */
    public void doubleClick(MoveableOwnedObjectDelegate obj) throws ApplicationError, ValidationError {
    }

    /**
     Left click on an object - select
     */
    public void click(StellarObjectDelegate stellar, boolean doubleClick) throws ApplicationError, ValidationError {
    }


    /**
     Handle only when a click is completed
     */
    public void doubleClick(StellarObjectDelegate stellar) throws ApplicationError, ValidationError {
    }

    /**
     Left click on an object - select
     */
    public void click(PlanetDelegate planet) throws ApplicationError, ValidationError {
    }


    /**
     Handle only when a click is completed
     */
    public void doubleClick(PlanetDelegate planet, boolean clearWindows) throws ApplicationError, ValidationError {
    }

}
