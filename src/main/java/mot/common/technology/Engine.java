/*
 * Describes one engine technology: maximum travel distance plus warp, impulse and turning speeds,
 * read from a DOM node at construction and held as plain ints. These values feed a generated
 * description, XML output through writeContent, and a list of labeled pairs from getAsData. The
 * group string marks teleport engines. Warp core overload damage is derived from impulse speed on
 * each call.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Engine extends Technology {

   public Engine() {
   }

   /**
    * Base fields are filled by the Technology node constructor first, then the four engine values
    * are read by their element names.
    */
   public Engine( DomNode node) {
      super(node);
      maxTravelDistance = node.getNodeValueByName_Int("max-travel-distance");
      warpSpeed = node.getNodeValueByName_Int("warp-speed");
      impulseSpeed = node.getNodeValueByName_Int("impulse-speed");
      turningSpeed = node.getNodeValueByName_Int("turning-speed");
   }

   public static final String ELEMENT_NAME = "engine";

   public static final String GROUP_ANTI_MATTER = "AntiMatter";
   public static final String GROUP_TELEPORT = "Teleport";

   /**
    * True when the group equals the Teleport constant, as judged by Comp.same.
    */
   public boolean isTeleport() {
      return Comp.same(GROUP_TELEPORT,getGroup());
   }

   private int maxTravelDistance;
   private int warpSpeed;
   private int impulseSpeed;
   private int turningSpeed;

   /**
    * Set and read only through its accessors; the DOM constructor, writeContent and getAsData do
    * not touch it.
    */
   private double costToBuildFactor;

   public int getMaxTravelDistance() {
      return maxTravelDistance;
   }

   public void setMaxTravelDistance(int maxTravelDistance) {
      this.maxTravelDistance = maxTravelDistance;
   }

   public int getWarpSpeed() {
      return warpSpeed;
   }

   public void setWarpSpeed(int warpSpeed) {
      this.warpSpeed = warpSpeed;
   }

   public int getImpulseSpeed() {
      return impulseSpeed;
   }

   public void setImpulseSpeed(int impulseSpeed) {
      this.impulseSpeed = impulseSpeed;
   }

   public int getTurningSpeed() {
      return turningSpeed;
   }

   public void setTurningSpeed(int turningSpeed) {
      this.turningSpeed = turningSpeed;
   }

   public double getCostToBuildFactor() {
      return costToBuildFactor;
   }

   public void setCostToBuildFactor(double costToBuildFactor) {
      this.costToBuildFactor = costToBuildFactor;
   }

   public int getWarpCoreOverloadDamage() {
      // The cast truncates, so impulse 7 gives 25 + (int) 3.5 = 28, and impulse 0 gives 25.
      return 25 + (int) (impulseSpeed * 0.5);
   }

   @Override
   public String getDescription() {
      // A stored description wins. Only when the base returns null is text built from the name,
      // warp, impulse and range.
      String value = super.getDescription();
      if (value != null) return value;
      return "Engine " + getName() + " is capable of warp " + warpSpeed + " and impulse " + impulseSpeed + ". It has a range of " + maxTravelDistance;
   }

   @Override
   protected void writeContent(XMLWriter xml) throws ApplicationError {
      xml.addElement("name",this.getName());
      // Writes the stored description, not the generated fallback from getDescription, so the
      // generated text is not written out.
      xml.addElement("description",super.getDescription());
      xml.addElement("max-travel-distance",maxTravelDistance);
      xml.addElement("warp-speed",warpSpeed);
      xml.addElement("impulse-speed",impulseSpeed);
      xml.addElement("turning-speed",turningSpeed);
      xml.addElement("space",getSpace());
      xml.addElement("cost-to-build",getCostToBuild());
      xml.addElement("cost-to-research",getCostToResearch());
      xml.addElement("use-build-cost-hull-factor",getUseBuildCostHullFactor());
      xml.addElement("group",getGroup());
   }

   @Override
   public NameValuePair[] getAsData() {
      // Uses ten fixed slots in display order. The description slot uses getDescription, so the
      // generated text appears when none is stored. Unlike writeContent, this leaves out the
      // build-cost hull factor.
      NameValuePair[] aData = new NameValuePair[10];
      aData[0] = new NameValuePair("name",this.getName());
      aData[1] = new NameValuePair("description",this.getDescription());
      aData[2] = new NameValuePair("max travel distance",maxTravelDistance);
      aData[3] = new NameValuePair("warp speed",warpSpeed);
      aData[4] = new NameValuePair("impulse speed",impulseSpeed);
      aData[5] = new NameValuePair("turning speed",turningSpeed);
      aData[6] = new NameValuePair("space",getSpace());
      aData[7] = new NameValuePair("cost to build",getCostToBuild());
      aData[8] = new NameValuePair("cost to research",getCostToResearch());
      aData[9] = new NameValuePair("group",getGroup());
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
}
