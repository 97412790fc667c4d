/*
 * Holds a planet-creating technology. Five planet attributes are loaded from an XML node, written
 * back as XML child elements after the shared technology fields, and exported as an ordered
 * name/value array. The two further fields, population and factory count, can be reached only
 * through their setters and getters. The constructor, writeContent and getAsData never touch them,
 * so after XML loading they stay 0. getDescription supplies fixed text whenever the stored
 * description is null.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class PlanetConstruction extends MiscTechnology {

    /**
     * Planet attributes that match the planet-* XML elements one to one and fill getAsData entries
     * 3 to 7.
     */
    private int planetSize;
    private double planetTerraform;
    private double planetProductionBonus;
    private double planetResearchBonus;
    private double planetReproductionBonus;
    /**
     * Not read from or written to XML; stays at the int default 0 until setPlanetPopulation is
     * called, and likewise for the factory count below.
     */
    private int planetPopulation;
    private int planetQtyFactories;

    public PlanetConstruction() {
    }

    /**
     * After super(node), reads each planet value by element name; population and factory count are
     * not read and keep their default 0.
     */
    public PlanetConstruction(DomNode node) {
        super(node);
        planetSize = node.getNodeValueByName_Integer("planet-size");
        planetTerraform = node.getNodeValueByName_Double("planet-terraform");
        planetProductionBonus = node.getNodeValueByName_Double("planet-production-bonus");
        planetResearchBonus = node.getNodeValueByName_Double("planet-research-bonus");
        planetReproductionBonus = node.getNodeValueByName_Double("planet-reproduction-bonus");
    }

    /**
     * Writes name, description, image, costs and group itself; space and maintenance cost are
     * absent from this element.
     */
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        writer.addElement("name", getName());
        // Uses super.getDescription() so the stored value is written, not the fixed fallback text
        // from the override below; the fallback never ends up in the XML.
        writer.addElement("description", super.getDescription());
        writer.addElement("image", getImage());
        writer.addElement("cost-to-build", getCostToBuild());
        writer.addElement("cost-to-research", getCostToResearch());
        writer.addElement("group", getGroup());
        // Planet elements come after the shared ones and use the same names the DomNode
        // constructor reads.
        writer.addElement("planet-size", planetSize);
        writer.addElement("planet-terraform", planetTerraform);
        writer.addElement("planet-production-bonus", planetProductionBonus);
        writer.addElement("planet-research-bonus", planetResearchBonus);
        writer.addElement("planet-reproduction-bonus", planetReproductionBonus);
    }

    @Override
    public NameValuePair[] getAsData() {
        // Eleven entries: population and factory count are not exported here.
        NameValuePair[] pairs = new NameValuePair[11];
        pairs[0] = new NameValuePair("name", getName());
        // Unlike writeContent, this goes through the overridden getDescription, so a null stored
        // description shows up here as the fixed fallback text.
        pairs[1] = new NameValuePair("description", getDescription());
        pairs[2] = new NameValuePair("image", super.getImage());
        // Fixed order: indices 0 to 2 hold identity, 3 to 7 the planet values, 8 to 10 the costs
        // and group.
        pairs[3] = new NameValuePair("planet size", planetSize);
        pairs[4] = new NameValuePair("planet terraform", planetTerraform);
        pairs[5] = new NameValuePair("planet production bonus", planetProductionBonus);
        pairs[6] = new NameValuePair("planet research bonus", planetResearchBonus);
        pairs[7] = new NameValuePair("planet reproduction bonus", planetReproductionBonus);
        pairs[8] = new NameValuePair("cost to build", getCostToBuild());
        pairs[9] = new NameValuePair("cost to research", getCostToResearch());
        pairs[10] = new NameValuePair("group", getGroup());
        return pairs;
    }

    @Override
    protected String getElementName() {
        return "planet-construction";
    }

    @Override
    public String getDescription() {
        String desc = super.getDescription();
        // Only a null stored description triggers the fallback; any other stored value is returned
        // unchanged.
        if (desc != null)
            return desc;
        return "Use energy to matter conversion to build new a planet in an existing solar system. This requires 10 boralium crystals per planet created and created a large baren planet ready for terraforming";
    }

    public int getPlanetSize() {
        return planetSize;
    }

    public void setPlanetSize(int planetSize) {
        this.planetSize = planetSize;
    }

    public double getPlanetTerraform() {
        return planetTerraform;
    }

    public void setPlanetTerraform(double planetTerraform) {
        this.planetTerraform = planetTerraform;
    }

    public double getPlanetProductionBonus() {
        return planetProductionBonus;
    }

    public void setPlanetProductionBonus(double planetProductionBonus) {
        this.planetProductionBonus = planetProductionBonus;
    }

    public double getPlanetResearchBonus() {
        return planetResearchBonus;
    }

    public void setPlanetResearchBonus(double planetResearchBonus) {
        this.planetResearchBonus = planetResearchBonus;
    }

    public double getPlanetReproductionBonus() {
        return planetReproductionBonus;
    }

    public void setPlanetReproductionBonus(double planetReproductionBonus) {
        this.planetReproductionBonus = planetReproductionBonus;
    }

    public void setPlanetPopulation(int planetPopulation) {
        this.planetPopulation = planetPopulation;
    }

    public int getPlanetPopulation() {
        return planetPopulation;
    }

    public void setPlanetQtyFactories(int planetQtyFactories) {
        this.planetQtyFactories = planetQtyFactories;
    }

    public int getPlanetQtyFactories() {
        return planetQtyFactories;
    }
}
