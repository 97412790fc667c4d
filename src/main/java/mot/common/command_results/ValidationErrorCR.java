package mot.common.command_results;

import mot.common.util.ValidationError;
import mot.common.vo.ValueObject;

/**
 * Carries the message of a server-side ValidationError back to the client, which throws it again.
 */
public class ValidationErrorCR extends CommandResult implements ValueObject {
  private String message;

  public ValidationErrorCR() {
  }

  public ValidationErrorCR(ValidationError error, int sequence) {
    super(sequence);
    message = error.getMessage();
  }

  public String getMessage() {
    return message;
  }

  public String toString() {
    return "ValidationErrorCR " + getSequence() + " [" + message + "]";
  }

}
