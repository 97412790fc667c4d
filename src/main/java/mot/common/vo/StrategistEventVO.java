/*
 * Holds one strategist event as a mutable value: a numeric date, the player concerned, a message
 * and an effect. These are set either through the four-argument constructor or through setters
 * after the empty one. It implements both ValueObject and DiplomaticHistoryItem, so the same
 * instance can be passed wherever either type is expected. No field is checked or defaulted, so
 * strings that are never set stay null.
 */
package mot.common.vo;

import mot.common.bean.DiplomaticHistoryItem;

/**
 * Define a single strategist event
 */
public class StrategistEventVO implements ValueObject, DiplomaticHistoryItem {

    // fields
    private double date;

    private String player;

    private String message;

    private String effect;

    // constructor

    public StrategistEventVO() {
    }

    /**
     * Create in a ready to prepared state.
     * 
     * @param date
     * @param player
     * @param message
     * @param effect
     */
    public StrategistEventVO(double date, String player, String message, String effect) {
        this.date = date;
        this.player = player;
        this.message = message;
        this.effect = effect;
    }

    public String toString() {
        // Joins the fields with spaces and puts a colon before the effect; for date 12.5, player
        // "Red", message "attacked" and effect "war" it gives "12.5 Red attacked : war", and a
        // null field prints as "null".
        return (date + " " + player + " " + message + " : " + effect);
    }

    /**
     * @param player
     *            The player to set.
     */
    public void setPlayer(String player) {
        this.player = player;
    }

    /**
     * @return Returns the player.
     */
    public String getPlayer() {
        return (player);
    }

    /**
     * @return Returns the message.
     */
    public String getMessage() {
        return (this.message);
    }

    /**
     * @param message
     *            The message to set.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return Returns the date.
     */
    public double getDate() {
        return (date);
    }

    /**
     * @param date
     *            The date to set.
     */
    public void setDate(double date) {
        this.date = date;
    }

    /**
     * @return Returns the effect.
     */
    public String getEffect() {
        return (effect);
    }

    /**
     * @param effect
     *            The effect to set.
     */
    public void setEffect(String effect) {
        this.effect = effect;
    }
}
