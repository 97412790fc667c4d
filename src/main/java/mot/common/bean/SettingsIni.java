/*
 * Reads the install and application-data directories once from an ini file in the working
 * directory and shares them through a lazily created static instance. Each value is the text after
 * its key up to the line end, and a path that is not an existing directory is replaced by null.
 * Other settings classes call getInstance and treat a null data path as "use paths relative to the
 * working directory".
 */
package mot.common.bean;

import java.io.File;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;

public class SettingsIni
{
    private final static String INI_FILE = "mot.ini";

    private static SettingsIni instance;

    private String installPath;

    private String dataPath;

    public static SettingsIni getInstance()
    {
        // Created on first use only; later calls return the same object.
        if (instance == null)
        {
            File iniFile = new File(INI_FILE);
            if (!iniFile.exists())
            {
                // Without an ini file both paths stay null.
                instance = new SettingsIni();
            }
            else
            {
                try
                {
                    String content = Utils.fetchFileContent(iniFile); 
                    instance = new SettingsIni(content);
                }
                catch (Exception e)
                {
                    System.out.println("Unable to Fetch ini file due to error "+e);
                    e.printStackTrace();
                    Logger.logError("Unable to read mot.ini", e);
                    // An unreadable ini file leaves both paths null, as a missing one does.
                    instance = new SettingsIni();
                }
            }
        }
        return instance;
    }

    public SettingsIni()
    {
    }

    public SettingsIni(String iniFileContent) throws ApplicationError
    {
        // Both keys are required; a missing key throws ApplicationError from getPropertyValueAt,
        // which aborts the constructor.
        installPath = getPropertyValueAt(iniFileContent, "InstallPath=");
        dataPath = getPropertyValueAt(iniFileContent, "AppDataPath=");

        File app = new File(dataPath);
        if (!app.isDirectory())
        {
            System.out.println("AppData Folder does not exist " + app + " Path will be ignored [pwd=" + new File(".").getAbsolutePath() + "]");
            Logger.logWarning("AppData Folder does not exist " + app + " Path will be ignored [pwd=" + new File(".").getAbsolutePath() + "]");
            // A null data path makes callers fall back to paths relative to the working directory.
            dataPath = null;
        }
        else
        {
            Logger.logDirectAndFlush("AppData Folder does not exist " + app + " Path will be ignored [pwd=" + new File(".").getAbsolutePath() + "]");
        }
        
        File install = new File(installPath);
        if (!install.isDirectory())
        {
            Logger.logDirectAndFlush("Install Folder does not exist " + installPath + " Path will be ignored [pwd=" + new File(".").getAbsolutePath() + "]");
            // A non-directory install path is dropped the same way as the data path.
            installPath = null;
        }
    }

    // value after the key up to the end of the line
    private String getPropertyValueAt(String content, String key) throws ApplicationError
    {
        int idx = content.indexOf(key);
        if (idx < 0)
        {
            throw new ApplicationError("File mot.ini does not have key " + key);
        }
        idx += key.length();
        // 13 and 10 are carriage return and line feed, so the value stops at the first line break
        // after the key: "InstallPath=abc\r\n" gives "abc".
        int endIdx = Comp.minNotNegative(content.indexOf(13,idx),content.indexOf(10,idx));
        if (endIdx < 0)
        {
            // No line break after the key means the value runs to the end of the content.
            return content.substring(idx);
        }
        else
        {
            return content.substring(idx, endIdx);
        }
    }

    public String getInstallPath()
    {
        return installPath;
    }

    public String getDataPath()
    {
        return dataPath;
    }
}
