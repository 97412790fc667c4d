/*
 * Holds the game's user-facing text as public static String fields of one class, so other code
 * reads a field such as GameStrings.okButton instead of writing the literal itself. Most fields
 * are not final, so any code can reassign them while running and every later read sees the new
 * text. The few final ones are compile-time constants, which javac copies into each class that
 * reads them. Many values are fragments with a deliberate leading or trailing space, a leading
 * newline or a trailing colon, and they only read correctly when joined to names or numbers with
 * +. Some values carry <html> markup with <br/> breaks while others break lines with \n, so each
 * must be shown by something that treats its markup the same way. The class has no methods. All
 * values are set in source order when the class is first initialised.
 */
package mot.common.lang;

/**
 * Strings displayed by the game.
 */
public class GameStrings {

    /**
     * A complete phrase with no leading or trailing space, unlike the fragment fields further down
     * that depend on their padding when they are concatenated.
     */
    public static String craftDesignListTitle = "Craft Design List Window";

    public static String availableCraftDesigns = "Available Craft Designs";

    /**
     * A single word with no padding. Pairs such as craft and craftPrefix below follow the
     * convention that a Prefix field repeats the word with a trailing space, so a name can be
     * appended straight after it.
     */
    public static String race = "Race";

    public static String communication = "Communication";

    public static String negotiation = "Negotiation";

    public static String miss = "Miss";

    public static String noLock = "No Lock";

    /**
     * Starts with a space because it follows a subject. "Blue" + hasSurrendered gives "Blue has
     * surrendered"; without the space the result would run together as "Bluehas surrendered".
     */
    public static String hasSurrendered = " has surrendered";

    /**
     * The standalone, capitalised form of the previous fragment, with no leading space, so it can
     * stand alone rather than follow a name.
     */
    public static String surrendered = "Surrendered";

    /**
     * The bare word, for places where nothing is appended; craftPrefix on the next field is the
     * variant that has a name appended.
     */
    public static String craft = "Craft";

    /**
     * The trailing space lets a craft or design name follow directly: craftPrefix + "Scout" gives
     * "Craft Scout".
     */
    public static String craftPrefix = "Craft ";

    /**
     * The leading space makes it append to a subject, e.g. craftPrefix + "Scout" +
     * hasBeenCancelled gives "Craft Scout has been cancelled".
     */
    public static String hasBeenCancelled = " has been cancelled";

    /**
     * Padded on both sides so it can sit between two values: "Peace" + treatyWith + "Red" gives
     * "Peace treaty with Red".
     */
    public static String treatyWith = " treaty with ";

    /**
     * Capitalised with a trailing space, so it fits only at the start of a sentence: yourPrefix +
     * "Peace" + treatyWith + "Red" + hasBeenCancelled gives "Your Peace treaty with Red has been
     * cancelled".
     */
    public static String yourPrefix = "Your ";

    /**
     * The leading space joins it to the declaring player's name: "Red" + declaredWarOnYou gives
     * "Red has declared war on you".
     */
    public static String declaredWarOnYou = " has declared war on you";

    public static String player = "Player";

    /**
     * The trailing-space twin of player; playerPrefix + "Red" gives "Player Red", whereas player +
     * "Red" would give "PlayerRed".
     */
    public static String playerPrefix = "Player ";

    /**
     * Ends with " : " so the policy name that follows is set off by a spaced colon: "Red" +
     * adoptedMoralPolicy + "Mercy" gives "Red has adopted moral policy : Mercy".
     */
    public static String adoptedMoralPolicy = " has adopted moral policy : ";

    /**
     * Begins with a space and has no verb, so a verb fragment must come before it: "Red" +
     * hasPrefix + acceptedWord + yourAllianceOffer gives "Red has accepted your alliance offer".
     */
    public static String yourAllianceOffer = " your alliance offer";

    /**
     * Padded on both sides, so it sits between a subject and a word such as rejectedWord: "Red" +
     * hasPrefix + rejectedWord gives "Red has rejected".
     */
    public static String hasPrefix = " has ";

    /**
     * Used in the same pattern as yourAllianceOffer: "Red" + hasPrefix + rejectedWord + yourDemand
     * gives "Red has rejected your demand".
     */
    public static String yourDemand = " your demand";

    public static String money = "Money";

    /**
     * When a number is appended, Java's + turns it into text because the left operand is a String:
     * moneyPrefix + 500 gives "Money 500".
     */
    public static String moneyPrefix = "Money ";

    public static String technology = "Technology";

    /**
     * Same pattern as moneyPrefix, with a technology name following: technologyPrefix + "Lasers"
     * gives "Technology Lasers".
     */
    public static String technologyPrefix = "Technology ";

    public static String planet = "Planet";

    /**
     * Same pattern again, for planet names: planetPrefix + "Home-A" gives "Planet Home-A".
     */
    public static String planetPrefix = "Planet ";

    /**
     * Leading space only, so it ends a sentence after a name: "Red" + doesNotAgree gives "Red does
     * not agree".
     */
    public static String doesNotAgree = " does not agree";

    /**
     * Padded on both sides to sit between an event and a place: "Scout" + atLocation + "Home-A"
     * gives "Scout at Home-A".
     */
    public static String atLocation = " at ";

    /**
     * Lower-case with no leading space, so it must follow text that already ends in a space.
     * headingToLabel on the next field is the capitalised form, with a colon.
     */
    public static String headingTo = "heading to ";

    public static String headingToLabel = "Heading to: ";

    /**
     * Starts in lower case with no leading space, so the text before it must supply the separating
     * space, as in "Red " + attemptedSabotage.
     */
    public static String attemptedSabotage = "attempted a sabbotage";

    public static String destroyedWord = "destroyed";

    /**
     * Lower-case with a trailing space, meant to be followed by a count and a suffix: killedPrefix
     * + 20 + populationSuffix gives "killed 20 population ", with the suffix's own trailing space
     * kept at the end.
     */
    public static String killedPrefix = "killed ";

    public static String colonyDestroyed = "Colony Destroyed";

    public static String sabotagedPrefix = "sabotaged ";

    /**
     * Because it both starts and ends with a space, putting two suffix fields side by side, such
     * as factoriesSuffix + populationSuffix, leaves a double space between them.
     */
    public static String factoriesSuffix = " factories ";

    public static String populationLabel = "Population";

    /**
     * Padded like factoriesSuffix; sabotagedPrefix + 30 + populationSuffix gives "sabotaged 30
     * population ".
     */
    public static String populationSuffix = " population ";

    public static String productionSuffix = " production ";

    public static String productionLabel = "Production";

    /**
     * Capitalised with a trailing space, so a lower-case fragment can continue the sentence:
     * youHavePrefix + killedPrefix + 20 + populationSuffix gives "You have killed 20 population ".
     */
    public static String youHavePrefix = "You have ";

    public static String fromWord = " from ";

    /**
     * A technology name and then a source follow: youHaveStolenTech + "Lasers" + fromWord + "Red"
     * gives "You have stolen technology Lasers from Red".
     */
    public static String youHaveStolenTech = "You have stolen technology ";

    /**
     * Closes the mirror-image sentence: "Red" + hasStolenTechnology + "Lasers" + fromYou gives
     * "Red has stolen technology Lasers from you".
     */
    public static String fromYou = " from you";

    public static String hasStolenTechnology = " has stolen technology ";

    public static String eventNotification = "Event Notification";

    /**
     * Begins with \n, so when it is appended to an offer the question starts on its own line.
     * Where the text is rendered as HTML, a \n is treated as ordinary whitespace and gives no
     * break.
     */
    public static String acceptPrompt = "\nWould you like to accept?";

    /**
     * The leading space joins it to the sender's name: "Red" + requestTradeAgreement +
     * acceptPrompt gives the request on one line and the question on the next.
     */
    public static String requestTradeAgreement = " request a Trade Agreement with you";

    public static String yourTradeOffer = " your trade offer";

    /**
     * A full sentence with no trailing punctuation or space; anything appended needs its own
     * separator.
     */
    public static String acceptOfferText = "I accept your offer";

    public static String rejectedWord = "rejected";

    public static String acceptedWord = "accepted";

    /**
     * Padded so it can follow the offered item: "Red" + requestsExchange + "Lasers" + wantedLabel
     * + "Money 100" gives "Red requests an exchange - Offered : Lasers Wanted : Money 100".
     */
    public static String wantedLabel = " Wanted : ";

    public static String requestsExchange = " requests an exchange - Offered : ";

    public static String yourSwap = " your swap";

    /**
     * The treaty titles here are separate fields from the shorter option words further down, such
     * as allianceOption and peaceOption, so rewording one set leaves the other as it is.
     */
    public static String nonAggressionTreaty = "Non Aggression Treaty";

    public static String peaceTreaty = "Peace Treaty";

    public static String warDeclared = "War Declared";

    public static String allianceTreaty = "Alliance Treaty";

    public static String tradeTreaty = "Trade Treaty";

    public static String researchTreaty = "Research Treaty";

    /**
     * Same shape as requestTradeAgreement: the sender's name goes in front, and acceptPrompt can
     * be appended after.
     */
    public static String requestsResearchTreaty = " requests a Research Treaty with you";

    /**
     * Each Signed or Rejected field in this run ends with "with ", so the other player's name
     * follows directly: researchTreatySigned + "Red" gives "Research Treaty signed with Red".
     */
    public static String researchTreatySigned = "Research Treaty signed with ";

    public static String researchTreatyRejected = "Research Treaty rejected with ";

    public static String peaceTreatySigned = "Peace Treaty signed with ";

    public static String peaceTreatyRejected = "Peace Treaty rejected with ";

    /**
     * Ends with "with " like the treaty fields above, but says "pact" rather than "Treaty";
     * nonAggressionSigned + "Red" gives "Non Aggression pact signed with Red".
     */
    public static String nonAggressionSigned = "Non Aggression pact signed with ";

    public static String nonAggressionRejected = "Non Aggression pact rejected with ";

    public static String allianceSigned = "Alliance signed with ";

    public static String allianceRejected = "Alliance rejected with ";

    /**
     * Same trailing "with " pattern; assetSwapAgreed + "Red" gives "Asset Swap agreed with Red".
     */
    public static String assetSwapAgreed = "Asset Swap agreed with ";

    public static String assetSwapRejected = "Asset Swap rejected with ";

    /**
     * Follows a verb fragment like the other "your ... offer" fields: "Red" + hasPrefix +
     * acceptedWord + yourResearchOffer gives "Red has accepted your research treaty offer".
     */
    public static String yourResearchOffer = " your research treaty offer";

    /**
     * The leading space joins it to the requesting player's name; it has the same form as
     * requestsResearchTreaty and requestsAlliance.
     */
    public static String requestsPeaceTreaty = " requests a Peace Treaty with you";

    public static String yourPeaceOffer = " your peace offer";

    public static String requestsNonAggression = " requests a Non Aggression Pact with you";

    public static String yourNonAggressionOffer = " your non aggression offer";

    public static String requestsAlliance = " requests an Alliance with you";

    /**
     * Same trailing "with " pattern as the treaty results above, for trade.
     */
    public static String tradeAgreementSigned = "Trade Agreement signed with ";

    public static String tradeAgreementRejected = "Trade Agreement rejected with ";

    /**
     * The name follows directly: demandGrantedTo + "Red" gives "Demand granted to Red", and
     * demandRejectedFrom + "Red" gives "Demand rejected from Red".
     */
    public static String demandGrantedTo = "Demand granted to ";

    public static String demandRejectedFrom = "Demand rejected from ";

    /**
     * Padded on both sides to sit between two player names: "Red" + surrenderedTo + "Blue" gives
     * "Red has surrendered to Blue".
     */
    public static String surrenderedTo = " has surrendered to ";

    /**
     * Leading space only, to follow a name: playerPrefix + "Red" + hasBeenDestroyed gives "Player
     * Red has been destroyed".
     */
    public static String hasBeenDestroyed = " has been destroyed";

    public static String loserMessage = "You are big loser - Next time you will be even bigger loser!!!";

    /**
     * Starts with " : " so it reads after the giver's name, producing "Red : " followed by the
     * thanks.
     */
    public static String giftThanks = " : Thanks you for your gift";

    public static String goodwillGesture = " as a gesture of goodwill";

    /**
     * The gift sits between two fragments: "Red" + hasGivenYou + "Money 100" + goodwillGesture
     * gives "Red has given you Money 100 as a gesture of goodwill".
     */
    public static String hasGivenYou = " has given you ";

    public static String concedePrompt = "\nWill you concede?";

    /**
     * Has a leading space but no trailing space after the colon, so the caller supplies one: "Red"
     * + demandsLabel + " Lasers" + concedePrompt gives "Red Demands: Lasers" on one line and the
     * question on the next.
     */
    public static String demandsLabel = " Demands:";

    /**
     * A complete sentence with nothing appended; the wording does not say how many spies were
     * lost.
     */
    public static String spiesDeserted = "Some of your spies have deserted your cause";

    /**
     * The whole value sits inside <html>...</html> with <br/> as its only break, so text appended
     * after the closing tag falls outside the markup. It also says "all" crafts; the text alone
     * does not perform any upgrade.
     */
    public static String engineDiscoveryPrompt = "<html>You have discovered a new type of engine. <br/> Would you like to upgrade all you crafts to this engine?</html>";

    /**
     * Same structure as engineDiscoveryPrompt, with one <br/> between the discovery and the yes/no
     * question.
     */
    public static String factoryDiscoveryPrompt = "<html>You have discovered a new type of factory. <br/> Would you like to allocate some production to development on each planet?</html>";

