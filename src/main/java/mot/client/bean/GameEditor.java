/*
 * Detects by reflection whether an editor window configuration class is on the classpath and, if
 * so, builds an instance for a player. hasEditor must run first: getEditorConfig returns null
 * while the availability flag is still unset.
 */
package mot.client.bean;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.main.MainWindowConfig;
import mot.common.util.Logger;

public class GameEditor {

	private static final String EDITOR_CONFIG_CLASS_NAME = "mot.editor.swing.window.EditorWindowConfig";

	/**
	 * Null until hasEditor has checked; after that it caches the result so the class lookup runs
	 * once.
	 */
	private static Boolean editorAvailable = null;

	public static boolean hasEditor() {
		if (editorAvailable != null) {
			return editorAvailable.booleanValue();
		}
		try {
			editorAvailable = (Class.forName(EDITOR_CONFIG_CLASS_NAME) != null);
		} catch (ClassNotFoundException e) {
			editorAvailable = false;
		}
		return editorAvailable;
	}

	public static MainWindowConfig getEditorConfig(UserPlayerDelegate player) {
		if (editorAvailable == null || !editorAvailable.booleanValue()) {
			return null;
		}
		return createEditorConfig(player);
	}

	private static MainWindowConfig createEditorConfig(UserPlayerDelegate player) {
		try {
			// The class needs an accessible no-argument constructor and must implement both
			// MainWindowConfig and GameEditorConfig; the player's name becomes the owner.
			MainWindowConfig editorConfig = (MainWindowConfig) Class.forName(EDITOR_CONFIG_CLASS_NAME).newInstance();
			((GameEditorConfig) editorConfig).setOwner(player.getName());
			return editorConfig;
		} catch (ClassNotFoundException e) {
			return null;
		} catch (InstantiationException e) {
			Logger.logError("", e);
			return null;
		} catch (IllegalAccessException e) {
			Logger.logError("", e);
			return null;
		}
	}

}
