/*
 * Builds Planet objects with chosen, fixed or random characteristics, and registers every one in
 * the engine-wide Planets container through add, which creates that container on first use. Names
 * come from getDefaultName, which joins the system name and each suffix with a dash and takes the
 * first name that no registered planet uses. Random planets roll terraforming first, then size
 * from terraforming, then money, production, research and reproduction bonuses from both. After
 * that, size and terraforming are blurred into the approximate values, and natives may be added.
 * Home planets read their values from the race options of a setup player character.
 */
package mot.engine.setup;

import mot.common.setup.RaceOptions;
import mot.common.technology.PlanetConstruction;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

public class PlanetFactory {

    /**
     * Suffixes in the order names are handed out; their count limits how many planets one system
     * can be given a default name for.
     */
    public static final String[] PLANET_SUFFIXES = { "A", "B", "C", "D", "E", "F", "G" };

    //----------------------------------------------------------------------------------
    /**
     * PlanetFactory::getDefaultName
     *
     * Returns the first name "system-SUFFIX" not yet used by a planet, or null if all are taken.
     * When a new SolarSystem has no planets, the planet name starts from "A".
     */
    public static String getDefaultName(SolarSystem system) throws ApplicationError {

        // Only more planets than suffixes throw; with exactly seven planets the check passes, and
        // if every name is registered the loop ends and null is returned.
        if (system.getQtyPlanets() > PLANET_SUFFIXES.length) {
            throw new ApplicationError("Too many plants in an SS " + system.getQtyPlanets());
        }

        // this should only happen when a solar system is first created 
        if (system.getQtyPlanets() == 0) {
            // An empty system skips the global lookup and gets the first suffix, e.g. system Vega
            // yields Vega-A.
            return system.getName() + "-" + PLANET_SUFFIXES[0];
        }

        // CHECK for each suffix in the global Planets container
        for (int i = 0; i < PLANET_SUFFIXES.length; i++) {
            String name = system.getName() + "-" + PLANET_SUFFIXES[i];
            if (MotEngine.instance.getPlanets().getPlanet(name) == null) {
                return name;
            }
        }

        Logger.logWarning("PlanetFactory.getDefaultName() COULD NOT FIND A NAME at "+system.getName());
        // Callers must handle null; createNewPlanet passes it on as a null planet.
        return null;
    }    
    
    //==================================================================================
    public static Planet createNewPlanet(Player player, PlanetConstruction construction, SolarSystem system)
        throws ApplicationError {

        // there may not be any place available for an additional planet at this system
        String name = getDefaultName(system);
        // A full system yields null here, and the caller gets null with nothing registered.
        if (name == null) {
            return null;
        }
        Planet planet = new Planet(name, player, system);

        planet.setSize(construction.getPlanetSize());
        // An unowned planet (null player) keeps size, terraforming and bonuses from the
        // construction but starts with no population and no factories.
        planet.setPopulation(player != null ? construction.getPlanetPopulation() : 0d);
        planet.setTeraforming(construction.getPlanetTerraform());
        planet.setQtyFactories(player != null ? construction.getPlanetQtyFactories() : 0d);
        planet.setProductionBonus(construction.getPlanetProductionBonus());
        planet.setResearchBonus(construction.getPlanetResearchBonus()); 
        planet.setReproductionBonus(construction.getPlanetReproductionBonus()); 

        // Registration in the global container marks the name as taken for later getDefaultName
        // calls on this system.
        add(planet);
        return planet;
    }

    //----------------------------------------------------------------------------------
    public static Planet createHomePlanet(Player player, SolarSystem system, Double terraform) 
    		throws ApplicationError {
        // A full system gives a null name, which ends in an ApplicationError.
        String name = getDefaultName(system);
        if (name == null) {
            throw new ApplicationError("PlanetFactory.createHomePlanet() no free planet name at " + system.getName());
        }
        return createHomePlanet(name, player, system, terraform);
    }

