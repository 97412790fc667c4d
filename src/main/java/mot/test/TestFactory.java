/*
 * Static builders for SetupOptions used to configure test players. The general set sets each key
 * to a neutral value (zero bonuses, a standard home planet), default computer-player tuning and a
 * starting-techs option carrying nine named technologies. The per-race sets for Humans, Birds,
 * Bears, Ghosts and Machines hold only the few keys they change. Every call builds and returns a
 * new SetupOptions, so callers can modify the result without affecting later calls.
 */
package mot.test;

import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;

public class TestFactory
{
	

	/**
	 * The only assignment to this field is the reset in flush; none of the static getters use it.
	 */
	private static TestFactory instance = null;
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private TestFactory() throws ApplicationError
	{
		super();
	}

	/**
	 * Each option is stored as a name, a string value and an int third argument. Numbers and
	 * booleans are written as strings too, for example "0.0" and "false".
	 */
	public static SetupOptions getGeneralOptions() throws ApplicationError
	{
		SetupOptions setupOptions = new SetupOptions();

        setupOptions.setOption("production-bonus",                        "0.0", 0);
        setupOptions.setOption("research-bonus",                          "0.0", 0);
        setupOptions.setOption("development-bonus",                       "0.0", 0);
        setupOptions.setOption("ecology-bonus",                           "0.0", 0);
        setupOptions.setOption("reproduction-bonus",                      "0.0", 0);
        setupOptions.setOption("trading-bonus",                           "0.0", 0);
        setupOptions.setOption("max-trade-routes",                            "1", 0);
        // Charisma is entered with addOption three times instead of setOption: value "-10" with
        // -1, "0" with 0 and "10" with 1.
        setupOptions.addOption("charisma",                                  "-10", -1);
        setupOptions.addOption("charisma",                              "0", 0);
        setupOptions.addOption("charisma",                                   "10", 1);
        setupOptions.setOption("factory-per-population-bonus",            "0.0", 0);
        setupOptions.setOption("max-population-bonus",                    "0.0", 0);
        setupOptions.setOption("psi-rating",                              "0", 0);
        setupOptions.setOption("assault-bonus",                           "0.0", 0);
        setupOptions.setOption("battle-turning-bonus",                    "0.0", 0);
        setupOptions.setOption("battle-speed-bonus",                      "0.0", 0);
        setupOptions.setOption("initiative-bonus",                        "0.0", 0);
        setupOptions.setOption("speed-bonus",                             "0.0", 0);
        setupOptions.setOption("max-damage-bonus",                        "0.0", 0);
        setupOptions.setOption("cloak-level",                             "0", 0);
        setupOptions.setOption("spy-bonus",                               "0.0", 0);
        setupOptions.setOption("qty-missed-techs",                        "0.15", 0);
        // Home-planet defaults: size 100, teraforming 1.0, population 40 and 10 factories, with no
        // home-planet production, research or reproduction bonus.
        setupOptions.setOption("home-planet-size",                     "100", 0);
        setupOptions.setOption("home-planet-teraforming",              "1.0", 0);
        setupOptions.setOption("home-planet-population",                "40", 0);
        setupOptions.setOption("home-planet-qty-factories",             "10", 0);
        setupOptions.setOption("home-planet-production-bonus",                 "0", 0);
        setupOptions.setOption("home-planet-research-bonus",                   "0", 0);
        setupOptions.setOption("home-planet-reproduction-bonus",               "0", 0);
        setupOptions.setOption("is-resourceful",                   "false", 0);
        setupOptions.setOption("chance-to-discover-salvaged-tech",        "0.5", 0);
        setupOptions.setOption("eloquence",                               "0.0", 0);
        // Birds, Ghosts and Machines override immunity with Psi, Bio or Psi, and Bears with
        // Gravity.
        setupOptions.setOption("immunity",                                "", 0);
        setupOptions.setOption("max-time-between-fleets",                      "40", 0);
        
        //Default Computer Player AI
        setupOptions.setOption("qty-craft-per-planet-to-declare-war", "3", 0);
        // The two war thresholds are both set to 3 craft: one counted per planet, the other in
        // total.
        setupOptions.setOption("qty-craft-to-declare-war",            "3", 0);
        setupOptions.setOption("introversion-rating",                 "1", 0);
        // Both probabilities are zero, so the default tuning supplies no chance for demands or for
        // blockades and attacks.
        setupOptions.setOption("demand-probability",                  "0", 0);
        setupOptions.setOption("blockade-or-attack-probability",      "0", 0);
        // Probability values are fractions between 0 and 1. The keys are spelled "propability" and
        // are stored exactly as written.
        setupOptions.setOption("accept-peace-propability",            "0.25", 0);
        setupOptions.setOption("accept-alliance-propability-when-like", "0.5", 0);
        setupOptions.setOption("accept-alliance-propability-when-fond", "0.25", 0);
        setupOptions.setOption("accept-swap-tech-propability-when-neutral", "0.5", 0);
        setupOptions.setOption("accept-swap-tech-propability-when-dislike", "0.1", 0);
        // The isolationist variants shift weight from production to research: research goes from
        // 0.5 to 0.8 and production from 0.5 to 0.2. In both cases research plus production is
        // 1.0.
        setupOptions.setOption("percent-ecology",                     "0.1",           0);
        setupOptions.setOption("percent-development",                 "0.1",           0);
        setupOptions.setOption("percent-research",                    "0.5",           0);
        setupOptions.setOption("isolationist-percent-research",       "0.8",           0);
        setupOptions.setOption("percent-production",                  "0.5",           0);        
        setupOptions.setOption("isolationist-percent-production",     "0.2",           0);

        setupOptions.setOption("percent-money",                       "0.05",          0);
        // The three spy shares add up to 1.0: 0.5 for defence plus 0.25 each for the two attack
        // targets.
        setupOptions.setOption("spy-defend-percent",                  "0.5",           0);
        setupOptions.setOption("spy-attack-most-hated-percent",       "0.25",          0);
        setupOptions.setOption("spy-attack-largest-percent",          "0.25",          0);
        
        // One comma-separated string holds five names; Girator, ShieldDrain and Immobiliser have
        // matching values in TestTechs.
        setupOptions.setOption("crafts-special-weapons",              "Girator,Transport,ShieldDrain,Immobiliser,Psi", 0);
        setupOptions.setOption("crafts-want-psi-shields",             "true",          0);
        // Names TestMoralChoice as the only acceptable moral choice.
        setupOptions.setOption("acceptable-moral-choices",            "TestMoralChoice", 0);
        
        
		// GENERAL - Starting Techs
		SetupOption setupOption = new SetupOption();
		// Starting techs are built as a full SetupOption object because this option carries
		// several parameters; its value and cost are both "0".
		setupOption.setName("starting-techs");
		setupOption.setValue("0");
		setupOption.setCost("0");
		// Each parameter name is written as "category , TechName" and takes a single space as its
		// value. The names match the TestTechs values for Fusion25, Flyer30, Flyer60, FighterI,
		// MassDriver1, Missile6, Photon100, Basic Computerised Factory and ColonyModule8.
		setupOption.setParameter(new NameValuePair("engine , Fusion25", " "));
		setupOption.setParameter(new NameValuePair("hull , Flyer30", " "));
		setupOption.setParameter(new NameValuePair("hull , Flyer60", " "));
		setupOption.setParameter(new NameValuePair("hull , FighterI", " "));
		setupOption.setParameter(new NameValuePair("weapon , MassDriver1", " "));
		setupOption.setParameter(new NameValuePair("weapon , Missile6", " "));
		setupOption.setParameter(new NameValuePair("scanner , Photon100", " "));
		setupOption.setParameter(new NameValuePair("factory , Basic Computerised Factory", " "));
		setupOption.setParameter(new NameValuePair("special , ColonyModule8", " "));

		// Uses the setOption overload that takes the prepared SetupOption rather than separate
		// name, value and third-argument parameters.
		setupOptions.setOption(setupOption);



		return setupOptions;
	}

