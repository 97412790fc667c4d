package mot.common.bean;

/**
 * A diplomatic history event of the relation between two players, kept with both names.
 */
public class TreatyHistoryItem {

	private String playerName1;

	private String playerName2;

	private DiplomaticHistoryEventWithEffect event;

	public TreatyHistoryItem(String playerName1, String playerName2, DiplomaticHistoryEventWithEffect event) {
		this.playerName1 = playerName1;
		this.playerName2 = playerName2;
		this.event = event;
	}

	public DiplomaticHistoryEventWithEffect getEvent() {
		return event;
	}

	/**
	 * The name of the relation's other player: player 2 when the given name is player 1, else player 1.
	 */
	public String getOtherPlayer(String playerName) {
		return playerName1 != null && playerName1.equals(playerName) ? playerName2 : playerName1;
	}
}
