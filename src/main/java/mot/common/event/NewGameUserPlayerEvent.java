/*
 * Pairs a client id with that client's NewGameUserPlayerData for a new game; galaxy event only.
 */
package mot.common.event;

import mot.common.bean.NewGameUserPlayerData;

public class NewGameUserPlayerEvent implements MotEvent{
	private NewGameUserPlayerData userData;
	private String clientId;
	
	public NewGameUserPlayerEvent(String clientId, NewGameUserPlayerData userData) {
		this.clientId = clientId;
		this.userData = userData;
	}

	public NewGameUserPlayerData getUserData() {
		return userData;
	}

	public void setUserData(NewGameUserPlayerData userData) {
		this.userData = userData;
	}

	/**
	 * Returns null instead of throwing when no user data is set, otherwise it delegates to the
	 * data's getRaceName.
	 */
	public String getRaceName() {
		return userData == null ? null : userData.getRaceName(); 
	}
	
	/**
	 * Prints the user data but not the client id.
	 */
	public String toString(){
		return "NewGameUserPlayerEvent [" + userData + "]";
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return false;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}
