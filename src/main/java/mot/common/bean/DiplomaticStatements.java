/*
 * Holds the string keys for diplomatic statements, grouped by the kind of exchange they answer:
 * war, gifts, demands, tech swaps, and requests for peace, alliance, nonaggression, trade and
 * research. Each constant's value is exactly its own identifier, so a key matches the constant
 * name as it is spelled here. The class has only public static final String fields and no methods,
 * so it keeps no state.
 */
package mot.common.bean;

/**
 * Repository for diplomatic statements which can be
 * used to inform player of diplomatic situation.
 */
public class DiplomaticStatements {
	/**
	 * War keys: a plain declaration and two variants whose suffixes tie the war to a demand or to
	 * sabotage.
	 */
	public static final String WAR = "WAR";
	public static final String WAR_DEMAND = "WAR_DEMAND";
	public static final String WAR_SABOTAGE = "WAR_SABOTAGE";
	
	/**
	 * Gift thank-you keys, one per reaction named in the suffix: no value, no repeated value,
	 * small with hate, small, and large.
	 */
	public static final String GIFT_THANKYOU_NO_VALUE = "GIFT_THANKYOU_NO_VALUE";
	public static final String GIFT_THANKYOU_NO_REPEATED_VALUE = "GIFT_THANKYOU_NO_REPEATED_VALUE";
	public static final String GIFT_THANKYOU_SMALL_HATE = "GIFT_THANKYOU_SMALL_HATE";
	public static final String GIFT_THANKYOU_SMALL = "GIFT_THANKYOU_SMALL";
	public static final String GIFT_THANKYOU_LARGE = "GIFT_THANKYOU_LARGE";
	
	/**
	 * Demand reply keys that pair like or dislike with accepted or rejected, plus one for a
	 * repeated demand, five keys in all.
	 */
	public static final String DEMAND_RESPONSE_LIKE_ACCEPTED = "DEMAND_RESPONSE_LIKE_ACCEPTED";
	public static final String DEMAND_RESPONSE_LIKE_REJECTED = "DEMAND_RESPONSE_LIKE_REJECTED";
	public static final String DEMAND_RESPONSE_DISLIKE_ACCEPTED = "DEMAND_RESPONSE_DISLIKE_ACCEPTED";
	public static final String DEMAND_RESPONSE_DISLIKE_REJECTED = "DEMAND_RESPONSE_DISLIKE_REJECTED";
	public static final String DEMAND_RESPONSE_REPEATED_DEMAND = "DEMAND_RESPONSE_REPEATED_DEMAND";
	
	/**
	 * Tech swap reply keys: five accepts that pair an attitude with a swap quality, then six
	 * rejects covering a repeat, old techs offered, attitude, a bad swap and war.
	 */
	public static final String SWAP_RESPONSE_ACCEPT_LIKE_GOOD_SWAP = "SWAP_RESPONSE_ACCEPT_LIKE_GOOD_SWAP";
	public static final String SWAP_RESPONSE_ACCEPT_LIKE_OK_SWAP = "SWAP_RESPONSE_ACCEPT_LIKE_OK_SWAP";
	public static final String SWAP_RESPONSE_ACCEPT_NEUTRAL_GOOD_SWAP = "SWAP_RESPONSE_ACCEPT_NEUTRAL_GOOD_SWAP";
	public static final String SWAP_RESPONSE_ACCEPT_NEUTRAL_OK_SWAP = "SWAP_RESPONSE_ACCEPT_NEUTRAL_OK_SWAP";
	public static final String SWAP_RESPONSE_ACCEPT_DISLIKE_EXCELENT_SWAP = "SWAP_RESPONSE_ACCEPT_DISLIKE_EXCELENT_SWAP";
	public static final String SWAP_RESPONSE_REJECT_REPEATED = "SWAP_RESPONSE_REJECT_REPEATED";
	public static final String SWAP_RESPONSE_REJECT_OFFERD_OLD_TECHS = "SWAP_RESPONSE_REJECT_OFFERD_OLD_TECHS";
	public static final String SWAP_RESPONSE_REJECT_DISLIKE_GOOD_SWAP = "SWAP_RESPONSE_REJECT_DISLIKE_GOOD_SWAP";
	public static final String SWAP_RESPONSE_REJECT_LIKE_GOOD_SWAP = "SWAP_RESPONSE_REJECT_LIKE_GOOD_SWAP";
	public static final String SWAP_RESPONSE_REJECT_BAD_SWAP = "SWAP_RESPONSE_REJECT_BAD_SWAP";
	public static final String SWAP_RESPONSE_REJECT_WAR = "SWAP_RESPONSE_REJECT_WAR";
	
