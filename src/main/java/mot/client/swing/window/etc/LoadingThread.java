/*
 * Runs on its own thread to call a fixed sequence of static getters and singleton accessors for
 * settings, options, technologies, moral choices, leaders, graphics and sound, discarding their
 * results. After each stage it bumps a counter and pushes that count to a LoadProgressWindow on
 * the Swing event thread, waiting for the update before going on. At the end the count is checked
 * against LoadProgressWindow.QTY_STAGES. Any exception during loading ends the process with exit
 * status 1.
 */
package mot.client.swing.window.etc;

import javax.swing.SwingUtilities;

import mot.client.sounds.SoundConfigFactory;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Settings;
import mot.common.factory.GraphicsFactory;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoices;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technologies;
import mot.common.util.Logger;

class LoadingThread extends Thread {
    /**
     * Window that receives each progress count; it is read only inside the runnable that
     * reportProgress hands to the event thread.
     */
    private LoadProgressWindow progressWindow;
    /**
     * Number of stages finished so far. Only this thread writes it, and the event thread reads it
     * while this thread is blocked in invokeAndWait, so each update sees the exact count.
     */
    private int completedStages = 0;

    public LoadingThread(LoadProgressWindow progressWindow) {
        this.progressWindow = progressWindow;
    }

    @Override
    public void run() {
        // Each block below is one stage, ending with an increment and a report. The first stage
        // groups three calls and each of the thirteen Technologies getters is its own stage,
        // giving 22 stages in all.
        try {
            Settings.getInstance();
            AnimationConfigFactory.getInstance();
            ImageConfigFactory.getInstance();
            completedStages++;
            reportProgress();

            OptionsFactory.getGeneralOptions();
            completedStages++;
            reportProgress();

            Technologies.getBiotechnologies();
            completedStages++;
            reportProgress();
            Technologies.getComputers();
            completedStages++;
            reportProgress();
            Technologies.getEngines();
            completedStages++;
            reportProgress();
            Technologies.getFactories();
            completedStages++;
            reportProgress();
            Technologies.getHulls();
            completedStages++;
            reportProgress();
            Technologies.getLaboratories();
            completedStages++;
            reportProgress();
            Technologies.getScanners();
            completedStages++;
            reportProgress();
            Technologies.getShields();
            completedStages++;
            reportProgress();
            Technologies.getSpecials();
            completedStages++;
            reportProgress();
            Technologies.getTheories();
            completedStages++;
            reportProgress();
            Technologies.getWeapons();
            completedStages++;
            reportProgress();
            Technologies.getModules();
            completedStages++;
            reportProgress();
            Technologies.getMiscTechnologies();
            completedStages++;
            reportProgress();

            MoralChoices.getMoralChoices();
            completedStages++;
            reportProgress();

            GeneralDetailsList.getInstance().getGenerals();
            completedStages++;
            reportProgress();

            GovenorDetailsList.getInstance().getGovenors();
            completedStages++;
            reportProgress();

            PlanetGraphicsFactory.getPlanetGraphicsConfig();
            completedStages++;
            reportProgress();

            GraphicsFactory.getRaceGraphicsList();
            completedStages++;
            reportProgress();

            GraphicsFactory.getGalaxyGraphicsList();
            completedStages++;
            reportProgress();

            SoundConfigFactory.getInstance();
            completedStages++;
            reportProgress();

            // LoadProgressWindow.QTY_STAGES must match the number of reportProgress calls above.
            if (completedStages != LoadProgressWindow.QTY_STAGES) {
                // A mismatch is only logged; loading has already finished and carries on normally.
                Logger.logError("", new Exception("Incorrect quantity of stages " + completedStages));
            }

        } catch (Exception e) {
            // Any failure in a stage is fatal: the error is logged and the log flushed so it is
            // written before System.exit(1) ends the JVM, and it is also printed to standard
            // output.
            Logger.logError("LoadProgressWindow.run() Failed due on error ", e);
            Logger.flushLog();
            System.out.println("LoadProgressWindow.run() Failed due on error " + e.toString());
            System.exit(1);
        }
    }

    /**
     * Sends the current count to the progress window and blocks until the event thread has run the
     * update, so stages never run ahead of the display. Exceptions thrown by update are logged
     * inside the runnable, and interruption or an invocation failure of invokeAndWait is logged
     * here; loading continues in both cases.
     */
    private void reportProgress() {
        Runnable updater = new Runnable() {
            @Override
            public void run() {
                try {
                    progressWindow.update(completedStages);

                } catch (Exception e) {
                    Logger.logError("", e);
                }
            }
        };
        try {
            SwingUtilities.invokeAndWait(updater);
        } catch (Exception e) {
            Logger.logError("", e);
        }
    }
}
