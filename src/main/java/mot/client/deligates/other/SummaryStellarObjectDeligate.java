/*
 * Lets a StellarObjectSummary act as a MotStellarObjectDelegate. Graphics are chosen by the
 * summary's star type from the galaxy graphics list, and the value object is read straight from
 * the summary. The orbit carries only the object's name, and update keeps no state except clearing
 * the inherited labelSizeDetails field.
 */
package mot.client.deligates.other;

import mot.client.deligates.mot.MotStellarObjectDelegate;
import mot.common.bean.StellarObjectGraphics;
import mot.common.bean.StellarObjectSummary;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.StellarObjectVO;

public class SummaryStellarObjectDeligate extends MotStellarObjectDelegate {

	protected StellarObjectSummary summary;
	
	public SummaryStellarObjectDeligate(StellarObjectSummary stellarObjSummary){
		summary = stellarObjSummary;
	}
	
	@Override
	public StellarObjectGraphics getGraphics(boolean large) throws ApplicationError {
		// large is ignored here; the graphics are always looked up with false.
		return GraphicsFactory.getGalaxyGraphicsList().getStellarObjectGraphics(getGraphicsName(), false);
	}

	@Override
	public String getGraphicsName() throws ApplicationError {
		return summary.getStarType();
	}

	@Override
	protected StellarObjectVO getStellarObjectValue() {
		return summary.getStellarObjectVO();
	}

	@Override
	public OrbitVO getOrbit() {
		// The orbit is built from this object's own name with a null second argument, so it holds
		// no further orbit data.
		return new OrbitVO(this.getName(), null);
	}

	@Override
	public void update(StellarObjectVO value) {
		
		// The passed value is not stored; the summary given at construction stays the source of
		// all data.
		this.labelSizeDetails = null;
		
	}

}
