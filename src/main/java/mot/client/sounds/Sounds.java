/*
 * Resolves sound keys to SoundEffect objects through SoundConfigFactory and keeps each one in a
 * static cache keyed by the lookup key, so a file is opened only on the first successful request
 * for that key. Weapon and damage lookups build their keys from a prefix plus the weapon's group.
 * The fixed action, alarm and error keys go through the same getSound path. setVolume works only
 * on whatever the cache holds at the moment it is called.
 */
package mot.client.sounds;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class Sounds {

	private static final String weaponFireKey = "WeaponFire";
	private static final String weaponFireDefaultKey = weaponFireKey
			+ "Defaut";
	private static final String damageKey = "Damage";
	private static final String actionSoundKey = "ActionSound";
	private static final String errorSoundKey = "ErrorSound";
	public static final String alarmSoundKey = "AlarmSound";

	/**
	 * Shared by every lookup method. A key is stored only after a file name or config was found,
	 * so a miss returns null and asks the config again on the next call.
	 */
	private static HashMap<String, SoundEffect> soundCache = new HashMap<String, SoundEffect>();

	public static SoundEffect getSound(String key) throws ApplicationError {

		SoundEffect sound = soundCache.get(key);
		if (sound == null) {

			String fileName = SoundConfigFactory.getInstance().getSoundFile(
					key);
			if (fileName != null) {
				sound = new SoundEffect(new File(fileName));
				soundCache.put(key, sound);
			}

		}
		return sound;
	}

	public static Sound getWeaponSound(Weapon aWeapon) throws ApplicationError {

		if (aWeapon == null)
			return null;

		String group = aWeapon.getSoundGroup();

		// A weapon without its own sound group falls back to its general group; group G gives the
		// key WeaponFireG.
		if (group == null) {
			group = aWeapon.getGroup();
		}

		String key = weaponFireKey + group;

		SoundEffect sound = soundCache.get(key);

		if (sound == null) {

			String fileName = SoundConfigFactory.getInstance().getSoundFile(
					key);
			if (fileName != null) {
				sound = new SoundEffect(new File(fileName));
				soundCache.put(key, sound);
			} else {
				fileName = SoundConfigFactory.getInstance().getSoundFile(
						weaponFireDefaultKey);
				if (fileName != null) {
					sound = new SoundEffect(new File(fileName));
					soundCache.put(key, sound);
				}
			}

		}
		return sound;
	}

	public static Sound getDamageSound(Weapon aWeapon) throws ApplicationError {

		if (aWeapon == null)
			return null;

		String key = damageKey + aWeapon.getGroup();
		SoundEffect sound = soundCache.get(key);

		if (sound == null) {

			DamageSoundConfig config = SoundConfigFactory.getInstance()
					.getDamageSoundConfig(key);

			if (config != null) {
				// The damage config's value is used as the file path; a missing config leaves the
				// result null and nothing cached.
				sound = new SoundEffect(new File(config.getValue()));
				soundCache.put(key, sound);
			}

		}
		return sound;
	}

	public static DamageSoundConfig getDamageConfig(Weapon aWeapon)
			throws ApplicationError {
		// aWeapon must be non-null here, since getGroup is called on it directly.
		String key = damageKey + aWeapon.getGroup();
		return SoundConfigFactory.getInstance().getDamageSoundConfig(key);
	}

	/**
	 * Loads every configured sound into the cache, so later plays do not wait for the file.
	 */
	public static void loadAllSounds() throws ApplicationError {
		String[] names = SoundConfigFactory.getInstance().getAllSoundNames();
		for (int i = 0; i < names.length; i++) {
			getSound(names[i]);
		}
	}

	public static SoundEffect getActionSound() throws ApplicationError {
		return getSound(actionSoundKey);
	}

	public static SoundEffect getAlarmSound() throws ApplicationError {
		return getSound(alarmSoundKey);
	}

	public static SoundEffect getErrorSound() throws ApplicationError {
		return getSound(errorSoundKey);
	}

	public static void playErrorSound() {
		try {
			SoundEffect sound = getErrorSound();

			if (sound != null) {
				sound.play();
			}

		} catch (Exception e) {
			Logger.logError("Action failed", e);
		}
	}

	public static void setVolume(double percent) {

		// Only sounds already in the cache are adjusted; a sound first loaded after this call is
		// not touched by it.
		Collection<SoundEffect> sounds = soundCache.values();

		if (sounds != null) {
			for (SoundEffect sound : sounds) {
				if (sound != null) {
					sound.setVolume(percent);
				}
			}
		}
	}

}
