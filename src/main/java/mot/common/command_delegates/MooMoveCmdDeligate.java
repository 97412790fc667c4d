/*
 * MooCmdDeligate subclass adding a destination, an optional planet and a generateOrbit flag.
 */
package mot.common.command_delegates;

public class MooMoveCmdDeligate extends MooCmdDeligate {
	private String destination;
	private String planet;
	/**
	 * Defaults to false when the no-arg constructor is used.
	 */
	private boolean generateOrbit;
	
	
	public MooMoveCmdDeligate() {
		super();
	}

	public MooMoveCmdDeligate(String moo, String destination, String planet, boolean generateOrbit) {
		super(moo);
		this.destination = destination;
		this.planet = planet;
		this.generateOrbit = generateOrbit;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestination() {
		return destination;
	}
	public String getPlanet() {
		return planet;
	}
	public void setPlanet(String planet) {
		this.planet = planet;
	}
	/**
	 * Returns the same value as isGenerateOrbit; both accessors read the one field.
	 */
	public boolean getGenerateOrbit() {
		return generateOrbit;
	}
	
	public boolean isGenerateOrbit() {
        return generateOrbit;
    }

    public void setGenerateOrbit(boolean generateOrbit) {
		this.generateOrbit = generateOrbit;
	}

	@Override 
	public String toString() {
		// A set planet takes destination's place in the label. With moo A, destination S and
		// planet P the label shows [A->P]; with planet null it shows [A->S].
		if (planet == null) return "MooMoveCmdDeligate "+ getSequence()+" ["+getMoo()+"->"+destination+"]";
		
		return "MooMoveCmdDeligate "+ getSequence()+" ["+getMoo()+"->"+planet+"]";
	}
}
