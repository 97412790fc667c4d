/*
 * Command delegate bundling a client id, the user's player setup and the overall game settings for
 * a new game. The no-arg constructor leaves all three null, and each field has a plain getter and
 * setter.
 */
package mot.common.command_delegates;

import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;

public class NewGameCmdDeligate extends CommandDeligate {
	private String clientId;
	private NewGameUserPlayerData userData;
	private NewGameData gameData;

	public NewGameCmdDeligate() {
		super();
	}

	public NewGameCmdDeligate(String clientId, NewGameUserPlayerData userData, NewGameData gameData) {
		super();
		this.clientId = clientId;
		this.userData = userData;
		this.gameData = gameData;
	}

	public NewGameData getGameData() {
		return gameData;
	}

	public void setGameData(NewGameData gameData) {
		this.gameData = gameData;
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
	
	@Override 
	public String toString() {
		// Only clientId appears in the label; the two data objects are left out.
		return "NewGameCmdDeligate "+ getSequence()+" ["+clientId+"]";
	}

}
