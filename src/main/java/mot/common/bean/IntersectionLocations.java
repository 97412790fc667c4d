package mot.common.bean;

/**
 * Holds the two end points of an edge; the locations are stored by reference, not copied.
 */
public class IntersectionLocations  {

	/** первая из двух точек ребра, пересечение с которыми ищем. */
	private Location firstEdge;

	/** вторая из двух точек ребра, пересечение с которыми ищем. */
	private Location secondEdge;
	
	public IntersectionLocations(Location firstEdge, Location secondEdge) {
		setFirstEdge(firstEdge);
		setSecondEge(secondEdge);
	}
	
	public void setFirstEdge(Location firstEdge) {
		this.firstEdge = firstEdge;
	}

	public Location getFirstEdge() {
		return firstEdge;
	}

	/**
	 * The setter name is spelled setSecondEge, so callers must use that spelling.
	 */
	public void setSecondEge(Location secondEge) {
		this.secondEdge = secondEge;
	}

	public Location getSecondEdge() {
		return secondEdge;
	}
}
