/*
 * Describes a stellar object with a research bonus and a flag for space jump ability.
 */
package mot.client.deligates;

public interface BlackHoleDelegate extends StellarObjectDelegate {

	public float getResearchBonus();
	public boolean hasSpaceJumpAbility();

}
