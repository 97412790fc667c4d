/*
 * Command delegate naming a moo, a stellar object and a planet. It keeps its own moo field instead
 * of extending MooCmdDeligate.
 */
package mot.common.command_delegates;

public class MooDeployCmdDeligate extends CommandDeligate {
	private String moo;
	private String stellarObject;
	private String planet;

	public MooDeployCmdDeligate() {
		super();
	}

	public MooDeployCmdDeligate(String moo, String stellarObject, String planet) {
		super();
		this.moo = moo;
		this.stellarObject = stellarObject;
		this.planet= planet;
	}

	public void setMoo(String moo) {
		this.moo = moo;
	}

	public String getMoo() {
		return moo;
	}

	public void setStellarObject(String stellarObject) {
		this.stellarObject = stellarObject;
	}

	public String getStellarObject() {
		return stellarObject;
	}
	
	public void setPlanet(String planet) {
		this.planet = planet;
	}

	public String getPlanet() {
		return planet;
	}
	@Override 
	public String toString() {
		// The label lists only the sequence and moo; stellarObject and planet stay out of it.
		return "DeployCmdDeligate "+ getSequence()+" "+moo;
	}

}
