package mot.common.command_results;

import java.io.PrintWriter;
import java.io.StringWriter;

import mot.common.util.ApplicationError;
import mot.common.vo.ValueObject;

/**
 * Turns a server-side ApplicationError into a plain message string so the error text and its stack
 * trace travel with the result.
 */
public class ApplicationErrorCR extends CommandResult implements ValueObject {
  private String message;

  public ApplicationErrorCR() {
  }

  public ApplicationErrorCR(ApplicationError error, int sequence) {
    super(sequence);

    //  Convert the error and its stack trace into the message string.
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);

    // The header is written straight to the StringWriter before printStackTrace, so it comes
    // before the trace in the message.
    writer.write("Error On Server : " + error + "\n");
    error.printStackTrace(printWriter);
    // PrintWriter may buffer output, so it must be flushed before reading the writer, or the trace
    // could be cut short.
    printWriter.flush();

    message = writer.toString();
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Returns a string representation of this result.
   * 
   * @return a String representation of this object.
   */
  public String toString() {
    // The label says ApplicationErrorVO, not this class name.
    return "ApplicationErrorVO " + getSequence() + " [" + message + "]";
  }

}
