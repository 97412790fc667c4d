package mot.common.bean;

import java.util.ArrayList;

import mot.common.lang.GameStrings;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Laboratories;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;

/**
 * Contains the basic bonuses and properties of a player character
 */

public class PlayerCharacterBasic extends NamedObject {

    /**
     * These are option names looked up in the setup options, so they must match those entries
     * character for character, spelling included.
     */
    private static final String BIO_CONFORMITY = "Bio Conformity";
    private static final String BIO_GENETIC_TRANSFORMATION = "Bio Genetic Transformation";
    private static final String ELECTROLITIC_AUGUMENTATION = "Electrolitic Augumentation";
    private static final String CRYSTALINE_AUGUMENTATED_METALS = "Crystaline Augumentated Metals";
    private static final String PSI_EMHANCEMENT = "Psi Enhancment";
    private static final String CLOAKING_SPACE_INVERTER = "Cloaking Space Inverter";

    private double productionBonus;
    private double productionLevelBonus;
    private double researchBonus;
    private double researchLevelBonus;
    private double developmentBonus;
    private double developmentLevelBonus;
    private double reproductionBonus;

    private double factoryPerPopulationBonus;
    private double ecologyBonus;
    private double maxPopulationBonus;
    /**
     * These defaults hold only for objects made with the no-argument constructor. The options
     * constructor overwrites every one of them.
     */
    private double playerEcologyPercent = 0.1;
    private double playerDevelopmentPercent = 0.1;
    private double playerResearchPercent = 0.5;
    private double playerIsolationistResearchPercent = 0.75;
    private double playerProductionPercent = 0.5;
    private double playerIsolationistProductionPercent = 0.25;
    private double playerMoneyPercent = 0.05;
    private int psiRating;
    private double battleTurningBonus;
    private double battleSpeedBonus;
    private double maxDamageBonus;
    private double speedBonus;
    private int cloakLevel;
    private double initiativeBonus;
    private double tradingBonus;
    private double assaultBonus;
    private double spyBonus;
    private int maxTradeRoutes;
    private int charisma;
    private boolean resourceful;
    private double eloquenceBonus;

    private ArrayList<Immunity> immunities = new ArrayList<Immunity>();

    /**
     * These are the full names of technologies this character cannot obtain. The field stays null
     * until something sets or adds a name.
     */
    private NameList missedTechnologies;
    /**
     * This is a lazily built view of missedTechnologies. Every method that changes the names must
     * set it to null, or getMissedTechnologiesAsList returns stale data. It is transient, so it is
     * rebuilt after the object is read back.
     */
    private transient TechnologyList _missedTechnologies;
    /**
     * This is the chance that salvaged tech is discovered. At 1 or more, the options constructor
     * also marks the salvage analysers as missed.
     */
    private double chanceToDiscoverSalvagedTech = 0.5;

    /**
     * Constructor for PlayerCharacterBasic.
     */
    public PlayerCharacterBasic() {
        super();
    }

    /**
     * Copy constructor.
     */
    public PlayerCharacterBasic(PlayerCharacterBasic player) {
        super(player.getName());

        productionBonus = player.getProductionBonus();
        productionLevelBonus = player.getProductionLevelBonus();
        researchBonus = player.getResearchBonus();
        researchLevelBonus = player.getResearchLevelBonus();
        developmentBonus = player.getDevelopmentBonus();
        developmentLevelBonus = player.getDevelopmentLevelBonus();
        reproductionBonus = player.getReproductionBonus();
        factoryPerPopulationBonus = player.getFactoryPerPopulationBonus();
        ecologyBonus = player.getEcologyBonus();
        maxPopulationBonus = player.getMaxPopulationBonus();
        playerEcologyPercent = player.getPlayerEcologyPercent();
        playerDevelopmentPercent = player.getPlayerDevelopmentPercent();
        playerResearchPercent = player.getPlayerResearchPercent();
        playerIsolationistResearchPercent = player.getPlayerIsolationistResearchPercent();
        playerProductionPercent = player.getPlayerProductionPercent();
        playerIsolationistProductionPercent = player.getPlayerIsolationistProductionPercent();
        playerMoneyPercent = player.getPlayerMoneyPercent();
        psiRating = player.getPsiRating();
        battleTurningBonus = player.getBattleTurningBonus();
        battleSpeedBonus = player.getBattleSpeedBonus();
        maxDamageBonus = player.getMaxDamageBonus();
        speedBonus = player.getSpeedBonus();
        cloakLevel = player.getCloakLevel();
        initiativeBonus = player.getInitiativeBonus();
        tradingBonus = player.getTradingBonus();
        assaultBonus = player.getAssaultBonus();
        spyBonus = player.getSpyBonus();
        maxTradeRoutes = player.getMaxTradeRoutes();
        charisma = player.getCharisma();
        resourceful = player.isResourceful();
        eloquenceBonus = player.getEloquenceBonus();

        // The immunities list is shared with the source, not copied. Adding an immunity to either
        // character also changes the other.
        immunities = player.getImmunitiesList();

        // The NameList is shared with the source. A later addMissedTechnology on either object
        // appends to both.
        missedTechnologies = player.getMissedTechnologies();
        // The cached list is left empty so it is rebuilt from the shared names on first use.
        _missedTechnologies = null;
        chanceToDiscoverSalvagedTech = player.getChanceToDiscoverSalvagedTech();
    }

