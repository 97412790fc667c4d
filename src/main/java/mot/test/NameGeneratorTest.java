/*
 * Checks that the name generator numbers names for a prefix, starting at 1.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.util.Logger;
import mot.common.util.NameGenerator;

public class NameGeneratorTest extends TestBase {

    public static Test suite () {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(NameGeneratorTest.class);
    }

    public NameGeneratorTest (String testName) {
        super(testName);
    }

    /**
     * Nothing is prepared, since the generator needs no engine or configs.
     */
    protected void setUp () {
    }

    public void testDirection () throws Exception {
        // A fresh generator is used, so successive calls with the prefix XX give XX1, XX2 and XX3,
        // the count rising by one per call.
        mot.common.util.NameGenerator nameGenerator = new NameGenerator();
        assertEquals("First name is prefix + 1", nameGenerator.getNextName("XX"), "XX1");
        assertEquals("Second name is prefix + 2", nameGenerator.getNextName("XX"), "XX2");
        assertEquals("Third name is prefix + 3", nameGenerator.getNextName("XX"), "XX3");
    }


    @Override
    protected void tearDown () {
    }

    public static void main (String args[]) {
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