	/**
	 * Peace request reply keys: one for not being the most hated, and the rest accept or reject by
	 * reason, such as a war just declared, a repeated request, the number of wars, or an attitude
	 * from like to hate.
	 */
	public static final String REQUEST_PEACE_NOT_MOST_HATED = "REQUEST_PEACE_NOT_MOST_HATED";
	public static final String REQUEST_PEACE_REJECT_JUST_DECLARED_WAR = "REQUEST_PEACE_REJECT_JUST_DECLARED_WAR";
	public static final String REQUEST_PEACE_REJECT_REPEATED_REQUEST = "REQUEST_PEACE_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_PEACE_ACCEPT_TOO_MANY_WARS = "REQUEST_PEACE_ACCEPT_TOO_MANY_WARS";
	public static final String REQUEST_PEACE_ACCEPT_LIKE_AND_TWO_WARS = "REQUEST_PEACE_ACCEPT_LIKE_AND_TWO_WARS";
	public static final String REQUEST_PEACE_REJECT_LIKE = "REQUEST_PEACE_REJECT_LIKE";
	public static final String REQUEST_PEACE_ACCEPT_NEUTRAL = "REQUEST_PEACE_ACCEPT_NEUTRAL";
	public static final String REQUEST_PEACE_REJECT_DISLIKE = "REQUEST_PEACE_REJECT_DISLIKE";
	public static final String REQUEST_PEACE_REJECT_HATE = "REQUEST_PEACE_REJECT_HATE";
	
	/**
	 * Alliance keys: the bare request, followed by its repeated-request, accept and reject
	 * replies.
	 */
	public static final String REQUEST_ALLIANCE = "REQUEST_ALLIANCE";
	public static final String REQUEST_ALLIANCE_REJECT_REPEATED_REQUEST = "REQUEST_ALLIANCE_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_ALLIANCE_ACCEPT = "REQUEST_ALLIANCE_ACCEPT";
	public static final String REQUEST_ALLIANCE_REJECT = "REQUEST_ALLIANCE_REJECT";
	
	/**
	 * Nonaggression keys: the bare request, then replies for a repeated request, a plain accept,
	 * an accept due to too many wars, and rejects for like and dislike.
	 */
	public static final String REQUEST_NONAGRESSION = "REQUEST_NONAGRESSION";
	public static final String REQUEST_NONAGRESSION_REJECT_REPEATED_REQUEST = "REQUEST_NONAGRESSION_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_NONAGRESSION_ACCEPT = "REQUEST_NONAGRESSION_ACCEPT";
	public static final String REQUEST_NONAGRESSION_ACCEPT_TOO_MANY_WARS = "REQUEST_NONAGRESSION_ACCEPT_TOO_MANY_WARS";
	public static final String REQUEST_NONAGRESSION_REJECT_LIKE = "REQUEST_NONAGRESSION_REJECT_LIKE";
	public static final String REQUEST_NONAGRESSION_REJECT_DISLIKE = "REQUEST_NONAGRESSION_REJECT_DISLIKE";
	
	/**
	 * Trade keys: the request, a repeated-request reject, and accepts and rejects both with and
	 * without an attitude in the name.
	 */
	public static final String REQUEST_TRADE = "REQUEST_TRADE";
	public static final String REQUEST_TRADE_REJECT_REPEATED_REQUEST = "REQUEST_TRADE_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_TRADE_ACCEPT_LIKE = "REQUEST_TRADE_ACCEPT_LIKE";
	public static final String REQUEST_TRADE_REJECT_DISLIKE = "REQUEST_TRADE_REJECT_DISLIKE";
	public static final String REQUEST_TRADE_ACCEPT = "REQUEST_TRADE_ACCEPT";
	public static final String REQUEST_TRADE_REJECT = "REQUEST_TRADE_REJECT";
	
	/**
	 * Research keys mirror the trade set one for one, and each value is again equal to its name.
	 */
	public static final String REQUEST_RESEARCH = "REQUEST_RESEARCH";
	public static final String REQUEST_RESEARCH_REJECT_REPEATED_REQUEST = "REQUEST_RESEARCH_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_RESEARCH_ACCEPT_LIKE = "REQUEST_RESEARCH_ACCEPT_LIKE";
	public static final String REQUEST_RESEARCH_REJECT_DISLIKE = "REQUEST_RESEARCH_REJECT_DISLIKE";
	public static final String REQUEST_RESEARCH_ACCEPT = "REQUEST_RESEARCH_ACCEPT";
	public static final String REQUEST_RESEARCH_REJECT = "REQUEST_RESEARCH_REJECT";
	
}