    /**
     * Sets the productionBonus.
     * 
     * @param productionBonus
     *            The productionBonus to set
     */
    public void setProductionBonus(double productionBonus) {
        this.productionBonus = productionBonus;
    }

    /**
     * Sets the productionLevelBonus.
     * 
     * @param productionLevelBonus
     *            The productionLevelBonus to set
     */
    public void setProductionLevelBonus(double productionLevelBonus) {
        this.productionLevelBonus = productionLevelBonus;
    }

    /**
     * Sets the researchBonus.
     * 
     * @param researchBonus
     *            The researchBonus to set
     */
    public void setResearchBonus(double researchBonus) {
        this.researchBonus = researchBonus;
    }

    /**
     * Sets the researchLevelBonus.
     * 
     * @param researchLevelBonus
     *            The researchLevelBonus to set
     */
    public void setResearchLevelBonus(double researchLevelBonus) {
        this.researchLevelBonus = researchLevelBonus;
    }

    /**
     * Sets the developmentBonus.
     * 
     * @param developmentBonus
     *            The developmentBonus to set
     */
    public void setDevelopmentBonus(double developmentBonus) {
        this.developmentBonus = developmentBonus;
    }

    /**
     * Sets the developmentLevelBonus.
     * 
     * @param developmentLevelBonus
     *            The developmentLevelBonus to set
     */
    public void setDevelopmentLevelBonus(double developmentLevelBonus) {
        this.developmentLevelBonus = developmentLevelBonus;
    }

    /**
     * Sets the reproductionBonus.
     * 
     * @param reproductionBonus
     *            The reproductionBonus to set
     */
    public void setReproductionBonus(double reproductionBonus) {
        this.reproductionBonus = reproductionBonus;
    }

    /**
     * Sets the factoryPerPopulationBonus.
     * 
     * @param factoryPerPopulationBonus
     *            The factoryPerPopulationBonus to set
     */
    public void setFactoryPerPopulationBonus(double factoryPerPopulationBonus) {
        this.factoryPerPopulationBonus = factoryPerPopulationBonus;
    }

    /**
     * Sets the ecologyBonus.
     * 
     * @param ecologyBonus
     *            The ecologyBonus to set
     */
    public void setEcologyBonus(double ecologyBonus) {
        this.ecologyBonus = ecologyBonus;
    }

    /**
     * Sets the maxPopulationBonus.
     * 
     * @param maxPopulationBonus
     *            The maxPopulationBonus to set
     */
    public void setMaxPopulationBonus(double maxPopulationBonus) {
        this.maxPopulationBonus = maxPopulationBonus;
    }

    /**
     * Sets the playerEcologyPercent.
     * 
     * @param playerEcologyPercent
     *            The playerEcologyPercent to set
     */
    public void setPlayerEcologyPercent(double playerEcologyPercent) {
        this.playerEcologyPercent = playerEcologyPercent;
    }

    /**
     * Sets the playerDevelopmentPercent.
     * 
     * @param playerDevelopmentPercent
     *            The playerDevelopmentPercent to set
     */
    public void setPlayerDevelopmentPercent(double playerDevelopmentPercent) {
        this.playerDevelopmentPercent = playerDevelopmentPercent;
    }

    /**
     * Sets the playerResearchPercent.
     * 
     * @param playerResearchPercent
     *            The playerResearchPercent to set
     */
    public void setPlayerResearchPercent(double playerResearchPercent) {
        this.playerResearchPercent = playerResearchPercent;
    }

    /**
     * Sets the playerIsolationistResearchPercent.
     * 
     * @param playerIsolationistResearchPercent
     *            The playerIsolationistResearchPercent to set
     */
    public void setPlayerIsolationistResearchPercent(double playerIsolationistResearchPercent) {
        this.playerIsolationistResearchPercent = playerIsolationistResearchPercent;
    }

    /**
     * Sets the playerProductionPercent.
     * 
     * @param playerProductionPercent
     *            The playerProductionPercent to set
     */
    public void setPlayerProductionPercent(double playerProductionPercent) {
        this.playerProductionPercent = playerProductionPercent;
    }

    /**
     * Sets the playerIsolationistProductionPercent.
     * 
     * @param playerIsolationistProductionPercent
     *            The playerIsolationistProductionPercent to set
     */
    public void setPlayerIsolationistProductionPercent(double playerIsolationistProductionPercent) {
        this.playerIsolationistProductionPercent = playerIsolationistProductionPercent;
    }

    /**
     * Sets the playerMoneyPercent.
     * 
     * @param playerMoneyPercent
     *            The playerMoneyPercent to set
     */
    public void setPlayerMoneyPercent(double playerMoneyPercent) {
        this.playerMoneyPercent = playerMoneyPercent;
    }

    /**
     * Sets the psiRating.
     * 
     * @param psiRating
     *            The psiRating to set
     */
    public void setPsiRating(int psiRating) {
        this.psiRating = psiRating;
    }

    /**
     * Sets the missedTechnologies.
     * 
     * @param missedTechnologies
     *            one or more matching technologies fullnames
     */
    public void setMissedTechnologies(TechnologyList missedTechnologies) {
        // Only the full names are kept. The cache is cleared so the list view is rebuilt from
        // these names. A null argument clears the missed list.
        this.missedTechnologies = (missedTechnologies == null) ? null : missedTechnologies
                .getFullNamesList();
        this._missedTechnologies = null;
    }

