/*
 * Carries one volley's outcome: the damage that reaches the target after shields, and the amount
 * the shields removed.
 */
package mot.engine.technology;

public class WeaponFireResult {

	// damage delivered
	private double damage;
	
	// damage blocked / absorbed
	private double shieldBlockedDamage;
	
	
	public WeaponFireResult(double damage, double shieldBlockedDamage) {
		this.damage = damage;
		this.shieldBlockedDamage = shieldBlockedDamage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	public double getDamage() {
		return damage;
	}

	/**
	 * The argument is stored as the blocked damage.
	 */
	public void setShieldBlockedDamage(double shieldPowerUsed) {
		this.shieldBlockedDamage = shieldPowerUsed;
	}

	public double getShieldBlockedDamage() {
		return shieldBlockedDamage;
	}
} // end of class
