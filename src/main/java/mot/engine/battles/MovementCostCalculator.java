/*
 * Budgets one craft's movement and turning for a round, and answers where it can get to and how
 * good a destination is. Movement and turn capacity are both scaled by the share of the round
 * left. Turning to face a destination uses up movement in proportion to the turn, so a turn
 * needing nearly the full turn capacity or more leaves no movement. Scores rank destinations by
 * closeness to a target, with a penalty when the craft could not then turn toward the target. The
 * setters change the budget used by every later call.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.common.ServerImageObject;

public class MovementCostCalculator
{
	/**
	 * Distance available this round, already scaled by the share of the round left.
	 */
	private int                      movement;
	private int                      turn;
	
	public MovementCostCalculator(BattleCraft battleCraft) throws ApplicationError
	{
		this(battleCraft, battleCraft.getMoveRemaining());
	}
	
	public MovementCostCalculator(BattleCraft battleCraft, double moveRemaining) throws ApplicationError
	{
		double  speed      = battleCraft.getSpeed();
		int     turnSpeed  = battleCraft.getTurningSpeed();
		
		// Example: speed 200 with half the round left gives 100 movement; turning speed 60 gives
		// 30 turn.
		this.movement       = (int) (speed * moveRemaining);
		this.turn           = (int) (turnSpeed * moveRemaining);
	}

	/**
	 * Takes turn first, then movement, the reverse of the field order.
	 */
	public MovementCostCalculator(int turn, int movement)
	{
		this.movement       = movement;
		this.turn           = turn;
	}

	
	/**
	 * Turns toward otherLocation, then goes as far toward it as the movement left after the turn
	 * allows.
	 */
	public Location getClosestLocationTo(BattleObject battleObject, Location otherLocation) throws ApplicationError
	{
		Location              location  = battleObject.getLocation();
		int                   turnAmount = location.getDirectionFor(otherLocation);
		
		int                   movementRemaining = getMovementRemainingAfterTurn(Location.getDirectionDeltaPos(battleObject.getDirection(), turnAmount));
		
		return battleObject.getShiftedLocation(otherLocation, movementRemaining);
	}
	
	public boolean canMoveTo(ServerImageObject battleObject, Location otherLocation) throws ApplicationError
	{
		return canMoveFromTo(battleObject.getLocationAndDirection(), otherLocation);
	}
	
	public boolean canMoveFromTo(LocationAndDirection locationAndDirection, Location otherLocation)
	{
		int                   turnAmount        = locationAndDirection.getDirectionFor(otherLocation);

		int                   movementRemaining = getMovementRemainingAfterTurn(Location.getDirectionDeltaPos(locationAndDirection.getDirection().intValue(), turnAmount));
		
		// Reachable only if the straight-line distance fits in the movement left after first
		// turning to face the target.
		return movementRemaining >= locationAndDirection.getDistanceTo(otherLocation);
	}
	
	public int getMovementRemainingAfterTurn(BattleObject battleObject, Location otherLocation) throws ApplicationError
	{
		Location              location  = battleObject.getLocation();
		int                   turnAmount = location.getDirectionFor(otherLocation);

		return (getMovementRemainingAfterTurn(Location.getDirectionDeltaPos(battleObject.getDirection(), turnAmount)));
	}
	
	public int getScoreToTarget(ServerImageObject battleObject, Location destination, Location target) throws ApplicationError
	{
		Location              source    = battleObject.getLocation();
		int                   turnAmount = source.getDirectionFor(destination);
		int                   turnDelta  = Location.getDirectionDeltaPos(battleObject.getDirection(), turnAmount);
		int                   movementRemaining = getMovementRemainingAfterTurn(turnDelta);
		
		int                   distance          = source.getDistanceTo(destination);
		
		if (movementRemaining < distance)
		{
			// Unreachable destinations get the worst possible score, so any reachable one beats
			// them.
			return Integer.MAX_VALUE;
		}
		
		int                   targetDirection   = destination.getDirectionFor(target);
		int                   targetDelta       = Location.getDirectionDeltaPos(turnAmount, targetDirection);

	    // The movement still left once the destination is reached, as a share of the full movement.
	    double               turnFraction       = (movementRemaining - distance) / (double) movement;
		
	    // targets that need a turn the remaining move can't make score worse
		if (this.canTurn(targetDelta, turnFraction))
		{
			// Lower is better: a reachable destination from which the craft can still turn toward
			// the target scores its plain distance to it.
			return destination.getDistanceTo(target);
		}
		else
		{
			// Adding twice getSpaceX() ranks a destination that needs a turn the craft can't make
			// behind reachable ones somewhat farther from the target.
			return battleObject.getSpaceX() * 2 + destination.getDistanceTo(target);
		}
	}
	
	/**
	 * Works on the absolute turn; a turn below 0.1 costs no movement.
	 */
	public int getMovementRemainingAfterTurn(int turnAmount)
	{
	    double               turnSize = Comp.pos(turnAmount);

		if (turnSize < 0.1)
		{
			return movement;
		}

		// Example: movement 100, turn 30 and a 15 turn take half the turn capacity, leaving 100 -
		// 50 = 50; a turn of 30 or more gives a ratio above 0.99 and leaves 0. With zero turn
		// capacity any real turn divides to infinity and also leaves 0.
		double         timeToTurn         = turnSize / turn;

		if (timeToTurn > 0.99)
		{
			return 0;
		}
		else
		{
			return (int) (movement - movement * timeToTurn);
		}
	}
	
	public boolean canTurn(int distanceToTurn, double fractionOfRoundMoving)
	{
		if (Comp.pos(distanceToTurn) < 0.1)
		{
			return true;
		}
		else
		{
			// Turn capacity is scaled by the fraction of the round still moving and must strictly
			// exceed the turn; e.g. turn 30 at 0.5 gives 15, so a turn of 15 fails and 14 passes.
			return ((int) (turn * fractionOfRoundMoving)) > distanceToTurn;
		}
	}
	
	public int getMovement()
	{
		return movement;
	}

	public void setMovement(int movement)
	{
		this.movement = movement;
	}

	public int getTurn()
	{
		return turn;
	}

	public void setTurn(int turn)
	{
		this.turn = turn;
	}
}
