/*
 * Clickable label placed to the right of another map rectangle, sized to fit the notice's
 * description plus an arrow and margins. Each update recomputes its position from the target, so
 * it follows the target's current bounds. In the galaxy view, clicking a project-complete notice
 * opens the solar system window for its planet and then rebuilds the galaxy map. A debug AI notice
 * can take in the text of later debug notices, so several messages share one label.
 */
package mot.client.swing.window.galaxy;

import java.awt.Graphics2D;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.notices.MotNotice;
import mot.client.notices.MotNoticeDebugAI;
import mot.client.notices.MotNoticeProjectComplete;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapNotice
   extends    ActiveRectangle
{
    /**
     * Horizontal gap between the target's right edge and the notice.
     */
    private static final int GAP=15;
    public static final int TEXT_HEIGHT1=11;
    public static final int TEXT_HEIGHT2=4;
    public static final int HEIGHT_MARGIN=5;
    public static final int WIDTH_MARGIN=10;
    
    private static final int WIDTH=50;
    public static final int ARROW_WIDTH=30;
    public static final int END_WIDTH=5;
    
    private MotNotice        notice;
    private ActiveRectangle  target;


    /**
     * The width comes from the canvas's current font metrics, so it depends on the font set when
     * the notice is built; a notice without a description gets WIDTH.
     */
    private static int calcWidth(Graphics2D canvas, MotNotice notice)
    {
        String   msg=notice.getDescription();
        
        if (msg!=null)
            return canvas.getFontMetrics().stringWidth(msg);
        
        return WIDTH;
    }
    
    
    public GalaxyMapNotice(MotNotice notice, ActiveRectangle target, Graphics2D canvas)
       throws ApplicationError
   {
        // Example: for a target with right edge 100 and centre y 200, and a 120 pixel description,
        // left is 115, top is 200 - 15/2 - 5 = 188 in integer arithmetic, width is 120 + 30 + 5 +
        // 10 = 165 and height is 2*5 + 11 + 4 = 25.
        super(target.getRight()+GAP,
                target.getCenterY()-(TEXT_HEIGHT1+TEXT_HEIGHT2)/2-HEIGHT_MARGIN,
                calcWidth(canvas, notice)+ARROW_WIDTH+END_WIDTH+WIDTH_MARGIN,
                2*HEIGHT_MARGIN+TEXT_HEIGHT1+TEXT_HEIGHT2);

      this.notice   = notice;
      this.target   = target;

      update();
   }


   @Override
public void click() throws ApplicationError, ValidationError
   {
        // The tutorial check runs before the configuration check, so it runs whichever view is
        // active.
        if (TutorialSystem.isActive())
            TutorialSystem.validateClick(this);

      MainWindow main=MainWindow.getInstance();
      
      if (main.isGalaxyMapConfigurationActive())
      {
         if (notice instanceof MotNoticeProjectComplete)
         {
            // The notice holds only a planet reference, so the delegate comes from the cache; if
            // it is not cached the click does nothing more.
            PlanetDelegate planet=DeligateCacheManager.getPlanet(((MotNoticeProjectComplete) notice).getPlanet());
            
            if (planet!=null)
            {
               GalaxyWindowListener listener=main.getGalaxyMapConfiguration().getListener();

               listener.playActionSound();
               
               UserPlayerDelegate   player=MainWindow.getOwner();
               // The window is created for its effect alone and the reference is not kept; the map
               // is rebuilt once the constructor returns.
               @SuppressWarnings("unused")
				SolarSystemWindow        dummy=new  SolarSystemWindow(null, planet, player);
               
               DeligateCacheManager.removeGalaxyMapNotices(planet.getName());
               listener.showTooltip();
            }
         }
      }
      
    }

   @Override
   public void doubleClick() throws ApplicationError, ValidationError
   {
   }


   @Override
   public void update() throws ApplicationError
   {
      subUpdate();
   }


   public void subUpdate() throws ApplicationError
   {
      // Without a target the notice keeps its current position.
      if (target!=null)
      {
         setLeft(target.getRight()+GAP);
         setTop(target.getCenterY()-(TEXT_HEIGHT1+TEXT_HEIGHT2)/2-HEIGHT_MARGIN);
      }
   }


   public ActiveRectangle getTarget()
   {
      return target;
   }


   @Override
   public String getName()
   {
      return "GalaxyMapNotice";
   }


   @Override
   public boolean contains(NamedObjectDelegate obj)
   {
       return false;
   }


   @Override
   public boolean contains(String objName)
   {
        return false;
   }
    

   @Override
   public NamedObjectDelegate getContents()
   {
      return null;
   }


   public MotNotice getNotice()
   {
      return notice;
   }


   /**
    * True only when the target returns a content delegate equal to the given planet; targets whose
    * getContents returns null never match.
    */
   public boolean isTargeting(PlanetDelegate planet)
   {
        if (target==null)
            return false;
      
        NamedObjectDelegate contents=target.getContents();
      
        return (contents!=null) && contents.equals(planet);
   }

   
   /**
    * Only a debug AI notice takes the extra text; for any other notice, or none, the call is
    * ignored.
    */
   public void add(MotNoticeDebugAI debutNotice)
   {
      if ((notice!=null) && (notice instanceof MotNoticeDebugAI))
         ((MotNoticeDebugAI) notice).addText(debutNotice.getMessage());
   }


}
