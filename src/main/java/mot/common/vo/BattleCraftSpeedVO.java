/*
 * Mutable pair of whole-number values, speed and turning speed, used both as a BattleCraftVO's
 * speed and as the payload of BattleCraftSpeedUpdateVO.
 */
package mot.common.vo;

public class BattleCraftSpeedVO implements ValueObject {

	private int speed;
	private int turningSpeed;
	
	/**
	 * Leaves both values at 0.
	 */
	public BattleCraftSpeedVO() {
	}

	public BattleCraftSpeedVO(int speed, int turningSpeed) {
		this.speed = speed;
		this.turningSpeed = turningSpeed;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getTurningSpeed() {
		return turningSpeed;
	}

	public void setTurningSpeed(int turningSpeed) {
		this.turningSpeed = turningSpeed;
	}

}