    public static Planet createHomePlanet(String name, Player player, SolarSystem system, Double terraform) 
    		throws ApplicationError {
    	
        Planet planet = new Planet(name, player, system);
     
        // The player must be non-null, since its character is read here; any character that is not
        // a SetupPlayerCharacter ends in the ApplicationError below, and nothing is registered.
        Object pc = player.getPlayerCharacter();
        if (pc instanceof SetupPlayerCharacter) {

            SetupPlayerCharacter spc = (SetupPlayerCharacter) pc;
            RaceOptions raceOptions = spc.raceOptions;
            
            // Exact and approximate size and terraforming get the same option value, so the
            // owner's view of the home planet starts accurate.
            planet.setSize(raceOptions.getIntForName("home-planet-size"));
            planet.setApproximateSize(raceOptions.getIntForName("home-planet-size"));
            planet.setPopulation(raceOptions.getDoubleForName("home-planet-population"));
            planet.setTeraforming(raceOptions.getDoubleForName("home-planet-teraforming"));
            planet.setApproximateTeraforming(raceOptions.getDoubleForName("home-planet-teraforming"));
            planet.setQtyFactories(raceOptions.getIntForName("home-planet-qty-factories"));
            planet.setProductionBonus(raceOptions.getDoubleForName("home-planet-production-bonus"));
            planet.setResearchBonus(raceOptions.getDoubleForName("home-planet-research-bonus"));
            planet.setReproductionBonus(raceOptions.getDoubleForName("home-planet-reproduction-bonus"));
            
            // every player initially has one empire capital wonder
            player.setPlayerWonder(Technologies.getEmpireCapital(), planet);
            
            // the home planet gets a money bonus depending on the given value
            if (terraform != null) {
                // Lower terraform values give a larger bonus: 0.3 gives 100 and 0.8 gives 50,
                // while anything above 1.0, or a null value, leaves the money bonus untouched.
                if (terraform <= 0.5) {
                    planet.setMoneyBonus(100);
                }
                else if (terraform <= 1.0) {
                    planet.setMoneyBonus(50);
                }
            }               

            // Registration happens only on the SetupPlayerCharacter path, after the empire capital
            // wonder is assigned.
            add(planet);

            return planet;
        }

        throw new ApplicationError(
                "PlanetFactory.createHomePlanet() Player Character "
                + "should be an instance of SetupPlayerCharacter "
                + "while creating a game");
    }
        
    //----------------------------------------------------------------------------------
    public static Planet createColony(String name, Player player, SolarSystem system,
        int size, double terraform, int population, double productionBonus,
        double researchBonus, double reproductionBonus) throws ApplicationError {

        // Colonies always start with no factories, with approximate values equal to the real ones;
        // this method assigns no money bonus.
        Planet planet = new Planet(name, player, system);

        planet.setSize(size);
        planet.setApproximateSize(size);
        planet.setPopulation(population);
        planet.setTeraforming(terraform);
        planet.setApproximateTeraforming(terraform);
        planet.setQtyFactories(0d);
        planet.setProductionBonus(productionBonus);
        planet.setResearchBonus(researchBonus);
        planet.setReproductionBonus(reproductionBonus);

        add(planet);

        return planet;
    }

