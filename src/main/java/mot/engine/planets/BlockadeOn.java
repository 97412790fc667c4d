/*
 * Stateless Blockade that always reports blockaded, kept as one shared instance.
 */
package mot.engine.planets;

class BlockadeOn implements Blockade {

	private static final Blockade instance = new BlockadeOn();

	public static Blockade getInstance() {
		return instance;
	}

	private BlockadeOn() {
	}

	@Override
	public boolean isBlockaded() {
		return true;
	}

}
