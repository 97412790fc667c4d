/*
 * Builds a complete new game on a freshly created MotEngine, in a fixed order. Computer players
 * without a race get one, pairwise race relations are set from charisma, level, introversion and
 * alignment, user then computer players are created, solar systems are placed across the galaxy
 * (or in a fixed four-system tutorial layout), home and random planets are allotted, and each
 * player gets a coloniser and a scout. Monsters, prizes, ancients, resources, nebulae, a black
 * hole and an optional wormhole follow, reading what earlier steps stored through
 * MotEngine.instance, so the steps must keep this order. The placement helpers share one spacing
 * rule: a point closer than 120 to any stellar object counts as near. Exclusion lists handed from
 * step to step keep home and tutorial systems, and systems already given a monster, out of later
 * random picks.
 */
package mot.engine.setup;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.Circle;
import mot.common.bean.Location;
import mot.common.bean.LocationList;
import mot.common.bean.NameList;
import mot.common.bean.Nebula;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.PlayerColourList;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.Rectangle;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLDocumentHandler;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetFactory;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.prizes.PrizeFactory;
import mot.engine.relations.Relations;

/**
 * Holds no instance state: every member is static, and the game being built is reached through
 * MotEngine.instance.
 */
public class MotFactory
{
    
    /**
     * Insets the placement rectangle in create, and findSpacedLocation draws random coordinates
     * over the galaxy size less twice this margin and then adds it, e.g. Utils.random(950) + 25
     * for a width of 1000.
     */
    public static final int RECTANGLE_MARGIN = 25;
    /**
     * Lower ratio for the solar-system count, so with 20 planets the count is drawn from 16
     * upwards towards 20.
     */
    private static final double MIN_PLANET_RATIO = 0.80;
    private static final String ALIGNMENT_OP_KEY = "ALIGNMENT_OP";
    /**
     * Half-width of the random offset added to each relation before its int cast in
     * setupRelations.
     */
    private static final double RELATION_JITTER = 0.2;
    /**
     * Added to a relation when both races share an alignment; its negative applies when both
     * alignments are known but differ.
     */
    private static final int ALIGNMENT_BONUS = 10;
    private static final int ALIGNMENT_PENALTY = -ALIGNMENT_BONUS;
    /**
     * Applied when either alignment is null, leaving the relation unchanged.
     */
    private static final int NO_OFFSET = 0;
    /**
     * Anchor of the tutorial layout: Home at 150,150, First at 150,75, ExploreMe at 75,150 and
     * Guarded at (int)(150 * 1.6) = 240,150.
     */
    private static final int HOME_SYSTEM_COORD = 150;
    private static final int PLANET_COUNT = 5;
    /**
     * Nebula centres are drawn at least this far from each galaxy edge, e.g. x = Utils.random(1000
     * - 200) + 100 for a width of 1000.
     */
    private static final int NEBULA_MIN_DISTANCE = 100;
    private static final Size DEFAULT_SIZE = new Size(30, 30);
    private static final int GALAXY_MARGIN = 25;
    
    /**
     *  @param userPlayers Must not be null!
     */
    public static MotEngine create(NewGameData ngd, NewGameUserPlayerData[] userPlayers) throws ApplicationError, ValidationError
    {
        // Unpacks the new-game data and delegates to the full overload with relation jitter
        // switched on.
        boolean tutorialGame = ngd.isHasTutorial();
        
        NewGameDataComputerPlayerDetails[] computerPlayers = ngd.getComputerPlayers();
        int qtyPlanets = ngd.getQtyPlanets();
        int qtyNebula = ngd.getQtyNebula();
        Size galaxySize = ngd.getGalaxySize();
        Double level = ngd.getLevel();
        return MotFactory.create(tutorialGame, ngd.isHasWormHole(), level, computerPlayers, qtyPlanets, qtyNebula, galaxySize,
                userPlayers, true);
    }
    
