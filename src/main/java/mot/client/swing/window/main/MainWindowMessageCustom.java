/*
 * Holds one message component with a lifetime and a background that cycles through an array of
 * colours. tick is called repeatedly by the owner; it reports expiry and advances the flashing.
 * Each colour change is counted against a flash limit, and flashing stops when the limit reaches
 * zero, leaving the last colour shown.
 */
package mot.client.swing.window.main;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;

/**
 Message that can be shown in the main window message area
 */
public class MainWindowMessageCustom implements MainWindowMessage {
    /**
     * Component that remains the same
     */
    private JComponent component;

    /**
     * Measuring time
     */
    private long startTime;

    /**
     * Displays until
     */
    private long endTime;

    /**
     * Default = Never stop flashing. Integer = to number of flashes left
     */
    private Integer flashesLeft;

    /**
     * Priority : Higher wins
     */
    private int priority;

    /**
     * Sound to play
     */
    private String sound;

    /**
     * The colours to flash through
     */
    private Color[] flashColours = new Color[]{
        new Color(50, 0, 0),
        new Color(0, 0, 0)
    };
    private Color foregroundColour = Color.WHITE;
    private Color backgroundColour = flashColours[0];

    private static final int FLASH_PERIOD_MS = 400;

    public MainWindowMessageCustom(JComponent c, long timeInMS, int flashes, int messagePriority, String newSound) {
        component = c;
        priority = messagePriority;
        sound = newSound;
        startTime = System.currentTimeMillis();
        endTime = startTime + timeInMS;
        // The int is autoboxed, so through this constructor the limit is always set; flashes of 8
        // means eight colour changes.
        flashesLeft = flashes;
        component.setBackground(backgroundColour);
        component.setForeground(foregroundColour);
    }

    public void resetExpireTimes() {
        // Keeps the original lifetime but restarts its clock, which also restarts the flash phase;
        // flashes already used stay used.
        long lifeTime = endTime - startTime;
        startTime = System.currentTimeMillis();
        endTime = startTime + lifeTime;
    }

    public void setColours(Color[] colours) {
        // Replaces the colours of this message only.
        flashColours = colours;
        // Only the field changes; the component's background follows at the next tick that selects
        // a different colour.
        backgroundColour = flashColours[0];
    }

    /**
     * ticks
     *
     * @return true if no longer needed
     */
    public boolean tick(Container container) {
        long currentTime = System.currentTimeMillis();
        // Expiry is measured by wall clock from startTime, whether or not tick was called in
        // between.
        if (currentTime > endTime) {
            return true;
        }
        int timeElapsed = (int) (currentTime - startTime);

        // With one colour or fewer there is no flashing at all.
        if (flashColours.length <= 1) {
            return false;
        }
        if ((flashesLeft == null) || (flashesLeft.intValue() > 0)) {
            // The phase index comes from elapsed time: with two colours, 900 ms gives 900/400 = 2,
            // and 2 % 2 = 0, the first colour.
            int flashIndex = (timeElapsed / FLASH_PERIOD_MS) % flashColours.length;
            Color newColour = flashColours[flashIndex];
            // Colours are compared by identity, and a flash is counted only when the chosen entry
            // differs from the current one, so repeated ticks within one 400 ms period use no
            // flashes.
            if (newColour != backgroundColour) {
                backgroundColour = newColour;
                component.setBackground(backgroundColour);
                container.repaint();
                if (flashesLeft != null) {
                    flashesLeft = new Integer(flashesLeft.intValue() - 1);
                }
            }
        }
        return false;
    }

    public Color getCurrentBackgroundColor() {
        return backgroundColour;
    }

    public void setCurrentBackgroundColor(Color c) {
        backgroundColour = c;
    }

    public JComponent getComponent() {
        return component;
    }

    public int getPriority() {
        return priority;
    }

    public String getSound() {
        return sound;
    }
}
