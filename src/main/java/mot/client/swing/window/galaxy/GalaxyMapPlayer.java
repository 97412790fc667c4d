/*
 * Clickable player marker placed at a fixed offset from the visible part of the galaxy map. Each
 * update reads the scroll pane's view rectangle and positions the marker relative to it, so the
 * marker keeps its screen position while the map scrolls. A click always plays the action sound,
 * and only in the editor configuration does it open the player in the editor panel. The player
 * delegate is the marker's content, and matching compares player names.
 */
package mot.client.swing.window.galaxy;

import java.awt.Rectangle;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.panels.RacePicturePanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorWindowConfig;

public class GalaxyMapPlayer extends ActiveRectangle
{
   private PlayerDelegate        player;
   private int                   screenX;
   private int                   screenY;
   /**
    * Edge length of the square marker; update also adds it to the left offset.
    */
   private int                   size;
   private GalaxyMapPanel        galaxyMapPanel;
   private int                   windowWidth;


   public GalaxyMapPlayer(PlayerDelegate player, int screenX, int screenY, int size, GalaxyMapPanel     galaxyMapPanel)
      throws ApplicationError
   {
      // Starts at the origin as a size by size square, and update moves it to its real position
      // straight away.
      super(0,0, size, size);

      this.player         = player;
      this.screenX        = screenX;
      this.screenY        = screenY;
      this.size           = size;
      this.galaxyMapPanel = galaxyMapPanel;
      windowWidth         = MainWindow.getWidth();

      update();
   }


@Override
public void click() throws ApplicationError, ValidationError
{
    	MainWindow mainWindow=MainWindow.getExestingInstance();
    	MainWindowConfig   config=mainWindow.getActiveConfiguration();

		config.getListener().playActionSound();
    	
		if (config instanceof EditorWindowConfig)
		{
			EditorWindowConfig   editorConfig=(EditorWindowConfig)config;
			
			editorConfig.getGalaxyView().getEditorPanel().setContent(player, null);
		}
}

   /**
    * Reports that double clicks are not handled; doubleClick is empty too.
    */
   public boolean canDoubleClick()
   {
      return false;
   }

   @Override
   public void doubleClick() throws ApplicationError, ValidationError
   {
   }


   @Override
   public boolean contains(NamedObjectDelegate obj)
   {
      // A null delegate never matches; otherwise names are compared, not object identities.
      if (obj==null)
         return false;
      
      return Comp.same(obj.getName(), player.getName());
   }


   @Override
   public boolean contains(String objName)
   {
      return Comp.same(objName, player.getName());
   }


   public PlayerDelegate getPlayer()
   {
      return player;
   }


   @Override
   public NamedObjectDelegate getContents()
   {
      return player;
   }


   @Override
   public String getName()
   {
      if (player!=null)
         return player.getName();

      return null;
   }


   public String getPicture()
      throws ApplicationError
   {
      return RacePicturePanel.getImageForRace(player);
   }


   @Override
   public void update() throws ApplicationError
   {
      Rectangle   viewRect=galaxyMapPanel.getScrollPane().getViewport().getViewRect();

      // Example: with the view scrolled to x 400, size 32 and screenX 10, the left edge is 400 +
      // 32 + 10 = 442; the top is the view's y plus screenY.
      setLeft((int)viewRect.getX()+size+screenX);
      setTop((int)viewRect.getY()+screenY);
   }


   @Override
   public String toString()
   {
      return player.getName();
   }
}
