package mot.client.swing.window.battle.actions;

/** The possible settings for the mode of movement for a ship. */
 enum ActionModeStates {
	move, // Only move the craft
	attack, // Only attack with the craft
	express; // Moving and attacking in one of the options

	/** Get all the possible modes. */
	public static ActionModeStates[] all() {
		// values() already returns a fresh array, so the clone only adds a second copy.
		return values().clone();
	}

	/** Get the mode for the specified name. */
	public static ActionModeStates parse(String name) {
		// Throws IllegalArgumentException for an unknown name; the name must match the lowercase
		// constant exactly.
		return Enum.valueOf(ActionModeStates.class, name);
	}
}