    /**
     * Sets the missedTechnologies.
     * 
     * @param missedTechnologies
     *            one or more matching technologies fullnames
     */
    public void setMissedTechnologies(GeneralTechnologyList missedTechnologies) {
        // This overload works like the TechnologyList one. Only the names are stored, and null
        // clears the list.
        this.missedTechnologies = (missedTechnologies == null) ? null : missedTechnologies
                .getFullNamesList();
        this._missedTechnologies = null;
    }

    /**
     * Sets the missedTechnologies.
     * 
     * @param missedTechnologies
     *            one or more matching technologies fullnames
     */
    public void setMissedTechnologies(NameList missedTechnologies) {
        // The given NameList is stored as is, so later changes made by the caller show up here.
        this.missedTechnologies = missedTechnologies;
        this._missedTechnologies = null;
    }

    /**
     * Adds to the missedTechnologies.
     * 
     * @param missedTechnology
     *            the full name of a technology
     */
    public void setMissedTechnology(String missedTechnology) {
        // This named setter appends rather than replaces. Each call adds one more full name.
        addMissedTechnology(missedTechnology);
    }

    public void addMissedTechnology(Technology technology) {
        addMissedTechnology(technology.getFullName());
    }

    /**
     * The list is created on first use, and duplicates are not filtered here. Clearing the cache
     * keeps getMissedTechnologiesAsList in step with the names.
     */
    public void addMissedTechnology(String missedTechnology) {
        if (missedTechnologies == null) {
            missedTechnologies = new NameList();
        }
        missedTechnologies.add(missedTechnology);
        this._missedTechnologies = null;
    }

    /**
     * Sets the battleTurningBonus.
     * 
     * @param battleTurningBonus
     *            The battleTurningBonus to set
     */
    public void setBattleTurningBonus(double battleTurningBonus) {
        this.battleTurningBonus = battleTurningBonus;
    }

    /**
     * Sets the battleSpeedBonus.
     * 
     * @param battleSpeedBonus
     *            The battleSpeedBonus to set
     */
    public void setBattleSpeedBonus(double battleSpeedBonus) {
        this.battleSpeedBonus = battleSpeedBonus;
    }

    /**
     * Sets the initiativeBonus.
     * 
     * @param initiativeBonus
     *            The initiativeBonus to set
     */
    public void setInitiativeBonus(double initiativeBonus) {
        this.initiativeBonus = initiativeBonus;
    }

    /**
     * Sets the speedBonus.
     * 
     * @param speedBonus
     *            The speedBonus to set
     */
    public void setSpeedBonus(double speedBonus) {
        this.speedBonus = speedBonus;
    }

    /**
     * Sets the maxDamageBonus.
     * 
     * @param maxDamageBonus
     *            The maxDamageBonus to set
     */
    public void setMaxDamageBonus(double maxDamageBonus) {
        this.maxDamageBonus = maxDamageBonus;
    }

    /**
     * Sets the cloakLevel.
     * 
     * @param cloakLevel
     *            The cloakLevel to set
     */
    public void setCloakLevel(int cloakLevel) {
        this.cloakLevel = cloakLevel;
    }

    /**
     * Sets the tradingBonus.
     * 
     * @param tradingBonus
     *            The tradingBonus to set
     */
    public void setTradingBonus(double tradingBonus) {
        this.tradingBonus = tradingBonus;
    }

    /**
     * Sets the assaultBonus.
     * 
     * @param assaultBonus
     *            The assaultBonus to set
     */
    public void setAssaultBonus(double assaultBonus) {
        this.assaultBonus = assaultBonus;
    }

    /**
     * Sets the spyBonus.
     * 
     * @param spyBonus
     *            The spyBonus to set
     */
    public void setSpyBonus(double spyBonus) {
        this.spyBonus = spyBonus;
    }

    /**
     * Sets the resourceful.
     * 
     * @param resourceful
     *            the resourceful to set
     */
    public void setResourceful(boolean resourceful) {
        this.resourceful = resourceful;
    }

    /**
     * Adds the immunity to the immunities list.
     * 
     * @param immunity
     *            the immunity to add; if null the list is reset
     */
    public void setImmunity(Immunity immunity) {
        if (immunity == null) {
            immunities = new ArrayList<Immunity>();
        } else {
            immunities.add(immunity);
        }
    }

    /**
     * The typed setters only append, so repeated calls can hold the same immunity more than once.
     */
    public void setImmunityBio(ImmunityBio immunity) {
        immunities.add(immunity);
    }

    public void setImmunityPsi(ImmunityPsi immunity) {
        immunities.add(immunity);
    }

    public void setImmunityGravity(ImmunityGravity immunity) {
        immunities.add(immunity);
    }

    public void setImmunityMindControl(ImmunityMindControl immunity) {
        immunities.add(immunity);
    }

    public void setImmunityReplicaBeam(ImmunityReplicaBeam immunity) {
        immunities.add(immunity);
    }

    public void setImmunityTroopTransport(ImmunityTroopTransport immunity) {
        immunities.add(immunity);
    }

    /**
     * Returns the production bonus
     * 
     * @return The production bonus
     */
    public double getProductionBonus() {
        return productionBonus;
    }

