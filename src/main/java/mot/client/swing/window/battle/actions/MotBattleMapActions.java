/*
 * Holds the battle-window button label texts as shared constants; several match the literal
 * setText strings used by the action buttons.
 */
package mot.client.swing.window.battle.actions;

/** Actions for battles - labels of the buttons etc. */
public interface MotBattleMapActions {

	public static final String LABEL_NEXT = "Next";
	public static final String LABEL_END = "End";
	public static final String LABEL_RETREAT = "Retreat";
	public static final String LABEL_AUTO = "Auto";
	public static final String LABEL_MOVE = "Move";
	public static final String LABEL_TURN = "Turn";
	public static final String LABEL_ATTACK = "Attack";
	public static final String LABEL_EXPRESS = "Express";
	public static final String LABEL_COMPLETE = "Complete";
	public static final String LABEL_FIGHTERS = "Fighters";
	public static final String LABEL_WAIT = "Wait";

	/**
	 * Padded with one space on each side so that both defend labels are 13 characters long.
	 */
	public static final String LABEL_AUTO_DEFEND = " Auto Defend ";
	public static final String LABEL_MANUAL_DEFEND = "Manual Defend";
}
