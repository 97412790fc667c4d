/*
 * Builds HTML strings that make a JLabel wrap text onto several lines, and a panel that holds one
 * such label. Text is split on single spaces, and the words are packed into lines of roughly
 * maxLineLength characters with <br/> between lines. The static helpers can be used on their own;
 * the constructors and setHTMLText run text through them. A SplitHtmlResult carries the growing
 * buffer and a count of lines started, so a title and a body can share one result and still break
 * lines correctly across both.
 */
package mot.client.swing.window.common;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import mot.client.swing.common.ComponentTable;

/**
 * A multi-line label panel
 */
public class MessagePanel extends ComponentTable {
  /**
   * Pixels per character assumed when wrapping to a label's width.
   */
  private final static int FACTOR = 10;

  private JLabel label;

  /**
   * Kept so setHTMLText wraps new text to the same width the constructor used.
   */
  private int maxLineLength;

  public MessagePanel(String message, int maxLineLength, Font font,
      Color background) {
    // Centered vertically and horizontally
    super("HV",1,1,0,0,0);

    // This constructor centres the text both in the HTML and in the label itself.
    String htmlText = toHTML(message, maxLineLength, true);
    label = new JLabel(htmlText, null, JLabel.CENTER);
    this.maxLineLength = maxLineLength;
    
    if (font != null) {
        label.setFont(font);
    }
    
    if (background != null) {
        label.setBackground(background);
        label.setOpaque(true);
    }
    
    add(label);
  }

  /**
   * The label's font grows by fontSizeDelta points, in bold when asked.
   */
  public MessagePanel(String message, int maxLineLength, int fontSizeDelta, boolean bold,
      Color background) {
    // The label's default font is read after the plain constructor runs with no font, so a 12
    // point font with fontSizeDelta 2 becomes 14 point.
    this(message, maxLineLength, (Font)null, background);
    Font font = label.getFont();
    label.setFont(new Font(font.getName(), bold ? Font.BOLD : font.getStyle(), font.getSize() + fontSizeDelta));
  }

  public MessagePanel(String text, int maxLineLength, Font font, Color background, 
      String alignment) {
      super(alignment,1,1,0,0,0);

      // Not centred in the HTML; placement comes from the alignment given to the table.
      label = new JLabel(toHTML(text, maxLineLength, false));
      this.maxLineLength = maxLineLength;
      
      if (font != null) {
          label.setFont(font);
      }
      
      if (background != null) {
          label.setBackground(background);
          label.setOpaque(true);
      }
      
      add(label);
  }

  public void setHTMLText(String text) {
    label.setText(toHTML(text, maxLineLength, false));
  }

  public String toHTML(String s, int maxLineLength, boolean center) {
    return toHtml(null, s, maxLineLength, center).getHtmlString();
  }

  // helper
  public static String toHtml(String s, int maxLineLength, boolean center) {
    return toHtml(null, s, maxLineLength, center).getHtmlString();
  }

  /**
   * Breaks the text with <br/> into lines of about maxLineLength characters, for use inside HTML.
   */
  public static String insertLineBreaksIntoText(String s, int maxLineLength) {
    SplitHtmlResult result = new SplitHtmlResult(new StringBuffer());
    split(s, maxLineLength, false, result);
    return result.getHtmlString();
  }

  /**
   * Wraps to the label's width, taking FACTOR pixels per character.
   */
  public static String toHtml(JLabel label, String s, boolean center) {
    // A 250 pixel wide label allows 25 characters per line. A label not yet laid out has width 0,
    // which puts each word on its own line.
    return toHtml(s, label.getWidth() / FACTOR, center);
  }
  
  public static SplitHtmlResult toHtml(String title, String body, 
          int maxLineLength, boolean center) {
      // With neither a title nor a body, the result holds a null buffer instead of any HTML.
      if ((title == null) && (body==null)) {
          return new SplitHtmlResult(null);
      }
      
      SplitHtmlResult result = new SplitHtmlResult(new StringBuffer("<html>"));

      if (center) {
          result.buffer.append("<center>");
      }
      
      if (title != null) {
          result.buffer.append("<b>");
          if (title.length() > maxLineLength) {
              split(title, maxLineLength, center, result);
          } else {
              result.buffer.append(title);
              // A short title counts as one line, so the line count is already above zero when the
              // body is split.
              result.position++;
          }
          result.buffer.append("</b>");
      }
      if (body != null) {
          if (title != null) {
              result.buffer.append("<br/>");
          }
          split(body, maxLineLength, center, result);
      }
      
      if (center) {
          result.buffer.append("</center>");
      }
      
      result.buffer.append("</html>");
  
      return result;
  }
  
  public static void split(String s, int maxLineLength, 
                                    boolean center, SplitHtmlResult result) {
      String[] split = s.split(" ");
      int currentPosition = 0;
  
      if (split==null) {
          if (result.position > 0) {
              result.buffer.append("<br/>");
          }
          result.buffer.append(s);
          result.position++;
          return;
      }
      
      for (int i = 0; i < split.length; i++) {
          // Spaces are not counted toward currentPosition. With maxLineLength 5, "aa bb cc" packs
          // aa bb (counted as 4); cc would reach 6, so the output is aa bb<br/>cc. A single word
          // longer than the limit goes on its own line unbroken.
          if (currentPosition + split[i].length() > maxLineLength) {
              if (result.position > 0) {
                  result.buffer.append("<br/>");
              }
              
              result.buffer.append(split[i]);
              currentPosition = split[i].length();
              result.position++;
          } else {
              if (currentPosition != 0) {
                  result.buffer.append(" ");
              } else {
                  // Counts the first word of a line that needed no break, so later lines know to
                  // start with <br/>.
                  result.position++;
              }
              
              result.buffer.append(split[i]);
              currentPosition += split[i].length();
          }
      }
  }
}