    /**
     *  Get an MotEngine for a new game.
     *  Computer players without a race name get one assigned at random.
     *  @param tutorial true for a tutorial game
     *  @param level the level for the game
     *  @param computerPlayers may be null
     *  @param userPlayers MUST not be null!
     *  @param qtyPlanets the number of planets to create, the number of solar systems is a random value between qtyPlanets * 0.8 and qtyPlanets
     */
    public static MotEngine create(boolean tutorial, boolean wormhole, Double level, NewGameDataComputerPlayerDetails[] computerPlayers,
            int qtyPlanets, int qtyNebula, Size size, NewGameUserPlayerData[] userPlayers, boolean applyRelationJitter) throws ApplicationError, ValidationError
    {
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.create() Create new game setup options =" + Comp.toStringOnAll(userPlayers));
        
        // Only when there is exactly one user player is its race name passed to the new engine;
        // otherwise null is passed.
        MotEngine motEngine = MotEngine.newInstance(userPlayers.length == 1 ? userPlayers[0].getRaceName() : null); //always create a new MotEngine
        
        int qtyUserPlayers = userPlayers.length;
        
        // A null computer-player array counts as no computer players.
        int qtyComputerPlayers = computerPlayers == null ? 0 : computerPlayers.length;
        
        if (computerPlayers != null)
        {
            // Race names are written into the caller's detail objects, so the later loops reading
            // computerPlayers[i].getRaceName() see the assigned races.
            assignRandomRaces(computerPlayers, userPlayers);
        }
        
        //make a random number of solar systems (between the min & the max, at least 2)
        int qtyMaxSolar = qtyPlanets;
        int qtyMinSolar = (int)(qtyPlanets * MIN_PLANET_RATIO);
        // After the swap qtyMaxSolar holds the smaller bound and qtyMinSolar the larger, so for 20
        // planets the bounds become 16 and 20 and qtySolar is 16 + Utils.random(4).
        if (qtyMinSolar < qtyMaxSolar) //swap
        {
            int tmp = qtyMaxSolar;
            qtyMaxSolar = qtyMinSolar;
            qtyMinSolar = tmp;
        }
        double qtySolar = qtyMaxSolar + Utils.random(qtyMinSolar - qtyMaxSolar);
        // Floors the count at two; with 1 planet the bounds are 0 and 1, the draw is 0 +
        // Utils.random(1), and this raises it to 2.
        if (qtySolar < 2)
            qtySolar = 2;
        
        // Order of every per-player array below: user players first, then computer players.
        int qtyPlayers = qtyUserPlayers + qtyComputerPlayers;
        
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.create() create players qty=" + qtyPlayers);
        
        // Ancient race graphics double as the pool of alignments handed to computer players; setup
        // stops when none are defined.
        RaceGraphics[] allAncientRaceGraphics = GraphicsFactory.getRaceGraphicsList().getGraphicsType("ancient");
        if (allAncientRaceGraphics == null)
            throw new ApplicationError("MotFactory.create() No ancient races");
        
        String[] raceNames = new String[qtyPlayers];
        String[] alignments = new String[qtyPlayers];
        // Ends up holding the alignment of the last user player in the array, which may be null if
        // that player has none.
        String lastAlignment = null;
        for (int i = 0; i < qtyUserPlayers; i++)
        {
            raceNames[i] = userPlayers[i].getRaceName();
            alignments[i] = userPlayers[i].getAlignment();
            lastAlignment = alignments[i];
        }
        
        // Computer players take ancient alignments in turn, starting just after the last user's
        // one and wrapping round: with three ancients and the user's at index 1, computers get
        // indexes 2, 0, 1 and so on. A missing or unknown user alignment counts as index 0, so the
        // first computer gets index 1.
        int index = 0;
        if (lastAlignment != null)
        {
            index = indexOfRaceGraphics(allAncientRaceGraphics, lastAlignment);
        }
        
        for (int i = 0; i < qtyComputerPlayers; i++)
        {
            raceNames[qtyUserPlayers + i] = computerPlayers[i].getRaceName();
            index++;
            alignments[qtyUserPlayers + i] = allAncientRaceGraphics[index % allAncientRaceGraphics.length].getName(); //should not run out
        }
        
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.create() Create races " + Comp.toString(raceNames));
        
        // User options are paired with their race names so getRaceOptions prefers them over the
        // default options during relation setup.
        RaceOptions[] userRaceOptions = new RaceOptions[userPlayers.length];
        for (int i = 0; i < userRaceOptions.length; i++)
        {
            RaceOptions raceOptions = new RaceOptions(userPlayers[i].getRaceName(), userPlayers[i].getUserOptions());
            userRaceOptions[i] = raceOptions;
        }
        // Relations are written before any player is created and before the player limit below is
        // checked.
        setupRelations(userRaceOptions, raceNames, level, alignments, applyRelationJitter);
        
        // User and computer players together may not exceed 8; relations have already been stored
        // when this throws.
        if (qtyPlayers > 8)
            throw new ValidationError("You cannot have more than 8 players");
        
        //get the user players based on the RaceGraphis and it's name
        UserPlayerFactory userPlayerFactory = new UserPlayerFactory();
        ComputerPlayerFactory computerPlayerFactory = new ComputerPlayerFactory();
        // User players are created before computer players, matching the order of raceNames; each
        // receives the full list of race names.
        for (int i = 0; i < qtyUserPlayers; i++)
        {
            userPlayerFactory.createNewPlayer(userRaceOptions[i], userPlayers[i].getRaceName(), level, userPlayers[i].getPlayerColour(), userPlayers[i].getAlignment(), raceNames);
        }
        //get the computer players based on the RaceGraphis and it's name
        PlayerColourList playerColourList = new PlayerColourList(userPlayers);
        // The colour list is built from the user players, and each computer player takes its
        // colour from PlayerColor.getAvailableColor with that list.
        for (int i = 0; i < qtyComputerPlayers; i++)
        {
            String raceName = computerPlayers[i].getRaceName();
            Double clevel = computerPlayers[i].getLevel();
            
            // Computer players always use the default options for their race, never user-supplied
            // ones.
            RaceOptions options = OptionsFactory.getRaceOptions(raceName);
            if (options.getRaceOptions() != null)
            {
                // Odd-indexed computer players become isolationist when the game level is above 1,
                // e.g. at level 2 with four computers, indexes 1 and 3; the others get a value
                // other than "true". Races whose options hold no race-options data are left alone.
                boolean beIsolationist = (i % 2 == 1) && ((level != null) && level > 1); //make every second player an isolation if the level is over 1
                options.getRaceOptions().setOption("isolationist", beIsolationist ? "true" : "flase", 0);
            }
            // Each computer player is created with its own level from its details, not the game
            // level.
            computerPlayerFactory.createNewPlayer(options, raceName, clevel, PlayerColor.getAvailableColor(playerColourList), alignments[qtyUserPlayers + i], raceNames);
        }
        
        // Players just created, read back from the engine; index i is paired below with the i-th
        // planet the planet loop allots.
        Player[] realPlayers = MotEngine.instance.getPlayers().getPlayers();
        
        // Name pool for solar systems; selectRandomSolarSystemName hands out each name at most
        // once per galaxy.
        NameList stellarNameList = (NameList)XMLDocumentHandler.parseResource("xml/solar_system_names.xml");
        StellarObjects stellarObjects = new StellarObjects();
        stellarObjects.setSize(size);
        String stellarName = null;
        
        //Create Solar Systems --------------------------------------------------------
        
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.create() create solar systems qty=" + qtySolar);
        // Placement area inset by the margin on every side, e.g. a 1000 by 800 galaxy gives an
        // area from 25,25 that is 950 wide and 750 high.
        Rectangle rect = new Rectangle(RECTANGLE_MARGIN, RECTANGLE_MARGIN, size.getX() - (RECTANGLE_MARGIN * 2), size.getY() - (RECTANGLE_MARGIN * 2));
        // The four tutorial systems; outside a tutorial game they stay null, and the identity
        // checks below then exclude nothing.
        SolarSystem home = null;
        SolarSystem hold = null;
        SolarSystem explore = null;
        SolarSystem guard = null;
        for (int i = 0; i < qtySolar; i++)
        {
            // The first pass of a tutorial game places the four fixed systems at once instead of
            // one random system.
            if (tutorial && i == 0)
            {
                int x = HOME_SYSTEM_COORD;
                int y = HOME_SYSTEM_COORD;
                stellarName = "Home";
                home = new SolarSystem(stellarName, x, y);
                home.setStarType(StellarObjectGraphics.getRandomStarType());
                if (Logger.isDebug())
                    Logger.logDebug("MotFactory.create() tutorial solar system " + home.getName() + " at " + home.getLocation().getX() + "," + home.getLocation().getY());
                stellarObjects.add(home);
                
                x = HOME_SYSTEM_COORD;
                y = HOME_SYSTEM_COORD / 2;
                stellarName = "First";
                hold = new SolarSystem(stellarName, x, y);
                hold.setStarType(StellarObjectGraphics.getRandomStarType());
                if (Logger.isDebug())
                    Logger.logDebug("MotFactory.create() tutorial solar system " + hold.getName() + " at " + hold.getLocation().getX() + "," + hold.getLocation().getY());
                stellarObjects.add(hold);
                
                x = HOME_SYSTEM_COORD / 2;
                y = HOME_SYSTEM_COORD;
                stellarName = "ExploreMe";
                explore = new SolarSystem(stellarName, x, y);
                explore.setStarType(StellarObjectGraphics.getRandomStarType());
                if (Logger.isDebug())
                    Logger.logDebug("MotFactory.create() tutorial solar system " + explore.getName() + " at " + explore.getLocation().getX() + "," + explore.getLocation().getY());
                stellarObjects.add(explore);
                
                x = (int)(HOME_SYSTEM_COORD * 1.6);
                y = HOME_SYSTEM_COORD;
                stellarName = "Guarded";
                guard = new SolarSystem(stellarName, x, y);
                guard.setStarType(StellarObjectGraphics.getRandomStarType());
                if (Logger.isDebug())
                    Logger.logDebug("MotFactory.create() tutorial solar system " + guard.getName() + " at " + guard.getLocation().getX() + "," + guard.getLocation().getY());
                stellarObjects.add(guard);
                
                // Set to 3 so the loop increment moves on to index 4, counting the four fixed
                // systems toward qtySolar; when qtySolar is 2 or 3 the galaxy still gets all four.
                i = 3;
            }
            else
            {
                // Picks a name no placed system uses yet, then a spot kept away from the systems
                // placed so far.
                stellarName = selectRandomSolarSystemName(stellarNameList, stellarObjects);
                Location l = findSpacedLocation(size, stellarObjects, rect, stellarName);
                SolarSystem solarSystem = new SolarSystem(stellarName, l.getX(), l.getY());
                solarSystem.setStarType(StellarObjectGraphics.getRandomStarType());
                if (Logger.isDebug())
                    Logger.logDebug("MotFactory.create() create solar system " + solarSystem.getName() + " at " + solarSystem.getLocation().getX() + "," + solarSystem.getLocation().getY());
                stellarObjects.add(solarSystem);
            }
        }
        // Stored on the engine now, because the planet, prize and placement steps below look
        // stellar objects up through the engine.
        motEngine.setStellarObjects(stellarObjects);
        
        //Create some solar systems that can be allocated -----------------------------
        ArrayList<SystemUsage> allocatable = new ArrayList<SystemUsage>();
        // Allotment pool: every placed system except the four tutorial ones, each starting with a
        // usage count of zero.
        for (Iterator<SolarSystem> iter = stellarObjects.getList().iterator(); iter.hasNext();)
        {
            SolarSystem ss = iter.next();
            if ((ss != home) && (ss != hold) && (ss != explore) && (ss != guard))
                allocatable.add(new SystemUsage(ss, 0));
        }
        
        //Create the Planet Details for the player -----------------------------------
        
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.create() create planets qty=" + qtyPlanets);
        // exclude guards home-world picks and grows with each chosen home system; excludeFinal
        // guards random planets and is passed on to the monster, prize and ancient steps. In a
        // tutorial ExploreMe is only in the first list, so random planets may still land there,
        // while Home, which is not in the pool, is kept from the later steps.
        ArrayList<SolarSystem> exclude = new ArrayList<SolarSystem>();
        ArrayList<SolarSystem> excludeFinal = new ArrayList<SolarSystem>();
        if (tutorial)
        {
            exclude.add(hold);
            exclude.add(explore);
            exclude.add(guard);
            excludeFinal.add(home);
            excludeFinal.add(hold);
            excludeFinal.add(guard);
        }
        LocationList locations = new LocationList();
        // Preferred minimum distance between home systems, the galaxy width divided by 2.25, e.g.
        // 900 / 2.25 = 400.
        int dist75P = (int)(size.getX() / 2.25);
        Planet guardPlanet = null;
        // The first qtyPlayers planets are home planets, paired by index with realPlayers; the
        // rest are random planets drawn with only excludeFinal, so they may share systems with
        // home worlds, and a system leaves the pool after four uses.
        for (int i = 0; i < qtyPlanets; i++)
        {
            SystemUsage selectedSolarSystem = null;
            if (i < qtyPlayers)
            {
                if (tutorial && i == 0)
                {
                    selectedSolarSystem = new SystemUsage(home, 1);
                }
                else
                {
                    // Up to ten redraws look for a system at least dist75P from every home system
                    // chosen so far; after the tenth the last draw is kept even if closer. Each
                    // draw, kept or not, raises that system's usage count.
                    selectedSolarSystem = selectRandomSolarSystem(allocatable, exclude);
                    int qtAttempts = 10;
                    int dist = locations.getClosestDistanceTo(selectedSolarSystem.solarSystem.getLocation());
                    while (qtAttempts > 0 && dist < dist75P)
                    {
                        selectedSolarSystem = selectRandomSolarSystem(allocatable, exclude);
                        dist = locations.getClosestDistanceTo(selectedSolarSystem.solarSystem.getLocation());
                        qtAttempts--;
                    }
                }
                // Recorded so later home-world draws can measure their distance from this one.
                locations.add(selectedSolarSystem.solarSystem.getLocation());
            }
            else
                selectedSolarSystem = selectRandomSolarSystem(allocatable, excludeFinal); //we want to spread out the planet the best we can
            
            SolarSystem solarSystem = selectedSolarSystem.solarSystem;
            
            if (i < qtyPlayers)
            {
                PlanetFactory.createHomePlanet(realPlayers[i], solarSystem);
                // User players also get a bonus planet in their home system when a level is set
                // and it is at most 1.5.
                if ((level != null) && (level <= 1.50) && (realPlayers[i] instanceof UserPlayer))
                    PlanetFactory.createBonusPlanet(solarSystem);
                // The tutorial's first player is added as a visitor to First and ExploreMe and
                // gets a colony in First, and the guarded planet made in Guarded is kept so
                // createMonsters can place a monster at it.
                if (tutorial && i == 0)
                {
                    hold.addVisitor(realPlayers[i], false);
                    explore.addVisitor(realPlayers[i], false);
                    PlanetFactory.createTutorialFirstColony(hold);
                    guardPlanet = PlanetFactory.createTutorialGuardedPlanet(guard);
                }
                // Home systems are excluded only from later home picks, not from the random
                // planets.
                exclude.add(selectedSolarSystem.solarSystem);
            }
            else
            {
                PlanetFactory.createRandomPlanet(solarSystem);
            }
        }
        
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.create() create coloniser and scout craft for each player qtyPlayers=" + realPlayers.length);
        // Every player, user or computer, starts with one coloniser and one scout.
        for (int i = 0; i < realPlayers.length; i++)
        {
            Player player = realPlayers[i];
            CraftFactory.create(player, player, "Coloniser", false, false);
            CraftFactory.create(player, player, "Scout", false, false);
        }
        
        motEngine.setDate(3000);
        motEngine.setLevel(level);
        
        // Runs before prizes and ancients because it adds each system given a monster, and the
        // guarded planet, to excludeFinal, keeping them out of those later steps.
        createMonsters(excludeFinal, guardPlanet);
        
        // In a tutorial ExploreMe is passed as the system that always gets a prize; otherwise
        // explore is null.
        createPrizes(excludeFinal, explore);
        
        createAncients(excludeFinal);
        
        createResources();
        
        // One placement attempt per requested nebula; an attempt may give up, so fewer nebulae can
        // result.
        for (int i = 0; i < qtyNebula; i++)
            createNebulae(stellarObjects, size);
        
        // Placed after the nebulae so the black hole and wormhole can be redrawn out of them.
        placeBlackHole(stellarObjects, size, rect);
        if (wormhole)
            placeWormHole(stellarObjects, size, rect);
        
        applySize(size);
        
        if (Logger.isDebug())
        {
            Logger.logDebug("MotFactory.create() Finished setup");
            Logger.flushLog();
        }
        
        return motEngine;
    }
    
