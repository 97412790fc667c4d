/*
 * A player's array of craft design value objects, plus the name of the last design made.
 * getCraftDesigns builds real CraftDesign objects from the array, getBuildQuality looks up a
 * design by name, and update replaces or appends one design in place.
 */
package mot.common.vo;

import java.util.Arrays;

import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class CraftDesignsVO implements ValueObject {

	private String player;
	private CraftDesignVO[] designs;
	private String lastCraftDesigned;

	public CraftDesignsVO() {
	}

	public CraftDesignsVO(String player, CraftDesignVO[] designs, String lastCraftDesigned) {
		this.player = player;
		this.designs = designs;
		this.lastCraftDesigned = lastCraftDesigned;
	}

	/**
	 * Returns null, not an empty collection, when the array is null or empty; otherwise each entry
	 * becomes a new CraftDesign in array order.
	 */
	public CraftDesigns getCraftDesigns() throws ApplicationError {
		if (this.designs != null && this.designs.length > 0) {
			CraftDesigns designs = new CraftDesigns();
			for (int i = 0; i < this.designs.length; i++) {
				designs.add(new CraftDesign(this.designs[i]));
			}
			return designs;
		}
		return null;
	}

	/**
	 * The first design whose name matches wins. A result of 0.0 can mean no designs, no match, or
	 * a design whose build quality is 0.0.
	 */
	public double getBuildQuality(String name) {
		if (designs == null) {
			return 0.0;
		}
		for (int i = 0; i < designs.length; i++) {
			if (Comp.same(designs[i].getName(), name)) {
				return designs[i].getBuildQuality();
			}
		}
		return 0.0;
	}

	public String toString() {
		return "CraftDesignListVO [" + Arrays.toString(designs) + "]";
	}

	public String getLastCraftDesigned() {
		return lastCraftDesigned;
	}

	public void setLastCraftDesigned(String lastCraftDesigned) {
		this.lastCraftDesigned = lastCraftDesigned;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	/**
	 * A design found by name is replaced in every slot holding that same object. Otherwise the
	 * array grows by one: three designs become a new array of four with vo at index 3, and a null
	 * array becomes an array of length 1.
	 */
	public void update(CraftDesignVO vo) {
		// replace or add
		CraftDesignVO existing = (CraftDesignVO) Comp.findIn(vo.getName(), designs);
		if (existing != null) {
			// replace with copy
			for (int i = 0; i < designs.length; i++) {
				if (designs[i] == existing) {
					designs[i] = vo;
				}
			}
		} else {
			// add
			int count = designs == null ? 0 : designs.length;
			CraftDesignVO[] vos = new CraftDesignVO[count + 1];
			for (int i = 0; i < count; i++) {
				vos[i] = designs[i];
			}
			vos[count] = vo;
			designs = vos;
		}
	}
}
