/*
 * Anything with an owner, a name and an influence amount that the influence grid can spread over
 * sectors.
 */
package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public interface InfluenceGenerator
{
	Player getOwner() throws ApplicationError;

	String getName() throws ApplicationError;

	int getInfluence();

}