    //----------------------------------------------------------------------------------
    public static Planet createRandomPlanet(SolarSystem system) throws ApplicationError {

        String name = getDefaultName(system);
        if (name == null) {
            return null;
        }
        // The planet starts without an owner.
        Planet planet = new Planet(name, null, system);

        // Teraform affects all other characteristics, so it needs to 
        // be calulated first

        planet.setTeraforming(getRandomPlanetTerraform());
        // This approximate terraform only holds until the blurred value is set further down.
        planet.setApproximateTeraforming(planet.getTeraforming());
        // Size is rolled from the terraform just drawn, and every bonus below reads both values,
        // which is why the calls run in this order.
        planet.setSize(getRandomPlanetSize(planet.getTeraforming()));
        planet.setApproximateSize(planet.getSize());
        planet.setPopulation(0);
        planet.setMoneyBonus(getRandomMoneyBonus(planet.getTeraforming(), planet.getSize()));
        planet.setQtyFactories(0);

        planet.setProductionBonus(getRandomProductionBonus(planet.getTeraforming(), planet.getSize()));
        planet.setResearchBonus(getRandomResearchBonus(planet.getTeraforming(), planet.getSize()));
        planet.setReproductionBonus(getRandomReproductionBonus(planet.getTeraforming(), planet.getSize()));

        // Approximate values are blurred only after all bonuses are rolled, since those read the
        // exact size and terraforming through getSize and getTeraforming.
        planet.setApproximateSize(getRandomPlanetApproximateSize(planet.getSize()));
        planet.setApproximateTeraforming(getRandomApproximatePlanetTerraform(planet.getTeraforming()));

        // Natives appear only on small, very habitable planets: size 20 or 40 with terraform 0.8,
        // 0.9 or 1.0. addNatives then clears the reproduction bonus rolled above, so this step
        // must stay after that roll.
        if (planet.getSize() <= 40) {
            if (planet.getTeraforming() > 0.7) {
                addNatives(planet);
            }
        }

        add(planet);

        return planet;
    }

    //----------------------------------------------------------------------------------
    public static Planet createPlanet(String name, SolarSystem system,
        Player player, int size, double terraform, int population, int qtyFactories,
        double productionBonus, int moneyBonus, double researchBonus,
        double reproductionBonus) throws ApplicationError {

        // Every value comes from the caller and none is checked or clamped; size and terraforming
        // are also copied into the approximate values.
        Planet planet = new Planet(name, player, system);

        planet.setSize(size);
        planet.setApproximateSize(planet.getSize());
        planet.setPopulation(population);
        planet.setTeraforming(terraform);
        planet.setApproximateTeraforming(planet.getTeraforming());
        planet.setMoneyBonus(moneyBonus);
        planet.setQtyFactories(qtyFactories);
        planet.setProductionBonus(productionBonus);
        planet.setResearchBonus(researchBonus);
        planet.setReproductionBonus(reproductionBonus);

        add(planet);

        return planet;
    }

    //----------------------------------------------------------------------------------
    public static Planet createBonusPlanet(SolarSystem system) throws ApplicationError {

        String name = getDefaultName(system);
        Planet planet = new Planet(name, null, system);

        // A fixed, unowned planet: size 100, terraform 0.9 and production bonus 2, with no money,
        // research or reproduction bonus, and approximate values that match exactly.
        planet.setSize(100);
        planet.setApproximateSize(100);
        planet.setPopulation(0);
        planet.setTeraforming(0.9);
        planet.setApproximateTeraforming(0.9);
        planet.setMoneyBonus(0);
        planet.setQtyFactories(0);
        planet.setProductionBonus(2);
        planet.setResearchBonus(0);
        planet.setReproductionBonus(0);

        add(planet);

        return planet;
    }
    
    //----------------------------------------------------------------------------------
    // This method is used only to create a first colony for the tutorial
    public static Planet createTutorialFirstColony(SolarSystem system) throws ApplicationError {
        
        String name = getDefaultName(system);
        Planet planet = new Planet(name, null, system);

        // Nothing is drawn at random, so the tutorial colony always has size 100, terraform 1.0,
        // money bonus 25 and reproduction bonus 1.
        planet.setSize(100);
        planet.setApproximateSize(100);
        planet.setPopulation(0);
        planet.setTeraforming(1.0);
        planet.setApproximateTeraforming(1.0);
        planet.setMoneyBonus(25);
        planet.setQtyFactories(0);
        planet.setProductionBonus(0);
        planet.setResearchBonus(0);
        planet.setReproductionBonus(1);

        add(planet);

        return planet;
    } 

