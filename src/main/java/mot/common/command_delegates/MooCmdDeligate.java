/*
 * Abstract base storing one moo string for subclasses, set through the protected constructor or
 * setMoo.
 */
package mot.common.command_delegates;

public abstract class MooCmdDeligate extends CommandDeligate {
	private String moo;
	
	protected MooCmdDeligate() {
		super();
	}
	protected MooCmdDeligate(String moo) {
		super();
		this.moo = moo;
	}
	
	public void setMoo(String moo) {
		this.moo = moo;
	}

	public String getMoo() {
		return moo;
	}
	
}
