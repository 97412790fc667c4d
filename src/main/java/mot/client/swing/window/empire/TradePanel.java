/*
 * Builds a trade proposal between the owner and the player selected in the container, stored in a
 * NegotiationListModel. The offer row draws money, technology, planets and craft from the owner,
 * the want row draws them from the selected player, and each row's last button clears its side.
 * After each change the trade statement is rebuilt and the container refreshed. For technologies
 * both steps happen in a callback after ProxyStore returns the tradable list. The send button
 * reads both sides and chooses one of three ProxyStore requests: a swap when both sides hold
 * assets, a gift when only the offer does, and a demand when only the want does. It refreshes the
 * container when the request completes, and it is handed out through getSendButton.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.models.NegotiationListModel;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.SelectTechnologyWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.craft.SelectCraftWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.command_results.TechnologyListCR;
import mot.common.lang.GameStrings;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TradePanel extends ComponentTable {

	/**
	 * Owns the popups and selection windows opened here. After a gift, its active tab's
	 * conversation is cleared.
	 */
	private RelationsWindow parent = null;

	/**
	 * Supplies the player on the other side of the trade and is refreshed after every change to
	 * the negotiation.
	 */
	private UpdatablePlayerContainer container = null;

	/**
	 * Holds both sides of the proposal. Every button writes to it and the send button reads it.
	 */
	private NegotiationListModel negotiations = null;

	private Color backgroundColour = null;

	private MotButton sendButton;

	/**
	 * 
	 * @param parent
	 * @param container
	 * @param materialHelper
	 * @param backgroundColour
	 * 
	 * @throws mot.common.util.ApplicationError
	 */
	public TradePanel(RelationsWindow parent,
			UpdatablePlayerContainer container,
			NegotiationListModel materialHelper, Color backgroundColour)
			throws ApplicationError {
		// Twelve components follow, six per row: a caption and five buttons for the offer row,
		// then the same for the want row.
		super("-,-,-,-,-,R", 2, 6, 3, 5, 3);

		this.parent = parent;
		this.container = container;
		this.negotiations = materialHelper;
		this.backgroundColour = backgroundColour;

		setOpaque(true);
		setBackground(backgroundColour);

		setOpaque(true);
		setBackground(backgroundColour);

		add(GameStrings.offerButton + " :");

		add(new MotButton(GameStrings.money) {
			{
				setToolTipText(GameStrings.offerMoneyTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				UserPlayerDelegate me = MainWindow.getOwner();
				// The amount is recorded on the offered side, and the owner is passed as the
				// giving player.
				addMoney(me, true);
				negotiations.setTradeStatement();
				container.update();
			}
		});

		add(new MotButton(GameStrings.technology) {
			{
				setToolTipText(GameStrings.offerTechTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				UserPlayerDelegate me = MainWindow.getOwner();
				// Technologies already offered are passed in so that they are left out of the
				// choice.
				TechnologyList list = negotiations.getOffered()
						.getTechnologList();
				// The owner is the source and the selected player the receiver. Statement and
				// refresh happen later in addTechnology's callback, not here.
				addTechnology(playerOtherThanMe, me, list, true);
			}
		});

		add(new MotButton(GameStrings.planet) {
			{
				setToolTipText(GameStrings.offerPlanetTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				UserPlayerDelegate me = MainWindow.getOwner();
				// Lets the user pick one of the owner's own planets.
				addPlanet(me, true);
				negotiations.setTradeStatement();
				container.update();
			}
		});

		add(new MotButton(GameStrings.craft) {
			{
				setToolTipText(GameStrings.offerCraftTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				UserPlayerDelegate me = MainWindow.getOwner();
				// The craft names already offered are passed along with the owner when looking up
				// the craft to choose from.
				addCraft(me, negotiations.getOffered().getCraftNames(), true);
				negotiations.setTradeStatement();
				container.update();
			}
		});

		add(new MotButton(GameStrings.nothingLabel) {
			{
				setToolTipText(GameStrings.removeOfferedTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				// Clears only the offered side. The wanted side keeps its assets.
				negotiations.clearOffered(playerOtherThanMe);
				negotiations.setTradeStatement();
				container.update();
			}
		});

		add("Want :");

		add(new MotButton(GameStrings.money) {
			{
				setToolTipText(GameStrings.requestMoneyTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				UserPlayerDelegate me = MainWindow.getOwner();
				// The amount is recorded on the wanted side, with the selected player as the
				// giving party.
				addMoney(playerOtherThanMe, false);
				negotiations.setTradeStatement();
				container.update();
			}
		});

		add(new MotButton(GameStrings.technology) {
			{
				setToolTipText(GameStrings.requestTechTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				UserPlayerDelegate me = MainWindow.getOwner();
				TechnologyList list = negotiations.getWanted()
						.getTechnologList();
				// The direction is reversed from the offer button: the selected player is the
				// source and the owner the receiver, and technologies already wanted are excluded.
				addTechnology(me, playerOtherThanMe, list, false);
			}
		});

		add(new MotButton(GameStrings.planet) {
			{
				setToolTipText(GameStrings.requestPlanetTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				UserPlayerDelegate me = MainWindow.getOwner();
				// The planet list comes from the selected player, not the owner.
				addPlanet(playerOtherThanMe, false);
				negotiations.setTradeStatement();
				container.update();
			}
		});

		add(new MotButton(GameStrings.craft) {
			{
				setToolTipText(GameStrings.requestCraftTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				UserPlayerDelegate me = MainWindow.getOwner();
				// The craft names already wanted are passed along with the selected player.
				addCraft(playerOtherThanMe, negotiations.getWanted()
						.getCraftNames(), false);
				negotiations.setTradeStatement();
				container.update();
			}
		});

		add(new MotButton(GameStrings.nothingLabel) {
			{
				setToolTipText(GameStrings.removeRequestedTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {
				PlayerDelegate playerOtherThanMe = container.getSelectedPlayer();
				// Clears only the wanted side and leaves the offered assets in place.
				negotiations.clearWanted(playerOtherThanMe);
				negotiations.setTradeStatement();
				container.update();
			}
		});

		// The branches are tried in order. For example, offering money for a technology is a swap,
		// offering only a planet is a gift, and asking only for craft is a demand.
		this.sendButton = new MotButton(GameStrings.sendButton) {
			{
				setToolTipText(GameStrings.communiqueTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError,
					ValidationError {

				// Used by all three requests, so the container is redrawn once the server answers.
				CompletedCallback fetchDone = new CompletedCallback() {
					@Override
					public void complete(Object param) throws ApplicationError {
						container.update();
					}
				};

				PlayerDelegate player = container.getSelectedPlayer();

				PlayerAssets offered = negotiations.getOffered();
				PlayerAssets wanted = negotiations.getWanted();

				// A null side counts the same as a side with no assets.
				if (wanted != null && wanted.hasAssets() && offered != null
						&& offered.hasAssets()) {
					// swap
					String offeredNames = offered.getNameList();
					String wantedNames = wanted.getNameList();

					// Only the swap branch rebuilds the trade statement before reporting to the
					// galaxy message area.
					negotiations.setTradeStatement();

					MainWindow.getInstance().showMessageGalaxy(
							GameStrings.youOffered + player.getName() + " " + offeredNames
									+ GameStrings.inExchangeFor + wantedNames, false);

					ProxyStore.getInstance().requestSwapAssets(player, offered,
							wanted, fetchDone, null);

				} else if (offered != null && offered.hasAssets()
						&& (wanted == null || !wanted.hasAssets())) {
					// give
					String offeredNames = offered.getNameList();

					// Gift: only the offered side holds assets, so nothing is requested in return.
					MainWindow.getInstance().showMessageGalaxy(
							GameStrings.youGifted + player.getName()
									+ GameStrings.giftSeparator + offeredNames, false);

					ProxyStore.getInstance().giveAssets(player, offered,
							fetchDone, null);

					// Only a gift clears the active tab's conversation statements.
					parent.clearConversationStatementsOnActiveTab();
				} else if (wanted != null && wanted.hasAssets()
						&& (offered == null || !offered.hasAssets())) {
					// demand
					String wantedNames = wanted.getNameList();
					// Demand: only the wanted side holds assets, so the owner gives nothing.
					MainWindow.getInstance().showMessageGalaxy(
							GameStrings.youDemanded + player.getName()
									+ GameStrings.giveYou + wantedNames, false);

					ProxyStore.getInstance().demandAssets(player, wanted,
							fetchDone, null);

				} else {
					// Reached when both sides are null or empty, so no request is sent.
					throw new ValidationError(GameStrings.mustSpecifyAssets);
				}
			}
		};

	}

	public void update(PlayerDelegate owner) throws ApplicationError {

	}

	/**
	 * Prompts the user for an amount of money, then adds it to the offered or
	 * wanted money, depending on the value of the boolean parameter. An amount
	 * of zero is ignored.
	 * 
	 * @param selecteds
	 * @param offer
	 * 
	 * @throws mot.common.util.ApplicationError
	 * @throws mot.common.util.ValidationError
	 */
	private void addMoney(PlayerDelegate selecteds, boolean offer)
			throws ApplicationError, ValidationError {
		int added;
		try {
			// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
			// and that is turned into a ValidationError. Signed text such as "-50" parses and is
			// passed on unchanged.
			String input = MotInputDialog.showInPopup(this.parent,
					GameStrings.enterAmount, GameStrings.inputLabel);
			added = Integer.parseInt(input);
		} catch (NumberFormatException e) {
			throw new ValidationError(GameStrings.invalidMoneyInput);
		}
		if (added == 0)
			return;
		// The amount is added to any money already on that side, so entering 100 twice gives 200.
		if (offer)
			negotiations.addOfferedMoney(added);
		else
			negotiations.addWantedMoney(added);
	}

	/**
	 * Fetches the technologies that can be traded between the two players and
	 * lets the user pick one, which is added to the offered or wanted
	 * technologies, depending on the value of the boolean parameter.
	 * 
	 * @param fromPlayer
	 * @param toPlayer
	 * @param toRemove
	 *            technologies already in the negotiation, left out of the
	 *            choice
	 * @param offer
	 * @throws ValidationError
	 * @throws ApplicationError
	 */
	private void addTechnology(PlayerDelegate fromPlayer,
			PlayerDelegate toPlayer, TechnologyList toRemove,
			final boolean offer) throws ApplicationError, ValidationError {

		// The configure call copies the side flag and the exclusion list into fields and returns
		// the same callback, so the chained call yields a ready callback.
		CompletedCallback techsResult = new CompletedCallback() {
			boolean isOffer;

			TechnologyList excluded;

			public CompletedCallback configure(boolean offer,
					TechnologyList toRemove) {
				this.isOffer = offer;
				this.excluded = toRemove;
				return this;
			}

			@Override
			public void complete(Object param) throws ValidationError,
					ApplicationError {
				// Any answer other than a technology list (the engine answers nothing with a
				// RequestResponseCR) is treated the same as an empty list.
				TechnologyListCR strResult = (param instanceof TechnologyListCR) ? (TechnologyListCR) param : null;
				TechnologyList list = (strResult != null) ? strResult
						.getResultAsList()
						: null;
				// Already negotiated technologies are removed from the candidates. If the tradable
				// ones are [A, B, C] and B is already offered, the choice is between A and C.
				if (list != null && excluded != null) {
					list.remove(excluded);
				}

				// If the list comes back to here, and there is still nothing
				// left to put in it,
				// then throw a validation error.
				if (list == null || list.getQuantity() == 0) {
					if (isOffer) {
						throw new ValidationError(GameStrings.noTechsToGive);
					} else {
						throw new ValidationError(GameStrings.noTechsOffered);
					}
				}

				Technology selected = null;

				// With exactly one candidate, no selection window is opened.
				if (list.getQuantity() == 1) {
					// there is only one, select it autmatically
					selected = list.getTechnologyAtIndex(0);
				} else {
					SelectTechnologyWindow selectTechWindow = new SelectTechnologyWindow(
							parent, list, true);
					selected = selectTechWindow.getTechnology();
				}
				// If no technology was selected, behave as if the cancel
				// button was pressed - nothing is added.
				if (selected != null) {
					if (isOffer) {
						negotiations.addOfferedTechnology(selected);
					} else {
						negotiations.addWantedTechnology(selected);
					}
				}
				// The statement and the container are refreshed even when nothing was chosen.
				negotiations.setTradeStatement();
				container.update();

			}
		}.configure(offer, toRemove);

		// The receiver is passed first and the source second. The choice, the addition and the
		// refresh all happen only in the callback above.
		ProxyStore.getInstance().fetchStealableTechnology(toPlayer, fromPlayer,
				techsResult, null);

	}

	/**
	 * Prompts user to choose a planet from those owned by the selected player
	 * (i.e. parameter), then adds this planet to the offered or wanted planets
	 * vector, depending on the value of the boolean parameter.
	 * 
	 * @param selected
	 * @param offer
	 * 
	 * @throws mot.common.util.ApplicationError
	 * @throws ValidationError
	 */
	private void addPlanet(PlayerDelegate selected, boolean offer)
			throws ApplicationError, ValidationError {
		// For an offer this is the owner's planet list, and for a want it is the selected
		// player's.
		PlanetDelegate[] planets = DeligateCacheManager.getPlanets(selected);

		if (planets == null || planets.length < 1) {
			throw new ValidationError(GameStrings.noPlanetsToTrade);
		}

		UserPlayerDelegate owner = MainWindow.getOwner();
		SelectPlanetWindow selectPlanetWindow = new SelectPlanetWindow(owner,
				parent, planets, GameStrings.selectPlanetToOffer);
		// The selection is read only after the selection window has closed.
		selectPlanetWindow.waitUntilClosed();
		PlanetDelegate selectedPlanet = selectPlanetWindow.getSelectedPlanet();

		// Closing the window without a choice, or choosing a planet with no name, adds nothing.
		if (selectedPlanet != null && selectedPlanet.getName() != null) {
			if (offer) {
				negotiations.addOfferedPlanet(selectedPlanet.getName());
			} else {
				negotiations.addWantedPlanet(selectedPlanet.getName());
			}
		}
	}

	/**
	 * Prompts user to choose a craft from those owned by the selected player
	 * (i.e. parameter), then adds this craft to the offered or wanted crafts
	 * vector, depending on the value of the boolean parameter.
	 * 
	 * @param selected
	 * @param crafts
	 * @param offer
	 * 
	 * @throws mot.common.util.ApplicationError
	 * @throws ValidationError
	 */
	private void addCraft(PlayerDelegate selected, NameList crafts,
			boolean offer) throws ApplicationError, ValidationError {
		// Craft are looked up for the given player together with the names already on that side.
		// An empty or null result stops with a ValidationError.
		CraftDelegate[] crafts_ = DeligateCacheManager.getCrafts(selected, crafts);

		if (crafts_ == null || crafts_.length < 1) {
			throw new ValidationError(GameStrings.noCraftsToTrade);
		}

		UserPlayerDelegate owner = MainWindow.getOwner();
		SelectCraftWindow selectCraftWindow = new SelectCraftWindow(owner,
				parent, crafts_, GameStrings.selectPlanetToGive);

		selectCraftWindow.waitUntilClosed();
		// The choice is read straight from the window's public craft field.
		CraftDelegate selectedcraft = selectCraftWindow.craft;

		// As with planets, no choice or a nameless craft leaves the negotiation unchanged.
		if (selectedcraft != null && selectedcraft.getName() != null) {
			if (offer) {
				negotiations.addOfferedCraft(selectedcraft.getName());
			} else {
				negotiations.addWantedCraft(selectedcraft.getName());
			}
		}
	}

	/**
	 * Reports whether either side of the proposal holds anything, as judged by the model.
	 */
	public boolean hasNegotiations() {
		return negotiations.hasOfferedOrWanted();
	}

	public NegotiationListModel getNegotiations() {
		return this.negotiations;
	}

	public MotButton getSendButton() {
		return sendButton;
	}

}
