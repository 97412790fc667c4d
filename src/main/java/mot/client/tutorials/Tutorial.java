/*
 * Base for tutorial steps. A step is shown either as a message in the galaxy view's message list
 * or as a popup, and both are built from the component the subclass supplies. Every validate
 * method throws a validation error by default, so a step accepts only the actions whose validate
 * method it overrides to return normally. A step advances by calling next. The notify hooks do
 * nothing unless overridden.
 */
package mot.client.tutorials;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.MotImageButton;
import mot.client.swing.buttons.MotToggleButton;
import mot.client.swing.bars.BonusBarPanel;
import mot.client.swing.bars.PercentPanel;
import mot.client.swing.bars.RaceRelationBarCustom;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.panels.ProgressBarPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * This class controls certain functions of a tutorial.
 */
public abstract class Tutorial {


  /**
   * Both lookups search only the crafts of the main window's owner, matching by name prefix, and
   * cast whatever is found to a craft delegate.
   */
  public static CraftDelegate getColonyCraft() throws ApplicationError {
    return (CraftDelegate) Comp.getNameStartingWith("Coloniser", DeligateCacheManager.getCrafts(MainWindow.getOwner()));
  }

  public static CraftDelegate getScoutCraft() throws ApplicationError {
    return (CraftDelegate) Comp.getNameStartingWith("Scout", DeligateCacheManager.getCrafts(MainWindow.getOwner()));
  }


	protected boolean isEnabled() throws ApplicationError {
		return true;
	}



	/**
	 * The message is given this tip, so the shown message keeps a link back to the step that built
	 * it.
	 */
	protected void showMessage() throws ApplicationError {
		JComponent pane = buildComponent();
		MainWindowMessageTutorial mwmt = new MainWindowMessageTutorial(pane, this);
		MainWindow mw = MainWindow.getInstance();
		mw.getGalaxyMapConfiguration().getGalaxyView().getMessageList().showTipMessage(mwmt);
	}

	protected void showPopup(Component invoker, int x, int y) throws ApplicationError, ValidationError {
    // The game date is recorded before the component is built, so it is set even if building
    // fails.
    TutorialSystem.setDateOfLastTip(DeligateCacheManager.getDate());
		JComponent pane = buildComponent();
    // Kept in a protected field so subclasses can reach the popup after it is shown.
    popup = PopupFactory.getSharedInstance().getPopup(invoker, pane, x, y);
    popup.show();
	}

	protected Popup popup;
	protected abstract JComponent buildComponent() throws ApplicationError;


	private static final String defaultMessage = "You are in a tutorial - Follow the instructions or stop the tutorial";


	protected abstract int getPosition() throws ApplicationError;

	/**
	 * Implementations close the current tip and may show the following step; the steps call it
	 * from their validate or notify methods.
	 */
	public abstract void next() throws ApplicationError;

	/**
	 * Empty defaults, so a step reacts only to the events it overrides.
	 */
	public void notifyEndTurn() throws ApplicationError {}
	public void notifyClearSelection() throws ApplicationError {};
	public void notifyWindowOpen(MotInternalWindow miw) throws ApplicationError {};
	public void notifyWindowClose(MotInternalWindow miw) throws ApplicationError {};

	public void notifyInstructMoo(MoveableOwnedObjectDelegate moo, StellarObjectDelegate stellar, PlanetDelegate planet) throws ApplicationError {};



	/////////////////////////////////
	// VALIDATIONS



	public void validateClick(ActiveRectangle ar) throws ApplicationError, ValidationError {
		// Default rejection; every validation here raises the same message.
		throw new ValidationError(L.kZ);
	}

	public void validateDoubleClick(ActiveRectangle ar) throws ApplicationError, ValidationError {
		throw new ValidationError(L.kZ);
	}



	/**
	 * Java picks among the three overloads by the argument's static type, so a step must override
	 * the one that matches the button type the caller passes.
	 */
	public void validateCommand(MotButton ib) throws ApplicationError, ValidationError {
		throw new ValidationError(L.kZ);
	}

	public void validateCommand(MotImageButton ib) throws ApplicationError, ValidationError {
		throw new ValidationError(L.kZ);
	}

	public void validateCommand(MotToggleButton tb) throws ApplicationError, ValidationError {
		throw new ValidationError(L.kZ);
	}



	public void validateBackgroundImageClicked(BackgroundImagePanel bip) throws ValidationError, ApplicationError {
		throw new ValidationError(L.kZ);
	}



	public void validateProgressBarClicked(ProgressBarPanel pb) throws ValidationError, ApplicationError {
		throw new ValidationError(L.kZ);
	}

	public void validateBonusBarClicked(BonusBarPanel bar) throws ValidationError, ApplicationError {
		throw new ValidationError(L.kZ);
	}

	public void validatePercentPanelClicked(PercentPanel panel) throws ValidationError, ApplicationError {
		throw new ValidationError(L.kZ);
	}

	public void validateRaceRelationBarClicked(RaceRelationBarCustom bar) throws ValidationError, ApplicationError {
		throw new ValidationError(L.kZ);
	}



	/**
	 * Returns null by default; none of the steps shown overrides it.
	 */
	public Class[] getEventToProcess() {
		return null;
	}

}
