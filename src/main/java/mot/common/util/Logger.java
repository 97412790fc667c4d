/*
 * Static logging facility that filters messages by a numeric level and writes each as a one-letter
 * level code, a bracketed timestamp and the text. The text goes to one sink: an in-memory buffer
 * (the default), stdout, or a log file opened in append mode. The first buffered write starts a
 * Swing timer with a flush listener, and flushLog appends the buffer to the file or to stdout.
 * When the day of month changes between entries, the file is trimmed once it grows past about a
 * megabyte. getContents reads the file back, filtering on the leading level letter. The level
 * comes from Settings or the log.level property.
 */
package mot.common.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Timer;

import mot.client.MotCommandLineOptions;
import mot.common.bean.Settings;

public class Logger {

  /**
   * Buffer mode is the default: entries stay in logBuffer until flushLog writes them out.
   */
  private static boolean inMemory = true;
  private static boolean logToStdOut = false;
  private static Timer flushTimer;

  /**
   * Holds entries still waiting to be written; it is cleared only after a flush succeeds.
   */
  private static StringBuilder logBuffer = new StringBuilder(200000);

  /**
   * Higher numbers are more verbose. A message is written when its level is at most logLevel, so
   * WARNING_LEVEL lets through errors and warnings only.
   */
  public static final int SILENT_LEVEL = 0;
  public static final int ERROR_LEVEL = 1;
  public static final int WARNING_LEVEL = 2;
  public static final int RESULT_LEVEL = 3;
  public static final int INFO_LEVEL = 4;
  public static final int DEBUG_LEVEL = 5;
  public static final int FULL_LEVEL = 6;

  // by default use warning level
  private static int logLevel = WARNING_LEVEL;

  /**
   * Once true, the first log call no longer replaces logLevel from Settings. Call this after a
   * setter such as setDebug if that choice must be kept.
   */
  private static boolean logLevelLoaded = false;

  static {
    // check whether installation is ready to load log level
    try {
      // Settings wins over the log.level property. If neither is available, the ApplicationError
      // is swallowed and the warning default stays.
      if (Settings.hasInstance()) {
        logLevel = Settings.getInstance().getLogLevel();
      } else {
        logLevel = PropertyManager.getMandatoryAsInt("log.level");
      }
    } catch (ApplicationError ae) {
      // log level property not yet loaded
    }

  }

  /**
   * Resolved on first use and then cached, so later changes to the command line option or property
   * are not seen.
   */
  private static String logFileName = null;

  private static boolean archiveByRename = false;

  /**
   * Day of month of the last dated entry. -1 means no entry yet, so the first entry only records
   * the day and does not rotate.
   */
  private static int currentDay = -1;

  /**
   * Set by each buffered write so that flushLog skips writing when nothing is pending.
   */
  private static boolean bufferDirty = false;

  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("[yyyy.MM.dd.HH:mm:ss]");

  public static boolean enabled = false;

  /**
   * A log file named on the command line takes precedence over the log.file property.
   */
  private static String getLogFileName() {
    if (logFileName == null) {
      // check for a log file specified at the command line
      logFileName = MotCommandLineOptions.getLogFile();
      if (logFileName == null) {
        logFileName = PropertyManager.get("log.file");
      }
    }
    return logFileName;
  }

  public static void setSilent() {
    logLevel = SILENT_LEVEL;
  }

  public static void setError() {
    logLevel = ERROR_LEVEL;
  }

  public static void setWarning() {
    logLevel = WARNING_LEVEL;
  }

  public static void setResult() {
    logLevel = RESULT_LEVEL;
  }

  public static void setInfo() {
    logLevel = INFO_LEVEL;
  }

  public static void setDebug() {
    logLevel = DEBUG_LEVEL;
  }

  public static void setFull() {
    logLevel = FULL_LEVEL;
  }

  public static void setLogLevelLoaded() {
    logLevelLoaded = true;
  }

  public static boolean isSilent() {
    return (logLevel == SILENT_LEVEL);
  }

  /**
   * isSilent and isFull test for one exact level. The other isX methods are threshold tests, true
   * for that level and for every more verbose setting.
   */
  public static boolean isError() {
    return (logLevel >= ERROR_LEVEL);
  }

