/*
 * One influence-table row: the source's name, its sector distance from the viewed system, the
 * influence reaching there, its growth rate, and an owning player that may be null.
 */
package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlayerDelegate;
import mot.common.util.ApplicationError;

public class InfluencePanelTableItem {
	private String name ;
	private int distance ;
	private int influence ;
	private double influenceGrowth ;
	private PlayerDelegate owner ;
	
	public InfluencePanelTableItem(String name, int distance, int influence,
			double influenceGrowth, PlayerDelegate owner) {
		super();
		this.name = name;
		this.distance = distance;
		this.influence = influence;
		this.influenceGrowth = influenceGrowth;
		this.owner = owner;
	}
	
	/**
	 * Compares references, not equals, so only the same delegate instance matches; a null owner
	 * matches a null argument.
	 */
	public boolean isOwnedBy(PlayerDelegate owner) throws ApplicationError{
		return owner == this.owner ;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns null for ownerless rows, such as black holes without owner delegates.
	 */
	public String getOwnerName() {
		return (owner == null) ? null : owner.getName() ;
	}
	
	public int getInfluence() {
		return influence;
	}
	public void setInfluence(int influence) {
		this.influence = influence;
	}
	public double getInfluenceGrowth() {
		return influenceGrowth;
	}
	public void setInfluenceGrowth(double influenceGrowth) {
		this.influenceGrowth = influenceGrowth;
	}
	
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public PlayerDelegate getOwner() {
		return owner;
	}
	public void setOwner(PlayerDelegate owner) {
		this.owner = owner;
	}

	
}
