/*
 * Clickable rectangle on the galaxy map for one nebula, with fixed bounds given at construction. A
 * click always plays the action sound. It loads the nebula into the editor panel only when the
 * active main window configuration is the editor's, and otherwise does nothing more. Matching
 * against a delegate or a name compares only nebula names.
 */
package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.common.bean.Nebula;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorWindowConfig;

public class GalaxyMapNebula
   extends ActiveRectangle
{
   private Nebula    nebula;


   public GalaxyMapNebula(Nebula nebula, int left, int top, int width, int height)
      throws ApplicationError
   {
      super(left, top, width, height);

      this.nebula = nebula;
   }


@Override
public void click() throws ApplicationError, ValidationError
   {
    	MainWindow mainWindow=MainWindow.getExestingInstance();
    	MainWindowConfig   config=mainWindow.getActiveConfiguration();

		config.getListener().playActionSound();
    	
		// In the game configuration this branch is skipped, so the click only plays the sound.
		if (config instanceof EditorWindowConfig)
		{
			EditorWindowConfig   editorConfig=(EditorWindowConfig)config;
			
			editorConfig.getGalaxyView().getEditorPanel().setContent(nebula);
		}
   }
   
   
   @Override
   public void doubleClick() throws ApplicationError, ValidationError
   {
   }


   @Override
   public boolean contains(NamedObjectDelegate obj)
   {
      if (obj==null)
         return false;
      
      // A null delegate never matches; the check compares the delegate's name with the nebula's
      // name, not the objects themselves.
      return Comp.same(obj.getName(), nebula.getName());
   }


   @Override
   public boolean contains(String objName)
   {
        return Comp.same(objName, nebula.getName());
    }
    

   @Override
   public NamedObjectDelegate getContents()
   {
        // No delegate is returned, so a GalaxyMapNotice targeting this rectangle always gets false
        // from isTargeting.
        return null;
   }
   
   
   @Override
   public String getName()
   {
        // Returns null when no nebula is set.
        if (nebula!=null)
            return nebula.getName();
   
        return null;
   }


   @Override
public void update() throws ApplicationError
   {
   }


   @Override
   public String toString()
   {
      return nebula.getName();
   }


   public Nebula getNebula()
   {
      return nebula;
   }
   
}
