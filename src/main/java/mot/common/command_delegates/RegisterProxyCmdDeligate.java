/*
 * Command delegate carrying a player name, a password and an updateClient flag, each with a getter
 * and setter. The no-arg constructor leaves the strings null and the flag false.
 */
package mot.common.command_delegates;

public class RegisterProxyCmdDeligate extends CommandDeligate {
	private String playerName;
	private String password;
	private boolean updateClient;

	public RegisterProxyCmdDeligate() {
		super();
	}

	public RegisterProxyCmdDeligate(String playerName, String password, boolean updateClient) {
		super();
		this.playerName = playerName;
		this.password = password;
		this.updateClient = updateClient;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}



	public boolean isUpdateClient() {
		return updateClient;
	}

	public void setUpdateClient(boolean updateClient) {
		this.updateClient = updateClient;
	}
	
	@Override 
	public String toString() {
		// The label names only the player; the password and the flag are left out of it.
		return "RegisterProxyCmdDeligate "+getSequence()+" ["+playerName+"]";
	}

}
