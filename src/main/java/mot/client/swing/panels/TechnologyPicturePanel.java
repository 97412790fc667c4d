/*
 * Shows a technology picture. A background image is chosen by technology kind, and an HTML
 * description label is laid out over it. An optional fixed header label and, for hulls, an
 * optional thumbnail in the top-right corner can be added. The update overloads store the
 * technology and build descriptionTitle and descriptionText, optionally adding a turns-to-complete
 * estimate, then call layoutComponents. layoutComponents wraps the text to a width taken from the
 * panel width and places the labels according to the split result. thumbImage is assigned only
 * inside getImageName, and paintComponent draws whatever value that call left.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.bean.ResearchProject;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.SplitHtmlResult;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Factory;
import mot.common.technology.Hull;
import mot.common.technology.Laboratory;
import mot.common.technology.Module;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technology;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class TechnologyPicturePanel extends BackgroundImagePanel
{
	private JLabel descriptionLabel;
	private String descriptionTitle;
	private String descriptionText;
	private JLabel descriptionHeaderLabel;
	private String descriptionHeaderText;

	/**
	 * Assigned only in getImageName; paintComponent draws it when non-null.
	 */
	private String thumbImage;

	private boolean showTurnsToComplete = false;
	private boolean showDescriptionHeader = true;
	private boolean showDescription = true;
	private boolean showHullThump;
	private PlayerDelegate owner;
	private Technology tech;

	/**
	 * Replaces the kind-based background only when no technology is set.
	 */
	private String noTechnologyBackgroundImage;

	/**
	 * The panel width is divided by this to get the width passed to toHtml; for example, a 400
	 * pixel panel gives 40.
	 */
	private static final int FACTOR = 10;
	/**
	 * With these values the thumbnail is drawn at x = width - 130, y = 30, sized 100 by 100; for
	 * example, a 500 pixel wide panel puts it at x = 370.
	 */
	private static final int INDENT = 30;
	private static final int THUMB_WIDTH = 100;
	private static final int THUMB_HEIGHT = 100;

	private static final String HULL_IMAGE = "images/backgrounds/technology_hull.jpg";
	private static final String ENGINE_IMAGE = "images/backgrounds/technology_engine.jpg";
	private static final String COMPUTER_IMAGE = "images/backgrounds/technology_computer.jpg";
	private static final String WEAPON_IMAGE = "images/backgrounds/technology_weapon.jpg";
	private static final String SHIELD_IMAGE = "images/backgrounds/technology_shield.jpg";
	private static final String SCANNER_IMAGE = "images/backgrounds/technology_scanner.jpg";
	private static final String SPECIAL_IMAGE = "images/backgrounds/technology_special.jpg";
	private static final String FACTORY_IMAGE = "images/backgrounds/technology_factory.jpg";
	private static final String LABORATORY_IMAGE = "images/backgrounds/technology_laboratory.jpg";
	private static final String BIOTECHNOLOGY_IMAGE = "images/backgrounds/technology_biotechnology.jpg";
	private static final String THEORY_IMAGE = "images/backgrounds/technology_theory.jpg";
	private static final String MODULE_IMAGE = "images/backgrounds/technology_module.jpg";

	public TechnologyPicturePanel(PlayerDelegate owner, boolean showTurnsToComplete,
			boolean showDescription, boolean showDescriptionHeader, boolean showHullThump,
			Technology tech, String descriptionHeaderText) throws ApplicationError
	{
		// Runs the full initialisation first, so the labels exist before update builds the text.
		this(owner, showTurnsToComplete, showDescription, 5, showDescriptionHeader, showHullThump,
				descriptionHeaderText);

		update(tech);
	}

	public TechnologyPicturePanel(PlayerDelegate owner, boolean showTurnsToComplete,
			boolean showDescription, boolean showDescriptionHeader, boolean showHullThump,
			String descriptionHeaderText)
	{
		this(owner, showTurnsToComplete, showDescription, 5, showDescriptionHeader, showHullThump,
				descriptionHeaderText);
	}

	/**
	 * fontSize applies only to the description label; the header label always uses size 10. The
	 * header label is always created but added only when header text is given.
	 */
	public TechnologyPicturePanel(PlayerDelegate owner, boolean showTurnsToComplete,
			boolean showDescription, int fontSize, boolean showDescriptionHeader,
			boolean showHullThump, String descriptionHeaderText)
	{
		this.owner = owner;

		this.showTurnsToComplete = showTurnsToComplete;
		this.showDescription = showDescription;
		this.showDescriptionHeader = showDescriptionHeader;
		this.showHullThump = showHullThump;
		this.descriptionHeaderText = descriptionHeaderText;

		descriptionLabel = new MotLabel(null, fontSize, null, null, SwingConstants.CENTER, false);
		descriptionHeaderLabel = new MotLabel(null, 10, null, null, SwingConstants.CENTER, true);

		descriptionLabel.setOpaque(false);
		descriptionLabel.setVerticalTextPosition(JLabel.BOTTOM);
		descriptionLabel.setHorizontalTextPosition(JLabel.CENTER);
		descriptionLabel.setVerticalAlignment(JLabel.BOTTOM);
		descriptionLabel.setHorizontalAlignment(JLabel.CENTER);
		add(descriptionLabel);

		if (descriptionHeaderText != null)
		{
			descriptionHeaderLabel.setOpaque(false);
			descriptionHeaderLabel.setVerticalTextPosition(JLabel.BOTTOM);
			descriptionHeaderLabel.setHorizontalTextPosition(JLabel.CENTER);
			descriptionHeaderLabel.setVerticalAlignment(JLabel.BOTTOM);
			descriptionHeaderLabel.setHorizontalAlignment(JLabel.CENTER);
			descriptionHeaderLabel.setForeground(Color.WHITE);
			add(descriptionHeaderLabel);
		}

		updateSize(true);
	}

	public void update(Technology tech) throws ApplicationError
	{
		update(tech, 0, true);
	}

	public void update(Technology tech, boolean doRedraw) throws ApplicationError
	{
		update(tech, 0, doRedraw);
	}

	/**
	 * A positive numberAvailable adds a count to the title: "Laser" with 3 becomes "Laser x 3".
	 * With showDescriptionHeader off and a non-null technology, the title keeps its previous
	 * value.
	 */
	public void update(Technology tech, int numberAvailable, boolean doRedraw)
			throws ApplicationError
	{
		this.tech = tech;

		if (tech != null)
		{
			if (showDescriptionHeader)
			{
				if (numberAvailable <= 0)
				{
					this.descriptionTitle = tech.getName();
				}
				else
				{
					this.descriptionTitle = tech.getName() + " x " + numberAvailable;
				}
			}

			// With showDescription off no description text is shown.
			if (showDescription)
			{
				this.descriptionText = tech.getDescription();
			}
			else
			{
				this.descriptionText = null;
			}
		}
		else
		{
			this.descriptionTitle = null;
			this.descriptionText = null;
		}

		// tech is non-null whenever descriptionText is non-null after the branch above.
		if ((owner != null) && (descriptionText != null) && showTurnsToComplete)
		{
			// The estimate is cost divided by total research, rounded up by wholeRoundedUp; a cost
			// of 250 with 60 research gives about 4.17, shown as 5. A total of zero makes the
			// double quotient infinite.
			double totalInvested = owner.getTotalResearch();
			double techCost = tech.getCostToResearch();

			descriptionText += " [ ";
			descriptionText += Formatter.wholeRoundedUp(techCost / totalInvested);
			descriptionText += " " + L.turnsLabel + " ]";
		}

		// Layout always runs; doRedraw only decides whether to invalidate and repaint afterwards.
		layoutComponents();

		if (doRedraw)
		{
			invalidate();
			repaint();
		}
	}

	/**
	 * Unlike the Technology overload, this one always sets the title and description, ignoring
	 * showDescriptionHeader and showDescription. Its turns estimate uses the project's cost rather
	 * than the technology's.
	 */
	public void update(ResearchProject researchProject, boolean doRedraw) throws ApplicationError
	{
		tech = (researchProject == null ? null : researchProject.getTechnology());

		// A null project clears the title and text like an update with no technology.
		if (!(tech != null))
		{
			update((Technology) null, doRedraw);
			return;
		}

		this.descriptionTitle = tech.getName();
		this.descriptionText = tech.getDescription();

		if ((owner != null) && (researchProject != null) && showTurnsToComplete)
		{
			// Salvage research adds a success percentage to the title, taken from
			// MainWindow.getOwner rather than this panel's owner.
			if (researchProject.isResearchingSalvage())
			{
				double chance = MainWindow.getOwner().getChanceToDiscoverSalvage();

				double totalInvested = owner.getTotalResearch();
				double cost = researchProject.getCostToResearch();

				descriptionTitle += L.usingSalvage + " [ Success ";
				descriptionTitle += Formatter.percentLabelNoSign(chance);
				descriptionTitle += " ]";
			}

			// The turns estimate is rounded up the same way as in the Technology overload: project
			// cost divided by the owner's total research.
			double totalInvested = owner.getTotalResearch();
			double cost = researchProject.getCostToResearch();

			descriptionText += " [ ";
			descriptionText += Formatter.wholeRoundedUp(cost / totalInvested);
			descriptionText += " " + L.turnsLabel + " ]";
		}

		layoutComponents();

		if (doRedraw)
		{
			invalidate();
			repaint();
		}
	}

	@Override
	protected void layoutComponents()
	{
		int panelWidth = getPanelWidth();

		// With no width yet, the method returns before setting any label text, so the labels keep
		// their old text until a later layout.
		if (panelWidth < 1)
		{
			return;
		}

		int displayWidth = panelWidth / FACTOR;

		SplitHtmlResult splitResult = MessagePanel.toHtml(descriptionTitle, descriptionText,
				displayWidth, true);

		descriptionLabel.setText(splitResult.getHtmlString());
		if (descriptionHeaderText != null)
		{
			descriptionHeaderLabel.setText(descriptionHeaderText);
		}

		int position = splitResult.position;

		// A split position of 4 or more uses the first placement, exactly 3 the second, and
		// anything lower the third.
		if (position > 3)
		{
			placeStackedPair(descriptionHeaderLabel, descriptionLabel, 0.75, 50, 250, 0.05, 0.90);
		}
		else if (position > 2)
		{
			placeStackedPair(descriptionHeaderLabel, descriptionLabel, 0.85, 50, 150, 0.05, 0.90);
		}
		else
		{
			placeStackedPair(descriptionHeaderLabel, descriptionLabel, 0.90, 50, 100, 0.05, 0.90);
		}
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		// The thumbnail is drawn after the background, so it appears on top of it.
		if (thumbImage != null)
		{
			g.drawImage(ImageCache.getImage(getToolkit(), thumbImage), width - THUMB_WIDTH - INDENT,
					INDENT, THUMB_WIDTH, THUMB_HEIGHT, this);
		}
	}

	@Override
	protected String getImageName()
	{
		// For hulls with the thumbnail enabled, panels wider than 50 pixels get the default craft
		// image; narrower ones get the small thumbnail.
		if ((tech instanceof Hull) && showHullThump)
		{

			if (width > 50)
			{
				thumbImage = CraftGraphicsWrapper.getDefaultImageNoError(tech.getName());
			}
			else
			{
				thumbImage = CraftGraphicsWrapper.getImageThumbNoError(tech.getName());
			}
		}
		else
		{
			thumbImage = null;
		}

		// The fallback background applies only to a null technology; otherwise the image depends
		// on the technology's kind.
		if ((tech == null) && (noTechnologyBackgroundImage != null))
		{
			return noTechnologyBackgroundImage;
		}

		return getImage(tech);
	}

	/**
	 * For hulls the craft thumbnail is tried first; if it is null, or the technology is not a
	 * hull, the kind-based image from getImage is used.
	 */
	public static String getActualImageThumb(Technology tech)
	{
		String imageName = null;

		if (tech instanceof Hull)
		{
			Hull hull = (Hull) tech;

			imageName = CraftGraphicsWrapper.getImageThumbNoError(tech.getName());
		}

		if (imageName == null)
		{
			imageName = getImage(tech);
		}

		return imageName;
	}

	/**
	 * A technology's own image always wins. Otherwise the first matching instanceof check decides,
	 * and any other kind or a null technology returns null.
	 */
	public static String getImage(Technology tech)
	{
		if (tech == null)
		{
			return null;
		}
		else if (tech.getImage() != null)
		{
			return tech.getImage();
		}
		else if (tech instanceof Hull)
		{
			return HULL_IMAGE;
		}
		else if (tech instanceof Engine)
		{
			return ENGINE_IMAGE;
		}
		else if (tech instanceof Computer)
		{
			return COMPUTER_IMAGE;
		}
		else if (tech instanceof Weapon)
		{
			return WEAPON_IMAGE;
		}
		else if (tech instanceof Shield)
		{
			return SHIELD_IMAGE;
		}
		else if (tech instanceof Scanner)
		{
			return SCANNER_IMAGE;
		}
		else if (tech instanceof Special)
		{
			return SPECIAL_IMAGE;
		}
		else if (tech instanceof Factory)
		{
			return FACTORY_IMAGE;
		}
		else if (tech instanceof Laboratory)
		{
			return LABORATORY_IMAGE;
		}
		else if (tech instanceof Biotechnology)
		{
			return BIOTECHNOLOGY_IMAGE;
		}
		else if (tech instanceof Theory)
		{
			return THEORY_IMAGE;
		}
		else if (tech instanceof Module)
		{
			return MODULE_IMAGE;
		}
		else
		{
			return null;
		}
	}

	public void setNoTechnologyBackground(String noTechnologyBackgroundImage)
	{
		this.noTechnologyBackgroundImage = noTechnologyBackgroundImage;
	}

	public String getDescriptionTitle()
	{
		return descriptionTitle;
	}

	/**
	 * The new title is not laid out here; it shows only after the next layoutComponents call.
	 */
	public void setDescriptionTitle(String descriptionTitle)
	{
		this.descriptionTitle = descriptionTitle;
	}

}
