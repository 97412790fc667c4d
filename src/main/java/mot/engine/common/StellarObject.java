/*
 * Describes a named map object that keeps per-player visit records, a list of prizes awaiting a
 * visitor, and at most one orbital installation. Visit records, spy counts and scanning together
 * decide whether a player can see the object and how well it is explored. The first player to stop
 * fully after prizes are set receives them and the list is dropped. The orbital adds to scan
 * strength when its owner asks. Visitors, prizes and orbital are written out after the inherited
 * content. Several methods read global state from the engine singleton, including relations,
 * players, crafts, nebulae and influence.
 */
package mot.engine.common;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.Area;
import mot.common.bean.ExploredState;
import mot.common.bean.Location;
import mot.common.bean.NamedLocatedObject;
import mot.common.bean.Nebula;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.designs.Orbital;
import mot.common.missions.Mission;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.LeaderPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.Prize;
import mot.engine.prizes.RelicPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.relations.Relations;

abstract public class StellarObject extends NamedLocatedObject {
    /**
     * Created on first use and holds Visitor records. addVisitor keeps one record per player,
     * matched by identity, but setVisitor appends without any check.
     */
    private ArrayList visitors;
    /**
     * Null until setPrize or clearAndSetPrize runs, and set back to null after a full stop
     * releases the prizes.
     */
    private ArrayList prizes;
    /**
     * Not serialized, so getOrbit rebuilds it lazily.
     */
    private transient Orbit orbit;
    /**
     * Holds either an Outpost or a SpaceStation, and is null when none is deployed.
     */
    private StellarObjectOrbital orbital;

    /**
     * Built on first call with a null second argument and reused afterwards.
     */
    public Orbit getOrbit() {
        if (orbit == null) {
            orbit = new Orbit(this, null);
        }
        return orbit;
    }

    public StellarObject() {
    }

    public StellarObject(final String name, final int x, final int y) {
        super(name, x, y);
    }

    abstract public boolean hasOwner() throws ApplicationError;

    abstract public boolean isOwnedBy(Player player) throws ApplicationError;

    /**
     * A null array gives false. Ownership by any single listed player is enough.
     */
    public boolean isOwnedByAnyOf(final Player[] players) throws ApplicationError {
        if (players == null) {
            return false;
        } else {
            for (int ii = 0; ii < players.length; ii++) {
                if (this.isOwnedBy(players[ii])) {
                    return true;
                }
            }
        }
        return false;
    }

    abstract public Player[] getOwners() throws ApplicationError;

    abstract public StellarObjectGraphics getStellarObjectGraphics() throws ApplicationError;

    abstract public StellarObjectReference getObjectReference();

    /**
     * For a solar system, this takes the strongest scan among the planets the player owns at the
     * given distance. An orbital the player owns can raise that value. Any other object scans only
     * through an owned orbital, and returns 0 otherwise.
     */
    public int getScanStrength(final int distance, final Player player) throws ApplicationError {
        int strength = 0;
        if (this instanceof SolarSystem) {
            final SolarSystem solarSystem = (SolarSystem) this;
            final Planet[] planets = solarSystem.getPlanets();
            if (planets != null) {
                for (int ii = 0; ii < planets.length; ii++) {
                    if (planets[ii].isOwnedBy(player)) {
                        final int scannerStrength = planets[ii].getScanStrength(distance);
                        if (scannerStrength > strength) {
                            strength = scannerStrength;
                        }
                    }
                }
            }
        }

        // an orbital owned by the player may scan further
        if (orbital != null && orbital.isOwnedBy(player)) {
            if (orbital.getScanStrength(distance) > strength) {
                strength = orbital.getScanStrength(distance);
            }
        }
        return strength;
    }


    /**
     * return 0 if out of range, else more as stronger.
     *
     * @param loc    Location asking about
     */
    public int getScannerStrengthAt(final Location loc, final Player player) throws ApplicationError {
        final int dist = getLocation().getDistanceTo(loc);
        int strength = getScanStrength(dist, player);
        // Negative strengths are clamped to 0, so callers can treat 0 as out of range.
        if (strength < 0) {
            strength = 0;
        }
        return strength;
    }

