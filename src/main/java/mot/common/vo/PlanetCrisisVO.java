package mot.common.vo;

import mot.common.bean.CrisisDefinition;
import mot.common.bean.CrisisDefinitionList;
import mot.common.util.ApplicationError;

/**
 * The crisis a planet suffers: its name, description and the date it started.
 */
public class PlanetCrisisVO implements ValueObject {
	private String name;
	private String description;
	private int date;

	public PlanetCrisisVO() {
	}

	public PlanetCrisisVO(String name, String description, int date) {
		this.name = name;
		this.description = description;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getDate() {
		return date;
	}

	/**
	 * The year the crisis ends: its start plus the duration of its definition, for example "3061"
	 * for a 50 year crisis started in 3011.
	 */
	public String getEndDate() throws ApplicationError {
		return "" + (date + getCrisisDefinition().getDuration());
	}

	/**
	 * The definition of the crisis with this name, or null when there is none.
	 */
	public CrisisDefinition getCrisisDefinition() throws ApplicationError {
		return CrisisDefinitionList.getInstance().getCrisis(name);
	}
}
