/*
 * Base panel for the scanner, shield, weapon and wonder overviews. It passes the technology's
 * description to the text panel and, on every size-relative redraw, rewraps plain text as HTML
 * through MessagePanel.toHtml. Subclasses supply only the image.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.client.swing.window.common.MessagePanel;
import mot.common.technology.Technology;

////////////////////////////////////////////////////////////////////////////////
public abstract class ProjectOverviewPanel extends PlainTextBackgroundImagePanel
{

  /////////////////////////////////////////////////////////////////////////////
	public ProjectOverviewPanel(Technology technology)
	{
		// The technology must be non-null, because its description is read immediately.
		super(technology.getDescription(), null, ProjectPanel.TECH_DESCRIPTION_SIZE, false);
	}

  /////////////////////////////////////////////////////////////////////////////
  @Override
  protected void layoutComponents()
  {
    // The superclass drawing runs first so the description label already exists and is sized
    // before the text is rewrapped.
    super.layoutComponents();
    
    // wrap plain descriptions as HTML sized to the label
    String desc = this.getText();
    // Text that already starts with <html> is left alone, so repeated redraws do not wrap it
    // again. A null text or label skips the step entirely.
    if (desc != null && !desc.startsWith("<html>") && getDescriptionLabel() != null)
    {
      getDescriptionLabel().getWidth();
      desc = MessagePanel.toHtml(getDescriptionLabel(), desc, true);
      getDescriptionLabel().setText(desc);
    }
  }
}
////////////////////////////////////////////////////////////////////////////////
