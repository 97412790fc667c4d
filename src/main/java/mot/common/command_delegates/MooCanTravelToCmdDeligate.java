/*
 * Command naming a moo and a destination; the moo is kept by the MooCmdDeligate superclass, and
 * only the destination is stored here.
 */
package mot.common.command_delegates;

public class MooCanTravelToCmdDeligate extends MooCmdDeligate {

	private String destination;

	public MooCanTravelToCmdDeligate() {
		// empty
	}

	public MooCanTravelToCmdDeligate(String moo, String destination) {
		super(moo);
		this.destination = destination;
	}

	@Override
	public String toString() {
		// Reads as "sequence moo to destination".
		return "MooCanTravelToCmdDeligate " + getSequence() + " " + getMoo() + " to " + destination;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}
}