    public static String biotechDiscoveryPrompt = "<html>You have discovered a biotechnology that increases your teraform level. <br/> Would you like to allocate some production to ecology on each planet?</html>";

    public static String discoveredWord = "Discovered";

    /**
     * The trailing-space twin of discoveredWord: discoveredPrefix + "Lasers" gives "Discovered
     * Lasers".
     */
    public static String discoveredPrefix = "Discovered ";

    public static String salvageTechDiscovered = "Technology Discovered from Salvage";

    /**
     * Padded on both sides, unlike salvageTechDiscovered before it, so it reads in the middle of a
     * line.
     */
    public static String discoverTechFromSalvage = " Discover Technology from Salvage ";

    /**
     * A salvage item name follows: salvagedPrefix + "Laser" gives "Salvaged Laser".
     */
    public static String salvagedPrefix = "Salvaged ";

    /**
     * Padded on both sides so a count or name can follow: "Red" + losingCraft + 3 gives "Red
     * losing craft 3".
     */
    public static String losingCraft = " losing craft ";

    /**
     * A location name follows: routedAt + "Home-A" gives "You have been routed at Home-A".
     */
    public static String routedAt = "You have been routed at ";

    /**
     * Begins with \n so the description moves to a new line: civilServantPolicy + "Mercy" +
     * descriptionPrefix + "Text" gives the announcement, then "Description: Text" on the second
     * line.
     */
    public static String descriptionPrefix = "\nDescription: ";

    public static String civilServantPolicy = "A civil servant has been working on a new policy called ";

    public static String factoriesDestroyed = " Factories destroyed ";

    /**
     * Counts follow both fragments: "Home-A" + bombardedPopulation + 40 + factoriesDestroyed + 2
     * gives "Home-A has been bombarded Population destroyed 40 Factories destroyed 2".
     */
    public static String bombardedPopulation = " has been bombarded Population destroyed ";

    /**
     * Ends with \n, so whatever is appended, such as the joining party's details, starts on a new
     * line below the question.
     */
    public static String offerToJoin = " has offered to join you. Do you wish to accept?\n";

    /**
     * Ends with "called " so the leader's name follows directly.
     */
    public static String famousLeaderIntro = "A Famous and gifted leader called ";

    public static String spiesSuffix = " spies";

    public static String spiesLabel = "Spies";

    public static String spyRecruit = "Spy Recruit";

    /**
     * A count and spiesSuffix complete it: recruitedSpy + 4 + spiesSuffix gives "You have
     * recruited a new spy. You now have 4 spies".
     */
    public static String recruitedSpy = "You have recruited a new spy. You now have ";

    /**
     * Padded on both sides to sit between two names; attackEachOther below has only a leading
     * space and ends the sentence.
     */
    public static String attackWord = " attack ";

    public static String attackEachOther = " attack each other";

    public static String startsWord = " Starts";

    /**
     * Differs from startsWord only by the trailing ", ", so further text can follow on the same
     * line: "Battle" + startsComma + "Round 1" gives "Battle Starts, Round 1".
     */
    public static String startsComma = " Starts, ";

    public static String gainedLevel = " has gained a level";

    /**
     * With gainedLevel: leaderPrefix + "Vex" + gainedLevel gives "Leader Vex has gained a level".
     */
    public static String leaderPrefix = "Leader ";

    /**
     * Carries two spaces on each side, and those spaces become part of any text it is joined to;
     * remainingAttackers on the next field carries one on each side.
     */
    public static String remainingDefenders = "  Remaining Defenders  ";

    public static String remainingAttackers = " Remaining Attackers ";

    /**
     * A location name follows, as in failedGroundAssault + "Home-A"; successfulGroundAssault has
     * the same form.
     */
    public static String failedGroundAssault = "Failed Ground Assault at ";

    public static String successfulGroundAssault = "Successful Ground Assault at ";

    public static String gameLost = "Game has Ended - You lost, better luck next time!";

    public static String gameVictory = "Game has Ended - Victory is yours";

    public static String fundsLow = "Your funds are running low";

    /**
     * Leading space and no full stop, so it closes a sentence begun by commanderRebelled.
     */
    public static String paySalaryText = " to pay his men's salary";

    /**
     * Contains an embedded \n and ends with "sold ", so the sold asset follows directly and
     * paySalaryText can close the sentence: commanderRebelled + "Scout" + paySalaryText ends the
     * second line with "sold Scout to pay his men's salary".
     */
    public static String commanderRebelled = "You have not got the funds to maintain your assets and staff are complaining they are not being paid.\nA commander has rebelled and sold ";

    public static String ecologyCompleted = "Ecology work has been completed";

    /**
     * Ends with ": " so a message can follow. If the appended value is null, Java's string
     * concatenation inserts the text "null" instead of failing: serverConnectionError + null gives
     * "Server Connection Error: null".
     */
    public static String serverConnectionError = "Server Connection Error: ";

    /**
     * Like wonThe and survivedThe, it ends with "the " so a battle or place name follows: lostThe
     * + "battle" gives "You lost the battle".
     */
    public static String lostThe = "You lost the ";

    public static String wonThe = "You won the ";

    public static String survivedThe = "You survived the ";

    /**
     * A planet name follows: colonyOn + "Home-A" gives "Colony on Home-A".
     */
    public static String colonyOn = "Colony on ";

    public static String netIncome = "Net Income";

    public static String totalExpenses = "Total Expenses";

    public static String totalIncome = "Total Income";

    public static String empireDetails = "Empire Details";

    /**
     * Padded on both sides for placement between an item and a price: soldSalvage + "Laser" +
     * forWord + 50 gives "Sold Salvage Laser for 50".
     */
    public static String forWord = " for ";

    public static String soldSalvage = "Sold Salvage ";

    public static String empireLeadersDetails = "Empire's Leaders Details";

    public static String empirePlayerDetails = "Empire's Player Details";

    public static String totalProductionOutput = "Total Production Output";

    public static String moralChoices = "Moral Choices";

    /**
     * Opens a bracket but closes none, and no field in this class holds the closing bracket, so
     * the caller appends it: "Vex" + levelBracket + 3 + " ]" gives "Vex [ Level 3 ]".
     */
    public static String levelBracket = " [ Level ";

    public static String noGovernor = "No Governor";

    public static String noGeneral = "No General";

    public static String notAligned = "Not Aligned";

    /**
     * A leading space joins it to a name: "Red" + bonusesSuffix gives "Red Bonuses".
     */
    public static String bonusesSuffix = " Bonuses";

    public static String salvageCollected = "Salvage Collected";

    public static String detailedCraftDesignInfo = "Detailed Craft Design Information";

    public static String craftDesignInfo = "Craft Design Information";

    public static String craftDesignDetails = "Craft Design Details";

    public static String craftDesignTitle = "Craft Design";

    /**
     * These cost and space labels are padded with two spaces on each side, so the padding is part
     * of their length wherever they are measured or laid out.
     */
    public static String buildCostNow = "  Build Cost Now  ";

    public static String buildCostLabel = "  Build Cost  ";

    public static String remainingSpaceLabel = "  Remaining Space  ";

    public static String totalSpaceLabel = "  Total Space  ";

    public static String fleetDetails = "Fleet Details";

    /**
     * Ends with "Scan " so a name or value follows directly.
     */
    public static String outpostScan = "Outpost : Scan ";

    public static String craftDetails = "Craft Details";

    public static String leaveButton = "Leave";

    public static String detailsButton = "Details";

    public static String autoButton = "Auto";

    public static String autoSameHull = "Auto Same Hull";

    public static String finishButton = "Finish";

    /**
     * Has a different wording from invalidDesignSpace further down; the two are independent
     * fields, so changing one does not change the other.
     */
    public static String invalidDesignNoSpace = "Invalid Design - No enough space for all this equipment";

    public static String addButton = "Add";

    public static String removeButton = "Remove";

    public static String deleteButton = "Delete";

    /**
     * The headers in this run are upper case in the literal itself, so no case conversion is
     * needed where they are used.
     */
    public static String tradeTotal = "TRADE TOTAL";

    public static String craftsTotal = "CRAFTS TOTAL";

    public static String planetsTotal = "PLANETS TOTAL";

    public static String incomeHeader = "INCOME";

    public static String expenseHeader = "EXPENSE";

    public static String empireBalanceSheet = "Empire Balance Sheet";

    public static String totalIncomeUpper = "TOTAL INCOME";

    public static String totalExpensesUpper = "TOTAL EXPENSES";

    public static String planetSelection = "Planet Selection";

    public static String selectPlanetToSpy = "Please select the planet you wish to spy on";

    public static String sabotageLabel = "Sabotage";

    public static String espionageLabel = "Espionage";

    public static String sellAllSalvage = "Sell all Salvage";

    public static String defendLabel = "Defend";

    /**
     * Differs from defendLabel only in tense; the two are independent fields.
     */
    public static String defendedLabel = "Defended";

    public static String noDefences = "No Defences";

    public static String treatyDetails = "Treaty Details";

    public static String allianceLabel = "Alliance";

    public static String alliancesLabel = "Alliances";

    public static String tradersLabel = "Traders";

    public static String warsLabel = "Wars";

    public static String allLabel = "All";

    public static String undiscoveredYou = "Undiscovered (You)";

    public static String undiscoveredThem = "Undiscovered (Them)";

    public static String closeButton = "Close";

    public static String closeEditorButton = "Close Editor";

    public static String stopTutorialButton = "Stop Tutorial";

    public static String skipTipButton = "Skip Tip";

    public static String updateButton = "Update";

    /**
     * Ends with a space so a player name can follow the window title.
     */
    public static String espionageReportWindow = "Espionage Report Window ";

    public static String graphWindow = "Graph Window";

    public static String noDiplomaticRelations = "No Diplomatic Relations";

    public static String tradeLabel = "Trade";

    public static String treatiesLabel = "Treaties";

    public static String moneyPerTurn = "Money per Turn";

    public static String chanceToRecruit = "Chance to Recruit";

    public static String accumulatedEffort = "Accumulated Effort";

    public static String recruitSpiesWindow = "Recruit Spies Window";

    public static String selectButton = "Select";

    public static String buildOnIdle = "Build On Idle";

    public static String diplomacyWindow = "Diplomacy Window";

    public static String selectPlanetToOffer = "Select a planet to offer";

    /**
     * Holds exactly the same text as selectPlanetToOffer; the fields are independent, so editing
     * one leaves the other unchanged.
     */
    public static String selectPlanetToGive = "Select a planet to offer";

    public static String noPlanetsToGive = "You do not have any planets to give away";

    public static String noCraftsToGive = "You do not have any crafts to give away";

    public static String noTechsToGive = "You do not have any techs to give away";

    public static String noTechsOffered = "No technologies have been offered to trade or demand";

    /**
     * The input rule described here is only message text; nothing in this class checks any input.
     */
    public static String invalidMoneyInput = "Invalid Money - Must be a valid whole number (no letters or spaces)";

    public static String inputLabel = "Input";

    public static String enterAmount = "Enter the amount";

    public static String mustSpecifyAssets = "You must specify assets";

    /**
     * Padded on both sides: "Red" + giveYou + "Lasers" gives "Red give you Lasers".
     */
    public static String giveYou = " give you ";

    public static String youDemanded = "You demanded ";

    public static String with = " with ";

    /**
     * Ends with a space so the game's current date value can follow.
     */
    public static String datePrefix = "Date ";

    /**
     * Sits between two assets: youOffered + "Lasers" + inExchangeFor + "Money 100" gives "You
     * offered Lasers in exchange for Money 100".
     */
    public static String inExchangeFor = " in exchange for ";

    /**
     * Same pattern as youOffered: youGifted + "Money 100" + with + "Red" gives "You gifted Money
     * 100 with Red".
     */
    public static String youGifted = "You gifted ";

    public static String youOffered = "You offered ";

    public static String sendButton = "Send";

    public static String nothingLabel = "Nothing";

    public static String offerButton = "Offer";

    public static String requestButton = "Request";

    /**
     * Ends with "with " so the target player's name follows directly; youRequestTrade,
     * youRequestResearch, youRequestPeace and youRequestNonAggression have the same form.
     */
    public static String youRequestAlliance = "You request an Alliance with ";

    public static String messageLabel = "Message";

    public static String messageOptional = "Message (Optional)";

    /**
     * The name follows directly: youDeclaredWar + "Red" gives "You declared War on Red".
     */
    public static String youDeclaredWar = "You declared War on ";

    public static String declareWarOn = "Declare war on ";

    /**
     * Ends with "Declare war on " and carries no question mark, so a confirmation needs the caller
     * to append the name and any punctuation: sameAlignmentWarWarning + "Red" + "?" gives a
     * sentence ending "Declare war on Red?".
     */
    public static String sameAlignmentWarWarning = "This player has the same alignment as you, Declare war on ";

    public static String youRequestTrade = "You request a Trade Treaty with ";

    public static String youRequestResearch = "You request a Research Treaty with ";

    public static String warLabel = "War";

    public static String researchLabel = "Research";

    public static String youRequestPeace = "You request a Peace Treaty with ";

    public static String youRequestNonAggression = "You request a Non Aggression Pact with ";

    public static String requestPeaceButton = "Request Peace";

    public static String nonAggressionLabel = "Non Aggression";

    /**
     * A complete sentence with no player name in it; the player it refers to must be clear from
     * wherever it is shown.
     */
    public static String cannotViewEspionage = "You cannot view the espionage report for this player because you have not allocated any spies to this player";

    public static String alreadyViewEspionage = "You can already view the espionage report for this player";

    public static String assignSpiesToPlayer = "Assign Spies to Player";

