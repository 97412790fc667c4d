/*
 * SoundConfig that also carries a start percentage, which stays 0.0 when the no-argument
 * constructor is used.
 */
package mot.client.sounds;

public class DamageSoundConfig extends SoundConfig {

	private double startPercent;

	public DamageSoundConfig() {
		super();
	}

	public DamageSoundConfig(String name, String value, double startPercent) {
		super(name, value);
		this.startPercent = startPercent;
	}

	public double getStartPercent() {
		return startPercent;
	}

	public void setStartPercent(double startPercent) {
		this.startPercent = startPercent;
	}

}