	/**
	 * Humans set only four keys: a trading bonus of 1.25, charisma 20, is-resourceful true and a
	 * salvaged-tech chance of 1.0, up from 0.5 in the general set. Here charisma is a single
	 * setOption value, not the three entries added in the general set.
	 */
	public static SetupOptions getHumansOptions() throws ApplicationError
	{
		SetupOptions setupOptions = new SetupOptions();
        setupOptions.setOption("trading-bonus",                       "1.25",          0);
		setupOptions.setOption("charisma",                            "20",            0);
        setupOptions.setOption("is-resourceful",                      "true",     0);
        setupOptions.setOption("chance-to-discover-salvaged-tech",        "1.0", 0);
		return setupOptions;
	}
	/**
	 * Birds add battle turning and battle speed bonuses of 0.25 each, a speed bonus of 0.5, Psi
	 * immunity and an eloquence of 0.1.
	 */
	public static SetupOptions getBirdsOptions() throws ApplicationError
	{
		SetupOptions setupOptions = new SetupOptions();
        setupOptions.setOption("battle-turning-bonus",                    "0.25", 0);
        setupOptions.setOption("battle-speed-bonus",                      "0.25", 0);
        setupOptions.setOption("speed-bonus",                             "0.5", 0);
        setupOptions.setOption("immunity",                                "Psi", 0);
        setupOptions.setOption("eloquence",                               "0.1", 0);
        return setupOptions;
	}	public static SetupOptions getBearsOptions() throws ApplicationError
	{
		// Bears add an assault bonus of 1.0, factory-per-population and max-damage bonuses of 0.25
		// each, and Gravity immunity.
		SetupOptions setupOptions = new SetupOptions();
        setupOptions.setOption("assault-bonus",                           "1.0", 0);
        setupOptions.setOption("factory-per-population-bonus",            "0.25", 0);
        setupOptions.setOption("max-damage-bonus",                        "0.25", 0);
        setupOptions.setOption("immunity",                                "Gravity", 0);
        return setupOptions;
	}
	/**
	 * Ghosts lower charisma to -10 and add psi-rating 20, cloak-level 100, max-population and spy
	 * bonuses of 0.1 each, and Bio immunity.
	 */
	public static SetupOptions getGhostsOptions() throws ApplicationError
	{
		SetupOptions setupOptions = new SetupOptions();
		setupOptions.setOption("charisma",                            "-10",            0);
        setupOptions.setOption("psi-rating",                          "20",    0);
        setupOptions.setOption("max-population-bonus",                    "0.1", 0);
        setupOptions.setOption("cloak-level",                             "100", 0);
        setupOptions.setOption("spy-bonus",                               "0.1", 0);
        setupOptions.setOption("immunity",                                "Bio", 0);
        return setupOptions;
	}
	/**
	 * Machines add a factory-per-population bonus of 0.1, development and reproduction bonuses of
	 * 0.25 each, an initiative bonus of 0.5 and Psi immunity.
	 */
	public static SetupOptions getMachinesOptions() throws ApplicationError
	{
		SetupOptions setupOptions = new SetupOptions();
        setupOptions.setOption("factory-per-population-bonus",            "0.1", 0);
        setupOptions.setOption("development-bonus",                        "0.25", 0);
        setupOptions.setOption("reproduction-bonus",                      "0.25", 0);
        setupOptions.setOption("initiative-bonus",                        "0.5", 0);
        setupOptions.setOption("immunity",                                "Psi", 0);
        return setupOptions;
	}


	/**
	 * Resets the static instance to null; the option getters are unaffected because they never
	 * read it.
	 */
	public static void flush()
	{
		instance = null;
	}
}
