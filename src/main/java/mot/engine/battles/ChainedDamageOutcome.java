/*
 * A follow-up damage effect, run later through a single perform call.
 */
package mot.engine.battles;

import mot.common.util.ApplicationError;

public interface ChainedDamageOutcome {

	void perform() throws ApplicationError;

}
