package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.players.PlayerCharacter;
import mot.engine.players.UserPlayer;

public class SetPlayerCharacterPercents extends Command {
	private Double ecology;
	private Double development;
	private Double research;
	private Double production;
	private Double money;

	private Double ecologyAlt;
	private Double developmentAlt;

	private UserPlayer player;

	public SetPlayerCharacterPercents(Double ecology, Double development, Double research, Double production,
			Double money, Double ecologyAlt, Double developmentAlt, UserPlayer player) {
		super(player);
		this.ecology = ecology;
		this.development = development;
		this.research = research;
		this.production = production;
		this.money = money;
		this.ecologyAlt = ecologyAlt;
		this.developmentAlt = developmentAlt;
		this.player = player;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// This local owner is the PlayerCharacter and hides the inherited owner field for the rest
		// of the method.
		PlayerCharacter owner = player.getPlayerCharacter();

		if (ecology != null) {
			owner.setPlayerEcologyPercent(ecology.doubleValue());
		}
		if (development != null) {
			owner.setPlayerDevelopmentPercent(development.doubleValue());
		}
		if (research != null) {
			owner.setPlayerResearchPercent(research.doubleValue());
		}
		if (production != null) {
			owner.setPlayerProductionPercent(production.doubleValue());
		}
		if (money != null) {
			owner.setPlayerMoneyPercent(money.doubleValue());
		}

		// The alternate values go through the same setters after the main ones, so a given
		// ecologyAlt replaces ecology: with ecology 0.3 and ecologyAlt 0.5 the character ends at
		// 0.5, and developmentAlt works the same way.
		if (ecologyAlt != null) {
			owner.setPlayerEcologyPercent(ecologyAlt.doubleValue());
		}
		if (developmentAlt != null) {
			owner.setPlayerDevelopmentPercent(developmentAlt.doubleValue());
		}

		return null;
	}
}
