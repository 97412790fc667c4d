/*
 * Holds a list of Computer technologies and derives totals from it. Constructors fill the list by
 * copying another list, wrapping one computer, looking up names through Technologies, or reading
 * the computer elements under a computers node of a DomTree. The power, influence and commerce
 * totals are computed on first request and cached in transient fields. refreshDerived drops all
 * three together, so the next call sums again. Serialization can add XML schema attributes, and
 * getMostPowerfulComputer picks one member by power.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import mot.common.bean.NameList;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Computers extends TechnologyList {
   public Computers() {
   }

   public Computers( Computers computers ) throws ApplicationError {
      super(computers);
   }

   public Computers( Computer computer) {
      add(computer);
   }

   /**
    * Each name is resolved with Technologies.getComputer before it is added. A null array leaves
    * the list empty.
    */
   public Computers( String[] names) throws ApplicationError {
      if (names != null) {
         for (int ii=0; ii<names.length; ii++) {
            add(Technologies.getComputer(names[ii]));
         }
      }
   }

   public Computers( ArrayList<String> names) throws ApplicationError {
      if (names != null) {
         for (int ii=0; ii<names.size(); ii++) {
            add(Technologies.getComputer(names.get(ii)));
         }
      }
   }

   public Computers( NameList names) throws ApplicationError {
      if (names != null) {
         String[] aNames = names.getNamesAsArray();
         if (aNames != null) {
            for (int ii=0; ii<aNames.length; ii++) {
               add(Technologies.getComputer(aNames[ii]));
            }
         }
      }
   }

   /**
    * Reads every computer element below the first computers node and adds a Computer built from
    * each one. With no such elements the list stays empty.
    */
   public Computers( DomTree tree) {
      // computers
      DomNode node = tree.getNodeByName("computers");
      // computer
      DomNode[] aListNodes = node.getNodesByName("computer");
      if (aListNodes != null) {
         for (int ii=0;ii<aListNodes.length;ii++) {
            this.setComputer(new Computer(aListNodes[ii]));
         }
      }
   }

   private static final String ELEMENT_NAME = "computers";

   //
   // primitives
   //
   
   // power
   private transient Integer power = null;

   /**
    * Sums the power of the members from getAll(true), skips any whose power is null, and caches
    * the result; powers 3, null and 5 give 8. The cache field is transient, so Java serialization
    * does not keep it and it starts null again after deserialization.
    */
   public int getPower() {
      if (power != null) return power.intValue();
      Collection coll = getAll(true);
      if (coll == null) return 0;
      int value = 0;
      Iterator iter = coll.iterator();
      while (iter.hasNext()) {
         Computer computer = (Computer) iter.next();
         if (computer.getPower() != null) {
            value += Comp.nnv(computer.getPower(),0);
         }
      }
      power = new Integer(value);
      return value;
   }

   // influence
   private transient Integer influence = null;

   /**
    * Computes the same cached sum as getPower, over influence.
    */
   public int getInfluence() {
      if (influence != null) return influence.intValue();
      Collection coll = getAll(true);
      if (coll == null) return 0;
      int value = 0;
      Iterator iter = coll.iterator();
      while (iter.hasNext()) {
         Computer computer = (Computer) iter.next();
         if (computer.getInfluence() != null) {
            value += Comp.nnv(computer.getInfluence(),0);
         }
      }
      influence = new Integer(value);
      return value;
   }

   // commerce
   private transient Integer commerce = null;

   public int getCommerce() {
      if (commerce != null) return commerce.intValue();
      Collection coll = getAll(true);
      if (coll == null) return 0;
      int value = 0;
      Iterator iter = coll.iterator();
      while (iter.hasNext()) {
         Computer computer = (Computer) iter.next();
         if (computer.getCommerce() != null) {
            value += Comp.nnv(computer.getCommerce(),0);
         }
      }
      commerce = new Integer(value);
      return value;
   }

   /**
    * Clears all three cached totals so each getter sums the members again on its next call.
    */
   @Override
   protected void refreshDerived() {
      this.power = null;
      this.influence = null;
      this.commerce = null;
   }

   //
   // children
   //
   
   public void setComputer(String name) throws ApplicationError {
      // Looks the name up in the full computer list from Technologies and adds whatever that
      // lookup returns.
      add(Technologies.getComputers().get(name));
   }

   @Override
   protected BasicNameValueList getAttributesWithSchema(boolean inAll,boolean includeSchema) throws ApplicationError {
      // Without the schema flag the base attributes are used. With it, the list holds only the XML
      // Schema instance namespace and the schema location, in place of the base attributes.
      if (!includeSchema) return super.getAttributesWithSchema(inAll,includeSchema);
      BasicNameValueList list = new UnsortedNameValuePairList();
      list.add(new NameValuePair("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance"));
      list.add(new NameValuePair("xsi:noNamespaceSchemaLocation","xml/tech_computers.xsd"));
      return list;
   }

   //
   // arrays
   //
   
   @Override
   protected String getElementName() {
      return ELEMENT_NAME;
   }

   public Computer getComputer(String name) {
      return (Computer) super.get(name);
   }

   public Computer getComputerAtIndex(int ii) {
      return (Computer) super.getTechnologyAtIndex(ii);
   }

   public void setComputer(Computer computer) {
      add(computer);
   }

   //
   // complex methods
   //
   
   public Computer getMostPowerfulComputer() {
      Computer ret = null;
      // Scans getCurrentList, not the getAll(true) collection that the cached totals sum over.
      Collection coll = getCurrentList();
      if (coll != null) {
         Iterator iter = coll.iterator();
         while (iter.hasNext()) {
            Computer other = (Computer) iter.next();
            // The strict greater-than keeps the first of equal powers, and a computer with null
            // power is never picked. Powers 4, null, 7, 7 pick the first 7, and null is returned
            // when no member has a power.
            if (other.getPower() != null && (ret == null || other.getPower().intValue() > ret.getPower().intValue())) {
               ret = other;
            }
         }
      }
      return ret;
   }
}
