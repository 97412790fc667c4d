/*
 * Turns numbers into short display strings: whole numbers with K or M suffixes, fractions whose
 * precision depends on magnitude, signed percentages and change labels, null-safe string
 * conversions and fixed-width padded integers. All methods are static and format through a shared
 * set of static DecimalFormat patterns. The percent and change labels multiply by 100 and then go
 * through whole(double). fractionWithSign and getDamageDescription go through fraction.
 */
package mot.common.util;

import java.text.DecimalFormat;

import mot.common.technology.ShieldSpan;

public class Formatter extends Exception {

  /**
   * No fraction digits, so values round to whole numbers with DecimalFormat's default half-even
   * rounding: 2.5 formats as "2" and 3.5 as "4".
   */
  static DecimalFormat wholeNumberFormat = new DecimalFormat("######0");
  static DecimalFormat fractionNumberFormat1 = new DecimalFormat("###0");
  static DecimalFormat fractionNumberFormat2 = new DecimalFormat("###0.0");
  /**
   * These three patterns keep at least one fraction digit and up to two, three or four; fraction
   * picks one by magnitude so small values keep their significant digits.
   */
  static DecimalFormat fractionNumberFormat3 = new DecimalFormat("0.0#");
  static DecimalFormat fractionNumberFormat4 = new DecimalFormat("0.0##");
  static DecimalFormat fractionNumberFormat5 = new DecimalFormat("0.0###");
  static DecimalFormat fractionNumberFormat6 = new DecimalFormat("0.##E0");

  public static String wholeNoUnits(double x) {
    return wholeNumberFormat.format(x);
  }

  /**
   * The value is scaled by the suffix before rounding, so 1,600,000 becomes 1.6 and gives "2M",
   * and 1,600 gives "2K". Only positive values above the thresholds get a suffix; -2,500,000
   * prints in full.
   */
  public static String whole(double x) {
    if (x > 1000000) {
      return wholeNumberFormat.format(x / 1000000) + "M";
    } else if (x > 1000) {
      return wholeNumberFormat.format(x / 1000) + "K";
    } else {
      return wholeNumberFormat.format(x);
    }
  }

  /**
   * Rounds toward positive infinity first, so 2.1 gives "3" and 1000.2 becomes 1001, which takes
   * the thousands branch and gives "1K".
   */
  public static String wholeRoundedUp(double x) {
    return whole(Math.ceil(x));
  }

  /**
   * Integer division truncates rather than rounds, and suffixes start only above 9,999 and
   * 9,999,999: 9,999 prints in full, 54,321 gives "54K" and 12,345,678 gives "12M".
   */
  public static String whole(int x) {
    if (x > 9999999) {
      return wholeNumberFormat.format(x / 1000000) + "M";
    } else if (x > 9999) {
      return wholeNumberFormat.format(x / 1000) + "K";
    } else {
      return wholeNumberFormat.format(x);
    }
  }

  /**
   * Same thresholds and truncating division as whole(int).
   */
  public static String whole(long x) {
    if (x > 9999999) {
      return wholeNumberFormat.format(x / 1000000) + "M";
    } else if (x > 9999) {
      return wholeNumberFormat.format(x / 1000) + "K";
    } else {
      return wholeNumberFormat.format(x);
    }
  }

  /**
   * Zero and positive values get "+"; negatives are negated so that the size tests and truncation
   * act on the magnitude, e.g. -54,321 gives "-54K".
   */
  public static String wholeWithSign(long x) {
    String sign = "+";
    if (x < 0) {
      sign = "-";
      x = -x;
    }
    if (x > 9999999) {
      return sign + wholeNumberFormat.format(x / 1000000) + "M";
    } else if (x > 9999) {
      return sign + wholeNumberFormat.format(x / 1000) + "K";
    } else {
      return sign + wholeNumberFormat.format(x);
    }
  }

  /**
   * The pattern is chosen from the magnitude a but applied to the signed x, so negatives keep
   * their sign: 3,700 gives "4K", 12.34 gives "12.3", -0.25 gives "-0.25" and 0.05 gives "0.05".
   */
  public static String fraction(double x) {
    double a;
    if (x < 0) {
      a = -x;
    } else {
      a = x;
    }
    if (a > 1000000) {
      return fractionNumberFormat1.format(x / 1000000) + "M";
    } else if (a > 1000) {
      return fractionNumberFormat1.format(x / 1000) + "K";
    } else if (a >= 1) {
      return fractionNumberFormat2.format(x);
    } else if (a >= 0.1d) {
      return fractionNumberFormat3.format(x);
    } else if (a >= 0.01d) {
      return fractionNumberFormat4.format(x);
    } else if (a >= 0.0001d) {
      return fractionNumberFormat5.format(x);
    } else {
      // Magnitudes below 0.0001, exactly zero included, show as a bare "0" with no decimal point.
      return "0";
    }
  }

  /**
   * Zero counts as non-negative and gives "+0"; negatives get their minus sign from fraction.
   */
  public static String fractionWithSign(double x) {
    if (x >= 0) {
      return "+" + fraction(x);
    } else {
      return fraction(x);
    }
  }

