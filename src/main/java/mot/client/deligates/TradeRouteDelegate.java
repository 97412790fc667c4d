package mot.client.deligates;

import mot.common.util.NameValuePairList;
import mot.common.vo.TradeRouteVO;

/**
 * Interface for Trade Route user interface. Providing access to user interface states and details.
 *
 */
public interface TradeRouteDelegate extends NamedObjectDelegate {
    /**
     * The first solar system on the trade route.
     *
     * @return the first solar system
     */
    SolarSystemDelegate getSolarSystem1();

    /**
     * The first solar system name on the trade route.
     *
     * @return the first solar system name
     */
    String getSolarSystem1Name();

    /**
     * The second solar system on the trade route.
     *
     * @return the second solar system
     */
    SolarSystemDelegate getSolarSystem2();

    /**
     * The second solar system name on the trade route.
     *
     * @return the second solar system name
     */
    String getSolarSystem2Name();

    /**
     * The date this trade route was created.
     *
     * @return date on integer form
     */
    int getStartDate();

    /**
     * Returns the industry output of this trade route per planet.
     *
     * @return industry output list
     */
    NameValuePairList getIndustryOutput();

    /**
     * Returns the industry this trade route gives the named planet.
     *
     * @param planetName
     *            the planet this industry is generated for.
     * @return amount
     */
    int getIndustryOutput(String planetName);

    /**
     * Return the total industry output generate by this trading route
     * 
     * @return amount of industry generated
     */
    int getTotalIndustryOutput();

    /**
     * Return the Reseach population points from the trade route
     * 
     * @return research point from this trading route
     */
    NameValuePairList getResearchOutput();

    /**
     * Return the Reseach population points from the trade route
     *
     * @param planetName
     *            the planet this research is generated for. 
     * 
     * @return research point from this trading route
     */
    int getResearchOutput(String planetName);

    /**
     * Return the total output of this trading route, production and research combined.
     * 
     * @return amount this trading route generates.
     */
    int getTotalOutput();

    /**
     * Return the total production output of this trading route.
     * 
     * @return amount this trading route generates.
     */
    int getTotalProductionOutput();

    /**
     * Return the total research output of this trading route.
     * 
     * @return amount this trading route generates.
     */
    int getTotalResearchOutput();

    /**
     * Checks if the trade route constains the name
     *
     * @param solarSystemName
     *            the name to check
     * @return true if trade route contains that name
     */
    boolean contains(String solarSystemName);

    /**
     * Checks if the named entries are the ones of this trade route
     *
     * @param solarSystemName1
     *            first name
     * @param solarSystemName2
     *            second name
     * @return true if the names are those of this trade route
     */
    boolean equals(String solarSystemName1, String solarSystemName2);

    /**
     * Updates value object with data.
     * @param value value object
     */
    public void update(TradeRouteVO value);

	/**
	 * Return the name of the other entry in the trade route. I.e. if the name is name 1 returns name 2.
	 * @param name First name of the pair
	 * @return The second name of the pair
	 */
	String getOtherName(String name);
}