    /**
     * returns the production level bonus
     * 
     * @return The prodution level bonus
     */
    public double getProductionLevelBonus() {
        return productionLevelBonus;
    }

    /**
     * returns the cumulative(regular + level) production bonus
     * 
     * @return The cumulative production bonus
     */
    public double getProductionTotalBonus() {
        // This is the regular bonus plus the captain-level bonus. For example, 0.2 plus a level
        // bonus of 2 gives 2.2.
        return productionBonus + productionLevelBonus;
    }

    /**
     * returns the research bonus bonus This is the regular bonus to research.
     * See getResearchLevelBonus() for the bonus based on the Captain
     * level
     * 
     * @return The research bonus
     */
    public double getResearchBonus() {
        return researchBonus;
    }

    /**
     * The bonus that the Captain level confers to research
     * 
     * @return The research bonus
     */
    public double getResearchLevelBonus() {
        return researchLevelBonus;
    }

    /**
     * The sum of the captain + level research bonus
     * 
     * @return The total research bonus
     */
    public double getResearchTotalBonus() {
        return researchBonus + researchLevelBonus;
    }

    /**
     * Returns the regular development bonus, ie not the one from the captain
     * level See getDevelopmentLevelBonus() for the bonus from the Captain level
     * 
     * @return The development bonus.
     */
    public double getDevelopmentBonus() {
        return developmentBonus;
    }

    /**
     * The development bonus conferred by having more Captain levels
     * 
     * @return The development level bonus.
     */
    public double getDevelopmentLevelBonus() {
        return developmentLevelBonus;
    }

    /**
     * The total development bonus - i.e the sum of the regular + captain level
     * bonuses
     * 
     * @return The total development bonus.
     */
    public double getDevelopmentTotalBonus() {
        return developmentBonus + developmentLevelBonus;
    }

    /**
     * Returns the reproductionBonus.
     * 
     * @return The reproductionBonus
     */
    public double getReproductionBonus() {
        return reproductionBonus;
    }

    /**
     * Returns the factoryPerPopulationBonus.
     * 
     * @return The factoryPerPopulationBonus
     */
    public double getFactoryPerPopulationBonus() {
        return factoryPerPopulationBonus;
    }

    /**
     * Returns the ecologyBonus.
     * 
     * @return The ecologyBonus
     */
    public double getEcologyBonus() {
        return ecologyBonus;
    }

    /**
     * Returns the maxPopulationBonus.
     * 
     * @return The maxPopulationBonus
     */
    public double getMaxPopulationBonus() {
        return maxPopulationBonus;
    }

    /**
     * Returns the playerEcologyPercent.
     * 
     * @return The playerEcologyPercent
     */
    public double getPlayerEcologyPercent() {
        return playerEcologyPercent;
    }

    /**
     * Returns the playerDevelopmentPercent.
     * 
     * @return The playerDevelopmentPercent
     */
    public double getPlayerDevelopmentPercent() {
        return playerDevelopmentPercent;
    }

    /**
     * Returns the playerResearchPercent.
     * 
     * @return The playerResearchPercent
     */
    public double getPlayerResearchPercent() {
        return playerResearchPercent;
    }

    /**
     * Returns the playerIsolationistResearchPercent.
     * 
     * @return The playerIsolationistResearchPercent
     */
    public double getPlayerIsolationistResearchPercent() {
        return playerIsolationistResearchPercent;
    }

    /**
     * Returns the playerProductionPercent.
     * 
     * @return The playerProductionPercent
     */
    public double getPlayerProductionPercent() {
        return playerProductionPercent;
    }

    /**
     * Returns the playerIsolationistProductionPercent.
     * 
     * @return The playerIsolationistProductionPercent
     */
    public double getPlayerIsolationistProductionPercent() {
        return playerIsolationistProductionPercent;
    }

    /**
     * Returns the playerMoneyPercent.
     * 
     * @return The playerMoneyPercent
     */
    public double getPlayerMoneyPercent() {
        return playerMoneyPercent;
    }

    /**
     * Returns the psiRating.
     * 
     * @return The psiRating
     */
    public int getPsiRating() {
        return psiRating;
    }

    /**
     * Returns the missedTechnologies in their full name form.
     * 
     * @return The missedTechnologies
     */
    public NameList getMissedTechnologies() {
        return missedTechnologies;
    }


    /**
     * Drops the list view of the missed technologies, for callers that change the names directly.
     */
    public void flushMissedTechnologiesCache() {
        _missedTechnologies = null;
    }

    /**
     * The result is null when no missed technologies are recorded. Otherwise it is built once and
     * cached until the names change.
     */
    public TechnologyList getMissedTechnologiesAsList() throws ApplicationError {
        if (this._missedTechnologies == null && missedTechnologies != null) {
            this._missedTechnologies = new GeneralTechnologyList(missedTechnologies);
        }
        return this._missedTechnologies;
    }

    /**
     * Returns the battleTurningBonus.
     * 
     * @return The battleTurningBonus
     */
    public double getBattleTurningBonus() {
        return battleTurningBonus;
    }

    /**
     * Returns the battleSpeedBonus.
     * 
     * @return The battleSpeedBonus
     */
    public double getBattleSpeedBonus() {
        return battleSpeedBonus;
    }

