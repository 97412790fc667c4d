/*
 * Draws random booleans, doubles, ints and longs from one lazily created, time-seeded
 * java.util.Random. For the first three kinds a static first-in-first-out queue of preset results
 * can stand in for the generator: each call takes and removes the front entry, and the generator
 * is used only while the queue is null or empty. Boolean and int presets may carry an expected
 * argument, and a call with a different argument throws RuntimeErrorException. The helpers that
 * pick a random list or array element go through random(int), so int presets drive them too. The
 * class also finds the nearest LocatedArea and reads a file's contents.
 */
package mot.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import javax.management.RuntimeErrorException;

import mot.common.bean.LocatedArea;
import mot.common.bean.Location;

/**
 * General random and location utilities. Random results can be preset
 * through the setNext* methods.
 */
public class Utils
{

  private static Random random = null;
  /**
   * Synchronized so that two first callers cannot each create a generator; the seed is the current
   * time in milliseconds.
   */
  private static synchronized Random getRandom()
  {
    if (random == null)
      random = new Random(new Date().getTime());

    return random;
  }

  public static boolean random(double value)
  {
    if ((probabilityOverrides != null) && (probabilityOverrides.size() > 0))
    {
      ProbabilityOverride o = probabilityOverrides.get(0);
      // The entry is removed before the expected check, so a mismatch still consumes it.
      probabilityOverrides.remove(0);

      if (o.expected != null)
      {
        if (o.expected.doubleValue() != value)
          throw new RuntimeErrorException(new Error(), "Expected " + o.expected +
              " got " + value);
      }

      // The preset threshold plays the drawn number: threshold 0.3 with value 0.5 gives true, with
      // value 0.2 false.
      return o.threshold < value;
    }

    double  result  = getRandom().nextDouble();

    // nextDouble lies in [0, 1), so value 0 is never true and value 1 is always true.
    return result < value;
  }

  private static ArrayList<ProbabilityOverride> probabilityOverrides = null;

  public static void clearAndSetNextRandomProbability(double value)
  {
    clearAndSetNextRandomProbability(value, null);
  }
  public static void setNextRandomProbability(double value)
  {
    setNextRandomProbability(value, null);
  }
  public static void clearAndSetNextRandomProbability(double value, Double expected)
  {
    // Replaces any queued entries with this single one.
    clearNextRandomProbability();
    setNextRandomProbability(value, expected);
  }
  /**
   * The label only names the draw for whoever reads the calling code.
   */
  public static void clearAndSetNextRandomProbability(double value, Double expected, String label)
  {
    clearAndSetNextRandomProbability(value, expected);
  }
  public static void setNextRandomProbability(double value, Double expected)
  {
    if (probabilityOverrides == null)
      probabilityOverrides = new ArrayList<ProbabilityOverride>();

    probabilityOverrides.add(new ProbabilityOverride(value, expected));
  }
  public static void clearNextRandomProbability()
  {
    probabilityOverrides = null;
  }

  /**
   * One queued result for random(double), with an optional probability the caller must pass.
   */
  private static class ProbabilityOverride
  {
    public double threshold;
    public Double expected;

    public ProbabilityOverride(double threshold, Double expected)
    {
      this.threshold = threshold;
      this.expected = expected;
    }
  }

  public static double randomDouble(double multiplier)
  {
    if ((doubleOverrides != null) && (doubleOverrides.size() > 0))
    {
      Double result = (Double)doubleOverrides.get(0);
      doubleOverrides.remove(0);

      // The preset is scaled like a real draw, e.g. preset 0.25 with multiplier 8 returns 2.0.
      return result.doubleValue() * multiplier;
    }

    double result  = getRandom().nextDouble();

    return result * multiplier;
  }
  private static ArrayList doubleOverrides = null;
  public static void clearAndSetNextRandomDouble(double value)
  {
    clearNextRandomDouble();
    setNextRandomDouble(value);
  }
  public static void setNextRandomDouble(double value)
  {
    if (doubleOverrides == null)
      doubleOverrides = new ArrayList();

    doubleOverrides.add(new Double(value));
  }
  public static void clearNextRandomDouble()
  {
    doubleOverrides = null;
  }

  public static int random(int maxPlusOne)
  {
    // Returns before the queue is checked, so a call with 0 consumes no preset.
    if (maxPlusOne == 0)
      return 0;

    if ((intOverrides != null) && (intOverrides.size() > 0))
    {
      IntOverride o = intOverrides.get(0);
      intOverrides.remove(0);

      if (o.expected != null)
      {
        if (o.expected.intValue() != maxPlusOne)
          throw new RuntimeErrorException(new Error(), "Expected " + o.expected +
            " got " + maxPlusOne);
      }

      // The preset is returned as is, without checking that it lies below maxPlusOne.
      return o.value;
    }

    return getRandom().nextInt(maxPlusOne);
  }
  private static ArrayList<IntOverride> intOverrides = null;
  public static void clearAndSetNextRandomInt(int value)
  {
    // Starts a fresh empty queue, which has the same effect as clearing it first.
    intOverrides = new ArrayList();
    setNextRandomInt(value, null);
  }
  public static void clearAndSetNextRandomInt(int value, Integer expected)
  {
    intOverrides = new ArrayList();
    setNextRandomInt(value, expected);
  }
  public static void setNextRandomInt(int value)
  {
    setNextRandomInt(value, null);
  }
  public static void setNextRandomInt(int value, Integer expected)
  {
    if (intOverrides == null)
      intOverrides = new ArrayList<IntOverride>();

    intOverrides.add(new IntOverride(value, expected));
  }
  public static void clearNextRandomInt()
  {
    intOverrides = null;
  }

  public static void clearAll()
  {
    // Resets all three preset queues, so every later draw comes from the generator again.
    clearNextRandomInt();
    clearNextRandomDouble();
    clearNextRandomProbability();
  }


  public static long random(long maxPlusOne)
  {
    // Presets have no effect here; every result comes from the generator.
    long result  = getRandom().nextLong();

    if (result < 0)
      result = - result;

    return result % maxPlusOne;
  }

  /**
   * @return A random element, or null if the list is null or empty.
   */
  public static Object random(ArrayList list)
  {
    if ((list == null) || (list.size() == 0))
      return null;

    // The list size is what an int preset's expected value is compared with.
    return list.get(random(list.size()));
  }

  public static Object random(Object[] list)
  {
    if ((list == null) || (list.length == 0))
      return null;

    return list[random(list.length)];
  }

  public static LocatedArea getClosest(LocatedArea[] list, Location location)
  {
    if (list == null)
      return null;

    // A single element is returned without computing any distance.
    if (list.length == 1)
      return list[0];

    LocatedArea result = list[0];
    int distance = list[0].getLocation().getDistanceTo(location);

    for (int a = 1; a < list.length; a++)
    {
      int d = list[a].getLocation().getDistanceTo(location);

      // Strict less-than keeps the earliest element when distances tie.
      if (d < distance)
      {
        result = list[a];
        distance = d;
      }
    }

    return result;
  }

  /**
   * The whole text of the file, read with the platform's default encoding.
   */
  public static String fetchFileContent(File file) throws IOException
  {
    return new String(Files.readAllBytes(file.toPath()));
  }
}