    /**
     *  Find somewhere that is not too close to another object.
     */
    private static Location findSpacedLocation(Size size, StellarObjects stellarObjects, Rectangle rect, String name) throws ApplicationError
    {
        // Up to 50 candidates; the loop stops as soon as the best point so far is clear of every
        // object, so with no objects yet the first random point is returned unchanged.
        int attempts = 50;
        int x = Utils.random(size.getX() - (RECTANGLE_MARGIN * 2)) + RECTANGLE_MARGIN;
        int y = Utils.random(size.getY() - (RECTANGLE_MARGIN * 2)) + RECTANGLE_MARGIN;
        Location best = new Location(x, y);
        int bestDist = 0;
        while (isNearStellarObject(best.getX(), best.getY(), stellarObjects) && attempts > 0)
        {
            x = Utils.random(size.getX() - (RECTANGLE_MARGIN * 2)) + RECTANGLE_MARGIN;
            y = Utils.random(size.getY() - (RECTANGLE_MARGIN * 2)) + RECTANGLE_MARGIN;
            // Each fresh random point is first pushed away from its nearest neighbour; a candidate
            // outside rect is never taken, and one replaces best only when it lies further from
            // its nearest object.
            Location near = findLocationAwayFromObjects(x, y, stellarObjects, rect);
            StellarObject stellarObject = stellarObjects.getClosestStellarObject(near);
            int numOf = stellarObject.getDistanceTo(near);
            // While bestDist is 0 the first candidate inside rect replaces the initial random
            // point whatever its distance.
            if ((bestDist == 0) || (numOf > bestDist))
            {
                if (rect.contains(near.getX(), near.getY()))
                {
                    best = near;
                    bestDist = numOf;
                }
            }
            attempts--;
        }
        
        // bestDist stays 0 when no loop candidate was taken, including when the first random point
        // was already clear; the warning reports the last drawn x,y and best's distance to its
        // nearest object, or -1 when none is found.
        if (bestDist == 0)
        {
            int dist = -1;
            // no bestDist/dist may mean that we could not place an Object at
            // the current settings
            if (stellarObjects != null)
            {
                StellarObject stellarObject = stellarObjects.getClosestStellarObject(best);
                if (stellarObject != null)
                    dist = stellarObject.getDistanceTo(best);
            }
            Logger.logWarning("Stellar Object is too close " + name + " at x=" + x + " y=" + y + " dist=" + dist);
        }
        return best;
    }
    