    public static String viewReportButton = "View Report";

    public static String recruitSpiesButton = "Recruit Spies";

    public static String endGameButton = "End Game";

    public static String fileNameLabel = "File Name";

    /**
     * The dots are part of the literal; nothing in this class changes them over time.
     */
    public static String loadingText = "Loading.....";

    public static String cancelButton = "Cancel";

    public static String loadButton = "Load";

    public static String continueButton = "Continue";

    public static String loadWindow = "Load Window";

    public static String saveWindow = "Save Window";

    public static String saveButton = "Save";

    public static String builtLabel = "Built";

    public static String killedLabel = "Killed";

    public static String takenLabel = "Taken";

    public static String playerConnectWindow = "Player Connect Window";

    public static String refreshButton = "Refresh";

    public static String startButton = "Start";

    public static String colonisePlanet = "Colonise Planet";

    public static String unableToConnect = "Unable to connect to a Game Server";

    public static String notToConnect = "Not to connect to a Game Server";

    public static String confirmButton = "Confirm";

    /**
     * A yes/no question with no line break, unlike pleaseWaitMessage on the next field, which uses
     * \n to split its two sentences.
     */
    public static String keepWaitingPrompt = "Keep waiting for a player to start?";

    public static String pleaseWaitMessage = "PLEASE WAIT FOR THE GAME TO BE STARTED\nClick OK to check if the game has been started yet";

    /**
     * A number follows the trailing space: optionsCostLimit + 10 gives "You can only select
     * options upto a total cost of 10".
     */
    public static String optionsCostLimit = "You can only select options upto a total cost of ";

    /**
     * Padded on both sides to join two counts: 3 + ofWord + 10 gives "3 of 10". Because a String
     * operand is present, + joins the values as text rather than adding them.
     */
    public static String ofWord = " of ";

    public static String difficultyLabel = "Difficulty";

    public static String colourLabel = "Colour";

    public static String enemiesLabel = "Enemies";

    public static String galaxySizeLabel = "Galaxy Size";

    public static String alignmentLabel = "Alignment";

    public static String raceSelection = "Race Selection";

    public static String gameSetup = "Game Setup";

    public static String newGameButton = "New Game";

    public static String newGameWindow = "New Game Window";

    public static String newCustomGame = "New Custom Game";

    public static String serverIpPrompt = "Server IP Address (e.g. 192.168.0.10)";

    public static String connectButton = "Connect";

    public static String joinButton = "Join";

    /**
     * Forms an on/off pair with switchOffMultiplayer; nothing here keeps track of which of the two
     * applies.
     */
    public static String switchOnMultiplayer = "Switch On Multi-Player";

    public static String switchOffMultiplayer = "Switch Off Multi-Player";

    public static String welcomeTitle = "Welcome";

    public static String selectColonyToAttack = "Select a colony to Attack";

    public static String cannotColonise = "You cannot colonise anything here";

    public static String selectPlanetToColonise = "Select a Planet to Colonise";

    /**
     * Ends in "at" with no trailing space, unlike atLocation, so whatever follows must supply its
     * own leading space: coloniserArrived + " First" gives "Coloniser craft has arrived at First".
     */
    public static String coloniserArrived = "Coloniser craft has arrived at";

    /**
     * A key name follows the trailing space.
     */
    public static String expressKeyPrefix = "Express key ";

    public static String yearLabel = "Year";

    public static String fundsLabel = "Funds";

    public static String transLabel = "Trans";

    public static String discoverPrize = "Discover Prize";

    public static String giftNotification = "Gift Notification";

    public static String battlesOccurNote = "Battles occur at end of turn";

    public static String enemySelection = "Enemy Selection";

    /**
     * The tooltips in this run are plain sentences with no <html> wrapper and no line breaks,
     * unlike the block that follows the Tool tips comment.
     */
    public static String attackEnemyTooltip = "Attack an enemy planet, craft or fleet";

    public static String multipleEnemiesPrompt = "You have multiple enemies at this location. Please select the enemy you wish to attack.";

    public static String bombardTooltip = "Bombard an enemy planet";

    public static String coloniseTooltip = "Colonise an uninhabited planet";

    public static String deleteCraftTooltip = "Delete the currently selected craft";

    public static String deployTooltip = "Deploy the currently selected transport or craft";

    public static String invadeTooltip = "Invade an enemy planet";

    public static String joinFleetTooltip = "Make the currently selected craft join a fleet at its location";

    public static String leaveFleetTooltip = "Instruct selected craft to leave a fleet";

    public static String upgradeHullTooltip = "Upgrade the currently selected craft to a new design with the same hull";

    public static String setWayPointTooltip = "Set the Way Point (location all new crafts are sent to)";

    public static String removeWayPointTooltip = "Remove the Way Point (location all new crafts are sent to)";

    /**
     * The 5 in this text has no link to any value in code; loadFiveTroops, loadFiveColonists and
     * loadTroopsOntoTransport repeat it, so all of them must be edited together if the amount
     * changes.
     */
    public static String loadTroopsTooltip = "Load 5 troops into a transport in orbit aroudn this planet (troops are used to invade enemy planets)";

    public static String loadColonistsTooltip = "Load 5 colonists into a transport in orbit aroudn this planet (colonists may be moved re-distribute your population)";

    public static String endTurnTooltip = "End the current turn of the game and start the next";

    public static String quitTooltip = "Quit the game (does not save the current game)";

    public static String scrollHomeTooltip = "Scroll the galaxy window to display your capital solar system";

    public static String increaseDevTooltip = "Increase the percentage of effort dedicated to planetary development";

    public static String increaseEcoTooltip = "Increase the percentage of effort dedicated to planetary ecology";

    public static String loadGameTooltip = "Load an old game that you have previously saved";

    public static String newGameTooltip = "Start a new game";

    public static String balanceSheetTooltip = "Open the balance sheet window";

    public static String coloniesTooltip = "Open the display colonies window";

    public static String craftDesignTooltip = "Open the craft design window";

    public static String craftDetailsTooltip = "Open the craft details window";

    public static String diplomacyTooltip = "Open the diplomacy window";

    public static String empireDetailsTooltip = "Open the empire details window";

    public static String fleetDetailsTooltip = "Open the fleet details window";

    public static String viewPlanetsTooltip = "Open the view planets window (display all planets in the galaxy)";

    public static String researchTooltip = "Open the research window";

    public static String saveGameTooltip = "Save the current game";

    public static String gameEditorTooltip = "Open the game editor window";

    public static String gameSettingsTooltip = "Open the game settings window";

    public static String graphicalStatsTooltip = "Open the graphical statistics window";

    /**
     * Describes an upgrade to all craft; as text it has no effect of its own.
     */
    public static String upgradeEnginesTooltip = "Upgrade the engines of all craft to have the fastest engines";

    /**
     * Close in meaning to endTurnTooltip; the two are independent fields.
     */
    public static String endTurnNewTooltip = "End this turn of the game and start a new one";

    public static String endTurnButton = "End Turn";

    public static String sleepLabel = "Sleep";

    /**
     * A single line, so the two actions it asks for appear together without a break.
     */
    public static String cannotEndTurn = "Cannot End Turn - Complete previous End Turn requests and return to galaxy screen";

    public static String endTurnInProgress = "End Turn is in progress";

    public static String waitingLabel = "Waiting";

    public static String noLabel = "No";

    public static String yesLabel = "Yes";

    public static String bombardLabel = "Bombard";

    public static String crisisLabel = "Crisis";

    public static String planetBombarded = "Planet Bombarded";

    public static String renameNewColony = "Rename New Colony";

    /**
     * Has no trailing colon or space, so a suggested name must be shown separately rather than
     * appended.
     */
    public static String solarSystemNamePrompt = "This Solar System will be called";

    public static String fleetNamePrompt = "This fleet will be called";

    public static String planetColonised = "Planet Colonised";

    public static String invadePlanetLabel = "Invade Planet";

    public static String scannersLabel = "Scanners";

    public static String shieldsLabel = "Shields";

    public static String weaponsLabel = "Weapons";

    public static String battleStationLabel = "Battle Station";

    public static String noBattleStation = "No Battle Station";

    /**
     * Spelled with an s, while defensePrefix and defenseLabel use the same spelling; the defence
     * spellings appear only in other fields such as weaponDefenceBonus.
     */
    public static String groundDefences = "Ground Defenses";

    public static String influenceLabel = "Influence";

    public static String lostProduction = "Lost Production";

    public static String miningColonyLabel = "Mining Colony";

    public static String minEcology = "Min Ecology";

    public static String factoriesLabel = "Factories";

    public static String populationStat = "Population";

    public static String maxPopLabel = "Max pop";

    public static String noMiningColony = "No Mining Colony";

    /**
     * Both mining-colony fields end with a space for a name: miningColonyOwnedBy + "Red" gives
     * "Mining Colony owned by Red".
     */
    public static String miningColonyOwnedBy = "Mining Colony owned by ";

    public static String miningColonyLocatedAt = "Mining Colony located at ";

    public static String modulesLabel = "Modules";

    /**
     * Each "Label : " prefix in this run ends with a spaced colon so the value follows directly:
     * populationPrefix + 12 gives "Population : 12".
     */
    public static String defensePrefix = "Defense : ";

    public static String waypointPrefix = "Waypoint : ";

    public static String populationPrefix = "Population : ";

    public static String planetNamePrefix = "Planet Name : ";

    public static String solarSystemNamePrefix = "Solar System Name : ";

    public static String miscellaneous = "Miscellaneous";

    public static String wayPointLabel = "Way Point";

    public static String availableProjects = "Available Projects";

    public static String projectLabel = "Project";

    /**
     * The trailing-space form of projectLabel, for appending a project name; projectUnknown gives
     * the complete text for the case where no name is available.
     */
    public static String projectPrefix = "Project ";

    public static String developmentLabel = "Development";

    public static String ecologyLabel = "Ecology";

    public static String projectUnknown = "Project : Unknown";

    public static String fertilityLabel = "Fertility";

    public static String artifactsLabel = "Artifacts";

    /**
     * With poorLabel, fertileLabel and infertileLabel, these are opposite pairs of plain words
     * with no padding.
     */
    public static String richLabel = "Rich";

    public static String poorLabel = "Poor";

    public static String fertileLabel = "Fertile";

    public static String infertileLabel = "Infertile";

    public static String nativesLabel = "Natives";

    public static String planetsLabel = "Planets";

    public static String planetsWindow = "Planets Window";

    public static String selectPlanetButton = "Select Planet";

    public static String confirmationDialog = "Confirmation Dialog";

    public static String technologySelection = "Technology Selection";

    public static String selectTechToUpgrade = "Please select a technology to upgrade";

    /**
     * Contains \n and quotes an option name that matches manuallySelectUpgrades; if that label
     * changes, this prompt must be changed with it.
     */
    public static String manualUpgradePrompt = "You have 'Manually Select Upgrades' checked\nWould you like to upgrade a technology?";

    public static String noProject = "No Project";

    public static String repeatLabel = "Repeat";

    public static String buildCostShort = "Build Cost";

    public static String manuallySelectUpgrades = "Manually Select Upgrades";

    /**
     * A planet name follows: selectProjectOn + "Home-A" gives "Select Project on Home-A".
     */
    public static String selectProjectOn = "Select Project on ";

    public static String turnsToBuild = "Turns to Build";

    /**
     * The status words in this run are stored in upper case in the literal itself.
     */
    public static String blockadedStatus = "BLOCKADED";

    public static String guardedStatus = "GUARDED";

    public static String dominatedStatus = "DOMINATED";

    /**
     * Padded on both sides to sit between a leader and a place: "Vex" + governingWord + "Home"
     * gives "Vex governing Home".
     */
    public static String governingWord = " governing ";

    /**
     * A system name follows: solarSystemPrefix + "Home" gives "Solar System Home".
     */
    public static String solarSystemPrefix = "Solar System ";

    public static String otherLabel = "Other";

    public static String miningLabel = "Mining";

    public static String defenseLabel = "Defense";

    public static String outputLabel = "Output";

    public static String solarSystemDialog = "Solar System Dialog";

    /**
     * The number is part of the caption text; see loadTroopsTooltip for the other strings that
     * repeat it.
     */
    public static String loadFiveColonists = "Load 5 Colonists";

    public static String loadFiveTroops = "Load 5 Troops";

    public static String setPlanetWaypoint = "Set Planet as Waypoint";

    public static String setSunWaypoint = "Set Sun as Waypoint";

    public static String removeFleetWaypoint = "Remove Fleet Waypoint";

    public static String viewLabel = "View";

    public static String generalTransportDesc = "General purpose commercial transport";

    public static String buildCraft = "Build Craft";

    public static String buildModule = "Build Module";

    public static String buildOther = "Build Other";

    public static String buildScanner = "Build Scanner";

    public static String buildShield = "Build Shield";

    public static String buildStation = "Build Station";

    public static String buildWeapon = "Build Weapon";

    public static String buildQuality = "Build Quality";

    public static String autoDev = "Auto Dev";

    public static String autoEco = "Auto Eco";

    public static String abandonButton = "Abandon";

    public static String renameButton = "Rename";

    public static String newNamePrompt = "What do you want the new name to be?";

    public static String renameColonyTitle = "Rename Colony";

    public static String buyButton = "Buy";

    /**
     * Padded on both sides to sit between a project and a price: "Missile" + atCost + 120 gives
     * "Missile at cost 120".
     */
    public static String atCost = " at cost ";

    public static String changeButton = "Change";

    public static String overviewLabel = "Overview";

    public static String typeLabel = "Type";

