package mot.engine.planets;

/**
 * mot.engine.planets.InfluenceGridItem Represents the influence a player has in an area.
 *  
 */
public class InfluenceGridItem {

	/**
	 * Primary generator for this item; its owner is the player this influence counts for.
	 */
	private InfluenceGenerator generator;

	private int influence;

	/**
	 * Constructor.
	 */
	public InfluenceGridItem(InfluenceGenerator influenceGenerator) {
		this.generator = influenceGenerator;
		this.influence = influenceGenerator.getInfluence();
	}

	/**
	 * Constructor.
	 */
	public InfluenceGridItem(InfluenceGenerator influenceGenerator, int influence) {
		this.generator = influenceGenerator;
		this.influence = influence;
	}

	public int getInfluence() {
		return this.influence;
	}

	/**
	 * Add some influence to the item
	 * @param influenceGenerator
	 */
	public void addInfluence(InfluenceGenerator influenceGenerator) {
		this.addInfluence(influenceGenerator, influenceGenerator.getInfluence());
	}
	
	/**
	 * Add some influence to the item
	 * @param influenceGenerator
	 * @param influence
	 */
	public void addInfluence(InfluenceGenerator influenceGenerator, int influence) {
		// The running total always grows by the given amount, whichever generator supplied it.
		this.influence += influence;
		// If new influence is highest, make the new influenceGenerator the primary one for this item
		if (this.generator.getInfluence() < influence) {
			// This compares the new amount with the current generator's own influence, not with
			// the item total. For example, a total of 30 from a generator worth 10, followed by an
			// add of 12, switches the primary generator.
			this.generator = influenceGenerator;
		}
	}

	/**
	 * @param i
	 */
	public void setInfluence(int i) {
		this.influence = i;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return this.generator + " " + this.influence;
	}

	public InfluenceGenerator getGenerator() {
		return generator;
	}

	/**
	 * @param generator
	 */
	public void setGenerator(InfluenceGenerator generator) {
		this.generator = generator;
	}

}
