/*
 * Runs on its own thread, downloads the newest published version number and stores it in settings
 * when it beats the running build. The check time is saved before the download, so a failed fetch
 * still counts as a check. The result is handed to the Swing event thread, where
 * AlarmSystem.checkLatestVersion decides whether to show the update message.
 */
package mot.client.alarms;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

/**
 * This is responsible for using a thread to fetch the latest version.
 *
 */
public class LatestVersionFetcher extends Thread
{
	private String latestVersion;
	private static final String DEVELOPMENT_MARKER = "@@@_Development_@@@";

	/**
	 * Threaded method.
	 */
	@Override
	public void run()
	{
		try
		{
			Settings settings = Settings.getInstance();

			if(settings.isAppletMode())
				return;


			settings.setTimeVersionChecked(System.currentTimeMillis());
            Settings.getInstance().save();

        	latestVersion = fetchLatestVersion();
        	if(Logger.isDebug()) Logger.logDebug("LatestVersionFetcher.run() version=" + latestVersion);

			if(latestVersion != null)
			{
				if(isNewerVersion(latestVersion))
				{
					settings.setLatestVersion(latestVersion);
					Settings.getInstance().save();
				}

				// checkLatestVersion touches the main window, so it is queued on the Swing event
				// thread rather than called from this worker; it re-tests the version itself.
				SwingUtilities.invokeLater
				(
				        new Runnable()
						{
				        	public void run()
				            {
				        		try
								{
				        			AlarmSystem.getInstance().checkLatestVersion(latestVersion);
								}
				        		catch(Exception e)
								{
				        			Logger.logError("", e);
								}
				            }
				        }
				);
			}
		}
		catch (Exception e)
		{
			Logger.logError("", e);
		}
	}

	/**
	 * Downloads the latest version file.
	 * @return
	 * @throws IOException
	 */
	private String fetchLatestVersion() throws IOException, ApplicationError
	{
		URL u = new URL(PropertyManager.getMandatory("latest.version.url"));
		URLConnection uc = u.openConnection();
		InputStream in;
		in = uc.getInputStream();

		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		try
		{
		StringBuffer sb = new StringBuffer();
		String s = null;
		int i=0;
		// Lines are joined with a newline between them but none after the last, so a one-line file
		// yields exactly that line.
		while((s = br.readLine()) != null)
		{
			if(i>0)
				sb.append('\n');
			sb.append(s);
			i++;
		}

		return(sb.toString());
		}
		finally
		{
			br.close();
		}
	}

	public static boolean isNewerVersion(String latestVersion)
	{
    	// new Double throws NumberFormatException when the text is not a number; in run that is
    	// caught and logged.
    	double latest = (new Double(latestVersion)).doubleValue();
    	String version = PropertyManager.getVersion();

    	if(Comp.same(version, DEVELOPMENT_MARKER))
    		version = "Version 1.09 - 2014-01-23";

    	int size = version.indexOf(' ');

    	// The current number is the text from the first space up to the next one: for a string
    	// starting "Version 1.09 " this gives " 1.09", and Double parsing ignores the leading
    	// space, giving 1.09.
    	String theVer = version.substring(size, version.indexOf(' ', size+1));
		double currentVersion = (new Double(theVer)).doubleValue();

		if(latest > currentVersion)
			return true;
		else
			return false;
	}
}
