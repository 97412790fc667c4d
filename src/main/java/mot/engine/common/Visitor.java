/*
 * One player's visit record for a stellar object, holding the last visit date and an accumulated
 * spy count. It is written as a visitor element.
 */
package mot.engine.common;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

public class Visitor extends XMLBean {
    /** when was this last visited */
    private int date;

    /** who was here */
    private Player player;

    private int qtySpies;


    public Visitor() {
        super();
    }

    public Visitor(Player player, int date) {
        this.player = player;
        this.date = date;
    }


    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player newPlayer) {
        this.player = newPlayer;
    }

    /**
     * Resolves the reference to its player when the record is loaded.
     */
    public void setPlayerReference(PlayerReference newPlayer) throws ApplicationError {
        this.player = newPlayer.getPlayer();
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        // The player is written as a reference and the date is always written, but qty-spies
        // appears only when positive. A record with no spies therefore reads back with a count of
        // 0.
        new PlayerReference(player).toXML(writer);
        writer.addElement("date", date);
        if (qtySpies > 0) {
            writer.addElement("qty-spies", qtySpies);
        }
    }

    @Override
    protected String getElementName() {
        return "visitor";
    }


    public void setQtySpies(int qtySpies) {
        this.qtySpies = qtySpies;
    }

    /**
     * Adds to the count rather than replacing it, so a later visit with spies increases the
     * earlier number.
     */
    public void addSpies(int qty) {
        this.qtySpies += qty;
    }

    public int getQtySpies() {
        return qtySpies;
    }

}