    /**
     * The technology-list fields here pair a long explanation with a short heading, e.g.
     * techsDiscovered with techsAlreadyDiscovered; each field can be changed on its own.
     */
    public static String techsTroubleUnderstanding = "Technologies your scientists are having trouble understanding";

    public static String missedTechnologies = "Missed Technologies";

    public static String techsDiscovered = "Technologies your scientists have already discovered";

    public static String completeTechList = "Complete list of technologies in the game";

    public static String techsAlreadyDiscovered = "Technologies Already Discovered";

    public static String allTechnologies = "All Technologies";

    public static String techsCanResearch = "Technologies your scientists are capable of researching now";

    public static String techsAvailable = "Technologies Available";

    public static String techsAvailableForResearch = "Technologies Available for Research";

    /**
     * Builds a sentence with calledWord: researchingA + "weapon" + calledWord + "Laser" gives
     * "Researching a weapon called Laser".
     */
    public static String researchingA = "Researching a ";

    public static String noResearchProject = "No Research Project";

    public static String calledWord = " called ";

    public static String noneLabel = "None";

    public static String turnsLabel = "Turns";

    public static String researchProjectWindow = "Research Project Window";

    public static String technologyWindow = "Technology Window";

    public static String technologiesLabel = "Technologies";

    public static String stealTechWindow = "Steal Technology Window";

    /**
     * Begins with ". " so it continues a sentence started by alignedToAncientRace:
     * alignedToAncientRace + "Vex" + raceHostilityNote reads "Aligned to the Ancient Race of Vex.
     * This race will ...".
     */
    public static String raceHostilityNote = ". This race will give you special technologies but does not approve of hostility towards players of the same alignment";

    public static String alignedToAncientRace = "Aligned to the Ancient Race of ";

    public static String notAlignedAncient = "Not aligned to any of the Ancient Races";

    public static String noMoralDecisions = "No moral decisions have been made";

    /**
     * The diplomatic phrases in this run have no trailing space or colon, so each reads as its own
     * line rather than as a prefix.
     */
    public static String doYouAgree = "Do you agree?";

    public static String demandGiveMe = "I demand you give me";

    public static String freeGiftOffer = "As a free gift I offer you";

    public static String willYouAccept = "Will you accept?";

    public static String inExchangeForText = "In exchange for";

    public static String offerYouText = "I offer you";

    /**
     * Has no trailing space, so text appended to it needs its own leading space.
     */
    public static String stillRemember = "I still remember your";

    /**
     * The "We have" and "You have" sets are parallel lists of the same six relations; adding a
     * relation means adding a field to each set.
     */
    public static String weHaveResearch = "We have a RESEARCH treaty";

    public static String weHaveTrade = "We have a TRADE treaty";

    public static String weHavePeace = "We have a PEACE treaty";

    public static String weHaveNonAggression = "We have a NON AGGRESSION treaty";

    public static String weHaveAlliance = "We have an ALLIANCE";

    public static String weAreAtWar = "We are at WAR";

    public static String youHaveResearch = "You have a RESEARCH treaty";

    public static String youHaveTrade = "You have a TRADE treaty";

    public static String youHavePeace = "You have an PEACE treaty";

    public static String youHaveNonAggression = "You have an NON AGGRESSION treaty";

    public static String youHaveAlliance = "You have an ALLIANCE";

    public static String youAreAtWar = "you are at WAR";

    /**
     * Opens a bracket and ends with "with ", so the ally's name and a closing "]" must be appended
     * by the caller: allianceObligation + "Blue" + "]" gives " [Due to our obligation under the
     * alliance with Blue]".
     */
    public static String allianceObligation = " [Due to our obligation under the alliance with ";

    public static String warDeclaredWith = "War has been declared with ";

    public static String signedAllianceWith = "We have signed an alliance with ";

    /**
     * Starts with " - " so it follows a name: warDeclaredWith + "Red" + prepareForWar gives "War
     * has been declared with Red - Prepare yourself for WAR!".
     */
    public static String prepareForWar = " - Prepare yourself for WAR!";

    public static String enterPlayerName = "Enter the name of your player";

    /**
     * Sits between a craft and a place: "Scout" + upgradedTransport + "Home-A" gives "Scout has
     * been upgraded to include transport on Home-A".
     */
    public static String upgradedTransport = " has been upgraded to include transport on ";

    public static String noFreeTransports = " because there are no free transports";

    /**
     * Sits between a planet and a project, and can be followed by a reason: "Home-A" +
     * unableToCompleteProject + "Transport" + noFreeTransports gives "Home-A was unable to
     * complete project Transport because there are no free transports".
     */
    public static String unableToCompleteProject = " was unable to complete project ";

    /**
     * Follows a completed-project sentence: "Home-A" + completedProject + "Missile" + deployedTo +
     * "First" gives "Home-A has completed project Missile and deployed it to First".
     */
    public static String deployedTo = " and deployed it to ";

    /**
     * Padded on both sides to sit between a planet and a module name.
     */
    public static String completedModule = " completed module ";

    /**
     * Wrapped in <html> with one <br/> splitting the two sentences.
     */
    public static String upsetMessage = "<html>What Have we ever done to you?<br/>We are most upset with your conduct!!!!</html>";

    public static String youHaveStolen = "You have stolen ";

    public static String buildLabel = "Build";

    public static String buildUsingSalvage = "Build using Salvage";

    /**
     * Has a leading space so it can be appended to a build caption: buildLabel + usingSalvage
     * gives "Build Using Salvage".
     */
    public static String usingSalvage = " Using Salvage";

    public static String infiniteLabel = "Infinite";

    public static String completedProject = " has completed project ";

    /**
     * A complete message; the "FAIL - " prefix is part of the literal and is not built from
     * failLabel.
     */
    public static String failSpaceIncumbered = "FAIL - Space incumbered by space objects";

    public static String defendersLabel = "Defenders";

    public static String attackersLabel = "Attackers";

    public static String invasionOf = "Invasion of ";

    public static String enterNamePrompt = "Please Enter the Name";

    public static String newLabel = "New";

    public static String automatedRepair = "Automated Repair ";

    public static String resourcefulShield = "Resourceful : Shield + ";

    /**
     * From here several fields are final. Final static Strings set from literals are constant
     * variables, so javac copies their values into each class that reads them, and editing a
     * literal here takes effect there only after that class is recompiled as well.
     */
    public static final String containsTutorial = "contains tutorial";

    public static final String goToLabel = "Go To";

    public static final String resourceLabel = "Resource";

    public static final String moneyBonusLabel = "Money Bonus";

    public static final String fertilityBonusLabel = "Fertility Bonus";

    public static final String researchBonusLabel = "Research Bonus";

    public static final String productionBonusLabel = "Production Bonus";

    public static final String terraformLabel = "Terraform";

    public static final String sizeLabel = "Size";

    public static final String nameLabel = "Name";

    public static final String ownerLabel = "Owner";

    public static final String originLabel = "Origin";

    /**
     * Each bonus label in this run ends with a space so the amount follows: warpSpeedBonus + 25
     * gives "Warp Speed Bonus 25".
     */
    public static String chanceSalvagedTech = "Chance to Discover Salvaged Technology ";

    /**
     * Begins with a space and is wrapped in parentheses, so it is appended after a value: 10 +
     * eloquenceSuffix gives "10 (Eloquence)".
     */
    public static String eloquenceSuffix = " (Eloquence)";

    public static String influenceBonusText = "Influence Bonus ";

    /**
     * The one label in this run with no trailing space, because no amount follows it.
     */
    public static String isResourcefulText = "Is Resourceful";

    public static String espionageBonusText = "Espionage Bonus ";

    public static String maxTradeRoutes = "Maximum Trade Routes ";

    public static String tradingIncomeBonus = "Trading Income Bonus ";

    public static String craftCloakBonus = "Craft Cloak Bonus ";

    public static String craftMaxDamageBonus = "Craft Maximum Damage Bonus ";

    public static String warpSpeedBonus = "Warp Speed Bonus ";

    public static String handToHandBonus = "Hand to Hand Combat Bonus ";

    public static String initiativeBonusBattle = "Initiative Bonus In Battle ";

    public static String movementBonusBattle = "Movement Bonus In Battle ";

    public static String turningBonusBattle = "Turning Bonus In Battle ";

    public static String psiRating = "Psi Rating ";

    public static String factoryPerPopBonus = "Factory Per Population Bonus ";

    public static String planetaryMaxPopBonus = "Planetary Maximum Population Bonus ";

    public static String planetaryResearchBonus = "Planetary Research Bonus ";

    public static String planetaryEcologyBonus = "Planetary Ecology Bonus ";

    public static String planetaryReproductionBonus = "Planetary Reproduction Bonus ";

    public static String planetaryDevelopmentBonus = "Planetary Development Bonus ";

    public static String planetaryProductionBonus = "Planetary Production Bonus ";

    /**
     * The Information, Details and Design titles from here to weaponInfo come in matching sets for
     * each component type; adding a type means adding a matching set.
     */
    public static String detailedStationInfo = "Detailed Station Information";

    public static String stationInfo = "Station Information";

    public static String stationDetails = "Station Details";

    public static String stationDesign = "Station Design";

    public static String asteroidFieldInfo = "Asteroid Field Information";

    public static String asteroidFieldDesign = "Asteroid Field Design";

    public static String planetConstructionInfo = "Planet Construction Information";

    public static String planetConstructionDesign = "Planet Construction Design";

    public static String detailedModuleInfo = "Detailed Module Information";

    public static String moduleInfo = "Module Information";

    public static String moduleDetails = "Module Details";

    public static String moduleDesign = "Module Design";

    public static String detailedScannerInfo = "Detailed Scanner Information";

    public static String scannerDetails = "Scanner Details";

    public static String scannerInfo = "Scanner Information";

    public static String detailedShieldInfo = "Detailed Shield Information";

    public static String shieldDetails = "Shield Details";

    public static String shieldInfo = "Shield Information";

    public static String detailedTransportInfo = "Detailed Transport Information";

    public static String transportDetails = "Transport Details";

    public static String transportInfo = "Transport Information";

    public static String transportLabel = "Transport";

    public static String transportsLabel = "Transports";

    public static String detailedWeaponInfo = "Detailed Weapon Information";

    public static String weaponDetails = "Weapon Details";

    public static String weaponInfo = "Weapon Information";

    /**
     * Completes a galaxy summary: galaxyWillHave + 40 + sectorsContaining + 120 + planetsSuffix
     * gives "The new galaxy will have 40 sectors containing 120 planets".
     */
    public static String planetsSuffix = " planets";

    public static String sectorsContaining = " sectors containing ";

    public static String galaxyWillHave = "The new galaxy will have ";

    /**
     * Pairs with thereWillBe: thereWillBe + 5 + computerPlayersSuffix gives "There will be 5
     * computer players in this game".
     */
    public static String computerPlayersSuffix = " computer players in this game";

    public static String thereWillBe = "There will be ";

    /**
     * A leading space joins it after a cost: 20 + perCraftSuffix gives "20 per craft".
     */
    public static String perCraftSuffix = " per craft";

    /**
     * A name follows the trailing space: ancientPrefix + "Vex" gives "Ancient Vex".
     */
    public static String ancientPrefix = "Ancient ";

    public static String kaanWokenMessage = "A Space Kaan has been woken from timeless slumber in a nebula - beware!";

    public static String sameAncientWarMessage = "You have declared war on another player with the same ancient allegiance as you. You must now incur the wrath of the ancients";

    public static String violatedAncientPlanet = "You have violated a planet of a player aligned to an ancient. You must now incur the wrath of the ancients";

    /**
     * Sits between an ancient's name and a gift: "Vex" + givenAlignedPlayers + "Lasers" gives "Vex
     * has given all players aligned to them Lasers".
     */
    public static String givenAlignedPlayers = " has given all players aligned to them ";

    /**
     * A word follows the trailing space, as in invalidPrefix + "Name" giving "Invalid Name". The
     * messages after it write "Invalid Command - " or "Invalid Craft Design - " out in full rather
     * than building on this field.
     */
    public static String invalidPrefix = "Invalid ";

    public static String invalidCommand = "Invalid Command";

    /**
     * Most messages from here to scenarioEditorDate repeat the "Invalid Command - " opening as
     * literal text, so changing that wording means editing each field.
     */
    public static String invalidInvadeCommand = "Invalid Command - Only Transports with troops can invade";

    public static String cannotAttackEmptySystem = "Invalid Command - Cannot attack a solar system with no colonies";

    public static String selectObjectFirst = "Invalid Command - Please select a object first";

    public static String selectCraftFirst = "Invalid Command - Please select a craft first";

    public static String cannotChangeHull = "Invalid Command - Can't change craft hull in a upgrade";

    public static String craftMustOrbitSystem = "Invalid Command - Craft must be in orbit of a solar system";

    public static String craftMustOrbitPlanet = "Invalid Command - Craft must be in orbit of a planet";

    public static String cannotAttackStellarType = "Invalid Command - Cannot attack this type of stellar object";

    public static String noEnemyHere = "Invalid Command - You do not have an enemy to attack at this location";

    public static String planetNotYours = "Invalid Command - This planet that does not belong to you";

    /**
     * The craft-design messages share the "Invalid Craft Design - " opening, each written out in
     * full.
     */
    public static String invalidDesignShield = "Invalid Craft Design - Can only have a single shield of each type";

    public static String invalidDesignSpace = "Invalid Craft Design - Not enough space to store all the equipment";

    public static String invalidDesignResourceful = "Invalid Craft Design - Resourceful players get Repair Units Automatically";

