/*
 * Turns a broken-alliance reason code into a sentence about the named party, which comes first, so
 * each sentence reads in the plural.
 */
package mot.common.bean;

public class BreakAllianceType {
	
	public final static int BREAK_ALLIANCE_TYPE_FAILED_TO_DEFEND= 1;
	public final static int BREAK_ALLIANCE_TYPE_SIGNED_PEACE_WITH_ENEMY = 2;
	public final static int BREAK_ALLIANCE_TYPE_DECLARED_WAR_ON_ALLY = 3;
	
	/**
	 * Any code other than the three constants falls to the empty default case and gets the generic
	 * "broken their alliance" sentence.
	 */
	public static String getMessage( String name, int type ) {
		switch( type ) {
		
		case BREAK_ALLIANCE_TYPE_DECLARED_WAR_ON_ALLY:
			return name+" have not honoured an alliance with (declared war on an ally)";
			
		case BREAK_ALLIANCE_TYPE_FAILED_TO_DEFEND:
			return name+" have not honoured their alliance with you (failed to defend an attack)";
			
		case BREAK_ALLIANCE_TYPE_SIGNED_PEACE_WITH_ENEMY:
			return name+" have cancelled their alliance with you (by signing a peace treaty with your enemy)";
			
		default:
		}
		return name+" have broken their alliance with you";
	}

}
