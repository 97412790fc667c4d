/*
 * Holds a list of Factory technologies and derives combined figures from it. Constructors copy
 * another list, wrap one factory, resolve names through Technologies, or read each factory element
 * under a factories node of a DomTree. Six derived values are computed from getAll(true) on first
 * request and cached in transient fields, and refreshDerived drops them all together. Four are
 * plain sums. The minimum ecology work keeps the smallest member value above 0.1, and the cost to
 * build takes the cheapest Production factory.
 */
package mot.common.technology;

import java.util.Collection;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Factories extends TechnologyList {
   public Factories() {
   }

   public Factories( Factory factory) {
      add(factory);
   }

   public Factories( Factories factories) throws ApplicationError {
      super(factories);
   }

   public Factories( String[] names) throws ApplicationError {
      if (names != null) {
         for (int ii=0; ii<names.length; ii++) {
            add(Technologies.getFactory(names[ii]));
         }
      }
   }

   /**
    * Adds one Factory per factory element below the first factories node.
    */
   public Factories( DomTree tree) {
      // factories
      DomNode node = tree.getNodeByName("factories");
      // factory
      DomNode[] aListNodes = node.getNodesByName("factory");
      if (aListNodes != null) {
         for (int ii=0;ii<aListNodes.length;ii++) {
            this.setFactory(new Factory(aListNodes[ii]));
         }
      }
   }

   private static final String ELEMENT_NAME = "factories";

   //
   // primitives
   //

   // qtyPerPopulation
   private transient Double qtyPerPopulation = null;

   /**
    * Sums the members' quantity per population, where a factory with no value counts as 0. A null
    * collection caches 0.
    */
   public double getQtyPerPopulation() {
      if (qtyPerPopulation == null) {
         Collection coll = getAll(true);
         if (coll == null) qtyPerPopulation = new Double(0);
         else {
            double iValue = 0;
            Iterator iter = coll.iterator();
            while (iter.hasNext()) {
               // Casts each member to Factory, so the list must hold only factories.
               Factory factory = (Factory) iter.next();
               iValue += factory.getQtyPerPopulation();
            }
            qtyPerPopulation = new Double(iValue);
         }
      }
      return qtyPerPopulation.doubleValue();
   }

   // production
   private transient Integer production = null;
   
   /**
    * Takes the integer sum of production, cached like the others; production 10, 0 and 5 gives 15.
    */
   public int getProduction() {
      if (production == null) {
         Collection coll = getAll(true);
         if (coll == null) production = new Integer(0);
         else {
            int iValue = 0;
            Iterator iter = coll.iterator();
            while (iter.hasNext()) {
               Factory factory = (Factory) iter.next();
               iValue += factory.getProduction();
            }
            production = new Integer(iValue);
         }
      }
      return production.intValue();
   }

   // ecologyWork
   private transient Double minEcologyWork = null;

   /**
    * Unlike the sums, a null collection here caches the 0.5 fallback rather than 0.
    */
   public double getMinEcologyWork() {
      if (minEcologyWork == null) {
         Collection coll = getAll(true);
         if (coll == null) minEcologyWork = 0.5;
         else {
            Iterator iter = coll.iterator();
            while (iter.hasNext()) {
               Factory factory = (Factory) iter.next();
               // A factory is taken only when above 0.1 and smaller than the current value.
               // Values 0.05, 0.3, 0.2 give 0.2.
               if (factory.getMinEcologyWork() > .1 && (minEcologyWork == null || factory.getMinEcologyWork() < minEcologyWork.doubleValue())) {
                  minEcologyWork = factory.getMinEcologyWork();
               }
            }
            // Reached when no member value is above 0.1.
            if (minEcologyWork == null) minEcologyWork = 0.5;
         }
      }
      return minEcologyWork.doubleValue();
   }

   // buildQuality
   private transient Double buildQuality = null;

   /**
    * Sums build quality; members with 0.5 and 1.5 cache 2.0.
    */
   public double getBuildQuality() {
      if (buildQuality == null) {
         Collection coll = getAll(true);
         if (coll == null) buildQuality = new Double(0);
         else {
            double value = 0;
            Iterator iter = coll.iterator();
            while (iter.hasNext()) {
               Factory factory = (Factory) iter.next();
               value += factory.getBuildQuality();
            }
            buildQuality = new Double(value);
         }
      }
      return buildQuality.doubleValue();
   }

   // propaganda
   private transient Double propaganda = null;
   
   /**
    * Sums propaganda, with the same caching pattern.
    */
   public double getPropaganda() {
      if (propaganda == null) {
         Collection coll = getAll(true);
         if (coll == null) propaganda = new Double(0);
         else {
            double value = 0;
            Iterator iter = coll.iterator();
            while (iter.hasNext()) {
               Factory factory = (Factory) iter.next();
               value += factory.getPropaganda();
            }
            propaganda = new Double(value);
         }
      }
      return propaganda.doubleValue();
   }

   // costToBuild
   private transient Integer costToBuild = null;

   /**
    * Fallback that getCostToBuild returns when no Production factory supplies a cost.
    */
   private static final int DEFAULT_COPST_TO_BUILD = 50;
   
   public int getCostToBuild() {
      if (costToBuild == null) {
         Collection coll = getAll(true);
         if (coll != null) {
            // With a collection that has no Production factory, nothing is cached and the
            // default is returned.
            int value = Integer.MAX_VALUE;
            Iterator iter = coll.iterator();
            while (iter.hasNext()) {
               Factory factory = (Factory) iter.next();
               // Only Production-group factories count, and the strict less-than keeps the
               // cheapest. Costs 80 and 60, plus an Other factory at 20, give 60.
               if (Comp.same(factory.getGroup(),Factory.GROUP_PRODUCTION) && factory.getCostToBuild() < value) {
                  value = factory.getCostToBuild();
               }
            }
            // Integer.MAX_VALUE means no Production factory was seen, so only a real cost is
            // cached.
            if (value != Integer.MAX_VALUE) costToBuild = new Integer(value);
         }
      }
      // A null collection or one with no Production factory reaches this warning and the default 50, which is not cached.
      if (costToBuild == null) {
         Logger.logWarning("Factories.getCostToBuild() No Production factory!");
         return DEFAULT_COPST_TO_BUILD;
      }
      return costToBuild.intValue();
   }

   /**
    * Clears every cached value, including the cost to build, so each getter recomputes on its next
    * call.
    */
   @Override
   protected void refreshDerived() {
      this.qtyPerPopulation = null;
      this.production = null;
      this.minEcologyWork = null;
      this.buildQuality = null;
      this.propaganda = null;
      this.costToBuild = null;
   }

   //
   // children
   //
   
   public void setFactory(String name) throws ApplicationError {
      // Resolves the name in the full factory list from Technologies and adds the result.
      add(Technologies.getFactories().get(name));
   }

   @Override
   protected BasicNameValueList getAttributesWithSchema(boolean inAll,boolean includeSchema) throws ApplicationError {
      // With the schema flag set, the list is just the namespace and tech_factories.xsd location
      // pairs.
      if (!includeSchema) return super.getAttributesWithSchema(inAll,includeSchema);
      BasicNameValueList list = new UnsortedNameValuePairList();
      list.add(new NameValuePair("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance"));
      list.add(new NameValuePair("xsi:noNamespaceSchemaLocation","xml/tech_factories.xsd"));
      return list;
   }

   //
   // arrays
   //
   
   @Override
   protected String getElementName() {
      return ELEMENT_NAME;
   }

   public Factory getFactory(String name) {
      return (Factory) super.get(name);
   }

   public void setFactory(Factory technology) {
      add(technology);
   }

   public Factory getFactoryAtIndex(int ii) {
      return (Factory) super.getTechnologyAtIndex(ii);
   }
}
