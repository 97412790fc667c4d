/*
 * Reads string properties from the "mot" resource bundle, which is loaded on the first lookup and
 * then cached in a static field. Typed getters parse the text, and composite values such as colors
 * and sizes are assembled from several keys under a common prefix. Mandatory getters build on
 * getMandatory, which throws ApplicationError when a key is absent. The NoError variants catch
 * such failures, log them through Logger and return a default, zero or null. The application
 * version comes from a separate "version" bundle.
 */
package mot.common.util;

import java.awt.Color;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import mot.common.bean.Size;

public class PropertyManager
{
  /**
   * Null until the first call to get; the bundle is then reused for the rest of the run.
   */
  private static ResourceBundle propertiesBundle = null;
  private static ResourceBundle versionBundle = null;

  public static Size getMandatoryAsSize(String prefix) throws ApplicationError
  {
    // E.g. prefix "window" reads the keys window.width and window.height.
    int width = getMandatoryAsInt(prefix + ".width");
    int height = getMandatoryAsInt(prefix + ".height");

    return new Size(width, height);
  }

  public static Color getMandatoryAsColorNoError(final String color)
  {
    try
    {
      // Catches only ApplicationError; on a missing or non-numeric component it logs a warning and
      // falls back to white.
      return getMandatoryAsColor(color);
    }
    catch (ApplicationError exception)
    {
      Logger.logWarning(
        "PropertyManager.getMandatoryAsColorNoError() Invalid Property : " +
        "Color " + color + " does not exist"
        );

      return Color.WHITE;
    }
  }

  public static Color getMandatoryAsColor(final String color)
    throws ApplicationError
  {
    int red = getMandatoryAsInt(color + ".red");
    int green = getMandatoryAsInt(color + ".green");
    int blue = getMandatoryAsInt(color + ".blue");

    // java.awt.Color throws IllegalArgumentException for a component outside 0 to 255, and that
    // exception is not turned into ApplicationError.
    return new Color(red, green, blue);
  }

  public static Color getMandatoryAsColor(final String color, final double scale)
    throws ApplicationError
  {
    int red = getMandatoryAsInt(color + ".red");
    int green = getMandatoryAsInt(color + ".green");
    int blue = getMandatoryAsInt(color + ".blue");

    // Each component is scaled and then truncated, e.g. 255 with scale 0.9 gives 229.5, which
    // becomes 229. A scale above 1 can push a component past 255, and Color then rejects it.
    Color result = new Color((int)(red * scale),
                             (int)(green * scale),
                             (int)(blue * scale)
                            );

    return result;
  }

  public static int getMandatoryAsInt(final String name)
    throws ApplicationError
  {
    String value = getMandatory(name);
    int result = 0;

    try
    {
      // The raw property text is parsed, so any non-digit text fails and is reported as
      // ApplicationError.
      result = Integer.parseInt(value);
    }
    catch (NumberFormatException exception)
    {
      throw new ApplicationError("PropertyManager.getMandatoryAsInt() " +
        "property " + name + " is not a valid int");
    }

    return result;
  }

  public static String[] getMandatoryAsSplit(final String name,
    final String regex)
    throws ApplicationError
  {
    String value = getMandatory(name);

    // The regex follows String.split, so trailing empty pieces are dropped; e.g. "a,b,," split on
    // "," gives [a, b].
    return value.split(regex);
  }

  public static String[] getAsSplit(final String name, final String regex)
  {
    String value = get(name);

    // A missing key gives null here without an error.
    if (value == null)
      return null;

    return value.split(regex);
  }

  public static float getMandatoryAsFloat(final String name)
    throws ApplicationError
  {
    String value = getMandatory(name);
    float result = 0;

    try
    {
      result = Float.parseFloat(value);
    }
    catch (NumberFormatException exception)
    {
      throw new ApplicationError("PropertyManager.getMandatoryAsFloat() " +
        "property " + name + " is not a valid float");
    }

    return result;
  }

  public static double getMandatoryAsDouble(final String name)
    throws ApplicationError
  {
    String value = getMandatory(name);
    double result = 0;

    try
    {
      result = Double.parseDouble(value);
    }
    catch (NumberFormatException exception)
    {
      throw new ApplicationError("PropertyManager.getMandatoryAsDouble() " +
        "property " + name + " is not a valid double");
    }

    return result;
  }

