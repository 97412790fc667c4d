/*
 * Tests technology lists. It checks insertion order and name sorting in Weapons, the split of
 * weapons into craft and planet lists with an optional list of used weapons, and the grouping of
 * duplicates into bundles with counts. It also checks that a NebulaGraviton survives an XML round
 * trip, that misc technologies load from a file, and that the best fighter hull is picked. Each
 * test runs on a fresh engine and uses fixture weapons and hulls from TestBase. The assertions
 * check array positions, so they fix the order each method returns, not only which items it
 * returns.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.NebulaGraviton;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

public class TechnologyTest extends TestBase {

    /**
     * Clears the log and turns off in-memory logging before JUnit builds the suite from the test
     * methods.
     */
    public static Test suite
            (
            ) {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(TechnologyTest.class);
    }

    public TechnologyTest(String name) {
        super(name);
    }

    /**
     * A new engine per test, followed by the shared config setup from TestBase.
     */
    protected void setUp() throws ApplicationError {
        MotEngine.newInstance();
        setupConfigs();
    }

    public void testTechnologyList
            (
            ) throws Exception {

        Logger.logDebug(
                "*******************************  TechnologyTest.testTechnologyList() " +
                        "*************************"
        );
        // add keeps insertion order and accepts duplicates, so adding missile6 twice brings the
        // quantity to 4 with both copies at the end.
        Weapons technologies = new Weapons();
        technologies.add(massDriver1);
        assertEquals(1, technologies.getQuantity());
        assertEquals(massDriver1, technologies.getAllAsArray()[0]);

        technologies.add(fusionBeam4);
        assertEquals(2, technologies.getQuantity());
        assertEquals(massDriver1, technologies.getAllAsArray()[0]);
        assertEquals(fusionBeam4, technologies.getAllAsArray()[1]);

        technologies.add(missile6);
        technologies.add(missile6);
        assertEquals(4, technologies.getQuantity());
        assertEquals(massDriver1, technologies.getAllAsArray()[0]);
        assertEquals(fusionBeam4, technologies.getAllAsArray()[1]);
        assertEquals(missile6, technologies.getAllAsArray()[2]);
        assertEquals(missile6, technologies.getAllAsArray()[3]);

        // Sorting by name puts fusionBeam4 first and massDriver1 second, keeping the two missile6
        // copies next to each other at the end.
        technologies.sortByName();
        assertEquals(4, technologies.getQuantity());
        assertEquals(fusionBeam4, technologies.getAllAsArray()[0]);
        assertEquals(massDriver1, technologies.getAllAsArray()[1]);
        assertEquals(missile6, technologies.getAllAsArray()[2]);
        assertEquals(missile6, technologies.getAllAsArray()[3]);
    }

    /**
     * A nebula graviton written in a misc technology list reads back with the planets it builds.
     */
    public void testNebulaGravitonXmlReadsBack() throws Exception {
        // Calling setPlanetToConstructTechName twice keeps both names: the read-back graviton
        // holds 2 of them, in the order they were set.
        NebulaGraviton graviton = new NebulaGraviton();
        graviton.setName("Test Nebula Graviton");
        graviton.setPlanetToConstructTechName("Basic Planet Construction");
        graviton.setPlanetToConstructTechName("Advanced Planet Construction");
        // The writer serializes the graviton inside a MiscTechnologies list, and parsing the
        // resulting document must rebuild that list so the graviton can be found by name.
        XMLWriter writer = new XMLWriter(null, null);
        new MiscTechnologies(graviton).toXML(writer);
        MiscTechnologies read = (MiscTechnologies) XMLDocumentHandler.parse(writer.getDocument());
        NebulaGraviton readGraviton = (NebulaGraviton) read.getMiscTechnology("Test Nebula Graviton");
        assertEquals(2, readGraviton.getQtyPlanetToConstructTechNames());
        assertEquals("Basic Planet Construction", readGraviton.getPlanetToConstructTechName(0));
        assertEquals("Advanced Planet Construction", readGraviton.getPlanetToConstructTechName(1));
    }

    /**
     * The DOM reader of the misc technologies keeps the kamikaze entry that the list wrote.
     */
    public void testMiscTechnologiesDomReadsKamikaze() throws Exception {
        // Loads the file from the relative path xml/tech_misc.xml, so the test depends on the
        // working directory.
        assertNotNull(new MiscTechnologies(DomFactory.load("xml/tech_misc.xml")).getKamikaziTechnology());
    }

    public void testCraftAndPlanetWeapons
            (
            ) throws Exception {

        Logger.logDebug(
                "*******************************  TechnologyTest.testCraftAndPlanetWeapons() " +
                        "*************************"
        );
        Weapons available = new Weapons();
        // An empty list yields null, not an empty array, for both craft and planet weapons.
        assertNull(available.getCraftWeapons(null));
        assertNull(available.getPlanetWeapons(null));
        // massDriver1 only counts as a craft weapon, while missile6 counts for both, so the craft
        // list holds 2 and the planet list holds 1.
        available.add(massDriver1);
        available.add(missile6);
        assertEquals(2, available.getCraftWeapons(null).length);
        assertEquals(massDriver1, available.getCraftWeapons(null)[0]);
        assertEquals(missile6, available.getCraftWeapons(null)[1]);
        assertEquals(1, available.getPlanetWeapons(null).length);
        assertEquals(missile6, available.getPlanetWeapons(null)[0]);

        // Four used weapons, with duplicates, leave both lists unchanged here: craft is still
        // massDriver1 and missile6, and planet is still missile6.
        Weapons used = new Weapons(massDriver1, massDriver1, missile6, missile6);
        assertSameArray(new Weapons(massDriver1, new Weapon[]{missile6}).getWeapons(), available.getCraftWeapons(used));
        assertSameArray(new Weapons(missile6).getWeapons(), available.getPlanetWeapons(used));

        available.add(spacialDistortion);
        available.add(missile15);
        // Once missile15 is present, the planet list drops missile6 and holds missile15 then
        // spacialDistortion. spacialDistortion never appears among craft weapons.
        assertEquals(3, available.getCraftWeapons(null).length);
        assertEquals(massDriver1, available.getCraftWeapons(null)[0]);
        assertEquals(missile6, available.getCraftWeapons(null)[1]);
        assertEquals(missile15, available.getCraftWeapons(null)[2]);

        assertEquals(2, available.getPlanetWeapons(null).length);
        assertEquals(missile15, available.getPlanetWeapons(null)[0]);
        assertEquals(spacialDistortion, available.getPlanetWeapons(null)[1]);

        assertSameArray(
                new Weapons(massDriver1, missile6, missile15).getWeapons(), available.getCraftWeapons(used)
        );
        assertSameArray(new Weapons(missile15, new Weapon[]{spacialDistortion}).getWeapons(), available.getPlanetWeapons(used));

        // Once spacialDistortion is in the used list, it leaves the planet list, while the craft
        // list stays the same.
        used.add(spacialDistortion);
        assertSameArray(
                new Weapons(massDriver1, missile6, missile15).getWeapons(), available.getCraftWeapons(used)
        );
        assertSameArray(new Weapons(missile15).getWeapons(), available.getPlanetWeapons(used));
    }

    public void testGetDistinct
            (
            ) throws Exception {

        Logger.logDebug(
                "*******************************  TechnologyTest.testGetDistinct() " +
                        "*************************"
        );
        Weapons weapons1 = new Weapons();
        weapons1.add(massDriver1);
        weapons1.add(massDriver1);
        weapons1.add(massDriver2);
        // getDistinct groups equal technologies in order of first appearance, each with its count:
        // two massDriver1 give a bundle of 2, followed by massDriver2 with 1.
        TechnologyBundle[] weapons2 = weapons1.getDistinct();
        assertEquals(2, weapons2.length);
        assertEquals(massDriver1, weapons2[0].getTechnology());
        assertEquals(2, weapons2[0].getQty());
        assertEquals(massDriver2, weapons2[1].getTechnology());
        assertEquals(1, weapons2[1].getQty());

        weapons1 = new Weapons();
        weapons1.add(massDriver1);
        weapons1.add(massDriver2);
        weapons1.add(fusionBeam4);
        weapons1.add(massDriver1);
        weapons1.add(massDriver2);
        weapons1.add(massDriver1);
        weapons2 = weapons1.getDistinct();
        assertEquals(3, weapons2.length);
        assertEquals(massDriver1, weapons2[0].getTechnology());
        assertEquals(3, weapons2[0].getQty());
        assertEquals(massDriver2, weapons2[1].getTechnology());
        assertEquals(2, weapons2[1].getQty());
        assertEquals(fusionBeam4, weapons2[2].getTechnology());
        assertEquals(1, weapons2[2].getQty());

        // A null filter gives the same bundles as the call with no argument.
        weapons2 = weapons1.getDistinct((Weapons) null);
        assertEquals(3, weapons2.length);
        assertEquals(massDriver1, weapons2[0].getTechnology());
        assertEquals(3, weapons2[0].getQty());
        assertEquals(massDriver2, weapons2[1].getTechnology());
        assertEquals(2, weapons2[1].getQty());
        assertEquals(fusionBeam4, weapons2[2].getTechnology());
        assertEquals(1, weapons2[2].getQty());

        // Each entry of the filter list lowers the matching count by one, so massDriver1 goes from
        // 3 to 2 and the others are untouched.
        weapons2 = weapons1.getDistinct(new Weapons(massDriver1));
        assertEquals(3, weapons2.length);
        assertEquals(massDriver1, weapons2[0].getTechnology());
        assertEquals(2, weapons2[0].getQty());
        assertEquals(massDriver2, weapons2[1].getTechnology());
        assertEquals(2, weapons2[1].getQty());
        assertEquals(fusionBeam4, weapons2[2].getTechnology());
        assertEquals(1, weapons2[2].getQty());

        // Two massDriver1 leave 1 of 3. Two fusionBeam4 take out its only copy, so that bundle
        // disappears and 2 bundles remain.
        weapons2 = weapons1.getDistinct(new Weapons(massDriver1, massDriver1, fusionBeam4, fusionBeam4));
        assertEquals(2, weapons2.length);
        assertEquals(massDriver1, weapons2[0].getTechnology());
        assertEquals(1, weapons2[0].getQty());
        assertEquals(massDriver2, weapons2[1].getTechnology());
        assertEquals(2, weapons2[1].getQty());
    }

    public void testBestFighterHull
            (
            ) throws Exception {

        // A stronger fighter hull added after the first ask becomes the best fighter.
        Hulls hulls = new Hulls(fighterI);
        assertEquals(fighterI, hulls.getBestFighterHull());
        // A new hull in the "fighter" group with max damage 40 is added, and the next
        // getBestFighterHull call must return it instead of fighterI.
        Hull fighterII = new Hull();
        fighterII.setGroup("fighter");
        fighterII.setMaxDamage(40);
        hulls.add(fighterII);
        assertEquals(fighterII, hulls.getBestFighterHull());
    }

    /**
     * Clears the log and runs the suite with JUnit's text runner.
     */
    public static void main
            (String[] args
            ) {

        Logger.clearContents();
        TestRunner.run(suite());
    }
}
