package mot.client.applet;

import java.applet.Applet;

/**
 * Does the applet host's part for the applets mot.client.applet.Main and
 * mot.client.online.AppletMain: creates the applet class named by the first argument (by default
 * mot.client.applet.Main) and calls init.
 */
public class AppletHost
{
    public static void main(String[] args) throws Exception
    {
        String appletClass = args.length > 0 ? args[0] : Main.class.getName();
        Applet applet = (Applet) Class.forName(appletClass).getDeclaredConstructor().newInstance();
        applet.init();
    }
}