  public static String getMandatory(final String name)
    throws ApplicationError
  {
    String result = get(name);

    if (result == null)
      throw new ApplicationError("PropertyManager.getMandatory() property " +
        name + " does not exist");

    return result;
  }
  public static String getMandatoryNoError(final String name)
  {
    String result = get(name);

    // Logs the error but still returns null, so callers must cope with null.
    if (result == null)
      Logger.logError
        (
          "",
          new ApplicationError
            ("PropertyManager.getMandatory() property " +
             name + " does not exist")
        );

    return result;
  }

  public static String getMandatoryWithSpaces(String name)
    throws ApplicationError
  {
    // Only spaces are replaced, e.g. "main menu" becomes "main_menu"; other characters pass
    // through unchanged.
    int a = name.indexOf(' ');

    if (a > -1)
      name = name.replace(' ', '_');

    return getMandatory(name);
  }

  public static int getMandatoryNoErrorAsInt(final String name)
  {
    int result = 0;

    try
    {
      result = getMandatoryAsInt(name);
    }
    catch (Exception exception)
    {
      Logger.logError("PropertyManager.getMandatoryAsInt() " +
          "property " + name + " is not a valid int");
    }

    return result;
  }

  public static double getMandatoryNoErrorAsDouble(final String name, double defaultValue)
  {
    // The default is returned whenever the lookup or parse fails.
    double result = defaultValue;

    try
    {
      result = getMandatoryAsDouble(name);
    }
    catch (Exception exception)
    {
      Logger.logError("PropertyManager.getMandatoryNoErrorAsDouble() " +
          "property " + name + " is not a valid int");
    }

    return result;
  }

  public static int getMandatoryNoErrorAsInt(final String name, int defaultValue)
  {
    int result = defaultValue;

    try
    {
      result = getMandatoryAsInt(name);
    }
    catch (Exception exception)
    {
      Logger.logError("PropertyManager.getMandatoryAsInt() " +
          "property " + name + " is not a valid int");
    }

    return result;
  }

  public static Size getMandatoryNoErrorAsSize(final String name)
  {
    // Null is returned when either the width or the height cannot be read.
    Size result = null;

    try
    {
      result = getMandatoryAsSize(name);
    }
    catch (Exception exception)
    {
      Logger.logError("PropertyManager.getMandatoryNoErrorAsSize() " +
          "property " + name + " is not a valid int");
    }

    return result;
  }


  public static String[] getMandatoryAsSplitNoError(final String name,
                                                    final String regex)
  {
    // Missing keys are logged but yield null rather than an exception.
    String[] result = getAsSplit(name, regex);

    if (result == null)
      Logger.logError
        (
          "",
          new ApplicationError
            ("PropertyManager.getMandatory() property " +
             name + " does not exist")
        );

    return result;
  }

  public static String get(final String name)
  {
    String result = null;

    // getBundle sits outside the try, so a missing "mot" bundle throws MissingResourceException
    // out of get and out of every caller built on it.
    if (propertiesBundle == null)
      propertiesBundle = ResourceBundle.getBundle("mot");

    try
    {
      result = propertiesBundle.getString(name);
    }
    catch (MissingResourceException exception)
    {
    }

    return result;
  }

  public static boolean isDevelopment()
    throws ApplicationError
  {
    String result = get("development");

    // Only "true" in any case counts; an absent key means false.
    return (result != null) && (result.equalsIgnoreCase("true"));
  }

  public static String getVersion()
  {
    String result = null;

    // Loaded lazily like propertiesBundle, but from its own bundle; an absent "version" key gives
    // null.
    if (versionBundle == null)
      versionBundle = ResourceBundle.getBundle("version");

    try
    {
      result = versionBundle.getString("version");
    }
    catch (MissingResourceException exception)
    {
    }

    return result;
  }

  private static Color selectedBackgroundColor = null;

  /**
   * Convenience method for list.color.background.selected.
   */
  public static Color getSelectedBackgroundColor()
  {
    // Cached after the first call, so later calls never read the bundle again.
    if (selectedBackgroundColor == null)
      selectedBackgroundColor = getMandatoryAsColorNoError
        ("list.color.background.selected");

    return selectedBackgroundColor;
  }
}
