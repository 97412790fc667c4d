/*
 * Wraps a black-hole value object for the client, passing through its graphics name, research
 * bonus and space-jump flag. It loads large and small graphics from the shared galaxy graphics
 * list on first use and caches them. The update methods swap in a new value and clear the cached
 * graphics, orbital and label details, so they are rebuilt from the new value on next use.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BlackHoleDelegate;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.StellarObjectVO;
import mot.engine.adapter.BlackHoleVO;

public class MotBlackHoleDelegate extends MotStellarObjectDelegate implements BlackHoleDelegate {

	private BlackHoleVO blackHoleValue;

	/**
	 * Transient caches that are filled together on the first getGraphics call and cleared together
	 * by update.
	 */
	private transient StellarObjectGraphics largeGraphics;
	private transient StellarObjectGraphics smallGraphics;

	public MotBlackHoleDelegate() {
	}

	public MotBlackHoleDelegate(BlackHoleVO blackHoleValue) {
		this.blackHoleValue = blackHoleValue;
	}

	public StellarObjectGraphics getGraphics(boolean large) throws ApplicationError {
		// Only largeGraphics is tested, so both sizes must be loaded in the same step; filling
		// just one would leave the other null.
		if (largeGraphics == null) {
			GalaxyGraphicsList galaxyGraphicsList = GraphicsFactory.getGalaxyGraphicsList();
			String planetClass = blackHoleValue.getGraphicsName();
			largeGraphics = galaxyGraphicsList.getStellarObjectGraphics(planetClass, true);
			smallGraphics = galaxyGraphicsList.getStellarObjectGraphics(planetClass, false);
		}
		if (large) {
			return largeGraphics;
		} else {
			return smallGraphics;
		}
	}

	public String getGraphicsName() throws ApplicationError {
		return blackHoleValue.getGraphicsName();
	}

	public OrbitVO getOrbit() {
		return new OrbitVO(getName(), null);
	}

	public float getResearchBonus() {
		return blackHoleValue.getResearchBonus();
	}

	public boolean hasSpaceJumpAbility() {
		return blackHoleValue.isSpaceJumpAbility();
	}

	protected StellarObjectVO getStellarObjectValue() {
		return blackHoleValue;
	}

	public void update(BlackHoleVO blackHoleValue) {
		this.blackHoleValue = blackHoleValue;
		// orbital and labelSizeDetails are caches kept in the base class; they are reset so they
		// are recomputed from the new value.
		orbital = null;
		largeGraphics = null;
		smallGraphics = null;
		labelSizeDetails = null;
	}

	public void update(StellarObjectVO stellarObject) {
		// Throws ClassCastException if given any stellar object that is not a BlackHoleVO.
		BlackHoleVO blackHole = (BlackHoleVO) stellarObject;
		update(blackHole);
	}

}
