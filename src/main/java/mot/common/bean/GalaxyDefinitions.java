package mot.common.bean;

/**
 * Contains static definitions of properties of new galaxies.
 */
public class GalaxyDefinitions {
	/** Number of suns in galaxy */
	public final static int STAR_COUNT = 120;
	/** Number players required */
	public final static int PLAYER_COUNT = 4;
	/** Dimensions of galaxy */
	public static Area DEFAULT_BOUNDS = new Area(0,0,1000,1000);
	/**
	 * Unlike the other definitions this field is neither final nor commented, so it can be changed
	 * at runtime.
	 */
	public static int defaultLimit = 99999;	
	/** Minimum distance between objectes */
	public final static int MIN_SPACING = 3;
}
