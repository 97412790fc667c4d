/*
 * Request addressed to a receiver name with a PlayerAssets value; both are stored and returned as
 * given.
 */
package mot.common.command_delegates;

import mot.common.bean.PlayerAssets;

public class DemandAssetsCmdDeligate extends CommandDeligate {

    private String receiver;
    private PlayerAssets assets;

    public DemandAssetsCmdDeligate() {
	super();
    }

    public DemandAssetsCmdDeligate(String receiver, PlayerAssets assets) {
	super();
	this.receiver = receiver;
	this.assets = assets;
    }

    public void setReceiver(String receiver) {
	this.receiver = receiver;
    }

    public String getReceiver() {
	return receiver;
    }

    public void setAssets(PlayerAssets assets) {
	this.assets = assets;
    }

    public PlayerAssets getAssets() {
	return assets;
    }

    /**
     * Reports only the sequence, not the receiver or assets.
     */
    public String toString() {
	return "DemandAssetsCmdDeligate " + getSequence();
    }
}
