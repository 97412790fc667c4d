/*
 * Describes an orbital installation owned by a player that wraps an Orbital design. Scan strength,
 * fighter bays, sentinels and hull are all read from that design, and graphics are chosen by the
 * owner's name together with the hull. When written out, the design comes before the inherited
 * owner content.
 */
package mot.engine.common;

import mot.common.bean.CraftGraphics;
import mot.common.designs.Orbital;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.planets.InfluenceGenerator;
import mot.engine.players.Player;

abstract public class StellarObjectOrbital extends OwnedObject implements InfluenceGenerator {
    private transient String image;
    private Orbital orbital;

    public StellarObjectOrbital(final Orbital orbital, final Player player) {
        super(player);
        this.orbital = orbital;
    }

    public StellarObjectOrbital() {
    }

    public CraftGraphics getGraphics() throws ApplicationError {
        // Station graphics are picked by the owner's name and the design's hull tech.
        return GraphicsFactory.getStationGraphics(getOwner().getName(), orbital.getHullTech());
    }


    public int getScanStrength() throws ApplicationError {
        return orbital.getScanStrength();
    }

    public int getScanStrength(final int distance) throws ApplicationError {
        // Strength falls off linearly with distance and is clamped at 0. For example, a base of 10
        // gives 6 at distance 4 and 0 at distance 15.
        int strength = getScanStrength() - distance;
        if (strength < 0) {
            strength = 0;
        }
        return strength;
    }

    public int getQtyFighterBays() throws ApplicationError {
        return orbital.getQtyFighterBays();
    }

    public int getQtySentinals() throws ApplicationError {
        return orbital.getQtySentinals();
    }

    @Override
    protected void writeContent(final XMLWriter writer) throws ApplicationError {
        // The design is written before the inherited content, and only when one is set.
        if (orbital != null) {
            orbital.toXML(writer);
        }
        super.writeContent(writer);
    }


    public void setOrbital(final Orbital orbital) {
        this.orbital = orbital;
    }

    public Orbital getOrbital() {
        return orbital;
    }


    public Hull getHull() throws ApplicationError {
        // Returns null when no design is attached.
        if (orbital != null) {
            return orbital.getHullTech();
        }
        return null;
    }
}
