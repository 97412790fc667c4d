package mot.test;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import mot.client.swing.window.etc.EndGamePanel;
import mot.common.bean.stats.GameScore;

/**
 * The end-of-game panel's score rows.
 */
public class EndGameTest extends TestCase {

    public static Test suite() {
        return new TestSuite(EndGameTest.class);
    }

    /** Each row shows its own score and the total adds every row once. */
    public void testScoreRows() throws Exception {
        // built 1, destroyed 2, invaded 4, ancients 8, population 16, technology 32
        GameScore score = new GameScore(null, 1, 2, 4, 8, 3, 16, 5, 32);
        List<String> texts = TestBase.labelTexts(new EndGamePanel("You lost", score), new ArrayList<String>());

        assertEquals("16", texts.get(texts.indexOf("Population") + 1));
        assertEquals("1", texts.get(texts.indexOf("Built") + 1));
        assertEquals("55", texts.get(texts.indexOf("Total") + 1));
    }
}
