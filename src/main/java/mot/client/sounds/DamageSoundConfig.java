package mot.client.sounds;

public class DamageSoundConfig extends SoundConfig {

	private double startPercent;

	public DamageSoundConfig() {
		super();
	}

	/**
	 * startPercent is not stored here and stays 0.0 until setStartPercent is called.
	 */
	public DamageSoundConfig(String name, String value, double startPercent) {
		super(name, value);
	}

	public double getStartPercent() {
		return startPercent;
	}

	public void setStartPercent(double startPercent) {
		this.startPercent = startPercent;
	}

}
