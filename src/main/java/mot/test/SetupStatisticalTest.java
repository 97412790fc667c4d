/*
 * Builds a full two-player game through MotFactory and checks properties of the generated galaxy.
 * These are the player count and alignments, 100 planets on a 1000 by 1000 map, 80 to 100 stellar
 * objects, and where solar systems are placed. They also include how many planets a monster craft
 * guards and how many planets carry a resource, and of what kind. setUp creates a new engine and
 * clears all queued random ints, probabilities and doubles, so no forced values from other tests
 * steer generation. For that reason most counts are asserted as ranges rather than exact numbers.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.setup.OptionsFactory;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;

public class SetupStatisticalTest extends TestBase {
	
	// These tests make assumptions based on the cunfigured quanities.  If you 
  // changed the quantites you will likely need to change the tests

	public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(SetupStatisticalTest.class);
	}

	public SetupStatisticalTest(String name) {
		super(name);
	}

	protected void setUp() {
    MotEngine.newInstance();
    Utils.clearNextRandomInt();
    Utils.clearNextRandomProbability();
    Utils.clearNextRandomDouble();
  }
	
	/** The value lies between low and high, both included. */
	private void a(String message, int low, int high, int actual) {
		assertInRange(message, low, high, actual);
	}

	public void testProportions() throws Exception {
    Logger.logDebug ("*******************************  SetupTest.testProportions() *************************");
	  setupConfigs();
	  NewGameUserPlayerData[] players = new NewGameUserPlayerData[2];
	  // Both players get firstPlayerColor; they differ only in race and alignment.
	  players[0] = new NewGameUserPlayerData ("Humans", OptionsFactory.getSetupOptions("Humans"), firstPlayerColor, "WaterMan");
	  players[1] = new NewGameUserPlayerData ("Bears", OptionsFactory.getSetupOptions("Bears"), firstPlayerColor, "AirMan");

	  // give them both large ships
	  CraftDesigns designs = CraftDesigns.getInstance();
    // Identical large designs are stored for both alignments before MotFactory.create runs, so
    // they already exist while the galaxy is generated.
    designs.addOrUpdate(new CraftDesign ("large_WaterMan", flyer60, fusion40Engine, fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4, electronic40Computer, energy20Shield));
    designs.addOrUpdate(new CraftDesign ("large_AirMan", flyer60, fusion40Engine, fusionBeam4, fusionBeam4, fusionBeam4, fusionBeam4, electronic40Computer, energy20Shield));
	  
	  // The assertions below expect this call to produce 100 planets and a 1000 by 1000 galaxy.
	  MotEngine engine = MotFactory.create (false, false, new Double (1), null, 100, 0, new Size (1000, 1000), players, false);
    Player[] pArray = engine.getPlayers().getPlayers();
    Planet[] planets = engine.getPlanets().getPlanets();
	  StellarObjects so = engine.getStellarObjects();
	  Craft[] alienDefenders;
	  int qtyAlienDefenders = 0;
	  
	  assertEquals("Has correct quantity of players", 2, pArray.length);
	  assertEquals("Player has correct allignment", "WaterMan", pArray[0].getAlignment());
	  assertEquals("Player has correct allignment", "AirMan", pArray[1].getAlignment());
	  assertEquals("Galaxy is the correct size", 100, planets.length);
	  a("Galaxy is the correct size", 80, 100, so.getQty());
	  assertEquals("Galaxy is the correct size", 1000, so.getSize().getX());
	  assertEquals("Galaxy is the correct size", 1000, so.getSize().getY());
	  
	  // For each planet, its solar system must lie less than 40 from the closest stellar object.
	  // It must also stay at least 25 from every edge, so x and y must fall within 25 to 975.
	  for (int ii = 0; ii < planets.length; ii++) {
      Location chosenLocation = planets[ii].getSolarSystem().getLocation();
	    if (chosenLocation.getDistanceTo(MotEngine.getInstance().getStellarObjects().getClosestStellarObject(
	        chosenLocation).getLocation()) >= 40)
	          fail ("Stellar objects are not too close ");
	    assertTrue ("Stellar objects are not too close to the edge", 
	        chosenLocation.getX() >= 25 && chosenLocation.getX() <= 975);
	    assertTrue ("Stellar objects are not too close to the edge", 
	        chosenLocation.getY() >= 25 && chosenLocation.getY() <= 975);
	  }
	  
	  // count all alien defenders.
	  for (int ii = 0; ii < planets.length; ii++) {
	    // getAt may return null where no craft sits. Only the first craft at the planet's stellar
	    // object is compared with the monster player.
	    alienDefenders = MotEngine.instance.getCrafts().getAt (planets[ii].getStellarObject().getLocation());
	    if (alienDefenders != null && alienDefenders[0].getOwner() == MotEngine.instance.getMonsterPlayer()) {
	      qtyAlienDefenders++;
	    }
	  }
	  // Between 3 and 32 of the 100 planets must be guarded, both limits included.
	  a ("Correct qty of guarded planets " + qtyAlienDefenders, 3, 32, qtyAlienDefenders);

	  // count the planets that have resources
	  int qtyPlanetsWithResources = 0;
    for (int ii = 0; ii < planets.length; ii++) {
      if (planets[ii].getResource() != null) {
        qtyPlanetsWithResources++;
        // Every planet that carries a resource must have a teraforming value of at most 0.2.
        assertTrue ("Resources only exist on bad planets", planets[ii].getTeraforming() <= .2);
      }
    }
    // Between 2 and 18 of the 100 planets must carry a resource, both limits included.
    a ("Correct qty of planets with resources " + qtyPlanetsWithResources, 2, 18, qtyPlanetsWithResources);
  }

	public static void main (String[] args) {
		Logger.clearContents();
		junit.textui.TestRunner.run(suite());
	}
}
