/*
 * Keeps an ordered, named list of build items, each naming a technology kind and group, together
 * with optional output percentages for idle, fighter and default building, an image and a
 * build-latest-fighter flag. Items are appended through the addToEnd overloads or replaced
 * wholesale by update, and their position in the list is the order in which
 * getNextBuildListProject considers them. That method resolves each item to a concrete technology
 * for an owner, skips as many items of a group as the planet already holds, and returns the first
 * remaining one the owner has discovered. encode writes all of this as XML so ProjectBuildLists
 * can save it.
 */
package mot.common.bean.stats;

import java.io.Serializable;
import java.util.ArrayList;

import mot.client.swing.config.ImageConfig;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.IndexedTechnology;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyContainer;
import mot.common.technology.TechnologyContainerPlanet;
import mot.common.technology.TechnologyOwner;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class ProjectBuildList extends XMLBean implements Serializable {

    public ProjectBuildList() {
        super();
    }

    /**
     * A null technologies array adds nothing. Each entry becomes one item in array order, and a
     * null entry inside the array throws when the item constructor reads its group.
     */
    public ProjectBuildList(String name, boolean buildLatestFighter, Technology... technologies) {
        this.name = name;
        this.buildLatestFighter = buildLatestFighter;
        if (technologies != null) {
            for (Technology technology : technologies) {
                addToEnd(technology);
            }
        }
    }

    /**
     * All current items are discarded before the new ones are appended, so passing null leaves the
     * list empty.
     */
    public void update(Technology[] technologies) {
        list.clear();
        if (technologies != null) {
            for (Technology technology : technologies) {
                addToEnd(technology);
            }
        }
    }

    private void addToEnd(int itemType, String itemGroup) {
        addToEnd(new ProjectBuildListItem(itemType, itemGroup));
    }

    public ProjectBuildList(String name) {
        this.name = name;
    }

    public ProjectBuildList(String name, Technology... technologies) {
        this.name = name;
        if (technologies != null) {
            for (Technology technology : technologies) {
                addToEnd(technology);
            }
        }
    }

    public void addToEnd(Technology technology) {
        addToEnd(new ProjectBuildListItem(technology));
    }

    public void addToEnd(Technology technology, BuildListPercents outputPercents) {
        addToEnd(new ProjectBuildListItem(technology, outputPercents));
    }

    public void addToEnd(ProjectBuildListItem item) {
        this.list.add(item);
    }

    protected void encode(XMLWriter doc) throws ApplicationError {

        doc.addElement("name", this.name);
        doc.addElement("short-name", this.shortName);
        // Items are written between the names and the flag, each under its own element, in list
        // order.
        if (this.list != null) {
            for (ProjectBuildListItem item : this.list) {
                item.toXML(doc);
            }
        }
        doc.addElement("build-latest-fighter", this.buildLatestFighter);
        // Each percent set is written only when present and under its own element name, so an
        // absent set leaves no trace in the XML.
        if (this.idleOutputPercents != null) {
            this.idleOutputPercents.toXML(doc, "idle-output-percents");
        }
        if (this.fighterOutputPercents != null) {
            this.fighterOutputPercents.toXML(doc, "fighter-output-percents");
        }
        if (this.defaultBuildOutputPercents != null) {
            this.defaultBuildOutputPercents.toXML(doc, "default-build-output-percents");
        }
        doc.addElement("image", this.image);
    }

    protected String getElementName() {
        return "project-build-list";
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the list items, or null if empty.
     */
    public ProjectBuildListItem[] getContent() {
        // An empty list yields null rather than an empty array, so callers must test for null.
        if (this.list == null || this.list.size() <= 0) {
            return null;
        }

        return this.list.toArray(new ProjectBuildListItem[this.list.size()]);
    }

    /**
     * Returns the technologies of the items, indexed by their position in the list.
     * Items without a technology leave a null entry.
     * 
     * @param techs
     *            the container to look the technologies up in
     * @return - the IndexedTechnology's, or null
     * @throws ApplicationError
     */
    public IndexedTechnology[] getIndexedContent(TechnologyContainer techs) throws ApplicationError {
        if (this.list == null || this.list.size() <= 0) {
            return null;
        }
        Technology tech;
        // The array has one slot per item, and each IndexedTechnology keeps its list position. An
        // unresolved item leaves its slot empty instead of shifting the others, so items [weapon,
        // unresolved, shield] give [tech at 0, null, tech at 2].
        IndexedTechnology[] inputData = new IndexedTechnology[this.list.size()];
        for (int i = 0; i < inputData.length; i++) {
        	tech = list.get(i).getTechnology(techs);
        	if ( tech != null ) {
        		inputData[i] = new IndexedTechnology(tech, i);
        	}
        }
        return inputData;
    }

    public ProjectBuildListItem getContent(int row) {
        // Out-of-range rows, whether negative or at or past the size, return null instead of
        // throwing.
        if (this.list == null || row < 0 || this.list.size() <= row) {
            return null;
        }
        return this.list.get(row);
    }

    /**
     * @param item
     *            The projectBuildListItem to add.
     */
    public void setProjectBuildListItem(ProjectBuildListItem item) {
        // Appends like addToEnd, but first recreates the list if it is null.
        if (this.list == null) {
            this.list = new ArrayList<ProjectBuildListItem>();
        }
        this.list.add(item);
    }

    public boolean sameName(ProjectBuildList ob) {
        if (ob == null) {
            return false;
        }
        // Comp.same decides whether the two names are equal, and a null argument list never counts
        // as the same.
        return Comp.same(this.name, ob.getName());
    }

    public boolean sameName(String name) {
        if (name == null) {
            return false;
        }
        return Comp.same(this.name, name);
    }

    /**
     * Return the next item in this build list, that should be constructed or available to be built.
     * 
     * @param owner
     *            the player or alliance owning all technologies to be used
     * @param planet
     *            Build List Techs on techs in this planet will be ignored
     * @return the next ProjectBuildListItem that can and should be built, or null if no possible project
     * @throws ApplicationError
     */
    public ProjectBuildListItem getNextBuildListProject(TechnologyOwner owner, TechnologyContainerPlanet planet) throws ApplicationError {
        
        // planet must not be null. Its hulls, misc technologies, weapons, shields and scanners are
        // gathered into one list of technologies already on it.
        GeneralTechnologyList techsToIgnore = new GeneralTechnologyList();

        techsToIgnore.add(planet.getHulls());
        techsToIgnore.add(planet.getMiscTechnologies());
        techsToIgnore.add(planet.getWeapons());
        techsToIgnore.add(planet.getShields());
        techsToIgnore.add(planet.getScanners());

        ProjectBuildListItem[] localProjects = getContent();
        if (localProjects == null || localProjects.length == 0) {
            return null;
        }

        String group;
        Technology technology;
        // Each planet technology cancels one list item of the same group, in list order. For
        // example, if the planet holds one Missile and the list reads Missile, Missile, Shield,
        // the first Missile is consumed, the second is returned if the owner has discovered it,
        // and otherwise the Shield is checked.
        for (int i = 0; i < localProjects.length; i++) {
            technology = localProjects[i].getTechnology(owner);
            // Items whose technology can't be resolved for the owner are skipped without consuming
            // an ignored entry.
            if (technology != null) {
                group = technology.getGroup();
                if (techsToIgnore.containsGroup(group)) {
                    techsToIgnore.removeFirstItemOfGroup(group);
                }
                else {
                    if (owner.hasDiscovered(technology)) {
                        return localProjects[i];
                    }
                }
            }
        }

        // Reached when every item was matched by a planet technology, unresolved or undiscovered.
        return null;
    }

    public String toString() {
        String items = Comp.toString(getContent());
        return "ProjectBuildList [name=" + this.name + ", list=" + items + "]";
    }

    public boolean isBuildLatestFighter() {
        return buildLatestFighter;
    }

    public void setBuildLatestFighter(boolean buildLatestFighter) {
        this.buildLatestFighter = buildLatestFighter;
    }

    public void setOutputPercents(BuildListPercents out) {
        // Stores the idle percents, exactly as setIdleOutputPercents does.
        this.idleOutputPercents = out;
    }

    public void setDefaultBuildOutputPercents(BuildListPercents outp) {
        this.defaultBuildOutputPercents = outp;
    }

    public BuildListPercents getDefaultBuildOutputPercents() {
        return this.defaultBuildOutputPercents;
    }

    public void setIdleOutputPercents(BuildListPercents out) {
        this.idleOutputPercents = out;
    }

    public BuildListPercents getIdleOutputPercents() {
        return this.idleOutputPercents;
    }

    public void setFighterOutputPercents(BuildListPercents out) {
        this.fighterOutputPercents = out;
    }

    public BuildListPercents getFighterOutputPercents() {
        return this.fighterOutputPercents;
    }

    public boolean hasOutputPercents() {
        // True when at least one of the three percent sets is present.
        return (this.fighterOutputPercents != null || this.idleOutputPercents != null || this.defaultBuildOutputPercents != null);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage(ImageConfig imageConfig) {
        // A null config clears the image rather than keeping the old one.
        if (imageConfig != null) {
            this.image = imageConfig.getImage();
        }
        else {
            this.image = null;
        }
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Return the short name if defined, otherwise the long name
     */
    public String getShortestName() {
        // Only a null short name falls back to the name, and an empty short name is returned as it
        // is.
        if (this.shortName == null) {
            return this.name;
        }
        return this.shortName;
    }

    private String name, shortName;

    /**
     * The list is created at construction, so the append methods and update can use it directly.
     */
    private ArrayList<ProjectBuildListItem> list = new ArrayList<ProjectBuildListItem>();

    private boolean buildLatestFighter = false;

    private BuildListPercents idleOutputPercents;
    private BuildListPercents fighterOutputPercents;
    private BuildListPercents defaultBuildOutputPercents;

    private String image;

}