    /**
     * Returns the initiativeBonus.
     * 
     * @return The initiativeBonus
     */
    public double getInitiativeBonus() {
        return initiativeBonus;
    }

    /**
     * Returns the speedBonus.
     * 
     * @return The speedBonus
     */
    public double getSpeedBonus() {
        return speedBonus;
    }

    /**
     * Returns the maxDamageBonus.
     * 
     * @return The maxDamageBonus
     */
    public double getMaxDamageBonus() {
        return maxDamageBonus;
    }

    /**
     * Returns the cloakLevel.
     * 
     * @return The cloakLevel
     */
    public int getCloakLevel() {
        return cloakLevel;
    }

    /**
     * Returns the tradingBonus.
     * 
     * @return The tradingBonus
     */
    public double getTradingBonus() {
        return tradingBonus;
    }

    /**
     * Returns the assaultBonus.
     * 
     * @return The assaultBonus
     */
    public double getAssaultBonus() {
        return assaultBonus;
    }

    /**
     * Returns the spyBonus.
     * 
     * @return The spyBonus
     */
    public double getSpyBonus() {
        return spyBonus;
    }

    /**
     * Is this character resourceful
     * 
     * @return true if the character is resourceful
     */
    public boolean getIsResourceful() {
        return resourceful;
    }

    public boolean isResourceful() {
        return resourceful;
    }