  public static boolean isWarning() {
    return (logLevel >= WARNING_LEVEL);
  }

  public static boolean isResult() {
    return (logLevel >= RESULT_LEVEL);
  }

  public static boolean isInfo() {
    return (logLevel >= INFO_LEVEL);
  }

  public static boolean isDebug() {
    return (logLevel >= DEBUG_LEVEL);
  }

  public static boolean isFull() {
    return (logLevel == FULL_LEVEL);
  }

  public static void logError(String message) {
    // An ApplicationError is built here so that the caller's stack trace is written along with the
    // message.
    logAtLevelWithError(message, ERROR_LEVEL, new ApplicationError(message));
  }

  public static void logError(String message, Throwable e) {
    logAtLevelWithError(message, ERROR_LEVEL, e);

  }

  public static void logWarning(String message) {
    logAtLevel(message, WARNING_LEVEL);
  }

  public static void logResult(String message) {
    logAtLevel(message, RESULT_LEVEL);
  }

  public static void logInfo(String message) {
    logAtLevel(message, INFO_LEVEL);
  }

  public static void logDebug(String message) {
    logAtLevel(message, DEBUG_LEVEL);
  }

  public static void logFull(String message) {
    logAtLevel(message, FULL_LEVEL);
  }

  public static void logDebug(InputStream in) {
    try {
      // message is simply the whole stream, read to its end, as a string
      String message = new String(in.readAllBytes());
      // log the message
      logAtLevel(message, DEBUG_LEVEL);
    } catch (IOException ioe) {
      logError("Logger.logDebug() Unable to display message due to error", ioe);
    }
  }

  /**
   * Captures the current call stack through a new Exception and logs each frame at debug level;
   * the first frame is this method itself.
   */
  public static synchronized void logStackTrace() {
    Exception exception = new Exception("Test");
    StackTraceElement[] elements = exception.getStackTrace();
    for (int i = 0; i < elements.length; i++) {
      logDebug(elements[i].toString());
    }
  }

  private static void logAtLevel(String message, int level) {
    logAtLevelWithError(message, level, null);
  }

  private static void logAtLevelWithError(String message, int level, Throwable e) {
    try {
      // The level is taken from Settings on the first call after Settings exists, unless
      // setLogLevelLoaded already ran.
      if (!logLevelLoaded && Settings.hasInstance()) {
        logLevel = Settings.getInstance().getLogLevel();
        logLevelLoaded = true;
      }
      if (level <= logLevel) {
        logDated(message, level, e);
      }
    } catch (Exception e2) {
      System.out.println("Unable to log message " + message + " at level " + level + " due to " + "error " + e2);
      e2.printStackTrace();
    }
  }

  private static synchronized void logDated(String message, int level, Throwable e) throws IOException {
    Calendar rightNow = Calendar.getInstance();
    // Rotation runs before the new entry is written, and only when the day of month differs from
    // that of the previous entry.
    if (rightNow.get(Calendar.DAY_OF_MONTH) != currentDay) {
      if (currentDay >= 0) {
        rotateLogFile();
      }
      currentDay = rightNow.get(Calendar.DAY_OF_MONTH);
    }
    String dateString = dateFormat.format(new Date());
    // The line is the level letter, then the bracketed timestamp, a space and the message;
    // getContents relies on the letter being the first character.
    writeEntry(levelCode(level) + dateString + " " + message, e);
  }

  /**
   * Skips both the level filter and rotation. The entry carries code "X" because -1 matches no
   * level.
   */
  public static void logDirect(String message) {
    try {
      String dateString;
      // SimpleDateFormat keeps mutable state, so it is used under the class lock, which the static
      // synchronized methods also hold.
      synchronized (Logger.class) {
        dateString = dateFormat.format(new Date());
      }
      writeMessage(levelCode(-1) + dateString + " " + message);
    } catch (Exception e) {
      System.out.println("Unable to log direct message " + message + " due to error " + e);
      e.printStackTrace();
    }
  }

