/*
 * Keeps dialogs in the order they were added, so the last one added is the top. remove drops the
 * first equal entry. getTop and getDialogs both return null, not an empty result, when no dialog
 * is held.
 */
package mot.client.swing.common;

import java.util.ArrayList;

import mot.client.swing.window.common.MotDialog;

public class MotDialogStack {
	private ArrayList dialogs = new ArrayList();
	private transient MotDialog[] dialogArray = null;

	public void add(MotDialog dialog) {
		dialogArray = null;
		dialogs.add(dialog);
	}

	public void remove(MotDialog dialog) {
		dialogArray = null;
		dialogs.remove(dialog);
	}

	public MotDialog getTop() {
		if (dialogs.size() <= 0) {
			return null;
		}
		return (MotDialog) dialogs.get(dialogs.size() - 1);
	}

	public MotDialog[] getDialogs() {
		if (dialogs.size() <= 0) {
			return null;
		}

		return (MotDialog[]) dialogs.toArray(new MotDialog[dialogs.size()]);
	}
}