    public static String invalidDesignSpatial = "Invalid Craft Design - spatial distortions cannot be placed on a craft";

    /**
     * Ends with "install " so a count or item name must follow to complete the sentence.
     */
    public static String invalidDesignInstall = "Invalid Craft Design - You can only install ";

    public static String invalidDesignEngine = "Invalid Craft Design - Has no engine";

    public static String invalidDesignHull = "Invalid Craft Design - Has no hull";

    public static String noDesignSpecified = "Invalid Command - No craft design specified";

    public static String mustAttackEnemyPlanet = "Invalid Command - You must attack an enemy planet";

    public static String noEnemyOnPlanet = "Invalid Command - No enemy on this planet";

    public static String cannotAttackOwnPlanet = "Invalid Command - You cannot attack your own planet";

    public static String cannotBombardEnemyOrbit = "Invalid Command - Cannot bombard a planet when enemy crafts are in orbit with you";

    public static String cannotBombardDefended = "Invalid Command - Cannot bombard a planet that has defences";

    public static String cannotAttackDefended = "Invalid Command - Cannot attack a planet with defences";

    public static String cannotDeployCrisis = "Invalid Command - Cannot deploy to a planet in crisis";

    public static String mustBombardDefenseless = "Invalid Command - Defenseless planets must be bombarded (not attacked)";

    /**
     * Ends with "player " so the name follows: notAtWarWith + "Red" gives "Invalid Command - You
     * are not at war with player Red".
     */
    public static String notAtWarWith = "Invalid Command - You are not at war with player ";

    public static String planetNoOwner = "Invalid Command - This planet has no owner";

    public static String alreadyHasOrders = "Invalid Command - This already has orders";

    public static String cannotOrderAtWarp = "Invalid Command - This cannot be given orders while at warp";

    public static String destinationOutOfRange = "Invalid Command - Destination is out of range";

    public static String cannotInvadeDefended = "Invalid Command - Cannot invade a planet that has defenses";

    public static String cannotInvadeNotWar = "Invalid Command - You cannot invade a planet unless you are at war";

    public static String onlyInvadeEnemy = "Invalid Command - You can only invade planets owned by an enemy";

    public static String onlyMoveSettlersOwn = "Invalid Command - You can only move settlers to your own colonies";

    public static String ownerPreventsDeploy = "Invalid Command - The current owner prevents you from deploying here";

    public static String alreadyDeployedModule = "Invalid Command - You have already deployed a module of this type";

    public static String noOrbitalHere = "Invalid Command - You do not have an orbital at this location";

    public static String cannotDeployNearEnemy = "Invalid Command - This transport cannot be deployed close to enemy acvtivity";

    public static String mustSpecifyStellar = "Invalid Command - You must specify a stellar object";

    public static String mustSpecifyDeployTarget = "Invalid Command - You must specify a deploy target";

    public static String scenarioEditorDate = "Invalid Command - Scenario editor can only be opened when date is 3000 [email me if you think I should change this]";

    /**
     * A complete status message, without the "Invalid Command" opening used by the fields above.
     */
    public static String taskInProgress = "Task In Progress - please wait";

    public static String multiplayerUnavailable = "Multi Player not available";

    public static String invalidIpAddress = "Invalid IP Address";

    public static String lastCommandLost = "Last command may have been lost";

    public static String inTutorialMessage = "You are in a tutorial - follow the instructions or close the tutorial";

    public static String tutorialEnemiesMessage = "This Solar System has enemies that will attack your scout craft - Please choose another or stop the tutorial";

    public static String editorNotInTutorial = "Scenario editor cannot be used in tutorial mode";

    public static String editorPaidOnly = "Scenario editor only available in PAID version - UPGRADE NOW!";

    /**
     * Written in the same "Invalid ... - " style as the command messages, using its own opening
     * words.
     */
    public static String invalidAssetTransfer = "Invalid Asset Transfer - Can't transfer ownership of a mining colony";

    /**
     * Final again; see the note on containsTutorial about recompiling the classes that read
     * constant fields.
     */
    public static final String cannotAddShieldGroup = "You cannot add this shield because you already have one of this group";

    public static final String cannotAddScannerGroup = "You cannot add this scanner because you already have one of this group";

    public static final String noTechGroupUpgrade = "There are not technologies of this group to upgrade";

    public static final String noTechTypeUpgrade = "There are not technologies of this type to upgrade";

    /**
     * Has a leading space so it can be appended to a shortened list: "Lasers" + plusMore gives
     * "Lasers plus more".
     */
    public static final String plusMore = " plus more";

    public static final String updateNowMessage = "UPDATE NOW - New version available to download";

    public static final String totalLabel = "Total";

    public static final String joinNew = "Join New";

    public static final String joinLoaded = "Join Loaded";

    /**
     * Final, so editing it requires recompiling the classes that read it, unlike most of the
     * messages near it.
     */
    public static final String multiplayerInProgress = "Invalid Command - Multi player game in progress";

    public static String editorLocalOnly = "Editor can only be run on Local Client";

    public static String fullVersionEditorMessage = "Only the full version contains a scenario editor - buying this software funds upgrades and improvements too!!";

    public static String notYoursMessage = "This does not belong to you";

    /**
     * A player name follows: gameLoadedPlayerMissing + "Red" gives "Game loaded - but could not
     * find player Red".
     */
    public static String gameLoadedPlayerMissing = "Game loaded - but could not find player ";

    public static String multiplayerLoadMessage = "This is a Multi Player game - You must specify a player and load from the Multi Player menu";

    public static String noUserPlayers = "No user players exist in this game";

    public static String cannotAttackEmptySpace = "The source craft cannot attack empty space (select an enemy craft to attack)";

    public static String notEnoughWeapons = "The source craft does not have this many weapon available to fire";

    /**
     * A weapon name follows the trailing space; sourceLacksWeaponAlt further down holds the same
     * text in a separate field.
     */
    public static String sourceLacksWeapon = "The source craft does not have weapon ";

    public static String noWeaponsReady = "This does not have any weapons ready to fire";

    public static String noLongerOperating = "This does no longer operating";

    public static String higherInitiativeNotMoved = "There are craft with higher initiative that have not moved yet";

    public static String higherInitiativeWaiting = "There are other crafts of a higher initiative waiting to move";

    public static String notInControl = "You are not in control of this";

    public static String targetOutOfRangeAll = "Target is out of range for all weapons";

    /**
     * A weapon name follows: targetOutOfRangeWeapon + "Laser" gives "Target is out of range of
     * weapon Laser".
     */
    public static String targetOutOfRangeWeapon = "Target is out of range of weapon ";

    public static String noTargetLabel = "No Target";

    /**
     * Same text as sourceLacksWeapon, held in an independent field.
     */
    public static String sourceLacksWeaponAlt = "The source craft does not have weapon ";

    public static String targetTooCloseToPlanet = "Target too close to Planet";

    public static String fightersTechMissing = "You have not required all the technology to use fighters";

    public static String noFightersReady = "This does not have any fighters ready to launch";

    public static String noFighters = "This does not have any fighters";

    public static String alreadyMoved = "This has already moved";

    public static String cannotMove = "This cannot move";

    public static String cannotCommand = "You cannot command this";

    public static String otherHigherInitiative = "There are other craft with higher initiative that have not moved yet";

    public static String cannotRetreatDamage = "This craft cannot retreat due to movement damage";

    public static String cannotAttackAtWarp = "You cannot attack crafts at warp";

    /**
     * Sits between a craft and a planet: "Scout" + notCapableColonising + "First-A" gives "Scout
     * is not capable of colonising First-A".
     */
    public static String notCapableColonising = " is not capable of colonising ";

    public static String cannotColoniseEnemyOrbit = "You cannot colonise a planet with enemy craft in orbit";

    /**
     * Both this and alreadyColonised begin with a space so a planet name goes in front: "First-A"
     * + alreadyColonised gives "First-A is already colonised".
     */
    public static String alreadyOwnedByOther = " is already owned by another player";

    public static String alreadyColonised = " is already colonised";

    public static String objectUnderAttack = "This object is under attack";

    public static String fleetNotInOrbit = "Fleet is not in orbit";

    public static String craftNotInFleet = "Craft is not in a fleet";

    public static String alreadyHaveTech = "You already have one of these technologies";

    public static String noTransportsAvailable = "You do not have any transports available";

    public static String cannotTransportColonists = "Cannot transport colonists to a planet that does not belong to you";

    /**
     * A leading space joins it to a name: "Red" + alreadyRegistered gives "Red has already been
     * registered".
     */
    public static String alreadyRegistered = " has already been registered";

    /**
     * Ends with "race " so the race name follows directly.
     */
    public static String raceOptionsPrefix = "A race options for race ";

    public static String lostUserGame = "This is a lost user game - No such player ";

    public static String notSingleUserGame = "This is not a single user game";

    public static String mustSelectFile = "You must select a file to load";

    /**
     * A design name follows: noDesignForName + "Fighter" gives "You do not have any craft design
     * for name Fighter".
     */
    public static String noDesignForName = "You do not have any craft design for name ";

    public static String noCraftDesigns = "You do not have any craft designs";

    public static String noDesignSpecifiedMsg = "No craft design specified";

    public static String transportMustOrbit = "Transport must be in orbit to deploy";

    /**
     * A place name follows: transportLostAt + "Home-A" gives "Transport lost at Home-A".
     */
    public static String transportLostAt = "Transport lost at ";

    public static String nothingToDeploy = "This does not have anything to deploy";

    public static String transportNotYours = "This transport does not belong to you";

    /**
     * Contains a bare % sign, so it must be shown as it is and not used as a String.format
     * pattern, where a % at the end of the text is rejected with an exception.
     */
    public static String productionPercentLimit = "Production percent cannot exceed 100%";

    public static String notOwnSalvageTech = "You do not own all technology in this salvage list";

    public static String renameOnlyPlanetSystem = "You can only rename a Planet or a Solar System";

    public static String nameInUse = "This name is already in use";

    public static String cannotNameEmpty = "You cannot change a name to nothing";

    public static String unwiseSpending = "It is unwise to spend more money than you have";

    public static String negativeAllocation = "Cannot allocate negative values";

    /**
     * Has a leading space so it can extend a funds message: unwiseSpending + orEnoughSalvage joins
     * the two into one sentence.
     */
    public static String orEnoughSalvage = " or have enough in salvage";

    /**
     * A technology name follows: notDiscovered + "Lasers" gives "You have not discovered Lasers".
     */
    public static String notDiscovered = "You have not discovered ";

    public static String cannotBuildMorePlanets = "You cannot build more planets in this solar system";

    public static String notEnoughBoralium = "You do not have enough boralium crystals (100 required)";

    /**
     * A leading space puts a planet name in front: "Home-A" + alreadyMiningStation gives "Home-A
     * already has a mining station".
     */
    public static String alreadyMiningStation = " already has a mining station";

    public static String alreadyTaken = "Invalid Command - This is already taken";

    public static String cannotSetProjectNotYours = "You cannot set the project on a planet that does not belong to you";

    public static String cannotUpgradeWithProject = "You cannot upgrade a craft on a planet that already has a project";

    public static String alreadyAssignedSpiesPlayer = "You have already assigned spies to this player";

    public static String notEnoughSpies = "You do not have this many spies to assign";

    public static String alreadyAssignedSpiesStellar = "You have already assigned spies to this stellar object";

    public static String colonistsLeftBehind = "Some colonists have been left behind because you do not have enough transports";

    public static String transportHasTroops = "This transport contains Troops";

    public static String planetNotEnoughColonists = "This planet does not have enough Colonists";

    public static String transportHasColonists = "This transport contains Colonists";

    public static String planetNotEnoughTroops = "This planet does not have enough Troops";

    public static String peopleSuffix = " people";

    /**
     * A count and peopleSuffix complete it: originNotEnoughPop + 25 + peopleSuffix gives "Origin
     * planet does not have enough population to transfer 25 people".
     */
    public static String originNotEnoughPop = "Origin planet does not have enough population to transfer ";

    public static String destinationNotYours = "Destination planet does not belong to you";

    public static String originNotYours = "Origin planet does not belong to you";

    public static String closeWindowFirst = "Close Window First (I will do it for you this time)";

    public static String createOrLoadFirst = "Create a new Game or Load an existing game first";

    /**
     * The limit stated here is only message text; nothing in this class enforces a name length.
     */
    public static String craftNameLimit = "Craft Name must be a maximum of 15 characters";

    public static String craftNameTaken = "You already have a craft design using this name";

    /**
     * The statistic labels from here to forDefence have no padding, so any separator between a
     * label and its value comes from the caller.
     */
    public static String averageSpeedLabel = "Average Speed";

    public static String psiLabel = "Psi";

    public static String speedLabel = "Speed";

    public static String damageLabel = "Damage";

    public static String hitPointsLabel = "Hit Points";

    public static String spaceLabel = "Space";

    public static String maxDamageLabel = "Max Damage";

    public static String assaultLabel = "Assault";

    public static String initiativeLabel = "Initiative";

    public static String cloakLabel = "Cloak";

    public static String maneuverabilityLabel = "Maneuverability";

    public static String computerPowerLabel = "Computer Power";

    public static String specialBonusLabel = "Special Bonus";

    public static String playerBonusLabel = "Player Bonus";

    public static String resourceBonusLabel = "Resource Bonus";

    public static String leaderBonusLabel = "Leader Bonus";

    public static String technologyBonusLabel = "Technology Bonus";

    public static String weaponDefenceBonus = "Weapon Defence Bonus";

    public static String weaponAttackBonus = "Weapon Attack Bonus";

