/*
 * Registry of named sound configurations. getInstance parses the xml/sound_config.xml resource on
 * the first call and casts the result to this class. The setters key each config by its name, so a
 * later config with the same name replaces an earlier one. Lookups return null for unknown names.
 */
package mot.client.sounds;

import java.util.HashMap;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLDocumentHandler;

public class SoundConfigFactory {

	private static SoundConfigFactory instance;

	private HashMap<String, SoundConfig> soundConfigs;
	private HashMap<String, DamageSoundConfig> damageSoundConfigs;

	public SoundConfigFactory() {
		this.soundConfigs = new HashMap<String, SoundConfig>();
		this.damageSoundConfigs = new HashMap<String, DamageSoundConfig>();
	}


	public static SoundConfigFactory getInstance() throws ApplicationError{
		if (instance == null){
			instance = (SoundConfigFactory) XMLDocumentHandler.parseResource("xml/sound_config.xml");
		}

		return instance;
	}

	/**
	 * Returns the stored config's value, or null when no config has this name.
	 */
	public String getSoundFile(String name){

		if (this.soundConfigs == null){
			return null;
		}

		SoundConfig soundConfig = soundConfigs.get(name);

		return soundConfig != null ? soundConfig.getValue() : null;
	}


	/**
	 * Names come from a HashMap, so their order is not fixed. Damage configs are not included.
	 */
	public String[] getAllSoundNames(){
		return soundConfigs.keySet().toArray(new String[soundConfigs.size()]);
	}

	public DamageSoundConfig getDamageSoundConfig(String name){

		if (this.damageSoundConfigs == null){
			return null;
		}

		return damageSoundConfigs.get(name);

	}

	public void setSoundConfig(SoundConfig soundConfig){
		this.soundConfigs.put(soundConfig.getName(), soundConfig);
	}


	/**
	 * Damage configs live in their own map, so getSoundFile never returns them.
	 */
	public void setDamageSoundConfig(DamageSoundConfig soundConfig){
		this.damageSoundConfigs.put(soundConfig.getName(), soundConfig);
	}

}
