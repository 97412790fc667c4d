/*
 * Command holding one moo name in its own field rather than in MooCmdDeligate, with a toString
 * that shows the sequence and the moo.
 */
package mot.common.command_delegates;

public class MooSleepCmdDeligate extends CommandDeligate {

    private String moo;

	public MooSleepCmdDeligate() {
		// empty
	}

	public MooSleepCmdDeligate(String moo) {
		this.moo = moo;
	}

    public void setMoo(String moo) {
        this.moo = moo;
    }

    public String getMoo() {
        return moo;
    }

	@Override
	public String toString() {
		return "MooSleepCmdDeligate " + getSequence() + " " + moo;
	}

}
