/*
 * A background image panel used when no project applies; it names a fixed image path and lays out
 * no child components.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.BackgroundImagePanel;

public class ProjectNonePanel extends BackgroundImagePanel {

	private static final String IMAGE = "images/backgrounds/no_project_2.jpg";

	@Override
	protected String getImageName()  { return IMAGE; }
  @Override
  protected void layoutComponents() { }
}
