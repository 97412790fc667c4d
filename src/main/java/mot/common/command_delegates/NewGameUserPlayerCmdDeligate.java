/*
 * Command delegate carrying a client id and the user's player setup. Unlike NewGameCmdDeligate, it
 * has no no-arg constructor.
 */
package mot.common.command_delegates;

import mot.common.bean.NewGameUserPlayerData;

public class NewGameUserPlayerCmdDeligate extends CommandDeligate {
	private String clientId;
	private NewGameUserPlayerData userData;
	
	
	public NewGameUserPlayerCmdDeligate(String clientId, NewGameUserPlayerData userData) {
		super();
		this.clientId = clientId;
		this.userData = userData;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public NewGameUserPlayerData getUserData() {
		return userData;
	}

	public void setUserData(NewGameUserPlayerData userData) {
		this.userData = userData;
	}

	/**
	 * Reads the race name through userData. Returns null instead of throwing when no userData is
	 * set.
	 */
	public String getRaceName() {
		return userData == null? null : userData.getRaceName();
	}
	
	@Override
	public String toString() {
		return "NewGameUserPlayerCmdDeligate "+getSequence()+" ["+clientId+"]";
	}	
}