    public static String attackerBonusLabel = "Attacker Bonus";

    public static String weaponDamageHeader = "WEAPON DAMAGE";

    /**
     * Has no trailing space, unlike most bonus prefixes, so an appended amount needs its own
     * leading space.
     */
    public static String defenceBonusOf = "Defence Bonus of";

    public static String shieldBlockLabel = "Shield Block";

    public static String forDefence = "For Defence";

    public static String prizeLabel = "Prize";

    public static String relicLabel = "Relic";

    public static String okButton = "OK";

    public static String commandsLabel = "Commands";

    public static String transportsInOrbit = "Transports in Orbit";

    /**
     * Has a leading space so it follows an action: "Sabotage" + failedSuffix gives "Sabotage
     * Failed".
     */
    public static String failedSuffix = " Failed";

    public static String replicaBeamNoEffect = "Replica Beam - No Effect";

    public static String immuneLabel = "Immune";

    public static String lostLabel = "Lost";

    public static String noEffectLabel = "No Effect";

    public static String replicaBeamNoBoralium = "Replica Beam - No Boralium";

    /**
     * Ends with "- " so an amount follows: boraliumUsed + 3 gives "Boralium Used - 3".
     */
    public static String boraliumUsed = "Boralium Used - ";

    public static String putLabel = "Put";

    public static String failLabel = "Fail";

    /**
     * The plus sign is part of the literal, so the amount must be appended without a sign:
     * engineDamagePrefix + 2 gives "Engine Damage +2", and a negative amount would give "+-2".
     */
    public static String engineDamagePrefix = "Engine Damage +";

    /**
     * Psi Damage and Psi Heal end with a space rather than a sign, so psiHeal + 5 gives "Psi Heal
     * 5".
     */
    public static String psiDamage = "Psi Damage ";

    public static String psiHeal = "Psi Heal ";

    public static String successLabel = "Success";

    public static String shieldBlocked = "Shield Blocked";

    public static String incumberedLabel = "Incumbered";

    /**
     * Same built-in plus as engineDamagePrefix; damageBotsPlus + 1 gives "Damage Bots +1", and
     * damageBotPlus and plaguePlus work the same way.
     */
    public static String damageBotsPlus = "Damage Bots +";

    public static String plaguePlus = "Plague +";

    public static String crewLabel = "Crew";

    public static String inoperableNoCrew = "Inoperable - No Crew";

    public static String damageBotPlus = "Damage Bot +";

    /**
     * The size, difficulty and colour words that follow are plain single words; the colours are in
     * lower case in the literal.
     */
    public static String tinyLabel = "Tiny";

    public static String smallLabel = "Small";

    public static String mediumLabel = "Medium";

    public static String largeLabel = "Large";

    public static String hugeLabel = "Huge";

    public static String tutorialLabel = "Tutorial";

    public static String easyLabel = "Easy";

    public static String normalLabel = "Normal";

    public static String hardLabel = "Hard";

    public static String realHardLabel = "Real Hard";

    public static String blueColour = "blue";

    public static String redColour = "red";

    public static String greenColour = "green";

    public static String orangeColour = "orange";

    public static String yellowColour = "yellow";

    public static String pinkColour = "pink";

    public static String greyColour = "grey";

    public static String monsterColour = "monster";

    public static String orderByName = "Order by Name";

    public static String orderByPopulation = "Order by Population";

    public static String orderByTerraform = "Order by Terraform";

    public static String orderByProdOutput = "Order by Prod Output";

    /**
     * These digits are stored as text, so they equal "1"-style strings but never an int; turning
     * one into a number needs Integer.parseInt.
     */
    public static String digitOne = "1";

    public static String digitTwo = "2";

    public static String digitThree = "3";

    public static String digitFour = "4";

    public static String digitFive = "5";

    /**
     * The option words here can duplicate earlier labels in meaning; they are independent fields,
     * so each can be reworded alone.
     */
    public static String allianceOption = "Alliance";

    public static String nonAggressionPactOption = "Non Aggression Pact";

    public static String peaceOption = "Peace";

    public static String researchOption = "Research";

    public static String tradeOption = "Trade";

    public static String warOption = "War";

    public static String exchangeTechnology = "Exchange Technology";

    public static String cannotBuildHere = "You cannot build this here";

    /**
     * Same text as sabotageLabel, and defendOption and espionageOption repeat defendLabel and
     * espionageLabel; each pair is independent.
     */
    public static String sabotageOption = "Sabotage";

    public static String defendOption = "Defend";

    public static String espionageOption = "Espionage";

    /**
     * The component category words from Hull to Salvage have no padding.
     */
    public static String hullLabel = "Hull";

    public static String engineLabel = "Engine";

    public static String computerLabel = "Computer";

    public static String scannerLabel = "Scanner";

    public static String weaponLabel = "Weapon";

    public static String shieldLabel = "Shield";

    public static String specialLabel = "Special";

    public static String salvageLabel = "Salvage";

    /**
     * Ends with a colon but no space, so a value appended after it needs its own separator.
     */
    public static String editTypeLabel = "Edit Type:";

    public static String unknownLabel = "Unknown";

    /**
     * The order of these planet type fields in the source means nothing to Java, so any ranking of
     * them from worst to best must come from the code that uses them.
     */
    public static String goldLabel = "Gold";

    public static String diamondsLabel = "Diamonds";

    public static String toxicLabel = "Toxic";

    public static String barrenLabel = "Barren";

    public static String desertLabel = "Desert";

    public static String aridLabel = "Arid";

    public static String terranLabel = "Terran";

    public static String gaiaLabel = "Gaia";

    public static String utopiaLabel = "Utopia";

    /**
     * Padded on both sides to sit between a count and a place: youHaveDiscovered + 50 +
     * boraliumCrystalsAt + "Vex" gives "You have discovered 50 boralium crystals at Vex".
     */
    public static String boraliumCrystalsAt = " boralium crystals at ";

    public static String youHaveDiscovered = "You have discovered ";

    /**
     * The prize announcements here end with a space so the prize detail follows directly.
     */
    public static String discoveredAbandonedCraft = "You have discovered an abandoned craft ";

    public static String discoveredPirateCache = "You have discovered a pirate's cache of money ";

    public static String discoveredTechDetails = "You have discovered details of the technology ";

    public static String discoveredRelic = "You have discovered a relics containing the secrets of ancient technology ";

    /**
     * Each resource here has up to three fields: a short name, an item label with its bonus in
     * parentheses and a longer description. The bonus figures in all of them are only text.
     */
    public static String tritaniumItem = "Tritanium (Max Dam+50%)";

    public static String tritaniumDescription = "A strong and light alloy : All hulls can sustain +50% damage";

    public static String tritaniumOre = "Tritanium Ore";

    public static String cloakPalmItem = "Cloak Palm (Cloak+150)";

    public static String cloakPalmDescription = "A plant extract that has natural cloaking abilities : Cloak ability +150";

    public static String cloakPalm = "Cloak Palm";

    public static String rareCrystalDescription = "Rare crystal used in some very powerful weapons and Planet Construction";

    public static String boraliumItem = "Boralium (+1)";

    public static String boralium = "Boralium";

    public static String antiMatterDescription = "Reactant matter that evaporates normal matter on contact : Weapon Damage +25%";

    public static String antiMatterItem = "Anti-Matter (Dam+25%)";

    public static String antiMatter = "Anti-Matter";

    public static String psiFungusDescription = "Rare fungus that enhances the psi abilities of a race once eaten : Psi ability +15";

    public static String psiFungusItem = "Psi Fungus (Psi+15)";

    public static String psiFungus = "Psi Fungus";

    public static String warpCrystalItem = "Warp Crystal (Spd+25%)";

    public static String warpCrystalDescription = "An enriched and unusually pure form of warp crystal : All crafts move +50";

    public static String warpCrystal = "Warp Crystal";

    public static String blackHole = "Black Hole";

    /**
     * Padded on both sides for joining two places: "Home-A" + toWord + "First-A" gives "Home-A to
     * First-A".
     */
    public static String toWord = " to ";

    public static String colonistsWord = " colonists ";

    /**
     * A count and a word follow: movePrefix + 5 + colonistsWord + "now" gives "Move 5 colonists
     * now".
     */
    public static String movePrefix = "Move ";

    public static String colonistsSuffix = " colonists";

    /**
     * Padded on both sides: "Home-A" + nowHas + 30 + colonistsSuffix gives "Home-A now has 30
     * colonists".
     */
    public static String nowHas = " now has ";

    public static String loadPrefix = "Load ";

    /**
     * Completes a load message: loadPrefix + 5 + colonistsOntoTransport + "Home-A" gives "Load 5
     * colonists onto transport at Home-A"; troopsOntoTransport has the same form.
     */
    public static String colonistsOntoTransport = " colonists onto transport at ";

    public static String troopsWord = " troops ";

    public static String troopsSuffix = " troops";

    public static String troopsOntoTransport = " troops onto transport at ";

    /**
     * A place name follows the trailing space.
     */
    public static String transportDestroyedMessage = "Your enemy has destroyed a transport as it arrived at ";

    /**
     * A station or module name follows the trailing space, as in deployModulePrefix + "Mine".
     */
    public static String deployStationPrefix = "Deploy station ";

    public static String deployModulePrefix = "Deploy module ";

    /**
     * Ends with a colon and no space, so whatever lists the salvage must supply its own separator
     * or line break.
     */
    public static String salvageAvailableLabel = "Salvage available for use:";

    /** Tool tips */
    public static String populationTooltip = "This is the quantity of people on this planet at the moment.<br/>Populations grow fastest when the population is half maximum population";

    /**
     * Like the field before it, this value contains <br/> but no <html> wrapper, so any wrapping
     * must be added where it is shown. The formula in the text is prose only and computes nothing.
     */
    public static String maxPopulationTooltip = "This is the maximum quantity of people this planet can support.<br/>It is calculated by Planet Size x Terraform + Bonuses + Extra Terrestrial Population (Space Stations / Battle Stations).";

    /**
     * Uses <br/> without an <html> wrapper, the same as the two fields before it.
     */
    public static String infrastructureTooltip = "This is the quantity of infrastructure that has been built on this planet.<br/>Machines build things faster than humans so infrastructure is a major factor in a planet's output.";

    /**
     * Contains five <br/> breaks; it is the longest unwrapped tooltip and describes ecology rules
     * that are not computed anywhere in this class.
     */
    public static String ecologyTooltip = "This is the quantity of work this planet is spending on ecology.<br/>Terraforming a planet converts it from barren or desert environment to a lush green fertile planet.<br/>Because colonies produce pollution, there is a minimum amount that must be spent on ecology to prevent environmental degradation (un-terraforming).<br/>Spending more than the minimum on ecology improves its environment (terraforms the planet upto the maximum your technology allows).<br/>Increasing your ecology spend improves a planet's terraform and decreasing a planet's ecology decreases a planet's terraform.";

    /**
     * From here the tooltips carry their own <html>...</html> wrapper, so they can be shown as
     * given wherever HTML is rendered.
     */
    public static String productionProjectTooltip = "<html>This is the quantity of work this planet is spending on building its project.<br/>Increasing production means the planet's project will be completed sooner.</html>";

    public static String researchProjectTooltip = "<html>This is the quantity of work this planet is spending on the players research project.<br/>Increasing research means the player's research project will be completed sooner.</html>";

    /**
     * Explains how unused work turns into money; as text it has no effect on any calculation.
     */
    public static String unusedWorkTooltip = "<html>This is the quantity of work this planet is performing that is not used on production, development, ecology, or research.<br/>Work a planet produces and does not use is converted to money and added to the player's treasury.<br/>Work the planet allocates to production, development, ecology and research above its output is converted from money taken from the player's treasury.</html>";

    public static String productionLostTooltip = "<html>This is the quantity of production lost on this planet due to cultural dominance.</html>";

    public static String cultureTooltip = "<html>This is the quantity of culture this planet is producing each turn.<br/>Each sector of space is owned by the player who has produced the most culture in it.</html>";

    public static String troopsTooltip = "<html>This is the quantity of troops stationed on the planet. This grows relative to the population of the planet.<br/>Troops are used to defend your planet from invasion in a ground assault and to load into a transport to invade an enemy's planet.</html>";

    public static String weaponsTooltip = "<html>This is the weapons that have been built on this planet.<br/>These are used to defend the planet when attacked by enemies. Hint - build missiles here.</html>";

    /**
     * A literal < added to any of these <html> strings would start a tag, so it must be written as
     * &lt;; the bare > in the scanner rule here is accepted as plain text by HTML parsing.
     */
    public static String scannersTooltip = "<html>This is the scanners that have been built on this planet.<br/>These are used to defend the planet when attacked by enemies. Hint - always have your best scanner on a planet.<br/>Scanners also allow you to see crafts as they approach your planets. You can see a craft if scanner strength > distance to scanner + cloak level.</html>";

    public static String shieldsTooltip = "<html>This is the shields that have been built on this planet.<br/>These are used to defend the planet when attacked by enemies. Hint - always have your best shield on a planet.<br/>Shields protect you planet from damage when attacked by your enemies.</html>";

    public static String renameTooltip = "<html>You may change the name of a planet or solar system.<br/>To change this name click the button and enter a new name.</html>";

    public static String destroyColonyTooltip = "<html>Destroy your colony on this planet.</html>";

    public static String moveColonistsTooltip = "<html>You can move colonists between planets.<br/>Moving colonists between planets can improve growth because planets with a tiny population and planets with a population close to maximum population grow slowly.<br/>Click this button to load 5 colonists from this planet into a transport (click this multiple times to fill the transport ship or load multiple transports).<br/>A transport ship will then appear on the galaxy map that you can move like a normal craft.</html>";

