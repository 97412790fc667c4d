/*
 * Describes one factory technology: quantity per population, minimum ecology work, production,
 * build quality and propaganda. All five are read from a DOM node and kept as nullable boxed
 * numbers. Getters turn a missing value into 0 for arithmetic, while writeContent and getAsData
 * pass the raw values, nulls included. The group marks Production factories, which Factories uses
 * to find the build cost.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Factory extends Technology {

   public Factory() {
   }

   /**
    * Base fields come from the Technology constructor first, then the five factory values are read
    * as boxed numbers by element name.
    */
   public Factory( DomNode node) {
      super(node);
      this.qtyPerPopulation = node.getNodeValueByName_Double("qty-per-population");
      this.minEcologyWork = node.getNodeValueByName_Double("min-ecology-work");
      this.production = node.getNodeValueByName_Integer("production");
      this.buildQuality = node.getNodeValueByName_Double("build-quality");
      this.propaganda = node.getNodeValueByName_Double("propaganda");
   }

   public static final String ELEMENT_NAME = "factory";

   /**
    * Factories.getCostToBuild counts only factories whose group equals this value.
    */
   public static final String GROUP_PRODUCTION = "Production";
   public static final String GROUP_OTHER = "Other";

   /**
    * Null means the value was not given, and each getter returns 0 for it.
    */
   private Double qtyPerPopulation;
   private Double minEcologyWork;
   private Integer production;
   private Double buildQuality;
   private Double propaganda;

   public double getQtyPerPopulation() {
      return qtyPerPopulation == null ? 0 : qtyPerPopulation.doubleValue();
   }

   public double getMinEcologyWork() {
      return minEcologyWork == null ? 0 : minEcologyWork.doubleValue();
   }

   public int getProduction() {
      return production == null ? 0 : production.intValue();
   }

   public double getBuildQuality() {
      return buildQuality == null ? 0 : buildQuality.doubleValue();
   }

   public double getPropaganda() {
      return propaganda == null ? 0 : propaganda.doubleValue();
   }

   public void setQtyPerPopulation(Double qtyPerPopulation) {
      this.qtyPerPopulation = qtyPerPopulation;
   }

   public void setMinEcologyWork(Double minEcologyWork) {
      this.minEcologyWork = minEcologyWork;
   }

   public void setProduction(Integer production) {
      this.production = production;
   }

   public void setBuildQuality(Double buildQuality) {
      this.buildQuality = buildQuality;
   }

   public void setPropaganda(Double propaganda) {
      this.propaganda = propaganda;
   }

   @Override
   protected void writeContent(XMLWriter xml) throws ApplicationError {
      xml.addElement("name",this.getName());
      // Passes the boxed fields directly, so an unset value reaches the writer as null rather than
      // 0.
      xml.addElement("qty-per-population",qtyPerPopulation);
      xml.addElement("min-ecology-work",minEcologyWork);
      xml.addElement("production",production);
      xml.addElement("build-quality",buildQuality);
      xml.addElement("propaganda",propaganda);
      xml.addElement("image",getImage());
      xml.addElement("cost-to-build",getCostToBuild());
      xml.addElement("cost-to-research",getCostToResearch());
      // Writes only the stored description, never the generated one.
      xml.addElement("description",super.getDescription());
      xml.addElement("group",getGroup());
   }

   @Override
   public NameValuePair[] getAsData() {
      // Uses eleven fixed slots. The description slot uses getDescription, so the generated text
      // appears when none is stored.
      NameValuePair[] aData = new NameValuePair[11];
      aData[0] = new NameValuePair("name",this.getName());
      aData[1] = new NameValuePair("description",this.getDescription());
      aData[2] = new NameValuePair("qty per population",qtyPerPopulation);
      aData[3] = new NameValuePair("min ecology work",minEcologyWork);
      aData[4] = new NameValuePair("production",production);
      aData[5] = new NameValuePair("build quality",buildQuality);
      aData[6] = new NameValuePair("propaganda",propaganda);
      aData[7] = new NameValuePair("image",getImage());
      aData[8] = new NameValuePair("cost to build",getCostToBuild());
      aData[9] = new NameValuePair("cost to research",getCostToResearch());
      aData[10] = new NameValuePair("group",getGroup());
      return aData;
   }

   @Override
   protected String getElementName() {
      return ELEMENT_NAME;
   }

   @Override
   public String getTechType() {
      return ELEMENT_NAME;
   }

   @Override
   public String getDescription() {
      String value = super.getDescription();
      if (value != null) return value;
      // Builds a fallback from the stored values. The people count is the inverse of the quantity
      // per population, so 0.25 gives 4.0, while production and ecology work print as stored, null
      // included.
      return "Factory " + this.getName() + " uses " + 1 / getQtyPerPopulation() + " people and produces " + production + " production and " + minEcologyWork + " damage to the environment per factory";
   }
}
