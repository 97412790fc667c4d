package mot.engine.planets;

/**
 * singleton factory that returns one of two static Blockade objects.
 */
class BlockadeFactory
{
	/**
	 * Each call returns one of two shared instances, so no new Blockade is created.
	 */
	public static Blockade getBlockade(boolean isBlockaded)
	{
		if(isBlockaded)
			return Blockaded.getInstance();
		else
			return NoBlockade.getInstance();
	}
}
