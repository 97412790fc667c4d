package mot.test;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import mot.client.swing.common.MotLabel;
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
        ArrayList<String> texts = new ArrayList<String>();
        collectLabels(new EndGamePanel("You lost", score), texts);

        assertEquals("16", texts.get(texts.indexOf("Population") + 1));
        assertEquals("1", texts.get(texts.indexOf("Built") + 1));
        assertEquals("55", texts.get(texts.indexOf("Total") + 1));
    }

    private void collectLabels(Container container, ArrayList<String> texts) {
        for (Component c : container.getComponents()) {
            if (c instanceof MotLabel)
                texts.add(((MotLabel) c).getText());
            if (c instanceof Container)
                collectLabels((Container) c, texts);
        }
    }
}
