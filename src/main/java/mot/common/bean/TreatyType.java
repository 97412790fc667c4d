/*
 * Names the treaty kinds as string constants, so treaties are stored and compared by these exact
 * labels.
 */
package mot.common.bean;

public class TreatyType
{
	public static final String ALLIANCE = "Alliance";
	public static final String NON_AGGRESSION = "Non Aggression";
	public static final String PEACE = "Peace";
	public static final String WAR = "War";
	public static final String TRADE = "Trade";
	public static final String RESEARCH = "Research";
}
