/*
 * Defines a research project as the client shows it: its technology, work done, cost to research,
 * salvage probability, description and whether it researches salvage.
 */
package mot.client.bean;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public interface ResearchProject {
	
    public int getWork();

    public Technology getTechnology() throws ApplicationError;

    public double getFromSalvageProbability();

    public int getCostToResearch() throws ApplicationError;

	public String getProjectDescription() throws ApplicationError;

	public boolean isResearchingSalvage();
	
}