    public static String moveTroopsTooltip = "<html>You can move troops between planets to increase defence OR invade an enemy planet.<br/>Click this button to load 5 troops from this planet into a transport (click this multiple times to fill the transport ship or load multiple transports).<br/>A transport ship will then appear on the galaxy map that you can move like a normal craft.</html>";

    public static String waypointTooltip = "<html>Your fleet way point is the location that all craft you build will travel to automatically.<br/>This can be used to specify a location where all your new craft should congregate and await your orders.</html>";

    public static String productionSliderTooltip = "<html>Modifies the percentage of work allocated to production on this Planet.<br/>Move this slider to increase or decrease production output.</html>";

    public static String researchSliderTooltip = "<html>Modifies the percentage of work allocated to research on this Planet.<br/>Move this slider to increase or decrease research output.</html>";

    public static String ecologySliderTooltip = "<html>Modifies the percentage of work allocated to ecology on this Planet.<br/>If you wish to speed up terraforming, slide this to the right.</html>";

    public static String infrastructureSliderTooltip = "<html>Modifies the percentage of work allocated to building infrastructure on this planet.<br/>If you wish to speed the production of new factories, slide this to the right.</html>";

    /**
     * Contains "10%", so like productionPercentLimit it must not be used as a String.format
     * pattern.
     */
    public static String autoEcologyTooltip = "<html>Automatically manage ecology percent. If the planet can be terraformed, spends minimum required to maintain terraform + 10% otherwise it spends the minimum required to maintain terraform.</html>";

    public static String autoInfrastructureTooltip = "<html>Automatically manage infrastructure percent. If the planet can use more factories, it spends 10% otherwise it spends 0%.</html>";

    public static String buildProgressTooltip = "<html>This is the planetery project build progress bar, it shows the percentage of the total work required to complete a project that has been spent so far.</html>";

    public static String buyProjectTooltip = "Build the project now by purchasing. This does cost more than building it normally.";

    public static String changeProjectTooltip = "Change the project this planet is building.";

    public static String abandonPlanetTooltip = "Abandon this planet. This planet is no longer a colony and all population is lost.";

    public static String changeNameTooltip = "Change the name of this Planet or Solar System.";

    /**
     * The 5 and 25 here repeat figures in loadFiveTroops and loadTroopsTooltip; they are only text
     * and must be edited together.
     */
    public static String loadTroopsOntoTransport = "<html>Load 5 troops onto a transport so they can be used to invade another player's planet.<br/> A transport can contain 25, click this 5 time to fill transport up!</html>";

    public static String loadColonistsOntoTransport = "<html>Load 5 colonists onto a transport so they can be used to increase the population on another colony.<br/>A transport can contain 25, click this 5 time to fill transport up!</html>";

    public static String setProjectNextTooltip = "Set this project as the next task this planet should build.";

    public static String setProjectAllTooltip = "Set this project as the next task this planet should build and on all planets currently not building anything.";

    public static String increaseQuantityTooltip = "Increase the quantity of time this project is to be built. Use this to build more than one craft of the same design.";

    public static String setProjectNothingTooltip = "Set this planet's project to nothing.";

    /**
     * Names example items and upgrade behaviour in prose; the behaviour itself is not defined in
     * this class.
     */
    public static String manualUpgradeTooltip = "<html>If you planet has a Missile 6 and you start a new project Missile 15, it becomes an upgrade project.<br/>Manually selecting upgrades switches of this functionality.</html>";

    public static String fileMenuTooltip = "<html>Display the file menu.</html>";

    public static String craftMenuTooltip = "<html>Display the craft menu.</html>";

    public static String empireMenuTooltip = "<html>Display the empire menu.</html>";

    public static String transportsAvailableTooltip = "<html>The quantity of transports available for use.<br/>Transports are used to move colonists and troops between planets.<br/>Transports are also used to move and deploy outpost and space stations.</html>";

    public static String fundsTooltip = "<html>The quantity of funds (money) in your reserve + credit or deficit at the end of turn.<br/>Always keep funds available for emergencies so you can build things quickly.</html>";

    public static String dateTooltip = "<html>The date in the game.<br/>Each time you press end turn the date increases.</html>";

    public static String spiesAvailableTooltip = "<html>This is the quantity of spies available.<br/>These spies can assigned to defend, sabotage or espionage.</html>";

    public static String offerMoneyTooltip = "<html>Offer money as part of your diplomatic negotiations.</html>";

    public static String offerTechTooltip = "<html>Offer a technology as part of your diplomatic negotiations.</html>";

    public static String offerPlanetTooltip = "<html>Offer a planet as part of your diplomatic negotiations.</html>";

    public static String offerCraftTooltip = "<html>Offer a craft as part of your diplomatic negotiations.</html>";

    public static String removeOfferedTooltip = "<html>Remove everything you have offered as part of these negotiations.</html>";

    public static String requestMoneyTooltip = "<html>Request or demand money as part of your diplomatic negotiations.</html>";

    public static String requestTechTooltip = "<html>Request or demand a technology as part of your diplomatic negotiations.</html>";

    public static String requestPlanetTooltip = "<html>Request or demand a planet as part of your diplomatic negotiations.</html>";

    public static String requestCraftTooltip = "<html>Request or demand a craft as part of your diplomatic negotiations.</html>";

    public static String removeRequestedTooltip = "<html>Remove everything you have requested or demanded as part of these negotiations.</html>";

    /**
     * Refers to controls by quoted names; offerButton holds "Offer", but no field in this class
     * holds "Want", so the quoted names must be kept in step with those controls by hand.
     */
    public static String communiqueTooltip = "<html>Using the 'Want' and 'Offer' options above you formulate a diplomatic communique.<br/>Once you are happy with your statement, press the send button to send this statement the other player for consideration.</html>";

    /**
     * The six spy transfer tooltips from here share one shape: a first line naming the transfer
     * and a second line after <br/> giving its effect.
     */
    public static String spyDefendToEspionage = "<html>Transfer a Spy from Defend to Espionage.<br/>The more spies you allocated to a given player the more chance you have of stealing technology.</html>";

    public static String spyEspionageToDefend = "<html>Transfer a Spy from Espionage to Defend.<br/>The more spies you allocate to defend, the harder it is for enemy spies to steal your technologies or sabotage you planets.</html>";

    public static String spyDefendToSabotage = "<html>Transfer a Spy from Defend to Sabotage.<br/>The more spies you allocated to a given player the more chance you have of sabotaging installations on enemy planets.</html>";

    public static String spySabotageToDefend = "<html>Transfer a Spy from Sabotage to Defend.<br/>The more spies you allocate to defend, the harder it is for enemy spies to steal your technologies or sabotage you planets.</html>";

    public static String spySystemEspionage = "<html>Transfer a Spy from Defend to Espionage on a solar system.<br/>Allocating a spy to a solar system allows you to view all the details of the planet for the rest of the game.</html>";

    public static String spyPlayerEspionage = "<html>Transfer a Spy from Defend to Espionage on a Player.<br/>Allocating a spy to a player allows you to see all the technologies the player has discovered and the treaties.</html>";

    /**
     * Explains recruiting in prose; the money and speed relation it describes is not computed
     * here.
     */
    public static String recruitSpiesTooltip = "<html>A spy is not something you can build or purchase, they must be recruited.<br/>You allocate a set quantity of money each turn to recruit spies, the more you allocate the quicker you will recruit spies.</html>";

    public static String newCraftDesignTooltip = "<html>Create a new Craft Design.<br/>Before building a craft you must create a craft design. Crafts are designed for a particular purpose, and its what you place onto a craft that defines its usefulness.</html>";

    public static String updateCraftDesignTooltip = "<html>Update an existing craft design.<br/>This will not modify any ships already built using this design and will not modify any planetary projects building this craft design.</html>";

    public static String deleteCraftDesignTooltip = "<html>Delete this craft design.<br/>This will not modify any ships already built using this design and will not delete any projects on a planet using this design.</html>";

    /**
     * Each component help text from here to specialsHelpText opens with what the component is,
     * then lists its properties on lines separated by <br/>.
     */
    public static String hullHelpText = "<html>A Hull is the ship structure into which you place everything else used to design a craft. A craft must have a Hull and an Engine.<br/>Space - This is how much space the hull contains to mount equipment, the bigger a hull's space the more equipment you can place on a craft.<br/>Maximum Damage is how much damage a hull can take before its destroyed.<br/>Crew - This is how many crew (people) a craft can hold. A hull with more crew is harder to invade and has more troops to invade an enemy craft.<br/>Movement Cost - This is the amount of effort required to maneuver this hull, bigger hulls have a larger inertia and so move slower.<br/>Each item that can be placed on a craft has a space property and the sum space of all items placed into a crfat design must be lass than the space available in the hull.</html>";

    public static String engineHelpText = "<html>An Engine provided population for the craft, better engines move faster and further.<br/>An engines range is defined by how far the engine can transport a craft from the closest planet or outpost.<br/>An engines warp speed is defined as its speed between planets.<br/>An engines impulse speed is defined as its speed on the battle field.<br/>An engines turning speed is defined as an engines speed of turning in a battle.<br/>Maneuverability is calculates from an engines impulse and turning speed, craft size and other bonuses and has a huge effect of the damage a craft receives and inflicts in battle.</html>";

    public static String computerHelpText = "<html>A Computer calculates battle movements in a battle.<br/>Better computers produce more manouverable crafts.</html>";

    public static String scannerHelpText = "<html>Scanners are your eyes in the universe.<br/>A crafts visibility in a battle is calculated as (distance from your scanner + cloak level) - scan range of the scanner.<br/>If a craft has cloaking it is not visible on the battle field (or on its way to attack) unless your scanners are strong enough to cover the distance and de-cloak the craft.</html>";

    public static String weaponHelpText = "<html>Weapons are used to attack your enemies but there are many special types with custom functionality.<br/>Range - The maximum distance between the attacker and defender the weapon allows.<br/>Degradation - The amount of effect lost by this weapon as the distance between the attacker and defender increases.<br/>Variation - This is the amount of difference in damage a weapon may produce between different uses.<br/>Damage - This is the damage this weapon inflicts on the target (un-modified by degradation and variation).</html>";

    public static String shieldHelpText = "<html>Shields protect your craft from damage, invasion and the effects of many weapons.<br/>Cloak - This is the amount of cloaking a shield applies to your craft. If a craft is cloaked then 50% of attacks miss.<br/>Power - This is the total damage these shields can block from an attack.<br/>Discharge Rate - This is the amount of power that is removed from a shields for every point of damage that is blocked.<br/>Recharge Rate - This is the amount of power that can be gained (recharged) each turn.</html>";

    public static String specialsHelpText = "<html>Specials are all the other things that can be placed onto a craft.<br/>Read the description of each for details.</html>";

    public static String salvageHelpText = "<html>Salvage is collected from the wreckage on a battlefield using a salvage beam.<br/>Salvage can be used to build new craft an reduce the cost of craft construction.</html>";

    public static String buildQualityHelp = "<html>Crafts with a low build quality move slower are less manouverable and less reliable.<br/>The first crafts built of any particular design have a low build quality.<br/>You may increase initial build quality of a craft design by researching quality control technology.</html>";

    /**
     * Like buildQualityHelp, it is wrapped in <html> even though it is a single line.
     */
    public static String salvageBuildHelp = "<html>If salvage is available while building a craft, it will be used to reduce the work required to build the craft.</html>";

    public static String empirePeopleTooltip = "<html>This is the quantity of people in you empire at the moment.<br/>This is the sum of populations of all your planets.</html>";

    public static String empireResearchTooltip = "<html>This is the quantity of research you are generating each turn in you empire at the moment.<br/>You can maximise the research you produce by concentrating research on planets with a research bonus.</html>";

    public static String empireMoneyTooltip = "<html>This is the total quantity of money generated each turn in you empire at the moment.</html>";

    public static String empireCostsTooltip = "<html>This is the quantity of costs you incur each turn in you empire at the moment.<br/>You can examine details of your costs by examing your balance sheet.</html>";

    /**
     * The subtraction in this text is only description; the excess figure is not computed here.
     */
    public static String excessFundsTooltip = "<html>This is the excess funds you are generating each turn: Total Income - Total Costs.</html>";

    public static String boraliumTooltip = "<html>This is the quantity of boraliam you have at the moment.<br/>This is a special resource required to fire some powerful weapons. It can also be used to create planets (once you have the technology).<br/>You can can only get boralium by finding the crystals as a prize or mining a planet containing boralium crystals. It is not guaranteed that you will get any!</html>";

    public static String salvageTooltip = "<html>Salvage is collected from the wreckage on a battlefield using a salvage beam.<br/>Salvage can be used to build new craft an reduce the cost of craft construction.<br/>You should also consider collecting salvage because salvage can provide technology discoveries.</html>";

    public static String bonusesTooltip = "<html>This is your list of bonuses.<br/>Some of these are created as part of your start game / race options.<br/>Some of these are created through technological discovery or gifts from the ancient races.</html>";

    public static String sellSalvageTooltip = "<html>Sell all salvage in the salvage list.<br/>You can sell individual items of salvage by clicking on them.</html>";

    /**
     * The key letters listed here are only documentation; no key handling is defined in this
     * class, so changing a binding means editing this text too.
     */
    public static String combatShortcuts = "<html>e = Express Mode, m = Move Mode, a = Attack Mode, SPACE = Next Mode<br/>n = Next, t = End Turn, w = Wait, r = Retreat, ESC = Complete<br/>f = Fire at enemy without moving, c = Move and attack closest enemy<br/>SHIFT = Prefer automatons (Missiles etc), CONTROL = Prefer location, ALT = Turn Only / Shield Drain Only</html>";

