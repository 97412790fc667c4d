/*
 * Records which achievements have been earned, as a list of AchievementRegisterItem entries
 * written one after another inside an achievement-register element. The list is created on the
 * first add, and an array copy is built lazily for readers and dropped on every add so it never
 * lags the list. Lookups by name return the first matching entry, so with a repeated name the
 * earliest record wins.
 */
package mot.common.achievements;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class AchievementRegister extends XMLBean {

    private static final String ELEMENT_NAME = "achievement-register";

    private ArrayList<AchievementRegisterItem> achievements = null;
    /**
     * transient keeps the cache out of Java serialization; it is rebuilt from the list on demand.
     */
    private transient AchievementRegisterItem[] _achievements = null;

    public AchievementRegister() {
    }

    public AchievementRegisterItem[] getAchievements() {
        if (_achievements == null) {
            if (achievements == null) {
                // Returns null rather than an empty array until something is added.
                return null;
            } else {
                // The same array is returned to every caller until the next add discards it.
                _achievements = new AchievementRegisterItem[achievements.size()];
                for (int i = 0; i < _achievements.length; i++) {
                    _achievements[i] = achievements.get(i);
                }
            }
        }
        return _achievements;
    }
    
    public void setAchievementRegisterItem(AchievementRegisterItem item) throws ApplicationError {
        // Appends like addAchievement, so calling it twice adds two items rather than replacing
        // one.
        addAchievement(item);
    }

    public void addAchievement(AchievementRegisterItem item) {
        if (achievements == null) {
            achievements = new ArrayList<AchievementRegisterItem>();
        }
        // The cache is dropped before the list changes so the next getAchievements rebuilds it
        // with this item included.
        _achievements = null;
        achievements.add(item);
    }

    protected void encode(XMLWriter writer) throws ApplicationError {
        // Nothing is written when no item was ever added.
        if (achievements != null) {
            Iterator i = achievements.iterator();
            while (i.hasNext()) {
                AchievementRegisterItem item = (AchievementRegisterItem) i.next();
                item.toXML(writer);
            }
        }
    }

    protected String getElementName() {
        return ELEMENT_NAME;
    }

    public AchievementRegisterItem getAchievementFor(String achievementName) {
        if (achievements == null) {
            return null;
        }
        Iterator i = achievements.iterator();
        while (i.hasNext()) {
            AchievementRegisterItem achievement = (AchievementRegisterItem) i.next();
            // Comp.same decides the match; the scan stops at the first hit in insertion order.
            if (Comp.same(achievement.getAchievementName(), achievementName)) {
                return achievement;
            }
        }
        return null;
    }
}