  /**
   * Logs the message directly and writes any buffered log out at once.
   */
  public static void logDirectAndFlush(String message) {
    logDirect(message);
    flushLog();
  }

  /**
   * Writes the message (could be a XML string)
   */
  private static void writeMessage(String message) throws IOException {
    writeEntry(message, null);
  }

  private static synchronized void writeEntry(String message, Throwable e) throws IOException {

    // Each entry goes to exactly one sink, checked in order: memory buffer, then stdout, then the
    // file.
    if (inMemory) {
      logBuffer.append(message);
      logBuffer.append("\n");
      if (e != null) {
        logBuffer.append(e.toString());
        logBuffer.append("\n");
        StackTraceElement[] stack = e.getStackTrace();
        for (int i = 0; stack != null && i < stack.length; i++) {
          logBuffer.append(stack[i].toString());
          logBuffer.append("\n");
        }
      }
      bufferDirty = true;
      // only start timer when buffer has contents
      if (flushTimer == null) {
        // Created and started on the first buffered write and then kept; it fires every 5,000 ms
        // with a FlushLogListener.
        flushTimer = new Timer(5000, new FlushLogListener());
        flushTimer.start();
      }
    } else if (logToStdOut) {
      System.out.println(message);
      if (e != null) {
        e.printStackTrace(System.out);
      }
    } else {
      String logFileName = getLogFileName();
      // The file is opened in append mode and closed again for every entry.
      PrintWriter logWriter = new PrintWriter(new BufferedWriter(new FileWriter(logFileName, true)));
      logWriter.println(message);
      if (e != null) {
        e.printStackTrace(logWriter);
      }
      logWriter.flush();
      logWriter.close();
    }
  }

  public static synchronized void flushLog() {
    try {
      // Nothing is written outside buffer mode or when no entry is pending.
      if (inMemory && bufferDirty) {
        String contents = logBuffer.toString();
        if (logToStdOut) {
          System.out.println(contents);
        } else {
          String logFileName = getLogFileName();
          PrintWriter logWriter = new PrintWriter(new BufferedWriter(new FileWriter(logFileName, true)));
          logWriter.println(contents);
          logWriter.flush();
          logWriter.close();
        }
        // now clear the log buffer
        logBuffer.delete(0, logBuffer.length());
        bufferDirty = false;
      }
    } catch (Exception e) {

      System.out.println("Unable to close log file due to error " + e);
      e.printStackTrace();
    }
  }

  /**
   * Any value that matches no named level, SILENT_LEVEL included, gives "silent".
   */
  public static String getLevelString() {
    if (logLevel == DEBUG_LEVEL) {
      return "debug";
    } else if (logLevel == INFO_LEVEL) {
      return "info";
    } else if (logLevel == RESULT_LEVEL) {
      return "result";
    } else if (logLevel == WARNING_LEVEL) {
      return "warning";
    } else if (logLevel == ERROR_LEVEL) {
      return "error";
    } else if (logLevel == FULL_LEVEL) {
      return "full";
    } else {
      return "silent";
    }
  }

  /**
   * Unknown levels map to "X", which getContents treats as debug.
   */
  private static String levelCode(int level) {
    if (level == DEBUG_LEVEL) {
      return "D";
    } else if (level == INFO_LEVEL) {
      return "I";
    } else if (level == RESULT_LEVEL) {
      return "R";
    } else if (level == WARNING_LEVEL) {
      return "W";
    } else if (level == ERROR_LEVEL) {
      return "E";
    } else if (level == FULL_LEVEL) {
      return "F";
    } else {
      return "X";
    }
  }

