/*
 * Tracks how much influence each player has over one rectangular area of the influence grid, and
 * which player has the most. It keeps one InfluenceGridItem per owning player in a list. getAll
 * copies that list into an array the first time it is needed, and clear, get, getInfluence and
 * getOwner all reuse that array until add throws it away. The leading owner is also cached, and is
 * reset whenever items are added or cleared. Adding a generator merges its influence into the item
 * of the same owning player, or creates a new item if that player has none yet.
 */
package mot.engine.planets;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * mot.engine.planets.InfluenceGridCell A cell of the influence grid holding the influence of each player in its area.
 */
public class InfluenceGridCell {
	
	private Rectangle area;

	protected ArrayList items;
	/**
	 * Array copy of items built lazily by getAll; add(item) resets it to null so the next read
	 * includes the new item.
	 */
	private transient InfluenceGridItem[] cachedItems;
	/**
	 * Cached result of getOwner; null means it must be recomputed on the next call.
	 */
	private transient Player owner;

	/**
	 * Constructor.
	 */
	public InfluenceGridCell(int x, int y, int size) {
		super();
		this.area = new Rectangle(x, y, size, size);
	}
	
	public InfluenceGridCell(Rectangle area) {
		super();
		this.area = area;
	}
	
	public void clear() {
		this.owner = null;
		// Builds the array if needed; clear keeps every item and only zeroes its influence.
		this.getAll();
		if (this.cachedItems == null) return;
		for (int i = 0; i < this.cachedItems.length; i++) {
			// With every influence at zero, getOwner returns null until influence is added again.
			this.cachedItems[i].setInfluence(0);
		}
	}
	
	
	/**
	 * Return the items in this cell
	 */
	public InfluenceGridItem[] getAll() {
		if (this.items == null) return null;
		if (this.cachedItems == null) {
			this.cachedItems = (InfluenceGridItem[])this.items.toArray(new InfluenceGridItem[this.items.size()]);
		}
		return this.cachedItems;
	}

	public void add(InfluenceGridItem item) {
		this.owner = null;
		if (this.items == null) {
			this.items = new ArrayList();
		}
		this.items.add(item);
		this.cachedItems = null;
	}
	
	public InfluenceGridItem get(Player player) throws ApplicationError {
		this.getAll();
		if (this.cachedItems == null) return null;
		for (int i = 0; i < this.cachedItems.length; i++) {
			// Matches by object identity against the owner of the item's primary generator, not by
			// equals.
			if (player == cachedItems[i].getGenerator().getOwner()) return cachedItems[i];
		}
		return null;
	}
	
	public int getInfluence(Player player) throws ApplicationError {
		this.getAll();
		if (this.cachedItems == null) return 0;
		for (int i = 0; i < this.cachedItems.length; i++) {
			if (player == cachedItems[i].getGenerator().getOwner()) return cachedItems[i].getInfluence();
		}
		return 0;
	}

	/**
	 * Get the player which has the most influence in this cell.
	 * 
	 * @throws ApplicationError
	 */
	public Player getOwner() throws ApplicationError {
		if (this.owner == null) {
			this.getAll();
			if (this.cachedItems == null) return null;
			int influence = 0;
			for (int i = 0; i < this.cachedItems.length; i++) {
				// The strict greater-than means ties keep the earliest item in list order. Items
				// with zero or negative influence never win. For example, influences 5, 5 and 3
				// give the first item's owner. A null result is not cached, so it is recomputed on
				// each call.
				if (cachedItems[i].getInfluence() > influence) {
					influence = cachedItems[i].getInfluence();
					this.owner = cachedItems[i].getGenerator().getOwner();
				}
			}
		}
		return this.owner;
	}

	/**
	 * @param gen
	 * @throws ApplicationError
	 */
	public void add(InfluenceGenerator gen) throws ApplicationError {
		this.add(gen, gen.getInfluence());
	}

	/**
	 * @param gen
	 * @param influence
	 * @throws ApplicationError
	 */
	public void add(InfluenceGenerator gen, int influence) throws ApplicationError {
		this.owner = null; // Clear cached owner. Will need to be recalculated next time.
		// Looks up the item by the generator's owner, so generators of one player share a single
		// item. For example, 10 and 4 give one item with 14.
		InfluenceGridItem item = this.get(gen.getOwner());
		if (item == null) {
			this.add(new InfluenceGridItem(gen, influence));
		} else {
			item.addInfluence(gen, influence);
		}
	}

	public Rectangle getArea() {
		return this.area;
	}

	/**
	 * @param rectangle
	 */
	public void setArea(Rectangle rectangle) {
		this.area = rectangle;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// An empty cell prints as "[]".
		if (this.items == null) return "[" + buf.toString() + "]";
		for (Iterator it = this.items.iterator(); it.hasNext();) {
			buf.append(((InfluenceGridItem)it.next()).toString());
			if (it.hasNext()) buf.append(",");
		}
		return "[" + buf.toString() + "]";
	}

}
