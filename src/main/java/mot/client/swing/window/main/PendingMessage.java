/*
 * Holds the text, flash flag, background colour and sound of one message waiting for a view. The
 * accessors are plain and do no checks.
 */
package mot.client.swing.window.main;

import java.awt.Color;

/**
 * A message waiting to be displayed.
 */

public class PendingMessage {
    private String msg;

    private boolean flash;

    /**
     * Null when the message was built with the three-argument constructor.
     */
    private Color bkColor;

    private String sound;

    /**
     * Leaves the background colour null. No argument is checked, so any field may be null.
     */
    public PendingMessage(String msg, boolean flash, String sound) {
        super();
        this.msg = msg;
        this.flash = flash;
        this.sound = sound;
    }

    public PendingMessage(String msg, boolean flash, Color bkColor, String sound) {
        super();
        this.msg = msg;
        this.flash = flash;
        this.bkColor = bkColor;
        this.sound = sound;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg
     *            the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return the flash
     */
    public boolean isFlash() {
        return flash;
    }

    /**
     * @param flash
     *            the flash to set
     */
    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    /**
     * @return the bkColor
     */
    public Color getBkColor() {
        return bkColor;
    }

    /**
     * @param bkColor
     *            the bkColor to set
     */
    public void setBkColor(Color bkColor) {
        this.bkColor = bkColor;
    }

    /**
     * @return the sound
     */
    public String getSound() {
        return sound;
    }

    /**
     * @param sound
     *            the sound to set
     */
    public void setSound(String sound) {
        this.sound = sound;
    }
}
