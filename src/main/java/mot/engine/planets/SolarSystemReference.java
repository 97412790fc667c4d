package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;

/**
 * Reference a solar system by its name.
 */
public class SolarSystemReference extends StellarObjectReference
{
   // Variables
   private transient SolarSystem solarSystem;
   

   // Getters / setters
   public SolarSystem getSolarSystem()
   {
      // Resolved lazily by name from the engine's stellar objects and kept.
      if (solarSystem == null)
         solarSystem = MotEngine.instance.getStellarObjectsNotNull().getSolarSystem(getName());
      return solarSystem;
   }


   @Override public StellarObject getStellarObject()
   {
      return getSolarSystem();
   }

   /**
    * Forgets the resolved system, so it is looked up again by name.
    */
   public void flush()
   {
      solarSystem = null;
   }
   
   public Orbit getOrbit()
   {
      SolarSystem system = getSolarSystem();
      return system == null ? null : system.getOrbit();
   }


   // Constructors
   public SolarSystemReference() {}

   public SolarSystemReference(SolarSystem solarSystem)
   {
      super(solarSystem);
      this.solarSystem = solarSystem;
   }
   
   public SolarSystemReference(String name)
   {
      super(name);
   }

   
   // From XMLBean
   protected String getElementName() { return "solar-system-reference"; }
   protected boolean hasContent() { return false; }
   protected void writeContent(XMLWriter xml)
         throws ApplicationError
   {
   }

   protected BasicNameValueList getAttributesWithSchema(boolean includeSchema, boolean uriDefined)
         throws ApplicationError
   {
      // With no resolvable system the stored reference name is written.
      SolarSystem system = getSolarSystem();
      BasicNameValueList nvl = getAttributes(includeSchema);
      // Uses the system just resolved by getSolarSystem, if any.
      nvl.add(new NameValuePair("name", system == null ? getName() : system.getName()));
      return nvl;
   }
}
