/*
 * Builds the two rows of buttons in the diplomacy window that add money, technology, planets or
 * craft to the proposal for the player on the selected tab, or set that side to nothing. Buttons
 * in the first row fill the offered side and buttons in the second row fill the wanted side. Each
 * button first clears a proposal that has already been executed. It then calls addMoney,
 * addTechnology, addPlanet or addCraft, which prompt the user and write the choice into the
 * proposal from raceRelationPanel. Those helpers refresh raceRelationPanel and its negotiation
 * panel, and the button then refreshes the negotiation panel of whichever tab DiplomacyWindow
 * reports as selected.
 */
package mot.client.swing.window.diplomacy;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.SelectTechnologyWindow;
import mot.client.swing.window.craft.SelectCraftWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.NameList;
import mot.common.command_results.TechnologyListCR;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class AssetsPanel extends ComponentTable {

    /**
     * The owning window, used as the parent of every popup and to find the selected tab's
     * negotiation panel after each button action.
     */
    private DiplomacyWindow parent;

    /**
     * Supplies the proposal being edited and the player it is addressed to; every helper reads and
     * refreshes it.
     */
    private PlayerDiplomacyPanel raceRelationPanel;

    private Color backgroundColour;

    /**
     * Lays out each row as padding, a caption label, the five asset buttons and more padding, so
     * the offer row and the request row line up column for column.
     */
    public AssetsPanel(DiplomacyWindow parent, PlayerDiplomacyPanel raceRelationPanel, Color backgroundColour, int labelSize)
            throws ApplicationError {
        super("-,-,-,-,-,-,-", 2, 8, 0, 5, 2);
        this.parent = parent;
        this.raceRelationPanel = raceRelationPanel;
        this.backgroundColour = backgroundColour;
        setOpaque(true);
        setBackground(backgroundColour);

        setOpaque(true);
        setBackground(backgroundColour);

        add(new PadPanel(), "HVSP");

        add(new MotLabel(L.OFFER, labelSize, SwingConstants.CENTER, true), "HV");

        // Offers the user's own money: addMoney is called with offer set to true, so the amount is
        // added to the offered side.
        add(new MotButton(L.MONEY, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_OFFER_MONEY);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                // An executed proposal is cleared first, so a new item starts a fresh proposal
                // instead of joining a deal that has already been carried out; every button
                // repeats this step.
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                UserPlayerDelegate owner = MainWindow.getOwner();
                addMoney(owner, true);
                // Runs after the helper, so the negotiation panel of the selected tab shows the
                // changed proposal.
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new MotButton(L.TECHNOLOGY, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_OFFER_TECH);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                PlayerDelegate destPlayer = AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                UserPlayerDelegate srcPlayer = MainWindow.getOwner();
                // Technologies already offered are passed along as the exclude list, so the same
                // technology cannot be offered twice.
                TechnologyList excludeList = proposal.getOfferedTechnologList();
                // The selected player goes in as the first argument and the user as the second;
                // the request button below passes them the other way round.
                addTechnology(destPlayer, srcPlayer, excludeList, true);
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new MotButton(L.PLANET, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_OFFER_PLANET);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                UserPlayerDelegate owner = MainWindow.getOwner();
                addPlanet(owner, true);
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new MotButton(L.CRAFT, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_OFFER_CRAFT);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {

                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                UserPlayerDelegate owner = MainWindow.getOwner();
                // Craft names already in the offer are excluded, so only the user's remaining
                // craft can be chosen.
                addCraft(owner, proposal.getOfferedCraftNames(), true);
                parent.selectedTab().getNegotiationPanel().update();
            }

        });

        add(new MotButton(L.NOTHING, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_OFFER_NOTHING);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                // Sets the offered side to null; the wanted side of the proposal is left as it
                // was.
                proposal.setOffered(null);
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new PadPanel(), "HVSP");

        add(new PadPanel(), "HVSP");

        add(new MotLabel(L.REQUEST, labelSize, SwingConstants.CENTER, true), "HV");

        // Second row: these buttons ask the selected player for assets, so the helpers get offer
        // set to false and work on that player's money, planets and craft.
        add(new MotButton(L.MONEY, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_WANT_MONEY);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                PlayerDelegate player = AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                MainWindow.getOwner();
                addMoney(player, false);
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new MotButton(L.TECHNOLOGY, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_WANT_TECH);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                PlayerDelegate srcPlayer = AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                UserPlayerDelegate destPlayer = MainWindow.getOwner();
                // Technologies already requested are excluded, so no technology is requested
                // twice.
                TechnologyList excludeList = proposal.getWantedTechnologList();
                addTechnology(destPlayer, srcPlayer, excludeList, false);
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new MotButton(L.PLANET, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_WANT_PLANET);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                PlayerDelegate player = AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                MainWindow.getOwner();
                addPlanet(player, false);
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new MotButton(L.CRAFT, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_WANT_CRAFT);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                PlayerDelegate player = AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                MainWindow.getOwner();
                // The wanted side's current craft names keep those craft out of the choice list.
                addCraft(player, proposal.getWanted().getCraftNames(), false);
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new MotButton(L.NOTHING, 0, false, 4, 2) {
            {
                setToolTipText(L.TT_RELATIONS_WANT_NOTHING);
            }

            @Override
            protected void performAction() throws ApplicationError, ValidationError {
                DiplomaticProposal proposal = AssetsPanel.this.raceRelationPanel.getProposalNotNull();
                if (proposal.isExecuted()) {
                    proposal.clear();
                }
                AssetsPanel.this.raceRelationPanel.getSelectedPlayer();
                // Sets only the wanted side to null, leaving whatever is offered in place.
                proposal.setWanted(null);
                parent.selectedTab().getNegotiationPanel().update();
            }
        });

        add(new PadPanel(), "HVSP");

    }

    /**
     * Does nothing: every button reads the selected player when it is clicked, so this panel keeps
     * no per-player state to refresh.
     */
    public void update(PlayerDelegate player) throws ApplicationError {
    }

    /**
     * Prompts for a whole number and adds it to the offered or wanted money of the current
     * proposal. The player argument is not read.
     */
    private void addMoney(PlayerDelegate player, boolean offer) throws ApplicationError, ValidationError {
        int money = 0;
        try {
            String text = MotInputDialog.showInPopup(parent, L.ENTER_THE_AMOUNT, L.INPUT);
            // For example "250" adds 250 and "-5" adds -5. Text such as "12a", or a null result
            // from the dialog, makes parseInt throw NumberFormatException, which becomes the
            // ValidationError below.
            money = Integer.parseInt(text);
        } catch (NumberFormatException nfe) {
            throw new ValidationError(L.INVALID_MONEY_MUST_BE_A_VALID_WHOLE_NUMBER_NO_LETTERS_OR_SPACES);
        }
        DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();
        // Zero, for example "0", leaves the proposal as it was and skips the refresh of both
        // panels.
        if (money != 0) {
            if (offer) {
                proposal.addOfferedMoney(money);
            } else {
                proposal.addWantedMoney(money);
            }
            raceRelationPanel.update();
            raceRelationPanel.getNegotiationPanel().update();
        }
    }
    
    /**
     * Fetches the technologies that can change hands asynchronously and finishes in the callback,
     * which picks one and adds it to the offered or wanted list. The fetch receives the two
     * players in the opposite order to this method's parameters.
     */
    private void addTechnology(PlayerDelegate srcPlayer, PlayerDelegate destPlayer, TechnologyList excludeList, final boolean offer)
            throws ApplicationError, ValidationError {
        // The anonymous callback keeps its own copies of the flag and the exclude list; init
        // stores them and returns the instance, so the fields are set before the callback is
        // handed to the fetch.
        CompletedCallback cb = (new CompletedCallback() {
            boolean offered;
            TechnologyList excludeList;
            public CompletedCallback init(boolean offered, TechnologyList excludeList) {
                this.offered = offered;
                this.excludeList = excludeList;
                return this;
            }
            public void complete(Object object) throws ValidationError, ApplicationError {
                TechnologyListCR result = (TechnologyListCR) object;
                TechnologyList avail = result != null ? result.getResultAsList() : null;
                // Already-listed technologies are removed again on the client. For example, 3
                // available with 1 already offered leaves 2.
                if (avail != null && excludeList != null) {
                    avail.remove(excludeList);
                }
                // A null result or an empty list after the exclusion raises an error whose message
                // depends on the side being edited, and nothing is added to the proposal.
                if (avail == null || avail.getQuantity() == 0) {
                    if (offered) {
                        throw new ValidationError(L.YOU_DO_NOT_HAVE_ANY_TECHS_TO_GIVE_AWAY);
                    } else {
                        throw new ValidationError(L.NO_TECHS_OFFERED_TO_TRADE);
                    }
                } else {
                    Technology tech = null;
                    // A single remaining technology is taken without a dialog; two or more open a
                    // selection window.
                    if (avail.getQuantity() == 1) {
                        tech = avail.getTechnologyAtIndex(0);
                    } else {
                        tech = new SelectTechnologyWindow(parent, avail, true).getTechnology();
                    }
                    // A null choice adds nothing, but both panels below are still refreshed.
                    if (tech != null) {
                        DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();
                        if (offered) {
                            proposal.addOfferedTechnology(tech);
                        } else {
                            proposal.addWantedTechnology(tech);
                        }
                    }
                    raceRelationPanel.update();
                    raceRelationPanel.getNegotiationPanel().update();
                }
            }
        }).init(offer, excludeList);
        // The exclude list goes to the fetch as well as into the callback, which filters the
        // result a second time.
        ProxyStore.getInstance().fetchStealableTechnology(destPlayer, srcPlayer, excludeList, cb, null);
    }
    
    /**
     * Lists the given player's planets from the cache, lets the user choose one, and adds its name
     * to the offered or wanted planets.
     */
    private void addPlanet(PlayerDelegate player, boolean offered) throws ApplicationError, ValidationError {
        PlanetDelegate[] planets = DeligateCacheManager.getPlanets(player);
        // A null or empty planet array raises a ValidationError before any window opens.
        if (planets == null || planets.length < 1) {
            throw new ValidationError(L.YOU_DO_NOT_HAVE_ANY_PLANETS_TO_GIVE_AWAY);
        }

        UserPlayerDelegate owner = MainWindow.getOwner();
        SelectPlanetWindow spw = new SelectPlanetWindow(owner, parent, planets, L.SELECT_A_PLANET_TO_OFFER);
        // Blocks until the selection window closes, so the selected planet is read only after the
        // user has finished.
        spw.waitUntilClosed();
        PlanetDelegate planet = spw.getSelectedPlanet();
        // Nothing is added and no refresh runs if the window was closed without a choice or the
        // planet has no name.
        if (planet != null && planet.getName() != null) {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();
            if (offered) {
                proposal.addOfferedPlanet(planet.getName());
            } else {
                proposal.addWantedPlanet(planet.getName());
            }
            raceRelationPanel.update();
            raceRelationPanel.getNegotiationPanel().update();
        }
    }
    
    /**
     * Works like addPlanet for craft, except that the cache lookup skips the names in
     * excludedNames, so craft already in the proposal cannot be chosen again.
     */
    private void addCraft(PlayerDelegate player, NameList excludedNames, boolean offer) throws ApplicationError, ValidationError {
        CraftDelegate[] crafts = DeligateCacheManager.getCrafts(player, excludedNames);
        if (crafts == null || crafts.length < 1) {
            throw new ValidationError(L.YOU_DO_NOT_HAVE_ANY_CRAFTS_TO_GIVE_AWAY);
        }

        UserPlayerDelegate owner = MainWindow.getOwner();
        SelectCraftWindow scw = new SelectCraftWindow(owner, parent, crafts, L.SELECT_A_CRAFT_TO_OFFER);
        scw.waitUntilClosed();
        // The choice is read from the window's craft field once waitUntilClosed returns; a null
        // craft or one without a name leaves the proposal unchanged.
        CraftDelegate craft = scw.craft;
        if (craft != null && craft.getName() != null) {
            DiplomaticProposal proposal = raceRelationPanel.getProposalNotNull();
            if (offer) {
                proposal.addOfferedCraft(craft.getName());
            } else {
                proposal.addWantedCraft(craft.getName());
            }
            raceRelationPanel.update();
            raceRelationPanel.getNegotiationPanel().update();
        }
    }

}