    //----------------------------------------------------------------------------------
    // this method is used only to create planets for the tutorial
    public static Planet createTutorialGuardedPlanet(SolarSystem system) throws ApplicationError {
        
        // there will be 2 planets in the system; the first one is returned
        String name = getDefaultName(system);
        Planet planet = new Planet(name, null, system);

        planet.setSize(110);
        planet.setApproximateSize(110);
        planet.setPopulation(0);
        planet.setTeraforming(1.0);
        planet.setApproximateTeraforming(1.0);
        planet.setMoneyBonus(getRandomMoneyBonus(1.0, 110)); // either 0, 25 or 50
        planet.setQtyFactories(0);
        planet.setProductionBonus(2);
        planet.setResearchBonus(0);
        planet.setReproductionBonus(0);

        // The first planet is registered before the second name is looked up, so the global search
        // in getDefaultName sees its name as taken and hands the second planet the next free
        // suffix.
        add(planet);
        
        String secondName = getDefaultName(system);
        // The second planet is unowned, with size 90, terraform 0.7 and research bonus 1; it is
        // registered but not returned.
        Planet secondPlanet = new Planet(secondName, null, system);

        secondPlanet.setSize(90);
        secondPlanet.setApproximateSize(90);
        secondPlanet.setPopulation(0);
        secondPlanet.setTeraforming(0.7);
        secondPlanet.setApproximateTeraforming(0.7);
        secondPlanet.setMoneyBonus(0);
        secondPlanet.setQtyFactories(0);
        secondPlanet.setProductionBonus(0);
        secondPlanet.setResearchBonus(1);
        secondPlanet.setReproductionBonus(0);

        add(secondPlanet);
        
        return planet;
    }
    
    //----------------------------------------------------------------------------------
    private static int getRandomPlanetSize(double terraform) {

        // One roll picks a size from a table chosen by terraform, and the thresholds are
        // inclusive: terraform 0.4 with roll 35 passes 30, stops at 60 and gives 40.
        int num = Utils.random(100);

        if (terraform < 0.6) {
            if (num <= 30) {
                return 20;
            } else if (num <= 60) {
                return 40;
            } else if (num <= 80) {
                return 60;
            } else { // > 80
                return 80;
            }
        } else if (terraform == 0.6) {
            if (num <= 20) {
                return 80;
            } else if (num <= 40) {
                return 100;
            } else if (num <= 70) {
                return 110;
            } else { // > 70
                return 120;
            }
        } else {
            // Terraform above 0.6 covers the widest range, 20 to 130, with 80 and 90 holding the
            // largest bands of rolls.
            if (num <= 5) {
                return 20;
            } else if (num <= 10) {
                return 40;
            } else if (num <= 20) {
                return 60;
            } else if (num <= 40) {
                return 80;
            } else if (num <= 60) {
                return 90;
            } else if (num <= 75) {
                return 100;
            } else if (num <= 85) {
                return 110;
            } else if (num <= 95) {
                return 120;
            } else { // > 95 
                return 130;
            }
        }
    }

    //----------------------------------------------------------------------------------
    private static int getRandomPlanetApproximateSize(int size) {

        // A three-way roll in which 1 always keeps the true size, while 0 and 2 usually move it to
        // a neighbouring size step, e.g. size 80 reads as 60, 80 or 90.
        int num =Utils.random(3);

        // Sizes at the ends of the scale have only one neighbour, so one roll outcome changes them
        // and the other two keep the real size.
        if (size <= 20) {
            if (num == 2) {
                return 40;
            }
        } else if (size <= 40) {
            if (num == 0) {
                return 20;
            } else if (num == 2) {
                return 60;
            }
        } else if (size <= 60) {
            if (num == 0) {
                return 40;
            } else if (num == 2) {
                return 80;
            }
        } else if (size <= 80) {
            if (num == 0) {
                return 60;
            } else if (num == 2) {
                return 90;
            }
        } else if (size <= 90) {
            if (num == 0) {
                return 80;
            } else if (num == 2) {
                return 100;
            }
        } else if (size <= 100) {
            if (num == 0) {
                return 90;
            } else if (num == 2) {
                return 110;
            }
        } else if (size <= 110) {
            if (num == 0) {
                return 100;
            } else if (num == 2) {
                return 120;
            }
        } else if (size <= 120) {
            if (num == 0) {
                return 110;
            } else if (num == 2) {
                return 130;
            }
        } else if (num == 0) { // 130
            return 120;
        }

        return size; // no adjustment 
    }

