/*
 * Main-window message that wraps a tip's component and keeps a reference to the tutorial that
 * created it; ticking is left entirely to the parent message.
 */
package mot.client.tutorials;

import java.awt.Container;

import javax.swing.JComponent;

import mot.client.swing.window.main.MainWindowMessageCustom;

public class MainWindowMessageTutorial extends MainWindowMessageCustom {

	public MainWindowMessageTutorial(JComponent pane, Tutorial tutorial) {
		super(pane, 120000L, 8, 10, null);
		setTutorial(tutorial);
	}

	@Override
	public boolean tick(Container panel) {
 		return super.tick(panel);
	}

	public Tutorial getTutorial() {
		return tutorial;
	}

	public void setTutorial(Tutorial tutorial) {
		this.tutorial = tutorial;
	}

	/**
	 * Declared without an initializer, so the value set by the constructor is kept.
	 */
	private Tutorial tutorial;


}
