/*
 * Plain holder pairing a technology list with a count, both as public fields.
 */
package mot.engine.command_handlers;

import mot.common.technology.TechnologyList;

public class FetchStealableTechnologiesHistory {

	public TechnologyList technologies;
	public Integer count;
	
}
