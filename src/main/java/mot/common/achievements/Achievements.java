/*
 * Holds the catalogue of achievement definitions and answers which one applies to a given count or
 * hull size. Definitions are appended by addAchievement or setAchievement, cached as an array on
 * read, and written back as a sequence of achievement elements. A process-wide instance is loaded
 * lazily from the xml/achievements.xml resource by getInstance; it can also be replaced with an
 * empty one, set directly, rebuilt from a DOM tree, or cleared so the next getInstance parses
 * again. Every threshold lookup returns the first definition in list order whose threshold the
 * argument meets, so list order decides between overlapping achievements.
 */
package mot.common.achievements;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

public class Achievements extends XMLBean {

    /**
     * The collection and each Achievement it holds use this same element name.
     */
    private static final String ELEMENT_NAME = "achievement";
    private static final String XML_FILE = "xml/achievements.xml";

    private ArrayList<Achievement> achievements = null;
    private transient Achievement[] _achievements = null;

    public Achievements() {
    }

    public Achievements(DomTree tree) throws ApplicationError {
        DomNode node = tree.getNodeByName(ELEMENT_NAME);
        DomNode[] achievements = node.getNodesByName(ELEMENT_NAME);
        if (achievements == null) {
            return;
        } else {
            for (int i = 0; i < achievements.length; i++) {
            }
        }
    }

    public Achievement[] getAchievements() {
        if (_achievements == null) {
            if (achievements == null) {
                return null;
            } else {
                _achievements = new Achievement[achievements.size()];
                for (int i = 0; i < achievements.size(); i++) {
                    _achievements[i] = achievements.get(i);
                }
            }
        }
        return _achievements;
    }

    /**
     * Returns the first achievement whose sameName accepts the name, or null when none matches or
     * nothing was added.
     */
    public Achievement getAchievement(String achievementName) {
        if (achievements != null) {
            Iterator i = achievements.iterator();
            while (i.hasNext()) {
                Achievement achievement = (Achievement) i.next();
                if (achievement.sameName(achievementName)) {
                    return achievement;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first achievement, in insertion order, whose solar-system threshold qtyRequired
     * reaches. With thresholds 5 then 10, an argument of 12 returns the 5 entry and 3 returns
     * null.
     */
    public Achievement getQtySolarSystemsAchievementFor(int qtyRequired) {
        if (achievements != null) {
            Iterator i = achievements.iterator();
            while (i.hasNext()) {
                Achievement achievement = (Achievement) i.next();
                Integer qty = achievement.getQtySolarSystems();
                if (qty != null && qtyRequired >= qty.intValue()) {
                    return achievement;
                }
            }
        }
        return null;
    }

    /**
     * The same first-match rule applied to the player hull-space trigger; achievements without
     * that trigger are skipped.
     */
    public Achievement getBattleWinnerWithTotalPlayerHullSpace(int hullSpaceRequired) {
        if (achievements != null) {
            Iterator i = achievements.iterator();
            while (i.hasNext()) {
                Achievement achievement = (Achievement) i.next();
                Integer hullSpace = achievement.getBattleWinnerWithTotalPlayerHullSpace();
                if (hullSpace != null && hullSpaceRequired >= hullSpace.intValue()) {
                    return achievement;
                }
            }
        }
        return null;
    }
 
    /**
     * The same first-match rule applied to the total hull-space trigger.
     */
    public Achievement getBattleWinnerWithTotalHullSpace(int hullSpaceRequired) {
        if (achievements != null) {
            Iterator i = achievements.iterator();
            while (i.hasNext()) {
                Achievement achievement = (Achievement) i.next();
                Integer hullSpace = achievement.getBattleWinnerWithTotalHullSpace();
                if (hullSpace != null && hullSpaceRequired >= hullSpace.intValue()) {
                    return achievement;
                }
            }
        }
        return null;
    }

    public void setAchievement(Achievement item) throws ApplicationError {
        addAchievement(item);
    }

    public void addAchievement(Achievement item) {
        if (achievements == null) {
            achievements = new ArrayList<Achievement>();
        }
        // Invalidates the cached array so the next getAchievements includes the new item.
        _achievements = null;
        achievements.add(item);
    }

    protected void encode(XMLWriter writer) throws ApplicationError {
        if (achievements != null) {
            Iterator i = achievements.iterator();
            while (i.hasNext()) {
                Achievement item = (Achievement) i.next();
                item.toXML(writer);
            }
        }
    }

    protected String getElementName() {
        return ELEMENT_NAME;
    }

//-- Singleton methods - encapsulates common Achievements

    private static Achievements instance = null;

    /**
     * Replaces the shared instance with an empty one and returns it, discarding anything loaded
     * before.
     */
    public static synchronized Achievements newInstance() {
        return instance = new Achievements();
    }

    public static synchronized Achievements getInstance() throws ApplicationError {
        if (instance == null) {
            // Parsed once under the class lock; the cast requires the resource's root to map to
            // Achievements.
            instance = (Achievements) XMLDocumentHandler.parseResource(XML_FILE);
        }
        return instance;
    }

    public static synchronized void setInstance(Achievements newInstance) {
        instance = newInstance;
    }

    public static synchronized void preLoad() throws ApplicationError {
        // Replaces the shared instance with one built from the DOM tree of the same resource.
        instance = new Achievements(DomFactory.load(XML_FILE));
    }

    public static synchronized void flush() {
        // The next getInstance call parses the resource again.
        instance = null;
    }
}
