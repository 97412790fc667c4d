/*
 * Builds a ComputerPlayerVO from a computer player or a monster player. For non-monster players it
 * also copies funds, boralium, treaty and war lists, trade details, relationship values, defending
 * spies and total research. These come from the engine-wide Relations and spies objects.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.ComputerPlayerVO;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.relations.Relations;

public class ComputerPlayerVOAdapter extends ComputerPlayerVO
{

	public ComputerPlayerVOAdapter( ComputerPlayer computerPlayer ) throws ApplicationError
	{
		// The second constructor argument is false here and true in the MonsterPlayer constructor.
		super( computerPlayer.getName(), false );
		fillFromPlayer( computerPlayer );
	}

	public ComputerPlayerVOAdapter( MonsterPlayer monsterPlayer ) throws ApplicationError
	{
		super( monsterPlayer.getName(), true );
		fillFromPlayer( monsterPlayer );
	}

	private void fillFromPlayer( Player player ) throws ApplicationError
	{
		// A monster player gets only its name and flag. Every economic and diplomatic field stays
		// at its default.
		if ( ! ( player instanceof MonsterPlayer ))
		{
			setFunds( player.getFunds() );
			setBoralium( player.getBoralium() );
			
			// Relations are read from the MotEngine singleton, so that engine instance must exist
			// before this adapter is built.
			Relations relations = MotEngine.instance.getRelationsNotNull();
			
			setAlliances( relations.getPlayersNamesHaveAllianceTreatyWith( player ));
			setWars( relations.getPlayersNamesAtWarWith( player ));
			setPeace( relations.getPlayersNamesHavePeaceTreatyWith( player ));
			setNonAgression( relations.getPlayersNamesHaveNonAgressionTreatyWith( player ));

			setTraders( relations.getTradeIncomeDetails( player ));
			setResearch( relations.getPlayersNamesHaveResearchTreatyWith( player ));
			setRelationshipValues( relations.getRelationshipValues( player ));
			setHasRelationsWith( player.getPlayerNamesWithDiplomaticRelations() );
			setQtySpiesDefending( MotEngine.instance.getSpiesNotNull().getQtySpiesDefending( player ));
			setTotalResearch( player.getTotalResearch() );
		}
	}
}