    //----------------------------------------------------------------------------------
    private static double getRandomPlanetTerraform() {

        // Maps one roll onto seven fixed levels, checked from the top down: rolls of 90 and over
        // give 1.0, rolls of 50 to 69 give 0.6, and everything under 25 gives 0.2.
        int num = Utils.random(100);

        if (num >= 90) {
            return 1.0d;
        }

        if (num >= 85) {
            return 0.9d;
        }

        if (num >= 75) {
            return 0.8d;
        }

        if (num >= 70) {
            return 0.7d;
        }

        if (num >= 50) {
            return 0.6d;
        }

        if (num >= 25) {
            return 0.4d;
        }

        return 0.2d;
    }

    //----------------------------------------------------------------------------------
    private static double getRandomApproximatePlanetTerraform(double terraform) {

        // Works like the size blur: roll 1 keeps the real value, while 0 and 2 report the
        // neighbouring level, e.g. 0.8 reads as 0.7, 0.8 or 0.9.
        int num = Utils.random(3);

        if (terraform >= 1.1) {
            if (num == 0) {
                return 1.0;
            } else if (num == 2) {
                return 1.2;
            }
        } else if (terraform >= 1) {
            if (num == 0) {
                return 0.9;
            } else if (num == 2) {
                return 1.1;
            }
        } else if (terraform >= 0.9) {
            if (num == 0) {
                return 0.8;
            } else if (num == 2) {
                return 1.0;
            }
        } else if (terraform >= 0.8) {
            if (num == 0) {
                return 0.7;
            } else if (num == 2) {
                return 0.9;
            }
        } else if (terraform >= 0.7) {
            if (num == 0) {
                return 0.6;
            } else if (num == 2) {
                return 0.8;
            }
        } else if (terraform >= 0.6) {
            if (num == 0) {
                return 0.5;
            } else if (num == 2) {
                return 0.7;
            }
        } else if (terraform >= 0.5) {
            if (num == 0) {
                return 0.4;
            } else if (num == 2) {
                return 0.6;
            }
        } else if (terraform >= 0.4) {
            // From 0.4 the reported neighbours are 0.2 and 0.5.
            if (num == 0) {
                return 0.2;
            } else if (num == 2) {
                return 0.5;
            }
        } else if (num == 2) { // 0.2 
            return 0.4;
        }

        return terraform; // no adjustment
    }

    //----------------------------------------------------------------------------------
    private static int getRandomMoneyBonus(double terraform, int size) {

        // One number is drawn on every call, even when the terraform check below returns 0 without
        // using it.
        int num = Utils.random(100);

        // Poor planets never pay. Mid-range terraform, from 0.4 to just under 0.6, pays 50 on
        // rolls of 95 and up, and 25 on rolls of 80 to 94.
        if (terraform < 0.4) {
            return 0;
        }

        if (terraform < 0.6) {
            if (num >= 95) {
                return 50;
            } else if (num >= 80) {
                return 25;
            } else {
                return 0;
            }
        }

        // Small habitable planets (size 40 or less, terraform 0.6 and up) always pay at least 25,
        // and pay 50 on rolls of 50 and up.
        if (size <= 40) {
            if (num >= 50) {
                return 50;
            } else {
                return 25;
            }
        }

        // Larger habitable planets use the same odds as the mid-range band, e.g. terraform 1.0 and
        // size 110 gives 0, 25 or 50.
        if (num >= 95) {
            return 50;
        } else if (num >= 80) {
            return 25;
        } else {
            return 0;
        }
    }

