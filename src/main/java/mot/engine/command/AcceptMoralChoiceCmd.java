/*
 * Applies a moral policy to a player, but only the policy that the player's advisor last
 * recommended. A name that does not match, or that MoralChoices cannot resolve, is rejected.
 * Success returns the player and player details.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoices;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.morals.MoralPolicyAdvisor;

public class AcceptMoralChoiceCmd extends Command {
  private String policyName;

  public AcceptMoralChoiceCmd( Player owner, String policyName ) {
    super( owner );
    this.policyName = policyName;
  }

  @Override
  protected CommandResult execute() throws ApplicationError, ValidationError {
    Player player = super.getOwner();

    MoralPolicyAdvisor advisor = player.getMoralPolicyAdvisorNotNull();

    // The name must match the advisor's last recommendation. An old or never-offered policy is
    // refused before any lookup.
    if ( !Comp.same( this.policyName, advisor.getLastPolicyRecommnded() ) ) {
      throw new ValidationError( "Moral Policy " + this.policyName + " was not offered to you" );
    }

    MoralChoice recommended = MoralChoices.getMoralChoice( this.policyName );
    // A name that was offered but cannot be resolved still fails, so a null choice is never added
    // to the player.
    if (recommended == null) {
      throw new ValidationError( "Moral Policy " + this.policyName + " does not exist" );
    }
    player.add( recommended );

    return new StateUpdateCommandResult( EngineVoFactory.getPlayer( player ), new PlayerDetailsVOAdapter( player ) );
  }

}
