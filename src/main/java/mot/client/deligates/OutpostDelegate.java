/*
 * Builds an outpost delegate from an outpost value object, reusing the orbital stellar object
 * behaviour unchanged.
 */
package mot.client.deligates;

import mot.common.vo.OutpostVO;

public class OutpostDelegate extends StellarObjectOrbitalDelegate {

	public OutpostDelegate(OutpostVO vo) {
		super(vo);
	}

}