    /**
     * The hull tech decides between an Outpost and a SpaceStation, and any existing orbital is
     * replaced. The player's cache is flushed afterwards, as destroyOutpost also does.
     */
    public void deploy(final Orbital station, final Player player) throws ApplicationError {
        if (Logger.isDebug()) {
            Logger.logDebug("StellarObject.deploy() StellarObject " + getName() + " has outpost " + station.getName());
        }
        if (station.getHullTech().isOutpost()) {
            this.setOrbital(new Outpost(station, player));
        } else {
            this.setOrbital(new SpaceStation(station, player));
        }

        player.flushCache();
    }

    public void destroyOutpost(Player player) {
        if (Logger.isDebug()) {
            Logger.logDebug("StellarObject.destroyOutpost() at so=" + this.getName());
        }
        // Clears whatever orbital is present, whether it is an outpost or a space station.
        this.setOrbital(null);
        player.flushCache();
    }

    /**
     * Color of the text when drawn on the screen.
     */
    public Color getTextColor() throws ApplicationError {
        Color textColor = Color.WHITE;
        if (this.hasOwner()) {
            // An owned object takes its first owner's colour, and an unowned one stays white.
            textColor = this.getOwners()[0].getColor().getColor();
        }
        return textColor;
    }

    public Area getArea() throws ApplicationError {
        // Sized from the stellar graphics, not from a padded footprint like the one
        // ServerImageObject uses.
        final Size size = getStellarObjectGraphics().getSize();
        final Location location = getLocation();
        return new Area(location, size);
    }

    public boolean hasEnemyOwner(final Player player) throws ApplicationError {
        if (!this.hasOwner()) {
            return false;
        }

        // True as soon as any owner is at war with player, according to the engine's relations.
        final Player[] players = this.getOwners();
        final Relations relations = MotEngine.instance.getRelations();
        for (int ii = 0; ii < players.length; ii++) {
            if (relations.isWar(players[ii], player)) {
                return true;
            }
        }
        return false;
    }

    abstract public boolean hasDefendedEnemyOwner(Player player) throws ApplicationError;

    public boolean isInside(final Location location) throws ApplicationError {
        return this.isInside(location.getX(), location.getY());
    }

    /**
     * A box of the graphics size around the location, with inclusive bounds. The halving is
     * integer division, so an odd size extends one unit further toward the bottom and right.
     */
    public boolean isInside(final int locX, final int locY) throws ApplicationError {
        final Size size = getStellarObjectGraphics().getSize();
        final Location location = getLocation();
        final int top = location.getY() - (size.getY() / 2);
        final int left = location.getX() - (size.getX() / 2);

        final int bottom = top + size.getY();
        final int right = left + size.getX();

        return locX >= left && locX <= right && locY >= top && locY <= bottom;
    }

    public boolean isInNebula() {
        return getNebula() != null;
    }

    public Nebula getNebula() {
        // Before the engine exists there is nothing to look up, so no nebula is reported.
        if (MotEngine.instance == null) {
            return null;
        }
        final Location location = getLocation();
        return MotEngine.instance.getStellarObjectsNotNull().getNebula(location);
    }

    /**
     * Checks every stellar object in the engine and skips this one by identity. It returns null
     * rather than an empty array when nothing overlaps.
     */
    public StellarObject[] getIntersectingStellarObjects() throws ApplicationError {
        final MotEngine engine = MotEngine.getInstance();
        final StellarObject[] stellarObjects = engine.getStellarObjectsNotNull().getStellarObjects();

        ArrayList objs = null;
        for (int idx = 0; idx < stellarObjects.length; idx++) {
            if (stellarObjects[idx] != this) {
                if (getArea().intersects(stellarObjects[idx].getArea())) {
                    if (objs == null) {
                        objs = new ArrayList();
                    }
                    objs.add(stellarObjects[idx]);
                }
            }
        }

        if (objs == null || objs.size() == 0) {
            return null;
        } else {
            return (StellarObject[]) objs.toArray(new StellarObject[objs.size()]);
        }
    }

