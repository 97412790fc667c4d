/*
 * Starts the client as a standalone program. It creates the global Settings, configures logging,
 * preloads game data and graphics, and then builds the Swing windows in the same order as
 * AppletMain. Console messages and one-second pauses mark each stage. An exception during
 * preloading or window setup is printed and logged, and main still returns normally after a final
 * pause.
 */
package mot.client.online;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import mot.client.MotCommandLineOptions;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.etc.LoadProgressWindow;
import mot.client.swing.window.etc.StartupWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.designs.CraftDesigns;
import mot.common.factory.GraphicsFactory;
import mot.common.gifts.AncientGiftsFactory;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoices;
import mot.common.setup.RelicsFactory;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyTree;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class WebStartMain {

    public static void main(String[] args) {

System.out.println("IN 3");
    	
    	// The background music falls back to sounds/background.wav when no command line option
    	// sets it.
    	String music = MotCommandLineOptions.getMusic();
    	if (music == null)
    		music = "sounds/background.wav";
	Settings.newInstance(20, 1280,1024,music,"SpacialDistortion,DroidMine,Detonator,SalvageBeam",4);

	pauseBriefly();
	
    	if (MotCommandLineOptions.getLogToStdOut()){
System.out.println("LOG TO STDOUT");
    		Logger.setLogToStdOut(true);
    	}else
    		Logger.setSilent();
    	
    	// Whichever branch ran above, these lines switch to full logging and turn on logging to
    	// standard output.
    	Logger.setFull();
		Logger.setLogLevelLoaded();
		Logger.setLogToStdOut(true);
    
System.out.println("MUSIC");

pauseBriefly();

System.out.println("TEST LOGGING (is in memory "+Logger.isInMemory()+") (Log to StdOut (is in memory "+Logger.isLogToStdOut()+")");
Logger.setFull();
Logger.logDebug("TEST LOGGING");

        try
        {

// Each data set is loaded before any window is built; an exception in one skips the remaining
// loads and the whole UI setup.
System.out.println("Technologies - Pre load");
Technologies.preLoad();
            	
System.out.println("Setup Options - Pre load");
 TechnologyTree.preLoad();

System.out.println("AncientGiftsFactory - Pre load");
AncientGiftsFactory.preLoad();

System.out.println("GalaxyGraphicsList - Pre load");
GraphicsFactory.preLoadGalaxyGraphics();

System.out.println("RaceGraphicsList - Pre load");
GraphicsFactory.preLoadRaceGraphics();

System.out.println("ImageConfigFactory - Pre load");
ImageConfigFactory.preLoad();

System.out.println("GeneralDetailsList - Pre load");
GeneralDetailsList.preLoad();

System.out.println("GovenorDetailsList - Pre load");
GovenorDetailsList.preLoad();

System.out.println("MoralChoiceList - Pre load");
MoralChoices.preLoad();

System.out.println("Relics - Pre load");
RelicsFactory.preLoad();

System.out.println("Animation Config - Pre load");
AnimationConfigFactory.preLoad();

System.out.println("CraftDesigns - Pre load");
CraftDesigns.preLoad();

System.out.println("UI");
pauseBriefly();
			// The look and feel and the decoration flags are set before any window is created, so
			// the windows below use them.
			UIManager.setLookAndFeel(PropertyManager.getMandatory("look.and.feel"));
        	JFrame.setDefaultLookAndFeelDecorated(true);
        	JDialog.setDefaultLookAndFeelDecorated(true);
        
	    	if (MotCommandLineOptions.getSkipLoadProgressWindow() == false){
System.out.println("LOAD PROGRESS");	    		
pauseBriefly();
	    		
	    		new LoadProgressWindow(null);
	    	}

	    	
System.out.println("MAIN WINDOW");
pauseBriefly();

	    	MainWindow.getInstance();
System.out.println("STARTUP WINDOW");
pauseBriefly();
	    	new StartupWindow();

        } catch (Exception e) {
// The error goes to the console as well as the logger, and the pauses give time to read it before
// main ends.
System.out.println(e);
e.printStackTrace();

pauseBriefly();

		Logger.logError("WebStartMain.Main() Failed due to error ", e);

pauseBriefly();
pauseBriefly();

	}
	// This pause runs whether startup succeeded or failed.
	pauseBriefly();
}

	/**
	 * Sleeps one second. An interrupt is printed but not rethrown, so startup goes on.
	 */
	private static void pauseBriefly(){
		try {
			Thread.sleep(1*1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
        
    }
