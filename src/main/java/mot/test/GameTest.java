/*
 * Gathers the suites of the game's test classes into one suite so the text runner can run them in
 * a single pass. Tests run in the order they are added, so GalaxyEditorTest and the two research
 * suites come last.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.util.Logger;

public class GameTest extends TestCase {

    /**
     * Clears the log and turns in-memory logging off before the combined suite is built and run.
     */
    public static void main(String args[]) {
        Logger.clearContents();
        Logger.setInMemory(false);

        TestRunner.run(suite());

    }

    /**
     * Building the combined suite calls each class's suite() method. GalaxyTest.suite() and
     * GalaxyEditorTest.suite() clear the logger contents again and set in-memory logging off as
     * they are built, before any test runs.
     */
    public static Test suite() {

        TestSuite suite = new TestSuite();
        suite.addTest(TechnologyTest.suite());
        suite.addTest(TechnologyTreeTest.suite());
        suite.addTest(GeometryTest.suite());
        suite.addTest(NameGeneratorTest.suite());
        suite.addTest(GalaxyTest.suite());
        suite.addTest(RelationsTest.suite());
        suite.addTest(CraftTest.suite());

        suite.addTest(PrizeTest.suite());
        suite.addTest(GiftTest.suite());
        suite.addTest(GeneralTest.suite());
        suite.addTest(AncientsTest.suite());
        suite.addTest(KaanTest.suite());

        suite.addTest(TransportTest.suite());

        suite.addTest(PlanetsTest.suite());
        suite.addTest(PlanetTest.suite());
        suite.addTest(PlayerTest.suite());

        suite.addTest(MayorTest.suite());
        suite.addTest(StratagistTest.suite());
        suite.addTest(BankerAndTradeTest.suite());
        suite.addTest(SpyTest.suite());

        suite.addTest(CraftDesignTest.suite());

        suite.addTest(MoneyTest.suite());

        suite.addTest(BattleStationFactoryTest.suite());
        suite.addTest(BattleTest.suite());
        suite.addTest(BattleCommandTest.suite());
        suite.addTest(BattleIncumbentTest.suite());

        suite.addTest(SalvageFactoryTest.suite());
        suite.addTest(TroopTransportTest.suite());

        suite.addTest(SetupTest.suite());
        
        suite.addTest(LeaderTest.suite());
        
        suite.addTest(ResourceTest.suite());
        
        suite.addTest(InfluenceTest.suite());
        
        suite.addTest(MoralChoiceTest.suite());
        
        suite.addTest(SaveLoadTest.suite());
        
        suite.addTest(DeligateGalaxyTest.suite());
        
        suite.addTest(DeligateBattleTest.suite());
        
        suite.addTest(SerialisabilityTest.suite());
        suite.addTest(EndGameTest.suite());
        
        suite.addTest(AnimationTest.suite());
        
        suite.addTest(GalaxyEditorTest.suite());
        
        suite.addTest(ResearchTest.suite());
        
        suite.addTest(ResearchTestOnLiveXML.suite());

        return suite;

    }

    /**
     * Only delegates to TestCase's tearDown. The combined suite is built from the other classes,
     * and GameTest itself declares no test methods.
     */
    @Override
    protected void tearDown() throws Exception {

        super.tearDown();

    }

}
