/*
 * Constant experience thresholds for leader levels 2 through 10. Each is written as a product of K
 * = 1000 or of an earlier threshold, and each is between 2 and 10 times the one before it.
 */
package mot.common.leaders;

public interface LeaderLevelsData 
{
	public static final int K = 1000;

	public static final int LEVEL2_EXPERIENCE = 100;
	// = 100

	public static final int LEVEL3_EXPERIENCE = 5 * LEVEL2_EXPERIENCE;
	// = 500

	public static final int LEVEL4_EXPERIENCE = 2 * K;
	// = 2000

	public static final int LEVEL5_EXPERIENCE = 5 * LEVEL4_EXPERIENCE;
	// = 10000

	public static final int LEVEL6_EXPERIENCE = (5 * 10 * K);
	// = 50000

	public static final int LEVEL7_EXPERIENCE = (2 * (K * 50));
	// = 100000

	public static final int LEVEL8_EXPERIENCE = (5 * LEVEL7_EXPERIENCE);
	// = 500000

	public static final int LEVEL9_EXPERIENCE = (K * K);
	// = 1000000

	public static final int LEVEL10_EXPERIENCE = (10 * LEVEL9_EXPERIENCE);
	// = 10000000
}
