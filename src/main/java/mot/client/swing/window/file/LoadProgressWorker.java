/*
 * Background thread that loads configuration, technology, moral choice, leader, graphics and sound
 * data in a fixed order. It counts one stage per step and pushes the count to the progress window
 * on the Swing thread. Each step calls a getter whose result is discarded. A failure in any step
 * logs the error, flushes the log and exits the process.
 */
package mot.client.swing.window.file;

import javax.swing.SwingUtilities;

import mot.client.sounds.SoundConfigFactory;
import mot.client.sounds.Sounds;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Settings;
import mot.common.factory.GraphicsFactory;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovernorDetailsList;
import mot.common.morals.MoralChoices;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technologies;
import mot.common.util.Logger;
import mot.client.swing.window.file.LoadProgressWindow;

class LoadProgressWorker extends Thread
{
	private LoadProgressWindow win;
	/**
	 * Count of finished stages, read on the Swing thread by update's runnable while this thread
	 * waits.
	 */
	private int stage = 0;
	
	public LoadProgressWorker(LoadProgressWindow win)
	{
		this.win = win;
	}

	public void run()
	{
		try
		{
			Settings.getInstance();
			AnimationConfigFactory.getInstance();
			ImageConfigFactory.getInstance();
			// The first stage covers three configuration singletons together.
			stage++;
			update();
			
			OptionsFactory.getGeneralOptions();
			stage++;
			update();
			Technologies.getBiotechnologies();
			stage++;
			update();
			Technologies.getComputers();
			stage++;
			update();
			Technologies.getEngines();
			stage++;
			update();
			Technologies.getFactories();
			stage++;
			update();
			Technologies.getHulls();
			stage++;
			update();
			Technologies.getLaboratories();
			stage++;
			update();
			Technologies.getScanners();
			stage++;
			update();
			Technologies.getShields();
			stage++;
			update();
			Technologies.getSpecials();
			stage++;
			update();
			Technologies.getTheories();
			stage++;
			update();
			Technologies.getWeapons();
			stage++;
			update();
			Technologies.getModules();
			stage++;
			update();
			Technologies.getMiscTechnologies();
			stage++;
			update();
			MoralChoices.getMoralChoices();
			stage++;
			update();
			GeneralDetailsList.getInstance().getGenerals();
			stage++;
			update();
			GovernorDetailsList.getInstance().getGovenors();
			stage++;
			update();
			PlanetGraphicsFactory.getPlanetGraphicsConfig();
			stage++;
			update();
			GraphicsFactory.getRaceGraphicsList();
			stage++;
			update();
			GraphicsFactory.getGalaxyGraphicsList();
			stage++;
			update();
			SoundConfigFactory.getInstance();
			stage++;
			update();
			// This stage is counted before the sounds load, so the window receives the final 23
			// only once they have finished.
			stage++;
			Sounds.loadAllSounds();
			update();
			// A mismatch is only logged; the window hides only once update passes a value of at
			// least 23.
			if (stage != LoadProgressWindow.QTY_STAGES)//QTY_STAGES must match the number of stages above
			{
			    Logger.logError("", new Exception("Incorrect quantity of stages " + stage));
			}
		}
		catch (Exception e)
		{			
			// Any load failure is fatal, and the log is flushed before System.exit so the error
			// reaches it.
			Logger.logError("LoadProgressWindow.run() Failed due on error ", e);
			Logger.flushLog();
			System.out.println("LoadProgressWindow.run() Failed due on error " + e.toString());
			System.exit(1);
		}
	}

	
	private void update()
	{
		Runnable refresh = new Runnable()
		{
			public void run()
			{
				try
				{
					win.update(stage);
				}
				catch (Exception e)
				{
					Logger.logError("",e);
				}
			}
		};
		
		try
		{
			// invokeAndWait blocks this thread until the window has shown the value, so stage
			// cannot change between scheduling and reading.
			SwingUtilities.invokeAndWait(refresh);
		}
		catch (Exception e)
		{
			Logger.logError("",e);
		}
		
	}
}