    //push the point away from the closest object, else try in four distinct directions
    private static Location findLocationAwayFromObjects(int x, int y, StellarObjects stellarObjects, Rectangle rect) throws ApplicationError
    {
        Location base = new Location(x, y);
        StellarObject stellarObject = stellarObjects.getClosestStellarObject(base);
        int actualDist = base.getDistanceTo(stellarObject.getLocation());
        // Moves the point straight away from its nearest object by 122 minus the current distance,
        // e.g. at distance 70 it moves 52 further off and ends about 122 away, just outside the
        // 120 used by isNearStellarObject; a point further than 122 gets a negative amount.
        base.shiftInDirection((base.getDirectionFor(stellarObject.getLocation()) + 180) % 360, (120 - actualDist) + 2);
        // The shifted point is returned directly when it is clear and inside rect.
        if (!isNearStellarObject(base.getX(), base.getY(), stellarObjects) && rect.contains(base))
            return base;
        
        // Fallback: four probes from the original x,y at -y, +y, -x and +x by 5; the first clear
        // one inside rect is returned, otherwise the one furthest from its nearest object, and
        // best may remain the shifted point even when outside rect.
        Location best = base;
        int bestDist = stellarObjects.getClosestStellarObject(base).getDistanceTo(base);
        
        {
            Location test = probeLocation(x, y, 0, -5, stellarObjects);
            if (!isNearStellarObject(test.getX(), test.getY(), stellarObjects) && rect.contains(test))
                return test;
            if ((stellarObjects.getClosestStellarObject(test).getDistanceTo(test) > bestDist) && rect.contains(test))
            {
                best = test;
                bestDist = stellarObjects.getClosestStellarObject(test).getDistanceTo(test);
            }
        }
        {
            Location test = probeLocation(x, y, 0, 5, stellarObjects);
            if (!isNearStellarObject(test.getX(), test.getY(), stellarObjects) && rect.contains(test))
                return test;
            if ((stellarObjects.getClosestStellarObject(test).getDistanceTo(test) > bestDist) && rect.contains(test))
            {
                best = test;
                bestDist = stellarObjects.getClosestStellarObject(test).getDistanceTo(test);
            }
        }
        {
            Location test = probeLocation(x, y, -5, 0, stellarObjects);
            if (!isNearStellarObject(test.getX(), test.getY(), stellarObjects) && rect.contains(test))
                return test;
            if ((stellarObjects.getClosestStellarObject(test).getDistanceTo(test) > bestDist) && rect.contains(test))
            {
                best = test;
                bestDist = stellarObjects.getClosestStellarObject(test).getDistanceTo(test);
            }
        }
        {
            Location test = probeLocation(x, y, 5, 0, stellarObjects);
            if (!isNearStellarObject(test.getX(), test.getY(), stellarObjects) && rect.contains(test))
                return test;
            if ((stellarObjects.getClosestStellarObject(test).getDistanceTo(test) > bestDist) && rect.contains(test))
            {
                best = test;
                bestDist = stellarObjects.getClosestStellarObject(test).getDistanceTo(test);
            }
        }
        return best;
    }
    
