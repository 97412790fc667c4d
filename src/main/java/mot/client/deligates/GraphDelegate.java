/*
 * Marks graph delegates and holds the shared labels for the population, fleet and research graphs.
 */
package mot.client.deligates;

public interface GraphDelegate extends Delegate {

    public static final String populationLabel = "Population";
    public static final String fleetLabel = "Fleet";
    public static final String researchLabel = "Research";

}
