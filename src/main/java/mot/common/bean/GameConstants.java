package mot.common.bean;

/**
 * Contains some common constants that are used in various places.
 */
public class GameConstants {
	/**
	 * Shared numeric and text constants; the text values are compared as given elsewhere, so
	 * changing them changes what they match.
	 */
	final static public double HALF = 0.5;
	final static public double ONE = 1.0;
	final static public double TWO = 2.0;
	final static public double FOUR = 4.0;
	final static public int TWENTY_FIVE = 25;
	final static public String HOME = "Home";
	final static public String FIRST = "First";
	final static public String EXPLORE_ME = "ExploreMe";
	final static public String GUARDED = "Guarded";
	/**
	 * Share of a dominated planet's output that it loses to the planet dominating it, as in
	 * Planet's default for production.lost.when.dominated.
	 */
	final static public double LOST_OUTPUT_DUE_TO_DOMINATION = 0.25;
}
