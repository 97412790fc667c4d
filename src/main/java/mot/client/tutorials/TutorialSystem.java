/*
 * Static coordinator that routes UI events (clicks, button commands, window opening and closing,
 * end of turn, move instructions) to the tutorial behind the galaxy view's current tip message.
 * When no tutorial message is open, some events can instead show a one-off tip. setup shows the
 * intro tip, fills the pending-tips list with three tip classes and sets the active flag. Before a
 * pending tip is shown it is removed from the list, so each tip appears at most once. The pending
 * list is shared static state: clear drops it, and removeTip sets it to null once it is empty, so
 * every reader checks for null before calling contains.
 */
package mot.client.tutorials;

import java.util.ArrayList;

import mot.client.actions.ActiveRectangle;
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
import mot.client.swing.window.etc.actions.CloseOptionsWindowButton;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.galaxy.GalaxyWindowEmpireButtonMenu;
import mot.client.swing.window.galaxy.GalaxyWindowFileButtonMenu;
import mot.client.swing.window.galaxy.actions.ActionButtonSettings;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowMessage;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public abstract class TutorialSystem {
	
	/**
	 * Only the MotButton and MotImageButton overloads and validateBackgroundImageClicked skip
	 * tutorial validation when the runtime class of their argument is found in this array with
	 * Comp.in.
	 */
	private static Class [] exemptClasses = {ActionButtonSettings.class, GalaxyWindowFileButtonMenu.class, GalaxyWindowEmpireButtonMenu.class, CloseOptionsWindowButton.class, TutorialButtonStop.class, TutorialButtonSkip.class };
	
	/**
	 * Tip classes not yet shown; null before setup, after clear and once the last tip has been
	 * removed, so a non-null list always has at least one entry.
	 */
	private static ArrayList<Class> tips = null;
	
	private static boolean active = false;
	
	/**
	 * Only stored and read through its accessors in this class.
	 */
	private static int dateOfLastTip = 0;
	
	/**
	 * Stops every pending tip from firing; the active flag is left unchanged.
	 */
	public static void clear() {
		tips = null;
	}
	
	public static boolean isActive() throws ApplicationError {
		return active;
	}
	
	public static void setIsActive(boolean asActive) throws ApplicationError {
		active = asActive;
	}
	
	/**
	 * The empire menu and intro tip are shown before the list is built, so if either call throws,
	 * the list and the active flag stay as they were.
	 */
	public static void setup() throws ApplicationError, ValidationError {
		// set empire view
		MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getContextPanel().showEmpireMenu();
		new A0IntroTip().showMessage();
		tips = new ArrayList<Class>();
		tips.add(B0ColoniserArrivedTip.class);	
		tips.add(C1MonstersAboutTip.class);
		tips.add(D1CraftDesignTip.class);
		
		active = true;
	}

	/**
	 * Precondition: tips is non-null; every caller here checks this first. Setting it to null when
	 * empty keeps the non-empty invariant.
	 */
	public static void removeTip(Class clazz) {
		tips.remove(clazz);
		if (tips.size() == 0 ) {
			tips = null;
		}
		
	}
	
	/**
	 * Every validate and notify method here follows the same pattern: it does nothing when no
	 * tutorial message is open, and the tutorial's own check may throw back to the caller.
	 */
	public static void validateClick(ActiveRectangle clickedObject) throws ApplicationError, ValidationError {
		
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.validateClick(clickedObject);
		}
	}

	public static void validateDoubleClick(ActiveRectangle clickedObject) throws ApplicationError, ValidationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.validateDoubleClick(clickedObject);
		}
	}

	public static void validateCommand(MotButton button) throws ApplicationError, ValidationError {
		
		// some buttons are always allowed in
		if (!Comp.in(button.getClass(), exemptClasses)) {
		
			Tutorial tutorial = getOpenTutorial();
			if (tutorial != null) {
				tutorial.validateCommand(button);
			}
		}
		
	}
	
	public static void validateCommand(MotImageButton button) throws ApplicationError, ValidationError {
		
		// some buttons are always allowed in
		if (!Comp.in(button.getClass(), exemptClasses)) {
		
			Tutorial tutorial = getOpenTutorial();
			if (tutorial != null) {
				tutorial.validateCommand(button);
			}
		}
		
	}
	
	/**
	 * Unlike the other button overloads, toggle buttons are not checked against exemptClasses.
	 */
	public static void validateCommand(MotToggleButton button) throws ApplicationError, ValidationError {
		
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.validateCommand(button);
		}
		
	}

	public static void validateBackgroundImageClicked(BackgroundImagePanel backgroundImagePanel) throws ApplicationError, ValidationError {
		if (!Comp.in(backgroundImagePanel.getClass(), exemptClasses)) {
			Tutorial tutorial = getOpenTutorial();
			if (tutorial != null) {
				tutorial.validateBackgroundImageClicked(backgroundImagePanel);
			}
		}
		
	}

	/**
	 * Progress, bonus, percent and race-relation bars are likewise always passed on without an
	 * exemption check.
	 */
	public static void validateProgressBarClicked(ProgressBarPanel progressBarPanel) throws ApplicationError, ValidationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.validateProgressBarClicked(progressBarPanel);
		}
		
	}

	public static void validateBonusBarClicked(BonusBarPanel bar) throws ApplicationError, ValidationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.validateBonusBarClicked(bar);
		}
	}

	public static void validatePercentPanelClicked(PercentPanel panel) throws ApplicationError, ValidationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.validatePercentPanelClicked(panel);
		}
	}

	public static void validateRaceRelationBarClicked(RaceRelationBarCustom bar) throws ApplicationError, ValidationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.validateRaceRelationBarClicked(bar);
		}
	}

	public static void notifyEndTurn() throws ApplicationError, ValidationError {
		
		// handle tutorial ending turn
		Tutorial tutorial = getOpenTutorial();
		// An open tutorial takes priority; the craft design tip is considered only when none is
		// showing.
		if (tutorial != null) {
			tutorial.notifyEndTurn();
		}

		// if we have not finished our craft design tutorial , then lets kick it off
		else if ( tips != null && tips.contains(D1CraftDesignTip.class)) {
			// first off check if there's any planet with no design, notify only when that happens
			PlanetDelegate [] planets = DeligateCacheManager.getPlanets(MainWindow.getOwner());
			// The tip fires for the first owned planet with no project design. If every planet has
			// one, the tip stays pending and is checked again at the next end of turn.
			if ( planets != null )  {
				for ( int p = 0; p < planets.length; p++ )  {
					if (planets[p].getProjectDesign() == null) {
						// Removed before showMessage, so even if showing throws, the tip never
						// repeats.
						removeTip(D1CraftDesignTip.class);
						new D1CraftDesignTip(planets[p]).showMessage();
						break;
					}
				}
			}

		}
		
	}

	public static void notifyEndTurnComplete() throws ApplicationError {
	}

	public static void notifyWindowOpen(MotInternalWindow tw) throws ApplicationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.notifyWindowOpen(tw);
		} else if (tw instanceof SelectPlanetWindow && tips != null && tips.contains(B0ColoniserArrivedTip.class)) {
			// Fires the first time a SelectPlanetWindow opens while no tutorial message is
			// showing.
			removeTip(B0ColoniserArrivedTip.class);
			new B0ColoniserArrivedTip((SelectPlanetWindow)tw).showMessage();
		}
	}

	public static void notifyClearSelection() throws ApplicationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.notifyClearSelection();
		}
	}

	public static void notifyWindowClose(MotInternalWindow tw) throws ApplicationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.notifyWindowClose(tw);
		} 		
	}

	public static void notifyInstructMoo(MoveableOwnedObjectDelegate moo, StellarObjectDelegate stel, PlanetDelegate planet) throws ApplicationError {
		Tutorial tutorial = getOpenTutorial();
		if (tutorial != null) {
			tutorial.notifyInstructMoo(moo, stel, planet);
		} else if (tips != null && tips.contains(C1MonstersAboutTip.class)) {
			MainWindow.getOwner();
			// The monsters tip fires only when a move instruction targets a stellar object whose
			// name matches "Guarded" under Comp.same.
			if (stel != null && Comp.same(stel.getName(), "Guarded")) {
				removeTip(C1MonstersAboutTip.class);
				new C1MonstersAboutTip(stel).showMessage();
			}
		}
		
	}

	public static void notifyPlanetColonised(PlanetDelegate planet) throws ApplicationError {
	}

	public static void notifySwitchToGalaxyMap() throws ApplicationError {
	}

	public static void handleTick() throws ApplicationError, ValidationError {
		MainWindow.getInstance();
	}

	/**
	 * Returns null when there is no main window, no galaxy configuration, or a tip message that is
	 * not a tutorial message.
	 */
	public static Tutorial getOpenTutorial() throws ApplicationError {
		MainWindowMessageTutorial mwmt = getTutorialMessage();
		if (mwmt != null) {
			return mwmt.getTutorial();
		} else {
			return null;
		}
	}

	private static MainWindowMessageTutorial getTutorialMessage() throws ApplicationError {
		// Checked first so that getExestingInstance is called only when a main window exists.
		if (!MainWindow.hasInstance()) {
			return null;
		}
		GalaxyWindowConfig config = MainWindow.getExestingInstance().getGalaxyMapConfiguration();
		if (config == null) {
			return null;
		} else {
			MainWindowMessage mwm = config.getGalaxyView().getMessageList().getTipMessage();
			if (mwm == null || !(mwm instanceof MainWindowMessageTutorial)) {
				return null;
			} else {
				return (MainWindowMessageTutorial)mwm;
			}
		}
	}

	/**
	 * Removes whatever tip message is shown, tutorial or not, unlike skipTip, which needs a
	 * tutorial.
	 */
	public static void closeTip() throws ApplicationError {

		 MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getMessageList().removeTipMessage();
		
	}
	
	public static void skipTip() throws ApplicationError {
		MainWindowMessageTutorial mwmt = getTutorialMessage();
		// Advances the open tutorial to its next step; does nothing when no tutorial message is
		// open.
		if (mwmt != null && mwmt.getTutorial() != null) {
			mwmt.getTutorial().next();
		}
	}

	public static int getDateOfLastTip() {
		return dateOfLastTip;
	}

	public static void setDateOfLastTip(int dateOfLastTip) {
		TutorialSystem.dateOfLastTip = dateOfLastTip;
	}

}