    /**
     * This returns true as soon as any immunity covers the weapon. An empty list means no
     * immunity.
     */
    public boolean isImune(Weapon weapon) {
        if (immunities != null) {
            for (Immunity immunity : immunities) {
                if (immunity.isImune(weapon)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Read the player ecology percent. The value must be between 0.01 and
     * 0.5
     * 
     * @throws ValidationError if null, out of range or an error parsing the number
     */
    public void setPlayerEcologyPercent(String value) throws ValidationError {
        try {
            if (value == null)
                throw new ValidationError("Please enter a valid fraction between "
                        + MIN_PERCENT + " and " + MAX_PERCENT + " for the ecology percent");
            double newRatio = Double.parseDouble(value);
            if ((newRatio < MIN_PERCENT) || (newRatio > MAX_PERCENT)) {
                throw new ValidationError("Please enter a valid fraction between "
                        + MIN_PERCENT + " and " + MAX_PERCENT + " for the ecology percent");
            }
            playerEcologyPercent = newRatio;
        } catch (NumberFormatException ne) {
            throw new ValidationError("Please enter a valid fraction between " + MIN_PERCENT
                    + " and " + MAX_PERCENT + " for the ecology percent");
        }
    }

    /**
     * These bounds are used only by the two String setters. The double setters and the options
     * constructor do not check them.
     */
    private static final double MIN_PERCENT = 0.01;
    private static final double MAX_PERCENT = 0.5;

    /**
     * Read the player development percent. The value must be between 0.01 and
     * 0.5
     * 
     * @throws ValidationError if null, out of range or an error parsing the number
     */
    public void setPlayerDevelopmentPercent(String value) throws ValidationError {
        try {
            if (value == null)
                throw new ValidationError("Please enter a valid fraction between "
                        + MIN_PERCENT + " and " + MAX_PERCENT + " for the development percent");
            double newRatio = Double.parseDouble(value);
            if ((newRatio < MIN_PERCENT) || (newRatio > MAX_PERCENT)) {
                throw new ValidationError("Please enter a valid fraction between "
                        + MIN_PERCENT + " and " + MAX_PERCENT + " for the development percent");
            }
            playerDevelopmentPercent = newRatio;
        } catch (NumberFormatException ne) {
            throw new ValidationError("Please enter a valid fraction between " + MIN_PERCENT
                    + " and " + MAX_PERCENT + " for the development percent");
        }
    }

    /**
     * Constructor for PlayerCharacterBasic.
     */
    public PlayerCharacterBasic(String playerName, RaceOptions options, Double initialCaptainLevel, String[] missedTechnologies)
            throws ApplicationError {
        super(playerName);
        productionBonus = options.getDoubleForName("production-bonus");
        researchBonus = options.getDoubleForName("research-bonus");
        developmentBonus = options.getDoubleForName("development-bonus");
        reproductionBonus = options.getDoubleForName("reproduction-bonus");
        factoryPerPopulationBonus = options
                .getDoubleForName("factory-per-population-bonus");
        battleTurningBonus = options.getDoubleForName("battle-turning-bonus");
        battleSpeedBonus = options.getDoubleForName("battle-speed-bonus");
        initiativeBonus = options.getDoubleForName("initiative-bonus");
        speedBonus = options.getDoubleForName("speed-bonus");
        maxDamageBonus = options.getDoubleForName("max-damage-bonus");
        cloakLevel = options.getIntForName("cloak-level");
        maxPopulationBonus = options.getDoubleForName("max-population-bonus");
        tradingBonus = options.getDoubleForName("trading-bonus");
        assaultBonus = options.getDoubleForName("assault-bonus");
        spyBonus = options.getDoubleForName("spy-bonus");
        ecologyBonus = options.getDoubleForName("ecology-bonus");
        psiRating = options.getIntForName("psi-rating");
        resourceful = options.getBoolForName("is-resourceful");
        eloquenceBonus = options.getDoubleForName("eloquence");
        maxTradeRoutes = options.getIntForName("max-trade-routes");
        chanceToDiscoverSalvagedTech = options
                .getDoubleForName("chance-to-discover-salvaged-tech");

        // Immunities come only from the race-specific options. Each label is looked up by name and
        // then appended.
        SetupOptions specialOptions = options.getRaceOptions();
        if (specialOptions != null) {
            String[] immunityLabels = specialOptions.getAllStringsForName("immunity");
            if (immunityLabels != null) {
                for (int i = 0; i < immunityLabels.length; i++) {
                    // This goes through setImmunity, so a lookup that returns null resets the list
                    // instead of adding to it.
                    setImmunity(Immunity.getForName(immunityLabels[i]));
                }
            }
        }

        if (initialCaptainLevel != null) {
            // A captain level of 1 gives no level bonus. For example, level 3 gives +2 to
            // production, research and development.
            productionLevelBonus = initialCaptainLevel.doubleValue() - 1;
            researchLevelBonus = initialCaptainLevel.doubleValue() - 1;
            developmentLevelBonus = initialCaptainLevel.doubleValue() - 1;
        } else {
            // With no initial captain level, all three level bonuses start at zero.
            productionLevelBonus = 0;
            researchLevelBonus = 0;
            developmentLevelBonus = 0;
        }
        // These values from the options replace the field defaults above. Any default matters only
        // for objects built with the no-argument constructor.
        playerEcologyPercent = options.getDoubleForName("percent-ecology");
        playerDevelopmentPercent = options.getDoubleForName("percent-development");
        playerResearchPercent = options.getDoubleForName("percent-research");
        
        playerIsolationistResearchPercent = options.getDoubleForName("isolationist-percent-research");
        playerProductionPercent = options.getDoubleForName("percent-production");
        playerIsolationistProductionPercent = options.getDoubleForName("isolationist-percent-production");
        
        playerMoneyPercent = options.getDoubleForName("percent-money");
        double qtyMissedTechs = options.getDoubleForName("qty-missed-techs");
        if (qtyMissedTechs > 0) {
            boolean isNew = false;
            // The loop below removes entries from this list. It must therefore be a list this
            // constructor may change.
            TechnologyList techs = Technologies.getTechnologies(isNew);
            int qtyTechs = techs.getQuantity();
            // qtyMissedTechs is a fraction of the current technology count, truncated toward zero.
            // For example, 200 techs at 0.15 give 30 missed techs, and 0.004 gives 0, which skips
            // the draw entirely.
            int qtyMissed = (int) (qtyTechs * qtyMissedTechs);
            // Any previous missed list is replaced here. The cached TechnologyList is cleared so
            // the next lookup rebuilds it from the new names.
            this.missedTechnologies = new NameList();
            _missedTechnologies = null;
            // Each pass draws a random index among the techs that remain. Only an unrestricted
            // tech counts toward the quota and leaves the pool. A restricted tech is drawn again
            // later, so the loop ends only if enough unrestricted techs exist to fill qtyMissed.
            while (qtyMissed > 0) {
                int idx = Utils.random(qtyTechs);
                Technology tech = techs.getTechnologyAtIndex(idx);
                if (tech.getRestriction() == null) {
                    qtyTechs--;
                    qtyMissed--;
                    // Removing the drawn tech and decrementing qtyTechs keeps the index range in
                    // step with the shrinking list. This also means no tech can be drawn twice.
                    techs.remove(tech); // so we don't have to test if it's in the list
                    this.missedTechnologies.add(tech.getFullName());
                }
            }
            // The salvage analysers are added only when discovery of salvaged tech is certain, and
            // only inside the qtyMissedTechs > 0 branch. With no missed techs configured, they are
            // never added.
            if (chanceToDiscoverSalvagedTech >= 1) {
                // salvaged tech is always discovered, so the salvage analysers are added to the missed techs
                Technology[] salvage = Technologies.getLaboratories().getAllWithGroup(
                        Laboratories.SALVAGE_ANALYSER);
                if (salvage != null) {
                    for (int i = 0; i < salvage.length; i++) {
                        this.missedTechnologies.add(salvage[i].getFullName());
                    }
                }
            }
        }
        charisma = options.getIntForName("charisma");
    }

    /**
     * Add the option choosen by the user to the player characteristics
     * 
     * @param options The choosen Player or Threat option
     * @throws ApplicationError 
     */
    public void increasesBonusesFromOptions(SetupOption options) throws ApplicationError {
        increasesBonusesFromOptions(new SetupOptions(options));
    }

    /**
     * Add the options choosen by the user to the player characteristics
     * 
     * @param options The choosen Player or Threat option
     * @throws ApplicationError 
     */
    public void increasesBonusesFromOptions(SetupOptions options) throws ApplicationError {
        if (options.hasOption(CRYSTALINE_AUGUMENTATED_METALS)) {
            maxDamageBonus += options.getDoubleForName(CRYSTALINE_AUGUMENTATED_METALS);
        }
        if (options.hasOption(ELECTROLITIC_AUGUMENTATION)) {
            // One option raises both the normal speed bonus and the battle speed bonus by the same
            // amount.
            speedBonus += options.getDoubleForName(ELECTROLITIC_AUGUMENTATION);
            battleSpeedBonus += options.getDoubleForName(ELECTROLITIC_AUGUMENTATION);
        }
        if (options.hasOption(BIO_GENETIC_TRANSFORMATION)) {
            maxPopulationBonus += options.getDoubleForName(BIO_GENETIC_TRANSFORMATION);
        }
        if (options.hasOption(BIO_CONFORMITY)) {
            spyBonus += options.getDoubleForName(BIO_CONFORMITY);
        }
        if (options.hasOption(PSI_EMHANCEMENT)) {
            // The psi and cloak options are read as integers because these two fields are ints.
            psiRating += options.getIntForName(PSI_EMHANCEMENT);
        }
        if (options.hasOption(CLOAKING_SPACE_INVERTER)) {
            cloakLevel += options.getIntForName(CLOAKING_SPACE_INVERTER);
        }
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        super.writeContent(writer);
        writer.addElement("production-bonus", productionBonus);
        writer.addElement("production-level-bonus", productionLevelBonus);
        writer.addElement("research-bonus", researchBonus);
        writer.addElement("research-level-bonus", researchLevelBonus);
        writer.addElement("development-bonus", developmentBonus);
        writer.addElement("development-level-bonus", developmentLevelBonus);
        writer.addElement("reproduction-bonus", reproductionBonus);
        writer.addElement("factory-per-population-bonus", factoryPerPopulationBonus);
        writer.addElement("ecology-bonus", ecologyBonus);
        writer.addElement("player-ecology-percent", playerEcologyPercent);
        writer.addElement("player-development-percent", playerDevelopmentPercent);
        writer.addElement("player-research-percent", playerResearchPercent);
        writer.addElement("player-isolationist-research-percent", playerIsolationistResearchPercent);
        writer.addElement("player-production-percent", playerProductionPercent);
        writer.addElement("player-isolationist-production-percent", playerIsolationistProductionPercent);
        writer.addElement("player-money-percent", playerMoneyPercent);
        writer.addElement("psi-rating", psiRating);
        writer.addElement("battle-turning-bonus", battleTurningBonus);
        writer.addElement("battle-speed-bonus", battleSpeedBonus);
        writer.addElement("initiative-bonus", initiativeBonus);
        writer.addElement("assault-bonus", assaultBonus);
        writer.addElement("speed-bonus", speedBonus);
        writer.addElement("max-damage-bonus", maxDamageBonus);
        writer.addElement("cloak-level", cloakLevel);
        writer.addElement("max-population-bonus", maxPopulationBonus);
        writer.addElement("trading-bonus", tradingBonus);
        writer.addElement("max-trade-routes", maxTradeRoutes);
        writer.addElement("charisma", charisma);
        writer.addElement("spy-bonus", spyBonus);
        writer.addElement("resourceful", resourceful);
        writer.addElement("eloquence-bonus", eloquenceBonus);
        // Immunities write their own elements, so their order follows the list order.
        if (immunities != null) {
	        for (Immunity immunity : immunities) {
	        	immunity.toXML(writer);
	        }
        }
        if (missedTechnologies != null) {
            // The names are read as an array. A null array writes nothing for this section.
            String[] techs = missedTechnologies.getNamesAsArray();
            if (techs != null) {
                for (int i = 0; i < techs.length; i++) {
                    writer.addElement("missed-technology", techs[i]);
                }
            }
        }
        writer.addElement("chance-to-discover-salvaged-tech", chanceToDiscoverSalvagedTech);
    }

    /**
     * Get a String array describing the bonus and techs of this character
     * @param playerResources may be null
     * @return an array of strings.
     * @throws ApplicationError 
     */
    public String[] getDescription(PlayerResources playerResources) throws ApplicationError {
        ArrayList<String> descriptions = new ArrayList<String>();

        if (productionBonus != 0) {
            descriptions.add(GameStrings.productionBonusLabel + formatPercent(productionBonus));
        }

        if (developmentBonus != 0) {
            descriptions.add(GameStrings.developmentBonusLabel + formatPercent(developmentBonus));
        }

        if (reproductionBonus != 0) {
            descriptions.add(GameStrings.reproductionBonusLabel + formatPercent(reproductionBonus));
        }

        if (ecologyBonus != 0) {
            descriptions.add(GameStrings.ecologyBonusLabel + formatPercent(ecologyBonus));
        }
        if (researchBonus != 0) {
            descriptions.add(GameStrings.researchBonusLabel + formatPercent(researchBonus));
        }

        if (maxPopulationBonus != 0) {
            descriptions.add(GameStrings.maxPopulationBonusLabel + formatPercent(maxPopulationBonus));
        }

        if (factoryPerPopulationBonus != 0) {
            descriptions.add(GameStrings.factoryPerPopulationBonusLabel
                    + formatPercent(factoryPerPopulationBonus));
        }

        if (psiRating != 0) {
            descriptions.add(GameStrings.psiRatingLabel + psiRating);
        }

        if (battleTurningBonus != 0) {
            descriptions.add(GameStrings.battleTurningBonusLabel + formatPercent(battleTurningBonus));
        }

        if (battleSpeedBonus != 0) {
            descriptions.add(GameStrings.battleSpeedBonusLabel + formatPercent(battleSpeedBonus));
        }

        if (initiativeBonus != 0) {
            descriptions.add(GameStrings.initiativeBonusLabel + formatPercent(initiativeBonus));
        }

        if (assaultBonus != 0) {
            descriptions.add(GameStrings.assaultBonusLabel + formatPercent(assaultBonus));
        }

        if (speedBonus != 0) {
            descriptions.add(GameStrings.speedBonusLabel + formatPercent(speedBonus));
        }

        if (maxDamageBonus != 0) {
            descriptions.add(GameStrings.maxDamageBonusLabel + formatPercent(maxDamageBonus));
        }

        if (cloakLevel != 0) {
            descriptions.add(GameStrings.cloakLevelLabel + cloakLevel);
        }

        if (tradingBonus != 0) {
            descriptions.add(GameStrings.tradingBonusLabel + formatPercent(tradingBonus));
        }
        // This line is added even when the value is 0.
        descriptions.add(GameStrings.maxTradeRoutesLabel + maxTradeRoutes);

        if (spyBonus != 0) {
            descriptions.add(GameStrings.spyBonusLabel + formatPercent(spyBonus));
        }
        
        if (resourceful) {
            descriptions.add(GameStrings.resourcefulLabel);
        }
        
        if (eloquenceBonus != 0) {
            descriptions.add(GameStrings.eloquenceBonusPrefix + formatPercent(eloquenceBonus) + GameStrings.eloquenceBonusSuffix);
        }
        
        if (immunities != null) {
        	for (Immunity immunity : immunities) {
        		descriptions.add(immunity.getDescription());
        	}
        }
        
        // The chance is appended as a raw number, not run through formatPercent like the bonuses
        // above.
        descriptions.add(GameStrings.chanceToDiscoverSalvagedTechLabel + chanceToDiscoverSalvagedTech); 
        
        // bonuses from the player's resources
        if (playerResources != null) {
            if (playerResources.getCloakBonus() > 0) {
                descriptions.add(GameStrings.cloakResourceLabel + " - " + GameStrings.cloakLabel + " "
                        + formatPercent(playerResources.getCloakBonus()));
            }
            if (playerResources.getDamageBonus() > 0) {
                descriptions.add(GameStrings.damageResourceLabel + " - " + GameStrings.damageLabel + " "
                        + formatPercent(playerResources.getDamageBonus()));
            }
            if (playerResources.getMaxDamageBonus() > 0) {
                descriptions.add(GameStrings.maxDamageResourceLabel + " - " + GameStrings.maxDamageLabel + " "
                        + formatPercent(playerResources.getMaxDamageBonus()));
            }
            if (playerResources.getPsiBonus() > 0) {
                descriptions.add(GameStrings.psiResourceLabel + " - " + GameStrings.psiLabel + " "
                        + formatPercent(playerResources.getPsiBonus()));
            }
            if (playerResources.getSpeedBonus() > 0) {
                descriptions.add(GameStrings.speedResourceLabel + " - " + GameStrings.speedLabel + " "
                        + formatPercent(playerResources.getSpeedBonus()));
            }
            if (playerResources.getResearchBonus() > 0) {
                descriptions.add(GameStrings.researchResourceLabel + " - " + GameStrings.researchLabel + " "
                        + formatPercent(playerResources.getResearchBonus()));
            }
        }
        return descriptions.toArray(new String[descriptions.size()]);
    }

    /**
     * Every percentage label here goes through one formatter so all lines share the same style.
     */
    private String formatPercent(double percent) {
        return Formatter.percentLabel(percent);
    }

    /**
     * @see mot.common.bean.NamedObject#getElementName()
     */
    @Override
    protected String getElementName() {
        return "basic-character";
    }

    /**
     * Gets the maxTradeRoutes.
     * 
     * @return Returns a int
     */
    public int getMaxTradeRoutes() {
        return maxTradeRoutes;
    }

    /**
     * Sets the maxTradeRoutes.
     * 
     * @param maxTradeRoutes The maxTradeRoutes to set
     */
    public void setMaxTradeRoutes(int maxTradeRoutes) {
        this.maxTradeRoutes = maxTradeRoutes;
    }

    /**
     * Gets the charisma.
     * 
     * @return Returns a int
     */
    public int getCharisma() {
        return charisma;
    }

    /**
     * Sets the charisma.
     * 
     * @param charisma The charisma to set
     */
    public void setCharisma(int charisma) {
        this.charisma = charisma;
    }

    /**
     * Gets the eloquenceBonus.
     * 
     * @return Returns a double
     */
    public double getEloquenceBonus() {
        return eloquenceBonus;
    }

    /**
     * Sets the eloquenceBonus.
     * 
     * @param eloquenceBonus The eloquenceBonus to set
     */
    public void setEloquenceBonus(double eloquenceBonus) {
        this.eloquenceBonus = eloquenceBonus;
    }

    public void setChanceToDiscoverSalvagedTech(double chanceToDiscoverSalvagedTech) {
        this.chanceToDiscoverSalvagedTech = chanceToDiscoverSalvagedTech;
    }

    public double getChanceToDiscoverSalvagedTech() {
        return chanceToDiscoverSalvagedTech;
    }
    
    /**
     * The live list is returned, not a copy. Changes made by the caller alter this character's
     * immunities.
     */
    public ArrayList<Immunity> getImmunitiesList() {
        return immunities;
    }
    
    /**
     * This returns null instead of an empty array when there are no immunities. Callers must check
     * for null.
     */
    public Immunity[] getImmunities() {
        if (immunities.size() == 0)
            return null;
        return immunities.toArray(new Immunity[immunities.size()]);
    }
}
