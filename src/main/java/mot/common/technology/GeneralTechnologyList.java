/*
 * Holds a list of technologies of any type with no cached totals, so refreshDerived has nothing to
 * clear. Most constructors pass their input to the matching TechnologyList constructor; the
 * IndexedTechnology one adds each technology itself. The list serializes under the element name
 * general.
 */
package mot.common.technology;

import mot.common.bean.NameList;
import mot.common.util.ApplicationError;

public class GeneralTechnologyList extends TechnologyList {
   public GeneralTechnologyList() {
   }

   public GeneralTechnologyList( TechnologyList techList) throws ApplicationError {
      super(techList);
   }

   public GeneralTechnologyList( Technology technology) {
      super(technology);
   }

   public GeneralTechnologyList( Technology[] technologys) throws ApplicationError {
      super(technologys);
   }

   public GeneralTechnologyList( String[] names) throws ApplicationError {
      super(names);
   }

   public GeneralTechnologyList( TechnologyBundle[] techs) {
      super(techs);
   }

   public GeneralTechnologyList( IndexedTechnology[] techs) throws ApplicationError {
      // Keeps the technologies and drops their list positions.
      if (techs != null) {
         for (int i = 0; i < techs.length; i++) {
            add(techs[i].getTechnology());
         }
      }
   }

   public GeneralTechnologyList( NameList names) throws ApplicationError {
      // A null NameList becomes a null names array for the base constructor.
      super((names == null ? null : names.getNamesAsArray()));
   }

   @Override
   protected void refreshDerived() {
      // no primitives
   }

   @Override
   protected String getElementName() {
      return "general";
   }
}
