/*
 * Stateless Blockade that always reports not blockaded, kept as one shared instance.
 */
package mot.engine.planets;

class BlockadeOff implements Blockade {

	private static final Blockade instance = new BlockadeOff();

	public static Blockade getInstance() {
		return instance;
	}

	private BlockadeOff() {
	}

	@Override
	public boolean isBlockaded() {
		return false;
	}

}
