/*
 * Answers a query for the technologies one player could steal from another. A player on either
 * side who can be viewed by the other gets the full list. Anyone else is rationed to single random
 * suggestions, which are tracked per giver and taker pair in the engine-wide fetchHistory map, so
 * the history persists between calls.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SpyStealableTechnologiesCmdDelegate;
import mot.common.command_results.CommandResult;
import mot.common.command_results.TechnologyListCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class SpyStealableTechnologiesCmdHandler extends MessageHandlerBase {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError {
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		SpyStealableTechnologiesCmdDelegate dlgt = (SpyStealableTechnologiesCmdDelegate)rqst;
		
		String sourceId = dlgt.getTakerPlayer();
		// A missing id and an unknown id both fail with the same message, so the caller cannot
		// tell the two cases apart.
		if(sourceId == null)throw new ValidationError("Must specify source player");
		Player src = MotEngine.instance.getPlayersNotNull().getPlayer(sourceId);
		if(src == null)throw new ValidationError("Must specify source player");
		
		String targetId = dlgt.getGiverPlayer();
		if(targetId == null)throw new ValidationError("Must specify target player");
		Player trg = MotEngine.instance.getPlayersNotNull().getPlayer(targetId);
		if(trg == null)throw new ValidationError("Must specify target player");
		
		
		TechnologyList stbls = trg.getStealableTechnologies(src);
		// The full list is sent only when the requester is the taker and the giver can view them,
		// or is the giver and the taker can view them.
		if((usrPlr == src && usrPlr.isViewableBy(trg)) || (usrPlr == trg && usrPlr.isViewableBy(src)))
		{
			return new TechnologyListCR(stbls);
		}
		int date = MotEngine.instance.getDate();
		// With no stealable technologies the handler returns null instead of an empty result, and
		// it records no history.
		if(stbls != null && stbls.getQuantity() > 0)
		{
			// The key joins the giver and taker ids behind the giver id's length, so the order must
			// stay the same for each lookup.
			String histKey = targetId.length() + ":" + targetId + sourceId;//giver first, then taker
			FetchStealableTechnologiesHistory fth = MotEngine.instance.fetchHistory.get(histKey);
			// The first query for a pair records one random technology and stamps the current date
			// in count.
			if(fth == null)
			{
				fth = new FetchStealableTechnologiesHistory();
				MotEngine.instance.fetchHistory.put(histKey, fth);
				Technology stl = stbls.getRandom();
				fth.technologies = new GeneralTechnologyList(stl);
				fth.count = date;
				return new TechnologyListCR(stl);
			}
			else if(fth.technologies.getQuantity() < stbls.getQuantity() / 4.0)
			{
				stbls.remove(fth.technologies);
				Technology stl = stbls.getRandom();
				fth.technologies.add(stl);
				return new TechnologyListCR(stl);
			}
			else if(fth.count != null && date > fth.count + 2)
			{
				Technology stl = stbls.getRandom();
				fth.technologies.removeAll();
				fth.technologies.add(stl);
				fth.count = date;
				return new TechnologyListCR(stl);
			}
			throw new ValidationError("Maximum technology suggestion has already been offered!");
		}
		return null;
	}		
}