  private static void rotateLogFile() {
    try {
      String logFileName = getLogFileName();
      File logFile = new File(logFileName);
      if (archiveByRename) {
        SimpleDateFormat todaysDate = new SimpleDateFormat("yyyy_MM_dd");
        String name = dateFormat.format(new Date());
        logFile.renameTo(new File(name + ".log"));
      } else {
        // check whether the log file needs trimming
        long maxSize = 1000;
        // Trims once the file exceeds 1,000,000 bytes (maxSize times 1,000), keeping the lines
        // after roughly the first 500,000 characters.
        if (logFile.length() > (maxSize * 1000)) {
          clearContents(500 * 1000);
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * Deletes the whole file; clearContents(long) keeps the tail instead.
   */
  public static void clearContents() {
    String logFileName = getLogFileName();
    File logFile = new File(logFileName);
    logFile.delete();
  }

  /**
   * Drops leading lines until the running character count, line separators excluded, reaches
   * targetSize; the line that crosses it and all later lines are kept. With 100-character lines
   * and a target of 250, the totals run 100, 200, 300, so the third line onward survives. A file
   * shorter than the target ends up empty, and IOExceptions are ignored.
   */
  public static synchronized void clearContents(long targetSize) {
    String logFileName = getLogFileName();
    try {
      BufferedReader reader = new BufferedReader(new FileReader(logFileName));
      StringBuilder kept = new StringBuilder();
      String aLine = reader.readLine();
      int size = 0;
      while (aLine != null) {
        size += aLine.length();
        if (size >= targetSize) {
          kept.append(aLine).append(System.lineSeparator());
        }
        aLine = reader.readLine();
      }
      reader.close();
      // rewrite the file only after its contents have been read
      PrintWriter logWriter = new PrintWriter(new BufferedWriter(new FileWriter(logFileName, false)));
      logWriter.print(kept);
      logWriter.flush();
      logWriter.close();
    } catch (IOException ex) {

    }
  }

  /**
   * The default view hides only F lines.
   */
  public static String getContents() {
    return getContents(DEBUG_LEVEL);
  }

  /**
   * Keeps the lines whose level code is at most level. FULL_LEVEL keeps every line, and so does
   * any line of one character or less. Returns null if the file cannot be read.
   */
  public static synchronized String getContents(int level) {
    String logFileName = getLogFileName();
    try {
      BufferedReader reader = new BufferedReader(new FileReader(logFileName));
      StringBuffer buff = new StringBuffer();
      String aLine = reader.readLine();
      while (aLine != null) {
        boolean print = true;
        // check for filter level
        if (aLine.length() > 1 && level < FULL_LEVEL) {
          char c = aLine.charAt(0);
          int lineLevel = DEBUG_LEVEL;
          if (c == 'D') {
            lineLevel = DEBUG_LEVEL;
          } else if (c == 'I') {
            lineLevel = INFO_LEVEL;
          } else if (c == 'R') {
            lineLevel = RESULT_LEVEL;
          } else if (c == 'W') {
            lineLevel = WARNING_LEVEL;
          } else if (c == 'E') {
            lineLevel = ERROR_LEVEL;
          } else if (c == 'F') {
            lineLevel = FULL_LEVEL;
          }
          if (lineLevel > level) {
            print = false;
          }
        }
        if (print) {
          buff.append(aLine);
          buff.append("\n");
        }
        aLine = reader.readLine();
      }
      reader.close();
      return buff.toString();
    } catch (Exception ex) {

      return null;
    }
  }

  /**
   * Deletes the log file.
   */
  public static void deleteLogFile() throws ApplicationError {
    String logFileName = getLogFileName();
    try {
      File file = new File(logFileName);
      // A missing file is not an error; a failed delete or any other exception becomes an
      // ApplicationError.
      if (file.exists()) {
        if (!file.delete()) {
          throw new ApplicationError("Logger.deleteLogFile() could not delete " + "file " + logFileName);
        }
      }
    } catch (Exception e) {
      throw new ApplicationError("Logger.deleteLogFile() could not delete " + "file " + logFileName);
    }
  }

  public static boolean isInMemory() {
    return inMemory;
  }

  public static void setInMemory(boolean inMemory) {
    Logger.inMemory = inMemory;
  }

  /**
   * Turning stdout on also turns buffering off, and turning it off does not turn buffering back
   * on. flushLog writes only in buffer mode, so flush before switching if entries may be pending.
   */
  public static void setLogToStdOut(boolean inLog) {
    logToStdOut = inLog;
    // ensure we are not buffering the log in memory when logging to stdout
    if (logToStdOut) {
      inMemory = false;
    }
  }

  public static boolean isLogToStdOut() {
    return logToStdOut;
  }

}