    /**
     * Appends without checking for an existing record for the same player.
     */
    public void setVisitor(final Visitor visitor) {
        if (visitors == null) {
            visitors = new ArrayList();
        }
        visitors.add(visitor);
    }

    public void addVisitor(final Player visitor, final boolean isStopFully) throws ApplicationError {
        addVisitor(visitor, 0, isStopFully);
    }

    /**
     * A first visit creates a record dated with the engine's current date, and a repeat visit only
     * refreshes that date. Spies add to the earlier count. A full stop also hands every pending
     * prize to the visitor.
     */
    public void addVisitor(final Player visitor, final int qtySpies, final boolean isStopFully) throws ApplicationError {
        if (this.is("Bunya")) {
            Logger.logDebug("");
        }
        Visitor vistInfo = findVisitor(visitor);
        if (vistInfo == null) {
            vistInfo = new Visitor(visitor, MotEngine.getInstance().getDate());
            setVisitor(vistInfo);
        } else {
            vistInfo.setDate(MotEngine.getInstance().getDate());
        }
        if (qtySpies > 0) {
            vistInfo.addSpies(qtySpies);
        }
        if (prizes != null && isStopFully) {
            // release and clear all prizes
            for (Iterator iterator = prizes.iterator(); iterator.hasNext(); ) {
                final Prize prize = (Prize) iterator.next();
                // Each prize is removed from the list before it is released to the visitor
                // together with this object.
                iterator.remove();
                prize.release(visitor, this);
            }
            // Setting the list back to null makes getPrizes return null and keeps the next full
            // stop from releasing anything again.
            prizes = null;
        }
    }

    public void removeVisitor(final Player player) {
        final Visitor vi = findVisitor(player);
        if (vi != null) {
            visitors.remove(vi);
        }
    }

    /**
     * Players are matched by identity, not by equals.
     */
    protected Visitor findVisitor(final Player player) {
        if (visitors == null) {
            return null;
        } else {
            for (Iterator iterator = visitors.iterator(); iterator.hasNext(); ) {
                final Visitor visitor = (Visitor) iterator.next();
                if (visitor.getPlayer() == player) {
                    return visitor;
                }
            }
            return null;
        }
    }

    public int getLastVisitedDate(final Player player) {
        final Visitor vi = findVisitor(player);
        if (vi != null) {
            return vi.getDate();
        } else {
            // -1 marks a player who has never visited, and isVisible and getExploredState test for
            // a value of 0 or more.
            return -1;
        }
    }

    public int getQtySpies(final Player player) {
        final Visitor vi = findVisitor(player);
        if (vi != null) {
            return vi.getQtySpies();
        } else {
            return 0;
        }
    }

    public int getVisibility(final Player player) throws ApplicationError {
        return player.getScannerStrengthAt(getLocation());
    }

    public boolean isVisible(final Player player) throws ApplicationError {
        // The object is visible to a player who owns it, has visited it, or currently scans it
        // with a strength above 0.
        return isOwnedBy(player) || getLastVisitedDate(player) >= 0 || getVisibility(player) > 0;
    }

    /**
     * Returns null, not an empty array, when there are no players or none of them can see the
     * object.
     */
    public String[] getVisibleToPlayers() throws ApplicationError {
        final Player[] playerArray = MotEngine.instance.getPlayers().getPlayers();
        if (playerArray == null) {
            return null;
        }
        ArrayList names = null;
        for (int idx = 0; idx < playerArray.length; idx++) {
            if (isVisible(playerArray[idx])) {
                if (names == null) {
                    names = new ArrayList();
                }
                names.add(playerArray[idx].getName());
            }
        }
        if (names == null) {
            return null;
        }
        final String[] namesArray = new String[names.size()];
        return (String[]) names.toArray(namesArray);
    }

    public void setPrize(final Prize prize) {
        // The list is created even for a null prize, so afterwards getPrizes returns an empty
        // array instead of null.
        if (prizes == null) {
            prizes = new ArrayList();
        }
        if (prize != null) {
            prizes.add(prize);
        }
    }

    public void clearAndSetPrize(final Prize prize) {
        // Any prizes already held are discarded.
        prizes = new ArrayList();
        if (prize != null) {
            prizes.add(prize);
        }
    }

