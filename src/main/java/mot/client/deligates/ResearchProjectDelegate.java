package mot.client.deligates;

import mot.client.bean.ResearchProject;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.vo.ResearchProjectVO;

/**
 * Class wrapper to wrap around the ResearchProject VO
 */
public class ResearchProjectDelegate
	implements
		ResearchProject,
		Delegate {

	private ResearchProjectVO projectVO;

	/**
	 * Class wrapper to wrap around the ResearchProject VO to add more sophisticated
	 * get methods
	 * 
	 * @param projectVO
	 */
	public ResearchProjectDelegate(ResearchProjectVO projectVO) {
		this.projectVO = projectVO;
	}

	/**
	 * Returns the set work for the project.
	 * 
	 * @return int
	 */
	public int getWork() {
		// A null VO means no project, so work, salvage probability and technology all report zero
		// or null instead of throwing.
		if (projectVO == null) {
			return 0;
		}
		return projectVO.getWork();
	}

	/**
	 * Returns the technology that is being researched. If null then nothing is being
	 * researched at all.
	 * 
	 * @return Technology
	 * @throws ApplicationError
	 */
	public Technology getTechnology() throws ApplicationError {
		if (projectVO == null) {
			return null;
		}
		return Technologies.getTechnology(projectVO.getTechnology());
	}

	/**
	 * If the value is positive then it means the user wants to research from salvage.
	 * 
	 * @return double
	 */
	public double getFromSalvageProbability() {
		if (projectVO == null) {
			return 0;
		}
		return projectVO.getFromSalvageProbability();
	}

	/**
	 * Returns true if we are researching from salvage
	 * 
	 * @return boolean
	 */
	public boolean isResearchingSalvage() {
		// Any salvage probability above zero counts as researching from salvage; zero and negative
		// values do not.
		return (projectVO != null && projectVO.getFromSalvageProbability() > 0);
	}

	/**
	 * Cost to research is the standard cost to research, x3 if researching from salvage
	 * 
	 * @return int
	 * @throws ApplicationError
	 */
	public int getCostToResearch() throws ApplicationError {

		Technology technology = getTechnology();
		if (technology == null) {
			return 0;
		}
		else if (getFromSalvageProbability() > 0) {
			// Research from salvage costs three times the normal amount; a cost of 200 becomes
			// 600.
			return technology.getCostToResearch() * 3;
		}
		else {
			return technology.getCostToResearch();
		}
	}

	/**
	 * Returns a user friendly description of the research project and its progress
	 * 
	 * @return String
	 * @throws ApplicationError
	 */
	public String getProjectDescription() throws ApplicationError {

		Technology technology = getTechnology();
		if (technology == null) {
			return "Researching nothing";
		}
		else {
			// The cost shown already includes the salvage factor, so work is compared against the
			// tripled figure when researching from salvage.
			int cost = getCostToResearch();
			double prob = getFromSalvageProbability();
			int work = getWork();
			// This uses the same above-zero test as getCostToResearch, so the text and the cost
			// always agree on the salvage case.
			if (prob > 0) {
				return "Researching a " + technology.getTechType() + " called " +
					technology.getName() + " from salvage [ " + work + " of " + cost + " ]";
			}
			else {
				return "Researching a " + technology.getTechType() + " called " +
					technology.getName() + " [ " + work + " of " + cost + " ]";
			}
		}
	}
}
