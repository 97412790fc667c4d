package mot.common.event;

import mot.common.bean.DiplomaticProposal;

/**
 * Base for diplomatic events: the player who acts, an optional message and, for proposals and
 * answers to them, the proposal and the player it is made to.
 */
public class DiplomaticEvent extends StateUpdateContainerEvent
{
	private String player;
	private String message;
	private DiplomaticProposal proposal;
	private String receiver;

	public DiplomaticEvent()
	{
	}

	public DiplomaticEvent(String player, String message)
	{
		this.player = player;
		this.message = message;
	}

	public DiplomaticEvent(DiplomaticProposal proposal, String requestor, String receiver, String message)
	{
		this(requestor, message);
		this.proposal = proposal;
		this.receiver = receiver;
	}

	public String getPlayer()
	{
		return player;
	}

	/**
	 * The player who made the proposal; the same as getPlayer.
	 */
	public String getRequestor()
	{
		return player;
	}

	public String getReceiver()
	{
		return receiver;
	}

	public String getMessage()
	{
		return message;
	}

	public DiplomaticProposal getProposal()
	{
		return proposal;
	}

	public boolean isGalaxyEvent()
	{
		return true;
	}

	public boolean isBattleEvent()
	{
		return false;
	}
}