    private static Location probeLocation(int x, int y, int dirX, int dirY, StellarObjects stellarObjects)
    {
        // The returned point is x,y moved once by dirX,dirY, e.g. 0,-5 yields x, y-5.
        Location test = new Location(x + dirX, y + dirY);
        int scale = 2;
        int maxScale = 20;
        while (isNearStellarObject(test.getX() + (dirX * scale), test.getY() + (dirY * scale), stellarObjects) && scale < maxScale)
        {
            scale++;
        }
        return test;
    }
    
    /**
     * Position of the ancient graphic whose name equals the alignment; a null array or no match
     * gives 0, the same as the first entry.
     */
    private static int indexOfRaceGraphics(RaceGraphics[] races, String alignment)
    {
        if (races == null)
            return 0;
        for (int i = 0; i < races.length; i++)
        {
            if (Comp.same(races[i].getName(), alignment))
                return i;
        }
        return 0;
    }
    
    /**
     *  Assign a random unused player race to each computer player which has none (name = null)
     */
    private static void assignRandomRaces(NewGameDataComputerPlayerDetails[] controllers, NewGameUserPlayerData[] userPlayers) throws ApplicationError
    {
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.getRandomListOfRaces() Qty Races " + controllers.length);
        
        // Races already taken: every user race plus every computer race given up front; only
        // "player"-type graphics outside this list are offered.
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < userPlayers.length; i++)
        {
            list.add(userPlayers[i].getRaceName());
        }
        
        // qt counts the computer players still needing a race.
        int qt = 0;
        int qt2 = 0;
        for (int i = 0; i < controllers.length; i++)
        {
            if (controllers[i].getRaceName() != null)
            {
                list.add(controllers[i].getRaceName());
                qt2++;
            }
            else
                qt++;
        }
        
        RaceGraphicsList allRaceGraphics = GraphicsFactory.getRaceGraphicsList();
        ArrayList<RaceGraphics> availableList = new ArrayList<RaceGraphics>();
        for (Iterator<RaceGraphics> iter = allRaceGraphics.getGraphics().iterator(); iter.hasNext();)
        {
            RaceGraphics rg = iter.next();
            if (Comp.same(rg.getType(), "player"))
                if (!Comp.in(rg.getName(), list))
                    availableList.add(rg);
        }
        
        // Fails when more computer players lack a race than there are free races, e.g. 3 unnamed
        // with only 2 free.
        if (qt > availableList.size())
            throw new ApplicationError("MotFactory.getRandomListOfRaces() qtyPlayers=" + qt + " but only " + availableList.size() + " races defined");
        
