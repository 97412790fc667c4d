/*
 * Holds four integer settings for an AI player, serializable, with plain getters and setters.
 */
package mot.common.bean;

import java.io.Serializable;

public class PlayerAiSettings implements Serializable {

	private int foreignPolicy;
	private int diplomaticTrade;
	private int outputFocus;
	private int playerPersonality;
	
	/**
	 * Takes playerPersonality before outputFocus, the reverse of the field order; passing those
	 * two arguments the other way round still compiles but stores each value in the other field.
	 */
	public PlayerAiSettings( int foreignPolicy, int diplomaticTrade,  int playerPersonality, int outputFocus) {
		super();
		this.foreignPolicy = foreignPolicy;
		this.diplomaticTrade = diplomaticTrade;
		this.outputFocus = outputFocus;
		this.playerPersonality = playerPersonality;
		
	}
	
	/**
	 * Leaves all four settings at zero.
	 */
	public PlayerAiSettings() {
		super();
	}

	public int getForeignPolicy() {
		return foreignPolicy;
	}
	
	public void setForeignPolicy(int foreignPolicy) {
		this.foreignPolicy = foreignPolicy;
	}
	
	public int getDiplomaticTrade() {
		return diplomaticTrade;
	}
	
	public void setDiplomaticTrade(int diplomaticTrade) {
		this.diplomaticTrade = diplomaticTrade;
	}

	public int getPlayerPersonality() {
		return playerPersonality;
	}

	public void setPlayerPersonality(int playerPersonality) {
		this.playerPersonality = playerPersonality;
	}

	public int getOutputFocus() {
		return outputFocus;
	}

	public void setOutputFocus(int outputFocus) {
		this.outputFocus = outputFocus;
	}

		
}
