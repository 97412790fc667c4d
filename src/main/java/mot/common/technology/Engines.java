/*
 * Holds a list of Engine technologies and answers queries across it. Constructors copy another
 * list, wrap one engine, resolve names through Technologies, or read every engine element under an
 * engines node of a DomTree. The longest maximum travel distance is cached in a transient field
 * until refreshDerived clears it. The fastest and longest-range searches scan getAllAsArray(true)
 * on every call.
 */
package mot.common.technology;

import java.util.Collection;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Engines extends TechnologyList {
   public Engines() {
   }

   public Engines( Engines engines) throws ApplicationError {
      super(engines);
   }

   public Engines( Engine engine) {
      add(engine);
   }

   public Engines( String[] names) throws ApplicationError {
      if (names != null) {
         for (int ii=0; ii<names.length; ii++) {
            add(Technologies.getEngine(names[ii]));
         }
      }
   }

   /**
    * Adds one Engine per engine element below the first engines node; if there are none, the list
    * stays empty.
    */
   public Engines( DomTree tree) {
      // engines
      DomNode node = tree.getNodeByName("engines");
      // engine
      DomNode[] aListNodes = node.getNodesByName("engine");
      if (aListNodes != null) {
         for (int ii=0;ii<aListNodes.length;ii++) {
            this.setEngine(new Engine(aListNodes[ii]));
         }
      }
   }

   private static final String ELEMENT_NAME = "engines";

   //
   // primitives
   //

   // maxTravelDistance
   private transient Integer maxTravelDistance = null;
   
   /**
    * Returns a maximum, not a sum. Starting from 0, ranges 4, 9 and 6 give 9, and an empty or
    * all-negative set gives 0. The result stays cached until refreshDerived runs.
    */
   public int getMaxTravelDistance() {
      if (maxTravelDistance != null) return maxTravelDistance.intValue();
      Collection coll = getAll(true);
      if (coll == null) return 0;
      int value = 0;
      Iterator iter = coll.iterator();
      while (iter.hasNext()) {
         Engine engine = (Engine) iter.next();
         if (engine.getMaxTravelDistance() > value) {
            value = engine.getMaxTravelDistance();
         }
      }
      maxTravelDistance = new Integer(value);
      return value;
   }

   @Override
   protected void refreshDerived() {
      this.maxTravelDistance = null;
   }

   //
   // children
   //
   
   @Override
   protected BasicNameValueList getAttributesWithSchema(boolean inAll,boolean includeSchema) throws ApplicationError {
      // With the schema flag, the returned list holds only the namespace and schema-location pairs
      // for tech_engines.xsd.
      if (!includeSchema) return super.getAttributesWithSchema(inAll,includeSchema);
      BasicNameValueList list = new UnsortedNameValuePairList();
      list.add(new NameValuePair("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance"));
      list.add(new NameValuePair("xsi:noNamespaceSchemaLocation","xml/tech_engines.xsd"));
      return list;
   }

   //
   // arrays
   //
   
   @Override
   protected String getElementName() {
      return ELEMENT_NAME;
   }

   public Engine getEngine(String name) {
      return (Engine) super.get(name);
   }

   public Engine getEngineAtIndex(int ii) {
      return (Engine) super.getTechnologyAtIndex(ii);
   }

   public void setEngine(Engine engine) {
      add(engine);
   }

   //
   // complex methods
   //
   
   public Engine getFastestEngine(String group) {
      // Among engines whose group matches, picks the highest warp speed and breaks ties by the
      // longer range; full ties keep the earlier engine. With (warp 6, range 10), (8, 5) and (8,
      // 9), the third wins. Returns null when no engine matches.
      Technology[] aEngines = this.getAllAsArray(true);
      if (aEngines == null) return null;
      Engine ret = null;
      for (int ii=0; ii<aEngines.length; ii++) {
         Engine engine = (Engine) aEngines[ii];
         if (Comp.same(group,engine.getGroup())) {
            if (ret == null || ret.getWarpSpeed() < engine.getWarpSpeed()) {
               ret = engine;
            }
            else if (ret.getWarpSpeed() == engine.getWarpSpeed() && ret.getMaxTravelDistance() < engine.getMaxTravelDistance()) {
               ret = engine;
            }
         }
      }
      return ret;
   }

   /**
    * Uses the same ordering as the group version, over every engine.
    */
   public Engine getFastestEngine() {
      Technology[] aEngines = this.getAllAsArray(true);
      if (aEngines == null) return null;
      Engine ret = null;
      for (int ii=0; ii<aEngines.length; ii++) {
         Engine engine = (Engine) aEngines[ii];
         if (ret == null || ret.getWarpSpeed() < engine.getWarpSpeed()) {
            ret = engine;
         }
         else if (ret.getWarpSpeed() == engine.getWarpSpeed() && ret.getMaxTravelDistance() < engine.getMaxTravelDistance()) {
            ret = engine;
         }
      }
      return ret;
   }

   /**
    * Reverses the ordering: longest range first, ties broken by higher warp speed, and full ties
    * keep the earlier engine. Returns null when there are no engines.
    */
   public Engine getLongestRangeEngine() {
      Technology[] aEngines = this.getAllAsArray(true);
      if (aEngines == null) return null;
      Engine ret = null;
      for (int ii=0; ii<aEngines.length; ii++) {
         Engine engine = (Engine) aEngines[ii];
         if (ret == null || ret.getMaxTravelDistance() < engine.getMaxTravelDistance()) {
            ret = engine;
         }
         else if (ret.getMaxTravelDistance() == engine.getMaxTravelDistance() && ret.getWarpSpeed() < engine.getWarpSpeed()) {
            ret = engine;
         }
      }
      return ret;
   }
}
