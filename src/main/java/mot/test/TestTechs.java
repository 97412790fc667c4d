/*
 * Holds string constants naming technologies, so tests can refer to them without retyping literal
 * names. Each value is the exact text of a technology name, including case and spaces, such as
 * "Droid Mine" or "Basic Computerised Factory". Several values are the ones TestFactory lists
 * among the starting techs and the special-weapon choices.
 */
package mot.test;

public class TestTechs
{
    /**
     * The three research lab names differ only in their Roman-numeral suffix, so a typo here
     * yields another valid-looking name.
     */
    public static final String RESEARCH_LAB_I = "ResearchLabI";
    public static final String RESEARCH_LAB_II = "ResearchLabII";
    public static final String RESEARCH_LAB_III = "ResearchLabIII";
    /**
     * Flyer30, Flyer60 and FighterI are the hulls in TestFactory's starting techs; Flyer100 is not
     * among them.
     */
    public static final String FLYER30 = "Flyer30";
    public static final String FLYER60 = "Flyer60";
    public static final String FLYER100 = "Flyer100";
    public static final String FIGHTER_I = "FighterI";
    public static final String BATTLE_STATION_I = "BattleStationI";
    public static final String BATTLE_STATION_II = "BattleStationII";
    public static final String SPACE_STATION = "SpaceStation";
    public static final String OUTPOST = "Outpost";
    /**
     * Fusion25 is the starting engine; Fusion25x differs only by a lowercase x, so the case must
     * match exactly.
     */
    public static final String FUSION25 = "Fusion25";
    public static final String FUSION25X = "Fusion25x";
    public static final String FUSION40 = "Fusion40";
    public static final String TELEPORT = "Teleport";
    /**
     * MassDriver1 and Missile6 are the two starting weapons in the general options.
     */
    public static final String MASS_DRIVER1 = "MassDriver1";
    public static final String MISSILE6 = "Missile6";
    /**
     * This value and several below, such as "Time Warp Generator" and "Mind Control", contain
     * spaces. A lookup by name must use them exactly as written.
     */
    public static final String DROID_MINE = "Droid Mine";
    public static final String MASS_DRIVER2 = "MassDriver2";
    public static final String FUSION_BEAM4 = "FusionBeam4";
    /**
     * ShieldDrain, Girator and Immobiliser match entries in TestFactory's crafts-special-weapons
     * list.
     */
    public static final String SHIELD_DRAIN = "ShieldDrain";
    public static final String GIRATOR = "Girator";
    public static final String IMMOBILISER = "Immobiliser";
    public static final String PSI_BLAST = "PsiBlast";
    public static final String EQUIPMENT_TRANSPORT = "EquipmentTransport";
    public static final String DETONATOR = "Detonator";
    public static final String PRIO_VIRUS = "PrioVirus";
    public static final String PLAGUE = "Plague";
    public static final String TIME_WARP_GENERATOR = "Time Warp Generator";
    public static final String DAMAGE_BOTS = "Damage Bots";
    public static final String TROOP_TRANSPORT = "TroopTransport";
    public static final String FAKE_WEAPON = "FakeWeapon";
    public static final String SPACIAL_DISTORTION = "SpacialDistortion";
    public static final String BERSERKER = "Berserker";
    public static final String MIND_CONTROL = "Mind Control";
    public static final String COWARDICE = "Cowardice";
    public static final String RETARGET_BEAM = "Retarget Beam";
    public static final String TIME_WARP_BEAM = "Time Warp Beam";
    public static final String SALVAGE_BEAM = "Salvage Beam";
    public static final String ENERGY10 = "Energy10";
    public static final String ENERGY20 = "Energy20";
    public static final String PSI_I = "PsiI";
    public static final String CLOAK150 = "Cloak150";
    public static final String FAKE_SHIELD = "FakeShield";
    public static final String ELECTRONIC25 = "Electronic25";
    public static final String ELECTRONIC40 = "Electronic40";
    public static final String GALACTIC_EXCHANGE_I = "GalacticExchangeI";
    public static final String GALAXY_NET_I = "GalaxyNetI";
    /**
     * Photon100 is the starting scanner; the higher Photon values are not among the starting
     * techs.
     */
    public static final String PHOTON100 = "Photon100";
    public static final String PHOTON150 = "Photon150";
    public static final String PHOTON200 = "Photon200";
    public static final String PHOTON400 = "Photon400";
    public static final String AUGUMENTED_ENGINES_I = "AugumentedEnginesI";
    public static final String SHIELD_MODULATOR_I = "ShieldModulatorI";
    public static final String SHIELD_MODULATOR_II = "ShieldModulatorII";
    /**
     * ColonyModule8 is the starting special module; ColonyModule7 is a separate name.
     */
    public static final String COLONY_MODULE8 = "ColonyModule8";
    public static final String COLONY_MODULE7 = "ColonyModule7";
    public static final String SPACE_PODS10 = "SpacePods10";
    public static final String ARMOUR25 = "Armour25";
    public static final String ENERGY_AMPLIFIER_I = "EnergyAmplifierI";
    public static final String TACTICAL_STATION_I = "TacticalStationI";
    /**
     * TroopModule20 is the only troop-module name defined here.
     */
    public static final String TROOP_MODULE20 = "TroopModule20";
    public static final String FIGHTER_BAYS = "FighterBays";
    public static final String HOLO_EMITER = "HoloEmiter";
    public static final String FLEET_NEWS_SERVICE = "Fleet News Service";
    public static final String TERRAFORMING10 = "Terraforming10";
    public static final String SPICE25 = "Spice25";
    public static final String BIO_CLOAK1 = "BioCloak1";
    public static final String PSI10 = "Psi10";
    public static final String PSI20 = "Psi20";
    /**
     * This is the starting factory name and contains spaces, unlike the factory names that follow
     * it.
     */
    public static final String BASIC_COMPUTERISED_FACTORY = "Basic Computerised Factory";
    /**
     * COMPUTERISED_FACTORY_II and COMPUTERISED_II hold the same string "ComputerisedII", so any
     * comparison by value treats them as one technology.
     */
    public static final String COMPUTERISED_FACTORY_II = "ComputerisedII";
    public static final String GALACTIC_NEWS_SERVICE = "Galactic News Service";
    public static final String COMPUTERISED_I = "ComputerisedI";
    public static final String COMPUTERISED_II = "ComputerisedII";
    public static final String HABITAT_I = "HabitatI";
    public static final String HABITAT_II = "HabitatII";
    public static final String ORE_EXTRACTOR = "Ore Extractor";
    public static final String RESEARCH_MODULE = "Research Module";
    public static final String MINE_FIELD = "Mine Field";
    public static final String PLANETARY_NEWS_SERVICE = "Planetary News Service";
    public static final String ASTEROID_FIELD_CONSTRUCTION = "Asteroid Field Construction";
    public static final String BASIC_PLANET_CONSTRUCTION = "Basic Planet Construction";
    
    
}
