/*
 * Describes one wonder owned by a player: which wonder it is, the planet it sits on, an integer
 * date and an optional short name. The wonder name is the key used to look up the Wonder
 * technology, and the image and description are derived from that lookup on each call rather than
 * stored. encode writes the four stored fields as XML children of the element named by
 * getElementName.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.client.swing.panels.TechnologyPicturePanel;
import mot.common.technology.Technologies;
import mot.common.technology.Wonder;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class PlayerWonderDetails extends XMLBean implements Serializable
{
    private String wonderName;

    private String planetName;

    private int date;

    private String shortWonderName;

    public PlayerWonderDetails()
    {

    }

    public PlayerWonderDetails(String wonderName, String shortWonderName, String planetName, int date)
    {
        this.wonderName = wonderName;
        this.shortWonderName = shortWonderName;
        this.planetName = planetName;
        this.date = date;
    }

    /**
     * An overload rather than an override of Object.equals: it matches on wonder name and planet
     * name only, ignoring date and short name, and collections that call equals(Object) do not use
     * it.
     */
    public boolean equals(String wonderName, String planetName)
    {
        return Comp.same(wonderName, this.wonderName) && Comp.same(planetName, this.planetName);
    }

    @Override
    public String toString()
    {
        // Leaves out date and short name, so two records for the same wonder and planet print the
        // same.
        return "PlayerWonderVO [wonderName=" + wonderName + " on " + planetName + "]";
    }

    public String getWonderName()
    {
        return wonderName;
    }

    /**
     * returns the wonder technology.
     */
    public Wonder getWonderTech() throws ApplicationError
    {
        // Looks the wonder up by its full name on every call; nothing is cached in this object.
        return Technologies.getWonder(wonderName);
    }

    /**
     * returns the image of the wonder technology, or null if there is none.
     */
    public String getImage() throws ApplicationError
    {
        // When the lookup finds no wonder, the method returns null instead of asking for an image.
        Wonder tech = getWonderTech();
        if (tech != null)
        {
            return TechnologyPicturePanel.getImage(tech);
        }
        return null;
    }

    public void setWonderName(String wonderName)
    {
        this.wonderName = wonderName;
    }

    public String getPlanetName()
    {
        return planetName;
    }

    public void setPlanetName(String planetName)
    {
        this.planetName = planetName;
    }

    public int getDate()
    {
        return date;
    }

    public void setDate(int date)
    {
        this.date = date;
    }

    @Override
    protected void encode(XMLWriter writer) throws ApplicationError
    {
        writer.addElement("wonder-name", wonderName);
        // Short name is written even when it was never set.
        writer.addElement("short-wonder-name", shortWonderName);
        writer.addElement("planet-name", planetName);
        writer.addElement("date", date);
    }

    @Override
    protected String getElementName()
    {
        return "player-wonder-details";
    }

    public String getDescription() throws ApplicationError
    {
        // Same null-on-missing rule as getImage: no wonder found gives a null description.
        Wonder tech = getWonderTech();
        if (tech != null)
        {
            return tech.getDescription();
        }

        return null;
    }

    public String getShortWonderName()
    {
        return shortWonderName;
    }

    public void setShortWonderName(String shortWonderName)
    {
        this.shortWonderName = shortWonderName;
    }

    public String getShortestWonderName()
    {
        // Prefers the short name and falls back to the full name only when the short name is null;
        // an empty short name is still returned as is.
        return (shortWonderName != null ? shortWonderName : wonderName);
    }
}
