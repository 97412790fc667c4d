/*
 * Parses the program arguments into static fields that the rest of the client reads through the
 * getters. Options match case-insensitively and are scanned left to right, so a repeated -logFile
 * or -music keeps the last value, and the flags can only be turned on.
 */
package mot.client;

/**
 * Options given on the command line, stored by Main before anything else runs:
 * -skipLoadProgressWindow, -logToStdOut, -logFile &lt;file&gt;, -music &lt;file&gt;.
 * Unknown arguments are ignored.
 */
public class MotCommandLineOptions {

    private static boolean skipLoadProgressWindow = false;
    private static boolean logToStdOut = false;
    private static String logFile = null;
    private static String music = null;

    public static void setOptions(String[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // A trailing -logFile or -music with nothing after it is ignored, which leaves that
            // field null.
            boolean hasValue = i + 1 < args.length;
            if (arg.equalsIgnoreCase("-skipLoadProgressWindow")) {
                skipLoadProgressWindow = true;
            } else if (arg.equalsIgnoreCase("-logToStdOut")) {
                logToStdOut = true;
            } else if (arg.equalsIgnoreCase("-logFile") && hasValue) {
                // ++i consumes the value so it is not scanned as an option; for example, "-logFile
                // a.log -logToStdOut" sets both options.
                logFile = args[++i];
            } else if (arg.equalsIgnoreCase("-music") && hasValue) {
                music = args[++i];
            }
        }
    }

    public static boolean getSkipLoadProgressWindow() {
        return skipLoadProgressWindow;
    }

    public static boolean getLogToStdOut() {
        return logToStdOut;
    }

    public static String getLogFile() {
        return logFile;
    }

    public static String getMusic() {
        return music;
    }
}