    /**
     * Uses &nbsp; entities for indentation, because HTML rendering collapses ordinary leading
     * spaces.
     */
    public static String galaxyShortcuts = "<html>&nbsp;&nbsp;&nbsp;n = Next, v = Previous, s = Save, l = Load, e = Empire Window, r = Research Window, d = Craft Design Window, j = Join Fleet, ESC = Close Dialog<br/>&nbsp;&nbsp;&nbsp;For more key bindings hover over menu items.</html>";

    public static String doNothingClose = "Do nothing and close this window.";

    /**
     * The tutorial texts from here refer to planet and system names such as Home-A, First-A and
     * ExploreMe and quote button captions; they are plain text and stay correct only while those
     * names and captions match.
     */
    public static String introGalaxyMessage = "<html>The game is set in a galaxy containing a number of races all of which have just discovered space travel technology.<br/>You are to explore the galaxy, colonise new worlds and expand your empire. Start the game by clicking the OK button.</html>";

    public static String tutorialHomeColony = "<html>You start the game with a single colony called Home-A (Planet name has your colour).<br/>You can view its details by double clicking on the Planet. Double click on the planet now to open the Solar System Window.</html>";

    public static String tutorialPlanetsList = "<html>On the left is a list of all the planets in this solar system, observe that your home planet has a population of more than zero and produces.<br/>A planet builds one thing at a time, called its project. Click on 'Change' button to change this planet's project.</html>";

    public static String tutorialColoniser = "<html>On the left of the screen is a list of available projects, select Coloniser.<br/>Close this window by pressing 'Build' button, then close the Solar System Window by pressing the 'Close' button.</html>";

    public static String tutorialSelection = "<html>You currently have your home planet selected. The game menu is only visible when you do not have anything selected.<br/>To clearn your selection, right click anywhere on the galaxy map.</html>";

    public static String tutorialResearch = "<html>You research one technology at a time. To set your research project press the 'Open Research Window' command that looks like a test tube.<br/>Select any research project from the list on the left then press the 'Select' button to close the window.</html>";

    public static String tutorialTechnologies = "<html>Technologies available for research are listed on the left, select one, then press the 'Select' Button.</html>";

    /**
     * Names two starting craft and a target planet; none of these are tied to data by this class.
     */
    public static String tutorialScout = "<html>You start a game with a Scout and a Coloniser, they are located at your home planet, click on the craft.<br/>All the crafts at this location appear in the selection list on the right, click on the planet First-A and this will instruct the craft to move to that solar system.</html>";

    public static String tutorialEndTurn = "<html>Crafts do not actually move until you end your turn.<br/>Click the end turn button in the bottom right corner.</html>";

    public static String tutorialMoveHomeB = "<html>All planets within a solar system are considered the same location. So crafts move between them instantly.<br/>Select the Scout craft at your Home Planet, then click on planet Home-B.</html>";

    public static String tutorialExplore = "<html>How far a craft can travel is called its range and is determined by the engines it contains. Select the scout craft by clicking on it.<br/> Now click on the Sun called ExploreMe to send the scout to explore. You will discover a prize or relic left behind by ancient civilisations here.</html>";

    public static String tutorialContinueScout = "<html>Continue moving your scout around the galaxy to explore and discover relics and prizes.<br/>Finish this tutorial by clicking anything, another tutorial will start once your coloniser arrives at Solar System First.</html>";

    public static String tutorialColoniserArrived = "<html>Your coloniser has arrived, we must select a planet to colonise from the list.<br/>Click on the planet First-A to colonise it.</html>";

    public static String tutorialFirstColony = "<html>Congratulations you have colonised your first planet, you can choose your own names for solar system on planets.<br/>Accept the default name by pressing the OK button and this will bring us to the Solar System Window.</html>";

    public static String tutorialTinyPopulation = "<html>The new colony has a tiny population, we will build a transport to transfer people from your home planet to this new colony.<br/>To build a Transport on this planet, click the 'Change' button.</html>";

    public static String tutorialTransportProject = "<html>On the left of the screen is a list of available projects, select Transport.<br/>Close this window by pressing 'Build' button.</html>";

    public static String tutorialBuyTransport = "<html>This planet has no infrastructure so it will take a long time to build the transport.<br/>You may purchase a project to complete it quickly, click the 'Buy' button then press 'Yes'.</html>";

    public static String tutorialPlanetsWork = "<html>Planets do their work at the end of your turn.<br/>Close this window to return to galaxy map, then press the 'End Turn' button so the Transport is built.</html>";

    public static String tutorialProjectFinished = "<html>Whenever a planet finishes building its project the Solar System Window is opened to prompt you to select a new project.<br/>Close this window by pressing the Close button. This Planet will now not have a project, after this tutorial you should consider creating one.</html>";

    public static String tutorialTransportBuilt = "<html>The transport has now been built, examine the status panel (bottom right) notice picture of transport followed by 1.<br/>Open the Solar System Window on your home planet by double clicking on the planet.</html>";

    public static String tutorialLoadColonists = "<html>We will load colonists onto a transport so we can move them to another planet.<br/>Click on the 'Other' tab, then press the 'Load Colonists' button. Each time you press the button it will load more colonists.</html>";

    public static String tutorialTransportVisible = "<html>A transport craft is visible on the galaxy map just like normal crafts, but are only visible when they are in use.<br/>Return to the galaxy map by pressing the 'Close' button.</html>";

    public static String tutorialNoTransports = "<html>Notice there are no transports available for use (status panel shows 0 transports).<br/>You can move these colonists to another planet by moving the transport like a normal craft. Select the Transport by clicking on it.</html>";

    public static String tutorialMoveColonists = "<html>Move these colonists to First-A by clicking on the planet.<br/>When this transport arrives the colonists will automatically be added to the colony.</html>";

    /**
     * The terraform figure in the note is only text, with no link to any value here.
     */
    public static String tutorialRaceColonise = "<html>It's a race to colonise as many planets as you can, continue playing by building colonisers. Finish this tutorial by clicking 'Stop Tutorial'.<br/>Note - To colonise planet with terraform 0.7 requires a craft with a colony module 0.7 or below!</html>";

    public static String tutorialPirateCraft = "<html>The galaxy contains many solar systems that are guarded by Pirate Craft and Ancients, they attack any craft that arrives at their solar system.<br/>You have just instructed your craft to move to a Solar System that contains an Enemy. Open the craft window by double clicking on your the selected craft.</html>";

    public static String tutorialCraftWindow = "<html>In this game you design your own craft and its what equipment you place on a craft that defines its purpose. Examine the tool tips to find out more!<br/>A craft suitable to attack your enemy must contains weapons (and probably a scanner, shields and a computer too). Close this window to Close.</html>";

    public static String tutorialCraftDesignWindow = "<html>You design your own craft in Master of Tactics. You started the game with two craft designs, Coloniser and Scout.<br/>Open the Craft Design window by clicking on the menu button.</html>";

    public static String tutorialNewDesign = "<html>You can view the details of existing craft designs using the list (on the left). We will create a new craft design. <br/>Press the 'New' button to create a new craft design.</html>";

    public static String tutorialFighterName = "<html>Each craft design has a unique name, it can be anything, but usually you would name your design resembling its purpose.<br/>We are going to design a military craft so call the new design 'Fighter'. Now press the OK button.</html>";

    public static String tutorialHullEngine = "<html>A craft must have a hull and an engine, but usually have other equipment too. A military craft must have weapons.<br/>Browse the tool tips for each button from hull to special then press the 'Auto' button to design a default military craft.</html>";

    public static String tutorialWeapons = "<html>You have not discovered many technologies yet, but you do have missiles and projectile weapons available.<br/>Click the 'Weapons' button and a list of available weapons will be displayed.</html>";

    public static String tutorialMissileSpace = "<html>Add a missile by clicking on the missile item in the list of weapons. Notice that 'Remaining Space' is now negative.<br/>This tells us we are using more space than the hull contains. Press the 'Close' button to finish your design.</html>";

    public static String tutorialAutoAgain = "<html>Press the 'Auto' button again, remaining space is no longer negative!<br/>Press the 'Close' button to finish your design and this tutorial.</html>";

    public static String tutorialAutoDev = "<html>Switch 'Auto Dev' off, then move the development slider to the far right to increase development.<br/>This planet is now industrialising faster. Close the window to finish this tutorial.</html>";

    /**
     * Same text as tutorialAutoDev, held in its own field.
     */
    public static String tutorialAutoDevRepeat = "<html>Switch 'Auto Dev' off, then move the development slider to the far right to increase development.<br/>This planet is now industrialising faster. Close the window to finish this tutorial.</html>";

    /**
     * This second run of bonus labels ends each label with a space, like the earlier run, and
     * several repeat earlier text under new names, such as psiRatingLabel and psiRating. Each is
     * an independent field.
     */
    public static String assaultBonusLabel = "Assault Bonus ";

    public static String battleSpeedBonusLabel = "Battle Speed Bonus ";

    public static String battleTurningBonusLabel = "Battle Turning Bonus ";

    public static String buildCost = "Build Cost";

    /**
     * Same text as cancelButton, in a separate field.
     */
    public static String cancel = "Cancel";

    public static String chanceToDiscoverSalvagedTechLabel = "Chance To Discover Salvaged Technology ";

    public static String cloakLevelLabel = "Cloak Level ";

    public static String cloakResourceLabel = "Cloak Resource";

    public static String colonistsDescriptionSuffix = " colonists";

    /**
     * Padded on both sides to sit between a count and a place: 25 + colonistsFromSeparator +
     * "Home-A" + destinationSeparator + "First-A" gives "25 colonists from Home-A to First-A".
     */
    public static String colonistsFromSeparator = " colonists from ";

    public static String craftDesigns = "Craft Designs";

    public static String damageResourceLabel = "Damage Resource";

    /**
     * A place name follows the trailing space, as in transportLostAt.
     */
    public static String deployTransportDestroyedAt = "Transport destroyed at ";

    public static String destinationSeparator = " to ";

    public static String developmentBonusLabel = "Development Bonus ";

    public static String ecologyBonusLabel = "Ecology Bonus ";

    /**
     * Joined with eloquenceBonusSuffix around a number: eloquenceBonusPrefix + 10 +
     * eloquenceBonusSuffix gives "Eloquence 10 better diplomatic relations".
     */
    public static String eloquenceBonusPrefix = "Eloquence ";

    public static String eloquenceBonusSuffix = " better diplomatic relations";

    public static String factoryPerPopulationBonusLabel = "Factories Per Population Bonus ";

    /**
     * Same text as with, in an independent field.
     */
    public static String giftSeparator = " with ";

    public static String initiativeBonusLabel = "Initiative Bonus ";

    public static String maxDamageBonusLabel = "Max Damage Bonus ";

    public static String maxDamageResourceLabel = "Max Damage Resource";

    public static String maxPopulationBonusLabel = "Max Population Bonus ";

    public static String maxTradeRoutesLabel = "Max Trade Routes ";

    public static String noCraftsToTrade = "You do not have any crafts to trade";

    public static String noPlanetsToTrade = "You do not have any planets to trade";

    /**
     * Explains the noProject choice; as text it changes nothing on its own.
     */
    public static String noProjectTooltip = "Build nothing on this planet";

    public static String originSeparator = " from ";

    public static String planetDefence = "Planet Defence";

    public static String projects = "Projects";

    public static String psiRatingLabel = "Psi Rating ";

    public static String psiResourceLabel = "Psi Resource";

    public static String repeat = "Repeat";

    public static String repeatTooltip = "Repeat this project when it completes";

    public static String reproductionBonusLabel = "Reproduction Bonus ";

    public static String researchResourceLabel = "Research Resource";

    public static String resourcefulLabel = "Resourceful";

    public static String restartProject = "Restart Project";

    public static String restartProjectTooltip = "Restart the current project";

    public static String selectProject = "Select Project";

    /**
     * A planet name follows: selectProjectTitle + "Home-A" gives "Select Project For Home-A".
     */
    public static String selectProjectTitle = "Select Project For ";

    public static String selectProjectTooltip = "Select the project to build on this planet";

    public static String selectProjectUsingSalvage = "Select Project Using Salvage";

    public static String speedBonusLabel = "Speed Bonus ";

    public static String speedResourceLabel = "Speed Resource";

    public static String spyBonusLabel = "Spy Bonus ";

    public static String tradingBonusLabel = "Trading Bonus ";

    /**
     * Joins a transport description: transportDescriptionPrefix + "Hauler" +
     * transportCarriesSeparator + 25 + colonistsDescriptionSuffix gives "Transport Hauler carrying
     * 25 colonists".
     */
    public static String transportCarriesSeparator = " carrying ";

    public static String transportDescriptionPrefix = "Transport ";

    /**
     * A place or cargo follows the trailing space: transportLoadingPrefix + "Home-A" gives
     * "Transport loading Home-A".
     */
    public static String transportLoadingPrefix = "Transport loading ";

    public static String troopsDescriptionSuffix = " troops";

    /**
     * Padded on both sides, like colonistsFromSeparator, and used the same way: 10 +
     * troopsFromSeparator + "Home-A" gives "10 troops from Home-A".
     */
    public static String troopsFromSeparator = " troops from ";

    /**
     * Differs from turnsToBuild only in wording and capitalisation; the two are independent
     * fields.
     */
    public static String turnsToComplete = "Turns To Complete";
}
