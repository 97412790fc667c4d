/*
 * Describes a research project that is offered but not yet started. It wraps a technology and an
 * optional salvage probability, and its description always reads "Start researching" followed by
 * the technology's name.
 */
package mot.client.bean;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class PotentialResearchProject implements ResearchProject {

    private Technology technology;
    private Double salvageProbability;

    /**
     * Without a salvage probability the field stays null, so getFromSalvageProbability gives 0.0
     * and isResearchingSalvage gives false.
     */
    public PotentialResearchProject(Technology technology) {
        this.technology = technology;
    }
    public PotentialResearchProject(Technology technology, Double salvageProbability) {
        this.technology = technology;
        this.salvageProbability = salvageProbability;
    }

    @Override
    public int getWork() {
        // Always 0; no work is counted toward a project that has not begun.
        return 0;
    }

    @Override
    public Technology getTechnology() throws ApplicationError {
        return technology;
    }

    @Override
    public double getFromSalvageProbability() {
        if (salvageProbability == null) {
            return 0.0;
        } else {
            return salvageProbability;
        }
    }

    @Override
    public int getCostToResearch() throws ApplicationError {
        Technology technology = getTechnology();
        if (technology != null) {
            // Three times the technology's own cost, so a cost of 100 gives 300; a null technology
            // gives 0.
            return technology.getCostToResearch() * 3;
        } else {
            return 0;
        }
    }

    @Override
    public String getProjectDescription() throws ApplicationError {
        return "Start researching " + technology.getName();
    }

    @Override
    public boolean isResearchingSalvage() {
        // Only a set probability above zero counts; null, 0.0 or a negative value gives false.
        return salvageProbability != null && salvageProbability > 0;
    }

}
