/*
 * Clickable map rectangle that belongs to one GalaxyMapPlanet and carries an image name and a
 * fixed image size. A click or double click does nothing except report to the tutorial system
 * while a tutorial is active. It matches a delegate or a name by comparing it with the planet it
 * belongs to.
 */
package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class GalaxyMapBuildList extends ActiveRectangle
{
   private GalaxyMapPlanet  planet;
   private String           image;
   /**
    * Shared by every instance, so all of these markers report the same 8 by 12 image size.
    */
   private static Size      size=new Size(8,12);
   
   
   public GalaxyMapBuildList(GalaxyMapPlanet planet, String image) throws ApplicationError
   {
        // The rectangle starts with zero bounds at the origin, and update leaves it unchanged.
        super(0,0,0,0);

        this.planet = planet;
        this.image  = image;
        update();
   }


   @Override
public void click() throws ApplicationError, ValidationError
   {
        if (TutorialSystem.isActive())
            TutorialSystem.validateClick(this);
   }

   @Override
   public void doubleClick() throws ApplicationError, ValidationError
   {
      if (TutorialSystem.isActive())
		TutorialSystem.validateDoubleClick(this);
   }


   @Override
   public void update() throws ApplicationError
   {
   }

   @Override
   public String getName()
   {
      return "GalaxyMapBuildList";
   }


   @Override
   public boolean contains(NamedObjectDelegate obj)
   {
      // Without a planet entry nothing matches; otherwise the delegate is compared with that
      // entry's planet.
      if (planet==null)
         return false;
      
      return Comp.same(obj, planet.getPlanet());
   }


   @Override
   public boolean contains(String objName)
   {
      // A null name or a missing planet entry never matches; otherwise the name is compared with
      // the planet's name.
      if ((objName==null) || (planet==null))
         return false;
      
      return Comp.same(objName, planet.getPlanet().getName());
   }


   @Override
   public NamedObjectDelegate getContents()
   {
        return null;
   }
   
   
   public Size getImageSize()
   {
        return size;
   }
   
   
   public String getImage()
   {
        return image;
   }
   
}
