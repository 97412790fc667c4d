package mot.client.sounds;

import mot.common.util.NameValuePair;

/**
 * A sound name and the file it plays, read from xml/sound_config.xml.
 */
public class SoundConfig extends NameValuePair {

	public SoundConfig() {
		super();
	}

	public SoundConfig(String name, String value) {
		super(name, value);
	}

}
