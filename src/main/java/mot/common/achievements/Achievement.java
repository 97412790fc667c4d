/*
 * Holds one achievement definition: a name from NamedObject, a description, a credit value and up
 * to four optional triggers, written to XML under the element name achievement. The Integer and
 * String triggers default to null, and the threshold lookups in Achievements skip any achievement
 * whose matching trigger is null, so each definition answers only to the criteria it sets.
 */
package mot.common.achievements;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class Achievement extends NamedObject {

    /**
     * The collection class Achievements returns this same element name.
     */
    private static final String ELEMENT_NAME = "achievement";

    private String description;
    /**
     * Minimum solar-system count; Achievements.getQtySolarSystemsAchievementFor matches when its
     * argument is >= this.
     */
    private Integer qtySolarSystems = null;
    /**
     * Hull-space threshold matched with >= by
     * Achievements.getBattleWinnerWithTotalPlayerHullSpace.
     */
    private Integer battleWinnerWithTotalPlayerHullSpace = null;
    /**
     * Hull-space threshold matched with >= by Achievements.getBattleWinnerWithTotalHullSpace.
     */
    private Integer battleWinnerWithTotalHullSpace = null;
    private String discoverTechnology = null;
    /**
     * Primitive, so it is 0 until set and is always passed to the writer, unlike the nullable
     * triggers.
     */
    private int achievementCredit;

    protected void encode(XMLWriter writer) throws ApplicationError {
        // The superclass writes its own content first, so NamedObject's elements precede these.
        // Here total hull space is written before player hull space, the reverse of the field
        // order.
        super.encode(writer);
        writer.addElement("description", description);
        writer.addElement("qty-solar-systems", qtySolarSystems);
        writer.addElement("battle-winner-with-total-hull-space", battleWinnerWithTotalHullSpace);
        writer.addElement("battle-winner-with-total-player-hull-space", battleWinnerWithTotalPlayerHullSpace);
        writer.addElement("discover-technology", discoverTechnology);
        writer.addElement("achievement-credit", achievementCredit);
    }

    protected String getElementName() {
        return ELEMENT_NAME;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAchievementCredit() {
        return achievementCredit;
    }

    public void setAchievementCredit(int achievementCredit) {
        this.achievementCredit = achievementCredit;
    }

    public Integer getQtySolarSystems() {
        return qtySolarSystems;
    }

    public void setQtySolarSystems(Integer qtySolarSystems) {
        this.qtySolarSystems = qtySolarSystems;
    }

    public String getDiscoverTechnology() {
        return discoverTechnology;
    }

    public void setDiscoverTechnology(String discoverTechnology) {
        this.discoverTechnology = discoverTechnology;
    }

    public Integer getBattleWinnerWithTotalPlayerHullSpace() {
        return battleWinnerWithTotalPlayerHullSpace;
    }

    public void setBattleWinnerWithTotalPlayerHullSpace(Integer battleWinnerWithTotalPlayerHullSpace) {
        this.battleWinnerWithTotalPlayerHullSpace = battleWinnerWithTotalPlayerHullSpace;
    }

    public Integer getBattleWinnerWithTotalHullSpace() {
        return battleWinnerWithTotalHullSpace;
    }

    public void setBattleWinnerWithTotalHullSpace(Integer battleWinnerWithTotalHullSpace) {
        this.battleWinnerWithTotalHullSpace = battleWinnerWithTotalHullSpace;
    }

}
