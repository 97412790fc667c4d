/*
 * Carries an isPrize flag, an image config name, a tech full name and a description on top of the
 * inherited state; galaxy event only.
 */
package mot.common.event;

public class PrizeGiftEvent extends StateUpdateContainerEvent {
	private String imageConfigName;
	private String description;
	private String techFullName;
	private boolean isPrize;
	
	public PrizeGiftEvent() {
	}
	
	/**
	 * The argument order differs from the field order: flag, image config name, tech full name,
	 * then description.
	 */
	public PrizeGiftEvent(boolean isPrize, String imageConfigName, String techFullName, String description) {
		this.isPrize = isPrize;
		this.techFullName = techFullName;
		this.description = description;
		this.imageConfigName = imageConfigName;
	}

	/**
	 * Only the tech name and image config name are printed; the description, flag and state are
	 * left out.
	 */
	@Override
	public String toString(){
	    return "PrizeGiftEvent techName="+techFullName + " imageConfigName="+imageConfigName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getImageConfigName() {
		return imageConfigName;
	}

	public void setImageConfigName(String imageConfigName) {
		this.imageConfigName = imageConfigName;
	}

	public String getTechFullName() {
		return techFullName;
	}

	public void setTechFullName(String techFullName) {
		this.techFullName = techFullName;
	}
	
	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return false;
	}
	
	/**
	 * The getter and setter follow the boolean bean pattern, so the property is named prize rather
	 * than isPrize.
	 */
	public boolean isPrize() {
		return isPrize;
	}
	
	public void setPrize(boolean isPrize) {
		this.isPrize = isPrize;
	}
}