    public Prize[] getPrizes() {
        if (prizes == null) {
            return null;
        }
        return (Prize[]) prizes.toArray(new Prize[prizes.size()]);
    }

    public void changeLocationTo(final int newLocX, final int newLocY) throws ApplicationError {
        // Crafts at this object are gathered before it moves. Each craft and its fleet then gets
        // its own new Location at the new coordinates, and influence is recalculated at the end.
        final Craft[] locationCraft = MotEngine.instance.getCrafts().getAt(this);
        setLocation(new Location(newLocX, newLocY));
        for (int ii = 0; locationCraft != null && ii < locationCraft.length; ii++) {
            locationCraft[ii].setLocation(new Location(newLocX, newLocY));
            if (locationCraft[ii].getFleet() != null) {
                locationCraft[ii].getFleet().setLocation(new Location(newLocX, newLocY));
            }
        }
        MotEngine.instance.getInfluence().update();
    }

    /**
     * This is a hook with nothing to do at this level.
     */
    public void endTurn() throws ApplicationError {
    }

    public void setCraftPrize(final CraftPrize prize) {
        setPrize(prize);
    }

    public void setMoneyPrize(final MoneyPrize prize) {
        setPrize(prize);
    }

    public void setTechnologyPrize(final TechnologyPrize prize) {
        setPrize(prize);
    }

    public void setBoraliumPrize(final BoraliumPrize prize) {
        setPrize(prize);
    }

    public void setRelicPrize(final RelicPrize prize) {
        setPrize(prize);
    }

    public void setLeaderPrize(final LeaderPrize prize) {
        setPrize(prize);
    }


    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        // The inherited content is written first, followed by each visitor, each prize, and then
        // the orbital if there is one.
        super.writeContent(writer);

        if (visitors != null) {
            for (Iterator iterator = visitors.iterator(); iterator.hasNext(); ) {
                final Visitor visitor = (Visitor) iterator.next();
                visitor.toXML(writer);
            }
        }
        if (prizes != null) {
            for (Iterator iterator = prizes.iterator(); iterator.hasNext(); ) {
                final Prize prize = (Prize) iterator.next();
                prize.toXML(writer);
            }
        }

        if (orbital != null) {
            orbital.toXML(writer);
        }

    }

    public StellarObjectOrbital getOrbital() {
        return orbital;
    }

    public void setOrbital(StellarObjectOrbital newOrbital) {
        orbital = newOrbital;
    }

    /**
     * This writes the same field as setOrbital and setSpaceStation.
     */
    public void setOutpost(Outpost newOrbital) {
        orbital = newOrbital;
    }

    public void setSpaceStation(SpaceStation newOrbital) {
        orbital = newOrbital;
    }

    /**
     * Owned by someone who holds more than an outpost here.
     */
    public boolean hasActualOwner() throws ApplicationError {
        // The base version simply returns hasOwner.
        return hasOwner();
    }

    public boolean isExclusivelyOwnedBy(final Player player) throws ApplicationError {
        final Player[] owners = getOwners();
        // True only when there is exactly one owner and it is this same player instance.
        return owners != null && owners.length == 1 && owners[0] == player;
    }

    public boolean hasOrbital() {
        return orbital != null;
    }

    public boolean hasOutpost() {
        // False when there is no orbital, and also when the orbital is a space station.
        return orbital instanceof Outpost;
    }

    /**
     * Only space anomalies hold missions.
     */
    public Mission getMission() throws ApplicationError {
        return null;
    }

    /**
     * Surveiled when the player keeps spies here, visited once he has stopped here, scanned
     * while he can see it, otherwise unknown.
     */
    public ExploredState getExploredState(final Player player) throws ApplicationError {
        // The checks run in priority order: spies give surveiled, even when the player has visited
        // or can scan, then a visit, then a positive scan.
        if (getQtySpies(player) > 0) {
            return ExploredState.getSurveiled();
        } else if (getLastVisitedDate(player) >= 0) {
            return ExploredState.getVisited();
        } else if (getVisibility(player) > 0) {
            return ExploredState.getScanned();
        }
        return ExploredState.getUnknown();
    }
}
