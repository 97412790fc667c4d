/*
 * Records one earned achievement (its name, an int date, the player and the location) as four
 * child elements of achievement-register-item, matched by name in
 * AchievementRegister.getAchievementFor.
 */
package mot.common.achievements;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class AchievementRegisterItem extends XMLBean {

    private static final String ELEMENT_NAME = "achievement-register-item";

    private String achievementName;
    /**
     * Plain int; the no-arg constructor leaves it 0 and the String fields null.
     */
    private int date;
    private String player;
    private String location;

    public AchievementRegisterItem() {
    }

    public AchievementRegisterItem(String achievementName, int date, String player, String location) {
        this.achievementName = achievementName;
        this.date = date;
        this.player = player;
        this.location = location;
    }

    protected void encode(XMLWriter writer) throws ApplicationError {
        // Elements are written in fixed order: name, date, player, location.
        writer.addElement("achievement-name", achievementName);
        writer.addElement("date", date);
        writer.addElement("player", player);
        writer.addElement("location", location);
    }

    protected String getElementName() {
        return ELEMENT_NAME;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