  /**
   * whole(double) keeps the minus sign of its argument, so a negative x gets its "-" from the
   * formatter.
   */
  public static String percentLabelNoSymbols(double x) {
    // Example: 0.256 becomes 25.6, which rounds to "26".
    return whole(x * 100);
  }

  /**
   * Example: 0.05 gives "5%", while 10.5 (1,050 percent) passes the thousand threshold and gives
   * "1K%".
   */
  public static String percentLabelNoSign(double x) {
    return whole(x * 100) + "%";
  }

  /**
   * The value is already in percent units and is not multiplied by 100, so 25 gives "25%".
   */
  public static String intToPercentLabelNoSign(int x) {
    if (x == 0) {
      return "0%";
    }
    return whole(x) + "%";
  }

  /**
   * Zero and positive values get "+", so 0 gives "+0%"; negatives take their sign from the
   * formatter, e.g. -0.12 gives "-12%".
   */
  public static String percentLabel(double x) {
    if (x < 0) {
      return whole(x * 100) + "%";
    } else {
      return "+" + whole(x * 100) + "%";
    }
  }

  /**
   * The percent label of x, which is also added to the running total.
   */
  public static String percentLabel(double x, TotalDoubleBean total) {
    // The raw fraction is added, not the value times 100; total must not be null.
    total.total += x;
    return percentLabel(x);
  }

  /**
   * As percentLabel(double, TotalDoubleBean), with a null value counted as zero.
   */
  public static String percentNullIsZero(Double x, TotalDoubleBean total) {
    return percentLabel(x == null ? 0.0 : x.doubleValue(), total);
  }

  /**
   * Exactly zero gives an empty string rather than "0", and no percent sign is appended, e.g. 0.1
   * gives "+10".
   */
  public static String changeLabel(double x) {
    if (x > 0) {
      return "+" + whole(x * 100);
    } else if (x < 0) {
      return whole(x * 100);
    } else {
      return "";
    }
  }

  public static String changeLabel(String label, double x) {
    return changeLabel(label, label, x);
  }

  /**
   * The label is chosen by sign and placed before the number, and zero again gives an empty
   * string; with labelForGain "Up " and x 0.1 the result is "Up +10%".
   */
  public static String changeLabel(String labelForLoss, String labelForGain, double x) {
    if (x > 0) {
      return labelForGain + "+" + whole(x * 100) + "%";
    } else if (x < 0) {
      return labelForLoss + whole(x * 100) + "%";
    } else {
      return "";
    }
  }

  /**
   * Magnitudes below 1 keep up to two decimals, truncated rather than rounded (0.789 gives
   * "+0.78", zero gives "+0.0"). Larger magnitudes are truncated to whole units with K or M
   * suffixes: 12.9 gives "+12" and 2,700,000 gives "+2M".
   */
  public static String roundedToTwoDP(double d) {
    String s;
    if (d < 0) {
      s = "-";
    } else {
      s = "+";
    }
    if (d < 0) {
      d = -d;
    }

    if (d < 1.d) {
      return s + (int) (d * 100) / 100.d;
    } else if (d >= 1e6) {
      return s + (int) d / 1000000 + "M";
    } else if (d >= 1.e3) {
      return s + (int) d / 1000 + "K";
    } else {
      return s + (int) d;
    }
  }

  public static String getDamageDescription(double x, double spread) {
    return fraction(x);
  }

  /**
   * Each boxed overload maps null to an empty string and otherwise uses toString. The primitive
   * overloads below use string concatenation, e.g. 2.0 gives "2.0".
   */
  public static String nnv(ShieldSpan span) {
    if (span == null) {
      return "";
    }
    return span.toString();
  }

  public static String nnv(Double d) {
    if (d == null) {
      return "";
    }
    return d.toString();
  }

  public static String nnv(Integer i) {
    if (i == null) {
      return "";
    }
    return i.toString();
  }

  public static String nnv(Float f) {
    if (f == null) {
      return "";
    }
    return f.toString();
  }

  public static String nnv(Boolean b) {
    if (b == null) {
      return "";
    }
    return b.toString();
  }

  public static String nnv(int i) {
    return i + "";
  }

  public static String nnv(double d) {
    return d + "";
  }

  public static String nnv(float f) {
    return f + "";
  }

  public static String nnv(boolean b) {
    return b + "";
  }

  /**
   * Counts decimal digits by comparison, then left-pads with fillChar up to width: (42, 5, '0')
   * counts 2 digits and gives "00042". A number at least as wide as width gets no padding and is
   * never cut.
   */
  public static String fixedSizeCardinal(int value, int width, char fillChar) {
    StringBuffer fixedSizeString = new StringBuffer();

    int numberLength;

    if (value >= 100000000)
      numberLength = 9;
    else if (value >= 10000000)
      numberLength = 8;
    else if (value >= 1000000)
      numberLength = 7;
    else if (value >= 100000)
      numberLength = 6;
    else if (value >= 10000)
      numberLength = 5;
    else if (value >= 1000)
      numberLength = 4;
    else if (value >= 100)
      numberLength = 3;
    else if (value >= 10)
      numberLength = 2;
    else
      numberLength = 1;

    for (int index = numberLength; index < width; index++)
      fixedSizeString.append(fillChar);

    fixedSizeString.append(value);

    return fixedSizeString.toString();
  }
}
