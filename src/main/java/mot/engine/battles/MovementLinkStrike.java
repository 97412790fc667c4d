/*
 * Pairs a move-linked object with a move percentage, held as a plain mutable value with no checks
 * on either field.
 */
package mot.engine.battles;

public class MovementLinkStrike
{
	private MoveLinkedObject automaton;
	private double           movePercent;
	
	public MovementLinkStrike(MoveLinkedObject automaton, double movePercent)
	{
		this.automaton = automaton;
		this.movePercent = movePercent;
	}

	public MoveLinkedObject getAutomaton()
	{
		return automaton;
	}

	public void setAutomaton(MoveLinkedObject automaton)
	{
		this.automaton = automaton;
	}

	public double getMovePercent()
	{
		return movePercent;
	}

	public void setMovePercent(double movePercent)
	{
		this.movePercent = movePercent;
	}
}
