package mot.common.vo;

import mot.common.designs.CraftDesign;

/**
 * A craft design sent again to its owner because it gained a rank.
 */
public class CraftDesignUpdateVO extends CraftDesignVO {

	private String rankAchieved;
	private String owner;

	public CraftDesignUpdateVO() {
	}

	public CraftDesignUpdateVO(CraftDesign design, double buildQuality, String rankAchieved) {
		super(design, buildQuality);
		this.rankAchieved = rankAchieved;
	}

	public String getRankAchieved() {
		return rankAchieved;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
