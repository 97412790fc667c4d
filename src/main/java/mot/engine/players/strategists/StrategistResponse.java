package mot.engine.players.strategists;

/**
 * A strategist's answer to a request: accepted or not, with the text told to the requester.
 */
public class StrategistResponse
{
  private boolean accepted;
  private String response;

  public StrategistResponse (boolean accepted, String response)
  {
    this.accepted = accepted;
    this.response = response;
  }

  public boolean isAccepted()
  {
    return accepted;
  }

  public String getResponse()
  {
    return response;
  }
}
