/*
 * Shows a timed message in the main window as an opaque label whose background can cycle through a
 * list of colours. The owner calls tick repeatedly with the container to repaint. Once the
 * duration has passed, tick reports the message as expired. Until then it picks the colour that
 * matches the elapsed time. resetExpireTimes restarts both the lifetime and the flash phase from
 * the current time.
 */
package mot.client.swing.window.main;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class MainWindowMessageText extends JLabel implements MainWindowMessage {
    private long createdTime;

    private long expireTime;

    private String message;

    /**
     * Colours that tick cycles through. With only one entry, tick returns before any colour work,
     * so the background stays steady.
     */
    private Color[] background = { Color.BLACK};

    private Color foreground = Color.WHITE;

    private Color currentBackgroundColor = background[0];

    /**
     * Colour changes still allowed. Null means flashing never stops; otherwise tick subtracts one
     * on each change until the count reaches zero.
     */
    private Integer qtyFlashes;

    private static final int timeToChangeColor = 400;

    private String sound;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MainWindowMessageText(String text, long duration) {
        super();
        this.message = text;
        createdTime = System.currentTimeMillis();
        expireTime = createdTime + duration;
        setBackground(currentBackgroundColor);
        setForeground(foreground);
        setHorizontalAlignment(SwingConstants.LEFT);
        setText(text);
        setOpaque(true);
    }

    /**
     * The colour array must not be empty. The label starts on the last colour, so the first tick
     * switches to index 0, and that switch counts as one flash. The font grows by 4 points when
     * the main window is wider than 1500, or by 2 when it is wider than 1200.
     */
    public MainWindowMessageText(String text, long duration, Color[] background, Integer qtyFlashes, String sound) {
        this(text, duration);
        this.background = background;
        currentBackgroundColor = background[background.length - 1];
        this.qtyFlashes = qtyFlashes;
        this.sound = sound;
        setBackground(currentBackgroundColor);

        int boost = 0;
        if (MainWindow.getWidth() > 1500)
            boost = 4;
        else if (MainWindow.getWidth() > 1200) boost = 2;

        Font f = getFont();
        setFont(new Font(f.getName(), f.getStyle(), f.getSize() + boost));
    }

    /**
     * Wraps the colour in a one-element array, so this label never flashes; qtyFlashes stays null.
     */
    public MainWindowMessageText(String text, long duration, Color background, String sound) {
        this(text, duration);
        this.background = new Color[] { background};
        currentBackgroundColor = this.background[this.background.length - 1];
        this.sound = sound;
        setBackground(currentBackgroundColor);

        int boost = 0;
        if (MainWindow.getWidth() > 1500)
            boost = 4;
        else if (MainWindow.getWidth() > 1200) boost = 2;

        Font f = getFont();
        setFont(new Font(f.getName(), f.getStyle(), f.getSize() + boost));
    }



    /**
     * Keeps the original duration but counts it from now. For example, a 5000 ms message that is
     * reset lives for another 5000 ms.
     */
    public void resetExpireTimes() {
        long duration = expireTime - createdTime;
        createdTime = System.currentTimeMillis();
        expireTime = createdTime + duration;

    }

    public boolean tick(Container container) {
        long now = System.currentTimeMillis();
        if (now > expireTime) return true;

        int timeElapsed = (int)(now - createdTime);

        if (background.length <= 1) return false;

        if (qtyFlashes == null || qtyFlashes > 0) {
            // The index is (elapsed / 400) % length. With three colours at 900 ms this is 900 /
            // 400 = 2, and 2 % 3 = 2, the third colour. Colours are compared by reference, so only
            // a change to a different Color object repaints and uses up a flash.
            int index = (timeElapsed / timeToChangeColor) % background.length;
            Color color = background[index];
            if (color != currentBackgroundColor) {
                currentBackgroundColor = color;
                setBackground(currentBackgroundColor);
                container.repaint();
                if (qtyFlashes != null) qtyFlashes = new Integer(qtyFlashes.intValue() - 1);
            }
        }

        return false;
    }

    public Color getCurrentBackgroundColor() {
        return currentBackgroundColor;
    }

    public void setCurrentBackgroundColor(Color currentBackgroundColor) {
        this.currentBackgroundColor = currentBackgroundColor;
    }

    public JComponent getComponent() {
        return this;
    }

    public int getPriority() {
        return 0;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