        for (int i = 0; i < controllers.length; i++)
        {
            if (controllers[i].getRaceName() == null)
            {
                RaceGraphics rg = (RaceGraphics)Utils.random(availableList);
                controllers[i].setRaceName(rg.getName());
                // Removing the choice keeps two computer players from drawing the same race.
                availableList.remove(rg); //remove it because the same race cannot be in the game twice at the moment
                if (Logger.isDebug())
                    Logger.logDebug("MotFactory.getRandomListOfRaces() Select race " + rg.getName());
            }
        }
    }
    
    private static RaceGraphics[] getRaceGraphicsFor(NewGameDataComputerPlayerDetails[] controllers) throws ApplicationError
    {
        RaceGraphicsList allRaceGraphics = GraphicsFactory.getRaceGraphicsList();
        ArrayList<RaceGraphics> out = new ArrayList<RaceGraphics>();
        for (int i = 0; i < controllers.length; i++)
        {
            RaceGraphics rg = allRaceGraphics.getGraphicsFor(controllers[i].getRaceName());
            out.add(rg);
        }
        
        return out.toArray(new RaceGraphics[out.size()]);
    }
    
    /**
     * Same as the full overload with jitter switched on.
     */
    public static void setupRelations(RaceOptions[] userRaceOptions, String[] races, Double level, String[] alignments) throws ApplicationError
    {
        setupRelations(userRaceOptions, races, level, alignments, true);
    }
    
    /**
     *  Initialise each Race to have Relations to each other.
     *  Go through all the races and create a Relation for any race not processed
     *  and which has no existing relation.
     *  @param applyJitter if true then add a small random jitter to each relation
     */
    public static void setupRelations(RaceOptions[] userRaceOptions, String[] races, Double level, String[] alignments, boolean applyJitter) throws ApplicationError
    {
        // The engine's relations are created on first use and then reused, so repeated calls only
        // add pairs that are still missing.
        Relations relations = MotEngine.instance.getRelations();
        if (relations == null)
        {
            relations = new Relations();
            MotEngine.getInstance().setRelations(relations);
        }
        
        // Visits every ordered pair of races; a pair is set only when relations.get finds nothing
        // yet, and a race is never paired with itself or another entry of the same name.
        for (int i = 0; i < races.length; i++)
        {
            String raceName = races[i];
            String raceAlignment = alignments == null ? null : alignments[i];
            RaceOptions raceOptions = MotFactory.getRaceOptions(raceName, userRaceOptions);
            
            for (int j = 0; j < races.length; j++)
            {
                String secondRaceName = races[j];
                String secondAlignment = alignments == null ? null : alignments[j];
                
                if (relations.get(raceName, secondRaceName) == null)
                {
                    if (!Comp.same(raceName, secondRaceName))
                    {
                        RaceOptions secondRaceOptions = MotFactory.getRaceOptions(secondRaceName, userRaceOptions);
                        
                        int charismaFirst = raceOptions.getIntForName("charisma");
                        int charismaSecond = secondRaceOptions.getIntForName("charisma");
                        
                        // Worked example: charismas 5 and -3 at level 2.0 with the first race a
                        // user player give 50 + 5 - 3 = 52, minus the level penalty 10 is 42;
                        // introversion ratings 1.0 and 0.9 give (int)37.8 = 37, and a shared
                        // alignment adds 10 for 47.
                        int relationNumber = 50 + charismaFirst + charismaSecond;
                        // A null level, or one of 0 or below, skips both the hard-level penalty
                        // and the introversion scaling.
                        if (level != null && level > 0)
                        {
                            //lower the starting relations with user players if the level is hard
                            int bonus = 0;
                            // The penalty is 20 from level 2.9, 10 from 1.9 and 0 below, taken
                            // once for each side of the pair that is a user player.
                            if (level >= 2.9)
                                bonus = 20;
                            else if (level >= 1.9)
                                bonus = 10;
                            if (MotFactory.isUserPlayer(raceName, userRaceOptions))
                                relationNumber -= bonus;
                            if (MotFactory.isUserPlayer(secondRaceName, userRaceOptions))
                                relationNumber -= bonus;
                            
                            // The scaled value is truncated toward zero by the int cast.
                            relationNumber = (int)((double)relationNumber * raceOptions.getDoubleForName("introversion-rating") * secondRaceOptions.getDoubleForName("introversion-rating"));
                        }
                        
                        // Alignment offsets come after the scaling, so introversion does not
                        // shrink them.
                        if (raceAlignment != null && Comp.same(raceAlignment, secondAlignment))
                        {
                            relationNumber += ALIGNMENT_BONUS;
                        }
                        else if ((raceAlignment != null) && (secondAlignment != null))
                        {
                            relationNumber += ALIGNMENT_PENALTY;
                        }
                        else
                        {
                            relationNumber += NO_OFFSET;
                        }
                        
                        if (applyJitter)
                        {
                            // If Utils.randomDouble(0.4) returns a value from 0 to 0.4, the offset
                            // lies between -0.2 and 0.2, and the truncating cast means a positive
                            // value such as 47 either stays 47 or drops to 46.
                            relationNumber = (int)(relationNumber + (Utils.randomDouble(RELATION_JITTER * 2d) - RELATION_JITTER));
                        }
                        
                        if (Logger.isDebug())
                            Logger.logDebug("MotFactory.setupRelations() set relation for " + raceName + "," + secondRaceName + " to " + relationNumber + " [charisma1=" + charismaFirst + " charisma2=" + charismaSecond + " level=" + level + "]");
                        relations.set(raceName, secondRaceName, relationNumber);
                    }
                }
            }
        }
    }
    
    /**
     * User-supplied options for a race take precedence; any other name falls back to
     * OptionsFactory.getRaceOptions.
     */
    public static RaceOptions getRaceOptions(String name, RaceOptions[] userRaceOptions) throws ApplicationError
    {
        if (userRaceOptions != null)
        {
            for (int i = 0; i < userRaceOptions.length; i++)
            {
                RaceOptions raceOptions = userRaceOptions[i];
                if (Comp.same(name, raceOptions.getName()))
                    return raceOptions;
            }
        }
        
        return OptionsFactory.getRaceOptions(name);
    }
    
    /**
     * Unlike getRaceOptions, userRaceOptions must not be null here; names are compared with
     * Comp.same.
     */
    public static boolean isUserPlayer(String name, RaceOptions[] userRaceOptions) throws ApplicationError
    {
        for (int i = 0; i < userRaceOptions.length; i++)
        {
            RaceOptions opt = userRaceOptions[i];
            if (Comp.same(name, opt.getName()))
                return true;
        }
        return false;
    }
    
    /**
     * Draws a random pool entry, redrawing while it is excluded; the chosen system's usage count
     * rises and it leaves the pool once counted four times, so later draws see a smaller list.
     */
    private static SystemUsage selectRandomSolarSystem(ArrayList<SystemUsage> systems, ArrayList<SolarSystem> exclude) throws ApplicationError
    {
        if (systems == null || systems.size() == 0)
            throw new ApplicationError("MotMactory.selectRandomSolarSystem() No solar systems exist");
        
        SystemUsage ss = (SystemUsage)Utils.random(systems);
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.selectRandomSolarSystem() Select " + ss.solarSystem.getName());
        
        if (exclude != null)
        {
            // Throws when exclude is at least as long as the pool; entries of exclude that are not
            // in the pool still count toward this check.
            if ((systems.size() - exclude.size()) < 1)
                throw new ApplicationError("MotFactory.selectRandomSolarSystem() Not enough solar systems for home worlds");
            while (exclude.contains(ss.solarSystem))
            {
                if (Logger.isDebug())
                    Logger.logDebug("MotFactory.selectRandomSolarSystem() RESELECT " + ss.solarSystem.getName() + " previouse was used as a home planet by another race");
                ss = (SystemUsage)Utils.random(systems);
            }
        }
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.selectRandomSolarSystem() Select " + ss.solarSystem.getName());
        
        ss.usageCount++;
        if (ss.usageCount >= 4)
            systems.remove(ss);
        
        return ss;
    }
    
    private static String selectRandomSolarSystemName(NameList nameList, StellarObjects stellarObjects) throws ApplicationError
    {
        // Free names are those not equal to the name of any placed system; the pick is random
        // among them, and setup fails once every name is taken.
        ArrayList<String> names = nameList.getNames();
        ArrayList<SolarSystem> systems = stellarObjects.getList();
        if (names == null || names.size() == 0)
            throw new ApplicationError("MotMactory.selectRandomSolarSystemName() No solar system names defined");
        
        ArrayList<String> valid = new ArrayList<String>();
        for (Iterator<String> iter = names.iterator(); iter.hasNext();)
        {
            String name = iter.next();
            boolean used = false;
            if (systems != null)
            {
                for (Iterator<SolarSystem> iterator = systems.iterator(); iterator.hasNext() && !used;)
                {
                    SolarSystem ss = iterator.next();
                    used = Comp.same(ss.getName(), name);
                }
            }
            
            if (!used)
                valid.add(name);
        }
        
        if (valid == null || valid.size() == 0)
            throw new ApplicationError("MotMactory.selectRandomSolarSystemName() All solar systems names have been used");
        
        String ss = (String)Utils.random(valid);
        
        if (Logger.isDebug())
            Logger.logDebug("MotFactory.selectRandomSolarSystemName() Select " + ss);
        return ss;
    }
    
    /**
     * Near means strictly closer than 120 to any stellar object; with no objects nothing is near.
     */
    private static boolean isNearStellarObject(int x, int y, StellarObjects stellarObjects)
    {
        StellarObject[] objects = stellarObjects.getStellarObjects();
        if (objects == null)
            return false;
        
        for (int i = 0; i < objects.length; i++)
        {
            if (objects[i].getLocation().getDistanceTo(x, y) < 120)
                return true;
        }
        
        return false;
    }
    
    /**
     * guard may be null; exclude is a raw list because it may receive the guard Planet as well as
     * solar systems.
     */
    public static void createMonsters(ArrayList exclude, Planet guard) throws ApplicationError
    {
        Planet[] planets = MotEngine.instance.getPlanets().getPlanets();
        
        int qt = 0;
        // Both limits come from mandatory settings.
        int maxMonsters = PropertyManager.getMandatoryAsInt("setup.max.monsters");
        float ratioMonsters = PropertyManager.getMandatoryAsFloat("setup.percent.monsters");
        
        // The tutorial's guarded planet always gets a small monster craft in its orbit, and that
        // craft counts toward the limit.
        if (guard != null)
        {
            if (exclude != null)
                exclude.add(guard);
            MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
            CraftFactory.create("monster_small", monsterPlayer, monsterPlayer, guard.getOrbit(), false, false);
            qt++;
        }
        
        
        // Planets are scanned in array order, so earlier planets get the first chances; when
        // exclude is given each monster's system joins it, so a system gets at most one random
        // monster and the prize and ancient steps skip it.
        for (int i = 0; i < planets.length && qt < maxMonsters; i++)
        {
            Planet planet = planets[i];
            if (!planet.getSolarSystem().hasOwner())
            {
                if (exclude == null || (!exclude.contains(planet.getSolarSystem())))
                {
                    boolean rand = Utils.random(ratioMonsters);
                    if (rand)
                    {
                        if (exclude != null)
                            exclude.add(planet.getSolarSystem());
                        MonsterFactory.create(planet);
                        qt++;
                    }
                }
            }
        }
    }
    
    /**
     * One ancient per ancient race graphic, each on a random unguarded empty planet outside
     * exclude; a race with no such planet is skipped with a warning.
     */
    public static void createAncients(ArrayList<SolarSystem> exclude) throws ApplicationError
    {
        Planet[] allPlanets = MotEngine.instance.getPlanets().getPlanets();
        RaceGraphics[] raceGraphicsList = GraphicsFactory.getRaceGraphicsList().getGraphicsType("ancient");
        for (int i = 0; i < raceGraphicsList.length; i++)
        {
            Planet planet = MotEngine.instance.getPlanets().getRandomUnGuardedEmptyPlanet(exclude);
            if (planet != null)
            {
                AncientFactory.createAncient(planet, raceGraphicsList[i]);
            }
            else
                Logger.logWarning("No planet to create an ancient");
        }
    }
    
    public static void createPrizes(ArrayList<SolarSystem> exclude, SolarSystem tutorialPrize) throws ApplicationError
    {
        SolarSystem[] solarSystems = MotEngine.instance.getStellarObjects().getSolarSystems();
        int qt = 0;
        // The tutorial's prize system always gets one prize; elsewhere only unowned, non-excluded
        // systems are candidates, each winning a prize by a random draw against
        // setup.percent.prizes.
        if (tutorialPrize != null)
        {
            PrizeFactory.createRandomPrize(tutorialPrize);
        }
        float ratioPrizes = PropertyManager.getMandatoryAsFloat("setup.percent.prizes");
        for (int i = 0; i < solarSystems.length; i++)
        {
            if (!solarSystems[i].hasOwner())
            {
                if (exclude == null || (!exclude.contains(solarSystems[i])))
                {
                    if (solarSystems[i] != tutorialPrize)
                    {
                        boolean rand = Utils.random(ratioPrizes);
                        if (rand)
                        {
                            PrizeFactory.createRandomPrize(solarSystems[i]);
                        }
                    }
                }
            }
        }
        
        // Boralium prizes number half the player count plus one, e.g. 5 players give 5 / 2 + 1 =
        // 3, and go on random stellar objects regardless of exclude.
        int boraliumQt = (MotEngine.instance.getPlayersNotNull().getQuantity() / 2) + 1;
        for (int i = 0; i < boraliumQt; i++)
        {
            StellarObject stellarObject = MotEngine.instance.getStellarObjects().getRandomStellarObject(false);
            PrizeFactory.createBoraliumPrize(stellarObject);
        }
    }
    
    public static void createResources() throws ApplicationError
    {
        MotEngine.instance.getMoveableOwnedObjects();
        
        float percControl = PropertyManager.getMandatoryAsFloat("setup.percent.resources");
        float maxTFPerReso = PropertyManager.getMandatoryAsFloat("setup.max.terraform.for.resource");
        float maxResource = PropertyManager.getMandatoryAsFloat("setup.max.resources.per.player");
        float maxForGame = MotEngine.instance.getPlayers().getQuantity() * maxResource;
        // The resource count is the smaller of a share of all planets and a per-player cap,
        // rounded up: 40 planets at 0.1 give 4 and 3 players at 2 give 6, so 4 are made.
        int qtyToCreate = Comp.ceil(Comp.min(MotEngine.instance.getPlanets().getQtyPlanets() * percControl, maxForGame));
        
        Planet[] planets = MotEngine.instance.getPlanets().getRandomPlanets(qtyToCreate, maxTFPerReso, true);
        for (int i = 0; i < planets.length; i++)
        {
            ResourceFactory.createResource(planets[i]);
        }
    }
    
    private static void applySize(Size size) throws ApplicationError
    {
    }
    
    public static void createNebulae(StellarObjects stellarObjects, Size size) throws ApplicationError
    {
        // The centre keeps NEBULA_MIN_DISTANCE from each edge; after the first draw up to three
        // redraws are made, and no nebula is created once trys reaches 0.
        int x = Utils.random(size.getX() - (NEBULA_MIN_DISTANCE * 2)) + NEBULA_MIN_DISTANCE;
        int y = Utils.random(size.getY() - (NEBULA_MIN_DISTANCE * 2)) + NEBULA_MIN_DISTANCE;
        int trys = 3;
        while (trys > 0 && !isNebulaSpotFree(stellarObjects, x, y))
        {
            x = Utils.random(size.getX() - (NEBULA_MIN_DISTANCE * 2)) + NEBULA_MIN_DISTANCE;
            y = Utils.random(size.getY() - (NEBULA_MIN_DISTANCE * 2)) + NEBULA_MIN_DISTANCE;
            trys--;
        }
        // Area of influence is 150 plus 20 times Utils.random(5), e.g. 190 for a draw of 2.
        if (trys > 0)
            createNebula(new Location(x, y), 150 + (Utils.random(5) * 20));
    }
    
    public static Nebula createNebula(Location location, int areaOfInfluence) throws ApplicationError
    {
        MotEngine motEngine = MotEngine.getInstance();
        // Each nebula takes the next generated name for "Nebula" and is registered with the
        // engine's stellar objects before being returned.
        String name = motEngine.getNameGenerator().getNextName("Nebula");
        Nebula nebula = new Nebula(name, location.getX(), location.getY(), areaOfInfluence);
        
        motEngine.getStellarObjects().setNebula(nebula);
        
        return nebula;
    }
    
    private static boolean isNebulaSpotFree(StellarObjects stellarObjects, int x, int y) throws ApplicationError
    {
        // With no stellar objects to test against, any spot counts as free.
        if (stellarObjects == null)
            return true;
        StellarObject[] objects = stellarObjects.getStellarObjects();
        if (objects == null)
            return true;
        
        // Test circle of radius 175 around the candidate centre.
        Circle nebula = new Circle(new Location(x, y), 150 + 25);
        for (int i = 0; i < objects.length; i++)
        {
            // Objects whose owners are null are ignored, so a nebula may cover them; any other
            // object inside the circle, or any overlap with an existing nebula, blocks the spot.
            if (objects[i].getOwners() != null) //can create a nebula over a empty space
            {
                if (nebula.contains(objects[i].getLocation()))
                    return false;
            }
        }
        
        if (stellarObjects.getGalaxyDetails() != null)
        {
            Nebula[] nebulae = stellarObjects.getGalaxyDetails().getNebulaeAsArray();
            if (nebulae != null)
            {
                for (int i = 0; i < nebulae.length; i++)
                {
                    if (nebulae[i].intersects(nebula))
                        return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Redraws while the chosen spot lies in a nebula; after six redraws it returns without
     * creating a black hole.
     */
    private static void placeBlackHole(StellarObjects stellarObjects, Size size, Rectangle rect) throws ApplicationError
    {
        Location loc = findSpacedLocation(size, stellarObjects, rect, "Black Hole");
        int i = 0;
        Nebula nebula = MotEngine.instance.getStellarObjects().getNebula(loc);
        while (nebula != null)
        {
            loc = findSpacedLocation(size, stellarObjects, rect, "Black Hole");
            nebula = MotEngine.instance.getStellarObjects().getNebula(loc);
            i++;
            if (i > 5)
                return;
        }
        BlackHoleFactory.createBlackHole(loc);
    }
    
    /**
     * Same placement rule as placeBlackHole, applied to the wormhole.
     */
    private static void placeWormHole(StellarObjects stellarObjects, Size size, Rectangle rect) throws ApplicationError
    {
        Location loc = findSpacedLocation(size, stellarObjects, rect, "Worm Hole");
        int i = 0;
        Nebula nebula = MotEngine.instance.getStellarObjects().getNebula(loc);
        while (nebula != null)
        {
            loc = findSpacedLocation(size, stellarObjects, rect, "Worm Hole");
            nebula = MotEngine.instance.getStellarObjects().getNebula(loc);
            i++;
            if (i > 5)
                return;
        }
        BlackHoleFactory.createWormHole(loc);
    }
    
}
