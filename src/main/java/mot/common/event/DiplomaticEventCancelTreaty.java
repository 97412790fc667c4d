package mot.common.event;

/**
 * Class <code>DiplomaticEventCancelTreaty</code> is a very simple data class
 * used to signal to the server that a treaty is to be cancelled.
 */
public class DiplomaticEventCancelTreaty extends DiplomaticEvent
    implements MotEvent
{
    /**
     * Name of the treaty to cancel. The constructor takes it between sender and recipient, which
     * is a different order from the superclass call.
     */
    private String treaty;

    public DiplomaticEventCancelTreaty()
    {}

    public DiplomaticEventCancelTreaty(String sender, String treaty, String recipient)
    {
        super(sender, recipient);
        this.treaty = treaty;
    }

    public String getTreaty()
    {
        return treaty;
    }

    public void setTreaty(String treaty)
    {
        this.treaty = treaty;
    }
}
