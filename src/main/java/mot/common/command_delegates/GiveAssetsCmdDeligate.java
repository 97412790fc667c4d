/*
 * Command delegate naming a receiving player and the PlayerAssets to hand over. The no-arg
 * constructor leaves both null for the setters to fill.
 */
package mot.common.command_delegates;

import mot.common.bean.PlayerAssets;

public class GiveAssetsCmdDeligate extends CommandDeligate {
	private String receiver;
	private PlayerAssets gift;

	public GiveAssetsCmdDeligate() {
		super();
	}

	public GiveAssetsCmdDeligate(String receiver, PlayerAssets gift) {
		super();
		this.receiver = receiver;
		this.gift = gift;
	}

	public void setGift(PlayerAssets gift) {
		this.gift = gift;
	}

	public PlayerAssets getGift() {
		return gift;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiver() {
		return receiver;
	}
	
	@Override 
	public String toString() {
		// Label shows the gift's own toString, an arrow, then the receiver.
		return "GiveAssetsCmdDeligate "+ getSequence()+" ["+gift+"->"+receiver+"]";
	}

}