    //----------------------------------------------------------------------------------
    private static double getRandomProductionBonus(double terraform, int size) {

        // Poor or small planets get a 75 percent chance of a production bonus with a top value of
        // 1; large habitable ones get only 10 percent.
        if (terraform <= 0.65) {
            return getRandomBonus(75, 1);
        }

        if (size <= 40) {
            return getRandomBonus(75, 1);
        } else {
            return getRandomBonus(10, 1);
        }
    }

    //----------------------------------------------------------------------------------
    private static double getRandomResearchBonus(double terraform, int size) {

        // There is no research bonus at terraform 0.4 or less; above that, the chance depends on
        // size and on whether terraform reaches 0.8, and the top value is 2.
        if (terraform <= 0.4) {
            return 0;
        }
        if (terraform < 0.8) {
            if (size < 60) {
                return getRandomBonus(25, 2);
            } else {
                return getRandomBonus(10, 2);
            }
        } else if (size <= 40) {
            return getRandomBonus(75, 2);
        } else {
            return getRandomBonus(10, 2);
        }
    }

    //----------------------------------------------------------------------------------
    private static double getRandomReproductionBonus(double terraform, int size) {

        // Only terraform 0.7 and up can get a reproduction bonus, with a 20 percent chance and a
        // top value of 2.
        if (terraform < 0.7) {
            return 0;
        }

        return getRandomBonus(20, 2);
    }

    //----------------------------------------------------------------------------------
    private static double getRandomBonus(int chance, double highValue) {

        // chance is a percentage: a roll at or above it gives no bonus, so chance 75 keeps only
        // rolls below 75. A second, separate roll then picks the value.
        if (Utils.random(100) >= chance) {
            return 0;
        }

        int num = Utils.random(100);

        // Results can be negative: rolls up to 10 give -0.5, up to 30 give -0.25, up to 50 give
        // 0.5 and up to 90 give 1, while higher rolls give highValue, e.g. roll 95 with highValue
        // 2 gives 2.
        if (num <= 10) {
            return -0.5d;
        } else if (num <= 30) {
            return -0.25d;
        } else if (num <= 50) {
            return 0.5d;
        } else if (num <= 90) {
            return 1;
        } else { 
            return highValue;
        }
    }

    //----------------------------------------------------------------------------------
    private static void addNatives(Planet planet) {

        // Native planets never keep a reproduction bonus, and the native count equals the planet
        // size, e.g. 40 natives on a size 40 planet.
        planet.setReproductionBonus(0);
        planet.setHasNatives(true);
        planet.setQtyNatives(planet.getSize());
    }

    //==================================================================================
    private static void add(Planet planet) throws ApplicationError {

        // Every factory method ends here, so all created planets share one container held by the
        // engine singleton.
        final MotEngine instance = MotEngine.getInstance();

        // create the global planets container if it does not exist yet
        Planets planets = instance.getPlanets();
        // The container is built on first use, so the first planet created in a new game also
        // creates it.
        if (planets == null) {
            planets = new Planets();
            instance.setPlanets(planets);
        }

        planets.add(planet);
    }

    public static Planet createAndAddPlanetToGalaxy(String name, SolarSystem system,
            Player player, int size, int population, double terraform) throws ApplicationError {

        // Unlike most of the other factories, this one sets no approximate values, and it zeroes
        // every bonus.
        Planet planet = new Planet(name, player, system);

        planet.setSize(size);
        planet.setPopulation(population);
        planet.setTeraforming(terraform);

        planet.setMoneyBonus(0);
        planet.setQtyFactories(0);
        planet.setProductionBonus(0);
        planet.setResearchBonus(0);
        planet.setReproductionBonus(0);
        
        add(planet);

        return planet;
    }
            
}
